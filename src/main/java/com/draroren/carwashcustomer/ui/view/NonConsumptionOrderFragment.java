/*
 * Lists the orders not consumed in an XListView, a page at a time. The radio group switches
 * between refunding ("2") and refunded ("3"), and there is pull-to-refresh and load-more. Each
 * trigger sets orderType, page and the refreshing or loadingMore flag, then starts a
 * NonConsumptionOrderTask. The static helpers take the fragment as an argument to clear those
 * flags, stop the list's spinners and give orders to the adapter. A tapped row opens the refunding
 * or refunded detail screen for the current orderType.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.Shop;
import com.draroren.carwashcustomer.ui.widget.XListView;
import com.draroren.carwashcustomer.ui.widget.XListViewListener;
import com.draroren.carwashcustomer.ui.widget.adapter.NonConsumptionOrderAdapter;

import java.util.List;

/**
 * 未消费订单: the orders whose refund is in progress (type "2") or done ("3"), a page at a time. A
 * row opens its refund detail.
 */
public class NonConsumptionOrderFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, XListViewListener {

	XListView listView;
	NonConsumptionOrderAdapter adapter;
	List orders;

	/**
	 * The type the first load asks for, since the group starts on refunding.
	 */
	String orderType = "2";
	/**
	 * Counts from 1; refresh and a type switch reset it to 1, and load-more adds one.
	 */
	int page = 1;
	boolean refreshing = false;
	boolean loadingMore = false;

	static void stopListLoading(NonConsumptionOrderFragment fragment) {
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
	}

	static void finishRefreshing(NonConsumptionOrderFragment fragment) {
		fragment.refreshing = false;
	}

	static void finishLoadingMore(NonConsumptionOrderFragment fragment) {
		fragment.loadingMore = false;
	}

	// 将订单数据交给列表适配器
	static void updateOrderList(NonConsumptionOrderFragment fragment) {
		// The adapter gets the orders list as it stands, so orders must be set before this runs.
		fragment.adapter.setItems(fragment.orders);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.non_consumption_order_layout, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle2(getString(R.string.non_consumption_order));
		showBackButton();

		View v = getView();
		listView = (XListView) v.findViewById(R.id.non_consumption_list_view);
		// Loading more is off until a full page arrives.
		listView.setLoadMoreEnabled(false);
		adapter = new NonConsumptionOrderAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		((RadioGroup) v.findViewById(R.id.refund_group)).setOnCheckedChangeListener(this);

		loadOrders(true);
	}

	/**
	 * showProgress is true for the first load and a type switch, and false for the list's own pull
	 * gestures, which show their own indicator.
	 */
	private void loadOrders(boolean showProgress) {
		new NonConsumptionOrderTask(this, getActivity(), getString(R.string.wait), showProgress)
				.execute();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any button other than refunded selects "2".
		orderType = (checkedId == R.id.refunded) ? "3" : "2";
		// A new type starts again at page 1 and counts as a refresh, so the old rows are not kept.
		page = 1;
		refreshing = true;
		loadOrders(true);
	}

	@Override
	public void onRefresh() {
		page = 1;
		refreshing = true;
		loadOrders(false);
	}

	@Override
	public void onLoadMore() {
		// page goes up before the request, so with one page shown the task asks for page 2.
		page++;
		loadingMore = true;
		loadOrders(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id indexes orders, as in the other lists.
		Intent intent = new Intent(getActivity(), "3".equals(orderType)
				? RefundedOrderInfoActivity.class : RefundingOrderInfoActivity.class);
		// Each entry in orders is cast to Shop to read its order number, which the detail screen
		// gets as "order_id".
		intent.putExtra("order_id", ((Shop) orders.get((int) id)).getOrderNumber());
		startActivity(intent);
	}
}
