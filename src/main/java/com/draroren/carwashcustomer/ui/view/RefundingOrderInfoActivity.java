/*
 * Opens the refunding-order detail screen by handing a new RefundingOrderInfoFragment to
 * replaceFragment in onCreate.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class RefundingOrderInfoActivity extends BaseActivity {
	private RefundingOrderInfoFragment refundingOrderInfoFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		refundingOrderInfoFragment = new RefundingOrderInfoFragment();

		replaceFragment(refundingOrderInfoFragment);
	}
}
