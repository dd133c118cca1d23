/*
 * Handles a tap on a FilterDropDown's first-level group list. It replaces the second-level items
 * with the chosen group's entries and records the group index.
 */
package com.draroren.carwashcustomer.ui.widget;

import java.util.Collection;

import com.draroren.carwashcustomer.ui.widget.adapter.OnItemSelectedListener;

final class FirstLevelSelectListener implements OnItemSelectedListener {
    final FilterDropDown owner;

    FirstLevelSelectListener(FilterDropDown owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position) {
        // Only position 0 is reported to the listener straight away, using its group name. Other
        // groups are reported after a second-level pick.
        if (position == 0 && owner.listener!=null) {
            owner.listener.onAreaSelected(owner, (String) owner.groupNames.get(position));
        }
        // An out-of-range position leaves the current items and selection unchanged.
        if (position < owner.groups.size()) {
            owner.currentItems.clear();
            owner.currentItems.addAll((Collection) owner.groups.get(position));
            owner.itemAdapter.notifyDataSetChanged();
            owner.listView.setSelection(0);
            owner.selectedGroup = position;
        }
    }
}
