/* Stand-in for the Baidu search SDK's ReverseGeoCodeResult (not served by any registry): the places around a point. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    List<PoiInfo> poiList;

    /** Places near the point, nearest first, or null when nothing was found. */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
