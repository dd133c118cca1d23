/*
 * Click handler shared by every row of a TextOptionAdapter: it reads the row position from the
 * view's tag, selects that row, then passes the position on to the adapter's listener.
 */
package com.draroren.carwashcustomer.ui.widget.adapter;

import android.view.View;

final class OptionClickListener implements View.OnClickListener {
	final TextOptionAdapter adapter;
	
	OptionClickListener(TextOptionAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
    public final void onClick(View view) {
		// The tag holds the Integer position that TextOptionAdapter.getView stored on the row.
		this.adapter.selectedPosition = (Integer)view.getTag();
		this.adapter.select(this.adapter.selectedPosition);
		
		if(this.adapter.listener != null){
			this.adapter.listener.onItemSelected(this.adapter.selectedPosition);
		}
    }
}
