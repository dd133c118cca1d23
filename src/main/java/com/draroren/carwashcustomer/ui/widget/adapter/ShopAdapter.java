/*
 * List adapter that renders ServiceOrder records as shop rows. setData swaps in the backing list,
 * and getCount and getItem read it. getView inflates a row or reuses one, fills its text and image
 * fields from the order, and toggles two row decorations. The list is held by reference, so clear
 * also empties the list the caller passed to setData.
 */
package com.draroren.carwashcustomer.ui.widget.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.ServiceOrder;
import com.draroren.carwashcustomer.utils.LogUtil;
import com.draroren.carwashcustomer.utils.ViewFinder;

import java.util.List;

public final class ShopAdapter extends ImageLoadingAdapter {

	/**
	 * Raw list whose elements getItem and getView cast to ServiceOrder, so it must hold only
	 * ServiceOrder objects.
	 */
	private List shops;
	private Context context;

	public ShopAdapter(Context context) {
		this.context = context;
	}

	public final void clear() {
		// Before setData is called there is nothing to clear, and no change is announced.
		if (shops != null) {
			shops.clear();
			notifyDataSetChanged();
		}
	}

	public final void setData(List services) {
		this.shops = services;
		notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		return shops == null ? 0 : shops.size();
	}

	@Override
	public final Object getItem(int position) {
		// The position is not range-checked here, so an out-of-range index throws from List.get.
		return shops == null ? null : (ServiceOrder) shops.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row id is the position itself, so ids shift whenever the list contents change.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; every field below is set again, so values from the
		// previously shown order are overwritten.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shop_list_item, null);
		}
		ServiceOrder shop = (ServiceOrder) shops.get(position);

		// 查找控件
		ImageView vipFlag = (ImageView) ViewFinder.findView(convertView, R.id.iv_vip_flag);
		ImageView ivLine = (ImageView) ViewFinder.findView(convertView, R.id.iv_line);
		ImageView ivLogoOweb = (ImageView) ViewFinder.findView(convertView, R.id.iv_logoOwed);
		TextView tvShopTItle = (TextView) ViewFinder.findView(convertView,R.id.tv_shop_title);
		TextView tvDistance = (TextView) ViewFinder.findView(convertView, R.id.tv_distance);
		TextView tvContact = (TextView) ViewFinder.findView(convertView, R.id.tv_contact);
		TextView tvAddress = (TextView) ViewFinder.findView(convertView, R.id.tv_address);
		TextView tvPhone = (TextView) ViewFinder.findView(convertView, R.id.tv_phone);
		// setFlags replaces the paint's whole flag set with strike-through rather than adding to
		// the flags already set.
		tvPhone.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
		TextView tvFee = (TextView) ViewFinder.findView(convertView, R.id.tv_fee);
		TextView tvBuyCount = (TextView) ViewFinder.findView(convertView, R.id.tv_buy_count);

		// 设置控件值
		loadImage(shop.getAppointmentTime(), ivLogoOweb);
		tvShopTItle.setText(shop.getPlateNo());
		tvContact.setText(shop.getContact());
		tvAddress.setText(shop.getAddress());
		tvPhone.setText(shop.getPhone());
		// Numbers get unit suffixes appended by string concatenation, e.g. an amount of 1500 shows
		// as "1500分"; status and note get "人" and "km" the same way.
		tvFee.setText(shop.getAmount() + "分");
		tvBuyCount.setText(shop.getStatus() + "人");
		tvDistance.setText(shop.getNote()+"km");
		
		// Reset to visible first, because a recycled row may still carry GONE; only position 0
		// keeps the divider line.
		ivLine.setVisibility(View.VISIBLE);
		if (position != 0) {
			ivLine.setVisibility(View.GONE);
		}

		LogUtil.logTrace(""+shop.getPaymentMethod());
		// The VIP flag shows only when the payment method equals the string "0"; equals is called
		// on the payment method itself, so it must be non-null.
		vipFlag.setVisibility(View.GONE);
		if (shop.getPaymentMethod().equals("0")) {
			vipFlag.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
