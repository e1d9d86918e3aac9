package com.eltaria.fake.free.anu;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AdUtils {

	public static String[] AD_NETWORKS = new String[] { "AdMob", "StartApp",
			"MobileCore", "Tappx", "AirPush", "MobeLeader" };
	public static String[] DEFAULT_AD_NETWORKS = new String[] { "AdMob",
			"StartApp" };

	public static boolean adsEnabled = false;
	public static int adInterval = 1;
	public static int currentAdNumber = 0;
	public static int adCount = 0;

	/**
	 * True only for an active, connected network. With wifiOnlyMode the network must also be
	 * Wi-Fi. No active network gives false.
	 */
	public static boolean isNetworkAvailable(Context context,
			boolean wifiOnlyMode) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		boolean isAvailable = (networkInfo != null)
				&& networkInfo.isAvailable() && networkInfo.isConnected();

		if (isAvailable && wifiOnlyMode) {
			isAvailable = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
		}

		return isAvailable;
	}

	/**
	 * Copies the elements of a JSONArray into a new array whose runtime
	 * element type is the given class. Copying stops at the first element
	 * that cannot be read; the array keeps the JSONArray's length.
	 * 
	 * @param jsonArray
	 *            The array to convert
	 * @param clazz
	 *            The type of the array elements
	 * 
	 * @return the new array, or null if jsonArray is null
	 */
	public static <T> T[] toTypedArray(JSONArray jsonArray, Class<?> clazz) {

		ArrayList<Object> arrayList = new ArrayList<Object>();

		if (jsonArray != null) {

			int len = jsonArray.length();

			for (int i = 0; i < len; i++) {

				try {
					arrayList.add(jsonArray.get(i));
				} catch (JSONException e) {
					e.printStackTrace();
					break;
				}
			}

			// Slots past the copied elements stay null. Each element must be an instance of clazz,
			// or the copy throws ArrayStoreException.
			Object[] tab = (Object[]) Array
					.newInstance(clazz, len);
			arrayList.toArray(tab);

			return (T[]) tab;

		} else {
			return null;
		}

	}

	/**
	 * Returns the package name of the foreground app, or null when no listed process is in the
	 * foreground (from Android 5.1.1 only this app's own processes are listed).
	 * 
	 * @param appContext
	 *            the context used to reach the activity manager
	 */

	@SuppressLint("NewApi")
	public static String getForegroundPackage(Context appContext) {
		ActivityManager activityManager = (ActivityManager) appContext
				.getSystemService(Context.ACTIVITY_SERVICE);

		// Above KITKAT_WATCH (API 20), the running app process in the foreground is used instead of
		// the task list. The task branch reads element 0, so it needs a non-empty list.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
				if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return process.processName;
				}
			}
			return null;

		} else {
			// The first in the list of RunningTasks is always the foreground
			// task.
			ActivityManager.RunningTaskInfo foregroundTaskInfo = activityManager.getRunningTasks(1).get(0);

			return foregroundTaskInfo.topActivity.getPackageName();
		}
	}

	/**
	 * True if packageName has an activity that handles MAIN with the LAUNCHER category.
	 */
	public static boolean isLauncherPackage(Context appContext,
			String packageName) {
		PackageManager pm = appContext.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> lst = pm.queryIntentActivities(intent, 0);
		
		for (ResolveInfo info : lst) {
			if (info.activityInfo.packageName.equals(packageName)) {
				return true;
			}
		}

		return false;
	}

}
