/*
 * Shows a loading dialog for the first page the info screen's WebView starts, and dismisses it
 * when any page finishes. fragment.pageLoaded is shared with WebInfoFragment and limits the dialog
 * to once per fragment. A link whose host matches fragment.url loads in the same WebView, and any
 * other link opens through ACTION_VIEW.
 */
package com.draroren.carwashcustomer.ui.view.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.ui.widget.LoadingDialog;

/**
 * handle page load
 * 
 * @Class WebInfoPageLoadClient
 * 
 */
final class WebInfoPageLoadClient extends WebViewClient {

	final WebInfoFragment fragment;
	LoadingDialog loadingDialog;

	WebInfoPageLoadClient(WebInfoFragment fragment) {
		this.fragment = fragment;
		// The dialog is built in the constructor, so the fragment must already have its activity
		// when this client is created.
		loadingDialog = new LoadingDialog(fragment.getActivity(),
				fragment.getString(R.string.loading));
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// dismiss runs on every finished page, including pages for which the dialog was never
		// shown.
		loadingDialog.dismiss();
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (fragment.pageLoaded) {
			return;
		}

		// The flag is set when the page starts, not when it finishes, so redirects and later pages
		// never show the dialog again.
		fragment.pageLoaded = true;
		loadingDialog.show();
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// the default handling cancels the load on an invalid certificate
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// only a page of the screen's own site gets the bridge; another goes to the browser
		if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(fragment.url).getHost()))
			view.loadUrl(url);
		else
			fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		// Returning true tells the WebView this client has handled the URL itself, in both
		// branches.
		return true;
	}
}
