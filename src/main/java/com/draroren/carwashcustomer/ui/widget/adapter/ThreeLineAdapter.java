/*
 * Shows Category entries as threeline_item rows with three text fields for the id, name and icon;
 * the icon is set as text and loadImage is not called.
 */
package com.draroren.carwashcustomer.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.Category;
import com.draroren.carwashcustomer.utils.ViewFinder;

import java.util.List;

public final class ThreeLineAdapter extends ImageLoadingAdapter {

	private Context context;

	private List items;

	public ThreeLineAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Clears the caller's list too, since setData keeps the same reference.
	 */
	public final void clear() {
		if (items != null) {
			items.clear();

			notifyDataSetChanged();
		}

	}

	/**
	 * Keeps the reference and refreshes; null leaves no rows since getCount then returns 0.
	 */
	public final void setData(List items) {
		this.items = items;

		notifyDataSetChanged();
	}

	public final int getCount() {
		return (items == null) ? 0 : items.size();
	}

	public final Object getItem(int position) {
		return (items == null) ? null : ((Category) items.get(position));
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is and all three fields are overwritten, so no text carries
		// over from another row.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);

			convertView = inflater.inflate(R.layout.threeline_item, null);
		}

		TextView categoryId = (TextView) ViewFinder.get(convertView, R.id.category_id);
		TextView categoryName = (TextView) ViewFinder.get(convertView, R.id.category_name);
		TextView categoryIcon = (TextView) ViewFinder.get(convertView, R.id.category_icon);

		Category item = (Category) items.get(position);
		categoryId.setText((item.getId()));
		categoryName.setText((item.getName()));
		categoryIcon.setText((item.getIcon()));

		return convertView;
	}
}
