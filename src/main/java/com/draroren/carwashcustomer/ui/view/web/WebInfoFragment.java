/*
 * Shows a secondary page from the intent's url and title in a WebView and exposes this fragment to
 * the page's JavaScript as jstojava. Unlike WebFragment, it loads the page only once, in
 * onActivityCreated, and its coupon purchase opens PayActivity without a flag or a request code.
 * Most navigation calls open WebActivity for a result under code 1. The two-argument toActivity
 * opens another WebInfoActivity instead. A result 1 under code 1 closes this screen with 1 too.
 */
package com.draroren.carwashcustomer.ui.view.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.ui.view.BaseActivity;
import com.draroren.carwashcustomer.ui.view.BaseFragment;
import com.draroren.carwashcustomer.ui.view.LoginActivity;
import com.draroren.carwashcustomer.ui.view.PayActivity;
import com.draroren.carwashcustomer.ui.view.PositionMapviewActivity;
import com.draroren.carwashcustomer.utils.LogUtil;
import com.draroren.carwashcustomer.utils.StringUtils;

public class WebInfoFragment extends BaseFragment {

	/**
	 * Package-visible for the clients built with this fragment; it never changes after
	 * onActivityCreated.
	 */
	String url;
	private String title;
	private WebView webView;
	boolean pageLoaded;
	private Intent intent;

	@Override
	public final void onRightButtonClick() {
		super.onRightButtonClick();
	}

	@JavascriptInterface
	public void fetchcoupon(String couponId, String payment, String redPrice,
			String bag, String title) {
		// An empty userId opens login instead, without waiting for a result.
		if (StringUtils.isEmpty(userId)) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
		} else {
			Intent payIntent = new Intent(getActivity(), PayActivity.class);
			payIntent.putExtra("coupon_id", couponId);
			payIntent.putExtra("coupon_price",
					Double.parseDouble(payment));
			payIntent.putExtra("red_price", Double.parseDouble(redPrice));
			// bag must parse as an int and both prices as doubles, or a NumberFormatException is
			// thrown on the bridge thread.
			payIntent.putExtra("red_bag_num", Integer.parseInt(bag));
			payIntent.putExtra("title", title);
			// Started without a request code, so the payment's result never reaches
			// onActivityResult here.
			startActivity(payIntent);
		}

	}

	@JavascriptInterface
	public void finishActivity(String text) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.prompt));
		builder.setMessage(text);
		builder.setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getActivity().finish();
					}
				});
		// Not cancelable, so OK, which finishes the activity, is the only way to dismiss the
		// dialog.
		builder.setCancelable(false);
		// bridge calls come on a background thread; the dialog is made on the UI thread
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				builder.create().show();
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		intent = getActivity().getIntent();
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		Log.i(tag, "url------->" + url);
		webView = (WebView) getView().findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		LogUtil.error(tag, "SDK:" + Build.VERSION.SDK_INT);
		// setLayerType exists only from API 11, hence the check.
		if (Build.VERSION.SDK_INT > 10) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, new Paint());
		}
		webView.addJavascriptInterface(this, "jstojava");
		// The page loads here only, once; resuming the fragment does not reload it.
		webView.loadUrl(url);
		webView.setWebViewClient(new WebInfoPageLoadClient(this));
		webView.setWebChromeClient(new WebInfoChromeClient(this));
		webView.setDownloadListener(new WebInfoDownloadListener(
				this));
		showBackButton();
		setTitle2(title);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_web, null);
		return view;
	}

	@JavascriptInterface
	public void showPosition(String position_name, String la, String lo) {
		double lat = Double.parseDouble(la);
		double lng = Double.parseDouble(lo);
		Intent intent = new Intent(getActivity(), PositionMapviewActivity.class);
		intent.putExtra("position_name", position_name);
		intent.putExtra("lat", lat);
		intent.putExtra("lng", lng);
		startActivityForResult(intent, 2014);
	}

	/**
	 * The two-argument form opens another WebInfoActivity and expects no result; the
	 * three-argument form opens WebActivity for a result.
	 */
	@JavascriptInterface
	public void toActivity(String urlto, String title) {
		Intent intent = new Intent(getActivity(), WebInfoActivity.class);
		intent.putExtra("url", urlto);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	/**
	 * 跳转页面
	 * 
	 * @param urlto
	 * @param title
	 * @param tofinish
	 */
	@JavascriptInterface
	public void toActivity(String urlto, String title, String tofinish) {
		// tofinish becomes WebActivity's flag; for example, washcar shows that screen's add
		// button.
		LogUtil.debug(tag, "flag--------->" + tofinish);
		Intent intent = new Intent(getActivity(), WebActivity.class);
		intent.putExtra("url", urlto);
		intent.putExtra("title", title);
		intent.putExtra("flag", tofinish);
		// Request code 1 chains the close: if WebActivity returns 1, this screen returns 1 too.
		startActivityForResult(intent, 1);
	}
	
	/**
	 * 跳转页面接收返回值
	 * 
	 * @param urlto
	 * @param title
	 * @param tofinish
	 */
	@JavascriptInterface
	public void toActivityForResult(String urlto, String title,
			String tofinish) {
		LogUtil.debug(tag, "flag--------->" + tofinish);
		Intent intent = new Intent(getActivity(), WebActivity.class);
		intent.putExtra("url", urlto);
		intent.putExtra("title", title);
		intent.putExtra("flag", tofinish);
		startActivityForResult(intent, 1);
	}
	
	/**
	 * 跳转页面接收返回值
	 * 
	 * @param urlto
	 * @param title
	 */
	@JavascriptInterface
	public void toActivityForResult(String urlto, String title) {
		// Same as the three-argument form but with no flag extra, so WebActivity's flag is null.
		Intent intent = new Intent(getActivity(), WebActivity.class);
		intent.putExtra("url", urlto);
		intent.putExtra("title", title);
		startActivityForResult(intent, 1);
	}

	/**
	 * 通电话
	 * 
	 * @param phone
	 */
	@JavascriptInterface
	public void toCall(String phone) {
		// An empty number shows a short toast; otherwise the hosting BaseActivity places the call.
		if (!StringUtils.isEmpty(phone)) {
			((BaseActivity) getActivity()).callPhone(phone);
		} else {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getActivity(), "亲！没有号码", 0).show();
				}
			});
		}
	}

	/**
	 * 跳转到登录页面
	 */
	@Override
	@JavascriptInterface
	public void toLogin() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		// Request code 2014 with result 1 reloads the page with the client id.
		startActivityForResult(intent, 2014);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 1 is acted on; a 2014 result code from any child is ignored here.
		if (requestCode == 1 && resultCode == 1) {
			Intent intent = new Intent(getActivity(), WebActivity.class);
			getActivity().setResult(1, intent);
			getActivity().finish();
		}
		if (requestCode == 2014 && resultCode == 1) {
			// The client id is appended to a new string each time, so url keeps its intent value
			// and repeated logins do not stack ids.
			webView.loadUrl(url + "/client_id/" + getUserInfo().getSn());
		}
	}

}
