/*
 * Wraps one named preferences file opened in private mode. Each save or remove opens a fresh
 * editor and commits it synchronously, so the call blocks until the write ends and later reads see
 * the value. removeAllKey empties the whole file.
 */
package com.melvetro.express.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one SharedPreferences file, opened in private mode.
 */
public class PreferenceUtil {

	private SharedPreferences sp;

	public PreferenceUtil(String fileName, Context context) {
		sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public String getStrPreference(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void saveStrPreference(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public void saveIntPreference(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public void removeKey(String key) {
		sp.edit().remove(key).commit();
	}

	public void removeAllKey() {
		sp.edit().clear().commit();
	}
}
