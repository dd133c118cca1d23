/*
 * Runs the Alipay payment on a worker thread and sends the raw result string to the fragment's
 * handler with what 1.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class PayRunnable implements Runnable {
    final UserRedenvelopeFragment fragment;
    private final String payInfo;

    PayRunnable(UserRedenvelopeFragment fragment, String payInfo) {
        this.fragment = fragment;
        this.payInfo = payInfo;
    }
    @Override
    public final void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(fragment.getActivity());
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);
        // Handler.sendMessage moves the result onto the handler's thread, so UI work happens there
        // and not on this worker thread.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        fragment.handler.sendMessage(msg);
    }
}
