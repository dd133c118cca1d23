/*
 * Packs each SMS SDK callback into a Message, with event in arg1, result in arg2 and data in obj,
 * and hands it to the given handler.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Handler;
import android.os.Message;

final class SmsEventListener extends cn.smssdk.EventHandler {
	
	final SMSFragment fragment;
	private final Handler handler;
	
	SmsEventListener(SMSFragment paramSMSFragment, Handler paramHandler) {
		this.fragment = paramSMSFragment;
		this.handler = paramHandler;
	}

	@Override
	public final void afterEvent(int event, int result, Object data) {
		Message msg = new Message();
		msg.arg1 = event;
		msg.arg2 = result;
		msg.obj = data;
		this.handler.sendMessage(msg);
	}
}
