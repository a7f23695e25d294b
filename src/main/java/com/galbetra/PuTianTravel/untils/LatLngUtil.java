package com.galbetra.PuTianTravel.untils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

/**
 * The user's position, kept in the preferences as "location_lat" / "location_lon" (the app's
 * default position until there is one), the last location fix (kept by MyApplication as
 * "location_lat_" / "location_lon_"), and points of "pos" pairs.
 */
public class LatLngUtil {

    public static LatLng getLatLng(Context context) {
        return new LatLng(Double.parseDouble(SharedPreUtil.getStringValue(context, "location_lat", "25.4599622")),
                Double.parseDouble(SharedPreUtil.getStringValue(context, "location_lon", "119.014230")));
    }

    /** The last location fix, null when there has been none. */
    public static LatLng getLatLng_(Context context) {
        String lat = SharedPreUtil.getStringValue(context, "location_lat_", "");
        String lon = SharedPreUtil.getStringValue(context, "location_lon_", "");
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            return null;
        }
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
    }

    public static void setLatLng(Context context, String lat, String lon) {
        SharedPreUtil.putStringValue(context, "location_lat", lat);
        SharedPreUtil.putStringValue(context, "location_lon", lon);
    }

    /** The point of a "pos" pair {lng, lat}. */
    public static LatLng getLatLng(String[] pos) {
        return new LatLng(Double.parseDouble(pos[1]), Double.parseDouble(pos[0]));
    }
}
