/*
 * Opens the refunded-order detail screen by handing a new RefundedOrderInfoFragment to
 * replaceFragment in onCreate.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class RefundedOrderInfoActivity extends BaseActivity {
	private RefundedOrderInfoFragment refundedOrderInfoFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		refundedOrderInfoFragment = new RefundedOrderInfoFragment();

		replaceFragment(refundedOrderInfoFragment);
	}
}
