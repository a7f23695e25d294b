/*
 * Per-row cache of child views. get attaches one holder to a row as its tag, and getView finds
 * each id with findViewById on first use, then serves it from a sparse array.
 */
package com.galbetra.PuTianTravel.adapter.Base;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    private View convertView;
    private final SparseArray<View> views;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        views = new SparseArray<>();
    }

    public static ViewHolder get(View convertView) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        return viewHolder;
    }

    public <T extends View> T getView(int resId) {
        View view = views.get(resId);
        // A null stored for an id that findViewById did not find reads back as null, so that id is
        // searched again on every call.
        if (view == null) {
            view = convertView.findViewById(resId);
            views.put(resId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }
}
