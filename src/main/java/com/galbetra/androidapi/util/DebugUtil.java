/*
 * Writes debug text to the log under one tag while the public isDebug flag is true.
 */
package com.galbetra.androidapi.util;

import android.util.Log;

/**
 * Debug logging switched by isDebug.
 */
public class DebugUtil {

	public static final String TAG = "DebugUtil";

	public static boolean isDebug = true;

	public static void printDebugInfo(String info) {
		if (isDebug) {
			Log.d(TAG, String.valueOf(info));
		}
	}
}
