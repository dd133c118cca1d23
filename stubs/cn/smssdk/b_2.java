/* Stand-in for the SMS verification SDK's entry point under its obfuscated name: see SMSSDK. */
package cn.smssdk;

import android.content.Context;

public class b_2 {
	public static void a(Context context, String appKey, String appSecret) {
		SMSSDK.initSDK(context, appKey, appSecret);
	}

	public static void a(EventHandler handler) {
		SMSSDK.registerEventHandler(handler);
	}

	public static void a(String country, String phone) {
		SMSSDK.getVerificationCode(country, phone);
	}

	public static void a(String country, String phone, String code) {
		SMSSDK.submitVerificationCode(country, phone, code);
	}
}
