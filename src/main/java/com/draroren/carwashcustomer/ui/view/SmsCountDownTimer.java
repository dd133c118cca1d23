/*
 * Runs a 60-second countdown with one-second ticks on a FindBackPwdSMSFragment's sendCodeButton.
 * The button stays unclickable and shows the seconds left, then becomes clickable again with retry
 * text when the countdown finishes.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.CountDownTimer;

final class SmsCountDownTimer extends CountDownTimer
{
  final FindBackPwdSMSFragment fragment;

  public SmsCountDownTimer(FindBackPwdSMSFragment fragment)
  {
    super(60000L, 1000L);
    this.fragment = fragment;
  }

  @Override
  public final void onFinish()
  {
    this.fragment.sendCodeButton.setText("重新验证");
    this.fragment.sendCodeButton.setClickable(true);
  }

  @Override
  public final void onTick(long millisUntilFinished)
  {
    this.fragment.sendCodeButton.setClickable(false);
    // Integer division drops the fraction; for example, 59400 ms left shows 59.
    this.fragment.sendCodeButton.setText(millisUntilFinished / 1000L + "秒");
  }
}
