package com.galbetra.PuTianTravel.untils;

import com.baidu.mapapi.model.LatLng;

public class ToolUtil {

    /**
     * The point of a "pos" pair {lng, lat}.
     */
    public static LatLng getLatLng(String[] pos) {
        return new LatLng(Double.parseDouble(pos[1]), Double.parseDouble(pos[0]));
    }

    /**
     * Whether the point lies in China's bounding box (lat 3.86 to 53.55, lng 73.66 to 135.05).
     */
    public static boolean isInChina(double lat, double lng) {
        return lat >= 3.86 && lat <= 53.55 && lng >= 73.66 && lng <= 135.05;
    }

    /** pos is {lng, lat}. */
    public static boolean isInChina(double[] pos) {
        return pos != null && pos.length > 1 && isInChina(pos[1], pos[0]);
    }

    /** pos is {lng, lat}. */
    public static boolean isInChina(String[] pos) {
        if (pos == null || pos.length < 2) {
            return false;
        }
        return isInChina(Double.parseDouble(pos[1]), Double.parseDouble(pos[0]));
    }
}
