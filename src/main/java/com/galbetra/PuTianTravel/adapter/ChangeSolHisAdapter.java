/*
 * Lists past transfer queries as rows of the shared history layout: a transfer icon, the origin
 * name, an arrow and the destination name. getView inflates a row only when no recycled view is
 * given, keeps the looked-up views in a HistoryHolder tag, and then rebinds every part of the row
 * from the query at that position.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.app.bus.model.ChangeSolution;

import java.util.List;

/**
 * Transfer history rows: origin, arrow, destination.
 */
public class ChangeSolHisAdapter extends BaseAdapter {
    private List<ChangeSolution> solutions;

    public ChangeSolHisAdapter(Context context, List<ChangeSolution> solutions) {
        super(context);
        this.solutions = solutions;
    }

    @Override
    public int getCount() {
        // Assumes a non-null list; the constructor stores whatever it is given.
        return solutions.size();
    }

    @Override
    public Object getItem(int position) {
        return solutions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.f_history_itm, parent, false);
            holder = new HistoryHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.fromText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.toText = (TextView) convertView.findViewById(R.id.tv_to);
            holder.desText = (TextView) convertView.findViewById(R.id.tv_des);
            convertView.setTag(holder);
        } else {
            holder = (HistoryHolder) convertView.getTag();
        }
        ChangeSolution solution = solutions.get(position);
        // Icon, arrow and description visibility are set on every bind rather than once, so a
        // recycled row never keeps state from an earlier bind.
        holder.iconView.setImageResource(R.drawable.icon_transfer);
        holder.arrowView.setVisibility(View.VISIBLE);
        holder.desText.setVisibility(View.GONE);
        // A query whose origin or destination is null shows an empty name instead of failing.
        holder.fromText.setText(solution.from == null ? "" : solution.from.name);
        holder.toText.setText(solution.to == null ? "" : solution.to.name);
        return convertView;
    }

    class HistoryHolder {
        ImageView iconView;
        TextView fromText;
        ImageView arrowView;
        TextView toText;
        TextView desText;
    }
}
