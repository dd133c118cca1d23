/*
 * On a location fix, stops the coupon screen's location client, closes its loading dialog, stores
 * the coordinates and reloads the coupon list.
 */
package com.draroren.carwashcustomer.ui.view;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class WashCouponsLocationListener implements BDLocationListener {

    final WashCouponsListFragment fragment;

    public WashCouponsLocationListener(WashCouponsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceiveLocation(BDLocation bdLocation) {
        // 停止定位
        fragment.locationClient3.stop();
        // The loading dialog is closed before the reload starts.
        fragment.loadingDialog.dismiss();
        // 定位成功
        fragment.longitude = bdLocation.getLongitude();
        fragment.latitude = bdLocation.getLatitude();
        // The reload starts only after both coordinates have been set, so it uses the new
        // position.
        fragment.reloadCoupons();
    }

    @Override
    public final void onReceivePoi(BDLocation bdLocation) {
    }

}
