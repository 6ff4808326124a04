/*
 * Shows a splash background, then on a worker thread waits three seconds and, if any network is
 * connected, asks the update server about a newer version using a URL built from the fixed version
 * fields plus a suffix from AndroidHttpAuthTool. The reply is a comma-separated string: a
 * "success" status leads to an update dialog posted on the UI thread, and any other status leads
 * to StartActivity. Accepting the update hands the APK URL to the system DownloadManager and
 * stores the download id in preferences. The apkName field is written by the worker thread and
 * later read by intoDownloadManager to name the saved file.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galtedex.jlccmcc.tool.AndroidHttpAuthTool;

import java.io.File;

/**
 * 版本检测更新
 */
public class ActionActivity extends Activity {
	private RelativeLayout actionbg;
	/**
	 * vision and visionleve become path segments of the update-check URL, so the server's answer
	 * depends on them.
	 */
	private static final int vision = 1;// 版本号
	private static final String visionleve = "V1.87";// 版本等级
	private String urls = "";
	/**
	 * Taken from the last path segment of the APK URL in the reply; intoDownloadManager reads this
	 * field, not the dialog's parameter.
	 */
	private String apkName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action);
		actionbg = (RelativeLayout) findViewById(R.id.actionbg);
		actionbg.setBackgroundResource(R.drawable.actionbg);

		// Both policies use only penaltyLog, so disk, network or leak violations are written to
		// the log and nothing is stopped.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().build());
		// getHttpContent does network I/O, so the check runs off the main thread; the 3000 ms
		// sleep keeps the splash shown before any navigation.
		new Thread(new Runnable() {// 将这个里面的代码放在子线程里执行
					public void run() {
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (isNetworkAvailable(ActionActivity.this)) {
							AndroidHttpAuthTool androidHttpAuthTool = new AndroidHttpAuthTool();
							String securityUrl = androidHttpAuthTool
									.getAuthUrl("tcp090");
							// With vision 1 and "V1.87" the path ends in /vision/1/V1.87/ followed
							// by the value from getAuthUrl.
							urls = "https://www.updates-host.example/59citys/appLogo/vision/"
									+ vision + "/" + visionleve + "/"
									+ securityUrl;
							String result = androidHttpAuthTool.getHttpContent(urls);
							String[] resultReg = result.split(",");

							if (resultReg[0].equals("success")) { // resultReg[0]获取到服务器的code值，根据其值判断升级信息
								final String newApkUrl = resultReg[1];
								int apkInt = newApkUrl.lastIndexOf("/");
								// If the URL has no slash, lastIndexOf gives -1 and substring(0)
								// keeps the whole URL as the name.
								apkName = newApkUrl.substring(apkInt + 1);
								final String updateMgs = resultReg[2];
								final String newAppVisionTitle = resultReg[3];
								// 对话框须在主线程中显示
								runOnUiThread(new Runnable() {
									public void run() {
										updateDialog(newAppVisionTitle, updateMgs,
												newApkUrl, apkName);
									}
								});
							} else {
								// Any status other than "success" skips the dialog and goes
								// straight on to StartActivity.
								Intent initent = new Intent();
								initent = initent.setClass(ActionActivity.this,
										StartActivity.class);
								startActivity(initent);
								ActionActivity.this.finish();
							}
						} else {
							// A Toast needs a Looper on the calling thread, so this worker thread
							// prepares one, loops to show it, and quits after 3500 ms so the
							// thread can end.
							Looper.prepare();
							Toast.makeText(ActionActivity.this, "当前无可用网络",
									Toast.LENGTH_SHORT).show();
							ActionActivity.this.finish();
							// 提示显示完后结束本线程的消息循环
							new Handler().postDelayed(new Runnable() {
								public void run() {
									Looper.myLooper().quit();
								}
							}, 3500);
							Looper.loop();
						}
					}
				}).start();

	}

	/**
	 * Returns true at the first network from getAllNetworkInfo whose state is CONNECTED, logging
	 * state and type of each one checked; returns false when there is no ConnectivityManager or
	 * the list is null or empty.
	 */
	private boolean isNetworkAvailable(Activity activity) {
		boolean isCon = false;
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return isCon;
		} else {
			// 获取网络连接管理的对象
			NetworkInfo[] networkInfo = connectivityManager
					.getAllNetworkInfo();
			if (networkInfo != null && networkInfo.length > 0) {
				for (int i = 0; i < networkInfo.length; i++) {
					System.out.println(i + "===状态===" + networkInfo[i].getState());
					System.out.println(i + "===类型===" + networkInfo[i].getTypeName());
					// 判断当前网络状态是否为连接状态
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return isCon;
	}

	public void updateDialog(String title, String updatemgs,
			final String updateurl, String apkName) {
		new AlertDialog.Builder(this)
				.setTitle("更新提示:" + title)
				.setMessage(updatemgs)
				.setPositiveButton("更新",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The download goes on in the system service after this activity
								// finishes.
								intoDownloadManager(updateurl);
								ActionActivity.this.finish();
							}
						})
				.setNegativeButton("退出应用",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								ActionActivity.this.finish();
								// Finishing alone would leave the process running, so the exit
								// button also ends it with System.exit.
								System.exit(0);
							}
						}).show();
	}

	/**
	 * Offers only an exit button, which finishes the activity and ends the process.
	 */
	public void noIntener() {
		new AlertDialog.Builder(this).setTitle("系统提示")
				.setMessage("检测到没有可用网络")
				.setPositiveButton("退出应用", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ActionActivity.this.finish();
						System.exit(0);
					}
				}).show();
	}

	/*** 接入下载管理器 ***/
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void intoDownloadManager(String dowanLoadUrl) {
		DownloadManager dManager = (DownloadManager) this
				.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(dowanLoadUrl);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		// The APK is saved under the public Downloads folder in a citys subfolder, named by the
		// apkName field.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "citys/" + apkName);
		request.setDescription("18同城新版本下载");

		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setMimeType("application/vnd.android.package-archive");

		// 设置为可被媒体扫描器找到
		request.allowScanningByMediaScanner();
		// 设置为可见和可管理
		request.setVisibleInDownloadsUi(true);

		// The enqueue id is saved with commit, which writes synchronously, so it is stored before
		// the activity finishes right after this call.
		long refernece = dManager.enqueue(request);
		// 把当前下载的ID保存起来
		SharedPreferences sPreferences = this.getSharedPreferences(
				"downloadplato", Context.MODE_PRIVATE);
		sPreferences.edit().putLong("plato", refernece).commit();
	}

	// 得到公共路径
	public static String getCommonPath() {

		// Returns null when external storage is not mounted; otherwise creates a citys folder
		// under the storage root if needed and returns its path.
		String basePath = null;
		String externalStorageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {

			File sdcardDir = Environment.getExternalStorageDirectory();
			basePath = (sdcardDir.getPath() + "/citys");
			File path = new File(basePath);
			if (!path.exists()) {
				path.mkdirs();
			}
		}
		System.out.println(basePath);
		return basePath;

	}

}
