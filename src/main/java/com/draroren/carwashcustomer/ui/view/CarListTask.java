/*
 * Loads the user's cars on a background thread and fills CarAddFragment's adapter with them,
 * showing a cancelable loading dialog meanwhile.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.api.error.ApiException;

import java.util.List;

public final class CarListTask extends BaseTask {

	final CarAddFragment fragment;

	public CarListTask(CarAddFragment fragment, Activity activity,
			String message) {
		super(activity, message, true, true);
		this.fragment = fragment;
	}

	private List loadCarList() {
		List result = null;
		try {
			// An ApiException is stored in error and null is returned, so a failed load clears the
			// adapter.
			result = dataService.listCars(fragment.userId);
		} catch (ApiException e) {
			e.printStackTrace();
			error = e;
			return null;
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadCarList();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List list = (List) result;
		super.onPostExecute(list);
		// A null list, whether from failure or from listCars itself, empties the adapter instead
		// of keeping old rows.
		if (list != null) {
			fragment.adapter.updateList(list);
		} else {
			fragment.adapter.clear();
		}
	}
}
