/* Stand-in for the Baidu search SDK's BusLineResult (not served by any registry): a bus line with its stations and path. */
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class BusLineResult extends SearchResult {

    public static class BusStation {
        final String title;
        final LatLng location;

        BusStation(String title, LatLng location) {
            this.title = title;
            this.location = location;
        }

        public String getTitle() {
            return title;
        }

        public LatLng getLocation() {
            return location;
        }
    }

    public static class BusStep {
        final List<LatLng> wayPoints;

        BusStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }

    String busLineName;
    String lineDirection;
    List<BusStation> stations;
    List<BusStep> steps;

    public String getBusLineName() {
        return busLineName;
    }

    public String getLineDirection() {
        return lineDirection;
    }

    /** The stations in line order, or null when no line was found. */
    public List<BusStation> getStations() {
        return stations;
    }

    /** The path between stations, or null when no line was found. */
    public List<BusStep> getSteps() {
        return steps;
    }
}
