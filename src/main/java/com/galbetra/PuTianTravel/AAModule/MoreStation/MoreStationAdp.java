/*
 * Shows the bus lines passing one station as a list, one row per line with its current direction,
 * live stop count and a favourite checkbox. Each Line carries an interval index into its
 * directions. MoreStationVH renders a row from that index: a slide swaps the direction, a tap
 * opens NewBusEStop for it, and the checkbox adds or removes a favourite. notify merges fresh data
 * into the held lines so each row keeps the direction the user picked. stationList is set only by
 * the StationList constructors, and it supplies the station id and name for the tap and favourite
 * actions.
 */
package com.galbetra.PuTianTravel.AAModule.MoreStation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.PuTianTravel.AAModule.BusEStopNew.NewBusEStop;
import com.galbetra.PuTianTravel.AppManager;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.Base.BaseAdp;
import com.galbetra.PuTianTravel.adapter.Base.BaseViewHolder;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.untils.OUtil.OperatorUtils;
import com.galbetra.PuTianTravel.widget.SlideDelView;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.bus.Direction;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.StationList;

import java.util.List;

public class MoreStationAdp extends BaseAdp<Line, MoreStationAdp.MoreStationVH> {
    private StationList stationList;
    /**
     * -1 marks an ordinary opening. Any other value makes a tap pass the whole StationList on to
     * NewBusEStop.
     */
    private long changeIndex = -1;


    public MoreStationAdp(Context mContext, List<Line> cell) {
        super(mContext, cell);
    }

    public MoreStationAdp(Context mContext, StationList lines) {
        this(mContext, lines, -1);
    }

    public MoreStationAdp(Context context, StationList list, long changeIndex) {
        this(context, list.line);
        this.stationList = list;
        this.changeIndex = changeIndex;
    }

