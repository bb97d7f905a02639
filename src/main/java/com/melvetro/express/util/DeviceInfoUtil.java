package com.melvetro.express.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfoUtil {

	/**
	 * The device's ANDROID_ID, which an app may read without a permission.
	 */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
