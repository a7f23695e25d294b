/*
 * Feeds the nearby-stations expandable list: each group is a StationList showing the station name
 * and its distance, and its children are the station's bus lines. Only the leading lines flagged
 * as collected are counted as children, and a line row also hides itself unless collected. The
 * distance text depends on the static StationFg.isSameCity flag and on the position read once in
 * the constructor. A line row opens the line's stop screen on tap, and its checkbox removes the
 * collection and drops the line from the adapter's data at once.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery.Station;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.PuTianTravel.AAModule.Base.BaseExpandAdp;
import com.galbetra.PuTianTravel.AAModule.Base.BaseExpandVH;
import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.LatLngUtil;
import com.galbetra.PuTianTravel.untils.OUtil.ObsUtils;
import com.galbetra.PuTianTravel.untils.ToolUtil;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.StationList;

import java.util.List;

public class StationAdp extends BaseExpandAdp<StationList, Line, StationAdp.StationListVH, StationAdp.LineVH> {

    /**
     * Read once when the adapter is built, so distances are measured from where the user was at
     * that moment.
     */
    private final LatLng location;

    public StationAdp(Context context, List<StationList> list) {
        super(context, list);
        location = LatLngUtil.getLatLng(mContext);
    }

    @Override
    protected List<Line> getChild(int pos) {
        return mCell.get(pos).line;
    }

    /**
     * The line list must not be null and each line needs at least one entry in dire, since only
     * dire.get(0) is checked. Example: flags true, true, true give 2; false, true give 0, because
     * counting stops at the first line that is not collected.
     */
    @Override
    public int getChildrenCount(int pos) {
        List<Line> lines = getChild(pos);
        int count = 0;
        // counts the leading collected lines, at most two
        for (Line line : lines) {
            if (!line.dire.get(0).isColl) {
                break;
            }
            count++;
            if (count >= 2) {
                break;
            }
        }
        if (count > 3) {
            count = 3;
        }
        return count;
    }

    @Override
    protected int getParentLatyouId() {
        return R.layout.f_station_p_itm;
    }

    @Override
    protected int getChildLatyouId() {
        return R.layout.f_station_c_itm;
    }

    @Override
    protected StationListVH getParentVH(Context context, View view) {
        return new StationListVH(context, view);
    }

    @Override
    protected LineVH getChildVH(Context context, View view) {
        return new LineVH(context, view);
    }

    class StationListVH extends BaseExpandVH {
        @Bind(R.id.tv_station_name)
        TextView mTvStationName;
        @Bind(R.id.tv_distance)
        TextView mTvDistance;

        @Override
        public void setData(Object src, int groupPostion, int pos, View convertView) {
            bindStation((StationList) src, groupPostion, pos, convertView);
        }

        public StationListVH(Context context, View convertView) {
            super(context, convertView);
        }

        /**
         * The distance text is measured from the stored location to the station's pos only while
         * StationFg.isSameCity is true, and truncated to whole meters, e.g. 245.8 becomes "245m";
         * otherwise the fixed text for more than 3 km is shown.
         */
        public void bindStation(StationList station, final int position, int childPosition, View convertView) {
            setText(mTvStationName, station.sta.name);
            StringBuilder sb = new StringBuilder();
            Log.i("StationAdp", "pos distance:" + (int) station.sta.distance);
            if (StationFg.isSameCity) {
                sb.append((int) DistanceUtil.getDistance(location, ToolUtil.getLatLng(station.sta.pos)));
                sb.append("m");
            } else {
                sb.append("大于3km");
            }
            setText(mTvDistance, sb.toString());
        }


    }

    class LineVH extends BaseExpandVH {

        @Bind(R.id.ll_view)
        View mView;
        @Bind(R.id.tv_line_name)
        TextView mTvLineName;
        @Bind(R.id.tv_to)
        TextView mTvTo;
        @Bind(R.id.tv_station_num)
        TextView mTvStationNum;
        @Bind(R.id.iv_no_station_num)
        ImageView mIvNoStationNum;
        @Bind(R.id.chk_store)
        CheckBox mChkStore;


        @Override
        public void setData(Object src, int groupPostion, int pos, View convertView) {
            bindLine((Line) src, groupPostion, pos, convertView);
        }

        public LineVH(Context context, View v) {
            super(context, v);
        }

        /**
         * Rows past index 3 or whose first direction is not collected are collapsed with GONE
         * rather than left blank. Only the first direction, dire.get(0), supplies the destination
         * name, the ids for the stop screen and the arrival count.
         */
        public void bindLine(final Line line, final int groupPosition, final int childPol, View convertView) {
            if (childPol > 3 || !line.dire.get(0).isColl) {
                mView.setVisibility(View.GONE);
            } else {
                mView.setVisibility(View.VISIBLE);
                setText(mTvLineName, line.name);
                setText(mTvTo, line.dire.get(0).to);

                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusEStopAty.startAty(mContext, line.dire.get(0).lid, line.dire.get(0).sid);

                    }
                });
                // isColl is always true on this branch, so the box starts checked and a tap on it
                // means removing the collection.
                mChkStore.setChecked(line.dire.get(0).isColl);
                mChkStore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ObsUtils.delCollectBusEStop(mContext, line.dire.get(0).lid, line.name, line.dire.get(0).to)
                                .subscribe(new BaseSubscriber<String>() {
                                    @Override
                                    public void onNext(String msg) {
                                        showMessage(msg);
                                    }

                                    public void showMessage(String msg) {
                                        ToastUtil.showToast(mContext, msg);
                                    }
                                });
                        // The line is dropped from the group's list without waiting for the delete
                        // call's result; after the refresh getChildrenCount counts the remaining
                        // leading collected lines again.
                        mCell.get(groupPosition).line.remove(childPol);
                        notifyDataSetChanged();
                    }
                });


                // latest drives the badge: -3 and -1 show the no-count icon instead of text, -2
                // and 0 show red text, and any positive value shows that many stops in the primary
                // color.
                int last = line.dire.get(0).latest;
                if (last == -3 || last == -1) {
                    mTvStationNum.setVisibility(View.GONE);
                    mIvNoStationNum.setVisibility(View.VISIBLE);
                } else {
                    mTvStationNum.setVisibility(View.VISIBLE);
                    mIvNoStationNum.setVisibility(View.GONE);
                }

                switch (last) {
                    case -3:
                    case -1:
                        break;
                    case -2:/*已到站*/
                        mTvStationNum.setText("已到站");
                        mTvStationNum.setTextColor(Color.RED);

                        break;
                    case 0:/*即将到站*/
                        mTvStationNum.setText("即将到站");
                        mTvStationNum.setTextColor(Color.RED);
                        break;
                    default:
                        if (last > 0) {
                            mTvStationNum.setText(last + "站");
                            mTvStationNum.setTextColor(mContext.getResources().getColor(R.color.primaryColor));
                        } else {
                            Log.w(TAG, "setDirection:error last lastest<0 " + last);
                        }
                        break;
                }
                // Only for the positive count form, whose last character is the stop unit: for
                // latest 12 the text is "12站" and the span covers index 2 to 3, setting that unit
                // alone to 14 dp.
                if (last > 0) {
                    CharSequence text = mTvStationNum.getText();
                    SpannableString spannableString = new SpannableString(text);
                    spannableString.setSpan(new AbsoluteSizeSpan(14, true), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvStationNum.setText(spannableString);
                }

            }

        }


    }
}
