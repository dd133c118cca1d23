/*
 * Lays its children out side by side, each the full size of the flow, and shows one page by
 * scrolling the view horizontally in steps of its width. refreshViews rebuilds the window of
 * children around currentAdapterIndex. Drags scroll that window, snapToScreen animates to a page
 * with the Scroller, and computeScroll makes the page the scroll stops on the new selection, which
 * rebuilds the window and updates the indicator. The auto flow posts a step to the main-thread
 * handler every three seconds and reposts itself; detaching cancels it.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.draroren.carwashcustomer.R;

import java.util.LinkedList;

/**
 * Horizontal pages, one adapter item each, swiped left and right or turned by the auto flow.
 * Only the shown page and up to sidebuffer pages on each side are kept as children.
 */
public class ViewFlow extends AdapterView<Adapter> {
	private static final int SNAP_VELOCITY = 1000;
	private static final int INVALID_SCREEN = -1;
	private static final long AUTO_FLOW_INTERVAL = 3000L;

	/**
	 * Follows the children in order: entry i is child i and holds adapter position first + i.
	 */
	private final LinkedList<View> loadedViews = new LinkedList<View>();
	/**
	 * The shown page's index among the children, and its index in the adapter.
	 */
	int currentScreenIndex;
	int currentAdapterIndex;
	Adapter adapter;
	/**
	 * Pages kept on each side of the shown one, 2 unless the sidebuffer attribute sets it, so at
	 * most five children exist.
	 */
	private int sideBuffer = 2;
	private ViewFlowDataObserver dataObserver;
	private ViewFlowListener flowIndicator;
	/**
	 * Set by initFlow: once laid out, the flow scrolls to the selected page.
	 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewFlowInitListener(this);

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private boolean dragging;
	private float lastMotionX;
	private int touchSlop;
	/**
	 * The child index a running snap will end on, or INVALID_SCREEN when no snap is pending.
	 */
	private int nextScreen = INVALID_SCREEN;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean autoFlow;
	private final Runnable autoFlowStep = new Runnable() {
		public void run() {
			if (adapter != null && adapter.getCount() > 1) {
				// The last page goes back to the first, so the flow loops.
				if (currentAdapterIndex >= adapter.getCount() - 1) {
					setSelection(0);
				} else {
					// snapToScreen clamps to the loaded children, so with a sidebuffer of 0 this
					// step leaves the page where it is.
					snapToScreen(currentScreenIndex + 1);
				}
			}
			// Reposted even when there is nothing to turn, so the loop keeps running until its
			// callbacks are removed.
			handler.postDelayed(this, AUTO_FLOW_INTERVAL);
		}
	};