    /**
     * 更新数据的时候，要保留选中的方向
     */
    public void notify(StationList lines) {
        // Only lines already held are touched: new lines in the fresh data are not added, and
        // lines missing from it stay as they were. For a line with the same name, the fresh
        // directions are searched for the lid shown now. For example, if the row showed lid 7 at
        // index 1 and the fresh list has lid 7 at index 0, interval becomes 0 and dire is
        // replaced. With no matching lid, the row keeps its old directions and index.
        for (Line lo : mCell) {
            for (Line ln : lines.line) {
                if (lo.name.equals(ln.name)) {
                    int lidOld = lo.dire.get(lo.interval).lid;
                    for (int i = 0; i < ln.dire.size(); i++) {
                        if (ln.dire.get(i).lid == lidOld) {
                            lo.interval = i;
                            lo.dire = ln.dire;
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_more_station_line_itm;
    }

    @Override
    protected MoreStationVH getViewHolder(View convertView, Context mContext) {
        return new MoreStationVH(convertView, mContext);
    }


    class MoreStationVH extends BaseViewHolder {

        @Bind(R.id.tv_line)
        TextView mTvLine;
        @Bind(R.id.tv_to)
        TextView mTvTo;
        @Bind(R.id.tv_station_num)
        TextView mTvStationNum;
        @Bind(R.id.iv_no_station_num)
        ImageView mIvNoStationNum;
        @Bind(R.id.chk_store)
        CheckBox mChkStore;
        @Bind(R.id.sdv_bus)
        SlideDelView mSdvBus;

        public MoreStationVH(View itemView, Context mContext) {
            super(itemView, mContext);
        }

        @Override
        public void setMsg(final Object mObj, final int position, View mConvertView) {
            final Line line = (Line) mObj;
            bindLine(line, position, mConvertView);
        }

        public void bindLine(final Line line, final int position, View mConvertView) {
            setText(mTvLine, line.name);

            // The range check keeps an interval from indexing past the direction list. When it
            // fails, the destination, checkbox and count keep their previous content.
            if (line.dire != null && line.dire.size() > line.interval) {
                setDirection(line.dire.get(line.interval));
            }
            // Listeners are set again on every bind, so they always capture the line just bound.
            mSdvBus.setOnSlideListenner(new SlideDelView.OnSlideListenner() {

                @Override
                public void onSlide() {
                    // Toggles between the first two directions. Any index above 0 goes back to 0,
                    // so with three directions 2 becomes 0. Index 0 moves to 1 only when a second
                    // direction exists; otherwise a toast says no bus runs the other way and the
                    // row is left unchanged.
                    if (line.interval > 0) {
                        line.interval = 0;
                    } else {
                        if (line.dire.size() > 1) {
                            line.interval = 1;
                        } else {
                            NewToastUtil.showToast(mContext, "相反方向无公交通过");
                            return;
                        }
                    }
                    Direction direction = line.dire.get(line.interval);
                    setDirection(direction);

                }

                @Override
                public void onClick() {
                    // Closes this screen and asks AppManager to finish NewBusEStop before starting
                    // it again for the lid of the direction shown now.
                    if (mContext instanceof Activity) {
                        Activity mAty = (Activity) mContext;
                        mAty.finish();
                    }

                    AppManager.getInstance().finishActivity(NewBusEStop.class);
                    if (changeIndex != -1) {
                        NewBusEStop.startAty(mContext, line.dire.get(line.interval).lid, stationList.sta.id, stationList.sta.name, stationList);
                    } else {
                        NewBusEStop.startAty(mContext, line.dire.get(line.interval).lid, stationList.sta.id, stationList.sta.name, null);                    }


                }

                @Override
                public boolean headClick() {
                    return false;
                }

            });
            mChkStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox has already flipped when its click listener runs, so isChecked is
                    // the state being requested; collectLine receives it and reports success as a
                    // Boolean.
                    OperatorUtils.collectLine(mContext, stationList.sta.name, line, mChkStore.isChecked()).subscribe(new BaseSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            onCollected((Boolean) o);
                        }

                        public void onCollected(Boolean result) {
                            if (result) {
                                if (!mChkStore.isChecked()) {
                                    NewToastUtil.showToast(MoreStationAdp.this.context, "取消收藏" + line.name + "->" + line.dire.get(line.interval).to);
                                } else {
                                    NewToastUtil.showToast(MoreStationAdp.this.context, "收藏成功" + line.name + "->" + line.dire.get(line.interval).to);
                                }
                            } else {
                                // On failure the box is flipped back to the state it had before
                                // the click.
                                ToastUtil.showToast(MoreStationAdp.this.context, "操作失败");
                                mChkStore.setChecked(!mChkStore.isChecked());
                            }
                        }
                    });

                }
            });
        }

        public void setDirection(Direction direction) {
            setText(mTvTo, "开往 " + direction.to);
            mChkStore.setChecked(direction.isColl);
            int lastest = direction.latest;
            // latest -3 or -1 swaps the count text for the no-data image; every other value shows
            // the text view.
            if (lastest == -3 || lastest == -1) {
                mTvStationNum.setVisibility(View.GONE);
                mIvNoStationNum.setVisibility(View.VISIBLE);
            } else {
                mTvStationNum.setVisibility(View.VISIBLE);
                mIvNoStationNum.setVisibility(View.GONE);
            }
            // -2 shows "arrived" and 0 shows "arriving soon", both in red, and a positive n shows
            // n stations in the primary colour. Values below -3 reach default, which leaves the
            // text view visible but gives it no new text.
            switch (lastest) {
                case -3:
                case -1:
                    break;
                case -2:
                    mTvStationNum.setText("已到站");
                    mTvStationNum.setTextColor(Color.RED);
                    break;
                case 0:
                    mTvStationNum.setText("即将到站");
                    mTvStationNum.setTextColor(Color.RED);
                    break;
                default:
                    if (lastest > 0) {
                        Log.i(TAG, "setDirection: lastest>0 " + lastest);
                        mTvStationNum.setText(lastest + "站");
                        mTvStationNum.setTextColor(mContext.getResources().getColor(R.color.primaryColor));
                    }

            }

        }


    }


}
