/* Stand-in for the Baidu map SDK's Marker (not served by any registry): a marker overlay holding the options it was added with. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    private LatLng position;
    private String title;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map, options);
        position = options.position;
        title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
