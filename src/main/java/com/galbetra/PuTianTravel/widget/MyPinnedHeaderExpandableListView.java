/*
 * Wraps an ExpandableListView and an overlay header row in a FrameLayout, inside a
 * SwipeRefreshLayout. The expand and collapse listeners keep mCurrentExpandIndex as the one open
 * group, with -1 meaning none. The scroll listener shows the overlay, bound to that group's
 * Station data, while the first visible row belongs to the group, and hides it otherwise. Tapping
 * the overlay collapses the group. The public methods forward to the inner list, and
 * canChildScrollUp decides when a pull can start a refresh.
 */
package com.galbetra.PuTianTravel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.galbetra.PuTianTravel.AAModule.Near.Adp.GroupViewHolder;
import com.galbetra.PuTianTravel.R;
import com.galbetra.app.bus.model.bus.Station;

/**
 * 定制化ListView,支持点击悬浮父项,收缩展开所有的子项
 */
public class MyPinnedHeaderExpandableListView extends SwipeRefreshLayout {

    private static final String TAG = MyPinnedHeaderExpandableListView.class.getSimpleName();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    //正在展开的组的索引
    private int mCurrentExpandIndex;
    //悬浮的显示的组
    private View mHeaderView;
    //内容主体 可下拉的实质控件
    private ExpandableListView mExpandableListView;
    //外层容器
    private FrameLayout mFrameLayout;
    //数据适配器
    private ExpandableListAdapter mExpandableListAdapter;

    private ExpandableListView.OnGroupExpandListener mOnGroupExpandListener;
    private View mEmptyView;

    public void setOnGroupExpandListener(ExpandableListView.OnGroupExpandListener onGroupExpandListener) {
        mOnGroupExpandListener = onGroupExpandListener;
    }

    public MyPinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //初始化索引
        mCurrentExpandIndex = -1;

        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Inflated with this as parent only for layout params, without attaching. The view is
        // added to the FrameLayout further down.
        mHeaderView = mLayoutInflater.inflate(R.layout.f_bus_itm, this, false);
        mHeaderView.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff00ff")));
        mHeaderView.setClickable(true);
        // Starts hidden; only onScroll makes it visible.
        mHeaderView.setVisibility(View.GONE);
        mHeaderView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no group tracked, group 0 is expanded first and then collapsed by the next
                // line. Otherwise the tracked group, for example 3, is collapsed and the index
                // returns to -1.
                if (mCurrentExpandIndex == -1){
                    mExpandableListView.expandGroup(0);
                    mCurrentExpandIndex = 0;
                }
                mExpandableListView.collapseGroup(mCurrentExpandIndex);
                mCurrentExpandIndex = -1;
            }
        });
        // The holder is kept as the tag so onScroll can rebind the same overlay each time it is
        // shown.
        mHeaderView.setTag(new GroupViewHolder(mContext, mHeaderView));
        mExpandableListView = new ExpandableListView(mContext);
        mExpandableListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setChildDivider(null);
        mExpandableListView.setDivider(null);
        mExpandableListView.setDividerHeight(0);
        // Example: group 1 is open and group 4 expands. The outer listener is told first, then
        // group 1 is collapsed, and the collapse listener clears the index because it still equals
        // 1. Finally the index becomes 4.
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (mOnGroupExpandListener != null){
                    mOnGroupExpandListener.onGroupExpand(groupPosition);
                }
                if (mCurrentExpandIndex != -1 && mCurrentExpandIndex != groupPosition){
                    mExpandableListView.collapseGroup(mCurrentExpandIndex);
                }
                mCurrentExpandIndex = groupPosition;
            }
        });
        mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Only the tracked group clears the index, so collapsing any other group leaves
                // the record intact.
                if (groupPosition == mCurrentExpandIndex){
                    mCurrentExpandIndex = -1;
                }
            }
        });

        mExpandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Maps the first visible flat position to its group. A match means the group's own
                // row has scrolled off the top or is at the top, so the overlay stands in for it.
                if (mCurrentExpandIndex != -1 && ExpandableListView.getPackedPositionGroup(mExpandableListView.getExpandableListPosition(firstVisibleItem)) == mCurrentExpandIndex) {
                    mHeaderView.setVisibility(View.VISIBLE);
                    // Bind the pinned header view.
                    GroupViewHolder holder = (GroupViewHolder) mHeaderView.getTag();
                    // The holder is bound only when the group data is a Station; for other data
                    // the overlay is shown with whatever it held before.
                    final Object data = mExpandableListAdapter.getGroup(mCurrentExpandIndex);
                    if (holder != null)
                    if (data instanceof Station){
                        holder.setData((Station)data, mCurrentExpandIndex, mExpandableListView);
                    }
                } else {
                    // Hide the pinned header view.
                    mHeaderView.setVisibility(View.GONE);
                }
            }
        });

        // The header is added after the list, so it sits above it in the FrameLayout and covers
        // the list's top edge.
        mFrameLayout = new FrameLayout(mContext);
        mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setColorSchemeColors(getResources().getColor(R.color.primaryColor));
        mFrameLayout.addView(mExpandableListView);
        mFrameLayout.addView(mHeaderView);
        addView(mFrameLayout);
    }

    public int getExpandIndex() {
        return mCurrentExpandIndex;
    }

    public void collapseGroup(int index) {
        mExpandableListView.collapseGroup(index);
    }

    public void expandGroup(int index) {
        mExpandableListView.expandGroup(index);
    }

    /**
     * Does nothing here: the overlay's visibility and binding come only from onScroll.
     */
    public void setHeaderNull() {

    }

    public void refreshHeadView() {
    }

    /**
     * 重写此方法，自定义滚动状态返回的逻辑
     * @return 如果View继续能够向上滚动，返回true
     */
    @Override
    public boolean canChildScrollUp() {
        boolean ret = true;

        // Below SDK 14, the list counts as scrolled when its first visible position is past 0 or
        // its first child's top sits above the top padding. From SDK 14 on,
        // canScrollVertically(-1) answers directly.
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (mExpandableListView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) mExpandableListView;
                ret = absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                ret = ViewCompat.canScrollVertically(mExpandableListView, -1) || mExpandableListView.getScrollY() > 0;
            }
        } else {
            ret = ViewCompat.canScrollVertically(mExpandableListView, -1);
        }

        return ret;
    }
    public int getScrollY1()
    {
        // Estimates the scroll offset by assuming every row is as tall as the first visible one.
        // Example: position 5, height 100, top -30 gives 30 + 500 = 530.
        View c = mExpandableListView.getChildAt(0);
        if (c == null)
        {
            return 0;
        }
        int firstVisiblePosition = mExpandableListView.getFirstVisiblePosition();
        int top = c.getTop();

        return -top + firstVisiblePosition * c.getHeight();
    }

    public void setEmptyView(View emptyView){
        // Removes the previous empty view first. The new view is then detached from any parent,
        // because a view can belong to only one parent before addView. It is added hidden.
        if(mEmptyView != null){
            removeView(mEmptyView);
        }
        mEmptyView = emptyView;
        ViewParent parent = mEmptyView.getParent();
        if (parent != null && parent instanceof ViewGroup){
            ViewGroup vp = (ViewGroup)parent;
            vp.removeView(mEmptyView);
        }
        addView(mEmptyView);
        mEmptyView.setVisibility(View.GONE);

    }

    /**
     * The adapter is also kept here because onScroll reads the group data from it.
     */
    public void setAdapter(ExpandableListAdapter expandableListAdapter){
        mExpandableListAdapter = expandableListAdapter;
        mExpandableListView.setAdapter(mExpandableListAdapter);

    }
}
