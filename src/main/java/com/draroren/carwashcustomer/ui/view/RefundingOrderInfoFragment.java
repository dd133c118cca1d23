/*
 * Shows the details of one order whose refund is in progress; its id comes in as the "order_id"
 * intent extra. onActivityCreated binds seven text views, reads the id, and then starts a
 * RefundingOrderInfoTask given this fragment. showOrderInfo fills those views from a Shop record,
 * and unlike the refunded screen it has no refund-time field. The views must be bound before
 * showOrderInfo runs.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.Shop;

public class RefundingOrderInfoFragment extends BaseFragment {
	String orderId;
	TextView orderNoView;
	TextView serviceView;
	TextView priceView;
	TextView placedTimeView;
	TextView applyTimeView;
	TextView reasonView;
	TextView remarkView;

	static void showOrderInfo(RefundingOrderInfoFragment fragment, Shop detail) {
		// Placed and apply times get a Chinese label in front, and a null value shows as the text
		// null after it. The other fields are set as they come.
		fragment.orderNoView.setText(detail.getOrderNumber());
		fragment.serviceView.setText(detail.getServiceName());
		fragment.priceView.setText(detail.getPrice());
		fragment.placedTimeView.setText("下单时间：" + detail.getOrderDate());
		fragment.applyTimeView.setText("申请时间：" + detail.getApplyTime());
		fragment.reasonView.setText(detail.getReason());
		fragment.remarkView.setText(detail.getRemark());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_refunding_order, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitle2(getString(R.string.title_refund_detail));
		showBackButton();
		showBottomBar();

		View v = getView();

		orderNoView = (TextView) v.findViewById(R.id.activity_order_info_order_no);
		serviceView = (TextView) v.findViewById(R.id.activity_order_info_service);
		priceView = (TextView) v.findViewById(R.id.activity_order_info_default_price);
		placedTimeView = (TextView) v.findViewById(R.id.activity_order_info_placed_time);
		applyTimeView = (TextView) v.findViewById(R.id.activity_order_info_apply_time);
		reasonView = (TextView) v.findViewById(R.id.activity_order_info_reason);
		remarkView = (TextView) v.findViewById(R.id.activity_order_info_remark);

		// Null when the intent has no "order_id" extra.
		orderId = getActivity().getIntent().getStringExtra("order_id");

		RefundingOrderInfoTask task = new RefundingOrderInfoTask(this, getActivity(), getString(R.string.progress_loading));
		task.execute();
	}
}
