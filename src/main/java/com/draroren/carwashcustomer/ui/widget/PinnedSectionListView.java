/*
 * Keeps a measured copy of the current section's header and draws it over the top of the list
 * after the rows, shifted up while the next header pushes into it. refreshPinnedSection rebuilds
 * the copy from the first visible row by calling clearPinnedSection, findSectionPosition and
 * pinSection in turn. setAdapter moves the data observer to the new adapter and drops the copy.
 * The header view is rebuilt only when the section changes; otherwise only its offset is
 * recomputed.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List whose section header rows (the view types its PinnedSectionAdapter marks as pinned) stay
 * drawn at the top while their section scrolls under them; the next header pushes the pinned
 * one up. It adds no header views, so positions are the adapter's own.
 */
public class PinnedSectionListView extends ListView {
	/**
	 * Set through the overridden setOnScrollListener; may be null.
	 */
	OnScrollListener delegateOnScrollListener;
	private final PinnedSectionDataObserver dataObserver = new PinnedSectionDataObserver(this);
	private ListAdapter observedAdapter;
	/**
	 * The copy of the section header that is drawn at the top, or null.
	 */
	private ItemHolder pinnedSection;
	// Negative while the next section header pushes the pinned one up.
	private int translateY;

	public PinnedSectionListView(Context context) {
		super(context);
		// The superclass method is called directly because this class's override only stores a
		// delegate.
		super.setOnScrollListener(new PinnedSectionScrollListener(this));
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(new PinnedSectionScrollListener(this));
	}

	/**
	 * Whether rows of this view type are section headers.
	 */
	static boolean isItemViewTypePinned(ListAdapter adapter, int viewType) {
		// ListView wraps its adapter in a HeaderViewListAdapter when header or footer views are
		// added, so the wrapped adapter is checked instead.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return (adapter instanceof PinnedSectionAdapter)
				&& ((PinnedSectionAdapter) adapter).isItemViewTypePinned(viewType);
	}

	/**
	 * The view's own listener stays installed and hands every event on to this one.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		delegateOnScrollListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The observer is registered with at most one adapter at a time. The pinned copy belongs
		// to the old data, so it is dropped.
		if (observedAdapter != null) {
			observedAdapter.unregisterDataSetObserver(dataObserver);
		}
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		observedAdapter = adapter;
		clearPinnedSection();
		super.setAdapter(adapter);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
		// The restored scroll position is only laid out later.
		post(new PinnedSectionRefreshTask(this));
	}

	/**
	 * The header position of the section that holds this position, or -1.
	 */
	int findSectionPosition(int position) {
		ListAdapter adapter = getAdapter();
		// A position past the end gives -1, and so does a negative one, since the loop then never
		// runs. For example, with headers at 0 and 5, positions 5 to 9 give 5.
		if (adapter == null || position >= adapter.getCount()) {
			return -1;
		}
		for (int i = position; i >= 0; i--) {
			if (isItemViewTypePinned(adapter, adapter.getItemViewType(i))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Pins the header at section, then moves it up while the next header, among the visible rows,
	 * reaches it.
	 */
	void pinSection(int section, int firstVisible, int visibleCount) {
		// Scrolling within one section reuses the measured copy. refreshPinnedSection clears it
		// first, so changed data still gets a new copy.
		if (pinnedSection == null || pinnedSection.position != section) {
			createPinnedSection(section);
		}
		ListAdapter adapter = getAdapter();
		translateY = 0;
		// The copy's bottom edge in list coordinates. For example, a 40 px header under 8 px top
		// padding ends at 48, and a next header whose top is at 30 gives translateY = -18, lifting
		// the copy by 18 px.
		int pinnedBottom = pinnedSection.view.getHeight() + getPaddingTop();
		for (int i = firstVisible + 1; i < firstVisible + visibleCount && i < adapter.getCount(); i++) {
			if (isItemViewTypePinned(adapter, adapter.getItemViewType(i))) {
				// Children are numbered from the first visible row, so adapter position i is child
				// i - firstVisible. Only the first following header counts, hence the break.
				View next = getChildAt(i - firstVisible);
				if (next != null && next.getTop() < pinnedBottom) {
					translateY = next.getTop() - pinnedBottom;
				}
				break;
			}
		}
		invalidate();
	}

	private void createPinnedSection(int section) {
		// The old copy is passed as the convertView so the adapter may reuse it.
		View recycled = (pinnedSection == null) ? null : pinnedSection.view;
		View view = getAdapter().getView(section, recycled, this);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		int heightSpec;
		// A fixed layout height is used exactly; otherwise the header measures to its natural
		// height. The width is always the list's inner width.
		if (params != null && params.height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		// The copy is laid out at 0,0 because dispatchDraw moves the canvas to the padding corner
		// before drawing it.
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		ItemHolder holder = new ItemHolder();
		holder.position = section;
		holder.itemId = getAdapter().getItemId(section);
		holder.view = view;
		pinnedSection = holder;
	}

	void clearPinnedSection() {
		if (pinnedSection != null) {
			pinnedSection = null;
			invalidate();
		}
	}

	/**
	 * Rebuilds the pinned copy for the rows now shown, after the data changed.
	 */
	void refreshPinnedSection() {
		clearPinnedSection();
		ListAdapter adapter = getAdapter();
		// Nothing is pinned for an empty adapter, or before any row has been laid out.
		if (adapter == null || adapter.getCount() == 0 || getChildCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		int section = findSectionPosition(first);
		if (section >= 0) {
			// The child count serves as the number of visible rows.
			pinSection(section, first, getChildCount());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedSection != null) {
			View view = pinnedSection.view;
			canvas.save();
			// The clip is set before the shift, at the copy's unshifted place. When translateY is
			// negative, the part lifted above the top padding is cut off instead of being drawn
			// over the padding.
			canvas.clipRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + view.getWidth(),
					getPaddingTop() + view.getHeight());
			canvas.translate(getPaddingLeft(), getPaddingTop() + translateY);
			view.draw(canvas);
			canvas.restore();
		}
	}
}
