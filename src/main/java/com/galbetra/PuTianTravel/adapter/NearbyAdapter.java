/*
 * Lists the lines of a StationList in a ListView. Each row shows the line name, its destination
 * and its arrival state, taken from the line's first direction or, when it has none, from the line
 * itself. Tapping a row opens BusEStopAty for that line at the list's station. The list-taking
 * constructor and setList both attach the click listener to the given ListView. The type-only
 * constructor leaves the list empty and attaches nothing, so taps do nothing until setList is
 * called.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.R;
import com.galbetra.app.bus.model.bus.Direction;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.StationList;

/**
 * The lines passing the selected nearby station, each with its direction and how far its nearest
 * bus is. Type 0 is the empty list shown before any station is loaded; a tap on a line opens its
 * arrivals at that station.
 */
public class NearbyAdapter extends BaseAdapter {
    /**
     * Set by the caller in the short constructor, fixed to 1 when a station list is given, and
     * only read back through getType.
     */
    private int type;
    private StationList stationList;

    public NearbyAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    public NearbyAdapter(Context context, StationList stationList, ListView listView) {
        super(context);
        this.type = 1;
        this.stationList = stationList;
        listView.setOnItemClickListener(lineClickListener);
    }

    public int getType() {
        return type;
    }

    /**
     * Swaps in the new list and attaches the click listener here too, so a ListView first bound
     * through the type-only constructor starts opening lines once data arrives.
     */
    public void setList(StationList stationList, boolean fromLocation, ListView listView) {
        this.stationList = stationList;
        listView.setOnItemClickListener(lineClickListener);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero for a missing list or a missing line list, which keeps the type-0 adapter empty, so
        // getItem and getView are never asked for a row then.
        return stationList == null || stationList.line == null ? 0 : stationList.line.size();
    }

    @Override
    public Object getItem(int position) {
        return stationList.line.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their three TextViews in the view's tag, so findViewById runs only
        // when a row is first inflated.
        LineHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.f_line_no_swipe_itm, parent, false);
            holder = new LineHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_line);
            holder.toText = (TextView) convertView.findViewById(R.id.tv_to);
            holder.latestText = (TextView) convertView.findViewById(R.id.tv_lastest);
            convertView.setTag(holder);
        } else {
            holder = (LineHolder) convertView.getTag();
        }
        Line line = stationList.line.get(position);
        // Only the first direction is shown. A null result falls back to the Line's own to and
        // latest on the next lines.
        Direction dire = getDirection(line);
        holder.nameText.setText(line.name);
        holder.toText.setText(getString(R.string.bus_to) + (dire != null ? dire.to : line.to));
        holder.latestText.setText(getLatestText(dire != null ? dire.latest : line.latest));
        return convertView;
    }

    private Direction getDirection(Line line) {
        return line.dire == null || line.dire.isEmpty() ? null : line.dire.get(0);
    }

    /**
     * -2 arrived, 0 arriving, N > 0 stops away; anything else means no bus is known.
     */
    private String getLatestText(int latest) {
        if (latest == -2) {
            return getString(R.string.already_arrived);
        } else if (latest == 0) {
            return getString(R.string.arriveStaion);
        } else if (latest > 0) {
            // For example, latest 3 gives "3" followed by the station string.
            return latest + getString(R.string.station);
        }
        return getString(R.string.no_bus_);
    }

    private AdapterView.OnItemClickListener lineClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition is asked instead of stationList because the ListView's positions
            // count any header rows. The instanceof check drops those, and a list without a
            // station (sta null) opens nothing.
            Object item = parent.getItemAtPosition(position);
            if (item instanceof Line && stationList.sta != null) {
                Line line = (Line) item;
                Direction dire = getDirection(line);
                // Passes the first direction's lid when there is one, otherwise the line's lid,
                // together with the selected station's id.
                BusEStopAty.startAty(context, dire != null ? dire.lid : line.lid, stationList.sta.id);
            }
        }
    };

    class LineHolder {
        TextView nameText;
        TextView toText;
        TextView latestText;
    }
}
