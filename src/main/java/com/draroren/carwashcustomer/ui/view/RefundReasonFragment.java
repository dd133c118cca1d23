/*
 * Lets the user pick one or more refund reasons from Dictionaries.cancelReasons and returns them
 * to the calling activity. onActivityCreated builds one CheckableItemView per reason, tagged with
 * its index, and sizes selectedReasons to match. Check events arrive by index through selectReason
 * and deselectReason. Submitting joins the selected texts with commas and finishes the activity
 * with that text as its result.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draroren.carwashcustomer.Dictionaries;
import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.ui.widget.CheckableItemView;
import com.draroren.carwashcustomer.utils.StringUtils;

public class RefundReasonFragment extends BaseFragment {
	private TextView orderIdView;
	private TextView contentView;
	private TextView submitButton;
	private LinearLayout reasonContainer;

	/**
	 * 所有退款原因，有选中，字符串存在，没有选中，字符串不存在
	 */
	private String[] selectedReasons;

	/**
	 * 选中某项原因
	 */
	public final void selectReason(int position) {
		Log.d(tag, String.valueOf(position));

		// position indexes both arrays, so it must lie in 0..cancelReasons.length-1, and
		// selectedReasons must already exist. Selecting the same row twice just writes the same
		// text again.
		selectedReasons[position] = Dictionaries.cancelReasons[position];

	}

	/**
	 * 撤销选中某项原因
	 */
	public final void deselectReason(int position) {
		Log.d(tag, String.valueOf(position));

		// Setting the slot to null is how a reason drops out of the submitted text.
		selectedReasons[position] = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_refund_reason, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitle2(getString(R.string.title_refund_reason));
		showBackButton();

		View v = getView();
		orderIdView = (TextView) v.findViewById(R.id.fragment_refund_reason_order_id);
		contentView = (TextView) v.findViewById(R.id.activity_order_info_default_price);
		reasonContainer = (LinearLayout) v.findViewById(R.id.fragment_refund_reason_container);
		submitButton = (TextView) v.findViewById(R.id.fragment_refund_reason_submit);

		// One slot per reason, all null at first, so nothing counts as selected until a row is
		// checked.
		selectedReasons = new String[Dictionaries.cancelReasons.length];

		for (int i = 0; i < Dictionaries.cancelReasons.length; i++) {
			CheckableItemView view = new CheckableItemView(getActivity());
			view.setTitle(Dictionaries.cancelReasons[i]);
			view.setPosition(i);
			reasonContainer.addView(view);

			// Every reason, including the last one, is followed by a full-width divider 1 pixel
			// high, indented 20 pixels on the left.
			View line = new View(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			params.setMargins(20, 0, 0, 0);
			line.setLayoutParams(params);
			line.setBackgroundResource(R.drawable.devide_line_green);

			reasonContainer.addView(line);
		}

		submitButton.setOnClickListener(this);

		Intent intent = getActivity().getIntent();

		String orderId = intent.getStringExtra("order_id");
		String content = intent.getStringExtra("content");

		orderIdView.setText(orderId);
		contentView.setText(content);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			case R.id.fragment_refund_reason_submit:

				// 是否有选择项
				boolean canSubmit = false;
				// Submitting needs at least one non-empty slot. Otherwise only a toast is shown
				// and the activity stays open.
				for (String s : selectedReasons) {
					if (!StringUtils.isEmpty(s)) {
						canSubmit = true;
						break;
					}
				}

				if (canSubmit) {
					String result = "";
					// 用逗号拼接选中的原因
					for (int i = 0; i < selectedReasons.length; i++) {
						String reason = selectedReasons[i];

						if (StringUtils.isEmpty(reason)) {
							continue;
						}

						if (!StringUtils.isEmpty(result)) {
							result = result + "," + reason;
						} else {
							result = reason;
						}
					}
					// setResult only hands this intent, with result code 110 and the joined text
					// under "reasons", to the activity that started this one. The class named on
					// the intent is not launched.
					Intent intent = new Intent(getActivity(), MyFavorableCouponDetailActivity.class);
					intent.putExtra("reasons", result);
					getActivity().setResult(110, intent);
					getActivity().finish();

				} else {
					showToast("请至少填一项退款原因");
				}

				break;
		}
	}
}
