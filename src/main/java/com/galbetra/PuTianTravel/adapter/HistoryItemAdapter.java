/*
 * Lists search-history entries, choosing each row's icon, secondary text and arrow from the item's
 * iconId or type string. The item list is held by reference and replaced outright by setList.
 * getView binds one AutoItem per row, removes the divider's left inset on the last row, and shows
 * an approximate distance whenever the item's distance is non-zero.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.PuTianTravel.widget.SeparatedListView.SeparatedListAdapter;
import com.galbetra.app.bus.model.bus.AutoItem;

import java.util.ArrayList;
import java.util.List;

public class HistoryItemAdapter extends android.widget.BaseAdapter implements IValueNames {
    private Context context;
    /**
     * Holds whatever list the caller passes, without copying it, so changes the caller makes to
     * that list appear here after the next refresh.
     */
    private List<AutoItem> items = new ArrayList<AutoItem>();
    private int mode;
    private boolean editable = false;
    private SeparatedListAdapter separatedAdapter;

    public HistoryItemAdapter(Context context, List<AutoItem> items, int mode, boolean editable, SeparatedListAdapter separatedAdapter) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        this.editable = editable;
        this.separatedAdapter = separatedAdapter;
    }

    /**
     * Replaces the list reference instead of copying, then asks the view to redraw.
     */
    public void setList(List<AutoItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A negative or too-large position, or a null list, returns the recycled view unchanged
        // and binds nothing.
        if (position < 0 || items == null  || position >=  items.size()) {
            return convertView;
        }

        ItemHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the row layout's own layout
            // parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
            holder = new ItemHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.history_item_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.history_item_tv);
            holder.dirText = (TextView) convertView.findViewById(R.id.history_item_dir);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.history_item_del);
            holder.locationText = (TextView) convertView.findViewById(R.id.history_location);
            holder.lineIcon = (ImageView) convertView.findViewById(R.id.iv_search_line);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        final AutoItem item = items.get(position);
        // Only the final row's divider runs to the left edge. Every other row is inset by 10dp.
        if(position == items.size()-1)
            holder.lineIcon.setPadding(0, 0, 0, 0);
        else
            holder.lineIcon.setPadding(SystemUtils.dip2px(context,10), 0, 0, 0);

        if(item != null){
            holder.nameText.setText(item.name);
            // The branches are tested in order, and an iconId of 9 wins over any type string. An
            // item that matches no branch keeps the icon and secondary text of the recycled view.
            if(item.iconId == 9){
                holder.iconView.setImageResource(R.drawable.f_ll_icon_change);
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.dirText.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(item.abbr))
                    holder.dirText.setText(item.abbr);
                else
                    holder.dirText.setText("");
            }else if((item.type != null && item.type.equals("type_station")) || item.iconId == R.drawable.icon_station) {
                holder.iconView.setImageResource(R.drawable.icon_station);
                holder.dirText.setText("");
                holder.dirText.setVisibility(View.GONE);
                holder.arrowIcon.setVisibility(View.GONE);
            }else if(item.type != null && item.type.equals("type_poi")) {
                holder.iconView.setImageResource(R.drawable.icon_location);
                // POI rows show no direction text.
                holder.dirText.setText("");
                holder.dirText.setVisibility(View.VISIBLE);
                holder.arrowIcon.setVisibility(View.GONE);
            }else if(item.type != null && item.type.equals("type_line")) {
                holder.iconView.setImageResource(R.drawable.icon_line);
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.dirText.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(item.keyword)) {
                    // Line rows show the item's keyword as their secondary text, or blank when it
                    // is empty.
                    holder.dirText.setText(item.keyword);
                }else {
                    holder.dirText.setText("");
                }
            }
            // A distance of 0 shows nothing. Otherwise the value is truncated to whole metres and
            // wrapped in the two resource strings. For example, 152.7 becomes the about string,
            // then 152, then the metre string.
            holder.locationText.setText(item.distance == 0 ? "" : context.getString(R.string.about) + (int)item.distance + context.getString(R.string.metre));
        }
        return convertView;
    }

    /**
     * Per-row view references. The delete icon is looked up but never changed in getView.
     */
    class ItemHolder {
        ImageView iconView;
        TextView nameText;
        TextView dirText;
        ImageView deleteIcon;
        TextView locationText;
        ImageView lineIcon;
        ImageView arrowIcon;
    }
}
