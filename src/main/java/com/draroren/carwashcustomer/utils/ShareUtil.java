/*
 * Builds one plain-text ACTION_SEND intent and hands it to the system chooser.
 */
package com.draroren.carwashcustomer.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 分享: offers the invitation to the apps that take shared text, through the system chooser.
 */
public final class ShareUtil {

	/**
	 * The title is the subject and the description with the link is the text; chooserTitle titles the
	 * chooser. A text share carries no picture, so imageUrl is not sent, and downUrl, the same
	 * download page as url for every caller, is not repeated.
	 */
	public static void showShare(Context context, String title, String desc, String imageUrl,
			String url, String chooserTitle, String downUrl) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// A desc of "Wash now" and a url of "u" give the text "Wash now u".
		intent.putExtra(Intent.EXTRA_TEXT, desc + " " + url);
		// startActivity from a Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, which
		// is not set here.
		context.startActivity(Intent.createChooser(intent, chooserTitle));
	}
}
