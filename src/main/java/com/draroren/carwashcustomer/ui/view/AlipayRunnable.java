/*
 * Runs the Alipay SDK payment for one order string and posts the SDK's result string to
 * payResultHandler as a message with what 1.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayRunnable implements Runnable {
	
	final PayFragment fragment;
	private final String orderInfo;
	
	AlipayRunnable(PayFragment paramFragment, String paramString) {
		this.fragment = paramFragment;
		orderInfo = paramString;
	}

	public final void run() {
		PayTask localPayTask = new PayTask(fragment.getActivity());
		String str = localPayTask.pay(orderInfo);
		Message localMessage = new Message();
		// what is 1 because PayResultHandler only acts on that code.
		localMessage.what = 1;
		localMessage.obj = str;
		fragment.payResultHandler.sendMessage(localMessage);
	}
}
