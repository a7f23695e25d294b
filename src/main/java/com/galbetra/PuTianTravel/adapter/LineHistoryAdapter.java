/*
 * Lists saved bus-line searches, followed by a final row that reads as a clear-history action. The
 * constructor and setList append an empty AutoItem to a non-empty incoming list and then copy it
 * into the adapter's own list, so the last position is always that placeholder. Each line row
 * strips the road word from its name, shows its keyword as direction text, and offers a delete
 * icon. Tapping the icon removes that entry from the line history store and broadcasts a refresh
 * request.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_LineManager;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.app.bus.model.bus.AutoItem;

import java.util.ArrayList;
import java.util.List;

public class LineHistoryAdapter extends android.widget.BaseAdapter implements IValueNames {
    private Context context;
    /**
     * The adapter's own copy of the rows. The incoming lists are copied in, not kept.
     */
    private List<AutoItem> items = new ArrayList<AutoItem>();

    public LineHistoryAdapter(Context context, List<AutoItem> items) {
        this.context = context;
        // The placeholder is appended to the caller's list before copying, so the caller's list
        // also gains the extra element. An empty list gets no placeholder, so no clear row is
        // shown.
        if (!items.isEmpty()) {
            items.add(new AutoItem());
        }
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Same order as the constructor: append the placeholder, then replace the contents of the
     * internal copy. For example, 3 saved lines become 4 rows.
     */
    public void setList(List<AutoItem> items) {
        if (!items.isEmpty()) {
            items.add(new AutoItem());
        }
        this.items.clear();
        this.items.addAll(items);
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
        // Every row reports id 0, so rows are identified by position only.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LineHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_line_history, null);
            holder = new LineHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.history_item_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.history_item_tv);
            // Records the name text's gravity from the layout before any row changes it, so line
            // rows can restore it after the clear row has centred it.
            holder.nameGravity = holder.nameText.getGravity();
            holder.dirText = (TextView) convertView.findViewById(R.id.history_item_dir);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.history_item_del);
            holder.clearText = (TextView) convertView.findViewById(R.id.history_del);
            holder.lineIcon = (ImageView) convertView.findViewById(R.id.history_line);
            holder.arrowText = (TextView) convertView.findViewById(R.id.tv_arrow);
            holder.roadText = (TextView) convertView.findViewById(R.id.tv_road);
            convertView.setTag(holder);
        } else {
            holder = (LineHolder) convertView.getTag();
        }
        final AutoItem item = items.get(position);

        //position==items.size()-1时，赋值为placeholder
        if (position == items.size() - 1) {
            holder.nameText.setText("");
            holder.dirText.setText("");
            holder.clearText.setText(R.string.clear_history);
            holder.clearText.setVisibility(View.VISIBLE);
            holder.nameText.setGravity(Gravity.CENTER);
            holder.lineIcon.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.GONE);
            holder.roadText.setVisibility(View.GONE);
            holder.arrowText.setVisibility(View.GONE);
        } else {
            // The row just above the clear row gets a divider with no inset, and earlier rows get
            // 10dp. With 4 rows, position 2 gets 0 and positions 0 and 1 get 10dp.
            if (position == items.size() - 2) {
                holder.lineIcon.setPadding(0, 0, 0, 0);
            } else {
                holder.lineIcon.setPadding(SystemUtils.dip2px(context, 10), 0, 0, 0);
            }

            // Undoes the centring that the clear row may have left on a recycled view.
            holder.nameText.setGravity(holder.nameGravity);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.clearText.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.roadText.setVisibility(View.VISIBLE);
            holder.arrowText.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(item.name)) {
                String newString = null;
                // Removes every occurrence of the road resource string from the name before
                // display.
                newString = item.name.replace(context.getString(R.string.road), "");
                holder.nameText.setText(newString);
            }
            if (!TextUtils.isEmpty(item.keyword)) {
                holder.dirText.setText(item.keyword);
            } else {
                holder.dirText.setText("");
            }
            holder.lineIcon.setVisibility(View.VISIBLE);
            // The listener is recreated on each bind, so it always refers to the item currently
            // shown in this row. It deletes the entry by id and leaves this adapter's list
            // unchanged.
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    History_LineManager lineManager = new History_LineManager(context);
                    lineManager.deletedItem(item.id);
                    context.sendBroadcast(new Intent("action_refresh_line_history"));
                }
            });
        }
        return convertView;
    }

    class LineHolder {
        ImageView iconView;
        TextView nameText;
        /**
         * Gravity read from the layout at inflation time, used to reset the name text on line
         * rows.
         */
        int nameGravity;
        TextView dirText;
        ImageView deleteIcon;
        TextView clearText;
        ImageView lineIcon;
        TextView arrowText;
        TextView roadText;
    }
}
