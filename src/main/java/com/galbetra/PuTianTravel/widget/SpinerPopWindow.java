/*
 * Builds a popup holding a ListView whose adapter shows each station by its name. A tap dismisses
 * the popup and passes the row position to the listener set through setItemListener. refreshData
 * hands new rows to the adapter and scrolls to the chosen one.
 */
package com.galbetra.PuTianTravel.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galbetra.PuTianTravel.PT.activity.eneity.RouteDetailBean;

import java.util.List;

/**
 * Drop-down list of a route's stations under an anchor view. A tap closes it and reports the
 * position to the item listener.
 */
public class SpinerPopWindow extends PopupWindow {

    private ListView listView;
    private AbstractSpinerAdapter<RouteDetailBean.StationBean> adapter;
    private AbstractSpinerAdapter.IOnItemSelectListener itemSelectListener;

    public SpinerPopWindow(Context context) {
        super(context);
        adapter = new AbstractSpinerAdapter<RouteDetailBean.StationBean>(context) {
            @Override
            protected String getItemText(RouteDetailBean.StationBean item) {
                return item.getName();
            }
        };
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismiss comes first, so the popup is already closed when the listener runs.
                dismiss();
                if (itemSelectListener != null) {
                    itemSelectListener.onItemClick(position);
                }
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus a background drawable lets a touch outside the window or the back key
        // close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    public void refreshData(List<RouteDetailBean.StationBean> stations, int selectedIndex) {
        adapter.refreshData(stations, selectedIndex);
        // Only a valid index scrolls the list; -1 or an index past the end leaves the scroll
        // position as it is.
        if (selectedIndex >= 0 && selectedIndex < stations.size()) {
            listView.setSelection(selectedIndex);
        }
    }
}
