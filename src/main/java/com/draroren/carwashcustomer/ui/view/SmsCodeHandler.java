/*
 * Handler that, for any message it receives, copies the FindBackPwdSMSFragment's pendingMessage
 * into the codeEdit field; the text comes from the fragment, not from the message.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Handler;
import android.os.Message;

final class SmsCodeHandler extends Handler
{
  final FindBackPwdSMSFragment fragment;

  SmsCodeHandler(FindBackPwdSMSFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void handleMessage(Message message)
  {
    this.fragment.codeEdit.setText(this.fragment.pendingMessage);
  }
}
