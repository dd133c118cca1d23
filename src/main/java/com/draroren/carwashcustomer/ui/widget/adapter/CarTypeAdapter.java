/*
 * Binds a list of CarInfo to rows showing a name and a logo. The logo address and the row's
 * ImageView go to ImageLoadingAdapter's loadImage.
 */
package com.draroren.carwashcustomer.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.CarInfo;

import java.util.List;

public final class CarTypeAdapter extends ImageLoadingAdapter {
	private Context context;
	/**
	 * A raw list. Each element is cast to CarInfo in getView, so an element of any other type
	 * throws ClassCastException when its row is bound.
	 */
	private List items = null;
	
	public CarTypeAdapter(Context context) {
		this.context = context;
	}
	
	public final void setItems(List items) {
		this.items = items;
	}
	
	/**
	 * items starts as null and is not checked here, so setItems must run before the list asks for
	 * a count. setItems does not notify.
	 */
	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		// The id is just the position, so ids are not stable when the list changes.
		return position;
	}

	/**
	 * Rows are recycled through the ViewHolder kept in the tag, so findViewById runs only when a
	 * row is first inflated.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		final CarInfo item = (CarInfo) items.get(position);
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);

			convertView = inflater.inflate(R.layout.car_type_item, null);

			holder.nameView = (TextView) convertView.findViewById(R.id.item_tip);
			holder.logoView = (ImageView) convertView.findViewById(R.id.item_logo);
			
			// The ViewHolder in the tag is what a recycled convertView is read back from in the
			// else branch.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The name is set on every bind, recycled or not, so a reused row never keeps the previous
		// item's text.
		holder.nameView.setText(((CarInfo) items.get(position)).getName());
		// getPrice() supplies the logo URL.
		loadImage(item.getPrice(), holder.logoView);
		
		return convertView;
	}

}
