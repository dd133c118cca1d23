/*
 * Builds an order number from the device clock and a shared Random. Two calls in the same second
 * match with a chance of 1 in 1000.
 */
package com.draroren.carwashcustomer.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Makes the app's own order numbers for Alipay payments.
 */
public final class OrderNoUtils {

	private static final Random random = new Random();

	/**
	 * The time to the second (MMddHHmmss) and three random digits, 13 digits in all, e.g.
	 * 0612153045807.
	 */
	public static String getOutTradeNo() {
		// Locale.US keeps the digits ASCII whatever the device's default locale is.
		String time = new SimpleDateFormat("MMddHHmmss", Locale.US).format(new Date());
		return time + String.format(Locale.US, "%03d", random.nextInt(1000));
	}
}
