/*
 * Turns every WebView download into an ACTION_VIEW intent for its URL, started from the fragment.
 * The user agent, content disposition, MIME type and length are all ignored, so the app that
 * handles the URL decides what to do with it.
 */
package com.draroren.carwashcustomer.ui.view.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.draroren.carwashcustomer.ui.view.BaseFragment;

/**
 * handle a link the page cannot show: the file is handed to the browser, which downloads it
 * 
 * @Class WebFragmentDownloadListener, for the web screens
 * 
 */
class WebFragmentDownloadListener implements DownloadListener {

	final BaseFragment fragment;

	WebFragmentDownloadListener(BaseFragment a) {
		fragment = a;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// If no app handles the URL, startActivity throws ActivityNotFoundException.
		fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
