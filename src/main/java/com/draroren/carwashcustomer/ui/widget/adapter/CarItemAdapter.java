package com.draroren.carwashcustomer.ui.widget.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.CarInfo;
import com.draroren.carwashcustomer.utils.ViewFinder;

import java.util.List;

/**
 * Keeps its own list and overrides count and lookup, so rows come from the list given to updateList
 * rather than the one held by the superclass.
 */
public final class CarItemAdapter extends ArrayAdapter {
	
	/**
	 * Image Loader
	 */
	protected f_2 imageLoader = f_2.a();
	protected d_2 displayOptions;
	
	private Context context;
	private List items;
	
	/**
	 * Each getView overwrites these, so they point at the views of the last bound row, not at any
	 * given position.
	 */
	private TextView nameView;
	private TextView statusView;
	private ImageView logoView;
	
	public CarItemAdapter(Context context, List items) {
		super(context, 2131361816, 2131361841, items);
		this.context = context;
		this.items = items;
		displayOptions = new e_2()
				.a(R.drawable.icon_car_default)
				.b(R.drawable.icon_car_default)
				.c(R.drawable.icon_car_default)
				.a()
				.b()
				.c()
				.a(Bitmap.Config.RGB_565)
				.d();
		
	}
	
	public final CarInfo getCarItem(int position) {
		return (items == null) ? null : ((CarInfo) items.get(position));
	}
	
	public final void updateList(List items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	/**
	 * Empties the very list that was passed in, so the caller's list is cleared too. With no list
	 * set, nothing happens and no notification is sent.
	 */
	public final void clear() {
		if (items != null) {
			items.clear();
		
			notifyDataSetChanged();
		}
		
	}
	
	public final int getCount() {
		return (items == null) ? 0 : items.size();
	}

	public final Object getItem(int position) {
		return getCarItem(position);
	}

	/**
	 * ArrayAdapter returns the position itself as the id.
	 */
	public final long getItemId(int position) {
		return super.getItemId(position);
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		final CarInfo item = (CarInfo) items.get(position);
		
		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			
			convertView = inflater.inflate(R.layout.car_item, null);
		}
		
		nameView = (TextView) ViewFinder.get(convertView, 2131361841);
		statusView = (TextView)ViewFinder.get(convertView, R.id.item_status);
		logoView = (ImageView) ViewFinder.get(convertView, 2131361840);
		
		// Category must be non-null. Only category "1" shows the status label, and binding such a
		// row writes its image URL to "user_info" under "car_image", so the last bound row wins.
		if(item.getCategory().equals("1")){
			statusView.setVisibility(View.VISIBLE);
			SharedPreferences user_info = context.getSharedPreferences("user_info", context.MODE_PRIVATE);
			user_info.edit().putString("car_image", item.getPrice()).commit();
		}else{
			statusView.setVisibility(View.GONE);
			
		}
		
		nameView.setText((item.getCode()));
		
		// getPrice() supplies the logo URL for this row.
		String imageUrl = item.getPrice();
			
		ImageView imageView;

		imageView = logoView;
		imageLoader.a(imageUrl, imageView, displayOptions,
				new CarItemLoadListener(this),
				new CarItemProgressListener(this));
		
		return convertView;
	}

}
