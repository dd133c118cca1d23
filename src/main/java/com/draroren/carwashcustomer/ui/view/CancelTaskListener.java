/*
 * Cancels the given BaseTask, with interruption, when the user cancels its loading dialog, for
 * example with the back key.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.DialogInterface;

/**
 * 异步任务取消监听
 * 
 * @Class CancelTaskListener
 */
final class CancelTaskListener implements DialogInterface.OnCancelListener {

	final BaseTask task;

	CancelTaskListener(BaseTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}
