/*
 * Reacts to adapter changes in a ViewFlow. It first looks for the currently shown child among the
 * adapter items, then rebuilds the views.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.database.DataSetObserver;
import android.view.View;

final class ViewFlowDataObserver extends DataSetObserver {

    final ViewFlow viewFlow;

    ViewFlowDataObserver(ViewFlow viewFlow) {
        this.viewFlow = viewFlow;
    }

    @Override
    public final void onChanged() {
        View current = viewFlow.getChildAt(viewFlow.currentScreenIndex);
        // If the shown child is missing or matches no item, currentAdapterIndex keeps its old
        // value.
        if (current != null) {
            // Keep the adapter index pointing at the item that is currently shown
            for (int j = 0; j < viewFlow.adapter.getCount(); j++)
                if (current.equals(viewFlow.adapter.getItem(j))) {
                    viewFlow.currentAdapterIndex = j;
                    break;
                }
        }
        viewFlow.refreshViews();
    }

    /**
     * Invalidation is ignored; only onChanged rebuilds the views.
     */
    @Override
    public final void onInvalidated() {
    }
}
