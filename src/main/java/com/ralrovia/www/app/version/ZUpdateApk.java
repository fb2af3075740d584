/*
 * Checks a server for a newer app version, then downloads and installs the package. Construction
 * runs init, which prepares and empties a download folder and starts VersionTask. Its onOk
 * compares the remote version with the installed one and shows either an update prompt or an
 * up-to-date dialog. Choosing to update runs downFile on a worker thread, which streams the file
 * to disk and posts progress to infoHandler; when it finishes, down posts to handler, which
 * installs the package or raises a notification. The worker thread writes nowKb, maxKb and the
 * file, and the handlers read them, so the object must be built on a thread with a Looper.
 */
package com.ralrovia.www.app.version;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.dialog.CustomDialog;
import com.ralrovia.www.app.dialog.UpdateWindow;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80525;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.view.ZNotification;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * The handlers are anonymous inner classes holding this instance, which is the lint warning
 * suppressed here.
 */
@SuppressLint("HandlerLeak")
public class ZUpdateApk {
	private static final String CHARSET = "UTF-8";
	/**
	 * Resolved against the root from getSDPath; init empties this folder on every construction.
	 */
	private static final String DATASAVEPATH = "MOBILE_O2O/apk";

	/**
	 * Milliseconds used by getHttpClient: 30 s socket read, 20 s connect, and 1 s to obtain a
	 * pooled connection.
	 */
	private static final int READ_TIME_OUT = 30 * 1000;
	private static final int REQUEST_TIMEOUT = 20 * 1000;
	private static final int CONNECTION_POOL_TIME_OUT = 1000;

	/**
	 * Message codes dispatched by infoHandler's switch.
	 */
	private static final int ERRRORHANDLER = 1;
	private static final int ERRORURLHANDLER = 2;
	private static final int REFDATAHANDLER = 3;

	private Activity _activity;
	private ZNotification zNotification; // 状态栏通知
	private UpdateWindow updateWindow;
	/**
	 * Preference file "isNeedUp"; its key of the same name holds the time the user chose "later",
	 * and is reset to 0 when a download starts.
	 */
	private SharedPreferences sp;

	private Thread thread; // 启动新的线程，下载之
	private String apkPath = "";

	/**
	 * Byte counts despite the names: total content length and bytes written so far, set by the
	 * download thread and read by infoHandler.
	 */
	private int maxKb;
	private int nowKb;

	private String _apkUrl; // 下载地址
	private String _verName = ""; // 本地版本名
	private String newVerName = ""; // 最新版本名
	/**
	 * Set by isUpdate before any download; downFile, autoInstall and the notification intent all
	 * build the file path from it.
	 */
	private String update_serverapk = ""; // 下载成功，保存名称

	private boolean isCompel = false;// 检查试否是强制更新
	private boolean isOpenWindow = true;
	/**
	 * When false, the download loop still drains the stream but discards the bytes, and the
	 * completion handler does nothing.
	 */
	private boolean isRunThread = true;
	private boolean isAutoInstall = true;// 是否自动安装

	private String appName = "";

