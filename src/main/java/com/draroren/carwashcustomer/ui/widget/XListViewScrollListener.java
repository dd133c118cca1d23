/*
 * Scroll listener type that adds no methods to AbsListView.OnScrollListener.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.widget.AbsListView;

public interface XListViewScrollListener extends AbsListView.OnScrollListener {
}
