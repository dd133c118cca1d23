/*
 * Only narrows the constructor to WebInfoFragment; every download still opens through
 * WebFragmentDownloadListener's ACTION_VIEW intent.
 */
package com.draroren.carwashcustomer.ui.view.web;

/**
 * hand a download link on the info screen to the browser, as WebFragmentDownloadListener does
 * 
 * @Class WebInfoDownloadListener
 * 
 */
final class WebInfoDownloadListener extends WebFragmentDownloadListener {

	WebInfoDownloadListener(WebInfoFragment a) {
		super(a);
	}
}
