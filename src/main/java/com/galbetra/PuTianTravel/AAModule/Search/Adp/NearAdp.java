/*
 * Shows stations as rows of the shared history item layout. The holder sets the station icon and
 * hides the arrow and destination views, which this row never fills. Each bind then writes the
 * station's name and an approximate distance. The adapter only supplies the layout id and the
 * holder; BaseAdp makes the calls that create and bind rows.
 */
package com.galbetra.PuTianTravel.AAModule.Search.Adp;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.Base.BaseAdp;
import com.galbetra.PuTianTravel.adapter.Base.BaseViewHolder;
import com.galbetra.app.bus.model.bus.Station;

import java.util.List;

/**
 * Stations near the user, with their distance.
 */
public class NearAdp extends BaseAdp<Station, NearAdp.NearVH> {

    public NearAdp(Context context, List<Station> stations) {
        super(context, stations);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_history_itm;
    }

    @Override
    protected NearVH getViewHolder(View view, Context context) {
        return new NearVH(view, context);
    }

    class NearVH extends BaseViewHolder<Station> {
        TextView mTvName;
        TextView mTvDes;

        public NearVH(View view, Context context) {
            super(view, context);
            ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(R.drawable.icon_station);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvDes = (TextView) view.findViewById(R.id.tv_des);
            view.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
            view.findViewById(R.id.tv_to).setVisibility(View.GONE);
        }

        @Override
        public void setMsg(Station station, int position, View parent) {
            mTvName.setText(station.name);
            // A distance of zero or below leaves the text empty. Otherwise the distance is cut to
            // whole metres, so 123.7 shows as the about string, then 123, then the metre string.
            mTvDes.setText(station.distance > 0 ? mContext.getString(R.string.about)
                    + (int) station.distance + mContext.getString(R.string.metre) : "");
        }
    }
}
