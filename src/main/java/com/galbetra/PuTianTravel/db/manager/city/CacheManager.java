/*
 * Reads every row of the arealist table through CacheHelper and turns each row into a City, with
 * its position, a BusApi and a one-element CityInfo list. All columns are read by position, so the
 * table's column order has to match the indexes used here.
 */
package com.galbetra.PuTianTravel.db.manager.city;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galbetra.PuTianTravel.db.helper.CacheHelper;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.app.bus.model.bus.BusApi;
import com.galbetra.app.bus.model.galbetra.City;
import com.galbetra.app.bus.model.galbetra.CityInfo;

import java.util.ArrayList;
import java.util.List;

public class CacheManager implements IValueNames {
    private CacheHelper helper;
    private String tableName;

    public CacheManager(Context context) {
        helper = new CacheHelper(context);
        tableName = "arealist";
    }

    /**
     * Columns 0 and 1 are code and name, 2 and 3 the coordinates, and 4 and 5 the BusApi
     * arguments, with an access level of 0. Column 6 is the data source and also the first
     * CityInfo argument, and columns 7 to 10 fill the rest of that CityInfo.
     */
    public List<City> getCity() {

        List<City> list = new ArrayList<City>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select * from " + tableName;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    City city = new City();
                    city.code = cursor.getString(0);
                    city.name = cursor.getString(1);
                    double[] pos = null;
                    // If reading either coordinate throws, pos stays null and the city is still
                    // added.
                    try {
                        pos = new double[]{cursor.getDouble(2), cursor.getDouble(3)};
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    city.pos = pos;
                    BusApi api = new BusApi(cursor.getString(4), cursor.getString(5), 0);
                    city.data_source = cursor.getString(6);
                    city.api = api;
                    CityInfo info = new CityInfo(cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10));

                    List<CityInfo> bus = new ArrayList<CityInfo>();
                    bus.add(info);
                    city.bus = bus;

                    list.add(city);
                } while (cursor.moveToNext());
            }
            // The database is closed after reading; a later getReadableDatabase call opens it
            // again.
            cursor.close();
            db.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            e.printStackTrace();
        }
        return list;
    }

}
