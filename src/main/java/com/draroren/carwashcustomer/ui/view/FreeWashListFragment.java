/*
 * Shows the user's coupons in a pull-to-refresh XListView and loads them through
 * FreeWashListLoadTask, which is built with this fragment. The static stopListLoading and
 * refreshList take the fragment as an argument. They end the list's refresh and load-more
 * indicators and pass coupons to the adapter. Tapping a row opens MyFreeCouponDetailActivity for
 * that coupon with request code 2015. A result code of 2015 coming back triggers a full reload.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.OrderDetail;
import com.draroren.carwashcustomer.ui.widget.XListView;
import com.draroren.carwashcustomer.ui.widget.XListViewListener;
import com.draroren.carwashcustomer.ui.widget.adapter.ShopListAdapter;
import com.draroren.carwashcustomer.utils.LogUtil;

import java.util.List;

public class FreeWashListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, XListViewListener {

	XListView listView;

	ShopListAdapter	adapter;

	/**
	 * Page number: set to 1 on refresh or full reload, and incremented before each load-more.
	 */
	int page = 1;

	/**
	 * Raw list whose items are cast to OrderDetail on click; refreshList passes it to the adapter.
	 */
	List coupons;

	/**
	 * When hasMore is true this is a fresh load from page 1. When it is false the page already
	 * advanced by onLoadMore is kept. The flag is also stored on the task.
	 */
	private void loadCoupons(boolean showDialogCtrl,boolean hasMore) {
		if (hasMore) {
			// A reload replaces the list, so it asks for the first page again.
			page = 1;
		}

		FreeWashListLoadTask loadTask = new FreeWashListLoadTask(this,getActivity(),
				getString(R.string.loading),showDialogCtrl);

		loadTask.hasMore = hasMore;

		loadTask.execute();
	
	}

	static void stopListLoading(FreeWashListFragment fragment) {
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
	}

	// Hands the loaded coupons to the adapter
	static void refreshList(FreeWashListFragment fragment) {
		LogUtil.logTrace("listSize" + fragment.coupons.size());
		fragment.adapter.setData(fragment.coupons);
	}

	@Override
	public final void onRefresh() {

		// page is set to 1 here and again inside loadCoupons, because hasMore is true.
		page = 1;

		loadCoupons(false, true);

	}

	@Override
	public final void onLoadMore() {

		// Example: page goes from 1 to 2 here, and loadCoupons leaves it at 2 because hasMore is
		// false.
		page++;

		loadCoupons(false, false);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitle2("我的1元洗车券");

		showBackButton();

		// init List View
		listView = (XListView) getView().findViewById(R.id.list_view);
		// While this is false the list does not offer load-more, so onLoadMore is not triggered.
		listView.setPullLoadEnable(false);

		adapter = new ShopListAdapter(getActivity());

		listView.setAdapter(adapter);

		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);

		// The first load passes true for showDialogCtrl; refresh and load-more pass false.
		loadCoupons(true,true);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// 2015 is both the request code used in onItemClick and the result code that asks for a
		// reload.
		if (requestCode == 2015
				&& resultCode == 2015) {

			loadCoupons(true,true);

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.free_wash_list, null);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The row id, cast to int, is used as the index into coupons.
		String couponId = ((OrderDetail)coupons.get((int)id)).getId();
		
		// The item's amount is what gets sent as partakeId.
		String partakeId = ((OrderDetail)coupons.get((int)id)).getAmount();
		
		Intent intent = new Intent(getActivity(), MyFreeCouponDetailActivity.class);
		
		intent.putExtra("couponId", couponId);
		intent.putExtra("partakeId", partakeId);

		startActivityForResult(intent, 2015);

	}

	@Override
	public void onResume() {

		super.onResume();

	}
}
