/*
 * Shows Shop entries as fore_item rows and routes button taps back to the caller by row position.
 * getView loads the logo from getCity through ImageLoadingAdapter.loadImage, fills name, phone and
 * a payment label from getAddress, and tags both buttons with the row position so the shared
 * onClick can recover it. The status set through setStatusType decides whether the action area is
 * shown; taps on the action button reach the OrderActionListener, while the comment button only
 * logs.
 */
package com.draroren.carwashcustomer.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.Shop;
import com.draroren.carwashcustomer.utils.LogUtil;
import com.draroren.carwashcustomer.utils.ViewFinder;

import java.util.List;

public final class ConsumedOrderAdapter extends ImageLoadingAdapter implements View.OnClickListener {
	
	private Context context;
	/**
	 * Receives the row position from action-button taps; it has no default value.
	 */
	private OrderActionListener listener;
	
	/**
	 * Reassigned on each getView call, so it only refers to the last row's action area.
	 */
	private RelativeLayout actionLayout;
	
	private List items;
	
	/**
	 * Set by setStatusType and read on every getView call; setStatusType does not notify, so rows
	 * already shown keep their old visibility until the next refresh.
	 */
	private String status;
	
	public ConsumedOrderAdapter(Context context) {
		this.context = context;
	}
	
	public final void clear() {
		if (items != null) {
			items.clear();
			
			notifyDataSetChanged();
		}
		
	}

	public final void setOrderActionListener(OrderActionListener listener) {
		this.listener = listener;
	}

	public final void setStatusType(String status){
		this.status = status;
	}
	
	/**
	 * Keeps the list reference itself, so a later clear empties the caller's list too.
	 */
	public final void setOrders(List items) {
		this.items = items;
		
		notifyDataSetChanged();
	}
	
	public final int getCount() {
		return (items == null) ? 0 : items.size();
	}

	public final Object getItem(int position) {
		return (items == null) ? null : ((Shop) items.get(position));
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			
			convertView = inflater.inflate(R.layout.fore_item, null);
		}
		
		ImageView shopLogo = (ImageView) ViewFinder.get(convertView, R.id.shop_logo);
		TextView shopName = (TextView) ViewFinder.get(convertView, R.id.shop_name);
		TextView shopTel = (TextView) ViewFinder.get(convertView, R.id.shop_tel);
		TextView shopPayment = (TextView) ViewFinder.get(convertView, R.id.shop_payment);
		
		TextView detailButton = (TextView) ViewFinder.get(convertView, R.id.add_comment);
		TextView actionButton = (TextView) ViewFinder.get(convertView, R.id.shop_action);
		actionLayout = (RelativeLayout) ViewFinder.get(convertView, R.id.shop_wash);
		
		// Indexes items directly, so getView relies on setOrders having supplied a list.
		Shop item = (Shop) items.get(position);
		
		loadImage(item.getCity(), shopLogo);
		shopName.setText(item.getName());
		shopTel.setText(item.getPhone());
		shopPayment.setText("付款方式："+item.getAddress());
		
		detailButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		
		// The position is boxed into the tag because onClick receives only the view; for example
		// the third row's buttons carry Integer 2.
		detailButton.setTag(Integer.valueOf(position));
		actionButton.setTag(Integer.valueOf(position));
		
		// With a status other than "2" or "3", a recycled row keeps whatever visibility its
		// previous binding set.
		if("3".equals(status))	{
			actionLayout.setVisibility(View.GONE);
		}else if("2".equals(status)) {
			actionLayout.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	public final void onClick(View view) {
		// Both buttons of every row share this handler, so the view id tells them apart and the
		// tag gives the row.
		switch(view.getId()) {
			case R.id.shop_action:
				int position = ((Integer) view.getTag()).intValue();
				
				LogUtil.logWithTag("CosumpedOrderAdapter", String.valueOf(position));
				
				// setOrderActionListener must have been called first; a null listener throws here.
				listener.onItemAction(position);
				break;
				
				
			case R.id.add_comment:
				// The comment button only logs its row position and triggers nothing else.
				LogUtil.logWithTag("CosumpedOrderAdapter", String.valueOf(((Integer) view.getTag()).intValue()));

				break;
		}
	}
}
