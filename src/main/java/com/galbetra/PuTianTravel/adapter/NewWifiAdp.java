/*
 * Lists NewWifiBO hotspots by name. On each row, the connect marker is hidden when that hotspot's
 * name matches the SSID the phone is currently connected to. The connection state is read from
 * WifiManager again each time a row is bound.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.model.NewWifiBO;

import java.util.List;

/**
 * The city Wi-Fi hotspots in range. A row is marked connectable unless the phone is already on
 * that network.
 */
public class NewWifiAdp extends BaseAdapter {
    /**
     * Must not be null: getCount and getView call it directly.
     */
    private List<NewWifiBO> wifiList;

    public NewWifiAdp(Context context, List<NewWifiBO> wifiList) {
        super(context);
        this.wifiList = wifiList;
    }

    @Override
    public int getCount() {
        return wifiList.size();
    }

    @Override
    public Object getItem(int position) {
        return wifiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WifiHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_wifi, parent, false);
            holder = new WifiHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_wifiname);
            holder.connectText = (TextView) convertView.findViewById(R.id.tv_curconnect);
            convertView.setTag(holder);
        } else {
            holder = (WifiHolder) convertView.getTag();
        }
        NewWifiBO wifi = wifiList.get(position);
        holder.nameText.setText(wifi.getApName());
        // INVISIBLE rather than GONE, so the row keeps the same layout whether or not the marker
        // shows.
        holder.connectText.setVisibility(isConnected(wifi.getApName()) ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    /**
     * The current network's SSID comes back quoted, e.g. "\"name\"".
     */
    private boolean isConnected(String apName) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Any missing piece counts as not connected, so the marker stays visible.
        if (wifiManager == null || wifiManager.getConnectionInfo() == null || apName == null) {
            return false;
        }
        String ssid = wifiManager.getConnectionInfo().getSSID();
        // Quotes are stripped from both sides before comparing, so "\"abc\"" and "abc" match.
        return ssid != null && ssid.replace("\"", "").equals(apName.replace("\"", ""));
    }

    class WifiHolder {
        TextView nameText;
        TextView connectText;
    }
}
