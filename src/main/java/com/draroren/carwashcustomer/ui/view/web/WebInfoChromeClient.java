package com.draroren.carwashcustomer.ui.view.web;

/**
 * handle the page's alert() on the info screen, as WebFragmentChromeClient does
 * 
 * @Class WebInfoChromeClient
 * 
 */
final class WebInfoChromeClient extends WebFragmentChromeClient {

	WebInfoChromeClient(WebInfoFragment a) {
		super(a);
	}
}
