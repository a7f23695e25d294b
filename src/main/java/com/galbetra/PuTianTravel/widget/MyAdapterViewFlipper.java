/*
 * An AdapterViewFlipper with only a context constructor, so it cannot be inflated from XML
 * layouts.
 */
package com.galbetra.PuTianTravel.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.AdapterViewFlipper;

public class MyAdapterViewFlipper extends AdapterViewFlipper {

    @SuppressLint("NewApi")
    public MyAdapterViewFlipper(Context context) {
        super(context);

    }
}
