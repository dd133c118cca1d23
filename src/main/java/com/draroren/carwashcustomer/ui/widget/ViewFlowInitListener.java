/*
 * One-shot layout listener. After the first global layout it unregisters ViewFlow's
 * layoutListener, then moves to the remembered adapter index.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.view.ViewTreeObserver;

final class ViewFlowInitListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ViewFlow viewFlow;

    ViewFlowInitListener(ViewFlow viewFlow) {
        this.viewFlow = viewFlow;
    }

    @Override
    public final void onGlobalLayout() {
        viewFlow.getViewTreeObserver().removeGlobalOnLayoutListener(viewFlow.layoutListener);
        viewFlow.setSelection(viewFlow.currentAdapterIndex);
    }

}
