/*
 * Keeps the list of selectable cities in the citys table of the CityHelper database for the city
 * code saved in preferences. insert replaces the whole list. selectedAll and selectedCityName read
 * rows back into City objects by column position and set category to "0" on every entry.
 * seletedAll returns the raw cursor instead.
 */
package com.galbetra.PuTianTravel.db.manager.city;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galbetra.PuTianTravel.db.helper.CityHelper;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.ArrayList;
import java.util.List;

public class CityListManager implements IValueNames {
    private CityHelper helper;
    private String tableName;

    /**
     * The database is chosen from the saved city code, defaulting to "putian", once at
     * construction.
     */
    public CityListManager(Context context) {
        String code = SharedPreUtil.getStringValue(context, "current_cityCode", "putian");

        helper = new CityHelper(context, code);
        tableName = "citys";
    }

    /**
     * Deletes every existing row first, so the table ends up holding exactly the given list.
     */
    public void insert(List<City> list) {
        deletedAll();
        SQLiteDatabase db = helper.getWritableDatabase();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            City city = list.get(i);
            ContentValues values = new ContentValues();
            values.put("code", city.code);
            values.put("name", city.name);
            values.put("provice", city.provice);
            values.put("url", city.wap);
            values.put("status", city.status);
            values.put("data_source", city.data_source);
            values.put("hot", city.hot);
            values.put("offer_level", city.offer_level);

            db.insert(tableName, null, values);
        }
    }

    public void deletedAll() {
        helper.deletedAll(tableName);
    }

    public List<City> selectedAll() {
        List<City> list = new ArrayList<City>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select * from " + tableName;
        Cursor cursor = db.rawQuery(sql, null);

        // Columns are read by position, 1 through 8, with column 0 skipped. The order of put calls
        // in insert has no effect here; only the table's column order does.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                City city = new City();

                city.code = cursor.getString(1);
                city.name = cursor.getString(2);
                city.category = "0";
                city.provice = cursor.getString(3);
                city.status = cursor.getString(4);
                city.data_source = cursor.getString(5);
                city.wap = cursor.getString(6);
                city.hot = cursor.getInt(7);
                city.offer_level = cursor.getInt(8);
                list.add(city);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    public List<City> selectedCityName(String cityName) {

        List<City> list = new ArrayList<City>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Example: "pu" becomes "%pu%" and matches any name or code containing "pu". The pattern
        // is bound as an argument, but % and _ typed by the user still act as wildcards, and an
        // empty string matches every row whose name or code is not null.
        String sql = "select * from " + tableName + "  where name like ? or code like ?";
        String pattern = "%" + cityName + "%";
        Cursor cursor = db.rawQuery(sql, new String[]{pattern, pattern});

        if (cursor != null && cursor.moveToFirst()) {
            do {
                City city = new City();

                city.code = cursor.getString(1);
                city.name = cursor.getString(2);
                city.category = "0";
                city.provice = cursor.getString(3);
                city.status = cursor.getString(4);
                city.data_source = cursor.getString(5);
                city.wap = cursor.getString(6);
                city.hot = cursor.getInt(7);
                city.offer_level = cursor.getInt(8);
                list.add(city);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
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
