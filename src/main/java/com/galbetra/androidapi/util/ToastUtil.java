package com.galbetra.androidapi.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts through one shared Toast, so a new text replaces the one showing.
 */
public class ToastUtil {

	private static Toast toast;

	public static void showToast(Context context, String text) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	public static void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}
}
