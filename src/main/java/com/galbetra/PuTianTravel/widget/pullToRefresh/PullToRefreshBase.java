/*
 * Lets a downward drag, begun while the child is at its top, scroll the layout down to reveal a
 * header hidden above it. onInterceptTouchEvent takes the gesture from the child, and onTouchEvent
 * follows the finger and on release either refreshes or scrolls back; both share downY and
 * pulling. While refreshing, touches pass to the child.
 */
package com.galbetra.PuTianTravel.widget.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout of a hidden header above a refreshable view. When the view is at its top, a
 * pull down reveals the header; letting go past the header's height starts a refresh and calls
 * the OnRefreshListener. onRefreshComplete hides the header again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final float FRICTION = 2.0f;

    protected T mRefreshableView;
    private TextView headerView;
    private int headerHeight;
    private int touchSlop;
    private float downY;
    private boolean pulling;
    private boolean refreshing;
    private OnRefreshListener onRefreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 50 dp: at density 2 the header is 100 px, and with FRICTION 2 the finger must travel 200
        // px to reveal it fully.
        headerHeight = (int) (50 * getResources().getDisplayMetrics().density);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText("下拉刷新");
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // The negative top margin hides the header above the layout's top; scrolling to a negative
        // y brings it into view.
        headerParams.topMargin = -headerHeight;
        addView(headerView, headerParams);

        // These subclass hooks run inside this constructor, before the subclass's own constructor
        // body and field initializers.
        mRefreshableView = createRefreshableView(context, attrs);
        addRefreshableView(context, mRefreshableView);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view shows its first content at the top.
     */
    protected abstract boolean isReadyForPull();

    protected void addRefreshableView(Context context, T refreshableView) {
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerView.setText("下拉刷新");
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the touch slop while the child is at its top steals
                // the gesture; from then on, returning true sends the rest of it to onTouchEvent.
                if (ev.getY() - downY > touchSlop && isReadyForPull()) {
                    pulling = true;
                }
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // A down reaches this method only when no child took it; claiming it while at the
                // top lets the following moves arrive here.
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (pulling || event.getY() - downY > touchSlop) {
                    pulling = true;
                    // Finger travel is divided by FRICTION and kept at zero or more, so dragging
                    // up past the start leaves the layout at rest.
                    int distance = (int) Math.max(0, (event.getY() - downY) / FRICTION);
                    scrollTo(0, -distance);
                    headerView.setText(distance >= headerHeight ? "松开刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // getScrollY is negative while the header shows, so this compares the revealed
                    // height with the header's height.
                    if (-getScrollY() >= headerHeight) {
                        setRefreshing();
                    } else {
                        scrollTo(0, 0);
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    private void setRefreshing() {
        refreshing = true;
        headerView.setText("正在刷新...");
        // Settles the header at exactly its height, however far it was pulled.
        scrollTo(0, -headerHeight);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }
}
