/*
 * Turns the Alipay result string posted by AlipayRunnable into user feedback, keyed on its
 * resultStatus.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.draroren.carwashcustomer.ui.view.web.WebActivity;
import com.draroren.carwashcustomer.utils.PayResult;

final class PayResultHandler extends Handler {
	
	final PayFragment fragment;
	
	PayResultHandler(PayFragment paramFragment) {
		this.fragment = paramFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Only what 1 is handled; any other message is ignored.
		case 1:
			PayResult localPayResult = new PayResult(
				(String) msg.obj);
			String resultStatus = localPayResult.resultStatus;
			// Status 9000 shows a toast and finishes the activity with result code 2014 and a
			// WebActivity intent. 8000 and every other status only show a toast.
			if (TextUtils.equals(resultStatus, "9000")) {
				fragment.showToast("支付成功");
				
				Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
				fragment.getActivity().setResult(2014, intent);
				fragment.getActivity().finish();
			}
			else if (TextUtils.equals(resultStatus, "8000")) {
				fragment.showToast("支付结果确认中");
			}
			else {
				fragment.showToast("支付失败");
			}
			break;

		}
	}
}
