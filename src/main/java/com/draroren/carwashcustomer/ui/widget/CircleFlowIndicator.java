/*
 * Draws a row of dots for the pages of the ViewFlow it is attached to, marks the current page, and
 * measures itself to fit the dots. The flow drives it: onFlowChanged attaches the flow and takes
 * its position, and onPageSelected moves the mark and makes the view visible again. Both restart
 * the fade timer through resetTimer, which does nothing unless fadeOutTime is positive. The page
 * count is read from the flow's adapter each time the view measures or draws.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.draroren.carwashcustomer.R;

/**
 * One dot per page of a ViewFlow, the shown page's dot drawn in the active colour. With a fadeOut
 * time (ms) set, the dots fade out that long after the last page change.
 */
public class CircleFlowIndicator extends View implements ViewFlowListener {
	/**
	 * The attribute value for outlined dots; any other type value gives filled dots.
	 */
	private static final int STYLE_STROKE = 1;

	private float radius;
	private float activeRadius;
	private float circleSeparation;
	private boolean centered;
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewFlow viewFlow;
	private int currentPosition;
	private IndicatorFadeTask fadeTask;

	int fadeOutTime;
	Animation animation;
	AnimationListener animationListener = new AnimationListener() {
		public void onAnimationEnd(Animation anim) {
			// GONE rather than INVISIBLE, so the faded indicator also gives up its layout space
			// until onPageSelected shows it again.
			setVisibility(View.GONE);
		}

		public void onAnimationRepeat(Animation anim) {
		}

		public void onAnimationStart(Animation anim) {
		}
	};

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		activePaint.setColor(a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF));
		inactivePaint.setColor(a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x88FFFFFF));
		// By default the radius is 4 dp, the active radius equals it, and the gap is two radii. At
		// density 2 each dot is 16 px wide with 16 px between dots.
		radius = a.getDimension(R.styleable.CircleFlowIndicator_radius, 4 * density);
		activeRadius = a.getDimension(R.styleable.CircleFlowIndicator_activeRadius, radius);
		circleSeparation = a.getDimension(R.styleable.CircleFlowIndicator_circleSeparation, 2 * radius);
		centered = a.getBoolean(R.styleable.CircleFlowIndicator_centered, false);
		fadeOutTime = a.getInt(R.styleable.CircleFlowIndicator_fadeOut, 0);
		int activeType = a.getInt(R.styleable.CircleFlowIndicator_activeType, 0);
		// Unless the attributes say otherwise, the active dot is filled (type 0) and the others
		// are outlined.
		int inactiveType = a.getInt(R.styleable.CircleFlowIndicator_inactiveType, STYLE_STROKE);
		a.recycle();
		activePaint.setStyle(activeType == STYLE_STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
		inactivePaint.setStyle(inactiveType == STYLE_STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
	}

	private int pageCount() {
		// With no flow or no adapter the count is zero, so nothing is drawn and only the padding
		// and one dot's height are measured.
		return (viewFlow == null || viewFlow.getAdapter() == null) ? 0 : viewFlow.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = pageCount();
		// distance is the step from one dot centre to the next. left is the first dot's centre,
		// inset by the larger radius so a bigger active dot is not cut off.
		float distance = 2 * radius + circleSeparation;
		float left = getPaddingLeft() + Math.max(radius, activeRadius);
		if (centered) {
			// Shifts the row by half the free width; the row spans count * distance -
			// circleSeparation. For example, 3 dots of radius 4 with separation 8 give distance 16
			// and a 40 px row, so in a 100 px view with no padding the row moves right by 30.
			left += (getWidth() - getPaddingLeft() - getPaddingRight() - (count * distance - circleSeparation)) / 2;
		}
		float cy = getPaddingTop() + Math.max(radius, activeRadius);
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * distance, cy, radius, inactivePaint);
		}
		if (count > 0) {
			// The active dot is drawn after the loop, so it sits on top of that page's inactive
			// dot.
			canvas.drawCircle(left + currentPosition * distance, cy, activeRadius, activePaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = pageCount();
		float size = 2 * Math.max(radius, activeRadius);
		// Each dot gets a full step, plus one largest diameter. Both sizes add 1 px so that
		// truncating the float cannot cut off a dot. resolveSize lets an exact or at-most spec
		// override the result.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * (2 * radius + circleSeparation)
				+ size) + 1;
		int height = (int) (getPaddingTop() + getPaddingBottom() + size) + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	public void onPageSelected(int position) {
		currentPosition = position;
		setVisibility(View.VISIBLE);
		// Showing the view and then restarting the timer keeps the dots up for the full fadeOut
		// time after every page change.
		resetTimer();
		invalidate();
	}

	public void onFlowChanged(ViewFlow vf) {
		viewFlow = vf;
		currentPosition = vf.getSelectedItemPosition();
		resetTimer();
		// A layout is requested because the new flow may have a different page count, and with it
		// a different measured width.
		requestLayout();
		invalidate();
	}

	/**
	 * Starts the wait before the fade, or restarts a running one; only when a fadeOut time is set.
	 */
	private void resetTimer() {
		if (fadeOutTime <= 0) {
			return;
		}
		// Only one task is kept. A new one starts only when none exists or the stored one reports
		// that it is no longer running, so waits never overlap.
		if (fadeTask == null || !fadeTask.running) {
			fadeTask = new IndicatorFadeTask(this, (byte) 0);
			// Its own thread, so the wait does not hold up the app's other tasks.
			fadeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			fadeTask.reset();
		}
	}
}
