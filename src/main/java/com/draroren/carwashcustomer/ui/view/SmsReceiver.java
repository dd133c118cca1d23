/*
 * Reads incoming SMS broadcasts and turns each PDU in the pdus extra into an SmsMessage. It then
 * asks FindBackPwdSMSFragment.extractCode for a code in the message body. A non-empty code is
 * stored in the fragment's pendingMessage, and empty message 1 is sent to the fragment's handler
 * so that the code can be picked up there.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.draroren.carwashcustomer.utils.LogUtil;

final class SmsReceiver extends BroadcastReceiver
{
  final FindBackPwdSMSFragment fragment;

  SmsReceiver(FindBackPwdSMSFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    // The pdus extra is read without a check, so this expects an SMS broadcast that carries it.
    Object[] pdus = (Object[])intent.getExtras().get("pdus");
    for (Object pdu : pdus)
    {
      SmsMessage smsMessage = SmsMessage.createFromPdu((byte[])pdu);
      String messageBody = smsMessage.getMessageBody();
      LogUtil.logTrace("message     " + messageBody);
      // Messages with an empty sender address are skipped, and so are bodies from which no code is
      // extracted.
      if (!TextUtils.isEmpty(smsMessage.getOriginatingAddress()))
      {
        String code = FindBackPwdSMSFragment.extractCode(this.fragment, messageBody);
        if (!TextUtils.isEmpty(code))
        {
          // pendingMessage is set before the message is posted, so the handler finds the code
          // already stored; with several PDUs, later codes overwrite earlier ones.
          this.fragment.pendingMessage = code;
          this.fragment.handler.sendEmptyMessage(1);
        }
      }
    }
  }
}
