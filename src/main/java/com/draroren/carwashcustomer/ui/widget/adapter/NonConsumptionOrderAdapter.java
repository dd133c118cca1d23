/*
 * Shows a list of Shop items as rows with a logo, name, phone and payment text. The rows are
 * recycled, and their child views are cached by ViewFinder in each row's tag. The list is set with
 * setItems and emptied in place with clear, and both notify the ListView.
 */
package com.draroren.carwashcustomer.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.Shop;
import com.draroren.carwashcustomer.utils.ViewFinder;

import java.util.List;

/**
 * Binds Shop rows like ConsumedOrderAdapter but without the action buttons or status handling.
 */
public final class NonConsumptionOrderAdapter extends ImageLoadingAdapter implements View.OnClickListener {
	
	private Context context;
	
	/**
	 * Stays null until setItems runs; getCount then reports 0, so getView is not asked for rows.
	 */
	private List items;
	
	public NonConsumptionOrderAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Empties the caller's list as well, because setItems stores the same reference. With no list
	 * set, it does nothing.
	 */
	public final void clear() {
		if (items != null) {
			items.clear();
			
			notifyDataSetChanged();
		}
		
	}

	public final void setItems(List items) {
		this.items = items;
		
		// Notifying here lets an owner swap the whole list without a separate refresh call.
		notifyDataSetChanged();
	}
	
	public final int getCount() {
		return (items == null) ? 0 : items.size();
	}

	public final Object getItem(int position) {
		// The cast means an element that is not a Shop throws here rather than later in the
		// caller.
		return (items == null) ? null : ((Shop) items.get(position));
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			
			convertView = inflater.inflate(R.layout.payment_items, null);
		}
		
		// ViewFinder keeps these lookups in the row's tag, so this row must not be given any other
		// tag.
		ImageView shopLogo = (ImageView) ViewFinder.get(convertView, R.id.shop_logo);
		TextView shopName = (TextView) ViewFinder.get(convertView, R.id.shop_name);
		TextView shopTel = (TextView) ViewFinder.get(convertView, R.id.shop_tel);
		TextView shopPayment = (TextView) ViewFinder.get(convertView, R.id.shop_payment);
		
		Shop item = (Shop) items.get(position);
		
		// getCity() supplies the logo URL, and getAddress() gives the text after the payment
		// label.
		loadImage(item.getCity(), shopLogo);
		shopName.setText(item.getName());
		shopTel.setText(item.getPhone());
		// Built again on every bind, so a recycled row always shows the current item's text.
		shopPayment.setText("付款方式："+item.getAddress());
		
		return convertView;
	}

	public final void onClick(View view) {
		view.getId();
	}
}
