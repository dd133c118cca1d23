/*
 * Handles a tap in a FilterDropDown's second-level list. It stores the item, then reports the
 * selected group's area name, a space and the item; for example, area A and item B give "A B".
 */
package com.draroren.carwashcustomer.ui.widget;

import com.draroren.carwashcustomer.core.model.Area;
import com.draroren.carwashcustomer.ui.widget.adapter.OnItemSelectedListener;

final class SecondLevelSelectListener implements OnItemSelectedListener {
    final FilterDropDown owner;

    SecondLevelSelectListener(FilterDropDown owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position) {

        owner.selectedItem = (String) owner.currentItems.get(position);
        if (owner.listener != null) {
            owner.listener.onAreaSelected(owner, ((Area) owner.areas.get(owner.selectedGroup)).getName() + " " + owner.selectedItem);
        }
    }
}
