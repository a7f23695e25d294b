/*
 * Shows a list of StationList entries as an expandable list in which each group is a station (its
 * sta field) and its children are the lines in its line list. Group views are kept in a
 * per-position cache, while child rows are recycled through convertView with a ChildViewHolder
 * stored in the tag. Each child row shows one direction of a line, picked by the line's interval
 * field. In that row the checkbox collects or uncollects the line, a slide switches to the
 * opposite direction, a tap opens the stop screen and a head click can collapse the group.
 * Collection requests run on an io thread, and the checkbox state is rolled back if one fails.
 */
package com.galbetra.PuTianTravel.AAModule.Near.Adp;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.PuTianTravel.AAModule.Base.BaseViewHolder;
import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.DensityUtil;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.untils.OUtil.ObsUtils;
import com.galbetra.PuTianTravel.widget.MyPinListView;
import com.galbetra.PuTianTravel.widget.SlideDelView;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.bus.Direction;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NearAdp extends BaseExpandableListAdapter {
    private Context context;
    private List<StationList> stationLists;

    private Map<String, Integer> nameIndexMap = new HashMap<>();
    private int primaryColor;
    private LayoutInflater inflater;
    private int dividerPadding;

    /**
     * Holds one inflated group view per group position; entries are only ever added, so a position
     * reuses its first view for the adapter's lifetime.
     */
    private HashMap<Integer, View> groupViewCache = new HashMap<Integer, View>();
    private HashMap<Integer, View> childViewCache = new HashMap<Integer, View>();


    public NearAdp(Context context, List<StationList> stationLists) {
        this.context = context;
        // Used as the text colour for positive stop counts in updateDirectionViews.
        primaryColor = this.context.getResources().getColor(R.color.primaryColor);
        // 10dp converted to pixels, applied as the divider's left padding in every child row.
        dividerPadding = DensityUtil.dip2px(this.context, 10);
        this.stationLists = stationLists;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getGroupCount() {
        return this.stationLists.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.stationLists.get(groupPosition).line.size();
    }

    @Override
    public Station getGroup(int groupPosition) {
        return this.stationLists.get(groupPosition).sta;
    }

    @Override
    public Line getChild(int groupPosition, int childPosition) {
        return this.stationLists.get(groupPosition).line.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one id, e.g. group 2, child 5 gives 20005; ids stay distinct
        // while a group has fewer than 10000 children.
        return groupPosition * 10000 + childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 下拉列表的item
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        //1.先在缓存找
        View v = groupViewCache.get(groupPosition);
        GroupViewHolder vh;
        //2.判断是否存在
        if (v == null) {
            // Inflated without attaching, because the list attaches the returned view itself.
            v = inflater.inflate(R.layout.f_bus_itm, parent, false);
            vh = new GroupViewHolder(context, v);
            v.setTag(vh);
            groupViewCache.put(groupPosition, v);
        } else {
            vh = (GroupViewHolder) v.getTag();
        }

        // Fails with both sizes in the message; the check comes after the cache lookup, so a stale
        // cached view can exist for a position that is now out of range.
        if (stationLists.size() <= groupPosition)
            throw new IndexOutOfBoundsException("mCell.size is " + stationLists.size() + " but the groupPosition is " + groupPosition);
        // Rebinds on every call, even for a cached view, so changes to stationLists show once the
        // list asks for the view again.
        vh.setData(stationLists.get(groupPosition).sta, groupPosition, parent);

        return v;
    }

    /**
     * 下拉列表的item
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
         // A null convertView means nothing can be recycled; a recycled row already carries its
         // holder in its tag.
         boolean needInit = view == null;
        ChildViewHolder vh;

        if (needInit) {
            view = inflater.inflate(R.layout.f_line_itm, parent, false);
            vh = new ChildViewHolder(context, view);
            view.setTag(vh);
        } else {
            vh = (ChildViewHolder) view.getTag();
        }
        // Out-of-range children are not bound, so a recycled row keeps whatever it showed before.
        if (stationLists.get(groupPosition).line.size() > childPosition)
            vh.bindLine(stationLists.get(groupPosition).line.get(childPosition), groupPosition, parent);


        return view;
    }

    /**
     * Holds one line row; the widget fields are filled by the view binder, and currentDirection
     * indexes the line's dire list.
     */
    class ChildViewHolder extends BaseViewHolder {

        @Bind(R.id.tv_line_name)
        TextView mTvLineName;
        @Bind(R.id.tv_to)
        TextView mTvTo;
        @Bind(R.id.tv_lastest)
        TextView mNearbyItemTvNum;
        @Bind(R.id.nearby_item_iv_no)
        ImageView mNearbyItemIvNo;
        @Bind(R.id.chk_collected)
        CheckBox mChkCollected;
        @Bind(R.id.sdv_bus)
        SlideDelView mSdvBus;
        @Bind(R.id.near_divider)
        TextView divider;

        private final String logTag = ChildViewHolder.class.getSimpleName();
        /**
         * Stays -1 until bindLine runs, then holds the dire index being shown, which onSlide
         * switches between 0 and 1.
         */
        private int currentDirection = -1;

        @Override
        public void setData(Object o, int position, View parent) {
            bindLine((Line) o, position, parent);
        }

        public ChildViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        public void bindLine(final Line line, final int position, final View view) {
            // Reading the index from line.interval keeps the chosen direction on the Line itself,
            // so it survives rebinding and holder recycling.
            currentDirection = line.interval;
            mTvLineName.setText(line.name);
            divider.setPadding(dividerPadding, 0, 0, 0);

            // Listeners are set only when the direction exists; otherwise the else branch replaces
            // them so a recycled row cannot act on a previous line.
            if (line.dire != null && line.dire.size() > currentDirection) {

                bindDirection(line.dire.get(currentDirection));

                mChkCollected.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The CheckBox has already toggled when onClick fires, so isChecked is the
                        // state the user wants.
                        final boolean checked = ((CheckBox) v).isChecked();
                        // Captured now so that onError rolls back the direction that was clicked,
                        // even if a slide changes currentDirection before the request fails.
                        final Direction clicked = line.dire.get(currentDirection);
                        // With subscribeOn(io) the flatMap body and the request run off the main
                        // thread, and the result comes back on the main thread for the toast.
                        Observable.just(checked)
                                .flatMap(new Func1<Boolean, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(Boolean aBoolean) {
                                        Direction line_direction = line.dire.get(currentDirection);
                                        // The model is updated before the request completes;
                                        // onError reverts it.
                                        line.dire.get(currentDirection).isColl = aBoolean;
                                        // true collects using the line name, the group's station
                                        // name, lid, sid, from and to; false deletes by lid, line
                                        // name and to.
                                        return aBoolean ?
                                                ObsUtils.collectBusEStop(mContext, line.name, stationLists.get(position).sta.name,
                                                        line_direction.lid, line_direction.sid, line_direction.from, line_direction.to)
                                                :
                                                ObsUtils.delCollectBusEStop(mContext, line_direction.lid, line.name, line_direction.to);
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<String>() {
                                    @Override
                                    public void onNext(String o) {
                                        showMessage(o);
                                    }

                                    public void showMessage(String o) {
                                        NewToastUtil.showToast(mContext, o);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        // Restores the previous isColl, and notifyDataSetChanged
                                        // rebinds the rows so the checkbox shows that value again.
                                        clicked.isColl = !checked;
                                        NearAdp.this.notifyDataSetChanged();
                                    }
                                });
                    }
                });

                mSdvBus.setOnSlideListenner(new SlideDelView.OnSlideListenner() {

                    @Override
                    public void onSlide() {
                        // Flips between the two directions: 0 gives 1 and 1 gives 0.
                        int direction = currentDirection * (-1) + 1;
                        // With a single direction, dire.size() is 1 and the new index 1 is out of
                        // range, so the row stays as it is.
                        if (line.dire.size() <= direction) {//没有相反方向公交
                            ToastUtil.showToast(mContext, "相反方向无公交通过");
                            return;
                        }
                        //调转方向
                        currentDirection = direction;
                        // Written back so the next bind of this line shows the new direction.
                        line.interval = currentDirection;
                        ObsUtils.push(line, currentDirection);
                        NewToastUtil.showToast(mContext, "切换方向，" + line.name);
                        //更新前台显示(公交名在之前已经改变过)
                        bindDirection(line.dire.get(currentDirection));
                    }

                    @Override
                    public void onClick() {
                        // 跳转公交站站点界面
                        if (currentDirection >= line.dire.size()) {
                            // Falls back to the first direction when the stored index is beyond
                            // the list.
                            currentDirection = 0;
                        }
                        int linecode = line.dire.get(currentDirection).lid;
                        int stationcode = line.dire.get(currentDirection).sid;
                        BusEStopAty.startAty(mContext, linecode, stationcode);
                    }

                    @Override
                    public boolean headClick() {
                        // view is the parent passed into getChildView; collapsing applies only to
                        // a MyPinListView with a header, and returning true reports that the click
                        // was handled.
                        if (view != null &&
                                view instanceof MyPinListView &&
                                ((MyPinListView) view).hasHeader()) {

                            ((MyPinListView) view).collapseGroup(position);
                            return true;
                        }
                        return false;
                    }
                });

            } else {
                // A missing direction leaves the row with no destination text and with inert
                // listeners.
                currentDirection = 0;
                mTvTo.setText("");
                mChkCollected.setOnClickListener(null);
                mSdvBus.setOnSlideListenner(new SlideDelView.OnSlideListenner() {
                    @Override
                    public void onSlide() {
                    }

                    @Override
                    public void onClick() {
                    }

                    @Override
                    public boolean headClick() {
                        return false;
                    }
                });
            }

        }

        private void bindDirection(Direction stD) {
            updateDirectionViews(stD, false);
        }

        private void updateDirectionViews(Direction stD, boolean withAnim) {
            // withAnim has no effect here; both callers get the same result.
            mChkCollected.setChecked(stD.isColl);
            int n = stD.latest;
            // Values -1 and -3 show the image in place of the count text.
            if (n == -3 || n == -1) {
                mNearbyItemTvNum.setVisibility(View.GONE);
                mNearbyItemIvNo.setVisibility(View.VISIBLE);
            } else {
                mNearbyItemTvNum.setVisibility(View.VISIBLE);
                mNearbyItemIvNo.setVisibility(View.GONE);
            }
            // -2 shows "已到站" and 0 shows "即将到站", both in red; a positive n shows e.g. "3站" in
            // primaryColor; any other negative is only logged, and the visible text keeps what an
            // earlier binding set.
            switch (n) {
                case -1:
                case -3:
                    break;
                case -2:
                    mNearbyItemTvNum.setText("已到站");
                    mNearbyItemTvNum.setTextColor(Color.RED);
                    break;
                case 0:
                    mNearbyItemTvNum.setText("即将到站");
                    mNearbyItemTvNum.setTextColor(Color.RED);
                    break;
                default:
                    if (n > 0) {
                        mNearbyItemTvNum.setText(n + "站");
                        mNearbyItemTvNum.setTextColor(primaryColor);
                    } else {
                        Log.w(logTag, "setDirection:error last lastest<0 " + n);
                    }
            }
            mTvTo.setText(stD.to);
        }
    }
}
