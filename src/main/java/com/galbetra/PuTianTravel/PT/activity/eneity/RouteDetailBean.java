/*
 * Holds one departure's detail as four independent parts: a line header, a station list, a
 * polyline and a list of run dates, all read-only. Stations carry their own lat and lon fields,
 * while the polyline vertices are bare arrays.
 */
package com.galbetra.PuTianTravel.PT.activity.eneity;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of one departure: the line, its stations in order, the route polyline as [lon, lat]
 * pairs and the dates (runtime) the departure runs.
 */
public class RouteDetailBean {
    private LineBean line;
    private List<StationBean> station;
    /**
     * Each array is one vertex: index 0 is longitude and index 1 is latitude. Reading them the
     * other way round puts the route in the wrong place.
     */
    private List<double[]> map;
    private List<String> runtime;

    public LineBean getLine() {
        return line;
    }

    public List<StationBean> getStation() {
        return station;
    }

    public List<double[]> getMap() {
        return map;
    }

    public List<String> getRuntime() {
        return runtime;
    }

    /**
     * Line header. Every value, including price and departure time, is kept as the reply's string,
     * so any arithmetic on price needs parsing first.
     */
    public static class LineBean {
        private String lineName;
        private String sendTime;
        private String price;
        private String beginStation;
        private String endStation;

        public String getLineName() {
            return lineName;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getPrice() {
            return price;
        }

        public String getBeginStation() {
            return beginStation;
        }

        public String getEndStation() {
            return endStation;
        }
    }

    /**
     * Serializable: the route map puts it into a marker's Bundle.
     */
    public static class StationBean implements Serializable {
        /**
         * Every field is a String or a primitive, which Java serialization of the marker's Bundle
         * needs. A field of a non-serializable type would make putting the station into the Bundle
         * fail.
         */
        private String stationId;
        private int stationNo;
        private String name;
        private double lat;
        private double lon;
        private String rideTime;
        private String picture;

        public String getStationId() {
            return stationId;
        }

        public int getStationNo() {
            return stationNo;
        }

        public String getName() {
            return name;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public String getRideTime() {
            return rideTime;
        }

        public String getPicture() {
            return picture;
        }
    }
}
