/*
 * A SwipeRefreshLayout that decides whether a pull may start a refresh by checking a separately
 * supplied content view, not its own child. canChildScrollUp returns true while that view can
 * still scroll upward, which keeps the refresh gesture from starting.
 */
package com.galbetra.PuTianTravel.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

public class MySwipeLayout extends SwipeRefreshLayout {

    /**
     * Has to be set through setContentView before the layout first calls canChildScrollUp.
     */
    private View contentView;

    public MySwipeLayout(Context context) {
        super(context);
    }

    public MySwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * 重写此方法，自定义滚动状态返回的逻辑
     * @return 如果View继续能够向上滚动，返回true
     */
    @Override
    public boolean canChildScrollUp() {

        // On SDK below 14 a list is judged by its first visible position and its first child's top
        // against the padding, and other views by canScrollVertically or scrollY. From SDK 14 on,
        // canScrollVertically(-1) alone decides.
        if (Build.VERSION.SDK_INT < 14) {
            if (contentView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) contentView;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return ViewCompat.canScrollVertically(contentView, -1) || contentView.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(contentView, -1);
        }
    }

}
