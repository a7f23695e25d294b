/*
 * Shows offline map cities as rows driven by ChildHolder and redraws rows when download callbacks
 * report a city's state or progress. getView records each holder it binds in a synchronized list;
 * redraw walks a copy of that list, matches holders by city name and posts the update to each
 * row's view. notifyUpdate empties the list before a full redraw, and getView then refills it.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.holder.ChildHolder;
import com.galbetra.PuTianTravel.untils.DownloadManager;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Offline map rows (city, size, download state and action) for the city search and the
 * download manager lists. Download callbacks redraw the rows that show the city they name.
 */
public class MapOfflineManagerDownAdapter extends BaseAdapter implements DownloadManager.DownloadObserver {
    private List<City> cities;
    private boolean manager;
    /**
     * Synchronized because getView and the download callbacks can reach it from different threads.
     */
    private List<ChildHolder> holders = Collections.synchronizedList(new ArrayList<ChildHolder>());

    public MapOfflineManagerDownAdapter(Context context, List<City> cities, boolean manager) {
        super(context);
        this.cities = cities;
        this.manager = manager;
    }

    /**
     * Redraws the rows after the city list changed in place.
     */
    public void notifyUpdate() {
        holders.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildHolder holder;
        City city = cities.get(position);
        // A view whose tag is not a ChildHolder is not reused, so a fresh row is inflated in its
        // place.
        if (convertView != null && convertView.getTag() instanceof ChildHolder) {
            holder = (ChildHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child, null);
            holder = new ChildHolder(context, city, convertView, manager ? 2 : 0);
            convertView.setTag(holder);
        }
        // The contains check keeps a holder from being listed twice as its view is recycled for
        // other cities.
        if (!holders.contains(holder)) {
            holders.add(holder);
        }
        holder.setAllData(city, holder);
        return convertView;
    }

    @Override
    public void onDownloadStateChanged(City city) {
        redraw(city);
    }

    @Override
    public void onDownloadProgressed(City city) {
        redraw(city);
    }

    /**
     * Callbacks may come from the download thread, so the rows are redrawn on the UI thread.
     */
    private void redraw(final City city) {
        // Iterating a copy lets getView add holders meanwhile without breaking the loop.
        for (final ChildHolder holder : new ArrayList<ChildHolder>(holders)) {
            if (holder.getData() != null && city.name.equals(holder.getData().name)) {
                holder.convertView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The name is checked again inside the post because the row may have been
                        // rebound to another city before the post runs.
                        if (holder.getData() != null && city.name.equals(holder.getData().name)) {
                            holder.setAllData(city, holder);
                        }
                    }
                });
            }
        }
    }
}
