/*
 * Follows a finger drag: at the list's top it grows the header's visible height, and at its bottom
 * it grows the footer's bottom margin. In both cases the view moves by the finger travel divided
 * by OFFSET_RATIO. On release, a header pulled past headerHeight starts a refresh, and a footer
 * pulled past PULL_LOAD_MORE_DELTA starts a load. The header or footer is then animated back by
 * one Scroller that computeScroll steps on each frame, into whichever view scrollBack names. While
 * refreshing or loadingMore is set, no second trigger fires until the owner calls stopRefresh or
 * stopLoadMore.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.draroren.carwashcustomer.R;

/**
 * List with pull-to-refresh (a header pulled down past its own height) and load-more (a footer
 * pulled up, or tapped). The owner's XListViewListener starts the loading, and the owner ends it
 * with stopRefresh and stopLoadMore.
 */
public final class XListView extends ListView {
    // Finger travel is divided by this, so the header and footer follow at a slower pace.
    private static final float OFFSET_RATIO = 1.8F;
    // The footer must be pulled up this far (px) before a release loads more.
    private static final int PULL_LOAD_MORE_DELTA = 50;
    private static final int SCROLL_DURATION = 400;
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;

    /**
     * -1 means no point is recorded for the gesture yet. onTouchEvent sets it from the first event
     * and resets it on every action other than down and move.
     */
    private float lastY = -1;
    /**
     * The header and footer share this Scroller, so starting one animation replaces the other.
     * scrollBack records which view the running animation writes into.
     */
    private Scroller scroller;
    private int scrollBack;
    private XListViewListener listener;

    private XListViewHeader header;
    View headerContent;
    /**
     * The laid-out height of the header content, measured once by XListViewHeightListener.
     */
    int headerHeight;
    /**
     * Set on a release past headerHeight and cleared only by stopRefresh; while it is set the
     * header keeps state 2 and resetHeaderHeight settles at full height instead of 0.
     */
    private boolean refreshing = false;

    private XListViewFooter footer;
    private boolean loadMoreEnabled = false;
    private boolean loadingMore = false;
    private boolean footerAdded = false;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        header = new XListViewHeader(context);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        // Neither the header nor the footer is a row: tapping them reports no item click.
        addHeaderView(header, null, false);
        footer = new XListViewFooter(context);
        // The footer stays hidden until setPullLoadEnable(true), even after setAdapter attaches
        // it.
        footer.hide();
        // headerHeight is 0 until this listener runs, so before the first layout any header height
        // above 0 counts as past the threshold.
        getViewTreeObserver().addOnGlobalLayoutListener(new XListViewHeightListener(this));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes last, after every header, so it is added once the adapter is given.
        if (!footerAdded) {
            // Set before adding, so a later call to setAdapter swaps the adapter without adding a
            // second footer.
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the footer and lets it load more, or hides it. Tasks turn it on after a full page.
     */
    public void setPullLoadEnable(boolean enable) {
        loadMoreEnabled = enable;
        if (!enable) {
            footer.hide();
            footer.setOnClickListener(null);
        } else {
            // Clearing loadingMore lets a footer left in the middle of a load be pulled or tapped
            // again once it is re-enabled.
            loadingMore = false;
            footer.show();
            footer.setState(0);
            footer.setOnClickListener(new XListViewFooterClickListener(this));
        }
    }

    public void setLoadMoreEnabled(boolean enable) {
        setPullLoadEnable(enable);
    }

    /**
     * Ends a refresh; does nothing when none is running, so it may always be called.
     */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            resetHeaderHeight();
        }
    }

    public void finishRefresh() {
        stopRefresh();
    }

    /**
     * Ends a load-more; does nothing when none is running.
     */
    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footer.setState(0);
        }
    }

    public void finishLoadMore() {
        stopLoadMore();
    }

    /**
     * loadingMore is set before the listener runs, so releases during the load skip startLoadMore;
     * the footer stays in state 2 until stopLoadMore.
     */
    void startLoadMore() {
        loadingMore = true;
        footer.setState(2);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * delta is negative when the finger moves up, which shrinks the header. State 1 is shown only
     * while the height exceeds headerHeight, which is the same test the release uses.
     * setSelection(0) keeps row 0 at the top so the growing header stays in view instead of the
     * rows scrolling.
     */
    private void updateHeaderHeight(float delta) {
        header.setVisibleHeight((int) delta + header.getVisibleHeight());
        if (!refreshing) {
            header.setState(header.getVisibleHeight() > headerHeight ? 1 : 0);
        }
        setSelection(0);
    }

    /**
     * Scrolls the header back: to its full height while refreshing, else out of sight.
     */
    private void resetHeaderHeight() {
        int height = header.getVisibleHeight();
        // With headerHeight 120 and no refresh running, a height of 200 scrolls by -200 to 0.
        // While refreshing, a height of 200 scrolls by -80 to 120, and a height of 90 stays as it
        // is. A height of 0 has nothing to animate.
        if (height == 0 || (refreshing && height <= headerHeight)) {
            return;
        }
        int finalHeight = (refreshing && height > headerHeight) ? headerHeight : 0;
        scrollBack = SCROLL_BACK_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    /**
     * The caller passes upward travel as a positive delta. Starting from a margin of 30, a delta
     * of 25 gives 55, which is over 50, so the footer shows state 1. While load-more is off or a
     * load is running, the margin still follows the finger but the state is left alone.
     */
    private void updateFooterHeight(float delta) {
        int height = footer.getBottomMargin() + (int) delta;
        if (loadMoreEnabled && !loadingMore) {
            footer.setState(height > PULL_LOAD_MORE_DELTA ? 1 : 0);
        }
        footer.setBottomMargin(height);
    }

    /**
     * Only a positive margin is animated back, always to 0; the footer has no resting height the
     * way a refreshing header has.
     */
    private void resetFooterHeight() {
        int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            scrollBack = SCROLL_BACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A move that arrives with no recorded down then measures zero travel, instead of travel
        // from -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header wins whenever row 0 is visible and the header is already open or the
                // finger moves down. A downward move of 90px grows the header by 50px (90 / 1.8).
                // getCount includes the header and footer, so the footer branch needs the footer
                // itself to be in view.
                if (getFirstVisiblePosition() == 0
                        && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                } else if (getLastVisiblePosition() == getCount() - 1
                        && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RATIO);
                }
                break;
            // UP, CANCEL and every other action count as a release. refreshing is set before
            // resetHeaderHeight, so the header settles at its full height rather than closing.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (!refreshing && header.getVisibleHeight() > headerHeight) {
                        refreshing = true;
                        header.setState(2);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == getCount() - 1) {
                    if (loadMoreEnabled && !loadingMore
                            && footer.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event always reaches ListView as well, so ordinary scrolling, flinging and row
        // clicks keep working during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // ListView calls this while drawing. The invalidate after startScroll starts the frames,
        // and postInvalidate keeps them coming until the Scroller reaches its target value.
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLL_BACK_HEADER) {
                header.setVisibleHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }
}
