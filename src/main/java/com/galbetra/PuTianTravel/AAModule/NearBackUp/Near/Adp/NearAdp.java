/*
 * Feeds an expandable list in which each group is the station of one StationList and each child is
 * one Line that stops there. Groups and children are read straight from the list given to the
 * constructor. Each child row is tied to a reusable ChildViewHolder that shows one direction of
 * its line at a time. Row actions go through that holder. Tapping the favourite icon adds or
 * removes the line in a Collection_EStopManager on an IO thread, then updates the icon on the main
 * thread. Sliding switches between directions 0 and 1, and a click opens the stop screen for the
 * chosen line id.
 */
package com.galbetra.PuTianTravel.AAModule.NearBackUp.Near.Adp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.galbetra.PuTianTravel.AAModule.Base.BaseViewHolder;
import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.db.manager.citylocation.Collection_EStopManager;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.widget.MyPinListView;
import com.galbetra.PuTianTravel.widget.SlideDelView;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.bus.CollectionEStop;
import com.galbetra.app.bus.model.bus.Direction;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NearAdp extends BaseExpandableListAdapter {

    /**
     * Stored as given, not copied; every count, lookup and bind below reads this list directly.
     */
    private List<StationList> stationLists;
    private Context context;
    private LayoutInflater inflater;
    private HashMap<Integer, View> groupViewCache = new HashMap<>();

    public NearAdp(Context context, List<StationList> stationLists) {
        this.context = context;
        this.stationLists = stationLists;
        inflater = LayoutInflater.from(this.context);
    }



    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's children are its station's lines, so a station with an empty line list shows
        // no child rows.
        return stationLists.get(groupPosition).line.size();
    }

    @Override
    public int getGroupCount() {
        return stationLists.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one id. For example, group 2, child 5 gives 20005. Ids stay
        // distinct only while a group has fewer than 10000 children, which hasStableIds relies on.
        return groupPosition * 10000 + childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;

        // A new row is inflated and its holder kept in the tag. A recycled convertView brings back
        // its holder, and with it the directionIndex left over from the line it showed before.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.f_line_itm, parent, false);
            childViewHolder = new ChildViewHolder(context, convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // An out-of-range child position is not bound, so the row keeps whatever it showed before.
        if (stationLists.get(groupPosition).line.size() > childPosition)
            childViewHolder.bindLine(stationLists.get(groupPosition).line.get(childPosition), groupPosition, parent);
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View groupview = groupViewCache.get(groupPosition);
        GroupViewHolder groupViewHolder;

        // When no view is stored for this position, a fresh f_bus_itm row is inflated with its
        // GroupViewHolder in the tag. Otherwise the stored view's holder is reused.
        if (groupview == null) {
            groupview = inflater.inflate(R.layout.f_bus_itm, parent, false);
            groupViewHolder = new GroupViewHolder(context, groupview);
            groupview.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) groupview.getTag();
        }

        // Same guard as for children: a position past the end leaves the row's earlier content in
        // place.
        if (stationLists.size() > groupPosition)
            groupViewHolder.setData(stationLists.get(groupPosition).sta, groupPosition, parent);
        return groupview;
    }


    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    /**
     * Returns the same Line that getChildView binds for these positions.
     */
    @Override
    public Line getChild(int i, int i1) {
        return stationLists.get(i).line.get(i1);
    }

    @Override
    public Station getGroup(int i) {
        return stationLists.get(i).sta;
    }

    /**
     * Shows one Line in a child row. directionIndex picks which entry of line.dire is on screen.
     * It belongs to the holder, so it survives rebinding to another line and is reset to 0 only
     * when that line has too few directions.
     */
    class ChildViewHolder extends BaseViewHolder {
        @Bind(R.id.tv_line_name)
        TextView mNearbyItemTvTitle;
        @Bind(R.id.nearby_item_tv_to)
        TextView mNearbyItemTvTo;
        @Bind(R.id.tv_to)
        TextView mNearbyItemTvTime;
        @Bind(R.id.tv_lastest)
        TextView mNearbyItemTvNum;
        @Bind(R.id.nearby_item_iv_no)
        ImageView mNearbyItemIvNo;
        @Bind(R.id.chk_collected)
        ImageView mNearbyItemIvColl;
        @Bind(R.id.sdv_bus)
        SlideDelView mSdvBus;
        @Bind(R.id.ll_bus)
        View mLlBus;

        private final String tag = ChildViewHolder.class.getSimpleName();
        /**
         * onSlide only ever leaves this at 0 or 1.
         */
        private int directionIndex = 0;

        /**
         * Lets the base holder's generic setData path bind a Line, with position passed on as the
         * group index.
         */
        @Override
        public void setData(Object data, int position, View groupOrChild) {
            bindLine((Line) data, position, groupOrChild);
        }


        public ChildViewHolder(Context ctx, View itemView) {
            super(ctx, itemView);
        }


        /**
         * view is the parent list from getChildView and index is the group position. Both are
         * captured by the listeners below, which are replaced on every bind so they act on the
         * line currently shown.
         */
        public void bindLine(final Line line, final int index, final View view) {
            Log.i(tag, "setData: " + new Gson().toJson(line));
            // Shows the direction before the listeners are attached. The bindDirection at the end
            // repeats this after directionIndex has been brought back into range.
            if (line.dire.size() > directionIndex)
                bindDirection(line.dire.get(directionIndex));

            //favorite
            mNearbyItemIvColl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNearbyItemIvNo.setFocusable(true);
                    // The toggle runs its database work on Schedulers.io and delivers one Boolean
                    // to the main thread, where the toast and icon are updated.
                    Observable.create(new Observable.OnSubscribe() {
                        @Override
                        public void call(Object o) {
                            collect((Subscriber<? super Boolean>) o);
                        }

                        public void collect(Subscriber<? super Boolean> subscriber) {
                            String stationName = "station";
                            // Inside a MyPinListView the name of the currently expanded group is
                            // saved. Any other parent saves the literal "station".
                            if (view instanceof MyPinListView) {
                                stationName = stationLists.get(((MyPinListView) view).getExpandIndex()).sta.name;
                            }
                            int lineId = 0;
                            int Station_id = 0;
                            String from = "";
                            String to = "";
                            // With no direction at directionIndex, the ids stay 0 and from and to
                            // stay empty.
                            if (line.dire != null && line.dire.size() > directionIndex) {
                                lineId = line.dire.get(directionIndex).lid;
                                Station_id = line.dire.get(directionIndex).sid;
                                from = line.dire.get(directionIndex).from;
                                to = line.dire.get(directionIndex).to;
                            }

                            Collection_EStopManager manager = new Collection_EStopManager(mContext);
                            // Favourites are keyed by line id. An existing one is deleted and true
                            // (cancelled) is emitted. Otherwise a new CollectionEStop is inserted
                            // and false is emitted. insert returns a string resource id, which is
                            // resolved here only for the log.
                            if (manager.isCollection(lineId)) {
                                manager.deleteItem(lineId);
                                subscriber.onNext(true);
                            } else {
                                CollectionEStop ce = new CollectionEStop(lineId, line.name, Station_id, stationName, from, to);
                                int result = manager.insert(ce);
                                String s = mContext.getResources().getString(result);
                                Log.i(tag, "call: " + s);
                                subscriber.onNext(false);
                            }

                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    throwable.printStackTrace();
                                }

                                @Override
                                public void onNext(Object o) {
                                    handleResult((Boolean) o);
                                }

                                // True shows the "cancel favourite" toast with the unstarred icon.
                                // False shows the "favourite saved" toast with the starred icon.
                                // Both toasts name the line and its destination.
                                public void handleResult(final Boolean isCancel) {
                                    int idRes = R.mipmap.icon_store_small_n;
                                    if (isCancel == true) {
                                        NewToastUtil.showToast(mContext, "取消收藏" + line.name + "->" + line.dire.get(directionIndex).to);
                                        idRes = R.mipmap.icon_store_small_n;
                                    } else {
                                        NewToastUtil.showToast(mContext, "收藏成功" + line.name + "->" + line.dire.get(directionIndex).to);
                                        idRes = R.mipmap.icon_store_small_s;
                                    }
                                    // Writing the new state back into the Direction makes later
                                    // binds of this direction show the same icon.
                                    line.dire.get(directionIndex).isColl = !isCancel;
                                    Drawable drawable = mContext.getResources().getDrawable(idRes);
                                    mNearbyItemIvColl.setImageDrawable(drawable);
                                }
                            });
                }
            });

            mSdvBus.setOnSlideListenner(new SlideDelView.OnSlideListenner() {

                @Override
                public void onClick() {
                    // After a rebind the index may exceed this line's directions, so it falls back
                    // to 0 before the line id is read.
                    if (directionIndex >= line.dire.size()) {
                        directionIndex = 0;
                    }
                    BusEStopAty.startAty(mContext,line.dire.get(directionIndex).lid);
                }
                @Override
                public void onSlide() {
                    // Toggles as 1 - directionIndex, so 0 becomes 1 and 1 becomes 0. For a line
                    // with one direction, 1 is out of range. The same formula then restores 0, and
                    // a toast says no bus runs the opposite way.
                    directionIndex = 1 * directionIndex * -1 + 1;
                    if (line.dire.size() <= directionIndex) {
                        ToastUtil.showToast(mContext, "相反方向无公交通过");
                        directionIndex = 1 * directionIndex * -1 + 1;
                    } else {
                        NewToastUtil.showToast(mContext, "切换方向，" + line.name);
                        Log.i(tag, "onSlide: " + new Gson().toJson(line.dire));
                        bindDirection(line.dire.get(directionIndex));
                    }
                }

                @Override
                public boolean headClick() {
                    // Collapses this row's group only when the parent is a MyPinListView with a
                    // header. True reports the click as handled; false means nothing was done
                    // here.
                    if (view instanceof MyPinListView) {
                        if (((MyPinListView) view).hasHeader()) {
                            ((MyPinListView) view).collapseGroup(index);
                            return true;
                        }
                    }
                    return false;
                }

            });

            mNearbyItemTvTitle.setText(line.name);
            // An index out of range for this line falls back to the line's first direction.
            if (line.dire.size() <= directionIndex)
                directionIndex = 0;
            if (line.name.equals("19A路")) {
            }
            bindDirection(line.dire.get(directionIndex));
        }

        private void bindDirection(final Direction direction) {
            // Always passes true, so every bind logs the direction as JSON along with latest.
            showDirection(direction, true);
        }

        /**
         * logDetails switches on the extra logging. The favorite icon always follows
         * direction.isColl.
         */
        private void showDirection(Direction direction,boolean logDetails) {
            int idRes = direction.isColl? R.mipmap.icon_store_small_s:R.mipmap.icon_store_small_n;
            Drawable drawable = mContext.getResources().getDrawable(idRes);
            mNearbyItemIvColl.setImageDrawable(drawable);

            int latest = direction.latest;
            if (logDetails)
            {
                Log.i(tag, "setDirection: " + new Gson().toJson(direction));
                Log.i(tag, "setDirection: " + latest);
            }

            // latest of -3 or -1 shows the image and hides the count text; any other value shows
            // the text and hides the image.
            if ((latest == -3 || latest == -1)) {
                mNearbyItemIvNo.setVisibility(View.VISIBLE);
                mNearbyItemTvNum.setVisibility(View.GONE);
            } else {
                mNearbyItemTvNum.setVisibility(View.VISIBLE);
                mNearbyItemIvNo.setVisibility(View.GONE);
            }


            // 0 shows "arriving soon" in red and -2 shows "arrived" in red. A positive count such
            // as 3 shows "3站" in the primary colour. -1 and -3 leave the hidden text untouched,
            // and any other negative value leaves the visible text as it was.
            switch (latest) {
                case 0:
                    mNearbyItemTvNum.setText("即将到站");
                    mNearbyItemTvNum.setTextColor(Color.RED);
                    break;
                case -1:
                    break;
                case -2: //已到站
                    mNearbyItemTvNum.setText("已到站");
                    mNearbyItemTvNum.setTextColor(Color.RED);
                    break;
                case -3:
                    break;
                default:
                    if (latest > 0) {
                        mNearbyItemTvNum.setText(latest + "站");
                        int resColor = mContext.getResources().getColor(R.color.primaryColor);
                        mNearbyItemTvNum.setTextColor(resColor);
                    }
                    break;
            }

            // This logs the same JSON again, unconditionally, so with logDetails on, the direction
            // is logged twice per bind.
            Log.i(tag, "setDirection: " + new Gson().toJson(direction));

            mNearbyItemTvTo.setText(direction.to);
            mNearbyItemTvTime.setText(direction.to);
        }
    }
}
