/*
 * Brand picker. It loads the top-level brands from CarInfoDao, tags each one with an index letter,
 * and shows them through an IndexedCarAdapter with a side letter bar and a search box that has a
 * CarBrandTextWatcher attached. filterData narrows and re-sorts the shown list for a search text.
 * When an activity result arrives with code 250 and data, its four car extras are passed up as
 * this activity's result and the activity closes.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.db.CarInfoDao;
import com.draroren.carwashcustomer.core.model.CarInfo;
import com.draroren.carwashcustomer.ui.widget.SideBar;
import com.draroren.carwashcustomer.ui.widget.adapter.IndexedCarAdapter;
import com.draroren.carwashcustomer.utils.ItemComparator;
import com.draroren.carwashcustomer.utils.LogUtil;
import com.draroren.carwashcustomer.utils.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarBrandFragment extends BaseFragment {

	ListView listView;
	EditText searchEdit;
	IndexedCarAdapter adapter;
	List brandList;
	PinyinHelper pinyinHelper;
	ItemComparator pinyinComparator;
	private Context context;
	private boolean initialized = false;
	/**
	 * CarTypeFragment returns the same 250, which onActivityResult compares against.
	 */
	int requestCode = 126;
	int resultCode = 250;
	private SideBar sideBar;
	private TextView letterView;
	TextWatcher searchWatcher = new CarBrandTextWatcher(this);

	/**
	 * Tags each item in place with an index letter and returns the items in the same order. The
	 * element's unit becomes the first letter of its name's pinyin in upper case, or # when that
	 * letter is not A to Z. Example: pinyin starting with b gives B, and a leading digit gives #.
	 * Because the items are the same objects, running it twice, as onActivityCreated does, gives
	 * the same tags.
	 */
	private List buildSortedList(List dataList) {
		List sortedList = new ArrayList();
		for (int j = 0; j < dataList.size(); j++) {
			CarInfo carInfo = new CarInfo();
			carInfo = (CarInfo) dataList.get(j);
			carInfo.setName(((CarInfo) dataList.get(j)).getName());
			carInfo.setId(((CarInfo) dataList.get(j)).getId());
			String pinyin = pinyinHelper
					.toPinyin(((CarInfo) dataList.get(j)).getName())
					.substring(0, 1).toUpperCase();
			if (pinyin.matches("[A-Z]")) {
				carInfo.setUnit(pinyin.toUpperCase());
			} else {
				carInfo.setUnit("#");
			}
			sortedList.add(carInfo);
		}
		return sortedList;
	}

	// Filters the brand list by name or pinyin prefix and shows the sorted result
	static void filterData(CarBrandFragment fragment, String filterText) {
		// Matching is case-sensitive: filterText must occur somewhere in the name or start its
		// pinyin, so ba matches names whose pinyin begins with ba.
		List filterList = new ArrayList();
		if (!TextUtils.isEmpty(filterText)) {
			filterList.clear();
			for (CarInfo carInfo : (List<CarInfo>) fragment.brandList) {
				String name = carInfo.getName();
				if (name.indexOf(filterText.toString()) != -1
						|| fragment.pinyinHelper.toPinyin(name).startsWith(
								filterText.toString())) {
					filterList.add(carInfo);
				}
			}
		} else {
			// Empty text reuses brandList itself, so the sort below reorders the stored list in
			// place.
			filterList = fragment.brandList;
		}
		Collections.sort(filterList, fragment.pinyinComparator);
		fragment.adapter.updateList(filterList);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle2(getActivity().getString(R.string.car_brand));
		showBackButton();
		View rootView = getView();
		sideBar = (SideBar) rootView.findViewById(R.id.sideBar);
		letterView = (TextView) rootView.findViewById(R.id.dialog);
		listView = (ListView) rootView.findViewById(R.id.search_list);
		searchEdit = (EditText) rootView.findViewById(R.id.search_edit);
		searchEdit.addTextChangedListener(searchWatcher);
		pinyinHelper = PinyinHelper.getInstance();
		pinyinComparator = new ItemComparator();
		sideBar.setLetterView(letterView);
		listView.setOnItemClickListener(new CarBrandItemClickListener(this));
		CarInfoDao car = new CarInfoDao(getActivity());
		List dataList = new ArrayList();
		dataList = car.listTopLevel();
		// The DAO is closed right after its single read.
		car.close();
		brandList = buildSortedList(buildSortedList(dataList));
		// context was set in onCreateView, which runs before this method.
		adapter = new IndexedCarAdapter(context, brandList);
		listView.setAdapter(adapter);
		// With no stored brands, the list stays empty and the side bar gets no listener.
		if (dataList.size() > 0) {
			sideBar.setOnSelectListener(new CarBrandSideBarListener(this));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any requestCode is accepted; only the result code and non-null data are checked.
		if (this.resultCode == resultCode && data != null) {
			String carBrand = data.getExtras().getString("carBrand");
			String carName = data.getExtras().getString("carName");
			String carPid = data.getExtras().getString("carPid");
			String carId = data.getExtras().getString("carId");
			LogUtil.logTrace("carBrand" + carBrand + "carName" + carName
					+ "carPid" + carPid + "carId" + carId);

			Intent intent = new Intent();
			intent.putExtra("carBrand", carBrand);
			intent.putExtra("carName", carName);
			intent.putExtra("carId", carId);
			intent.putExtra("carPid", carPid);
			// Passes the selection up under the same result code 250 and then closes this screen.
			getActivity().setResult(this.resultCode, intent);
			getActivity().finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view;
		view = inflater.inflate(R.layout.car_brand, null);
		context = getActivity();
		LogUtil.logTrace("in");
		return view;
	}

}
