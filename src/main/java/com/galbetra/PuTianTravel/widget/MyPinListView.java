/*
 * Extends ExpandableListView so that at most one group stays open at a time. When the open group's
 * row is the first visible row, it is painted over the top of the list as a pinned header. The
 * pinned view is cached in headerView: it is filled from the first child during layout or drawing,
 * and replaced on group click, on expand, or through refreshHeadView. Touch handling treats a
 * short, motionless tap inside the top 40dp band as a request to collapse the open group. Scroll
 * state changes are forwarded to MainActivity.instance.
 */
package com.galbetra.PuTianTravel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.galbetra.PuTianTravel.AAModule.Near.Adp.GroupViewHolder;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.MainActivity;
import com.galbetra.androidapi.util.DensityUtil;

/**
 * 定制化ListView,支持点击悬浮父项,收缩展开所有的子项
 */
public class MyPinListView extends ExpandableListView implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener {

    private static final String TAG=MyPinListView.class.getSimpleName();
    /**
     * Starts at 1 even though no group has been expanded yet. Readers go through getExpandIndex or
     * hasEcpand, which also require isGroupExpanded, so until onGroupExpand runs the value behaves
     * as "nothing open".
     */
    private int expandIndex=1;//当前展开的组索引,默认为1
    GroupViewHolder mGroupViewHolder;
    View headerView;
    /**
     * Holds the time of the last ACTION_DOWN. It is set to -2 once the finger moves, so the tap
     * check on ACTION_UP (now minus downTime under 1000 ms) can no longer pass.
     */
    private long downTime = -1;
    private float lastX = -1;
    private float lastY = -1;
    /**
     * Set when a move is mostly horizontal. For the rest of that gesture, onInterceptTouchEvent
     * returns false at once on every move, so the child keeps the events.
     */
    boolean childMove=false;
    View temp;
    private Context mContext;
    private onPinExpandListenner mOnPinExpandListenner;
    public MyPinListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        this.setOnGroupExpandListener(this);
        this.setOnGroupClickListener(this);
        // IDLE calls slideUp and TOUCH_SCROLL calls slideDown. FLING changes nothing, so the state
        // set when the touch scroll began stays in place during the fling.
        this.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.i(TAG, "onScrollStateChanged: "+scrollState);
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        MainActivity.instance.slideUp();
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:

                        MainActivity.instance.slideDown();
                        break;
                    case SCROLL_STATE_FLING:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    public void setOnPinExpandListenner(onPinExpandListenner mOnPinExpandListenner) {
        this.mOnPinExpandListenner = mOnPinExpandListenner;
    }

    /**
     * 获得展开的组索引
     * @return
     */
    public int getExpandIndex(){
        // Gives -1 unless expandIndex names a group that is really open. For example, group 2
        // after it has been collapsed returns -1.
        return expandIndex<0||!isGroupExpanded(expandIndex)?-1:expandIndex;
    }

    /**
     * 重写父类方法,添加组视图判空
     */
    @Override
    public boolean isGroupExpanded(int groupPosition) {
        // Reports false while no adapter is set, and calls super only once there is one.
        return getAdapter() != null && super.isGroupExpanded(groupPosition);
    }

