/*
 * Shows OrderDetail entries as shop_items rows: the image from getCarType through loadImage, then
 * name, phone, remark and a struck-through address. Size and user-count labels are filled from
 * getCarBrand and getCarColor but then hidden on every row. The list set by setData is read
 * directly in getView.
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
import com.draroren.carwashcustomer.core.model.OrderDetail;
import com.draroren.carwashcustomer.utils.ViewFinder;

import java.util.List;

public final class ShopListAdapter extends ImageLoadingAdapter{
	private Context context;
	private List items;
	
	public ShopListAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Empties the caller's list too, since setData keeps the same reference. Does nothing when no
	 * list has been set.
	 */
	public final void clear() {
		if (items != null) {
			items.clear();
			
			notifyDataSetChanged();
		}
		
	}

	
	/**
	 * Replaces the list and refreshes; passing null leaves no rows because getCount then returns
	 * 0.
	 */
	public final void setData(List items) {
		
		this.items = items;
		
		notifyDataSetChanged();
	}
	
	public final int getCount() {
		return (items == null) ? 0 : items.size();
	}

	public final Object getItem(int position) {
		return (items == null) ? null : ((OrderDetail) items.get(position));
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			
			convertView = inflater.inflate(R.layout.shop_items, null);
		}
		OrderDetail item = (OrderDetail) items.get(position);
		
		ImageView split = (ImageView) ViewFinder.get(convertView, R.id.split_line);
		ImageView shopLogo = (ImageView) ViewFinder.get(convertView, R.id.wash_car_image);
		TextView shopName = (TextView) ViewFinder.get(convertView, R.id.wash_car_name);
		TextView shopTel = (TextView) ViewFinder.get(convertView, R.id.shop_tel);
		TextView shopRemark = (TextView) ViewFinder.get(convertView, R.id.shop_remark);
		TextView shopAddr = (TextView) ViewFinder.get(convertView, R.id.serve_address);
		// setFlags replaces all paint flags with the strike-through flag alone, dropping any
		// others on that paint; it runs on every bind, including recycled rows.
		shopAddr.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		TextView shopSize = (TextView) ViewFinder.get(convertView, R.id.serve_size);
		TextView shopUserId = (TextView) ViewFinder.get(convertView, R.id.shop_user);
		
		
		
		loadImage(item.getCarType(), shopLogo);
		shopName.setText(item.getName());
		shopTel.setText(item.getPhone());
		shopRemark.setText(item.getRemark());
		shopAddr.setText(item.getAddress());
		
		// A brand value of 4 gives the text "4分", though the label is hidden just below.
		shopSize.setText(item.getCarBrand() + "分");
		shopUserId.setText(item.getCarColor() + "人" );
		
		// Both labels are hidden on every row, recycled or not, so their text never shows.
		shopSize.setVisibility(View.GONE);
		shopUserId.setVisibility(View.GONE);
		
		// the split line is shown above the first item only
		if(position != 0)
			split.setVisibility(View.GONE);
		else
			split.setVisibility(View.VISIBLE);
		return convertView;
	}

}
