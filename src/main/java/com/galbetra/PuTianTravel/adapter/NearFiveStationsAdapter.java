/*
 * Lists nearby stations in the pull-down, with a walking distance once it is positive and an arrow
 * when showArrow is set. The constructor also sets the list view's click handler, which reaches
 * the nearby screen through the static NearByFragment.instance, closes its pull-down window and
 * passes it the tapped station.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.fragment.NearByFragment;
import com.galbetra.app.bus.model.bus.Station;

import java.util.List;

/**
 * The nearest stations in the pull-down list, with their walking distance once it is known. A tap
 * makes the station the selected one on the nearby screen and closes the list.
 */
public class NearFiveStationsAdapter extends BaseAdapter {
    private List<Station> stations;
    /**
     * Fixed at construction and applied to every row.
     */
    private boolean showArrow;

    public NearFiveStationsAdapter(Context context, List<Station> stations, ListView listView, boolean showArrow) {
        super(context);
        this.stations = stations;
        this.showArrow = showArrow;
        // Setting the listener here replaces any listener already on the list view.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When no nearby screen instance is set, the tap does nothing.
                NearByFragment fragment = NearByFragment.instance;
                if (fragment != null) {
                    if (fragment.popupWindow_pull_down != null) {
                        fragment.popupWindow_pull_down.dismiss();
                    }
                    // The station comes from the adapter at the tapped position, so it follows the
                    // current list after setList.
                    fragment.getStationInfo((Station) parent.getItemAtPosition(position));
                }
            }
        });
    }

    public void setList(List<Station> stations) {
        this.stations = stations;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public Object getItem(int position) {
        return stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StationHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.f_bus_itm, parent, false);
            holder = new StationHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_stationName);
            holder.distanceText = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        } else {
            holder = (StationHolder) convertView.getTag();
        }
        Station station = stations.get(position);
        holder.nameText.setText(station.name);
        // The distance is truncated to whole metres, so 152.8 shows as the about string, then 152,
        // then the metre string; zero or a negative value leaves the text empty.
        holder.distanceText.setText(station.distance > 0
                ? getString(R.string.about) + (int) station.distance + getString(R.string.metre) : "");
        holder.arrowView.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class StationHolder {
        TextView nameText;
        TextView distanceText;
        ImageView arrowView;
    }
}
