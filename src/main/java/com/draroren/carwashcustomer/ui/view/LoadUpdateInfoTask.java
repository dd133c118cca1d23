/*
 * Requests version information for the current user's phone on a background thread and passes any
 * result to BaseFragment.checkUpdate on the UI thread. An ApiException is kept in the inherited
 * error field and returned as null.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.model.UserInfo;

/**
 * 获取用户信息异步任务
 *
 */
final class LoadUpdateInfoTask extends BaseTask {

    final BaseFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 当前fragment
     * @param activity 当前Activity
     */
    public LoadUpdateInfoTask(BaseFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadUpdateInfo();
    }

    /**
     * 获取用户信息
     */
    private UserInfo loadUpdateInfo() {
        UserInfo updateInfo = null;
        try {
            // With no dataService nothing is fetched, so onPostExecute gets null with no error and
            // does nothing.
            if (dataService != null) {
                updateInfo = dataService.getVersionInfo(fragment.getUserInfo().getPhone());
            }
        } catch (ApiException e) {
            e.printStackTrace();
            error = e;
        }
        return updateInfo;
    }

    @Override
    protected final void onPostExecute(Object result) {
        UserInfo updateInfo = (UserInfo) result;
        super.onPostExecute(updateInfo);
        if (error != null) {
            // Errors are toasted only when targetVersion is not "main"; otherwise they pass
            // silently.
            if(!"main".equals(fragment.targetVersion)) {
                fragment.showToast(error.getMessage());
            }
        } else {
            // A null result with no error, such as when dataService is missing, ends the task with
            // no action.
            if (updateInfo != null) {
                BaseFragment.checkUpdate(fragment, updateInfo);
            }
        }
    }
    
}
