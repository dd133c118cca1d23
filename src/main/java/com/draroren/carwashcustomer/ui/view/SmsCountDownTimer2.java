/*
 * Runs a 60-second countdown with one-second ticks on the send-code button. It keeps the button
 * unclickable and labels it with the whole seconds left, so 45000 ms shows "45秒".
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.CountDownTimer;

final class SmsCountDownTimer2 extends CountDownTimer {
	
	final SMSFragment fragment;
	
	public SmsCountDownTimer2(SMSFragment fragment) {
		super(60*1000, 1000);
		this.fragment = fragment;
	}

	@Override
	public final void onFinish() {
		this.fragment.sendCodeButton.setText("重新验证");
		this.fragment.sendCodeButton.setClickable(true);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		this.fragment.sendCodeButton.setClickable(false);
		this.fragment.sendCodeButton.setText(millisUntilFinished/1000+"秒");
	}

}
