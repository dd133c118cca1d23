/*
 * Writes the fragment's placeholderText into codeEdit on any message; the message contents are not
 * read.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Handler;
import android.os.Message;

final class SmsHandler extends Handler {
	
	final SMSFragment fragment;
	
	SmsHandler(SMSFragment paramFragment) {
		this.fragment = paramFragment;
	}
	
	public final void handleMessage(Message paramMessage) {
		this.fragment.codeEdit.setText(this.fragment.placeholderText);
		
	}
}
