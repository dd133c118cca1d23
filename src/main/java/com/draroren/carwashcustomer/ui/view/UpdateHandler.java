/*
 * Acts on the download result that DownloadTask sends to UpdateService. what 0 turns the
 * notification into a failure and stops the service. what 1 opens the installer only when the APK
 * has this app's package name and signatures; otherwise it is handled like a failure. Any other
 * code just stops the service.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.draroren.carwashcustomer.R;

import java.io.File;
import java.util.Arrays;

/**
 * 下载更新处理器
 *
 */
final class UpdateHandler extends Handler {

    /**
     * 外部更新服务类
     */
    final UpdateService service;

    /**
     * 构造下载更新服务处理器
     *
     * @param service 更新服务类
     */
    UpdateHandler(UpdateService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 下载错误
                service.notification.setLatestEventInfo(service, service.appName, "下载失败", service.pendingIntent);
                postFailure(service);
                break;
            case 1:
                // 下载完成，打开应用程序进行安装
                if (!isSignedLikeSelf(service, service.apkFile)) {
                    service.notification.setLatestEventInfo(service, service.appName, "下载失败", service.pendingIntent);
                    postFailure(service);
                    break;
                }
                // 取消通知
                service.notificationManager.cancel(0);
                // 安装应用程序
                Uri uri = Uri.fromFile(service.apkFile);
                Intent intent = new Intent();
                // NEW_TASK is needed because the installer is started from a service, not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 执行动作
                intent.setAction(Intent.ACTION_VIEW);
                // 执行的数据类型
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // No break here: control falls into default, so the service stops once the
                // installer is launched.
                service.startActivity(intent);
                // 继续执行，停止服务
            default:
                service.stopSelf();
                break;
        }
    }

    /**
     * Shows the failure in place of the download progress, lets the user clear it, and stops the
     * service.
     */
    private static void postFailure(UpdateService service) {
        service.notification.contentView.setTextViewText(R.id.content_view_text2, "下载失败");
        // Assigning, not adding, this flag drops any earlier flags, so the failure notification
        // can be cleared by the user.
        service.notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Posting with id 0 replaces the notification that the success path cancels.
        service.notificationManager.notify(0, service.notification);
        // Failure paths stop the service here; case 0 and the failed check then break and do not
        // reach default.
        service.stopSelf();
    }

    /**
     * 判断安装包与当前应用的包名和签名是否一致
     */
    private static boolean isSignedLikeSelf(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        // A null archive means the file could not be read as a package.
        if (archive == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        Signature[] archiveSignatures = archive.signatures;
        // An archive without signatures is refused before the comparison.
        if (archiveSignatures == null || archiveSignatures.length == 0) {
            return false;
        }
        try {
            PackageInfo self = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same signatures in the same order and count; the two
            // signature arrays must match exactly.
            return Arrays.equals(self.signatures, archiveSignatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package info cannot be found, the check fails.
            return false;
        }
    }
}
