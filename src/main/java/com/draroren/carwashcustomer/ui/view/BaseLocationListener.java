/*
 * Receives a location fix from the Baidu location client, stops that client, then hands the fix to
 * the fragment.
 */
package com.draroren.carwashcustomer.ui.view;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class BaseLocationListener implements BDLocationListener {

    final BaseFragment fragment;

    public BaseLocationListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceiveLocation(BDLocation bdLocation) {
        // 停止定位
        fragment.locationClient.stop();
        // The fragment's client is stopped before the fix is handled.
        fragment.onLocationReceived(bdLocation);
    }

    /**
     * POI results are ignored.
     */
    @Override
    public final void onReceivePoi(BDLocation bdLocation) {
    }

}
