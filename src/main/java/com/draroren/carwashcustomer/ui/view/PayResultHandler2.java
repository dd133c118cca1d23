/*
 * Handler that reads Alipay results sent with what 1 and toasts success, pending or failure. Only
 * status "9000" also calls fragment.onPaySuccess.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.draroren.carwashcustomer.utils.PayResult;

final class PayResultHandler2 extends Handler {
    final UserRedenvelopeFragment fragment;

    PayResultHandler2(UserRedenvelopeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be the raw result string, as PayRunnable sends it.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.resultStatus;
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    fragment.showToast("支付成功");
                    // The toast is shown first, then the fragment is told the payment succeeded.
                    fragment.onPaySuccess();
                } else {
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        fragment.showToast("支付结果确认中");
                    } else {
                        // 其他值就可以判断为支付失败
                        fragment.showToast("支付失败");
                    }
                }
                break;
            // Messages with any other what code are ignored.
            default:
                break;
        }
    }
}
