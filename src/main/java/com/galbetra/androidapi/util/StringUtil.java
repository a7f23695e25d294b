package com.galbetra.androidapi.util;

public class StringUtil {

	/**
	 * True when the text is neither null nor empty.
	 */
	public static boolean isNotNullString(String text) {
		return text != null && text.length() > 0;
	}
}
