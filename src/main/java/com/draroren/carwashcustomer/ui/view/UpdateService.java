/*
 * Downloads an APK in the background while showing its progress in an ongoing notification.
 * onStartCommand reads the app name and URL extras, picks external storage when mounted or the
 * app's files dir otherwise, builds the notification with a custom RemoteViews progress layout,
 * then starts a DownloadTask thread. downloadFile streams the response to disk and updates that
 * same notification as it goes. The manager, notification and view are fields set in
 * onStartCommand, so they must be set before downloadFile is called.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.draroren.carwashcustomer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 应用程序更新服务
 * 
 */
public class UpdateService extends Service {


	// 应用名称
	String appName;

	// 软件的下载链接
	String downloadUrl;

	// 创建存储目录
	private File downloadDir = null;

	// 创建保存文件对象
	File apkFile = null;

	NotificationManager notificationManager = null;

	Notification notification = null;

	// Notification的view
	private RemoteViews notificationView;

	private Intent mainIntent = null;

	PendingIntent pendingIntent = null;

	final Handler updateHandler = new UpdateHandler(this);

	/**
	 * Returns the number of bytes written to path, overwriting any existing file; a 404 response
	 * throws before the file is opened.
	 */
	public final long downloadFile(String url, String path) throws Exception {

		URL uri = new URL(url);

		HttpURLConnection connection = (HttpURLConnection) uri
				.openConnection();
		// 30 s to connect, and up to 2 minutes waiting on each read.
		connection.setConnectTimeout(30 * 1000);
		connection.setReadTimeout(60 * 1000 * 2);
		
		// Length from the response headers, or -1 when unknown; it is the base of the percentage.
		int total = connection.getContentLength();

		int code = connection.getResponseCode();

		if (code == HttpURLConnection.HTTP_NOT_FOUND) {
			throw new Exception("fail!");
		}

		InputStream in = connection.getInputStream();

		OutputStream out = new FileOutputStream(path, false);

		int tmp = 0;
		int progress = 0;
		long bytedownload = 0;
		byte[] buffer = new byte[1024];
		while ((tmp = in.read(buffer)) != -1) {
			out.write(buffer, 0, tmp);
			bytedownload += tmp;
			int pro = (int) (bytedownload * 100 / total);
			// The shown percentage climbs by at most 1 per 1 KB chunk: with total 10000, the first
			// chunk (pro 10) sets 1%, the second (pro 20) sets 2%, and so on until it reaches pro.
			if (progress == 0 || (pro - 1) >= progress) {
				progress += 1;
				// 改变通知条的进度
				notificationView.setTextViewText(R.id.content_view_text1, progress + "%");
				notificationView.setProgressBar(R.id.content_view_progress, 100, progress, total < 0);

				// Reposting id 0 replaces the notification built in onStartCommand, whose
				// contentView is this same RemoteViews.
				notificationManager.notify(0, notification);
			}
		}

		if (connection != null) {
			connection.disconnect();
		}

		in.close();
		out.close();

		return bytedownload;

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 获取传值
		appName = intent.getStringExtra("app_name");
		downloadUrl = intent.getStringExtra("url");
		// 判断是否有SD卡
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			downloadDir = new File(Environment.getExternalStorageDirectory(),
					"/draroren/carwash/Download/");

		} else {
			downloadDir = new File(this.getFilesDir().getAbsolutePath(),
					"/draroren/carwash/Download/");

		}

		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}

		// getName keeps only the last path segment, so for appName "a/b" the file is "b.apk"
		// directly in downloadDir.
		apkFile = new File(downloadDir.getPath(),
				new File(appName + ".apk").getName());

		Log.d("updateFile", apkFile.toString());

		// 创建通知条
		notificationManager = (NotificationManager) UpdateService.this
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(UpdateService.this);
		notificationView = new RemoteViews(this.getPackageName(),
				R.layout.notification_item);
		notificationView.setImageViewResource(R.id.content_view_image,
				R.drawable.ic_launcher_draroren);
		notificationView.setTextViewText(R.id.content_view_text2, "正在下载");
		notificationView.setTextViewText(R.id.content_view_text1, "0%");
		notificationView.setProgressBar(R.id.content_view_progress, 100, 0, false);

		mainIntent = new Intent(UpdateService.this, MainActivity.class);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Tapping the notification opens MainActivity, reusing it if it is already on top.
		pendingIntent = PendingIntent.getActivity(UpdateService.this, 0,
				mainIntent, 0);
		builder.setContent(notificationView)
				.setContentIntent(pendingIntent)
				.setWhen(System.currentTimeMillis())
				// 通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
				.setTicker("开始下载")
				.setPriority(Notification.PRIORITY_DEFAULT)
				// 设置该通知优先级
				.setOngoing(true).setSmallIcon(R.drawable.ic_launcher_draroren);
		notification = builder.build();
		// Ongoing plus FLAG_NO_CLEAR keeps the download notification from being swiped or cleared
		// away.
		notification.flags = Notification.FLAG_ONGOING_EVENT
				| Notification.FLAG_NO_CLEAR;
		notification.contentView = notificationView;
		notificationManager.notify(0, notification);

		// 开始下载
		new Thread(new DownloadTask(this)).start();

		// After the process is killed, the system restarts the service with this intent (its
		// extras hold the download), never with null.
		return START_REDELIVER_INTENT;
	}

}
