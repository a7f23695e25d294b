/*
 * Feeds a grid from three parallel arrays indexed by position. The count comes from titles, and
 * getView reads listIcons and pictureIcons at the same index, so both icon arrays must be at least
 * as long as titles. Cells are recycled through a holder kept in each cell's tag.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;

/**
 * Grid cells of the news categories: cell i shows titles[i] with its list icon and picture.
 */
public class BusNewsAdapter extends BaseAdapter {
    /**
     * titles[i] pairs with listIcons[i] and pictureIcons[i]; reordering one array without the
     * others mismatches the cells.
     */
    private String[] titles;
    private int[] listIcons;
    private int[] pictureIcons;

    public BusNewsAdapter(Context context, String[] titles, int[] listIcons, int[] pictureIcons) {
        super(context);
        this.titles = titles;
        this.listIcons = listIcons;
        this.pictureIcons = pictureIcons;
    }

    @Override
    public int getCount() {
        // The count follows titles alone. If an icon array is shorter, getView throws
        // ArrayIndexOutOfBoundsException at the first missing index; for example, 5 titles with 4
        // icons fails at position 4.
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the title string, and the id is just the position.
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsHolder holder;
        // A new cell is inflated and its three views are looked up once. A recycled cell reuses
        // the holder from its tag and skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bus_news, parent, false);
            holder = new NewsHolder();
            holder.pictureView = (ImageView) convertView.findViewById(R.id.iv_picture);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (NewsHolder) convertView.getTag();
        }
        // All three views are set on every bind, because a recycled cell still shows the images
        // and text of its previous position.
        holder.pictureView.setImageResource(pictureIcons[position]);
        holder.iconView.setImageResource(listIcons[position]);
        holder.titleView.setText(titles[position]);
        return convertView;
    }

    class NewsHolder {
        ImageView pictureView;
        ImageView iconView;
        TextView titleView;
    }
}
