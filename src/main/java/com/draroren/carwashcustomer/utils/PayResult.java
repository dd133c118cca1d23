/*
 * Reads only the text between "resultStatus={" and the next "}"; memo and result are not kept.
 */
package com.draroren.carwashcustomer.utils;

/**
 * The result string an Alipay payment hands back, in the form
 * resultStatus={9000};memo={...};result={...}. 9000 means paid, 8000 still being confirmed, and
 * any other status (4000 failed, 6001 cancelled, 6002 network error) not paid.
 */
public final class PayResult {

	/**
	 * Null when the result has no status.
	 */
	public String resultStatus;

	public PayResult(String rawResult) {
		if (rawResult == null)
			return;
		String key = "resultStatus={";
		int start = rawResult.indexOf(key);
		if (start < 0)
			return;
		start += key.length();
		// "resultStatus={9000};memo={}" gives "9000". When no closing brace follows, resultStatus
		// stays null.
		int end = rawResult.indexOf('}', start);
		if (end >= 0)
			resultStatus = rawResult.substring(start, end);
	}
}
