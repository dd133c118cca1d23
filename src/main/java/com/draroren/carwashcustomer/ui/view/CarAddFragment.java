/*
 * Shows the user's cars in a list backed by carList and CarItemAdapter, with an add-car row that
 * opens AddMyCarActivity. Tapping a car opens EditMyCarActivity for it. The list starts empty when
 * the view is built, and CarListTask is started on every resume, so the list is requested again
 * after returning from the add or edit screens.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.CarInfo;
import com.draroren.carwashcustomer.ui.widget.adapter.CarItemAdapter;
import com.draroren.carwashcustomer.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CarAddFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private List carList;
	private ListView listView;
	CarItemAdapter adapter;
	private RelativeLayout addCarLayout;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle2(getActivity().getString(R.string.driving_info));
		showBackButton();

	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first so the back and right title buttons keep working.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.add_car: {
			Intent intent = new Intent(getActivity(), AddMyCarActivity.class);
			startActivity(intent);
		}
			break;

		case R.id.image_pdetail: {
			Intent intent = new Intent(getActivity(),
					WashCouponsListActvity.class);
			startActivity(intent);
		}
			break;
		default: {

		}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.my_car, null);
		carList = new ArrayList();
		listView = (ListView) rootView.findViewById(R.id.car_list);
		adapter = new CarItemAdapter(getActivity(), carList);
		listView.setAdapter(adapter);
		addCarLayout = (RelativeLayout) rootView.findViewById(R.id.add_car);
		LogUtil.logTrace("adapter count" + adapter.getCount());
		addCarLayout.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// position indexes the adapter's items. The car's id and category are sent as the carid
		// and isselect extras.
		CarInfo carInfo = adapter.getCarItem(position);
		Intent intent = new Intent(getActivity(), EditMyCarActivity.class);
		intent.putExtra("carid", carInfo.getId());
		intent.putExtra("isselect", carInfo.getCategory());

		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so each return to this screen starts a new
		// task.
		new CarListTask(this, getActivity(), getString(R.string.loading_car_type))
				.execute();

	}

}
