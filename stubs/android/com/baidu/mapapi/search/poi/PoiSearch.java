/*
 * Stand-in for the Baidu search SDK's PoiSearch (not served by any registry): searchInCity
 * matches the keyword against the place names of StubPlaces and the bus lines and stations of
 * StubBusLines (Putian only) and posts the result to the main looper after a short delay, as a reply from a
 * search server comes later than the caller's own work of the same turn. There is no paging: up to pageCapacity matches are returned, and the page
 * number asked for is reported as the current page.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StubBusLines;
import com.baidu.mapapi.search.core.StubPlaces;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    static final long REPLY_DELAY_MS = 200;

    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Returns false (and answers nothing) when destroyed or given no option. */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final PoiResult result = new PoiResult();
        List<PoiInfo> found = StubPlaces.search(option.city, option.keyword);
        found.addAll(StubBusLines.search(option.city, option.keyword));
        found.addAll(StubBusLines.stations(option.city, option.keyword));
        if (option.pageCapacity > 0 && found.size() > option.pageCapacity) {
            found = new ArrayList<PoiInfo>(found.subList(0, option.pageCapacity));
        }
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.pois = found;
            result.currentPageNum = option.pageNum;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        }, REPLY_DELAY_MS);
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
