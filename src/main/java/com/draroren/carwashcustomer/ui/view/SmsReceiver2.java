/*
 * Reads incoming SMS PDUs from the broadcast and asks the fragment to pull a verification code
 * from each body. A found code reaches codeEdit through placeholderText and smsHandler.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.draroren.carwashcustomer.utils.LogUtil;

final class SmsReceiver2 extends BroadcastReceiver {
	
	final SMSFragment fragment;
	
	SmsReceiver2(SMSFragment paramFragment) {
		this.fragment = paramFragment;
	}

	public final void onReceive(Context context, Intent paramIntent) {
		Object localObject1 = paramIntent.getExtras();
        Object[] arrayOfObject = (Object[])((Bundle)localObject1).get("pdus");
        int i = arrayOfObject.length;
		for (int j = 0; j < i; j++) {
			byte[] arrayOfByte = (byte[]) arrayOfObject[j];
			SmsMessage localSmsMessage = SmsMessage.createFromPdu(arrayOfByte);
			String messageBody = localSmsMessage.getMessageBody();
			LogUtil.logTrace("message     " + messageBody);
			// Messages without a sender address are skipped.
			if(TextUtils.isEmpty(localSmsMessage.getOriginatingAddress())) {
				continue;
			} else {
				String code = SMSFragment.accessSms(fragment, messageBody);
				if(!TextUtils.isEmpty(code)) {
					// The code is stored before the message is sent, since SmsHandler reads
					// placeholderText when it handles that message.
					fragment.placeholderText = code;
					fragment.smsHandler.sendEmptyMessage(1);
				}
			}
        }
	}
}
