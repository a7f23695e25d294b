/*
 * Lists the bus lines of a transfer plan, one row per ride, taking each line's name and endpoints
 * from the Extend lookup data. The constructor fills those names into the given Line objects once;
 * getView then draws the bus icon and start marker on the first row only, and the second marker on
 * the others. getLineName is a separate helper that joins the names of any line list.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.interfaces.ExtendType;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.Util;
import com.galbetra.app.bus.model.bus.Extend;
import com.galbetra.app.bus.model.bus.Line;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ChangeDetail2Adapter extends BaseAdapter implements IValueNames {

    private List<Line> lines = new ArrayList<>();
    private Extend extend;
    public ChangeDetail2Adapter(Context context, List<Line> lines, Extend extend) {
        super(context);
        // Keeps the caller's list rather than copying it, so the name changes from fillLineNames
        // are visible through the caller's Line objects.
        this.lines = lines;
        this.extend = extend;
        fillLineNames();
    }

    private void fillLineNames() {
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            // Looks up the full line by lid; when no match is found, the line keeps its own name,
            // from and to.
            Line la = (Line) Util.getModel(ExtendType.LINE, extend, line.lid);
            if (la != null) {
                line.name = la.name;
                line.from = la.from;
                line.to = la.to;
            }
        }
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_change_detail2, null);
            holder.busIcon = (ImageView) convertView.findViewById(R.id.iv_change_detail_bus);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_change_name);
            holder.directionView = (TextView) convertView.findViewById(R.id.tv_change_direction);
            holder.numView = (TextView) convertView.findViewById(R.id.tv_change_num);
            holder.circle0 = convertView.findViewById(R.id.layout_change_item_circle_0);
            holder.circle1 = convertView.findViewById(R.id.layout_change_item_circle_1);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        final Line line = lines.get(position);
        if (line != null) {
            // Only the first ride gets the bus icon and the first marker; the later rides show the
            // second marker.
            if (position == 0) {
                holder.busIcon.setVisibility(View.VISIBLE);
                holder.circle0.setVisibility(View.VISIBLE);
                holder.circle1.setVisibility(View.INVISIBLE);
            } else {
                holder.busIcon.setVisibility(View.INVISIBLE);
                holder.circle0.setVisibility(View.INVISIBLE);
                holder.circle1.setVisibility(View.VISIBLE);
            }

            holder.nameView.setText(line.name);
            holder.directionView.setText(getString(R.string.bus_to) + line.to);
            // interval is put into the station_num format string as the number of stations on this
            // ride.
            holder.numView.setText(String.format(getString(R.string.station_num), line.interval));
        }
        return convertView;
    }

    class ViewHolder2 {
        ImageView busIcon;
        TextView nameView;
        TextView directionView;
        TextView numView;
        View circle0;
        View circle1;
    }

    /**
     * Joins the names with single spaces and no trailing space: lines A, B, C give "A B C", and an
     * empty list gives "".
     */
    public String getLineName(List<Line> change) {
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < change.size(); i++) {
            sb.append(change.get(i).name);
            if (i < change.size() - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

}
