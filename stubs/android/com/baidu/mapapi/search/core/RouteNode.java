/* Stand-in for the Baidu search SDK's RouteNode (not served by any registry): a named point at the end of a route. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {

    private final String title;
    private final LatLng location;

    public RouteNode(String title) {
        this(title, null);
    }

    public RouteNode(String title, LatLng location) {
        this.title = title;
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    /** The point's position, or null when unknown. */
    public LatLng getLocation() {
        return location;
    }
}
