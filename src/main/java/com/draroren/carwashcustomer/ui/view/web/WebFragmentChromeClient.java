/*
 * Adds nothing to WebChromeClient. The constructor ignores its fragment argument, so every
 * callback keeps the platform's default behaviour.
 */
package com.draroren.carwashcustomer.ui.view.web;

import android.webkit.WebChromeClient;

import com.draroren.carwashcustomer.ui.view.BaseFragment;

/**
 * the web screens' chrome client: the WebChromeClient's own handling, the page's alert() included
 * 
 * @Class WebFragmentChromeClient, for the web screens
 * 
 */
class WebFragmentChromeClient extends WebChromeClient {

	WebFragmentChromeClient(BaseFragment a) {
	}
}
