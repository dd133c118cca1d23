/*
 * Recomputes a PinnedSectionListView's pinned header whenever its adapter data changes or is
 * invalidated, so an outdated header is not shown.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.database.DataSetObserver;

final class PinnedSectionDataObserver extends DataSetObserver {
    final PinnedSectionListView listView;

    PinnedSectionDataObserver(PinnedSectionListView listView) {
        this.listView = listView;
    }

    public final void onChanged() {
        this.listView.refreshPinnedSection();
    }

    public final void onInvalidated() {
        this.listView.refreshPinnedSection();
    }
}
