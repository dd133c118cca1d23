package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.api.error.ApiException;

/**
 * 添加车辆信息异步任务
 * 
 */
public final class AddCarTask extends BaseTask {

	final AddMyCarFragment fragment;

	/**
	 * 构造函数
	 * 
	 * @param fragment
	 *            当前fragment
	 * @param message
	 *            显示的文字
	 */
	public AddCarTask(AddMyCarFragment fragment, Activity activity, String message) {
		super(activity, message, true, true);
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadCarInfo();
	}

	/**
	 * 添加车辆信息
	 * 
	 * @return 服务器返回的信息
	 */
	private String loadCarInfo() {
		String carInfo = null;
		try {
			carInfo = dataService.addCar(fragment.car);
		} catch (ApiException e) {
			e.printStackTrace();
			error = e;
		}
		return carInfo;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String resultVehicle = (String) result;
		super.onPostExecute(resultVehicle);
		if (error != null) {
			fragment.showToast(error.getMessage());
		} else {
			// The default car is saved locally and the screen closes only when the server returns
			// a message. That message is shown as the toast.
			if (resultVehicle != null) {
				if ("1".equals(fragment.car.getCategory()))
					AddMyCarFragment.saveCarInfo(fragment, fragment.car);
				fragment.showToast(resultVehicle);
				fragment.getActivity().finish();
			}
		}
	}
}
