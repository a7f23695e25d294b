/*
 * Lists places from a map search in the shared history item layout. The holder shows the location
 * icon and hides the arrow and destination views. Each bind writes the place's name and, below it,
 * its address. BaseAdp makes the calls that create and bind rows; this class supplies only the
 * layout id and the holder.
 */
package com.galbetra.PuTianTravel.AAModule.Search.Adp;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.Base.BaseAdp;
import com.galbetra.PuTianTravel.adapter.Base.BaseViewHolder;

import java.util.List;

/**
 * Places from the map search: name and address.
 */
public class PoiAdp extends BaseAdp<PoiInfo, PoiAdp.PoiVH> {

    public PoiAdp(Context context, List<PoiInfo> pois) {
        super(context, pois);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_history_itm;
    }

    @Override
    protected PoiVH getViewHolder(View view, Context context) {
        return new PoiVH(view, context);
    }

    class PoiVH extends BaseViewHolder<PoiInfo> {
        TextView mTvName;
        TextView mTvDes;

        public PoiVH(View view, Context context) {
            super(view, context);
            ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(R.drawable.icon_location);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvDes = (TextView) view.findViewById(R.id.tv_des);
            view.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
            view.findViewById(R.id.tv_to).setVisibility(View.GONE);
        }

        @Override
        public void setMsg(PoiInfo poi, int position, View parent) {
            mTvName.setText(poi.name);
            // The address is written as given, so a place without one shows an empty line.
            mTvDes.setText(poi.address);
        }
    }
}
