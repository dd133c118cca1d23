/*
 * Opens CarTypeActivity for the tapped brand in CarBrandFragment's list. The brand's id is passed
 * as pid and its name as carBrand. The activity is started for a result with the fragment's
 * requestCode, so the chosen car type comes back to the fragment.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draroren.carwashcustomer.core.model.CarInfo;
import com.draroren.carwashcustomer.utils.LogUtil;

/**
 * @Class CarBrandItemClickListener
 */
final class CarBrandItemClickListener implements AdapterView.OnItemClickListener {

	final CarBrandFragment fragment;

	CarBrandItemClickListener(CarBrandFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		CarInfo info = (CarInfo) fragment.adapter.getItem(position);

		Intent intent = new Intent(fragment.getActivity(),
				CarTypeActivity.class);
		intent.putExtra("pid", info.getId());
		LogUtil.logTrace("brandNmae" + info.getName());
		intent.putExtra("carBrand", info.getName());
		fragment.startActivityForResult(intent, fragment.requestCode);
	}
}
