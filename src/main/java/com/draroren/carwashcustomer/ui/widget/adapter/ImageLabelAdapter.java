/*
 * Shows ServiceItem entries as service_item rows, each with the item's icon as the image box
 * background and its name as the text.
 */
package com.draroren.carwashcustomer.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.ServiceItem;
import com.draroren.carwashcustomer.utils.ViewFinder;

import java.util.List;

/**
 * This class is a general ListView adapter specified for displaying image
 * on the image box and the custom text on the text view respectively.
 * 
 */
public final class ImageLabelAdapter extends BaseAdapter {
	private Context context;
	private List items;
	
	public ImageLabelAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Does not call notifyDataSetChanged, so if the adapter is already attached the caller must
	 * signal the change itself.
	 */
	public final void setItems(List items) {
		this.items = items;
	}

	public final int getCount() {
		return (items == null) ? 0 : items.size();
	}

	public final Object getItem(int position) {
		return (items == null) ? null : ((ServiceItem) items.get(position));
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A view is only inflated when none is recycled; a reused row has both its image and its
		// text overwritten below.
		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			
			convertView = inflater.inflate(R.layout.service_item, null);
		}
		
		ImageView imageBox = (ImageView) ViewFinder.get(convertView, R.id.imagebox);
		TextView textView = (TextView) ViewFinder.get(convertView, R.id.text);
		
		// The icon is set as the background, not as the ImageView's image content, so a scale type
		// on the box does not apply to it.
		imageBox.setBackgroundDrawable(((ServiceItem) items.get(position)).getIcon());
		textView.setText(((ServiceItem) items.get(position)).getName());
		
		return convertView;
	}
}
