/*
 * Stores the cities kept for offline maps in CityHelper's city_mapoffline table. Rows are looked
 * up and deleted by city name. They are read back split by download state: state 4 against any
 * other value. Both reads share one query builder, which fills City objects in id order.
 */
package com.galbetra.PuTianTravel.db.manager.city;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galbetra.PuTianTravel.db.helper.CityHelper;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.ArrayList;

/**
 * The cities with an offline map (city_mapoffline in "citys"), keyed by name, with their
 * download state (4 = downloaded, as ChildHolder draws it).
 */
public class CityMapOfflineManager {

    /** The download state of a finished offline map. */
    private static final int STATE_DOWNLOADED = 4;

    /**
     * Opened on the city_mapoffline table; each call asks it for a database instead of keeping one
     * open.
     */
    private CityHelper helper;

    public CityMapOfflineManager(Context context) {
        helper = new CityHelper(context, CityHelper.T_CITYMAPOFFLINE);
    }

    public boolean isAlreadyInTable(String name) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from " + CityHelper.T_CITYMAPOFFLINE + " where "
                + CityHelper.FIELD_NAME + " = ?", new String[]{name});
        // Any count above zero means present, so a name stored twice still reads as true.
        boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        return exists;
    }

    public void insert(City city) {
        ContentValues values = new ContentValues();
        values.put(CityHelper.FIELD_CODE, city.code);
        values.put(CityHelper.FIELD_NAME, city.name);
        values.put(CityHelper.FIELD_PROVICE, city.provice);
        values.put(CityHelper.FIELD_TOTAL_SIZE, city.totalSize);
        values.put(CityHelper.FIELD_DOWN_SIZE, city.downSize);
        values.put(CityHelper.FIELD_PROGRESS, city.progress);
        values.put(CityHelper.FIELD_DOWN_STATE, city.downState);
        // update is stored as text, "true" or "false"; select reads it back with
        // Boolean.parseBoolean, so any other text comes back as false.
        values.put(CityHelper.FIELD_UPDATE, String.valueOf(city.update));
        helper.getWritableDatabase().insert(CityHelper.T_CITYMAPOFFLINE, null, values);
    }

    public void delCity(String name) {
        // Removes every row carrying that name.
        helper.getWritableDatabase().delete(CityHelper.T_CITYMAPOFFLINE, CityHelper.FIELD_NAME + " = ?", new String[]{name});
    }

    /** The cities whose map is downloaded. */
    public ArrayList<City> choseDownedCity() {
        return select(CityHelper.FIELD_DOWN_STATE + " = " + STATE_DOWNLOADED);
    }

    /** The cities whose map is not downloaded (yet). */
    public ArrayList<City> choseUnDownedCity() {
        return select(CityHelper.FIELD_DOWN_STATE + " != " + STATE_DOWNLOADED);
    }

    /**
     * where is appended to the SQL as is and receives only the constant state conditions above.
     * The column order here fixes the indexes read below, so changing one means changing both.
     */
    private ArrayList<City> select(String where) {
        ArrayList<City> result = new ArrayList<City>();
        Cursor cursor = helper.getReadableDatabase().rawQuery("select " + CityHelper.FIELD_ID + ", " + CityHelper.FIELD_CODE
                + ", " + CityHelper.FIELD_NAME + ", " + CityHelper.FIELD_PROVICE + ", " + CityHelper.FIELD_TOTAL_SIZE + ", "
                + CityHelper.FIELD_DOWN_SIZE + ", " + CityHelper.FIELD_PROGRESS + ", " + CityHelper.FIELD_DOWN_STATE + ", "
                + CityHelper.FIELD_UPDATE + " from " + CityHelper.T_CITYMAPOFFLINE + " where " + where
                + " order by " + CityHelper.FIELD_ID, null);
        while (cursor.moveToNext()) {
            City city = new City();
            city.id = cursor.getInt(0);
            city.code = cursor.getString(1);
            city.name = cursor.getString(2);
            city.provice = cursor.getString(3);
            // Sizes are read as doubles and progress and state as ints, matching the values insert
            // writes.
            city.totalSize = cursor.getDouble(4);
            city.downSize = cursor.getDouble(5);
            city.progress = cursor.getInt(6);
            city.downState = cursor.getInt(7);
            city.update = Boolean.parseBoolean(cursor.getString(8));
            result.add(city);
        }
        cursor.close();
        return result;
    }
}
