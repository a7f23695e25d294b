package com.galbetra.PuTianTravel.db.manager.citybus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galbetra.PuTianTravel.db.helper.CityStaticHelper;
import com.galbetra.PuTianTravel.model.StaticSimpleStation;
import com.galbetra.PuTianTravel.model.StaticStaion;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.interfaces.Change;
import com.galbetra.app.bus.model.ChangeStation;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Station;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stations of the current city's static bus data (t_station in "<code>_city_static"). A name
 * may have several stops (one per side of the road), each its own row.
 */
public class StaticStationsManager {

    /** How far from a point selectedLimitsDistanceStation looks, in metres. */
    private static final int NEAR_RANGE = 1000;

    private Context context;
    private String cityCode;

    public StaticStationsManager(Context context) {
        this.context = context;
        cityCode = SharedPreUtil.getStringValue(context, "current_cityCode", "putian");
    }

    private SQLiteDatabase getDb() {
        return CityStaticHelper.getHelper(context, cityCode).getWritableDatabase();
    }

    /** A station from the columns id, name, pinyin, lat, lon; pos is {lon, lat}. */
    static Station readStation(Cursor cursor) {
        Station station = new Station();
        station.id = cursor.getInt(0);
        station.name = cursor.getString(1);
        station.pinyin = cursor.getString(2);
        station.pos = new String[]{cursor.getString(4), cursor.getString(3)};
        return station;
    }

    /** One row per station name whose name or pinyin contains the keyword (its first stop). */
    private Cursor queryByKeyword(String keyword) {
        String like = "%" + keyword + "%";
        return getDb().rawQuery("select min(id), name, pinyin, lat, lon from " + CityStaticHelper.T_STATION
                + " where name like ? or pinyin like ? group by name order by length(name), name",
                new String[]{like, like});
    }

    /** Stations matching the keyword, as search suggestions. */
    public List<AutoItem> selectedStation(String keyword) {
        List<AutoItem> items = new ArrayList<AutoItem>();
        Cursor cursor = queryByKeyword(keyword);
        while (cursor.moveToNext()) {
            items.add(new AutoItem(readStation(cursor)));
        }
        cursor.close();
        return items;
    }

    /** Stations matching the keyword, as transfer start or end points. */
    public List<ChangeStation> selectedChangeStation(String keyword) {
        List<ChangeStation> items = new ArrayList<ChangeStation>();
        Cursor cursor = queryByKeyword(keyword);
        while (cursor.moveToNext()) {
            Station station = readStation(cursor);
            ChangeStation item = new ChangeStation(station.name, station.pos);
            item.id = station.id;
            item.type = Change.ChangeType.STATION;
            items.add(item);
        }
        cursor.close();
        return items;
    }

    /** The stop with that id, or null. */
    public Station selectStation(int id) {
        Station station = null;
        Cursor cursor = getDb().rawQuery("select id, name, pinyin, lat, lon from " + CityStaticHelper.T_STATION
                + " where id = ?", new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            station = readStation(cursor);
        }
        cursor.close();
        return station;
    }

    /** lngLat is {lng, lat}. */
    public List<Station> selectedLimitsDistanceStation(double[] lngLat) {
        return selectedLimitsDistanceStation(lngLat[1], lngLat[0]);
    }

    /**
     * The stops within 1000 m of the point, nearest first, each with its distance in km.
     */
    public List<Station> selectedLimitsDistanceStation(double lat, double lng) {
        double dLat = NEAR_RANGE / 111000.0;
        double dLng = dLat / Math.max(0.01, Math.cos(Math.toRadians(lat)));
        List<Station> stations = new ArrayList<Station>();
        Cursor cursor = getDb().rawQuery("select id, name, pinyin, lat, lon from " + CityStaticHelper.T_STATION
                        + " where cast(lat as real) between ? and ? and cast(lon as real) between ? and ?",
                new String[]{String.valueOf(lat - dLat), String.valueOf(lat + dLat),
                        String.valueOf(lng - dLng), String.valueOf(lng + dLng)});
        while (cursor.moveToNext()) {
            Station station = readStation(cursor);
            double metres = distance(lat, lng, cursor.getDouble(3), cursor.getDouble(4));
            if (metres <= NEAR_RANGE) {
                station.distance = metres / 1000.0;
                stations.add(station);
            }
        }
        cursor.close();
        Collections.sort(stations, new Comparator<Station>() {
            @Override
            public int compare(Station a, Station b) {
                return Double.compare(a.distance, b.distance);
            }
        });
        return stations;
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = Math.sin((radLat2 - radLat1) / 2);
        double b = Math.sin(Math.toRadians(lng2 - lng1) / 2);
        return 2 * 6378137.0 * Math.asin(Math.sqrt(a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b));
    }

    /**
     * Stores the stations (each stop of each name, gps {lng, lat}), replacing rows with the same
     * id. False when the write failed; then nothing is changed.
     */
    public boolean updataAllData(List<StaticStaion> stations) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (StaticStaion station : stations) {
                if (station.stas == null) {
                    continue;
                }
                for (StaticSimpleStation sta : station.stas) {
                    ContentValues values = new ContentValues();
                    values.put(CityStaticHelper.FIELD_ID, sta.id);
                    values.put(CityStaticHelper.FIELD_NAME, station.n);
                    values.put(CityStaticHelper.FIELD_PINYIN, station.py);
                    values.put(CityStaticHelper.FIELD_LAT, String.valueOf(sta.gps[1]));
                    values.put(CityStaticHelper.FIELD_LON, String.valueOf(sta.gps[0]));
                    db.insertWithOnConflict(CityStaticHelper.T_STATION, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    public void closeHelper() {
        CityStaticHelper.closeHelper();
    }
}
