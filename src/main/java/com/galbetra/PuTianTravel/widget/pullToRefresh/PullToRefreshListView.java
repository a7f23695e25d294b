/*
 * Supplies PullToRefreshBase with a ListView in a FrameLayout and judges whether a pull may start
 * from the list's scroll position. Empty views go into the same frame over the list; the outer
 * setEmptyView and the list's own both end in one path that places the view, then hands it to
 * ListView's own handling.
 */
package com.galbetra.PuTianTravel.widget.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.galbetra.PuTianTravel.widget.pullToRefresh.internal.EmptyViewMethodAccessor;

/**
 * Pull-to-refresh around a ListView. The list sits in a frame that also holds its empty view.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    /**
     * Assigned during the superclass constructor through addRefreshableView; it must have no
     * initializer, since field initializers run after that and would reset it.
     */
    private FrameLayout listFrame;
    private View emptyView;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new InternalListView(context, attrs);
        // The list must not take this view's id, or both would be found under it.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected void addRefreshableView(Context context, ListView refreshableView) {
        listFrame = new FrameLayout(context);
        listFrame.addView(refreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(listFrame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    @Override
    protected boolean isReadyForPull() {
        ListView listView = getRefreshableView();
        // With no adapter or no rows there is nothing to scroll, so a pull is always allowed.
        if (listView.getAdapter() == null || listView.getAdapter().isEmpty()) {
            return true;
        }
        if (listView.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = listView.getChildAt(0);
        // A first row top of -10 with padding 0 means the list is partly scrolled, so no pull.
        return first == null || first.getTop() >= listView.getPaddingTop();
    }

    /**
     * Shows emptyView in place of the list while the list has no rows.
     */
    public void setEmptyView(View emptyView) {
        if (this.emptyView != null) {
            listFrame.removeView(this.emptyView);
        }
        this.emptyView = emptyView;
        // A view can have only one parent, so it is detached first; emptyView must not be null.
        ViewParent parent = emptyView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(emptyView);
        }
        listFrame.addView(emptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((EmptyViewMethodAccessor) getRefreshableView()).setEmptyViewInternal(emptyView);
    }

    class InternalListView extends ListView implements EmptyViewMethodAccessor {

        InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            // Calls ListView's own method, not the override below, which would loop back to the
            // outer setEmptyView.
            super.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyView(View emptyView) {
            PullToRefreshListView.this.setEmptyView(emptyView);
        }
    }
}
