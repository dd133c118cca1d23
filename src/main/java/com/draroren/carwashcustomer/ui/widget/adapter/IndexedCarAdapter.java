/*
 * Lists CarInfo entries grouped by the first letter of getUnit, showing a section header above the
 * first row of each group. A section is the character code of that letter in upper case, and
 * getView compares the row's position with getPositionForSection to decide whether the header
 * shows. Rows reuse an IndexedViewHolder stored in the view's tag, load the image whose address
 * comes from getPrice, and show getName beneath. The header logic expects rows with the same
 * letter to sit together, since the scan returns the first match in the whole list.
 */
package com.draroren.carwashcustomer.ui.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.CarInfo;
import com.draroren.carwashcustomer.utils.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class IndexedCarAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * Image Loader
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions displayOptions;

	private Context context;
	/**
	 * Must be non-null once used: getCount and getItem read it without a null check.
	 */
	private List items = null;

	public IndexedCarAdapter(Context context, List items) {
		this.context = context;

		this.items = items;

		// The launcher icon stands in while loading, for an empty address and on failure.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public final void updateList(List items) {
		this.items = items;

		notifyDataSetChanged();
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Linear scan for the first row whose unit starts with that letter; for example section 66
	 * ('B') returns the index of the first unit beginning with b or B, or -1 if none does. getView
	 * calls it for every row bound.
	 */
	public final int getPositionForSection(int section) {
		for (int i = 0; i < this.getCount(); i++) {

			if (((CarInfo) items.get(i)).getUnit().toUpperCase().charAt(0) == section) {
				return i;

			}

		}

		return -1;
	}

	/**
	 * The section is the character code of the unit's upper-cased first character. The unit must be
	 * non-empty.
	 */
	public final int getSectionForPosition(int position) {
		return ((CarInfo) items.get(position)).getUnit().toUpperCase().charAt(0);
	}

	/**
	 * No section objects are supplied; callers get null and must not iterate it.
	 */
	public final Object[] getSections() {
		return null;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		final CarInfo item = (CarInfo) items.get(position);
		IndexedViewHolder holder;

		// A new row builds its holder once and stores it in the view's tag; a recycled row takes
		// the holder back from the tag.
		if (convertView == null) {
			holder = new IndexedViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);

			convertView = inflater.inflate(R.layout.indexed_item, null);

			holder.subtitleView = (TextView) convertView.findViewById(R.id.item_tip);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_category);
			holder.iconView = (ImageView) convertView.findViewById(R.id.item_logo);

			convertView.setTag(holder);
		} else {
			holder = (IndexedViewHolder) convertView.getTag();
		}

		// A row shows its header when it is the first row of its letter; with units Audi, Aston,
		// BMW, rows 0 and 2 show headers and row 1 hides it.
		if (position == this.getPositionForSection(this.getSectionForPosition(position))) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(item.getUnit());
		} else {
			holder.titleView.setVisibility(View.GONE);
		}

		LogUtil.log("carbrandImage" + item.getPrice());

		String imageUrl = item.getPrice();

		ImageView imageView;

		imageView = holder.iconView;
		// A fresh listener pair is made per bind; neither reacts to load events.
		imageLoader.displayImage(imageUrl, imageView, displayOptions,
				new IndexedLoadListener(this),
				new IndexedProgressListener(this));

		holder.subtitleView.setText(((CarInfo) items.get(position)).getName());

		return convertView;
	}
}
