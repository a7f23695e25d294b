/*
 * Typed get and put wrappers over one private preferences file, fetched from the context on each
 * call; every put commits before returning.
 */
package com.galbetra.androidapi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences in "myConfig", the same file the app's untils.SharedPreUtil uses, since keys are
 * written through one and read through the other.
 */
public class SharedPreUtil {

	private static final String FILE = "myConfig";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static String getStringValue(Context context, String key, String defValue) {
		return getPrefs(context).getString(key, defValue);
	}

	public static void putStringValue(Context context, String key, String value) {
		// commit() writes to disk on the calling thread, and its success result is dropped here.
		getPrefs(context).edit().putString(key, value).commit();
	}

	public static boolean getBooleanValue(Context context, String key, boolean defValue) {
		return getPrefs(context).getBoolean(key, defValue);
	}

	public static void putBooleanValue(Context context, String key, boolean value) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	public static int getIntValue(Context context, String key, int defValue) {
		// Reading a key as a different type than it was stored with throws ClassCastException, so
		// each key must keep one type wherever it is written.
		return getPrefs(context).getInt(key, defValue);
	}

	public static void putIntValue(Context context, String key, int value) {
		getPrefs(context).edit().putInt(key, value).commit();
	}
}
