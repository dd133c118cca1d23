/*
 * Binds CarInfo entries to car_item rows: each row shows the code as its name, loads the image
 * whose address comes from getPrice, and shows the status label only for category "1". Rows are
 * read from the adapter's own items field, which updateList swaps and clear empties, each followed
 * by notifyDataSetChanged. A category "1" row also stores its image address in the "user_info"
 * preferences under "car_image", so the last such row bound wins.
 */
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

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.CarInfo;
import com.draroren.carwashcustomer.utils.ViewFinder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Keeps its own list and overrides count and lookup, so rows come from the list given to updateList
 * rather than the one held by the superclass.
 */
public final class CarItemAdapter extends ArrayAdapter {
	
	/**
	 * Image Loader
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built once in the constructor; the car default icon stands in while loading, for an empty
	 * address and on failure, and images are cached in memory and on disk.
	 */
	protected DisplayImageOptions displayOptions;
	
	private Context context;
	private List items;
	
	/**
	 * Row views are looked up again on every getView call and stored here, so these fields only
	 * hold the last row bound.
	 */
	private TextView nameView;
	private TextView statusView;
	private ImageView logoView;
	
	public CarItemAdapter(Context context, List items) {
		super(context, R.id.car_list, R.id.car_name, items);
		this.context = context;
		this.items = items;
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_car_default)
				.showImageForEmptyUri(R.drawable.icon_car_default)
				.showImageOnFail(R.drawable.icon_car_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		
	}
	
	/**
	 * Returns null when no list is held; a position outside the list throws from List.get.
	 */
	public final CarInfo getCarItem(int position) {
		return (items == null) ? null : ((CarInfo) items.get(position));
	}
	
	public final void updateList(List items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	/**
	 * Empties the held list in place, which also empties the list the caller passed in; with no
	 * list it does nothing and sends no notification.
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
		// Reads items directly, so getView needs a non-null list, unlike getCount.
		final CarInfo item = (CarInfo) items.get(position);
		
		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			
			convertView = inflater.inflate(R.layout.car_item, null);
		}
		
		nameView = (TextView) ViewFinder.get(convertView, R.id.car_name);
		statusView = (TextView)ViewFinder.get(convertView, R.id.item_status);
		logoView = (ImageView) ViewFinder.get(convertView, R.id.car_image);
		
		// The category must be non-null here, since equals is called on it.
		if(item.getCategory().equals("1")){
			statusView.setVisibility(View.VISIBLE);
			// Every category "1" row writes its image address with a blocking commit each time it
			// is bound, overwriting any earlier value.
			SharedPreferences user_info = context.getSharedPreferences("user_info", context.MODE_PRIVATE);
			user_info.edit().putString("car_image", item.getPrice()).commit();
		}else{
			statusView.setVisibility(View.GONE);
			
		}
		
		nameView.setText((item.getCode()));
		
		String imageUrl = item.getPrice();
			
		ImageView imageView;

		imageView = logoView;
		// A fresh pair of listeners is created per bind; both keep this adapter but neither reacts
		// to events.
		imageLoader.displayImage(imageUrl, imageView, displayOptions,
				new CarItemLoadListener(this),
				new CarItemProgressListener(this));
		
		return convertView;
	}

}
