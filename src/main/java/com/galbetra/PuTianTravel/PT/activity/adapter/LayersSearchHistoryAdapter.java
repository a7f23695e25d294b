/*
 * Shows a list of LayersBean entries, one name per row, and turns a tap on a row into a result for
 * the host activity. The tapped entry's lat, lon and name go into an Intent, which is set as the
 * result with code 666, and the activity is then finished. The list is read at each bind, so
 * changes to it show once the list view is refreshed.
 */
package com.galbetra.PuTianTravel.PT.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.db.helper.LayersBean;

import java.util.List;

public class LayersSearchHistoryAdapter extends BaseAdapter {

    private Activity activity;
    private List<LayersBean> layers;
    private LayoutInflater inflater;

    public LayersSearchHistoryAdapter(Activity activity, List<LayersBean> layers) {
        super();
        this.activity = activity;
        this.layers = layers;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return layers == null ? 0 : layers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayersSearchHistoryViewHolder viewHolder = null;
        // A new row view is inflated once and its child views are cached in a holder stored as the
        // tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new LayersSearchHistoryViewHolder();
            convertView = inflater.inflate(R.layout.list_layers_search_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_suggest_name);
            viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LayersSearchHistoryViewHolder) convertView.getTag();
        }
        bindView(position, viewHolder);
        return convertView;
    }

    private void bindView(int position, LayersSearchHistoryViewHolder viewHolder) {
        final LayersBean bean = layers.get(position);
        viewHolder.nameView.setText(bean.name);

        // The listener is set again on every bind and captures the final bean, so a recycled row
        // always reports the entry it now shows.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("lat", bean.lat);
                intent.putExtra("lon", bean.lon);
                intent.putExtra("name", bean.name);
                // The calling screen must check for result code 666 to read lat, lon and name, and
                // finish hands control back to it.
                activity.setResult(666, intent);
                activity.finish();
            }
        });
    }

    static class LayersSearchHistoryViewHolder {
        private TextView nameView;
        private LinearLayout itemLayout;
    }
}
