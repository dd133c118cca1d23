/*
 * Fragment whose view is only the connectors list item layout, inflated without a parent;
 * onActivityCreated adds nothing beyond the base class.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draroren.carwashcustomer.R;

public class TestSwitchFragment extends BaseFragment {
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.connectors_list_item, null);
	}
}
