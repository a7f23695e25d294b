/*
 * Copies an asset database into a directory once, creating the directory as needed and streaming 8
 * KB chunks; any existing target is kept as is.
 */
package com.galbetra.androidapi.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseUtil {

	/**
	 * Copies the asset named dbName to dirPath/dbName, unless that file already exists.
	 */
	public static void copyDBFromAsset(Context context, String dirPath, String dbName) throws IOException {
		File dir = new File(dirPath);
		File target = new File(dir, dbName);
		if (target.exists()) {
			return;
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		InputStream in = context.getAssets().open(dbName);
		OutputStream out;
		try {
			out = new FileOutputStream(target);
		} catch (IOException e) {
			// The finally below covers only the copy, so the asset stream is closed here when the
			// target can't be opened.
			in.close();
			throw e;
		}
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.flush();
		} finally {
			out.close();
			in.close();
		}
	}
}
