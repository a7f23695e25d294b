/* Stand-in for the Baidu search SDK's PoiInfo (not served by any registry): one place found by a search. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public enum POITYPE {
        POINT,
        BUS_STATION,
        BUS_LINE,
        SUBWAY_LINE
    }

    public String name;
    public String uid;
    public String address;
    public LatLng location;
    public POITYPE type;
}
