/*
 * Splits its height into 27 equal rows, draws one index letter centred in each, and maps a touch's
 * y position to a row. chosenIndex links touching and drawing: it holds the last reported row,
 * which is drawn blue and bold. It goes back to -1 when the finger lifts, which also removes the
 * background and hides the letter view.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;

/**
 * A column of the index letters A to Z and "#" (the group of brands that start with no letter).
 * Touching or sliding over it reports the letter under the finger to the listener and shows it
 * in the letter view until the finger lifts.
 */
public final class SideBar extends View {
	static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private StringSelectListener listener;
	private TextView letterView;
	/**
	 * -1 while nothing is touched; otherwise the LETTERS index last reported.
	 */
	private int chosenIndex = -1;
	private final Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	/**
	 * The view that shows the touched letter; it is hidden until a touch.
	 */
	public void setLetterView(TextView letterView) {
		this.letterView = letterView;
		letterView.setVisibility(View.INVISIBLE);
	}

	public void setOnSelectListener(StringSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float rowHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosenIndex ? Color.BLUE : Color.DKGRAY);
			paint.setFakeBoldText(i == chosenIndex);
			// The baseline sits three quarters of the way down each row. For example, a 540 px
			// tall bar has 20 px rows, so "C" (index 2) is drawn at y = 55.
			canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * i + rowHeight * 0.75f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For example, y = 270 on a 540 px bar gives 270 / 540 * 27 = 13.5, truncated to 13, which
		// is "N". Truncation toward zero maps up to one row above the top to 0; farther out, the
		// range check below rejects the index.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			chosenIndex = -1;
			// Clears the highlight background set while touching.
			setBackgroundDrawable(null);
			if (letterView != null) {
				letterView.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
		// Set on every down and move event, so the bar stays highlighted for the whole touch.
		setBackgroundResource(R.drawable.sidebar_background);
		// Only a move onto another letter is reported.
		if (index != chosenIndex && index >= 0 && index < LETTERS.length) {
			chosenIndex = index;
			if (listener != null) {
				listener.onSelected(LETTERS[index]);
			}
			if (letterView != null) {
				letterView.setText(LETTERS[index]);
				letterView.setVisibility(View.VISIBLE);
			}
			invalidate();
		}
		// Every event is consumed, so the view keeps getting the rest of the gesture, including
		// the final up or cancel.
		return true;
	}
}
