/*
 * Renders suggestion rows from a list of AutoItem into item_history views, choosing the icon,
 * subtitle and arrow visibility from each item's type. The list passed in is kept by reference, so
 * setList swaps it and redraws, while clearList empties whatever list is currently held, including
 * the caller's own. getView reuses row views through a ViewHolder2 tag. Every row except the last
 * gets a 10dp left inset on its separator.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.app.bus.model.bus.AutoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 联想词适配器
 */
public class AutoItemAdapter extends BaseAdapter implements IValueNames {
    /**
     * Hides the context field of the parent BaseAdapter; both constructors set both fields to the
     * same value.
     */
    private Context context;
    private List<AutoItem> items = new ArrayList<AutoItem>();
    private String keyword;

    public AutoItemAdapter(Context c, List<AutoItem> items) {
        super(c);
        this.context = c;
        // Replaces the empty default list with the caller's list, sharing it rather than copying
        // it.
        this.items = items;
    }

    public AutoItemAdapter(Context c, List<AutoItem> items, String keyword) {
        super(c);
        this.context = c;
        this.items = items;
        this.keyword = keyword;
    }

    public void setList(List<AutoItem> items, String keyword) {
        this.items = items;
        this.keyword = keyword;
        // Redraws with the new list; keyword is stored for getView.
        notifyDataSetChanged();
    }

    public void clearList() {
        // Clears the held list in place without calling notifyDataSetChanged, so rows change on
        // screen only once a redraw is triggered.
        this.items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int location, View convertView, ViewGroup arg2) {
        ViewHolder2 holder = null;
        // A new row is inflated only when there is no view to recycle. Its holder is stored as the
        // tag, so later calls skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_history, null);
            holder = new ViewHolder2();
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.history_item_icon);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.history_item_tv);
            holder.dirText = (TextView) convertView
                    .findViewById(R.id.history_item_dir);
            holder.lineView = (ImageView) convertView
                    .findViewById(R.id.iv_search_line);
            holder.rootLayout = (LinearLayout) convertView
                    .findViewById(R.id.layout_root);
            holder.arrowView = (ImageView) convertView
                    .findViewById(R.id.iv_arrow);
            holder.locationText = (TextView) convertView
                    .findViewById(R.id.history_location);
            // The location text is hidden once, when the row is created, and this adapter never
            // shows it again.
            holder.locationText.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        AutoItem item = items.get(location);
        if (item != null) {

            if (keyword != null && item.name.indexOf(keyword) != -1) {
                holder.nameText.setText(item.name);
            } else {
                holder.nameText.setText(item.name);
            }
            // type_station shows the station icon with no subtitle. type_poi shows the location
            // icon with item.abbr as subtitle. type_line shows the line icon with an empty
            // subtitle. All three hide the arrow.
            if (item.type != null) {
                holder.iconView.setVisibility(View.VISIBLE);
                if (item.type.equals("type_station")) {
                    holder.iconView.setImageResource(R.mipmap.icon_station);

                    holder.dirText.setVisibility(View.GONE);
                    holder.arrowView.setVisibility(View.GONE);

                } else if (item.type.equals("type_poi")) {
                    holder.iconView.setImageResource(R.mipmap.icon_location);
                    holder.dirText.setText(item.abbr);
                    holder.dirText.setVisibility(View.VISIBLE);
                    holder.arrowView.setVisibility(View.GONE);
                } else if (item.type.equals("type_line")) {
                    holder.iconView.setImageResource(R.mipmap.icon_line);
                    holder.dirText.setText("");
                    holder.arrowView.setVisibility(View.GONE);
                    holder.dirText.setVisibility(View.VISIBLE);
                }
            } else {
                // With no type, the icon is INVISIBLE and keeps its space, while the subtitle and
                // arrow are GONE.
                holder.arrowView.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.INVISIBLE);

                holder.dirText.setVisibility(View.GONE);
            }
            // With three items only location 2 gets zero padding; locations 0 and 1 get a 10dp
            // left inset on the line view.
            if (location == items.size() - 1) {
                holder.lineView.setPadding(0, 0, 0, 0);
            } else {
                holder.lineView.setPadding(SystemUtils.dip2px(context, 10), 0,
                        0, 0);
            }
        }

        return convertView;
    }

    /**
     * Caches a row's child views so a recycled row need not look them up again.
     */
    class ViewHolder2 {
        TextView nameText;
        ImageView iconView;
        TextView dirText;
        ImageView lineView;
        LinearLayout rootLayout;
        ImageView arrowView;
        TextView locationText;
    }
}
