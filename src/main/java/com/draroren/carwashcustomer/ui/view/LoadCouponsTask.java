package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.api.error.ApiException;

import java.util.List;

/**
 * 优惠券列表异步加载
 *
 */
final class LoadCouponsTask extends BaseTask {

    final WashCouponsListFragment fragment;
    /**
     * 构造函数
     *
     * @param fragment 对应的Fragment
     * @param message  显示的文字
     * @param cancelable 是否能够返回键取消
     */
    public LoadCouponsTask(WashCouponsListFragment fragment, Activity activity, String message, boolean cancelable) {
        super(activity, message, true, cancelable);
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadCoupons();
    }

    /**
     * 获得代金券列表
     *
     * @return 获得代金券列表
     */
    private List loadCoupons() {
        List couponList = null;
        try {
            couponList = dataService.listDiscountCoupons(fragment.userId, fragment.longitude, fragment.latitude, fragment.distance, fragment.sortType, fragment.areaName, fragment.pageNo);
        } catch (ApiException e) {
            e.printStackTrace();
            error = e;
        }
        return couponList;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List couponList = (List) result;
        super.onPostExecute(couponList);
        // The loading dialog is dismissed and onLoadFinished runs in every outcome.
        fragment.dismissLoadingDialog();
        // 判断是否正在刷新
        if (fragment.needRefresh) {
            fragment.listView.stopRefresh();
        }
        if (error != null) {
            // A failed load-more steps the page back, so the next attempt asks for the same page.
            if (fragment.loadingMore) {
                fragment.pageNo--;
            }
            fragment.onLoadFinished();
            fragment.showToast(error.getMessage());
        } else {
            fragment.onLoadFinished();
            if (couponList != null) {
                // The page size is 10. A shorter page, such as 7 items, turns pull-up loading off,
                // and a full page keeps it on.
                if (couponList.size() < 10) {
                    fragment.listView.setPullLoadEnable(false);
                } else {
                    fragment.listView.setPullLoadEnable(true);
                }
                // 判断列表数据是否被初始化
                if (fragment.coupons == null || fragment.needRefresh) {
                    // The first page's list object is kept, and later pages are appended into it.
                    // A refresh or a new filter starts the list again from its first page.
                    fragment.coupons = couponList;
                } else {
                    fragment.coupons.addAll(couponList);
                }
                // 刷新列表
                fragment.refreshCouponList();
            }
        }
        // The next load is a load-more only if the list asks for one.
        fragment.resetLoadingMore();
        fragment.needRefresh = false;
    }
}
