/*
 * Stand-in for the SMS verification SDK: no SMS is sent. Getting a code issues a random 4-digit
 * code for the phone and logs it (tag "SMSSDK") where the SMS would bring it; issuedCode reads it
 * back. Submitting succeeds only with the code last issued to that phone, which it then uses up.
 * The outcome goes to every registered handler; an error's data is a Throwable whose message is
 * JSON with a "detail" text.
 */
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;

	private static final String TAG = "SMSSDK";
	private static final SecureRandom random = new SecureRandom();
	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	/** Issued codes by "country phone". */
	private static final Map<String, String> codes = new HashMap<String, String>();

	public static void initSDK(Context context, String appKey, String appSecret) {
		Log.d(TAG, "init " + appKey);
	}

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	public static void getVerificationCode(String country, String phone) {
		if (phone == null || !phone.matches("\\d{11}")) {
			notifyHandlers(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error("请填写正确的手机号码"));
			return;
		}
		String code = String.format("%04d", random.nextInt(10000));
		synchronized (SMSSDK.class) {
			codes.put(country + " " + phone, code);
		}
		Log.i(TAG, "+" + country + " " + phone + ": 您的验证码是" + code);
		notifyHandlers(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		boolean match;
		synchronized (SMSSDK.class) {
			String key = country + " " + phone;
			match = code != null && code.equals(codes.get(key));
			if (match) {
				codes.remove(key);
			}
		}
		if (match) {
			notifyHandlers(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
		} else {
			notifyHandlers(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error("验证码错误"));
		}
	}

	/** The code last issued to the phone and not yet used, as its SMS would read; else null. */
	public static synchronized String issuedCode(String country, String phone) {
		return codes.get(country + " " + phone);
	}

	/**
	 * Handlers run at once on the caller's thread, before getVerificationCode or
	 * submitVerificationCode returns; the SMS SDK calls them later from a background thread.
	 */
	private static void notifyHandlers(int event, int result, Object data) {
		List<EventHandler> copy;
		synchronized (SMSSDK.class) {
			copy = new ArrayList<EventHandler>(handlers);
		}
		for (EventHandler handler : copy) {
			handler.afterEvent(event, result, data);
		}
	}

	private static Throwable error(String detail) {
		try {
			return new Throwable(new JSONObject().put("detail", detail).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
