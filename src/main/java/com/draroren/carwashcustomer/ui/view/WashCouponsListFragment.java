/*
 * Lists washing coupons with two filter tabs, sort and area, plus pull-to-refresh and load-more.
 * On creation it shows a loading dialog and starts a Baidu LocationClient with
 * WashCouponsLocationListener. loadCoupons picks LoadUsedCouponsTask when the intent's "type"
 * extra is "free" and LoadCouponsTask otherwise. pageNo, needRefresh, loadingMore, sortType,
 * areaName, coupons and the location fields are package-visible, and onLoadFinished,
 * resetLoadingMore, dismissLoadingDialog, refreshCouponList and reloadCoupons are there for those
 * collaborators to call. Tapping a coupon opens its detail page, or the add-car screen when no
 * plate is saved, and a return with code 2014 reloads from page 1.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baidu.location.LocationClient;
import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.ServiceOrder;
import com.draroren.carwashcustomer.ui.view.web.WebActivity;
import com.draroren.carwashcustomer.ui.widget.DropDownItemSelectListener;
import com.draroren.carwashcustomer.ui.widget.DropDownMenu;
import com.draroren.carwashcustomer.ui.widget.ExpandTabView;
import com.draroren.carwashcustomer.ui.widget.FilterDropDown;
import com.draroren.carwashcustomer.ui.widget.LoadingDialog;
import com.draroren.carwashcustomer.ui.widget.TabSelectListener;
import com.draroren.carwashcustomer.ui.widget.XListView;
import com.draroren.carwashcustomer.ui.widget.XListViewListener;
import com.draroren.carwashcustomer.ui.widget.adapter.ShopAdapter;
import com.draroren.carwashcustomer.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WashCouponsListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, XListViewListener, TabSelectListener,
		DropDownItemSelectListener {
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle2("");
		showBackButton();

		View view = getView();
		listView = (XListView) view.findViewById(R.id.listview);
		// Load-more starts disabled.
		listView.setPullLoadEnable(false);

		adapter = new ShopAdapter(getActivity());
		listView.setAdapter(adapter);
		tabView = (ExpandTabView) view.findViewById(R.id.expandtab_view);

		firstTabFilter = new FilterDropDown(getActivity());
		secondTabFilter = new DropDownMenu(getActivity());
		
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		firstTabFilter.setOnItemSelectedListener(this);
		secondTabFilter.setOnItemSelectedListener(this);

		// The order in tabViews fixes the tab indices: 0 is the filter dropdown and 1 is the menu.
		// indexOfView and setTitle rely on that order.
		tabViews = new ArrayList();
		tabViews.add(firstTabFilter);
		tabViews.add(secondTabFilter);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("");
		mTextArray.add("");
	
		tabView.setTabs(mTextArray, tabViews);
		tabView.setTitle("", 0);
		tabView.setTitle("", 1);

		// A missing "type" extra leaves couponType null, which selects LoadCouponsTask.
		couponType = getActivity().getIntent().getStringExtra("type");
		
		locationClient3=new LocationClient(getActivity());
		
		locationListener3=new WashCouponsLocationListener(this);
		locationClient3.registerLocationListener(locationListener3);
		// The dialog is cancelable and stays open until dismissLoadingDialog is called.
		loadingDialog=new LoadingDialog(getActivity(), "正在获取位置信息...");
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		locationClient3.start();

	}
	
	public WashCouponsLocationListener locationListener3;
	LocationClient locationClient3;
	LoadingDialog loadingDialog;
	/**
	 * Matches by reference, not equals. It returns -1 for a view that is not one of the two tabs.
	 */
	private int indexOfView(View view) {
		for (int i = 0; i < tabViews.size(); i++) {
			if (tabViews.get(i) == view) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onItemSelected(View view, int position, String selectStr) {
		tabView.closeMenu();

		int index = indexOfView(view);

		Log.e(tag, "position---------->" + position);

		// Picking the title that is already shown, or a view that is not a tab, is ignored.
		// Position 0 clears sortType, and any other position is sent as its number, so position 2
		// gives "2".
		if (index >= 0 && !tabView.getTitle(index).equals(selectStr)) {
			tabView.setTitle(selectStr, index);
			if (position == 0) {
				sortType = "";
			} else {
				sortType =String.valueOf(position);
			}

			// A new filter always restarts from page 1 and marks the list for replacement instead
			// of appending.
			pageNo = 1;
			needRefresh = true;
			loadCoupons(true);
		}

	}

	@Override
	public void onAreaSelected(View view, String selectStr) {
		Log.d(tag, selectStr);
		tabView.closeMenu();

		int index = indexOfView(view);

		// The same guard applies here: an unchanged title or an unknown view does nothing, and
		// otherwise the area name is stored and page 1 is reloaded.
		if (index >= 0 && !tabView.getTitle(index).equals(selectStr)) {
			tabView.setTitle(selectStr, index);

			pageNo = 1;
			if (selectStr.equals("")) {
				areaName = "";
			} else {
				areaName = selectStr;
			}

			needRefresh = true;
			loadCoupons(true);
		}

	}
	String sortType;
	String areaName;
	/**
	 * showDialog is true for filter and result-driven reloads. Pull gestures pass false, so they
	 * rely on the list's own refresh indicator.
	 */
	private void loadCoupons(boolean showDialog) {
		if ("free".equals(couponType)) {
			new LoadUsedCouponsTask(this, getActivity(),
					getString(R.string.please_wait_a_latter), showDialog).execute();

		} else {
			new LoadCouponsTask(this, getActivity(),
					getString(R.string.please_wait_a_latter), showDialog).execute();

		}

	}

	// 结束列表的刷新与加载更多状态
	void onLoadFinished() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	void resetLoadingMore() {
		loadingMore = false;
	}

	// 关闭定位时的加载对话框
	void dismissLoadingDialog() {
		loadingDialog.dismiss();
	}

	void refreshCouponList() {
		adapter.setData(coupons);
	}

	void reloadCoupons() {
		loadCoupons(true);
	}

	@Override
	public void onRefresh() {
		// Resets to page 1 and sets needRefresh so the loaded page replaces the current rows.
		needRefresh = true;
		pageNo = 1;
		loadCoupons(false);
	}

	@Override
	public void onLoadMore() {
		// pageNo is advanced before the request, so from page 1 the next call asks for page 2.
		loadingMore = true;
		pageNo++;
		loadCoupons(false);
	}

	XListView listView;
	private FilterDropDown firstTabFilter;
	private DropDownMenu secondTabFilter;
	private ExpandTabView tabView;
	private ArrayList tabViews;
	List coupons;
	ShopAdapter adapter;
	boolean needRefresh;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.wash_coupons_list_layout, null);
		return v;
	}

	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (StringUtils.isEmpty(userId)) {
			toLogin();
		} else {
			// The row id is cast to int to index coupons, and that entry's order number is used as
			// the coupon id in the detail URL.
			String  couponId = ((ServiceOrder) coupons.get((int) id)).getOrderNo();
			SharedPreferences sp = getActivity().getSharedPreferences("user_info", getActivity().MODE_PRIVATE);
	        String plateNum=sp.getString("car_plate_num","");
	        Intent intent;	    
	        // Without a saved plate number, AddMyCarActivity is started instead, and it is given
	        // the same title and url extras.
	        if (StringUtils.isEmpty(plateNum)) {
	        	 intent = new Intent(getActivity(), AddMyCarActivity.class);
			} else {
				 intent = new Intent(getActivity(), WebActivity.class);
			}
	        
            if ("free".equals(couponType)) {
            	intent.putExtra("title", "");
				intent.putExtra("url", "https://app.example/4sappv3/index.php?s=/Jcarwash/UserCouponDetail/newFreeDetail/token/carwash_c/client_id/"+userId+"/coupon_id/"+ couponId);
			} else {
				intent.putExtra("title", "");
				intent.putExtra("url", "https://app.example/4sappv3/index.php?s=/Jcarwash/UserCouponDetail/newDiscountDetail/client_id/"+userId+"/token/carwash_c/coupon_id/"+couponId);
			}
			// Request code 2014 pairs with onActivityResult, which reloads only when the result
			// code is also 2014.
			startActivityForResult(intent, 2014);
		}
	}

	int pageNo = 1;
	String distance = "";

	double latitude;
	double longitude;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2014 && resultCode == 2014) {
			pageNo = 1;
			needRefresh = true;
			loadCoupons(true);
		}
	}
	
	
	private String couponType;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// locationClient3 is created in onActivityCreated, and it is stopped here so that location
		// updates end with the fragment.
		locationClient3.stop();
	}

	boolean loadingMore;

}
