package com.galbetra.PuTianTravel.AAModule.Circle.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The row of likers' names under a post. The feed keeps it hidden and shows like counts on the
 * like button instead.
 */
public class PraiseListView extends TextView {

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
