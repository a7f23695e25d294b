/*
 * Lists bus lines, each with its name and a destination, and removes the divider's left inset on
 * the final row. The list is declared as BaseModel but each element is cast to Line when bound, so
 * only Line objects may be supplied. The destination comes from the line's own to field when
 * present, otherwise from the first entry of its dire list.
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
import com.galbetra.app.bus.model.BaseModel;
import com.galbetra.app.bus.model.bus.Line;

import java.util.ArrayList;
import java.util.List;

public class LinePassAdapter extends android.widget.BaseAdapter implements IValueNames {
    private Context context;
    /**
     * Kept by reference, and setList swaps the reference rather than copying.
     */
    private List<? extends BaseModel> lines = new ArrayList<BaseModel>();

    public LinePassAdapter(Context context, List<? extends BaseModel> lines) {
        this.context = context;
        this.lines = lines;
    }

    public void setList(List<? extends BaseModel> lines) {
        this.lines = lines;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are identified by position only.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinePassHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_linepass, null);
            holder = new LinePassHolder();
            holder.lineNameText = (TextView) convertView.findViewById(R.id.tv_lineName);
            holder.searchLineIcon = (ImageView) convertView.findViewById(R.id.iv_search_line);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_line_select);
            holder.toText = (TextView) convertView.findViewById(R.id.tv_to);
            convertView.setTag(holder);
        } else {
            holder = (LinePassHolder) convertView.getTag();
        }
        // The cast requires every element to be a Line. Any other BaseModel subtype would throw
        // here.
        Line line = (Line) lines.get(position);
        // With 5 lines, only position 4 has a full-width divider. Positions 0 to 3 are inset by
        // 10dp.
        if (position == lines.size() - 1) {
            holder.searchLineIcon.setPadding(0, 0, 0, 0);
        } else {
            holder.searchLineIcon.setPadding(SystemUtils.dip2px(context, 10), 0, 0, 0);
        }
        if (line != null) {
            holder.lineNameText.setText(line.name);
            // An empty to field falls back to the first direction's destination. If there is no
            // direction either, the text view is left as it was.
            if (TextUtils.isEmpty(line.to)) {
                if (line.dire != null && line.dire.size() > 0)
                    holder.toText.setText(line.dire.get(0).to);
            } else {
                holder.toText.setText(line.to);
            }
        }
        return convertView;
    }

    class LinePassHolder {
        TextView lineNameText;
        TextView toText;
        ImageView searchLineIcon;
        /**
         * The select icon is looked up but not changed when a row is bound.
         */
        ImageView selectIcon;
    }
}
