package com.draroren.carwashcustomer.ui.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.UserInfo;

/**
 * Update-dialog button listener: starts UpdateService with the app name and a url taken from
 * updateInfo, dismisses the dialog and opens DownLoadActivity.
 */
final class UpdateDialogListener implements DialogInterface.OnClickListener {

    final BaseFragment fragment;
    
    /**
     * 更新版本信息
     */
    private final UserInfo updateInfo;

    UpdateDialogListener(BaseFragment fragment, UserInfo updateInfo) {
        this.fragment = fragment;
        this.updateInfo = updateInfo;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(fragment.getActivity(), UpdateService.class);
        intent.putExtra("app_name", fragment.getResources().getString(R.string.app_name));
        // The url extra carries whatever updateInfo.getEmail returns.
        intent.putExtra("url", updateInfo.getEmail());
        // 启动服务
        fragment.getActivity().startService(intent);
        // The dialog closes only after the service has been asked to start.
        dialog.dismiss();
        Intent intent2 = new Intent(fragment.getActivity(), DownLoadActivity.class);
        fragment.startActivity(intent2);
    }
}
