/*
 * Maps a selected adapter position to its option string, stores that string on the owning
 * DropDownMenu and passes both to the menu's listener.
 */
package com.draroren.carwashcustomer.ui.widget;

import com.draroren.carwashcustomer.ui.widget.adapter.OnItemSelectedListener;

final class DropDownItemClickListener implements OnItemSelectedListener {
    final DropDownMenu dropDown;
    private final String[] items;

    DropDownItemClickListener(DropDownMenu dropDown, String[] items) {
        this.dropDown = dropDown;
        this.items = items;
    }

    @Override
    public final void onItemSelected(int position) {
        // While no listener is set, nothing changes, not even selectedItem.
        if (dropDown.itemListener != null) {
            dropDown.selectedItem = this.items[position];
            dropDown.itemListener.onItemSelected(dropDown, position,
                    this.items[position]);
        }
    }
}
