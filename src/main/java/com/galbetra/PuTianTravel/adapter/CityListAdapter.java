/*
 * Shows a flat list of City entries where category "1" marks a letter header and anything else
 * marks a city. Both kinds use one layout: getView shows either the letter text or the name text
 * and hides the other, and isEnabled makes only city rows clickable.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.List;

/**
 * City list with letter headers: a City of category "1" is the header of its initial, any other
 * is a city row. Headers are not selectable.
 */
public class CityListAdapter extends BaseAdapter {
    private static final int TYPE_CITY = 0;
    private static final int TYPE_LETTER = 1;

    private List<City> cities;

    public CityListAdapter(Context context, List<City> cities) {
        super(context);
        this.cities = cities;
    }

    public void setList(List<City> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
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
    public int getViewTypeCount() {
        // Two view types make the list recycle header rows only for headers and city rows only for
        // cities.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A null category compares false and so is treated as a city.
        return "1".equals(cities.get(position).category) ? TYPE_LETTER : TYPE_CITY;
    }

    @Override
    public boolean isEnabled(int position) {
        // The list asks this for each position, so taps and selection skip the letter headers.
        return getItemViewType(position) == TYPE_CITY;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_list, parent, false);
            holder = new CityHolder();
            holder.letterText = (TextView) convertView.findViewById(R.id.tv_city_letter);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_city_name);
            convertView.setTag(holder);
        } else {
            holder = (CityHolder) convertView.getTag();
        }
        City city = cities.get(position);
        boolean letter = getItemViewType(position) == TYPE_LETTER;
        // The unused view is hidden and the other shown on each bind, so one layout serves both
        // kinds.
        holder.letterText.setVisibility(letter ? View.VISIBLE : View.GONE);
        holder.nameText.setVisibility(letter ? View.GONE : View.VISIBLE);
        if (letter) {
            holder.letterText.setText(city.name);
        } else {
            holder.nameText.setText(city.name);
        }
        return convertView;
    }

    class CityHolder {
        TextView letterText;
        TextView nameText;
    }
}
