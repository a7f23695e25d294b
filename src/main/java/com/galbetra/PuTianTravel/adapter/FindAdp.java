/*
 * Lists find-page entries, each as its title and an image that Glide loads from the entry's img
 * value. It reuses the shared history layout with its arrow, second name and description hidden.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galbetra.PuTianTravel.R;
import com.galbetra.app.bus.model.galbetra.FindDetail;

import java.util.List;

/**
 * Entries of the find page: each shows its title and its image.
 */
public class FindAdp extends BaseAdapter {
    private List<FindDetail> finds;

    public FindAdp(Context context, List<FindDetail> finds) {
        super(context);
        this.finds = finds;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return finds == null ? 0 : finds.size();
    }

    @Override
    public Object getItem(int position) {
        return finds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FindHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.f_history_itm, parent, false);
            holder = new FindHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_name);
            // These three views are hidden only when the row is first inflated; no bind shows them
            // again, so recycled rows keep them hidden.
            convertView.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_to).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_des).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (FindHolder) convertView.getTag();
        }
        FindDetail find = finds.get(position);
        holder.titleText.setText(find.title);
        // Glide ties the request to the target view, so when a recycled row gets a new image, the
        // earlier load for that view is replaced.
        Glide.with(context).load(find.img).into(holder.imageView);
        return convertView;
    }

    class FindHolder {
        ImageView imageView;
        TextView titleText;
    }
}
