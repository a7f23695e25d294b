/* Stand-in for the Baidu search SDK's TransitRouteLine (not served by any registry): one transit route; the stand-in search finds none. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;

public class TransitRouteLine {

    final RouteNode starting;
    final int distance;
    final int duration;

    TransitRouteLine(RouteNode starting, int distance, int duration) {
        this.starting = starting;
        this.distance = distance;
        this.duration = duration;
    }

    public RouteNode getStarting() {
        return starting;
    }

    /** Length in metres. */
    public int getDistance() {
        return distance;
    }

    /** Travel time in seconds. */
    public int getDuration() {
        return duration;
    }
}
