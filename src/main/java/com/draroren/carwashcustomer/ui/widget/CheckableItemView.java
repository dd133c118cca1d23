/*
 * Builds a list row with a title and a checkbox from the cityitem layout. Each checkbox change is
 * reported, with the row's position, to the hosting context through CheckListener.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;

import java.lang.ref.WeakReference;

public final class CheckableItemView extends RelativeLayout {
	private CheckBox checkBox;
	WeakReference listener;
	int position;
	private TextView titleView;
	
	public CheckableItemView(Context context) {
		super(context);
		LayoutInflater inflate =  (LayoutInflater)context.getSystemService("layout_inflater") ;
		
		inflate.inflate(R.layout.cityitem, ((ViewGroup)this));
		// The context must implement CheckListener, or this cast throws. It is held weakly so the
		// row does not keep it alive.
		this.listener = new WeakReference(((CheckListener)context));
		this.titleView = ((TextView)this.findViewById(R.id.checkableitemview_title)) ;
		this.checkBox = ((CheckBox)this.findViewById(R.id.checkableitemview_checkbox)) ;
		this.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
	}

	/**
	 * Update this whenever the row is rebound, because check events report this value.
	 */
	public final void setPosition(int position) {
		this.position = position;
	}

	public final void setTitle(String title) {
		this.titleView.setText(title);
	}
}
