/*
 * Binds a phone number through SMSSDK verification: the send button stores the typed number,
 * starts a countdown for 11-character numbers, swaps in a fresh SDK event listener and requests a
 * code, and the verify button submits the typed code for that stored number. SDK events come back
 * through a Handler whose callback is this fragment, so handleMessage decides the outcome. On
 * success it opens the register screen with the number and finishes the host activity, and on
 * failure it shows the SDK's detail text. An SMS receiver is registered in onStart and removed in
 * onStop, and initSDK runs when the activity is created, before either button can be pressed.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.utils.LogUtil;
import com.draroren.carwashcustomer.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSFragment extends BaseFragment implements Handler.Callback {
	private TextView verifyButton;
	private EditText phoneEdit;
	TextView sendCodeButton;
	EditText codeEdit;
	// 填写SDK注册获得的APPKEY
	private static String appKey = "YOUR_SMSSDK_APP_KEY";
	// 填写从SDK注册得到的APPSECRET
	private static String appSecret = "YOUR_SMSSDK_APP_SECRET";
	// 用于接收处理短信的BroadcastReceiver
	private BroadcastReceiver smsReceiver;
	// 用于注册信息接收器的filter
	private IntentFilter smsFilter;
	// 用于Handler进行异步处理
	Handler smsHandler;
	// 短信验证码的正则表达式
	String codePattern = "(?<!\\d)\\d{4}(?!\\d)";

	String placeholderText;
	private String phone;

	private EventHandler smsEventListener;

	/**
	 * Returns the first run of exactly four digits not touching other digits, or null for empty
	 * text or no match; for "code 12345, use 6789" the five-digit run is skipped and "6789" is
	 * returned.
	 */
	static String accessSms(SMSFragment sms, String body) {

		if (!TextUtils.isEmpty(body)) {
			Pattern pattern = Pattern.compile(sms.codePattern);
			Matcher matcher = pattern.matcher(body);

			boolean match = matcher.find();
			return match ? body.substring(matcher.start(), matcher.end())
					: null;
		}

		return null;
	}

	@Override
	public final void showToast(String message) {
		if (getActivity() != null) {
			// Null, blank or the literal text "null" in any case is dropped, so a missing SDK
			// detail never shows an empty toast.
			boolean empty = message == null
					|| message.trim().length() == 0
					|| message.equalsIgnoreCase("null");

			if (!empty)

				Toast.makeText(getActivity().getApplicationContext(), message,
						Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The SDK event type travels in arg1, its result code in arg2 and the payload, a Throwable
		// on failure, in obj.
		int event = msg.arg1;
		int result = msg.arg2;
		Object data = msg.obj;
		if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
			LogUtil.logTrace("----" + result);
			if (result == SMSSDK.RESULT_COMPLETE) {
				showToast("验证成功");
				Intent intent = null;
				// 跳转注册界面
				try {
					intent = new Intent(getActivity(), RegisterAcitivity.class);
					// phone was set by the last send click, so a number edited after sending is
					// not the one passed on.
					intent.putExtra("userphone", phone);
				} catch (Exception e) {
					LogUtil.logStackTrace(e.toString());
				}
				if (!StringUtils.isEmpty(phone) && (intent != null)) {
					startActivity(intent);
					getActivity().finish();
				} else {
					showToast("手机号为空");
				}
			} else {
				Throwable throwable = (Throwable) data;
				// 错误描述
				try {
					// The failure message is read as JSON and its detail field becomes the toast;
					// text that is not JSON is only logged.
					JSONObject object = new JSONObject(throwable.getMessage());

					String des = object.optString("detail");
					if (des != null) {
						showToast(des);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.logStackTrace(e.toString());
				}
			}
		} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE
				&& result != SMSSDK.RESULT_COMPLETE) {
			try {
				Throwable throwable = (Throwable) data;

				JSONObject object = new JSONObject(throwable.getMessage());

				String des = object.optString("detail");
				showToast(des);
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtil.logStackTrace(e.toString());
			}
		}
		// Returning false lets the Handler go on to its own handleMessage after this callback.
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitle2(getString(R.string.binding_phone_number));
		showBackButton();

		smsHandler = new SmsHandler(this);

		smsFilter = new IntentFilter();
		smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Highest priority, so this receiver is offered SMS_RECEIVED broadcasts before
		// lower-priority receivers.
		smsFilter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SmsReceiver2(this);

		View view = getView();
		verifyButton = (TextView) view.findViewById(R.id.verify_button);
		sendCodeButton = (TextView) view.findViewById(R.id.send_verify_button);
		phoneEdit = (EditText) view.findViewById(R.id.phone_edit);
		codeEdit = (EditText) view.findViewById(R.id.code_edit);

		verifyButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);

		SMSSDK.initSDK(this.getActivity(), appKey, appSecret);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			Vibrator vibrator2 = (Vibrator) getActivity().getSystemService(
					Context.VIBRATOR_SERVICE);
			// No delay, then 100 ms of vibration; -1 means the pattern does not repeat.
			vibrator2.vibrate(new long[] { 0, 100 }, -1);
			getActivity().finish();
			break;
		case R.id.verify_button:
			Vibrator vibrator = (Vibrator) getActivity().getSystemService(
					Context.VIBRATOR_SERVICE);
			vibrator.vibrate(new long[] { 0, 100 }, -1);
			// 获得短信验证码
			String verifyCode = codeEdit.getText().toString().trim();
			if (!StringUtils.isEmpty(verifyCode)) {
				// Checked against phone from the last send click, not the number now in the edit
				// field.
				SMSSDK.submitVerificationCode("86", phone, verifyCode);
			} else {
				showToast("验证码不能为空");
			}
			break;
		case R.id.send_verify_button:

			phone = phoneEdit.getText().toString().trim();
			// Only the countdown depends on the 11-character check; the code request below is sent
			// for any input.
			if (phone != null && phone.length() == 11) {
				SmsCountDownTimer2 countDownTimer = new SmsCountDownTimer2(this);
				countDownTimer.start();
			}
			// Results are posted to a Handler whose callback is this fragment, which routes them
			// into handleMessage.
			Handler eventHandler = new Handler(this);
			// Only the latest listener stays registered, so each result is handled once.
			SMSSDK.unregisterEventHandler(smsEventListener);
			smsEventListener = new SmsEventListener(this, eventHandler);
			// Register listener
			SMSSDK.registerEventHandler(smsEventListener);
			SMSSDK.getVerificationCode("86", phone);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.activity_sign_up, null);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered on every start, as onStop unregisters it.
		getActivity().registerReceiver(smsReceiver, smsFilter);
	}

	@Override
	public void onDestroy() {
		// Drops the last registered listener so SDK results no longer reach this fragment once it
		// is destroyed.
		SMSSDK.unregisterEventHandler(smsEventListener);
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
		// 解注册
		try {
			// Unregistering a receiver that is not registered throws, so that failure is only
			// logged.
			getActivity().unregisterReceiver(smsReceiver);
		} catch (Exception e) {
			LogUtil.logStackTrace(e.toString());
		}
	}

}
