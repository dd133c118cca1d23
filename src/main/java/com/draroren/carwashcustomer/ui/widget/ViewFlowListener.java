/*
 * Receives the newly selected page position and notice that the flow has changed.
 */
package com.draroren.carwashcustomer.ui.widget;

public interface ViewFlowListener extends ViewFlowListenerBase{
	public  void onPageSelected(int position);
    public  void onFlowChanged(ViewFlow vf);
}
