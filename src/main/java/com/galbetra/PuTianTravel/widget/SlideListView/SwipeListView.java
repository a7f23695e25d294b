/*
 * Adds nothing to ListView beyond the constructor that layout inflation uses, so it behaves like a
 * plain ListView.
 */
package com.galbetra.PuTianTravel.widget.SlideListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The nearby stations list.
 */
public class SwipeListView extends ListView {

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
