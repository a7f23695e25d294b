/*
 * Holds the current city's settings in the city table of the CityHelper database for the saved
 * city code. insert deletes all rows before adding one, so after a successful insert the table
 * holds a single row. updataMD5 rewrites that row's static_data_md5, and getStaticMd5 reads it
 * back from the first row. getCity turns the row for a given code into a City.
 */
package com.galbetra.PuTianTravel.db.manager.city;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galbetra.PuTianTravel.db.helper.CityHelper;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.bus.BusApi;
import com.galbetra.app.bus.model.galbetra.City;

public class CityManager implements IValueNames {
    private CityHelper helper;
    private String tableName;

    public CityManager(Context context) {
        String code = SharedPreUtil.getStringValue(context, "current_cityCode", "putian");
        helper = new CityHelper(context, code);
        tableName = "city";
    }

    /**
     * Optional values are left out when absent: the coordinates need at least two elements, the
     * md5 must be non-empty, the api must be non-null and the wap url non-empty. Those columns
     * then stay empty in the new row.
     */
    public void insert(City city) {
        deletedAll();
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("code", city.code);
        values.put("name", city.name);
        double[] pos = city.pos;
        if (pos != null && pos.length > 1) {
            values.put("lat", pos[0]);
            values.put("lon", pos[1]);
        }
        values.put("status", city.status);
        values.put("offer_level", city.offer_level);
        if (city.static_data_md5 != null && !city.static_data_md5.equals(""))
            values.put("static_data_md5", city.static_data_md5);
        if (city.api != null) {
            values.put("api_url", city.api.url);
            values.put("api_auth", city.api.auth);
            values.put("access_level", city.api.access_level);
        }
        if (!TextUtils.isEmpty(city.wap))
            values.put("url", city.wap);
        db.insert(tableName, null, values);
    }

    /**
     * who supplies the single argument for "code=?", for example {"putian"}; a code with no
     * matching row changes nothing.
     */
    public void updataMD5(String md5, String[] who) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("static_data_md5", md5);
        db.update(tableName, values, "code=?", who);

    }

    public void deletedAll() {
        helper.deletedAll(tableName);
    }

    /**
     * Returns the md5 from the first row, or null when the table is empty or the read fails.
     */
    public String getStaticMd5() {
        Cursor cursor = null;
        String md5 = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select static_data_md5 from " + tableName;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst())
                md5 = cursor.getString(0);
        } catch (Exception e) {
            // a failed read leaves whatever value was found so far
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return md5;
    }

    /**
     * Always returns a City; when no row matches, its fields keep their defaults. The coordinates
     * are stored as text and parsed here, so a missing or non-numeric value makes parseDouble
     * throw. The exception is caught, and the returned city keeps only id, code and name. Columns
     * 11 to 15 are not read, and wap comes from column 16.
     */
    public City getCity(String code) {
        City city = new City();
        Cursor cursor = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            String sql = "select * from " + tableName + " where code= ?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(code)});
            if (cursor != null && cursor.moveToFirst()) {
                city.id = cursor.getInt(0);
                city.code = cursor.getString(1);
                city.name = cursor.getString(2);
                city.pos = new double[]{Double.parseDouble(cursor.getString(3)), Double.parseDouble(cursor.getString(4))};
                city.status = cursor.getString(5);
                city.offer_level = cursor.getInt(6);
                city.static_data_md5 = cursor.getString(7);
                city.api = new BusApi(cursor.getString(8), cursor.getString(9), cursor.getInt(10));
                city.wap = cursor.getString(16);
            }
            cursor.close();
        } catch (Exception e) {
            if (cursor != null)
                cursor.close();
            e.printStackTrace();
        }
        return city;
    }

    /**
     * The returned cursor stays open, and the caller must close it.
     */
    public Cursor seletedAll() {
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "select * from " + tableName;
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }
}
