/*
 * Builds a horizontal layout holding one fixed-size knob image and uses the layout's horizontal
 * gravity as the switch position: left is off, right is on. A tap animates the knob across the
 * free width and hands this view to the animation's listener. updateSwitchState derives checked
 * from the gravity last set and calls both listeners, so checked keeps its old value until that
 * happens. setChecked sets the gravity and the state directly and reports nothing.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draroren.carwashcustomer.R;

/**
 * An on/off switch: a slider that sits right when on and left when off. The owner sets the
 * track as this view's background. A tap slides it across; once the slide ends, the new state is
 * read from the side it rests on and reported to the listeners.
 */
public final class SwitchView extends LinearLayout implements View.OnClickListener {
	private static final long SLIDE_DURATION = 200L;
	private static final int KNOB_SIZE_DP = 26;
	private static final int KNOB_MARGIN_DP = 2;

	/**
	 * Receives the new state after a tap.
	 */
	public interface OnToggleListener {
		void onToggle(boolean on);
	}

	View slider;
	private boolean checked;
	/**
	 * Recorded by the setGravity override; updateSwitchState reads it back.
	 */
	private int sliderGravity;
	private OnToggleListener toggleListener;
	private BooleanToggleListener switchChangeListener;

	public SwitchView(Context context) {
		super(context);
		init(context);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		// A wrapped switch is twice as wide as its slider, so the slider has room to move.
		float density = getResources().getDisplayMetrics().density;
		int knobSize = (int) (KNOB_SIZE_DP * density);
		int margin = (int) (KNOB_MARGIN_DP * density);
		// For example, at density 2 the knob is 52 px with 4 px margins, so the switch is at least
		// 120 by 60 px.
		setMinimumWidth(2 * (knobSize + 2 * margin));
		setMinimumHeight(knobSize + 2 * margin);
		ImageView knob = new ImageView(context);
		knob.setImageResource(R.drawable.switch_mask);
		knob.setScaleType(ImageView.ScaleType.FIT_XY);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(knobSize, knobSize);
		params.setMargins(margin, margin, margin, margin);
		params.gravity = Gravity.CENTER_VERTICAL;
		addView(knob, params);
		slider = knob;
		// The switch starts off, with the knob at the left.
		setGravity(Gravity.LEFT);
		setOnClickListener(this);
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * Places the slider at once, without an animation and without telling the listeners.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		// Stops a running slide so the knob is drawn straight away on the new side.
		slider.clearAnimation();
		setGravity(checked ? Gravity.RIGHT : Gravity.LEFT);
	}

	public void setOnToggleListener(OnToggleListener listener) {
		this.toggleListener = listener;
	}

	public void setOnSwitchChangeListener(BooleanToggleListener listener) {
		this.switchChangeListener = listener;
	}

	@Override
	public void onClick(View v) {
		// A disabled switch ignores taps; setChecked still works on it.
		if (!isEnabled()) {
			return;
		}
		// The knob's travel is the inner width minus the knob and a margin on each side; the left
		// margin is used for both because all four margins are equal. For example, 120 px wide
		// with no padding, a 52 px knob and 4 px margins gives 60 px.
		int distance = getWidth() - getPaddingLeft() - getPaddingRight() - slider.getWidth()
				- 2 * ((LinearLayout.LayoutParams) slider.getLayoutParams()).leftMargin;
		Animation slide;
		// Off: the slider starts at the left and moves right (SwitchLeftAnimListener then
		// places it right); on: the reverse.
		if (!checked) {
			slide = new TranslateAnimation(0, distance, 0, 0);
			slide.setAnimationListener(new SwitchLeftAnimListener(this));
		} else {
			slide = new TranslateAnimation(0, -distance, 0, 0);
			slide.setAnimationListener(new SwitchRightAnimListener(this));
		}
		// A TranslateAnimation only moves where the knob is drawn; its place in the layout stays
		// put until the gravity changes.
		slide.setDuration(SLIDE_DURATION);
		slider.startAnimation(slide);
	}

	@Override
	public void setGravity(int gravity) {
		super.setGravity(gravity);
		// The gravity is stored after the superclass applies it, so any later updateSwitchState
		// sees the side the knob now sits on.
		sliderGravity = gravity;
	}

	/**
	 * Takes the state from the side the slider now rests on and reports it.
	 */
	void updateSwitchState() {
		// Only the horizontal bits are compared, so RIGHT combined with a vertical gravity still
		// reads as on.
		checked = (sliderGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
		if (toggleListener != null) {
			toggleListener.onToggle(checked);
		}
		if (switchChangeListener != null) {
			switchChangeListener.onToggled(checked);
		}
	}
}
