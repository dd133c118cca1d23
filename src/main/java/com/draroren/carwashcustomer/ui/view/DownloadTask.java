package com.draroren.carwashcustomer.ui.view;

import android.os.Message;

/**
 * Downloads off the main thread and reports to the service handler: what 1 on success, 0 on an
 * exception or an empty download.
 */
final class DownloadTask implements Runnable {
    final UpdateService service;

    DownloadTask(UpdateService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Message message = new Message();
        try {
            long downloadSize = service.downloadFile(service.downloadUrl, service.apkFile.toString());
            // Only a positive size counts as success; an empty download is reported as a failure.
            if (downloadSize > 0) {
                // 下载成功
                message.what = 1;
            }
            service.updateHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 0;
            service.updateHandler.sendMessage(message);
        }
    }
    
}
