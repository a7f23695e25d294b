/* Stand-in for the Baidu map SDK's Polyline (not served by any registry): a line overlay holding its options. */
package com.baidu.mapapi.map;

public class Polyline extends Overlay {

    Polyline(BaiduMap map, PolylineOptions options) {
        super(map, options);
    }
}
