/*
 * Inflates a layout with a text label and a button into itself, then passes button clicks through
 * a TextButtonClickListener to whatever TextButtonListener is set. setTitle changes only the
 * label; the button's own text comes from the layout.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;

/**
 * A label with one button. Button clicks go to TextButtonClickListener, not to this class's
 * onClick.
 */
public final class TextButtonView extends LinearLayout implements android.view.View.OnClickListener{
	private Button button;
	TextButtonListener listener;
	private TextView textView;

	public TextButtonView(Context context) {
		super(context);
		// Inflating with this view as root adds the layout's views as its children, which is why
		// findViewById on this view finds them next.
		LayoutInflater inflate = (LayoutInflater)context.getSystemService("layout_inflater");
		
		inflate.inflate(R.layout.text_button_widget, ((ViewGroup)this));
		this.textView = ((TextView)this.findViewById(R.id.text_button_widget_text)) ;
		this.button = ((Button)this.findViewById(R.id.text_button_widget_button));
		Log.e("-----TextButtonWidget---", "---setListener----");
		// The listener is read only at click time, so setTextButtonListener may come after
		// construction as long as it comes before the first click.
		this.button.setOnClickListener(new TextButtonClickListener(this));
	}

	public final void setTextButtonListener(TextButtonListener listener) {
		this.listener = listener;
	}

	public final void setTitle(String text) {
		this.textView.setText(text);
	}
	
	/**
	 * Runs only where this object is registered as a click listener. The listener must be set
	 * first, since listener is used without a null check.
	 */
	public void onClick(View v) {
		switch(v.getId())
        {
		case R.id.text_button_widget_button:
			Log.e("-----TextButtonWidget---", "---onclick----");
			this.listener.onButtonClick();
			break;
		default:
			break;	
        }
	}
}
