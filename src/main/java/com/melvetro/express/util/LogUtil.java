/*
 * Passes the tag and message straight to the platform debug log.
 */
package com.melvetro.express.util;

import android.util.Log;

/**
 * Debug log lines.
 */
public class LogUtil {

	public static void i(String tag, String msg) {
		Log.d(tag, msg);
	}
}
