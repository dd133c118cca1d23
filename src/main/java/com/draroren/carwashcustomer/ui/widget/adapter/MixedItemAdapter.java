/*
 * Shows Location entries as two row kinds chosen by getLevel: level 0 rows are pinned headers
 * inflated from pinned_item and showing getCode, any other level is a city row from item. A city
 * row with an empty name shows the location box instead of the text. The view type is the level
 * itself, so levels must be 0 or 1 to fit the two types getViewTypeCount declares.
 */
package com.draroren.carwashcustomer.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.Location;
import com.draroren.carwashcustomer.ui.widget.PinnedSectionAdapter;
import com.draroren.carwashcustomer.utils.StringUtils;
import com.draroren.carwashcustomer.utils.ViewFinder;

import java.util.List;

public final class MixedItemAdapter extends ImageLoadingAdapter implements PinnedSectionAdapter {
	
	private Context context;
	private List items;
	
	public MixedItemAdapter(Context context) {
		this.context = context;
	}
	
	public final void setItems(List items) {
		this.items = items;
		
		notifyDataSetChanged();
	}
	
	/**
	 * Level 0 rows, the section headers, are pinned.
	 */
	public final boolean isItemViewTypePinned(int viewType) {
		return (viewType == 0);
	}
	
	public final int getCount() {
		return (items != null) ? items.size() : 0;
	}

	public final Object getItem(int position) {
		return (items != null) ? ((Location) items.get(position)) : null;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final int getItemViewType(int position) {
		// The superclass result is discarded; the type is the row's level, or 0 when no list is
		// held.
		super.getItemViewType(position);
		
		return (items != null) ? ((Location) items.get(position)).getLevel() : 0;
	}

	/**
	 * convertView is ignored and a new row is inflated on every call, so no recycled row carries
	 * state over from another position.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		View item = null;
		
		if(((Location) items.get(position)).getLevel() == 0) {
			item = LayoutInflater.from(context).inflate(R.layout.pinned_item, null);
			
			((TextView) ViewFinder.get(item, R.id.first_letter)).setText(((Location) items.get(position)).getCode());
		} else {
			item = LayoutInflater.from(context).inflate(R.layout.item, null);
			
			RelativeLayout imageBox = (RelativeLayout) ViewFinder.get(item, R.id.location_layout);
			TextView textView = (TextView) ViewFinder.get(item, R.id.city_name);
			
			// An empty name shows location_layout and hides the text; for a non-empty name neither
			// visibility is changed, relying on the freshly inflated layout's defaults.
			if(StringUtils.isEmpty(((Location) items.get(position)).getName())) {
				imageBox.setVisibility(View.VISIBLE);
				textView.setVisibility(View.GONE);
			} else {
				textView.setText(((Location) items.get(position)).getName());
			}
		}
		
		return item;
	}

	public final int getViewTypeCount() {
		return 2;
	}

}