    /**
     * 重写父类方法,处理点击事件
     */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        return super.performItemClick(view, position, id);
    }

    /**
     * 是否已展开
     * @return
     */
    private boolean hasEcpand() {
        return expandIndex>=0&&isGroupExpanded(expandIndex);
    }

    @Override
    public boolean expandGroup(int groupPos) {
        return super.expandGroup(groupPos);
    }

    /**
     * 是否头部可见
     *
     * @return
     */
    public boolean hasHeader() {
        // True only when a group is open and the first visible flat row (the group row itself or
        // one of its children) belongs to that group.
        return hasEcpand()&&getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition())) == expandIndex;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Caches the first child only if nothing is cached yet. Later layouts keep that reference
        // until setHeaderNull, onGroupClick, onGroupExpand or refreshHeadView replaces it.
        if (hasHeader()&&headerView==null) {
            headerView = getChildAt(0);
        }

    }

    /**
     * 在ListView里面加入自定义的固定在头部的条目
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after super so that it is painted on top of the rows already drawn.
        super.dispatchDraw(canvas);
        // 判断headerview如果在屏幕中不可见，那么headerview就不能被显示，
        // 手动把headerview画上去了
        if (hasHeader()) {
            if (headerView==null) {
                headerView = getChildAt(0);
            }
            if(headerView!=null){
                // Sets the arrow's selected state from the open state just before drawing, so the
                // pinned copy shows whether the group is expanded.
                View arrow=headerView.findViewById(R.id.iv_arrow);
                if(arrow!=null) arrow.setSelected(isGroupExpanded(expandIndex));
                headerView.draw(canvas);
            }
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    /**
     * 重写点击方法
     * 主要修改箭头的指向
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // The list calls this listener before it toggles the group. isGroupExpanded here therefore
        // reports the state from before the click.
        View indicator=v.findViewById(R.id.iv_arrow);
        if(indicator!=null) {
            if (isGroupExpanded(groupPosition)) {
                indicator.setSelected(true);
            } else {
                indicator.setSelected(false);
            }
        }
        //顺便更新一下头视图
        headerView=v;
        // Returning false lets ExpandableListView go on to its own expand or collapse of the
        // clicked group.
        return false;
    }

    /**
     * 清空headerview
     */
    public void setHeaderNull() {
        headerView=null;
    }

    /**
     * 刷新headerview的状态
     */
    public void refreshHeadView(){
        Log.i(TAG, "refreshHeadView: refresh");
        //展开时赋值给headerview
        if(expandIndex ==0||expandIndex ==-1) {
            View topView=getChildAt(0);
            if(topView!=null&&topView.getTag() instanceof GroupViewHolder) {
                Log.i(TAG, "refreshHeadView: assign the view to headerview");
                headerView = getChildAt(0);
            }
        }
    }

    /**
     * 展开监听器
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        // Records the new index first, so the collapse loop below and the listener both see the
        // group that just opened.
        this.expandIndex =groupPosition;
        //展开时赋值给headerview
        if(groupPosition==0) {
            View topView=getChildAt(0);
            if(topView!=null&&topView.getTag() instanceof GroupViewHolder) {
                headerView = getChildAt(0);
            }
        }
        if(mOnPinExpandListenner!=null) mOnPinExpandListenner.onGroupExpand(groupPosition);
        //收缩其它item
        for (int i = 0; i < getCount(); i++) {
            if (i != groupPosition) {
                collapseGroup(i);
            }
        }
    }

    public interface onPinExpandListenner{
        public void onGroupExpand(int groupPosition);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean mResult=false;
        // The down position becomes the fixed origin for the movement offsets measured on later
        // ACTION_MOVE events.
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            downTime =System.currentTimeMillis();
            lastX=ev.getX();
            lastY=ev.getY();
            childMove=false;
        }
        if(ev.getAction()==MotionEvent.ACTION_MOVE){
            float offsetX=Math.abs(ev.getX()-lastX);
            float offsetY=Math.abs(ev.getY()-lastY);
            // Any movement over 0.1 px cancels the tap. With downTime at -2, the elapsed time
            // worked out on ACTION_UP is far above 1000.
            if(offsetX>0.1 || offsetY>0.1){
                downTime = -2;
            }
            if(childMove){
                return mResult;
            }
            // Returning false without calling super, here and on every later move of the gesture,
            // leaves a horizontal swipe to the child view.
            if(offsetX>offsetY){//移动方向为水平方向
                childMove=true;
                return mResult;
            }
        }
        if(ev.getAction()==MotionEvent.ACTION_UP){
            childMove=false;
            //短按悬浮头部时收起展开的组
            if(System.currentTimeMillis()- downTime <1000) {
                Log.i(TAG, "onTouchEvent: y=" + ev.getY());
                if (ev.getY()>0&&ev.getY() <= DensityUtil.dip2px(mContext, 40)
                        && hasEcpand() && getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition())) == expandIndex) {
                    collapseGroup(expandIndex);
                    return true;
                }
            }
        }
        if(ev.getAction()==MotionEvent.ACTION_CANCEL){
            childMove=false;
        }
        mResult= super.onInterceptTouchEvent(ev);
        return mResult;
    }

    /**
     * 重写此接口，可以把点击头部收起事件中断，子项不会再响应
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Repeats the tap check for gestures the list handles itself, when no child took the
        // touch. Returning true keeps the tap from also reaching the row under the header.
        if(ev.getAction()==MotionEvent.ACTION_UP){
            childMove=false;
            if(System.currentTimeMillis()- downTime <1000) {
            Log.i(TAG, "onTouchEvent: y=" + ev.getY());
                if (ev.getY()>0&&ev.getY() <= DensityUtil.dip2px(mContext, 40)
                        && hasEcpand() && getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition())) == expandIndex) {
                    collapseGroup(expandIndex);
                    return true;
                }
            }
        }
        return super.onTouchEvent(ev);
    }
}
