/*
 * Shows the details of one refunded order whose id comes in as the "order_id" intent extra.
 * onActivityCreated binds eight text views, reads the id, and only then starts a
 * RefundedOrderInfoTask given this fragment. showOrderInfo copies the fields of a Shop record into
 * those views. The views must be bound before showOrderInfo runs, or its setText calls would hit
 * null fields.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.Shop;

public class RefundedOrderInfoFragment extends BaseFragment {
	String orderId;
	TextView orderNoView;
	TextView serviceView;
	TextView priceView;
	TextView placedTimeView;
	TextView applyTimeView;
	TextView refundTimeView;
	TextView reasonView;
	TextView remarkView;

	static void showOrderInfo(RefundedOrderInfoFragment fragment, Shop detail) {
		// Order number, service, price, reason and remark are shown as they come. The three times
		// get a Chinese label in front, and a null time would show as the text null after its
		// label.
		fragment.orderNoView.setText(detail.getOrderNumber());
		fragment.serviceView.setText(detail.getServiceName());
		fragment.priceView.setText(detail.getPrice());
		fragment.placedTimeView.setText("下单时间：" + detail.getOrderDate());
		fragment.applyTimeView.setText("申请时间：" + detail.getApplyTime());
		fragment.reasonView.setText(detail.getReason());
		fragment.remarkView.setText(detail.getRemark());
		fragment.refundTimeView.setText("退款时间：" + detail.getRefundTime());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_refunded_order, null);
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
		refundTimeView = (TextView) v.findViewById(R.id.activity_order_info_refund_time);

		// Null when the intent has no "order_id" extra.
		orderId = getActivity().getIntent().getStringExtra("order_id");

		RefundedOrderInfoTask task = new RefundedOrderInfoTask(this, getActivity(), getString(R.string.progress_loading));
		task.execute();
	}
}
