/*
 * Lists the user's orders under two tabs, status "2" and status "3", with pull-to-refresh and
 * paging through XListView. Every reload goes through loadOrders, which starts a
 * ConsumpedOrderTask. pageNo, statusType and the two loading flags describe each request. The
 * static helpers stop the list animations, clear or hand over the orders and reset the flags. An
 * item action opens the evaluation screen, and a return with code 2015 reloads page 1.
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
import com.draroren.carwashcustomer.ui.widget.adapter.ConsumedOrderAdapter;
import com.draroren.carwashcustomer.ui.widget.adapter.OrderActionListener;

import java.util.List;

/**
 * 评价列表
 */
public class ConsumpedOrderFragment extends BaseFragment
implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, OrderActionListener, XListViewListener{
	
	private RadioGroup statusGroup ;
	XListView orderListView ;
	ConsumedOrderAdapter orderAdapter ;
	List orders ;

	/**
	 * Page to request: reset to 1 on refresh, tab switch or return from evaluation, and raised by
	 * onLoadMore (1 becomes 2 for the second page).
	 */
	int pageNo=1 ;
	/**
	 * Status for the request and the adapter: "2" for the consumed tab, "3" for the other. The
	 * screen starts on "2".
	 */
	String statusType = "2";
	/**
	 * Set before a reload and cleared through finishRefreshing or finishLoadingMore.
	 */
	boolean isLoadingMore = false;
	boolean isRefreshing = false;
	
	/**
	 * Stops both the refresh and the load-more animation, whichever is running.
	 */
	static void stopListLoading(ConsumpedOrderFragment fragment){
		fragment.orderListView.stopRefresh();
		fragment.orderListView.stopLoadMore();
	}
	
	static void finishRefreshing(ConsumpedOrderFragment fragment){
		fragment.isRefreshing = false;
	}
	
	static void finishLoadingMore(ConsumpedOrderFragment fragment){
		fragment.isLoadingMore = false;
	}
	
	// 刷新时清空已加载的订单（适配器持有同一列表），并结束刷新状态
	void clearOrders(){
		if(orders != null){
			orders.clear();
		}
		finishRefreshing(this);
	}
	
	// 将订单数据和当前状态交给列表适配器
	static void updateOrderList(ConsumpedOrderFragment fragment){
		fragment.orderAdapter.setOrders(fragment.orders);
		fragment.orderAdapter.setStatusType(fragment.statusType);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle2(getString(R.string.order_consumped));
		showBackButton();

		View v = getView();
		orderListView = (XListView)v.findViewById(R.id.order_list);
		orderListView.setPullLoadEnable(false);
		orderAdapter = new ConsumedOrderAdapter(getActivity());
		orderListView.setAdapter(orderAdapter);
		statusGroup = (RadioGroup)v.findViewById(R.id.status_group);
		orderListView.setXListViewListener(this);
		statusGroup.setOnCheckedChangeListener(this);
		orderAdapter.setOrderActionListener(this);
		orderListView.setOnItemClickListener(this);
		
		// The first load passes showProgress true; refresh and load-more pass false.
		loadOrders(true);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.consumped_order_fragment, null);

		return v;
	}

	private void loadOrders(boolean showProgress){
		ConsumpedOrderTask consumpedOrderTask = new ConsumpedOrderTask(this,getActivity(),getString(R.string.wait), showProgress);
		consumpedOrderTask.execute();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A tab switch starts over at page 1 with the new status and marks a refresh.
		switch (checkedId) {
		case R.id.order_consumped:
			statusType = "2";
			pageNo = 1;
			isRefreshing = true;
			loadOrders(true);
			break;
		case R.id.order_unconsumped:
			statusType = "3";
			pageNo = 1;
			isRefreshing = true;
			loadOrders(true);
			break;

		default:
			break;
		}
	}
	
	
	@Override
	public final void onItemAction(int position) {
		Intent editOrder = new Intent(getActivity(),EvalutOrderActivity.class);
		editOrder.putExtra("order_id", ((Shop)orders.get(position)).getId());
		startActivityForResult(editOrder, 2015);
	}
	
	@Override
	public final void onRefresh() {
		pageNo = 1;
		isRefreshing = true;
		loadOrders(false);
	}
	@Override
	public final void onLoadMore() {
		pageNo++;
		isLoadingMore = true;
		loadOrders(false);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result with 2015 as both request and result code reloads from page 1, with
		// progress shown.
		if(2015==requestCode&&2015==resultCode){
			pageNo = 1;
			isRefreshing = true;
			loadOrders(true);
		}
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only status "3" orders open the detail screen; the row id, cast to int, is the index
		// into orders.
		if("3".equals(statusType)){
			Intent infoIntent = new Intent(getActivity(),ConsumpedOrderInfoActivity.class);
			infoIntent.putExtra("order_id", ((Shop)orders.get((int)id)).getId());
			startActivity(infoIntent);
		}
	}
}
