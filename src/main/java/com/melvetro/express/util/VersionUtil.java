/*
 * Reads device and package details. getHandSetInfo builds a tagged model/SDK/release string, and
 * the other methods read the app's own label, version name and version code from PackageManager.
 * When the package lookup throws NameNotFoundException, they return null or 0.
 */
package com.melvetro.express.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class VersionUtil {
	
	public static String getHandSetInfo() {
		String handSetInfo = "";
		try {
			// The result looks like "A:<model>,B:<sdk>,C:<release>", where SDK is the API level as
			// a string.
			handSetInfo = "A:" + android.os.Build.MODEL + 
						  ",B:"	+ android.os.Build.VERSION.SDK + 
						  ",C:" + android.os.Build.VERSION.RELEASE;
		} catch (Exception e) {
			handSetInfo = "";
		}
		return handSetInfo;
	}
	
	
	// 获取应用程序名称
	public static String getAppName(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();	// 获取packagemanager
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);	// 获取packageinfo
			int labelRes = packageInfo.applicationInfo.labelRes;
			// labelRes is the resource id of the app label, and it is resolved through the
			// context's resources.
			return context.getResources().getString(labelRes);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	// [获取应用程序版本名称信息]
	public static String getVersionName(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();	// 获取packagemanager
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);	// 获取packageinfo
			return packInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}


	// [获取应用程序版本号信息]
	public static int getVersionCode(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();	// 获取packagemanager
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);	// 获取packageinfo
			return packInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}
}
