/*
 * Uploads the fragment's userInfo on a background thread; the server's reply is used as the new
 * avatar path. A non-empty path is written to the "user_info" preferences as "user_photo", set on
 * userInfo and saved through the fragment, and then the activity finishes with result 1. An error
 * is toasted and then reset to null. An empty or null path gives the failure toast, and in both
 * cases the screen stays open.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;
import android.content.Context;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.utils.StringUtils;

/**
 * 保存用户信息异步任务
 *
 */
final class UpdateUserInfoTask extends BaseTask {

    final UserDataFragment fragment;
    /**
     * 构造函数
     *
     * @param activity 当前Activity
     * @param message  显示的文字
     */
    public UpdateUserInfoTask(UserDataFragment fragment, Activity activity, String message) {
        super(activity, message, true, true);
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return updateUserInfo();
    }

    /**
     * 保存用户信息
     *
     * @return 服务器端返回上传的头像
     */
    private String updateUserInfo() {
        try {
            // With no data service nothing is sent and null is returned, which leads to the
            // failure toast.
            if (dataService != null) {
                // The reply is the avatar path, not a status message, and it is checked for
                // emptiness on the main thread.
                return dataService.updateUserInfo(fragment.userId, fragment.userInfo);
            }
        } catch (ApiException e) {
            e.printStackTrace();
            error = e;
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String imgPath = (String) result;
        super.onPostExecute(imgPath);
        if (error != null) {
            fragment.showToast(error.getMessage());
            // Unlike the other tasks, error is cleared once its message has been shown.
            error = null;
        } else {
            if (!StringUtils.isEmpty(imgPath)) {
                // commit writes the new photo path synchronously, before the activity finishes.
                fragment.getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("user_photo", imgPath).commit();
                fragment.showToast("更新成功");
                // The avatar is set before saveUserInfo so the saved copy carries the new path.
                fragment.userInfo.setAvatar(imgPath);
                fragment.saveUserInfo(fragment.userInfo);
                // Result code 1 is set before finish so the calling screen receives it.
                fragment.getActivity().setResult(1);
                fragment.getActivity().finish();
            } else {
                fragment.showToast("更新失败");
            }
        }
    }

}
