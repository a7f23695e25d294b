/*
 * Suggests transfer origins and destinations from a list of ChangeStation entries and the text
 * typed so far. Each row reuses the shared history layout with its arrow and second name hidden;
 * stations get a station icon and no address, any other type gets a location icon and its address
 * when one is given. setList replaces list and key together, so the highlighting matches the
 * current results, and highlight colours the first place where the key occurs in the name.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.app.bus.interfaces.Change;
import com.galbetra.app.bus.model.ChangeStation;

import java.util.List;

/**
 * Suggestions for a transfer origin or destination: local stations and map places, with the
 * typed key coloured in the name and the address under a place.
 */
public class ChangeStationAdapter extends BaseAdapter {
    private List<ChangeStation> stations;
    private String key;

    public ChangeStationAdapter(Context context, List<ChangeStation> stations, String key) {
        super(context);
        this.stations = stations;
        this.key = key;
    }

    public void setList(List<ChangeStation> stations, String key) {
        this.stations = stations;
        this.key = key;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.f_history_itm, parent, false);
            holder = new StationHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.toText = (TextView) convertView.findViewById(R.id.tv_to);
            holder.addrText = (TextView) convertView.findViewById(R.id.tv_des);
            convertView.setTag(holder);
        } else {
            holder = (StationHolder) convertView.getTag();
        }
        ChangeStation station = stations.get(position);
        // Arrow and second text are hidden on every bind because the layout is shared with rows
        // that show them.
        holder.arrowView.setVisibility(View.GONE);
        holder.toText.setVisibility(View.GONE);
        holder.nameText.setText(highlight(station.name));
        if (station.type == Change.ChangeType.STATION) {
            holder.iconView.setImageResource(R.drawable.icon_station);
            holder.addrText.setVisibility(View.GONE);
        } else {
            holder.iconView.setImageResource(R.drawable.icon_location);
            // Hidden when the address is null or empty; the text is still set so a recycled row
            // drops its old address.
            holder.addrText.setVisibility(TextUtils.isEmpty(station.addr) ? View.GONE : View.VISIBLE);
            holder.addrText.setText(station.addr);
        }
        return convertView;
    }

    private CharSequence highlight(String name) {
        // A null name or an empty key leaves the name unstyled.
        if (name == null || TextUtils.isEmpty(key)) {
            return name;
        }
        // Only the first match is coloured, and the match is case-sensitive: with key "an" and
        // name "Dan Anting", indexOf gives 1, so characters 1 to 3 (end exclusive) get the span.
        int start = name.indexOf(key);
        if (start < 0) {
            return name;
        }
        SpannableString text = new SpannableString(name);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the match from taking the
        // colour.
        text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)),
                start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    class StationHolder {
        ImageView iconView;
        TextView nameText;
        ImageView arrowView;
        TextView toText;
        TextView addrText;
    }
}
