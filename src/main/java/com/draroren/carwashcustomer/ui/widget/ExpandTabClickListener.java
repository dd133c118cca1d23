/*
 * Click handler that collapses the owning ExpandTabView whenever the bound view is clicked.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.view.View;

final class ExpandTabClickListener implements View.OnClickListener {
    final ExpandTabView tabView;

    ExpandTabClickListener(ExpandTabView tabView) {
        this.tabView = tabView;
    }

    public final void onClick(View v) {
        this.tabView.collapse();
    }
}
