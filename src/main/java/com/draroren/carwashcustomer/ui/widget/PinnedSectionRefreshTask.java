/*
 * Runnable whose only action is to recompute the owning list's pinned section header.
 */
package com.draroren.carwashcustomer.ui.widget;

final class PinnedSectionRefreshTask implements Runnable {
    final PinnedSectionListView listView;

    PinnedSectionRefreshTask(PinnedSectionListView listView) {
        this.listView = listView;
    }

    public final void run() {
        this.listView.refreshPinnedSection();
    }
}
