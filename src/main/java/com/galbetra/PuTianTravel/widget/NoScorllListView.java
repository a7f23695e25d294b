/*
 * A ListView that measures itself tall enough to show all of its rows, so it can sit inside
 * another scrolling container. isOnMeasure is true from onMeasure until the next onLayout.
 */
package com.galbetra.PuTianTravel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

/**
 * 不可滚动的ListView，使用于Listview嵌套使用的情况
 */
public class NoScorllListView extends ListView {
    /**
     * True between measuring and the following layout. Callers can read it to tell a measuring
     * pass apart from a real layout.
     */
    public boolean isOnMeasure;

    public NoScorllListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScorllListView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 使用AT_MOST和最大尺寸测量高度，使ListView展开显示全部条目
         */
        int expandSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(Integer.MAX_VALUE >> 2),
                MeasureSpec.AT_MOST);
        isOnMeasure=true;
        Log.e("执行了", "onMeasure");
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec. AT_MOST with that
        // size lets ListView measure the height of all its rows instead of limiting it to the
        // parent.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared before super.onLayout, so anything called during layout already sees false.
        isOnMeasure=false;
        super.onLayout(changed, l, t, r, b);
        Log.e("执行了", "onLayout");
    }

    public boolean isOnMeasure(){
        return isOnMeasure;
    }

}
