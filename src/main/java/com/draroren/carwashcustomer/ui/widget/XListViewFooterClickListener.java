/*
 * Click handler that tells the owning XListView to start loading more items.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.view.View;

final class XListViewFooterClickListener implements View.OnClickListener {
    final XListView listView;

    XListViewFooterClickListener(XListView listView) {
        this.listView = listView;
    }

    public final void onClick(View v) {
        this.listView.startLoadMore();
    }
}
