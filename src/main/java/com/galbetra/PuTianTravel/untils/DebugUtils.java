/*
 * Writes error and debug logs through android.util.Log only while the public static isDebug flag,
 * true by default, is set.
 */
package com.galbetra.PuTianTravel.untils;

import android.util.Log;

public class DebugUtils {
	public static boolean isDebug = true;

	public static void printErrorInfo(String tag, String content) {
		if (isDebug){
			Log.e(tag, content);
		}
	}
	
	public static void printDebugInfo(String tag, String content) {
		if (isDebug){
			Log.d(tag, content);
		}
	}

}
