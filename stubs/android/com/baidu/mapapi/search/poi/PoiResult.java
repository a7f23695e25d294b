/* Stand-in for the Baidu search SDK's PoiResult (not served by any registry): the places found by a city search. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    List<PoiInfo> pois;
    int currentPageNum;

    /** The places found, or null when nothing was found. */
    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    /** The page number asked for when something was found, 0 otherwise. */
    public int getCurrentPageNum() {
        return currentPageNum;
    }
}
