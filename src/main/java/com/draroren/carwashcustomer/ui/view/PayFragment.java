/*
 * Reads the coupon and red-bag figures from the launching intent, shows the price and the amount
 * to pay, and for a discount coupon lets the user set how many red bags to use. The count can be
 * typed or changed with the minus and plus buttons, within maxRedBags. A payment choice starts a
 * task: AlipayOneOrderTask for the free coupon, AlipayOrderTask otherwise, or PayCheckTask for
 * store payment. redBagUsed and outTradeNo are never assigned here and payAmount only at setup, so
 * those package-private fields are set elsewhere in the package. payByAlipay and
 * showStorePaySuccess carry out the two payment paths.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.utils.NumberRangeInputFilter;
import com.draroren.carwashcustomer.utils.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Buys a coupon: through Alipay, or ordered here and paid at the store. A discount coupon may be
 * paid partly with red bags, each worth redPrice. The host activity closes with result 2014 once
 * the coupon is bought.
 */
public class PayFragment extends BaseFragment {

	String couponId;
	String title;
	/**
	 * "free" is the 1-yuan wash coupon, which takes no red bags. Anything else, or none, is a
	 * discount coupon.
	 */
	String couponType;
	double couponPrice;
	double redPrice;
	int redBagNum;
	int redBagUsed;
	double payAmount;
	/**
	 * The order number the server gives back, sent to Alipay as out_trade_no.
	 */
	String outTradeNo;

	TextView payAmountText;
	private EditText numberEdit;

	Handler payResultHandler = new PayResultHandler(this);

	/**
	 * The most red bags one purchase may use: no more than the user has, and few enough to leave
	 * at least 1 yuan to pay.
	 */
	private int maxRedBags() {
		// Without this guard a redPrice of 0 would divide to Infinity, and every bag the user has
		// would be allowed.
		if (redPrice <= 0)
			return 0;
		// E.g. price 10 and redPrice 3 give floor(9 / 3) = 3, so with 5 bags at most 3 are used
		// and 1 yuan is left to pay. A price of 0.5 gives floor(-0.17) = -1, which max clamps to
		// 0.
		int max = (int) Math.floor((couponPrice - 1) / redPrice);
		return Math.max(0, Math.min(max, redBagNum));
	}

	private boolean isFree() {
		return "free".equals(couponType);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.pay_layout, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle2(getString(R.string.select_pay_type));
		showBackButton();

		Intent intent = getActivity().getIntent();
		couponId = intent.getStringExtra("coupon_id");
		title = intent.getStringExtra("title");
		couponType = intent.getStringExtra("flag");
		couponPrice = intent.getDoubleExtra("coupon_price", 0);
		redPrice = intent.getDoubleExtra("red_price", 0);
		redBagNum = intent.getIntExtra("red_bag_num", 0);
		// Until red bags are chosen the whole price is payable.
		payAmount = couponPrice;

		View v = getView();
		((TextView) v.findViewById(R.id.tip)).setText(title);
		((TextView) v.findViewById(R.id.price)).setText(couponPrice + "元");
		payAmountText = (TextView) v.findViewById(R.id.total);
		payAmountText.setText(payAmount + "元");

		// numberEdit stays null for the free coupon; reduce and add get listeners only in the
		// other branch, so onClick never reaches them then.
		if (isFree()) {
			v.findViewById(R.id.use_redbag_layout).setVisibility(View.GONE);
		} else {
			((TextView) v.findViewById(R.id.redbag_number)).setText(
					getString(R.string.redbag_have, redBagNum, redPrice));
			numberEdit = (EditText) v.findViewById(R.id.number_value);
			numberEdit.setFilters(new InputFilter[] { new NumberRangeInputFilter(
					getActivity(), maxRedBags() + 1, redBagNum) });
			numberEdit.addTextChangedListener(new PayAmountWatcher(this));
			v.findViewById(R.id.reduce).setOnClickListener(this);
			v.findViewById(R.id.add).setOnClickListener(this);
		}
		v.findViewById(R.id.alipay_layout).setOnClickListener(this);
		v.findViewById(R.id.storepay_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.reduce:
			// The buttons only change the text; redBagUsed is not changed here but through
			// whatever reacts to the text. E.g. with 2 used and a maximum of 3, plus sets "3", and
			// a second plus does nothing.
			if (redBagUsed > 0)
				numberEdit.setText(String.valueOf(redBagUsed - 1));
			break;
		case R.id.add:
			if (redBagUsed < maxRedBags())
				numberEdit.setText(String.valueOf(redBagUsed + 1));
			break;
		case R.id.alipay_layout:
			// The free coupon has its own Alipay order task; every other type uses
			// AlipayOrderTask.
			if (isFree()) {
				new AlipayOneOrderTask(this, getActivity(), getString(R.string.wait)).execute();
			} else {
				new AlipayOrderTask(this, getActivity(), getString(R.string.wait)).execute();
			}
			break;
		case R.id.storepay_layout:
			// Store payment uses PayCheckTask whatever the coupon type.
			new PayCheckTask(this, getActivity(), getString(R.string.wait)).execute();
			break;
		default:
			break;
		}
	}

	/**
	 * Signs the order for outTradeNo and hands it to Alipay off the main thread. Alipay reports the
	 * payment to notifyUrl; the result shown here comes back through payResultHandler.
	 */
	void payByAlipay(String notifyUrl) {
		// The order is one string of key="value" pairs joined by &, and the signature is computed
		// over exactly this text.
		String orderInfo = "partner=\"PARTNER_ID\"";
		orderInfo += "&out_trade_no=\"" + outTradeNo + "\"";
		orderInfo += "&subject=\"" + title + "\"";
		orderInfo += "&body=\"" + title + "\"";
		// total_fee is payAmount's double text, e.g. "9.0".
		orderInfo += "&total_fee=\"" + payAmount + "\"";
		// The notify URL has "/client_id/<userId>/token/carwash_c" added, so the payment report
		// names this user.
		orderInfo += "&notify_url=\"" + notifyUrl + "/client_id/" + userId + "/token/carwash_c\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		orderInfo += "&it_b_pay=\"30m\"";
		orderInfo += "&return_url=\"m.alipay.com\"";
		String sign = SignUtils.sign(orderInfo, "");
		try {
			// If encoding fails the exception is only logged and the unencoded signature is sent.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		// payInfo is only orderInfo plus the sign fields, so any change to orderInfo after signing
		// would break the match.
		new Thread(new AlipayRunnable(this, payInfo)).start();
	}

	/**
	 * The coupon is ordered and is paid at the store. OK closes the screen as bought.
	 */
	void showStorePaySuccess() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.tips));
		builder.setMessage(getString(R.string.store_pay_done));
		// The dialog cannot be cancelled, so OK, handled by PaySuccessClickListener with this
		// fragment, is the only way out.
		builder.setCancelable(false);
		builder.setPositiveButton(getString(R.string.ok), new PaySuccessClickListener(this));
		builder.create().show();
	}
}
