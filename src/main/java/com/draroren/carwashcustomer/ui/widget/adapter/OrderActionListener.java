/*
 * Callback ConsumedOrderAdapter invokes with the row position whose action button was tapped.
 */
package com.draroren.carwashcustomer.ui.widget.adapter;

public interface OrderActionListener {
	void onItemAction(int position);
}
