/*
 * An adapter for the station search suggestions that reuses the f_history_itm row layout; the two
 * overrides give BaseAdp the layout id and the view holder. AutoItemVH finds the row's views once
 * and hides the arrow and "to" views. Its setMsg fills in the icon, name and abbreviation for each
 * item.
 */
package com.galbetra.PuTianTravel.AAModule.Search.Adp;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.Base.BaseAdp;
import com.galbetra.PuTianTravel.adapter.Base.BaseViewHolder;
import com.galbetra.app.bus.model.bus.AutoItem;

import java.util.List;

/**
 * Stations matching the search text.
 */
public class AutoItemAdp extends BaseAdp<AutoItem, AutoItemAdp.AutoItemVH> {

    public AutoItemAdp(Context context, List<AutoItem> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_history_itm;
    }

    @Override
    protected AutoItemVH getViewHolder(View view, Context context) {
        return new AutoItemVH(view, context);
    }

    class AutoItemVH extends BaseViewHolder<AutoItem> {
        ImageView mIvIcon;
        TextView mTvName;
        TextView mTvDes;

        public AutoItemVH(View view, Context context) {
            super(view, context);
            mIvIcon = (ImageView) view.findViewById(R.id.iv_icon);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvDes = (TextView) view.findViewById(R.id.tv_des);
            view.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
            view.findViewById(R.id.tv_to).setVisibility(View.GONE);
        }

        @Override
        public void setMsg(AutoItem item, int position, View parent) {
            // Items whose type is "type_line" get the line icon; any other type, including null,
            // gets the station icon.
            mIvIcon.setImageResource("type_line".equals(item.type) ? R.drawable.icon_line : R.drawable.icon_station);
            mTvName.setText(item.name);
            // The description is hidden when abbr is null or empty, so the name then stands alone.
            mTvDes.setVisibility(item.abbr == null || item.abbr.isEmpty() ? View.GONE : View.VISIBLE);
            mTvDes.setText(item.abbr);
        }
    }
}
