/*
 * Callbacks that ask the owner to refresh the list or to load more items.
 */
package com.draroren.carwashcustomer.ui.widget;

public interface XListViewListener {
    public abstract void onRefresh();

    public abstract void onLoadMore();
}
