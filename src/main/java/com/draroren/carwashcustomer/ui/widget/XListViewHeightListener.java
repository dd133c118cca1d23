/*
 * One-shot layout listener that stores the header content's measured height on XListView, then
 * unregisters itself so later layouts do not overwrite it.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.view.ViewTreeObserver;

final class XListViewHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    XListViewHeightListener(XListView listView) {
        this.listView = listView;
    }

    public final void onGlobalLayout() {
        listView.headerHeight = listView.headerContent.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
