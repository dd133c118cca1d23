/*
 * Only narrows the constructor to WebInfoFragment; all behaviour comes from
 * WebFragmentChromeClient.
 */
package com.draroren.carwashcustomer.ui.view.web;

/**
 * the info screen's chrome client, as WebFragmentChromeClient is
 * 
 * @Class WebInfoChromeClient
 * 
 */
final class WebInfoChromeClient extends WebFragmentChromeClient {

	WebInfoChromeClient(WebInfoFragment a) {
		super(a);
	}
}
