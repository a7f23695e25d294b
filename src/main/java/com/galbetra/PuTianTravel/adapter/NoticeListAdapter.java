/*
 * Lists notice titles in the f_history_itm row layout. Its icon, arrow, destination and
 * description views are hidden once, when a row is inflated, so only the name text remains. A
 * row's title comes from a Notice, or otherwise from a NoticeList.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbetra.PuTianTravel.PT.activity.eneity.Notice;
import com.galbetra.PuTianTravel.R;
import com.galbetra.app.bus.model.galbetra.NoticeList;

import java.util.List;

/**
 * Messages (PT Notice) or stored system notices (NoticeList), one title per row; the screen opens
 * the item on tap.
 */
public class NoticeListAdapter extends BaseAdapter {
    /**
     * Elements are expected to be Notice or NoticeList, since getView casts anything else to
     * NoticeList. A null list gives an empty adapter.
     */
    private List<?> notices;

    public NoticeListAdapter(Context context, List<?> notices) {
        super(context);
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return notices == null ? 0 : notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView titleText;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.f_history_itm, parent, false);
            titleText = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.findViewById(R.id.iv_icon).setVisibility(View.GONE);
            convertView.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_to).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_des).setVisibility(View.GONE);
            // The title TextView itself is stored as the tag, since it is the only view updated
            // per row.
            convertView.setTag(titleText);
        } else {
            titleText = (TextView) convertView.getTag();
        }
        Object item = notices.get(position);
        titleText.setText(item instanceof Notice ? ((Notice) item).getTitle() : ((NoticeList) item).title);
        return convertView;
    }
}
