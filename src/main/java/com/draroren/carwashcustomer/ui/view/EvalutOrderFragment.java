/*
 * Lets the user rate and comment on one order. onActivityCreated reads the order id and starts
 * LoadEvaluateOrderTask, which fills the order summary through showOrderInfo. The rating bar keeps
 * score current. The submit button checks score and comment before starting
 * SubmitEvaluateOrderTask.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.Shop;
import com.draroren.carwashcustomer.utils.LogUtil;
import com.draroren.carwashcustomer.utils.StringUtils;

/**
 * 评价订单
 */
public class EvalutOrderFragment extends BaseFragment implements RatingBar.OnRatingBarChangeListener{
	TextView orderNoView ;
	TextView serviceNameView ;
	TextView priceView ;
	TextView shopNameView ;
	
	/**
	 * Each field shows the value of the layout row it was found by: the order number, service,
	 * price and shop.
	 */
	static void showOrderInfo(EvalutOrderFragment fragment, Shop order){
		fragment.orderNoView.setText(order.getOrderNumber());
		fragment.serviceNameView.setText(order.getServiceName());
		fragment.priceView.setText(order.getPrice());
		fragment.shopNameView.setText(order.getName());
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setDefaultTitle();
		showBackButton();
		
		View v = getView();
		orderNoView = (TextView)v.findViewById(R.id.order_number_value);
		serviceNameView = (TextView)v.findViewById(R.id.service_name_value);
		priceView = (TextView)v.findViewById(R.id.price_value);
		shopNameView = (TextView)v.findViewById(R.id.shop_name_value);
		ratingBar = (RatingBar) v.findViewById(R.id.ratingbar);
		commentEdit = (EditText)v.findViewById(R.id.content);
		submitView = (TextView) v.findViewById(R.id.such_send_order);
		
		showBottomBar();
		
		submitView.setOnClickListener(this);
		ratingBar.setOnRatingBarChangeListener(this);
		
		// The same "order_id" extra that ConsumpedOrderFragment sets when it opens this screen.
		orderId = getActivity().getIntent().getStringExtra("order_id") ;
		LoadEvaluateOrderTask loadEvaluateOrderTask = new LoadEvaluateOrderTask(this, getActivity(), "正在获取订单信息...");
		loadEvaluateOrderTask.execute();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.evalut_order_fragment, null);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.such_send_order:
			// A rating of 0, the value before any change, blocks submission with a toast; break
			// leaves the switch without starting the task.
			if(score<=0){
				showToast("亲，请平分哦;");
				break ;
			}
			// The comment is stored in the field before the task starts; an empty one stops here.
			comment = commentEdit.getText().toString();
			if(StringUtils.isEmpty(comment)){
				showToast("亲，请填写评论内容哦");
				break ;
			}
			SubmitEvaluateOrderTask submitEvaluateOrderTask = new SubmitEvaluateOrderTask(this, getActivity(), getString(R.string.wait));
			submitEvaluateOrderTask.execute();
			break;

		default:
			break;
		}
	}
	
	private RatingBar ratingBar ;
	String orderId;
	/**
	 * Last rating reported by the bar; it stays 0 until the user changes it.
	 */
	float score ;
	private EditText commentEdit;
	String comment;

	private TextView submitView;
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		score =  rating;
		LogUtil.error(tag, "scoreNumber---->"+score);
	}
	
}
