/*
 * ArrayAdapter that shows strings as selectable text rows, backed either by a List or by a String
 * array depending on the constructor used. A selection is kept as both a position and its text.
 * getView highlights any row whose text equals the selected text, so duplicate strings all
 * highlight together. Every row shares one OptionClickListener, which reads the row's tag, calls
 * select and forwards the position to the OnItemSelectedListener.
 */
package com.draroren.carwashcustomer.ui.widget.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;

import java.util.List;

public final class TextOptionAdapter extends ArrayAdapter {
	private Context context;
	private List items;
	private String[] textArray;
	private Drawable selectedBackground;
	private int normalBackgroundId;
	private View.OnClickListener clickListener;
	private float textSize;
	
	/**
	 * -1 means nothing is selected; the field is package-visible so OptionClickListener can write
	 * it.
	 */
	int selectedPosition = -1;
	/**
	 * Highlighting in getView compares row text against this value, not against selectedPosition.
	 */
	private String selectedText = ""; 
	OnItemSelectedListener listener;
	
	public TextOptionAdapter(Context context, List items, int selectedBackgroundId, int normalBackgroundId){
		super(context, R.string.no_data, items);
		this.context = context;
		this.items = items;
		// The selected drawable is loaded once here; the normal background is fetched again by id
		// on each getView call.
		this.selectedBackground = this.context.getResources().getDrawable(selectedBackgroundId);
		this.normalBackgroundId = normalBackgroundId;
		
		Log.i(selectedText, "");
		this.initClickListener();
	}

	public TextOptionAdapter(Context context, String[] textArray){
		super(context, R.string.no_data, textArray);
		this.context = context;
		this.textArray = textArray;
		// The array-backed variant always uses the provider_item_bg1 drawable for the selected row
		// and provider_item_bg2 for the others.
		this.selectedBackground = this.context.getResources().getDrawable(R.drawable.provider_item_bg1);
		this.normalBackgroundId = R.drawable.provider_item_bg2;
		
		this.initClickListener();
	}
	
	private void initClickListener(){
		this.clickListener = new OptionClickListener(this);
	}
	
	public void setTextSize(float textSize){
		this.textSize = textSize;
	}
	
	/**
	 * The List takes precedence over the array. An index at or past the end changes nothing and
	 * triggers no refresh. Negative positions are not checked and throw from List.get or from
	 * array indexing.
	 */
	public void select(int position){
		if(this.items != null && position < this.items.size()){
			selectedPosition = position;
			this.selectedText = (String)this.items.get(position);
			
			this.notifyDataSetChanged();
			
		} else if (this.textArray != null && position < this.textArray.length) {
			selectedPosition = position;
			this.selectedText = this.textArray[position];
			
			this.notifyDataSetChanged();
		}
	} 
	
	public void setOnItemSelectedListener(OnItemSelectedListener listener){
		this.listener = listener;
	}
	
	/**
	 * Unlike select, this stores the position even when it is out of range, keeps the previous
	 * selectedText in that case, and never triggers a redraw.
	 */
	public void selectWithoutNotify(int position){
		selectedPosition = position;
		
		if(items != null && position < items.size()){
			selectedText = (String)this.items.get(position);
		} else if (textArray != null && position < textArray.length) {
			selectedText = this.textArray[position];
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		final TextView view;
		if(convertView == null){
			view = (TextView)LayoutInflater.from(context).inflate(R.layout.text_option, parent, false);
		} else {
			view = (TextView)convertView;
		}
		
		// OptionClickListener reads this tag back as the tapped position.
		view.setTag(position);
		String text = "";
		
		// A position outside the backing data renders as empty text.
		if(items != null) {
			if(position < this.items.size()) text = (String)items.get(position);
		} else if (textArray != null) {
			if(position < textArray.length) text = textArray[position];
		}
		
		// Any text containing 不限 is displayed as just 不限, but the full text is still used for the
		// selection match below.
		if(text.contains("不限")){
			view.setText("不限");
		} else {
			view.setText(text);
		}
		
		// textSize is 0 until setTextSize is called.
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
		
		if(this.selectedText != null && this.selectedText.equals(text)){
			view.setBackgroundDrawable(selectedBackground);
		} else {
			view.setBackgroundDrawable(context.getResources().getDrawable(this.normalBackgroundId));
		}
		
		// Padding is in raw pixels: 20 on the left and none elsewhere.
		view.setPadding(20, 0, 0, 0);
		
		view.setOnClickListener(clickListener);
		return view;
	}
}
