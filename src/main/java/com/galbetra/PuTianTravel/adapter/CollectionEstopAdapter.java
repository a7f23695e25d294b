/*
 * Lists saved stops in the shared history layout: a line icon, the line name, the stop name and
 * the arrival state of the nearest bus. The editable flag, fixed at construction, hides the arrow
 * on every row; setList swaps the data but keeps the flag. getLatestText turns the latest count
 * into text.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.app.bus.model.bus.CollectionEStop;

import java.util.List;

/**
 * Favourite stops: line, stop and how far the nearest bus is.
 */
public class CollectionEstopAdapter extends BaseAdapter {
    private List<CollectionEStop> stops;
    /**
     * Set only in the constructor; when true no row shows its arrow.
     */
    private boolean editable;

    /**
     * There is no setter for editable, so switching mode means building a new adapter.
     */
    public CollectionEstopAdapter(Context context, List<CollectionEStop> stops, boolean editable) {
        super(context);
        this.stops = stops;
        this.editable = editable;
    }

    public void setList(List<CollectionEStop> stops) {
        this.stops = stops;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stops.size();
    }

    @Override
    public Object getItem(int position) {
        return stops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StopHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.f_history_itm, parent, false);
            holder = new StopHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.lineText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.stationText = (TextView) convertView.findViewById(R.id.tv_to);
            holder.latestText = (TextView) convertView.findViewById(R.id.tv_des);
            convertView.setTag(holder);
        } else {
            holder = (StopHolder) convertView.getTag();
        }
        CollectionEStop stop = stops.get(position);
        holder.iconView.setImageResource(R.drawable.icon_line);
        holder.lineText.setText(stop.lineName);
        holder.stationText.setText(stop.stationName);
        holder.arrowView.setVisibility(editable ? View.GONE : View.VISIBLE);
        holder.latestText.setText(getLatestText(stop.latest));
        return convertView;
    }

    /**
     * -2 arrived, 0 arriving, N > 0 stops away; anything else means no bus is known.
     */
    private String getLatestText(int latest) {
        // The checks run in order: -2 and 0 have their own texts, and any positive count is shown
        // as that number followed by the station string, so 3 gives "3" plus R.string.station; -1
        // or any other negative value falls through to the no-bus text.
        if (latest == -2) {
            return getString(R.string.already_arrived);
        } else if (latest == 0) {
            return getString(R.string.arriveStaion);
        } else if (latest > 0) {
            // No separator is added between the number and the string.
            return latest + getString(R.string.station);
        }
        return getString(R.string.no_bus_);
    }

    class StopHolder {
        ImageView iconView;
        TextView lineText;
        ImageView arrowView;
        TextView stationText;
        TextView latestText;
    }
}
