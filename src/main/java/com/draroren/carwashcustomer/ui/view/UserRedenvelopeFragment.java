/*
 * Shows the user's red envelope account: the balance is loaded through LoadBalanceTask, and rows
 * lead to withdraw, invite, record and help screens. The withdraw row runs LoadRedEnvelopesTask,
 * and refreshRedEnvelopes then lists the Recharge entries in a dialog whose choice goes to
 * RedEnvelopeSelectListener. refreshTotal leads to payByAlipay, which builds and signs an Alipay
 * order string and hands it to PayRunnable on a new thread, and onPaySuccess reloads the balance.
 * payByAlipay reads totalAmount and payOrderNo, which this class never assigns, so they must be
 * set before it runs.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.Recharge;
import com.draroren.carwashcustomer.ui.view.web.WebActivity;
import com.draroren.carwashcustomer.utils.LogUtil;
import com.draroren.carwashcustomer.utils.OrderNoUtils;
import com.draroren.carwashcustomer.utils.ShareUtil;
import com.draroren.carwashcustomer.utils.SignUtils;
import com.draroren.carwashcustomer.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class UserRedenvelopeFragment extends BaseFragment {
    private RelativeLayout layoutRedBag;
    private RelativeLayout layoutWithdraw;
    /** 邀请好友 */
    private RelativeLayout layoutInvite;
    /** 资金记录 */
    private RelativeLayout layoutRule;
    /** 帮助中心 */
    private RelativeLayout layoutHelp;
    
	/**
	 * Without a userId the balance area shows emptyText and hides the progress bar instead of
	 * loading. This relies on both views being bound in onActivityCreated first.
	 */
	final void loadBalance() {
    	if(StringUtils.isEmpty(userId)){
    		emptyText.setText("");
            emptyText.setVisibility(View.VISIBLE);
            progressBar2.setVisibility(View.GONE);
    	}else{
    		emptyText.setVisibility(View.GONE);
    		new LoadBalanceTask(this, getActivity()).execute();
    	}
	}

	// 红包列表加载完成后列出供选择
	static void refreshRedEnvelopes(UserRedenvelopeFragment fragment) {
		fragment.showRedEnvelopeDialog();
	}

	// 选定红包后按其总额支付
	static void refreshTotal(UserRedenvelopeFragment fragment) {
		fragment.payByAlipay();
	}

	// 支付成功后重新加载余额
	void onPaySuccess() {
		loadBalance();
	}

    /*
     * 以对话框列出红包
     * */
	void showRedEnvelopeDialog() {
		// redEnvelopes must be non-null here. Each entry is cast to Recharge, and its label joins
		// amount, price and amount again with nothing between them.
		String[] items = new String[redEnvelopes.size()];
		for (int i = 0; i < redEnvelopes.size(); i++) {
			Recharge recharge = (Recharge) redEnvelopes.get(i);
			items[i] = "" + recharge.getAmount() + "" + recharge.getPrice() + "" + recharge.getAmount() + "";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("");
		// The chosen row index goes to RedEnvelopeSelectListener, and cancel goes to
		// DismissListener.
		builder.setItems(items, new RedEnvelopeSelectListener(this));
		builder.setNegativeButton(getString(R.string.cancel), new DismissListener(this));
		builder.create().show();
	}

    /*
     * 生成支付宝订单信息，签名后在后台线程发起支付
     * */
	void payByAlipay() {
		// Each payment gets a fresh out_trade_no, which is also appended to the app name to form
		// the subject.
		String outTradeNo = OrderNoUtils.getOutTradeNo();
		String subject = getString(R.string.app_name) + "-" + outTradeNo;
		double amount = totalAmount;
		String clientId = userId;
		// userId and payOrderNo are joined with no separator at the end of the notify URL.
		String notifyUrl = "http://app.example/4sappv3/Jcarwash/BagAlipay/buy/token/carwash_c/client_id/" + userId
				+ payOrderNo;
		// The order is a chain of key="value" pairs joined by &, and the signature below covers
		// the whole string exactly as built here, so the pairs must not be reordered after
		// signing.
		String orderInfo = "partner=\"PARTNER_ID\"";
		orderInfo += "&out_trade_no=\"" + outTradeNo + "\"";
		orderInfo += "&subject=\"" + subject + "\"";
		orderInfo += "&body=\"\"";
		orderInfo += "&total_fee=\"" + amount + "\"";
		orderInfo += "&notify_url=\"" + notifyUrl + "\"";
		LogUtil.log("*********************",
				"http://app.example/4sappv3/Jcarwash/Alipay/buy/client_id/" + clientId + "/token/carwash_c");
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		orderInfo += "&it_b_pay=\"30m\"";
		orderInfo += "&return_url=\"m.alipay.com\"";
		String sign = SignUtils.sign(orderInfo, "");
		try {
			// If encoding throws, the unencoded signature is appended, though UTF-8 is always
			// available on Java platforms.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The signature and sign_type are appended after signing, so they are not part of the
		// signed text.
		String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		new Thread(new PayRunnable(this, payInfo)).start();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle2(getString(R.string.my_redenvelope));
		showBackButton();
		
		View view = getView();
		
		layoutRedBag = (RelativeLayout) view.findViewById(R.id.layout_redenvelope);
		layoutWithdraw = (RelativeLayout) view.findViewById(R.id.layout_withdraw);
		layoutInvite = (RelativeLayout) view.findViewById(R.id.layout_invite);
		layoutRule = (RelativeLayout) view.findViewById(R.id.layout_rule);
		layoutHelp = (RelativeLayout) view.findViewById(R.id.layout_help);		
		// progressBar2 and emptyText are bound here because loadBalance, called at the end of this
		// method, uses both.
		progressBar2 = (ProgressBar) view.findViewById(R.id.progressBar2);	      
		emptyText = (TextView) view.findViewById(R.id.emptyText);

		layoutWithdraw.setOnClickListener(this);
		layoutInvite.setOnClickListener(this);
		layoutRule.setOnClickListener(this);
		layoutHelp.setOnClickListener(this);
		

		// The balance loads only after every view and listener is in place.
		loadBalance();
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.user_redenvelope, null);

		return v;
	}
	
	@Override
	public void onClick(View v) {
		// The withdraw, invite and record rows send a user without a userId to login. The help row
		// opens for anyone.
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.layout_withdraw:
			if (StringUtils.isEmpty(UserRedenvelopeFragment.this.userId)) {
	            UserRedenvelopeFragment.this.toLogin();
	        } else {
	     	   new LoadRedEnvelopesTask(UserRedenvelopeFragment.this, this.getActivity(), this.getString(R.string.please_wait_a_latter)).execute();
	        }
			break;
		case R.id.layout_invite:
			if (StringUtils.isEmpty(UserRedenvelopeFragment.this.userId)) {
	            UserRedenvelopeFragment.this.toLogin();
	        } else {
				// The invite code comes from the "user_info" preferences and defaults to an empty
				// string, so sharing still works without one and the text then begins with ";".
				SharedPreferences sp = this.getActivity().getSharedPreferences("user_info", this.getActivity().MODE_PRIVATE);
		        String invite_code=sp.getString("invite_code","");
	
					ShareUtil.showShare(getActivity(),
	
							"惠洗车，给爱车的车主带来了福利。",
	
							invite_code+";惠洗车联合各地洗车商家用户，给用户最大优惠洗车。",
	
							"http://app.example/4sappv3/Public/Jcarwash/images/ic_launcher.png",
	
							"http://app.example/4sappv3/index.php?s=/Jmobile/DownloadPage/index/type/carwash_c.html",
	
							"","http://app.example/4sappv3/index.php?s=/Jmobile/DownloadPage/index/type/carwash_c.html");
	        }
			break;
		case R.id.layout_rule:
			if (StringUtils.isEmpty(UserRedenvelopeFragment.this.userId)) {
	            UserRedenvelopeFragment.this.toLogin();
	        } else {
				startActivity(new Intent(getActivity(), RedBagRecordActivity.class));
			}
			break;
		case R.id.layout_help:
			Intent intent = new Intent(getActivity(), WebActivity.class);
    		intent.putExtra("title", getActivity().getResources().getString(R.string.redenvelope_rules));
    		intent.putExtra("url","https://app.example/4sappv3/index.php?s=/Jcarwash/UserRedBag/ruleInfo");
            startActivity(intent);
			break;			
		default:
			break;
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	    /**
	     * The handler is created with the fragment itself, ready before any payment thread starts.
	     */
	    Handler handler = new PayResultHandler2(this);

	    String payOrderNo;
	    double totalAmount;
	    List redEnvelopes;

		ProgressBar progressBar2;
		TextView emptyText;
	}
