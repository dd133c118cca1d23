/*
 * Base for the screens' background jobs. onPreExecute checks for a connected network, fetches the
 * application's Repository into dataService, and builds a LoadingDialog from message and
 * cancelable. The dialog is shown only when showDialog is set. Subclasses make the remote call in
 * doInBackground through dataService, store any ApiException in error, and call
 * super.onPostExecute first so the dialog closes before they use the result. Without a connection
 * a long toast appears and the task cancels itself, so AsyncTask calls onCancelled instead of
 * onPostExecute.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import com.draroren.carwashcustomer.CarWashEmplApplication;
import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.data.Repository;
import com.draroren.carwashcustomer.ui.widget.LoadingDialog;
import com.draroren.carwashcustomer.utils.LogUtil;

public abstract class BaseTask extends AsyncTask<Object, Object, Object> {
	private String logTag = LogUtil.getTag(BaseTask.class);
	protected Activity activity;
	protected Repository dataService;
	protected LoadingDialog progressDialog;
	protected String message;
	/**
	 * Set by subclasses when the remote call throws; it stays null on success and is read in their
	 * onPostExecute.
	 */
	protected ApiException error = null;
	protected boolean cancelable = true;
	protected boolean keepAlive = false;
	protected boolean showDialog = false;

	/**
	 * Leaves message null, cancelable true and showDialog false, so the loading dialog is built
	 * but never shown.
	 */
	public BaseTask(Activity activity) {
		this.activity = activity;
	}

	public BaseTask(Activity activity, String message, boolean cancelable,
			boolean showDialog) {
		this.activity = activity;
		this.message = message;
		this.cancelable = cancelable;
		this.showDialog = showDialog;
	}

	@Override
	protected void onCancelled() {
		LogUtil.info("BaseTask", "cancel");
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		this.cancel(true);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Any exception here is printed and swallowed, so a subclass's own work after
		// super.onPostExecute still runs.
		try {
			// When the activity is finishing, the dialog is closed without logging the result.
			if (activity.isFinishing()) {
				progressDialog.dismiss();
			} else {
				LogUtil.info(logTag, "onPostExecute  => " + result);

				synchronized (progressDialog) {
					if (progressDialog != null) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPreExecute() {
		ConnectivityManager nw = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = nw.getActiveNetworkInfo();
		// Counts as connected only when an active network exists and reports isConnected; no
		// active network counts as offline.
		boolean status = info == null ? false : info.isConnected() ? true
				: false;
		if (status) {
			dataService = ((CarWashEmplApplication) activity.getApplication())
					.getRepository();
			progressDialog = new LoadingDialog(activity, message);
			progressDialog.setCancelable(cancelable);
			// Cancelling the dialog with the back key cancels this task through
			// CancelTaskListener.
			if (cancelable) {
				progressDialog.setOnCancelListener(new CancelTaskListener(this));
			}
			if (showDialog) {
				synchronized (progressDialog) {
					progressDialog.show();
				}
			}
		} else {
			Toast.makeText(activity, "网络异常，请检查网络连接！", Toast.LENGTH_LONG)
					.show();
			this.cancel(true);
		}
	}

}
