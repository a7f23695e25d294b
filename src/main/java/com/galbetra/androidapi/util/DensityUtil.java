package com.galbetra.androidapi.util;

import android.content.Context;

public class DensityUtil {

	/**
	 * dp to px for the context's screen density, rounded.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
