/*
 * Billing stand-in for the Alipay SDK's payment call: no payment service is reached. pay answers
 * unpaid (status 6001) in the result form "resultStatus={..};memo={..};result={..}", unless a
 * test's own call to setPaysForTest(true) has made it pay. Nothing in the app sets it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean pays;

	/**
	 * The activity is ignored; the Alipay SDK uses it to show its own payment screen.
	 */
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (pays) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={支付未完成};result={}";
	}

	/** For tests only: whether later payments go through. */
	public static void setPaysForTest(boolean paid) {
		pays = paid;
	}
}
