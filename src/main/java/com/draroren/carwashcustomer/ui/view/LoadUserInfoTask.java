/*
 * Loads the user's profile as a Vehicle for fragment.userId off the UI thread, then fills the
 * fragment's fields through UserDataFragment.showUserInfo.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.model.Vehicle;

/**
 * 数据加载异步任务
 *
 */
final class LoadUserInfoTask extends BaseTask {

    final UserDataFragment fragment;
    /**
     * 构造函数
     *
     * @param fragment 当前fragment
     * @param message  显示的文字
     */
    public LoadUserInfoTask(UserDataFragment fragment, Activity activity, String message) {
        super(activity, message, true, true);
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadUserInfo();
    }

    /**
     * 获得车辆信息
     *
     * @return 车辆信息
     */
    private Vehicle loadUserInfo() {
        try {
            // Without dataService the method falls through and returns null.
            if (dataService != null) {
                return dataService.getUserInfo(fragment.userId);
            }
        } catch (ApiException e) {
            e.printStackTrace();
            error = e;
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Vehicle userInfo = (Vehicle) result;
        super.onPostExecute(userInfo);
        // Failures give the user no message; the error is only cleared.
        if (error != null) {
            error = null;
        } else {
            if (userInfo != null) {
                // A null result leaves the fragment's fields unchanged.
                UserDataFragment.showUserInfo(fragment, userInfo);
            }
        }
    }

}
