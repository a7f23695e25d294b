/*
 * Renders search-history rows: BaseAdp supplies the row layout and holder creation, and each
 * HistoryVH turns one HistoryRepo into an icon, a name and optional second text. An entry is
 * either an auto-complete item (line, station or place) or a transfer route with an origin and a
 * destination. The holder chooses the icon and which views show from that kind.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery.History.Adp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.model.HistoryRepo;
import com.galbetra.PuTianTravel.adapter.Base.BaseAdp;
import com.galbetra.PuTianTravel.adapter.Base.BaseViewHolder;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.DisplayUtil;
import com.galbetra.app.bus.model.ChangeSolution;
import com.galbetra.app.bus.model.bus.AutoItem;

import java.util.List;

public class HistoryAdp extends
        BaseAdp<HistoryRepo, HistoryAdp.HistoryVH>
        implements IValueNames
{
    /**
     * Inflated for each row. It must contain all five ids the binder looks up, or binding throws.
     */
    @Override
    protected int getLayoutId()
    {
        return R.layout.f_history_itm;
    }

    /**
     * Wraps an inflated row in a new holder, passing on the context.
     */
    @Override
    protected HistoryVH getViewHolder(View view, Context context)
    {
        return new HistoryVH(view, context);
    }

    public HistoryAdp(Context context, List<HistoryRepo> list)
    {
        super(context, list);
    }

    /**
     * Non-static inner class, so bindItem can reach HistoryAdp.this.context for the dp-to-pixel
     * conversion.
     */
    class HistoryVH extends BaseViewHolder
    {
        @Bind(R.id.iv_icon)
        ImageView mIvIcon;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.iv_arrow)
        ImageView mIvArrow;
        @Bind(R.id.tv_to)
        TextView mTvTo;
        @Bind(R.id.tv_des)
        TextView mTvDes;

        /**
         * The item must be a HistoryRepo, or the cast throws ClassCastException.
         */
        @Override
        public void setMsg(Object item, int pos, View view)
        {
            bindItem((HistoryRepo) item, pos, view);
        }

        public HistoryVH(View itemView, Context context)
        {
            super(itemView, context);
        }

        public void bindItem(HistoryRepo item, int pos, View view)
        {
            // -1 means no icon was chosen. It stays -1 for an auto-item type outside the three
            // cases, and then the icon view is left unchanged.
            int iconId = -1;
            if (item.isAutoItem())
            {
                AutoItem autoItem = item.getAutoItem();
                // A null payload returns early and leaves every view as it was.
                if (autoItem == null)
                {
                    Log.i(TAG, "setMsg: autoItem is null");
                    return;
                }
                // type must be non-null, because both the switch and the equals call below
                // dereference it.
                switch (autoItem.type)
                {
                    case "type_line":
                        iconId = R.drawable.icon_line;
                        break;
                    case "type_station":
                        iconId = R.drawable.icon_station;
                        break;
                    case "type_poi":
                        iconId = R.drawable.icon_location;
                        break;
                }
                // Among auto items, only lines show the second text, filled with the keyword. The
                // arrow is hidden for every auto item, so a station row shows just its name.
                if (autoItem.type.equals("type_line"))
                {
                    mIvArrow.setVisibility(View.GONE);
                    mTvTo.setVisibility(View.VISIBLE);
                    mTvTo.setText(autoItem.keyword);
                } else
                {
                    mIvArrow.setVisibility(View.GONE);
                    mTvTo.setVisibility(View.GONE);
                }
                mTvDes.setVisibility(View.GONE);
                mTvName.setText(autoItem.name);
            } else
            {
                // A route row shows origin, arrow and destination, for example name "A", arrow,
                // then to "B", with the transfer icon.
                ChangeSolution changeSolution = item.getChangeSolution();
                if (changeSolution == null)
                {
                    Log.i(TAG, "setMsg: changeSolution is null");
                    return;
                }
                iconId = R.drawable.icon_transfer;
                mIvArrow.setVisibility(View.VISIBLE);
                mTvTo.setVisibility(View.VISIBLE);
                mTvDes.setVisibility(View.GONE);
                // A missing or empty origin or destination name clears that text view.
                if (changeSolution.from != null && !TextUtils.isEmpty(changeSolution.from.name))
                {
                    mTvName.setText(changeSolution.from.name);
                } else
                {
                    mTvName.setText("");
                }
                if (changeSolution.to != null && !TextUtils.isEmpty(changeSolution.to.name))
                {
                    mTvTo.setText(changeSolution.to.name);
                } else
                {
                    mTvTo.setText("");
                }
            }
            // The icon gets 5dp of right padding, converted to pixels for the current display
            // density.
            if (iconId != -1)
            {
                Drawable drawable = mContext.getResources().getDrawable(iconId);
                mIvIcon.setImageDrawable(drawable);
                mIvIcon.setPadding(0, 0, DisplayUtil.dip2px(HistoryAdp.this.context, 5), 0);
            }
        }
    }

}
