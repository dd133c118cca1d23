/*
 * Collects feedback text and an optional contact, sent from the title bar's right button through
 * FeedBackSubmitTask.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.utils.StringUtils;

public class FeedBackFragment extends BaseFragment {
	String content = "" ;
	String contact = "";
	private EditText contentEdit;
	private EditText contactEdit;
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setRightText(getString(R.string.submit));
		setTitle2(getString(R.string.feed_back));	
		showRightButton();
		showBackButton();
		View v = getView();
		contentEdit = (EditText)v.findViewById(R.id.content_edit);
		contactEdit = (EditText)v.findViewById(R.id.contact_edit);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.feed_back_fragment, null);
		return v;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_right:
			// Blank or whitespace-only content shows a toast and sends nothing; contact may be
			// empty.
			if(StringUtils.isEmpty(contentEdit.getText().toString().trim())){
				showToast("请填写反馈内容");
				break;
			}
			// Both values are trimmed and stored in fields before the task starts.
			content = contentEdit.getText().toString().trim();
			contact = contactEdit.getText().toString().trim();
			FeedBackSubmitTask feedBackSubmitTask = new FeedBackSubmitTask(this, getActivity(), "提交中...");
			feedBackSubmitTask.execute();
			break;
		default:
			break;
		}
	}
	
}
