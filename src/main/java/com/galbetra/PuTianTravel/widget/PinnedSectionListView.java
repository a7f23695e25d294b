/*
 * A ListView subclass inflated from layout XML; it adds no behavior of its own.
 */
package com.galbetra.PuTianTravel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The sectioned city list.
 */
public class PinnedSectionListView extends ListView {

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
