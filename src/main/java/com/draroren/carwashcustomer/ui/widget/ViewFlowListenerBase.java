/*
 * Empty base interface that ViewFlowListener extends. It declares no methods.
 */
package com.draroren.carwashcustomer.ui.widget;

public interface ViewFlowListenerBase {
}
