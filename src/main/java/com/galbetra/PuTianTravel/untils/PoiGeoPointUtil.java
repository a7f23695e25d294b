/*
 * Converts coordinates between string or double arrays (longitude at index 0, latitude at index
 * 1), GeoPoint microdegree integers, and LatLng. It also reads the last stored location from
 * preferences, with fixed defaults when none is stored.
 */
package com.galbetra.PuTianTravel.untils;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.galbetra.PuTianTravel.interfaces.IValueNames;

public class PoiGeoPointUtil implements IValueNames
{

    public static GeoPoint getGeoPoint(double[] geos)
    {
        // Scales to microdegrees and truncates: {119.01423, 25.4599622} gives GeoPoint(25459962,
        // 119014230).
        return new GeoPoint((int) (geos[1] * 1E6), (int) (geos[0] * 1E6));
    }

    public static GeoPoint getGeoPoint(String[] geos)
    {
        double[] dgeo = new double[2];
        try
        {
            dgeo[0] = Double.parseDouble(geos[0]);
            dgeo[1] = Double.parseDouble(geos[1]);
        }
        catch (NumberFormatException e)
        {
            // A bad value leaves 0.0 at its index and skips any later parse; if geos[0] fails,
            // both coordinates stay 0.
            e.printStackTrace();
        }
        return getGeoPoint(dgeo);
    }

    public static LatLng getGeoPoint(Context context){
        // Defaults apply only when no value is stored; a stored value that is not a number makes
        // Double.valueOf throw NumberFormatException.
        double lat = Double.valueOf(com.galbetra.androidapi.util.SharedPreUtil.getStringValue(context, "location_lat", "25.4599622"));
        double lng = Double.valueOf(com.galbetra.androidapi.util.SharedPreUtil.getStringValue(context, "location_lon", "119.014230"));
        LatLng latLng = new LatLng(lat,lng);
        return latLng;
    }
    
    public static String[] getLocationGeoPoint(Context context){
    	String lat = com.galbetra.androidapi.util.SharedPreUtil.getStringValue(context, "location_lat", "25.4599622");
    	String lng = com.galbetra.androidapi.util.SharedPreUtil.getStringValue(context, "location_lon", "119.014230");
    	String[] pos = new String[2];
    	// Same order as the other arrays: longitude first, latitude second.
    	pos[1]=lat;
    	pos[0]=lng;
    	return pos;
    }

    public static String[] getPos(GeoPoint geoPoint)
    {
        // Reverses the microdegree scaling in getGeoPoint(double[]), returning {lng, lat}.
        double lat = geoPoint.getLatitudeE6() / 1E6;
        double lng = geoPoint.getLongitudeE6() / 1E6;
        return new String[]{lng + "", lat + ""};
    }

    public static String[] getPos(LatLng geoPoint)
    {
        double lat = geoPoint.latitude ;
        double lng = geoPoint.longitude ;
        return new String[]{Double.toString(lng), Double.toString(lat)};
    }
}
