/*
 * Lists the car types stored under one parent id. The pid and carBrand extras are read from the
 * launching intent, and CarInfoDao.listByPid fills a CarTypeAdapter. Taps on the list go to a
 * CarTypeItemClickListener that holds this fragment.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.db.CarInfoDao;
import com.draroren.carwashcustomer.ui.widget.adapter.CarTypeAdapter;

import java.util.List;

public class CarTypeFragment extends BaseFragment {

	private ListView listView;
	CarTypeAdapter adapter;
	String pid;
	String carBrand = "";
	String defaultPid = "0";
	private List typeList;
	/**
	 * Matches the code that CarBrandFragment checks before it forwards car extras.
	 */
	int resultCode = 250;
	/**
	 * The picked type's name and id, set by CarTypeItemClickListener and sent back as carName and
	 * carId.
	 */
	String carName;
	String carId;
	static String lastName = "";
	public AdapterView.OnItemClickListener itemClickListener = new CarTypeItemClickListener(
			this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle2(getActivity().getString(R.string.car_brand));
		showBackButton();
		Intent intent = getActivity().getIntent();
		// Both extras come from the intent that started the host activity; a missing pid reaches
		// listByPid as null.
		carBrand = intent.getStringExtra("carBrand");
		pid = intent.getStringExtra("pid");
		View rootView = getView();
		listView = (ListView) rootView.findViewById(R.id.car_type_list);
		listView.setOnItemClickListener(itemClickListener);
		CarInfoDao car = new CarInfoDao(getActivity());
		typeList = car.listByPid(pid);
		adapter = new CarTypeAdapter(getActivity());
		adapter.setItems(typeList);
		listView.setAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rooView = inflater.inflate(R.layout.car_type, null);
		return rooView;
	}

}
