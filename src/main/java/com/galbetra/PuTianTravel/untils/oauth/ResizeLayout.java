package com.galbetra.PuTianTravel.untils.oauth;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The root of the feedback chat screen: a vertical LinearLayout that is resized with the soft
 * keyboard (the screen's window resizes), keeping the input panel above it.
 */
public class ResizeLayout extends LinearLayout {

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
