/*
 * Stand-in for the Baidu search SDK's BusLineSearch (not served by any registry): a search by uid
 * answers the line direction of StubBusLines with that uid (name, "<terminal>方向", its stations
 * and a straight path through them), or RESULT_NOT_FOUND; posted to the main looper.
 */
package com.baidu.mapapi.search.busline;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StubBusLines;
import com.baidu.mapapi.search.core.StubPlaces;

import java.util.ArrayList;

public class BusLineSearch {

    private OnGetBusLineSearchResultListener listener;
    private boolean destroyed;

    private BusLineSearch() {
    }

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        this.listener = listener;
    }

    /** Returns false (and answers nothing) when destroyed or given no option. */
    public boolean searchBusLine(BusLineSearchOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final BusLineResult result = new BusLineResult();
        StubBusLines.Line line = StubPlaces.isCity(option.city) && option.uid != null
                ? StubBusLines.byUid(option.uid) : null;
        if (line == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.busLineName = line.name + "(" + line.stationNames.get(0) + "-" + line.terminal() + ")";
            result.lineDirection = line.terminal() + "方向";
            result.stations = new ArrayList<BusLineResult.BusStation>();
            for (int i = 0; i < line.stationNames.size(); i++) {
                result.stations.add(new BusLineResult.BusStation(line.stationNames.get(i), line.stationPoints.get(i)));
            }
            result.steps = new ArrayList<BusLineResult.BusStep>();
            result.steps.add(new BusLineResult.BusStep(new ArrayList<LatLng>(line.stationPoints)));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetBusLineResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
