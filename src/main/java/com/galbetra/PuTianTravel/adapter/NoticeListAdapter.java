package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbetra.PuTianTravel.PT.activity.eneity.Notice;
import com.galbetra.PuTianTravel.R;

import java.util.List;

/**
 * System messages, one title per row; the screen opens a message's page on tap.
 */
public class NoticeListAdapter extends BaseAdapter {
    private List<Notice> notices;

    public NoticeListAdapter(Context context, List<Notice> notices) {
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
            convertView.setTag(titleText);
        } else {
            titleText = (TextView) convertView.getTag();
        }
        titleText.setText(notices.get(position).getTitle());
        return convertView;
    }
}
