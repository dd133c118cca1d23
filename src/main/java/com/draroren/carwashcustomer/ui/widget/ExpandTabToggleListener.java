/*
 * Handles taps on an ExpandTabView's toggle buttons. It unchecks any other checked button, records
 * the tapped tab's index, then toggles that tab.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.view.View;
import android.widget.ToggleButton;

final class ExpandTabToggleListener implements View.OnClickListener {
    final ExpandTabView tabView;

    ExpandTabToggleListener(ExpandTabView tabView) {
        this.tabView = tabView;
    }

    public final void onClick(View v) {
        ToggleButton tb = (ToggleButton) v;
        // Tapping the same button again leaves its checked state to the toggle itself.
        if ((this.tabView.selectedButton != null)
                && (this.tabView.selectedButton != tb))
            this.tabView.selectedButton.setChecked(false);
        this.tabView.selectedButton = tb;
        // Each tab button's tag must hold its Integer index, or this cast fails.
        this.tabView.selectedTab = ((Integer) this.tabView.selectedButton
                .getTag()).intValue();
        this.tabView.toggleSelectedTab();
        if ((this.tabView.selectListener != null) && (tb.isChecked())) {
            ExpandTabSelectListener listener = this.tabView.selectListener;
            int position = this.tabView.selectedTab;
        }
    }
}
