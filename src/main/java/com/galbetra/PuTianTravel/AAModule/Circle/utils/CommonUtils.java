/*
 * Opens and closes the on-screen keyboard for a given view through the system input method
 * service.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers for the comment box.
 */
public class CommonUtils {

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it; the view is normally the one
        // that should get the typed text.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes through the view's window token, so the view must be attached to a window;
        // flag 0 sets no extra hide conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
