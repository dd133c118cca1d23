/*
 * Scroll listener for PinnedSectionListView. It first forwards every event to any delegate
 * listener, then decides which section header to pin for the first visible row.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.widget.AbsListView;
import android.widget.ListAdapter;

final class PinnedSectionScrollListener implements AbsListView.OnScrollListener {
    final PinnedSectionListView listView;

    PinnedSectionScrollListener(PinnedSectionListView listView) {
        this.listView = listView;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (this.listView.delegateOnScrollListener != null)
            this.listView.delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        ListAdapter adapter = this.listView.getAdapter();
        // With no adapter or no visible rows there is nothing to pin, and the current pin is left
        // as it is.
        if ((adapter == null) || (visibleItemCount == 0))
            return;
        if (PinnedSectionListView.isItemViewTypePinned(adapter, adapter.getItemViewType(firstVisibleItem))) {
            // A header row that sits exactly at the top padding needs no pinned copy. Once it
            // starts to scroll off, it gets pinned.
            if (this.listView.getChildAt(0).getTop() != this.listView
                    .getPaddingTop())
                this.listView.pinSection(firstVisibleItem, firstVisibleItem,
                        visibleItemCount);
            else
                this.listView.clearPinnedSection();
        } else {
            // For an ordinary row, find its section. A negative result means no section was found,
            // so the pin is cleared.
            int section = this.listView.findSectionPosition(firstVisibleItem);
            if (section >= 0)
                this.listView.pinSection(section, firstVisibleItem, visibleItemCount);
            else
                this.listView.clearPinnedSection();
        }
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.listView.delegateOnScrollListener != null)
            this.listView.delegateOnScrollListener.onScrollStateChanged(view, scrollState);
    }
}
