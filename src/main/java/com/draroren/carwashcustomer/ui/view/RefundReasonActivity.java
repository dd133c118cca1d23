/*
 * Hosts RefundReasonFragment and, as a CheckListener, passes each checked or unchecked row
 * position to its selectReason or deselectReason. Both need the selection array that the fragment
 * builds in onActivityCreated.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

import com.draroren.carwashcustomer.ui.widget.CheckListener;

public class RefundReasonActivity extends BaseActivity implements CheckListener {
	private RefundReasonFragment reasonFragment;

	@Override
	public final void onChecked(int position) {
		reasonFragment.selectReason(position);
	}

	@Override
	public final void onUnchecked(int position) {
		reasonFragment.deselectReason(position);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		reasonFragment = new RefundReasonFragment();

		replaceFragment(reasonFragment);
	}
}
