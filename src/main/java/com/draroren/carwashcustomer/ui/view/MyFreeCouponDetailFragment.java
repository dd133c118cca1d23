/*
 * Shows one free coupon's detail with a refund button and a tappable location link. It uses the
 * same layout and view ids as the paid-coupon detail, but the refund button has a fixed label and
 * always opens RefundReasonActivity, with no status check. FreeCouponInfoTask loads the detail
 * after the views are bound and hands it to showDetail, which fills the views and stores coupon
 * and orderId for the click handlers. When the reason screen returns result code 110,
 * FreeCouponRefundTask runs with the returned reasons.
 */
package com.draroren.carwashcustomer.ui.view;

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

public class MyFreeCouponDetailFragment extends BaseFragment {

    ImageView couponImage;
    TextView titleText, priceText, originalPriceText, discountText, expireText, phoneText;
    TextView nameText, priceLinkText, contentText, shopNameText, shopAddressText, remarkText;
    TextView refundButton;
    /**
     * orderId stays null until showDetail runs. A refund tap before that sends a null "order_id"
     * extra.
     */
    String couponId, partakeId, orderId;
    OrderDetail coupon;

    // Called by the info load task to fill in the loaded coupon.
    static void showDetail(MyFreeCouponDetailFragment fragment, OrderDetail detail) {
        // Unlike the paid-coupon version, the remark comes from getRemark() and no status is kept.
        fragment.coupon = detail;
        fragment.loadImage(detail.getImageUrl(), fragment.couponImage);
        fragment.titleText.setText(detail.getTitle());
        fragment.priceText.setText(detail.getPrice());
        fragment.originalPriceText.setText(detail.getOriginalPrice());
        fragment.discountText.setText(detail.getDiscount());
        fragment.expireText.setText(detail.getExpireDate());
        fragment.nameText.setText(detail.getPrice());
        fragment.priceLinkText.setText(detail.getStartTime());
        fragment.contentText.setText(detail.getContent());
        fragment.orderId = detail.getOrderId();
        fragment.shopNameText.setText(detail.getMerchantName());
        fragment.phoneText.setText(detail.getServiceTime());
        fragment.shopAddressText.setText(detail.getShopAddress());
        fragment.remarkText.setText(detail.getRemark());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        setRightText(getString(R.string.home));

        setTitle2(getString(R.string.free_coupon_detail));
        showBackButton();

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
        priceLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        contentText = (TextView) view.findViewById(R.id.product_detail_platform_address_text);
        shopNameText = (TextView) view.findViewById(R.id.product_detail_shop_name_text);
        shopAddressText = (TextView) view.findViewById(R.id.product_detail_shop_address_text);

        phoneText = (TextView) view.findViewById(R.id.product_detail_time_text);
        remarkText = (TextView) view.findViewById(R.id.product_detail_remark_text);

        refundButton = (TextView) view.findViewById(R.id.product_detail_refund_button);
        // The label is fixed here, and showDetail never changes it.
        refundButton.setText("申请退款");
        refundButton.setOnClickListener(this);

        priceLinkText.setOnClickListener(this);

        // Started only after every view is bound, because showDetail writes to them.
        FreeCouponInfoTask mShopDetailsTask = new FreeCouponInfoTask(this, getActivity(), getString(R.string.loading));
        mShopDetailsTask.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the same request code 2015 and result code 110 as the paid-coupon refund flow.
        if (requestCode == 2015) {
            if (resultCode == 110) {
                String reasons = data.getStringExtra("reasons");
                FreeCouponRefundTask refundTask = new FreeCouponRefundTask(this, getActivity(), "正在执行退款申请，请稍后...");
                refundTask.execute(reasons);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.product_detail_refund_button:
                Intent refundIntent = new Intent(getActivity(), RefundReasonActivity.class);
                refundIntent.putExtra("order_id", orderId);
                // The "content" extra is whatever contentText currently shows: the loaded content
                // once showDetail has run, otherwise the layout's text.
                refundIntent.putExtra("content", contentText.getText().toString());
                startActivityForResult(refundIntent, 2015);
                break;
            case R.id.product_detail_platform_phone_text:
                // Does nothing until the detail has loaded with both coordinates present.
                // Coordinate text that is not numeric makes Double.parseDouble throw.
                if (coupon != null && !StringUtils.isEmpty(coupon.getLatitude()) && !StringUtils.isEmpty(coupon.getLongitude())) {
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
