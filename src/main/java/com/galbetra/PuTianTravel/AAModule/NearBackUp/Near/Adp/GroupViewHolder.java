/*
 * Shows one station as an expandable group row: the station name, the distance rounded to one
 * decimal place, and an arrow. The arrow is enabled only while the list reports this group as
 * expanded. The overriding setData updates the arrow only when it is given an ExpandableListView
 * and a real group position.
 */
package com.galbetra.PuTianTravel.AAModule.NearBackUp.Near.Adp;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.galbetra.PuTianTravel.AAModule.Base.BaseViewHolder;
import com.galbetra.PuTianTravel.R;
import com.galbetra.app.bus.model.bus.Station;

/**
 * GroupItem的ViewHolder
 */
public class GroupViewHolder extends BaseViewHolder<Station> {
    private static final String TAG = GroupViewHolder.class.getSimpleName();
    @Bind(R.id.tv_stationName)
    TextView mTvStationName;
    @Bind(R.id.tv_distance)
    TextView mTvDistance;
    @Bind(R.id.iv_arrow)
    ImageView mIvArrow;
    @Bind(R.id.ll_bus)
    View mLlBus;

    public GroupViewHolder(Context context,View itemView) {
        super(context,itemView);
    }

    /**
     * Sets only the two texts and leaves the arrow's enabled state as it was.
     */
    public void setData(Station station) {
        mTvStationName.setText(station.name);
        // The cast applies to the whole sum before dividing, so the value rounds half up to one
        // decimal: 123.46 gives 1234.6 + 0.5 = 1235.1, which truncates to 1235 and divides to
        // 123.5.
        mTvDistance.setText("" + (int)( station.distance *10+0.5)/10d);
    }

    @Override
    public void setData(Station station, int groupPosition, View convertView) {
        mTvStationName.setText(station.name);
        mTvDistance.setText("" + (int)( station.distance *10+0.5)/10d);
        // A group position of -1 marks a call without a real group, so the station is only logged
        // as JSON and the arrow is left alone.
        if (groupPosition == -1){
            Log.i(TAG, "setData: " + new Gson().toJson( station));
        }else if (convertView instanceof ExpandableListView) {
            Log.i(TAG, "setData: ");
            // The arrow's enabled state follows the group's expanded state, so it updates on each
            // rebind after expanding or collapsing.
            if (((ExpandableListView) convertView).isGroupExpanded(groupPosition)) {
                mIvArrow.setEnabled(true);
            }else mIvArrow.setEnabled(false);

        }
    }

}