	public ViewFlow(Context context) {
		super(context);
		init();
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewFlow);
		sideBuffer = a.getInt(R.styleable.ViewFlow_sidebuffer, sideBuffer);
		a.recycle();
		init();
	}

	private void init() {
		scroller = new Scroller(getContext());
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	/**
	 * Shows the selected page once the flow has its size.
	 */
	public void initFlow() {
		getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		flowIndicator = indicator;
		// The indicator takes the current position now and reads the adapter each time it
		// measures. setAdapter does not notify it, but setSelection does.
		indicator.onFlowChanged(this);
	}

	public void startAutoFlow() {
		autoFlow = true;
		// Any pending step is removed first, so repeated calls never leave two loops posted.
		handler.removeCallbacks(autoFlowStep);
		handler.postDelayed(autoFlowStep, AUTO_FLOW_INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// autoFlow stays true, so a later touch or startAutoFlow call starts the loop again.
		handler.removeCallbacks(autoFlowStep);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = newAdapter;
		if (adapter != null) {
			// Each adapter gets a new observer, and the old one has just been unregistered.
			dataObserver = new ViewFlowDataObserver(this);
			adapter.registerDataSetObserver(dataObserver);
		}
		// A new adapter always starts at its first page.
		currentAdapterIndex = 0;
		refreshViews();
	}

	@Override
	public View getSelectedView() {
		// currentScreenIndex is a child index, not an adapter position.
		return (currentScreenIndex < loadedViews.size()) ? loadedViews.get(currentScreenIndex) : null;
	}

	@Override
	public int getSelectedItemPosition() {
		return currentAdapterIndex;
	}

	@Override
	public void setSelection(int position) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// Clearing a pending snap stops computeScroll from selecting again from a stale
		// nextScreen.
		nextScreen = INVALID_SCREEN;
		scroller.forceFinished(true);
		// The position is clamped: -3 gives 0, and 10 with 4 items gives 3.
		currentAdapterIndex = Math.max(0, Math.min(position, adapter.getCount() - 1));
		refreshViews();
		if (flowIndicator != null) {
			flowIndicator.onPageSelected(currentAdapterIndex);
		}
	}

	/**
	 * Rebuilds the children around currentAdapterIndex and scrolls to it.
	 */
	void refreshViews() {
		removeAllViewsInLayout();
		loadedViews.clear();
		currentScreenIndex = 0;
		if (adapter == null || adapter.getCount() == 0) {
			requestLayout();
			return;
		}
		int count = adapter.getCount();
		// For example, 10 items with index 5 and sideBuffer 2 load positions 3 to 7, and
		// currentScreenIndex becomes 2. At index 0, positions 0 to 2 are loaded and the shown page
		// is child 0.
		currentAdapterIndex = Math.min(currentAdapterIndex, count - 1);
		int first = Math.max(0, currentAdapterIndex - sideBuffer);
		int last = Math.min(count - 1, currentAdapterIndex + sideBuffer);
		for (int i = first; i <= last; i++) {
			View child = adapter.getView(i, null, this);
			loadedViews.add(child);
			// Children are added without a layout request each; one requestLayout follows for the
			// whole batch.
			addViewInLayout(child, -1, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), true);
		}
		currentScreenIndex = currentAdapterIndex - first;
		requestLayout();
		// Before the first layout getWidth is 0, so this scroll lands at 0; initFlow re-aligns the
		// view once the width is known.
		scrollTo(currentScreenIndex * getWidth(), 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child is measured to exactly the flow's own size, whatever its layout params say.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children sit at x = 0, w, 2w, and so on, so page k is shown at scrollX = k * width.
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Pages may take clicks themselves; a horizontal drag is taken over from them.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastMotionX = ev.getX();
				// A down event during a running snap is intercepted at once, so the touch takes
				// over the moving pages.
				dragging = !scroller.isFinished();
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
					dragging = true;
				}
				break;
			default:
				break;
		}
		// Once this returns true, the rest of the gesture goes to onTouchEvent, which resets
		// dragging on up or cancel.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				lastMotionX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				// A finger moving left gives a positive delta, which scrolls toward later pages.
				int deltaX = (int) (lastMotionX - x);
				if (!dragging && Math.abs(deltaX) > touchSlop) {
					dragging = true;
				}
				if (dragging) {
					lastMotionX = x;
					// The scroll is clamped so it stays between the first and the last loaded
					// child.
					int max = (getChildCount() - 1) * getWidth();
					scrollTo(Math.max(0, Math.min(max, getScrollX() + deltaX)), 0);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Velocity is in pixels per second; a positive value is a swipe to the right,
				// toward the previous page.
				velocityTracker.computeCurrentVelocity(1000);
				int velocityX = (int) velocityTracker.getXVelocity();
				if (velocityX > SNAP_VELOCITY && currentScreenIndex > 0) {
					snapToScreen(currentScreenIndex - 1);
				} else if (velocityX < -SNAP_VELOCITY && currentScreenIndex < getChildCount() - 1) {
					snapToScreen(currentScreenIndex + 1);
				} else if (getWidth() > 0) {
					// Without a fling, the page covering more than half the view wins. For
					// example, width 400 and scrollX 650 give (650 + 200) / 400 = 2.
					snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
				}
				velocityTracker.recycle();
				velocityTracker = null;
				dragging = false;
				// A touch restarts the wait before the next automatic page.
				if (autoFlow) {
					startAutoFlow();
				}
				break;
			default:
				break;
		}
		return true;
	}

	private void snapToScreen(int whichScreen) {
		nextScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = nextScreen * getWidth() - getScrollX();
		// The duration in ms is twice the distance in pixels: 200 px takes 400 ms, and a page
		// already in place takes 0 ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (nextScreen != INVALID_SCREEN) {
			// The page the scroll ended on becomes the selection, with fresh neighbours.
			int position = currentAdapterIndex + nextScreen - currentScreenIndex;
			// position turns the child index back into an adapter position. For example, adapter
			// index 5 shown as child 2, with a snap ending on child 3, gives 6. Ending on the same
			// page rebuilds nothing.
			nextScreen = INVALID_SCREEN;
			if (position != currentAdapterIndex) {
				setSelection(position);
			}
		}
	}
}
