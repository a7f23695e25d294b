/* Stand-in for the Baidu search SDK's WalkingRouteLine (not served by any registry): one walking route, its length and time. */
package com.baidu.mapapi.search.route;

public class WalkingRouteLine {

    final int distance;
    final int duration;

    WalkingRouteLine(int distance, int duration) {
        this.distance = distance;
        this.duration = duration;
    }

    /** Length in metres. */
    public int getDistance() {
        return distance;
    }
}
