/*
 * Shows one paid coupon's detail and offers either a refund request or an order cancellation.
 * onActivityCreated binds the views, reads couponId and partakeId from the host intent and starts
 * LoadCouponDetailTask, which hands its result to showDetail. showDetail stores orderId, status
 * and reason, and the refund button's label and action both depend on status. Status "1" opens
 * RefundReasonActivity, and when that screen returns result code 110, FavorableCouponRefundTask
 * runs with the returned reasons; status "2" asks for confirmation before cancelling the order.
 * Tapping the underlined link text opens a map at the coupon's coordinates.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.OrderDetail;
import com.draroren.carwashcustomer.utils.StringUtils;

public class MyFavorableCouponDetailFragment extends BaseFragment {

    ImageView couponImage;
    TextView titleText, priceText, originalPriceText, discountText, expireText, phoneText;
    TextView nameText, priceLinkText, contentText, shopNameText, shopAddressText, remarkText;
    TextView refundButton;
    /**
     * couponId and partakeId come from the intent extras. orderId, status and reason stay null
     * until showDetail runs.
     */
    String couponId, partakeId, orderId, status, reason;
    /**
     * Null until the detail has loaded. The map click handler checks for that.
     */
    OrderDetail coupon;

    // Called by the detail load task to fill in the loaded coupon.
    static void showDetail(MyFavorableCouponDetailFragment fragment, OrderDetail detail) {
        // Besides filling the views, this stores the fields the click handlers read: the refund
        // button reads status, orderId and reason.
        fragment.coupon = detail;
        fragment.orderId = detail.getOrderId();
        // status is taken from getCouponCode(). Only "1" and "2" give the button a label here and
        // an action in onClick; any other value leaves the layout's text and makes the button do
        // nothing.
        fragment.status = detail.getCouponCode();
        fragment.reason = detail.getContent();
        fragment.loadImage(detail.getImageUrl(), fragment.couponImage);
        fragment.titleText.setText(detail.getTitle());
        fragment.priceText.setText(detail.getPrice());
        fragment.originalPriceText.setText(detail.getOriginalPrice());
        fragment.discountText.setText(detail.getDiscount());
        fragment.expireText.setText(detail.getExpireDate());
        fragment.nameText.setText(detail.getPrice());
        fragment.priceLinkText.setText(detail.getStartTime());
        fragment.contentText.setText(detail.getContent());
        fragment.shopNameText.setText(detail.getMerchantName());
        fragment.shopAddressText.setText(detail.getShopAddress());
        fragment.phoneText.setText(detail.getServiceTime());
        fragment.remarkText.setText(detail.getDiscount());
        // "1" labels the button as a refund request and "2" as an order cancellation.
        if ("1".equals(detail.getCouponCode())) {
            fragment.refundButton.setText(fragment.getString(R.string.apply_refund));
        } else if ("2".equals(detail.getCouponCode())) {
            fragment.refundButton.setText(fragment.getString(R.string.cancel_order));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        showBottomBar();
        setRightText(getString(R.string.home));

        setTitle2(getString(R.string.product_detail));
        showBackButton();

        // The extras come from the host activity's intent, not from fragment arguments.
        Intent intent = getActivity().getIntent();
        couponId = intent.getStringExtra("couponId");
        partakeId = intent.getStringExtra("partakeId");

        View view = getView();
        couponImage = (ImageView) view.findViewById(R.id.product_detail_image);
        titleText = (TextView) view.findViewById(R.id.product_detail_title_text);
        priceText = (TextView) view.findViewById(R.id.product_detail_price_text);
        originalPriceText = (TextView) view.findViewById(R.id.product_detail_original_price_text);
        discountText = (TextView) view.findViewById(R.id.product_detail_discount_text);
        expireText = (TextView) view.findViewById(R.id.product_detail_expire_date_text);

        nameText = (TextView) view.findViewById(R.id.product_detail_platform_text);
        priceLinkText = (TextView) view.findViewById(R.id.product_detail_platform_phone_text);
        // The underlined text is a click target that opens the map.
        priceLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        contentText = (TextView) view.findViewById(R.id.product_detail_platform_address_text);
        shopNameText = (TextView) view.findViewById(R.id.product_detail_shop_name_text);
        shopAddressText = (TextView) view.findViewById(R.id.product_detail_shop_address_text);

        phoneText = (TextView) view.findViewById(R.id.product_detail_time_text);
        remarkText = (TextView) view.findViewById(R.id.product_detail_remark_text);

        refundButton = (TextView) view.findViewById(R.id.product_detail_refund_button);
        refundButton.setOnClickListener(this);

        priceLinkText.setOnClickListener(this);
        // The load task is started only after every view is bound, because showDetail writes to
        // all of them.
        LoadCouponDetailTask loadCouponDetailTask = new LoadCouponDetailTask(this, getActivity(), getString(R.string.loading));
        loadCouponDetailTask.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refund runs only when the reason screen, opened with request code 2015, returns
        // result code 110. The "reasons" extra becomes the task's parameter.
        if (requestCode == 2015) {
            if (resultCode == 110) {
                String reasons = data.getStringExtra("reasons");
                FavorableCouponRefundTask refundTask = new FavorableCouponRefundTask(this, getActivity(), "正在执行退款申请，请稍后...");
                refundTask.execute(reasons);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.product_detail_refund_button:
                // Status "1" opens the reason screen, passing the order id and the loaded content
                // as the "order_id" and "content" extras.
                if ("1".equals(status)) {
                    Intent refundIntent = new Intent(getActivity(), RefundReasonActivity.class);
                    refundIntent.putExtra("order_id", orderId);
                    refundIntent.putExtra("content", reason);
                    startActivityForResult(refundIntent, 2015);
                } else if ("2".equals(status)) {
                    // Status "2" shows a confirmation dialog. CancelOrderClickListener handles the
                    // confirm button and DismissCancelDialogListener the cancel button.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle(getString(R.string.tips));
                    dialog.setMessage("您确定要取消该订单吗？");
                    dialog.setPositiveButton("确定", new CancelOrderClickListener(this));
                    dialog.setNegativeButton("取消", new DismissCancelDialogListener(this));
                    AlertDialog dig = dialog.create();//创建
                    dig.show();//必须调用show
                }
                break;
            case R.id.product_detail_platform_phone_text:
                // Does nothing until the detail has loaded with both coordinates, which are parsed
                // from getLatitude() and getLongitude().
                if (coupon != null && !StringUtils.isEmpty(coupon.getLatitude()) && !StringUtils.isEmpty(coupon.getLongitude())) {
                    // Both coordinates go through Double.parseDouble, so text that is not numeric
                    // throws NumberFormatException. The label passed to the map is getStartTime(),
                    // the same text shown in the link.
                    openMapView(coupon.getStartTime(), Double.parseDouble(coupon.getLatitude()), Double.parseDouble(coupon.getLongitude()));
                }
                break;
            default:
                break;

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.activity_product_detail, null);
        return layout;
    }

    /**
     * Nothing is reloaded on resume. The detail is loaded once, in onActivityCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
