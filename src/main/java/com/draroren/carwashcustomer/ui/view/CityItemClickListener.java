/*
 * Returns the tapped city from CityListFragment's sectioned list to the caller with result code
 * 2015. Its id is passed as city_id and its name as city_name, then the activity finishes.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draroren.carwashcustomer.core.model.Location;
import com.draroren.carwashcustomer.utils.StringUtils;

/**
 * @ClassName CityItemClickListener
 * 
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {

	final CityListFragment fragment;

	CityItemClickListener(CityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// A city with an empty id is not open yet; a toast says so and the list stays open.
		if (StringUtils.isEmpty(((Location) fragment.sectionedCities.get(position)).getId())) {
			fragment.showToast("当前城市未开通，敬请期待");
		} else {
			// MainActivity is only named in the intent carried by setResult; it is not started
			// from here.
			Intent intent = new Intent(fragment.getActivity(),
					MainActivity.class);
			intent.putExtra("city_id",
					((Location) fragment.sectionedCities.get(position)).getId());
			intent.putExtra("city_name",
					((Location) fragment.sectionedCities.get(position)).getName());
			fragment.getActivity().setResult(2015, intent);
			fragment.getActivity().finish();
		}
	}

}
