/*
 * Closes the payment activity from a dialog button with result code 2014 and a WebActivity intent,
 * the same result PayResultHandler sets for status 9000.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.draroren.carwashcustomer.ui.view.web.WebActivity;

final class PaySuccessClickListener implements DialogInterface.OnClickListener {
	
	final PayFragment fragment;
	
	PaySuccessClickListener(PayFragment paramFragment) {
		this.fragment = paramFragment;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
		fragment.getActivity().setResult(2014, intent);
		fragment.getActivity().finish();
	}
}
