/*
 * First step of password recovery: the user enters a phone number, requests an SMS code through
 * SMSSDK, then types the code and submits it for checking. Each send tap registers a fresh
 * SmsEventHandler that forwards SDK events to a Handler whose callback is this fragment.
 * handleMessage reads the event from arg1, the result from arg2 and the payload from obj. A passed
 * check opens FindBackPwdActivity with the phone and closes this screen. Failures show the
 * "detail" text from the error's JSON message. An SMS_RECEIVED receiver is registered in onStart
 * and unregistered in onStop.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Service;
import android.content.BroadcastReceiver;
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

import cn.smssdk.SMSSDK;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.utils.LogUtil;
import com.draroren.carwashcustomer.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 * 
 * 
 */

public class FindBackPwdSMSFragment extends BaseFragment implements Handler.Callback {

	private TextView submitButton;

	private EditText phoneEdit;

	EditText codeEdit;

	TextView sendCodeButton;

	private String phone;

	Handler handler;

	String pendingMessage;

	private IntentFilter smsFilter;

	private BroadcastReceiver smsReceiver;

	/**
	 * Matches exactly four digits that do not touch other digits. In "code 1234, ref 567890" it
	 * finds "1234". "567890" never matches, because every four-digit window in it has a digit on
	 * one side.
	 */
	String codePattern = "(?<!\\d)\\d{4}(?!\\d)";

	private static String appKey = "YOUR_SMSSDK_APP_KEY";

	private static String appSecret = "YOUR_SMSSDK_APP_SECRET";
	private cn.smssdk.EventHandler eventHandler;

	// Pulls the 4-digit verification code out of a message body
	static String extractCode(FindBackPwdSMSFragment fragment, String body) {
		if (!TextUtils.isEmpty(body)) {
			Matcher matcher = Pattern.compile(fragment.codePattern).matcher(body);
			// find returns the first match, so with several standalone four-digit runs the
			// earliest one wins. A null or empty body, or no match, gives null.
			if (matcher.find()) {
				return matcher.group();
			}
		}
		return null;
	}
	
	@Override
	public final void showToast(String msg) {

		// With the fragment detached there is no context to build a toast from, so nothing is
		// shown.
		if (getActivity() == null) {
			return;
		}

		// Null, blank and the literal text "null" in any letter case are all silently dropped.
		if (null == msg || msg.trim().length() == 0
				|| msg.equalsIgnoreCase("null")) {
			return;// 不显示
		} else {
			Toast.makeText(getActivity().getApplicationContext(), msg,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		int event = msg.arg1;
		int result = msg.arg2;
		Object data = msg.obj;
		// phone here is the value saved in the field when the code was last requested, not the
		// current text of the phone box.
		if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码
			LogUtil.logTrace("----" + result);
			if (result == SMSSDK.RESULT_COMPLETE) {//回调完成
				
				showToast("验证成功");
				Intent intent = null;

				try {
					intent = new Intent(getActivity(), FindBackPwdActivity.class);
					intent.putExtra("phonenumber", phone);
				} catch (Exception e) {
					LogUtil.logStackTrace(e.toString());
				}

				// The reset screen starts only with a non-empty phone. finish then removes this
				// screen, so back does not return to the code form.
				if (!StringUtils.isEmpty(phone) && intent != null) {
					startActivity(intent);
					getActivity().finish();
				} else {
					showToast("手机号为空");
				}

			} else {
				//如果操作失败
				Throwable throwable = (Throwable) data;
				JSONObject jsonObject;
				try {
					// On failure obj holds a Throwable whose message is parsed as JSON, and its
					// "detail" value is toasted. A message that is not JSON only logs the
					// JSONException.
					jsonObject = new JSONObject(throwable.getMessage());
					String code = jsonObject.optString("detail");
					showToast(code);
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.logStackTrace(e.toString());
				}
			
			}
		} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE && result != SMSSDK.RESULT_COMPLETE) {// 获取验证码失败
			// Only failed code requests reach this branch; a completed request has no handling
			// here.
			Throwable throwable = (Throwable) data;
		
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(throwable.getMessage());
				String code = jsonObject.optString("detail");
				showToast(code);
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtil.logStackTrace(e.toString());
			}
		}

		// With the plain Handler created in onClick, returning false lets Handler.handleMessage
		// run as well, and by default that does nothing.
		return false;
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitle2(getString(R.string.find_back_password));

		showBackButton();

		handler = new SmsCodeHandler(this);
		smsFilter = new IntentFilter();
		smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Highest priority, so this receiver is offered an ordered SMS broadcast before
		// lower-priority receivers.
		smsFilter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SmsReceiver(this);

		// init View
		View view = getView();
		submitButton = (TextView) view.findViewById(R.id.submit_text);
		sendCodeButton = (TextView) view.findViewById(R.id.send_code_text);
		phoneEdit = (EditText) view.findViewById(R.id.phone_edit);
		codeEdit = (EditText) view.findViewById(R.id.password_edit);

		submitButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);

		// The SDK is initialised here, before any click can call getVerificationCode or
		// submitVerificationCode.
		SMSSDK.initSDK(getActivity(), appKey, appSecret);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.title_back:
			Vibrator vibrator = (Vibrator) getActivity().getSystemService(
					Service.VIBRATOR_SERVICE);
			long[] pattern = { 0, 100 };
			// Repeat index -1 plays the pattern once: no delay, then 100 ms of vibration.
			vibrator.vibrate(pattern, -1);

			getActivity().finish();
			break;

		case R.id.submit_text:

			vibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
			pattern = new long[] { 0, 100 };
			vibrator.vibrate(pattern, -1);

			String code = codeEdit.getText().toString().trim();

			if (StringUtils.isEmpty(code)) {
				showToast("验证码不能为空");
			} else {
				// Country code 86 is sent with the phone saved by the send_code_text branch. phone
				// stays null until that branch has run once.
				SMSSDK.submitVerificationCode("86", phone, code);
			}

			break;

		case R.id.send_code_text:
			 phone = phoneEdit.getText().toString().trim();

			// The countdown starts only for an 11-digit entry, while the code request below is
			// sent for any length.
			if (phone != null && phone.length() == 11) {

				new SmsCountDownTimer(this).start();
				
			}
			 // A new Handler is made on every tap, with this fragment as its callback, so SDK
			 // events end up in handleMessage.
			 Handler callbackHandler = new Handler(this);
			 // Only the latest one stays registered, so each result is handled once.
			 SMSSDK.unregisterEventHandler(eventHandler);
			 eventHandler =  new SmsEventHandler(this,callbackHandler);
			SMSSDK.registerEventHandler(eventHandler);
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
		View view = inflater.inflate(R.layout.find_back_password_sms, null);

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
		// The SDK handler is dropped when the fragment is destroyed, so later events do not call
		// into it.
		SMSSDK.unregisterEventHandler(eventHandler);
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();

		// unregisterReceiver throws when the receiver is not registered; that exception is only
		// logged.
		try {
			getActivity().unregisterReceiver(smsReceiver);
		} catch (Exception e) {
			LogUtil.logStackTrace(e.toString());
		}
	}

}
