/*
 * Declares no methods. ExpandTabView stores an instance as its selection listener.
 */
package com.draroren.carwashcustomer.ui.widget;

public interface ExpandTabSelectListener {
}
