/*
 * Recomputes the amount to pay whenever the red-bag count field changes, as couponPrice minus
 * redBagUsed times redPrice. For example, 30 − 2×5 = 20 is shown as "20元".
 */
package com.draroren.carwashcustomer.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

final class PayAmountWatcher implements TextWatcher {
	
	final PayFragment fragment;
	
	PayAmountWatcher(PayFragment paramFragment) {
		this.fragment = paramFragment;
	}

	public final void afterTextChanged(
			Editable editable) {
		try {
			fragment.redBagUsed = Integer.parseInt(editable.toString());
			fragment.payAmount = fragment.couponPrice - fragment.redBagUsed * fragment.redPrice;
			// Amounts below 1 leave the previous text in place.
			if (!(fragment.payAmount < 1)) {
				fragment.payAmountText.setText(fragment.payAmount+"元");
			}
			return;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			fragment.redBagUsed = 0;
			fragment.payAmount = fragment.couponPrice - fragment.redBagUsed * fragment.redPrice;
			if (!(fragment.payAmount < 1)) {
				fragment.payAmountText.setText(fragment.payAmount+"元");
			}
			return;
		}
		
	}
	
	@Override
	public final void beforeTextChanged(CharSequence charSequence, int paramInt1,
			int paramInt2, int paramInt3) {		
	}
	
	@Override
	public final void onTextChanged(CharSequence charSequence, int paramInt1, int paramInt2,
			int paramInt3) {
	}
}
