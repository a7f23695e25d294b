/*
 * Place list behind the stand-ins for the Baidu search and location SDKs (not served by any
 * registry): a few places of Putian city, Fujian, with approximate coordinates, which the
 * searches match and measure against instead of asking Baidu's servers.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class StubPlaces {

    public static final String CITY = "莆田市";
    /** Baidu's code for Putian city. */
    public static final String CITY_CODE = "195";
    /** Points farther than this (metres) from every place are taken to be outside the city. */
    public static final double CITY_RADIUS = 50000;

    private static final class Place {
        final String name;
        final PoiInfo.POITYPE type;
        final String district;
        final String street;
        final double latitude;
        final double longitude;

        Place(String name, PoiInfo.POITYPE type, String district, String street,
                double latitude, double longitude) {
            this.name = name;
            this.type = type;
            this.district = district;
            this.street = street;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        String address() {
            return "福建省" + CITY + district + street;
        }

        LatLng location() {
            return new LatLng(latitude, longitude);
        }
    }

    private static final Place[] PLACES = {
        new Place("莆田市人民政府", PoiInfo.POITYPE.POINT, "城厢区", "东园西路", 25.4599622, 119.014230),
        new Place("市政府(公交站)", PoiInfo.POITYPE.BUS_STATION, "城厢区", "东园西路", 25.458870, 119.015480),
        new Place("莆田学院", PoiInfo.POITYPE.POINT, "城厢区", "学园中街", 25.465310, 119.029660),
        new Place("莆田学院(公交站)", PoiInfo.POITYPE.BUS_STATION, "城厢区", "学园中街", 25.463900, 119.027800),
        new Place("莆田市第一医院", PoiInfo.POITYPE.POINT, "城厢区", "南门西路", 25.431650, 119.007130),
        new Place("第一医院(公交站)", PoiInfo.POITYPE.BUS_STATION, "城厢区", "南门西路", 25.432400, 119.008500),
        new Place("古谯楼", PoiInfo.POITYPE.POINT, "城厢区", "坊巷", 25.435210, 119.007480),
        new Place("广化寺", PoiInfo.POITYPE.POINT, "城厢区", "南山", 25.421200, 118.993600),
        new Place("荔城区人民政府", PoiInfo.POITYPE.POINT, "荔城区", "镇海街道", 25.432800, 119.020900),
    };

    private StubPlaces() {
    }

    /** True for this city ("莆田" or "莆田市") and for a missing city name. */
    public static boolean isCity(String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        String name = city.trim();
        return CITY.equals(name) || CITY.equals(name + "市");
    }

    /** Places of the city whose name contains the keyword (ignoring case), in list order. */
    public static List<PoiInfo> search(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        if (!isCity(city) || keyword == null || keyword.trim().isEmpty()) {
            return found;
        }
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        for (int i = 0; i < PLACES.length; i++) {
            if (PLACES[i].name.toLowerCase(Locale.ROOT).contains(key)) {
                found.add(toPoi(i));
            }
        }
        return found;
    }

    /**
     * Places within radius metres of the point, nearest first; when none is that close, the
     * nearest place alone if it is inside the city; otherwise an empty list.
     */
    public static List<PoiInfo> near(LatLng point, double radius) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        if (point == null) {
            return found;
        }
        final double[] distances = new double[PLACES.length];
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < PLACES.length; i++) {
            distances[i] = DistanceUtil.getDistance(point, PLACES[i].location());
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Double.compare(distances[a], distances[b]);
            }
        });
        for (Integer i : order) {
            if (distances[i] <= radius) {
                found.add(toPoi(i));
            }
        }
        int nearest = order.get(0);
        if (found.isEmpty() && distances[nearest] <= CITY_RADIUS) {
            found.add(toPoi(nearest));
        }
        return found;
    }

    /** {district, street, full address} of the place nearest the point, or null outside the city. */
    public static String[] addressAt(double latitude, double longitude) {
        List<PoiInfo> nearest = near(new LatLng(latitude, longitude), 0);
        if (nearest.isEmpty()) {
            return null;
        }
        Place place = PLACES[indexOf(nearest.get(0).uid)];
        return new String[]{place.district, place.street, place.address()};
    }

    /** The location of the place with this exact name in the city, or null. */
    public static LatLng locationOf(String city, String name) {
        if (!isCity(city) || name == null) {
            return null;
        }
        for (Place place : PLACES) {
            if (place.name.equals(name.trim())) {
                return place.location();
            }
        }
        return null;
    }

    private static PoiInfo toPoi(int index) {
        Place place = PLACES[index];
        PoiInfo poi = new PoiInfo();
        poi.uid = uidOf(index);
        poi.name = place.name;
        poi.address = place.address();
        poi.location = place.location();
        poi.type = place.type;
        return poi;
    }

    private static String uidOf(int index) {
        return "stubpoi" + index;
    }

    private static int indexOf(String uid) {
        return Integer.parseInt(uid.substring("stubpoi".length()));
    }
}
