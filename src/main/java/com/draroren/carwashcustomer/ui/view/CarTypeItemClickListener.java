/*
 * Ends car selection. The tapped type's name and id are stored on CarTypeFragment and returned,
 * with the brand and its pid, as the activity result under the fragment's resultCode. The activity
 * then finishes.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draroren.carwashcustomer.core.model.CarInfo;

final class CarTypeItemClickListener implements AdapterView.OnItemClickListener {

	final CarTypeFragment fragment;

	CarTypeItemClickListener(CarTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		fragment.carName = ((CarInfo) (fragment.adapter.getItem(position)))
				.getName();

		fragment.carId = ((CarInfo) (fragment.adapter.getItem(position)))
				.getId();

		Intent intent = new Intent();
		intent.putExtra("carName", fragment.carName);
		intent.putExtra("carBrand", fragment.carBrand);
		// Concatenating pid with an empty string makes this extra a String whatever type pid has.
		intent.putExtra("carPid", "" + fragment.pid);
		intent.putExtra("carId", fragment.carId);
		fragment.getActivity().setResult(fragment.resultCode, intent);
		fragment.getActivity().finish();
	}
}
