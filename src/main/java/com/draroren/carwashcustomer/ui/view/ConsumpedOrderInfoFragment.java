/*
 * Shows one order's details. onActivityCreated finds every view, reads the order id from the
 * launching intent and starts ConsumpedOrderInfoTask. showOrderInfo later fills the views from the
 * loaded Shop and its ShopDetail. The views must be found before showOrderInfo runs, because it
 * writes straight into them.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.Shop;
import com.draroren.carwashcustomer.core.model.ShopDetail;
import com.draroren.carwashcustomer.ui.widget.CircelImageView;

/**
 * 已消费详情
 * 
 */
public class ConsumpedOrderInfoFragment extends BaseFragment {
	TextView orderNumberView ;
	TextView serviceNameView ;
	TextView priceView ;
	TextView orderDateView ;
	TextView consumeDateView ;
	TextView shopNameView ;
	RatingBar ratingBar ;
	TextView statusView ;
	CircelImageView shopImageView ;
	TextView addressView ;
	TextView phoneView ;
	/**
	 * Comes from the "order_id" extra, the key ConsumpedOrderFragment sets when it opens this
	 * screen.
	 */
	String orderId;
	
	/**
	 * order and its ShopDetail must be non-null, and the score must be a numeric string such as
	 * "4.5", or Float.parseFloat throws NumberFormatException. Both dates are shown after fixed
	 * labels, and the shop image loads through loadImage.
	 */
	static void showOrderInfo(ConsumpedOrderInfoFragment fragment, Shop order){
		fragment.orderNumberView.setText(order.getOrderNumber());
		fragment.serviceNameView.setText(order.getServiceName());
		fragment.priceView.setText(order.getPrice());
		fragment.shopNameView.setText(order.getName());
		ShopDetail detail = order.getShopDetail();
		fragment.ratingBar.setRating(Float.parseFloat(detail.getScore()));
		fragment.statusView.setText(detail.getStatus());
		fragment.loadImage(detail.getImageUrl(), fragment.shopImageView);
		fragment.addressView.setText(detail.getAddress());
		fragment.phoneView.setText(detail.getPhone());
		fragment.orderDateView.setText("下单日期：" + order.getOrderDate());
		fragment.consumeDateView.setText("消费日期：" + order.getConsumeDate());
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle2("订单详情");
		showBottomBar();
		showBackButton();
		View v = getView();
		orderNumberView = (TextView)v.findViewById(R.id.order_number_value);
		serviceNameView = (TextView)v.findViewById(R.id.service_name_value);
		priceView = (TextView)v.findViewById(R.id.price_value);
		shopNameView = (TextView)v.findViewById(R.id.shop_name_value);
		ratingBar = (RatingBar)v.findViewById(R.id.ratingbar);
		statusView = (TextView)v.findViewById(R.id.status);
		shopImageView = (CircelImageView)v.findViewById(R.id.shop_image);
		addressView = (TextView)v.findViewById(R.id.address_value);
		phoneView = (TextView)v.findViewById(R.id.phone_value);
		orderDateView = (TextView)v.findViewById(R.id.order_date_value);
		consumeDateView = (TextView)v.findViewById(R.id.consume_date_value);

		// Assigned before the task is created and started.
		orderId = getActivity().getIntent().getStringExtra("order_id");
		
		ConsumpedOrderInfoTask consumpedOrderInfosTask = new ConsumpedOrderInfoTask(this, getActivity(), getString(R.string.wait));
		consumpedOrderInfosTask.execute();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return  inflater.inflate(R.layout.consumped_order_info_fragment, null);
	} 
}
