package com.galbetra.PuTianTravel.net.connection;

import android.content.Context;

import com.galbetra.app.bus.model.galbetra.City;

/**
 * The stop board of a line looked up by its name; see the bus API's BusEStopNetWork.
 */
public class BusEStopNetWork extends com.galbetra.app.bus.net.connection.busApi.BusEStopNetWork {

    public BusEStopNetWork(Context context, City city, String lineName, boolean showToast) {
        super(context, city, lineName, showToast);
    }
}
