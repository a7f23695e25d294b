package com.galbetra.androidapi.util;

import android.os.Environment;

public class SystemUtil {

	/**
	 * Path of the external storage root.
	 */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
