/*
 * Forwards SMS SDK event callbacks to a Handler. It packs event, result and data into a new
 * Message as arg1, arg2 and obj and sends it, so the work happens on that Handler's thread.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Handler;
import android.os.Message;

final class SmsEventHandler extends cn.smssdk.EventHandler
{
  final FindBackPwdSMSFragment fragment;
  private final Handler handler;

  SmsEventHandler(FindBackPwdSMSFragment fragment, Handler handler)
  {
    this.fragment = fragment;
    this.handler = handler;
  }

  @Override
  public final void afterEvent(int event, int result, Object data)
  {
    Message message = new Message();
    message.arg1 = event;
    message.arg2 = result;
    message.obj = data;
    this.handler.sendMessage(message);
  }
}
