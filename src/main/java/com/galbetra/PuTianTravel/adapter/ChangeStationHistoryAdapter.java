package com.galbetra.PuTianTravel.adapter;

import android.content.Context;

import com.galbetra.app.bus.model.bus.AutoItem;

import java.util.List;

/**
 * Stations and places picked before as transfer ends, drawn as AutoItemAdapter draws them.
 */
public class ChangeStationHistoryAdapter extends AutoItemAdapter {

    public ChangeStationHistoryAdapter(Context context, List<AutoItem> items) {
        super(context, items);
    }

    public void setList(List<AutoItem> items) {
        setList(items, null);
    }
}
