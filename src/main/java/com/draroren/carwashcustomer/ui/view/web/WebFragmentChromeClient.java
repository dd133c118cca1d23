package com.draroren.carwashcustomer.ui.view.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.ui.view.BaseFragment;

/**
 * handle the page's alert()
 * 
 * @Class WebFragmentChromeClient, for the web screens
 * 
 */
class WebFragmentChromeClient extends WebChromeClient {

	final BaseFragment fragment;

	WebFragmentChromeClient(BaseFragment a) {
		fragment = a;
	}

	/**
	 * A page's alert() shows its message in a dialog. The page waits until ok is pressed.
	 */
	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		builder.setTitle(fragment.getString(R.string.prompt));
		builder.setMessage(message);
		builder.setPositiveButton(fragment.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
		builder.setCancelable(false);
		builder.create().show();
		return true;
	}
}