	/**
	 * Receives the completion message posted by down() and runs on the constructing thread's
	 * Looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			updateWindow.close();

			if (isRunThread) {
				if (isAutoInstall) { // 自动安装
					autoInstall();
				} else {
					OpenNotify();

					// The listener is installed once and reused if a later download completes.
					if (zNotification.isCreateOnViewListener() == false) {
						zNotification
								.setOnViewListener(new ZNotification.OnViewListener() {
									@Override
									public RemoteViews getView() {
										RemoteViews remoteViews = new RemoteViews(
												_activity.getPackageName(),
												R.layout.znotify_download);
										remoteViews.setTextViewText(
												R.id.nowVer, "当前版本:"
														+ _verName);
										remoteViews
												.setTextViewText(R.id.newVer,
														"更新版本:" + newVerName);
										return remoteViews;
									}

									@Override
									public PendingIntent getActivity() {
										// Tapping the notification opens the package installer on
										// the downloaded file; the path is read when this method
										// is called.
										Intent notificationIntent = new Intent(
												"android.intent.action.VIEW");
										File f = new File(apkPath,
												update_serverapk);
										Uri uri = Uri.fromFile(f);
										notificationIntent
												.setDataAndType(
														uri,
														"application/vnd.android.package-archive");
										return PendingIntent.getActivity(
												_activity, 0,
												notificationIntent, 0);
									}
								});
					}

					zNotification.openNotify();
				}
			}
		}
	};

	/**
	 * Receives progress and failure messages from the download thread and updates the window or
	 * shows a toast.
	 */
	private Handler infoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ERRRORHANDLER:
				if (updateWindow.isShow())
					updateWindow.close();
				Toast.makeText(_activity, "下载失败", Toast.LENGTH_SHORT).show();
				break;
			case ERRORURLHANDLER:
				if (updateWindow.isShow())
					updateWindow.close();
				Toast.makeText(_activity, "下载地址出错", Toast.LENGTH_SHORT).show();
				break;
			case REFDATAHANDLER:
				updateWindow.getProgressBar().setCurrentCount(nowKb);
				updateWindow.getProgressValue().setText(
						(maxKb > 0 ? (int) ((long) nowKb * 100 / maxKb) : 0) + "%");
				break;
			case 0:
				if (isOpenWindow)
					notNewVersionUpdate(); // 当前已是最新版本
				break;
			}
		}
	};

	/**
	 * Construction immediately starts a version check through init.
	 */
	public ZUpdateApk(Activity activity, boolean isOpenWindow) {
		this.init(activity, isOpenWindow);
	}

	public ZUpdateApk(Activity activity, boolean isOpenWindow,
			boolean isAutoInstall) {
		// Set before init so the flag is in place before the check begins.
		this.isAutoInstall = isAutoInstall;
		this.init(activity, isOpenWindow);
	}

	private void init(Activity activity, boolean isOpenWindow) {
		try {
			_activity = activity;
			sp = _activity.getSharedPreferences("isNeedUp", 0);

			// Throws NameNotFoundException; the catch below then skips the rest of setup,
			// including the check.
			_verName = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionName;
			this.isOpenWindow = isOpenWindow; // 是否弹出当前最新版\检查更新框
			appName = activity.getResources().getString(R.string.app_name);
			zNotification = new ZNotification(activity,
					(NotificationManager) activity
							.getSystemService("notification"),
					R.drawable.logo, appName+"完成下载");
			updateWindow = new UpdateWindow(activity, new View(activity));
			// If getSDPath returns an empty string, this becomes "/MOBILE_O2O/apk".
			apkPath = getSDPath() + "/" + DATASAVEPATH;
			createFolder(); // 创建下载目录
			// Deletes files left by earlier downloads; subdirectories themselves are kept.
			clearApk(new File(apkPath)); // 清除缓存目录
			checkVersion();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void checkVersion() {
		// The offline toast appears only in interactive mode; with isOpenWindow false the request
		// is sent even without a network.
		boolean isAvailable = Utils.isNetWorking(_activity);
		if (isOpenWindow && !isAvailable) {
			PromptUtil.showToast(_activity, R.string.check_network);
		} else {
			P80525 p = new P80525();
			// The request carries the device's OS release string.
			p.req.data.system_version = android.os.Build.VERSION.RELEASE;
			new VersionTask().execute(_activity, p);
		}
	}

	/**
	 * 判断是否更新
	 */
	private boolean isUpdate() {
		boolean isUp = false;
		// Only a strictly newer remote version counts; the file name is then stamped with the
		// current time in the pattern shown.
		if (compareVersion(newVerName, _verName) > 0) {
			isUp = true;
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyddMMhhmmss");
			String time = formatter.format(new Date());
			update_serverapk = time + ".apk"; // 保存文件名
		}
		return isUp;
	}

	/**
	 * Strips "V" (case-insensitive), splits on dots and compares numerically, treating missing or
	 * blank parts as 0; e.g. "v1.2" vs "1.10" gives -1 because 2 < 10, and "1.0" vs "1" gives 0. A
	 * non-numeric part throws NumberFormatException.
	 */
	private static int compareVersion(String a, String b) {
		String[] x = a.toUpperCase().replace("V", "").split("\\.");
		String[] y = b.toUpperCase().replace("V", "").split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int u = i < x.length && x[i].trim().length() > 0 ? Integer.parseInt(x[i].trim()) : 0;
			int v = i < y.length && y[i].trim().length() > 0 ? Integer.parseInt(y[i].trim()) : 0;
			if (u != v)
				return u < v ? -1 : 1;
		}
		return 0;
	}

	private void notNewVersionUpdate() {
		StringBuffer sb = new StringBuffer();
		sb.append("当前版本：");
		sb.append(_verName);
		sb.append("  已是最新版本，无需更新");
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(_activity);
		customBuilder
				.setTitle("检查更新")
				.setMessage(sb.toString())
				.setPositiveButton("确认",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		customBuilder.create().show();
	}

	private void doNewVersionUpdate(P80525 p) {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(_activity);

		if (isCompel == false) {
			customBuilder
					.setTitle("检查更新")
					.setMessage(p.resp.data.text)
					.setPositiveButton("立即更新",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// -1 is DialogInterface.BUTTON_POSITIVE.
									if (which == -1) {
										downFile(_apkUrl);
										sp.edit().putLong("isNeedUp", 0)
												.commit();
									}
								}
							})
					.setNegativeButton("稍后更新",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Records when the user postponed, in the same key the update
									// button clears.
									saveSysTime(System.currentTimeMillis());
									dialog.dismiss();
								}
							});
		} else {
			customBuilder
					.setTitle("检查更新")
					.setMessage(p.resp.data.text)
					.setCanceledOnClickBack(false)
					.setCanceledOnTouchOutside(false)
					.setPositiveButton("立即更新",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									if (which == -1) {
										downFile(_apkUrl);
										sp.edit().putLong("isNeedUp", 0)
												.commit();
									}
								}
							});
		}

		Dialog dialog = customBuilder.create();

		// With force_update 1, any key event exits the client and the dialog cannot be cancelled;
		// otherwise any key, including back, records the postpone time. Returning false leaves the
		// key's normal handling in place.
		if (p.resp.data.force_update == 1) {
			customBuilder.setSingleBtn();
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialogInterface,
						int keyCode, KeyEvent keyEvent) {
					Utils.exitClient(_activity);
					return false;
				}
			});
			dialog.setCancelable(false);
		} else {
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialogInterface,
						int keyCode, KeyEvent keyEvent) {
					saveSysTime(System.currentTimeMillis());
					return false;
				}
			});
		}
		dialog.show();
	}

	/**
	 * 保存系统时间
	 */
	private void saveSysTime(long sysTime) {
		sp.edit().putLong("isNeedUp", sysTime).commit();
	}

	/**
	 * 下载方法
	 */
	private void downFile(String url) {
		// Shown before the thread starts so that progress messages have a visible window to
		// update.
		updateWindow.show();
		thread = new Thread() {
			public void run() {
				HttpGet get = new HttpGet(url);
				try {
					// A new client is built for each download.
					HttpResponse response = getHttpClient().execute(get);
					if (response.getStatusLine().getStatusCode() == 200) {
						HttpEntity entity = response.getEntity();
						InputStream inputStream = entity.getContent();
						FileOutputStream fileOutputStream = null;
						// The content length is -1 when the server omits it; the percent
						// calculation handles that case.
						maxKb = (int) entity.getContentLength();
						updateWindow.getProgressBar().setMaxCount(maxKb);
						if (inputStream != null) {
							File file = new File(apkPath, update_serverapk);
							file.createNewFile();
							fileOutputStream = new FileOutputStream(file);
							byte[] buf = new byte[1024];
							int ch;
							while ((ch = inputStream.read(buf)) != -1) {
								if (isRunThread) {
									fileOutputStream.write(buf, 0, ch);
									nowKb = nowKb + ch;
									// One progress message is sent per buffer read, each up to
									// 1024 bytes.
									sendMessageToHandler(infoHandler,
											REFDATAHANDLER);
								}
							}
						}
						fileOutputStream.flush();
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}

						// Reached only after a 200 response whose stream was read to the end.
						down();
					} else {
						sendMessageToHandler(infoHandler, ERRORURLHANDLER);
					}
				} catch (Exception e) {
					e.printStackTrace();
					sendMessageToHandler(infoHandler, ERRRORHANDLER);
				}
			}
		};
		thread.start();
	}

	private float getFloat(int val) {
		// Converts through the decimal string, giving the same value as a cast to float.
		return Float.parseFloat("" + val);
	}

	/**
	 * 下载完成
	 */
	private void down() {
		// Posts an empty message to handler from a new thread; handler treats any message as
		// completion.
		new Thread() {
			public void run() {
				Message message = handler.obtainMessage();
				handler.sendMessage(message);
			}
		}.start();
	}

	/**
	 * Expands the status bar through reflection so the new notification is visible; API 16 and
	 * below use "expand", later versions use "expandNotificationsPanel". Any failure is silently
	 * ignored.
	 */
	private void OpenNotify() {
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		try {
			// 得到一个StatusBarManager的一个实例
			Object statusBarManager = _activity.getSystemService("statusbar");

			Class<?> StatusBarManager = Class
					.forName("android.app.StatusBarManager");
			if (statusBarManager != null) {

				Method expand = null;
				if (currentapiVersion <= 16) {
					// API 16 及以下
					expand = StatusBarManager.getMethod("expand");
				} else {
					// API 17 及以上
					expand = StatusBarManager
							.getMethod("expandNotificationsPanel");
				}
				expand.setAccessible(true);
				expand.invoke(statusBarManager);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * 自动安装
	 */
	private void autoInstall() {
		Intent localIntent = new Intent();
		localIntent.setAction("android.intent.action.VIEW");
		// Needed because the install activity is started with a new task.
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String str = "application/vnd.android.package-archive";
		localIntent.setDataAndType(Uri.fromFile(new File(apkPath + "/"
				+ update_serverapk)), str);
		_activity.startActivity(localIntent);
	}

	private void sendMessageToHandler(Handler hand, int send_what) {
		// Only the what field is set; the receiving handler needs nothing else.
		Message m = new Message();
		m.what = send_what;
		hand.sendMessage(m);
	}

	/**
	 * 版本检查
	 * 
	 */
	class VersionTask extends DefaultTask {
		/**
		 * Created only when isOpenWindow is true, hence the null check in postExecute.
		 */
		private Dialog dialog;

		@Override
		public void preExecute() {
			super.preExecute();
			if (isOpenWindow) {
				dialog = PromptUtil.getProgressDialog(_activity,
						R.string.check_new_version);
				dialog.show();
			}
		}

		@Override
		public void onError(DefaultError error) {
			super.onError(error);
			if (isOpenWindow)
				PromptUtil.showToast(_activity, R.string.check_error);
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80525 p = (P80525) protocol;
			String sta = p.resp.header.status;
			// Any other status, or a null one, ends the check silently with no dialog or toast.
			if (sta != null && sta.equals("10000")) {
				newVerName = p.resp.data.version;

				_apkUrl = p.resp.data.download;// 保存下载地址

				if (isUpdate()) {
					// 有新版本、 清除缓存数据
					SessionCache session = SessionCache.getInstance(_activity);
					// The session cache is cleared as soon as a newer version is found, before the
					// user answers the prompt.
					session.del(); // 清除缓存数据
					doNewVersionUpdate(p);
				} else {
					if (isOpenWindow)
						notNewVersionUpdate(); // 当前已是最新版本
				}
			}
		}

		@Override
		public void postExecute() {
			super.postExecute();
			if (dialog != null)
				dialog.dismiss();
		}
	}

	private void createFolder() {
		File file = new File(apkPath);
		if (!file.exists()) {
			// mkdirs also creates missing parent folders; its result is not checked.
			file.mkdirs();
			Log.e("tag", "创建基本目录:" + apkPath);
		}
	}

	/**
	 * Prefers mounted external storage, falls back to the internal path from Dev_MountInfo, and
	 * returns an empty string if neither is available.
	 */
	private String getSDPath() {
		File sdDir = null;
		String rootPath = "";
		// 判断sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		}

		if (sdDir != null) {
			rootPath = sdDir.toString();
		} else {
			Dev_MountInfo cDev = Dev_MountInfo.getInstance();
			Dev_MountInfo.DevInfo info = cDev.getInternalInfo();
			if (info != null)
				rootPath = info.getPath();
		}
		return rootPath;
	}

	/**
	 * 删除目录下的所有文件
	 */
	private void clearApk(File file) {
		if (!file.exists()) {
			return;
		} else {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File[] files = file.listFiles();
				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						clearApk(files[i]);
					}
				}
			}
		}
	}

	// ------------------------------Http请求
	public synchronized HttpClient getHttpClient() {
		// Builds a fresh client on each call; synchronized only serializes that construction.
		BasicHttpParams mHttpParams = new BasicHttpParams();
		HttpProtocolParams.setVersion(mHttpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(mHttpParams, CHARSET);
		// Sends "Expect: 100-continue" so the server can accept or reject a request before any
		// body is sent.
		HttpProtocolParams.setUseExpectContinue(mHttpParams, true);
		ConnManagerParams.setTimeout(mHttpParams, CONNECTION_POOL_TIME_OUT);
		HttpConnectionParams.setConnectionTimeout(mHttpParams,
				REQUEST_TIMEOUT);
		HttpConnectionParams.setSoTimeout(mHttpParams, READ_TIME_OUT);

		// Plain HTTP on port 80 and HTTPS on port 443 use the default socket factories.
		SchemeRegistry schReg = new SchemeRegistry();// 设置支持http和https方式的请求
		schReg.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schReg.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
				mHttpParams, schReg);
		DefaultHttpClient mDefaultHttpClient = new DefaultHttpClient(conMgr,
				mHttpParams);
		return mDefaultHttpClient;
	}
}
