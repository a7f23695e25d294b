/*
 * Keeps one header view from OnHeaderUpdateListener and lays it out and draws it over the list's
 * top edge itself, without adding it as a child. Each layout pass, and each scroll while the list
 * has items, runs refreshHeader: it finds the group of the first visible row, lets the listener
 * fill the header for that group, measures the header to the list width and moves it up when the
 * next group's row reaches it. dispatchDraw paints the header after the rows. dispatchTouchEvent
 * keeps any touch that starts on the header from reaching the list and turns a finished tap into a
 * group toggle.
 */
package com.galbetra.PuTianTravel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that draws the group of its first visible row pinned at the top. The next
 * group's row pushes the pinned header up as it arrives. A tap on the pinned header expands or
 * collapses its group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        /**
         * The view to pin; asked for once.
         */
        View getPinnedHeader();

        /**
         * @param firstVisibleGroupPos group of the first visible row, -1 when that row is no group's
         */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private OnHeaderUpdateListener headerUpdateListener;
    private OnScrollListener scrollListener;
    private View headerView;
    private int headerOffset;
    private int headerGroup = -1;
    private boolean headerTouched;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list listens to its own scrolling. The override below stores any other listener in a
        // field and does not replace this one; onScroll and onScrollStateChanged pass each call on
        // to it.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        this.headerUpdateListener = listener;
        // The header view is fetched only here. A new listener replaces it, and null turns the
        // pinned header off.
        headerView = listener == null ? null : listener.getPinnedHeader();
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        refreshHeader();
    }

    private void refreshHeader() {
        if (headerView == null) {
            return;
        }
        int first = getFirstVisiblePosition();
        headerGroup = getPackedPositionGroup(getExpandableListPosition(first));
        headerUpdateListener.updatePinnedHeader(headerView, headerGroup);
        // The header is not a child, so nothing else measures it: it gets the list's exact width
        // and any height it asks for.
        headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = headerView.getMeasuredHeight();
        headerOffset = 0;
        // The row after the first one pushes the header up when it starts the next group.
        int nextGroup = getPackedPositionGroup(getExpandableListPosition(first + 1));
        View nextRow = getChildAt(1);
        // Example: with a header 60 px tall and the next group's row top at 40 px, the offset is
        // 40 - 60 = -20, so the header is drawn 20 px above the top and ends where that row
        // begins. Once that row's top is 60 or more, the offset stays 0.
        if (headerGroup >= 0 && nextGroup != headerGroup && nextRow != null && nextRow.getTop() < height) {
            headerOffset = nextRow.getTop() - height;
        }
        headerView.layout(0, headerOffset, getWidth(), headerOffset + height);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView != null && headerGroup >= 0) {
            canvas.save();
            canvas.translate(0, headerOffset);
            // The clip is set after the translate, so it covers the header's own area and a
            // pushed-up header paints nothing below its bounds.
            canvas.clipRect(0, 0, getWidth(), headerView.getHeight());
            headerView.draw(canvas);
            canvas.restore();
        }
    }

    private boolean onHeader(MotionEvent ev) {
        // The hit area runs from the list's top down to the header's visible bottom edge, which
        // sits higher while the header is being pushed up.
        return headerView != null && headerGroup >= 0
                && ev.getY() >= 0 && ev.getY() <= headerOffset + headerView.getHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch that starts on the header is consumed to its end and never reaches the
                // rows underneath; headerTouched carries this through the events that follow.
                headerTouched = onHeader(ev);
                if (headerTouched) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (headerTouched) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (headerTouched) {
                    headerTouched = false;
                    // The tap counts only if the finger is still over the header when it is
                    // lifted.
                    if (onHeader(ev)) {
                        toggleHeaderGroup();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (headerTouched) {
                    headerTouched = false;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void toggleHeaderGroup() {
        int group = headerGroup;
        if (isGroupExpanded(group)) {
            collapseGroup(group);
            // After the collapse, selecting the group moves the list to that group's row.
            setSelectedGroup(group);
        } else {
            expandGroup(group);
        }
        // Refreshes now so the header shows the group's new state without waiting for the next
        // layout or scroll.
        refreshHeader();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list has no first row to read a group from, so the header is left as it was.
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
