/*
 * Keeps collected transfer routes keyed by start and end name. insert counts rows with the pair
 * and adds one only when there are none, deleteItem removes rows with the pair, and selectedAll
 * lists them by descending row id. Each method opens the helper's database and closes it before
 * returning.
 */
package com.galbetra.PuTianTravel.db.manager.citylocation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galbetra.PuTianTravel.db.helper.CityLocationHelper;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.bus.CollectionChange;

import java.util.ArrayList;
import java.util.List;

/**
 * The current city's collected transfer routes (change_collection in "<code>_location"), one
 * row per start and end name; the plans themselves are kept in the preferences.
 */
public class Collection_changeManager {

    /**
     * Shared where clause, so the existence check and the delete match a route on the same two
     * columns; arguments must be given as start, then end.
     */
    private static final String WHERE_NAMES = CityLocationHelper.FIELD_STARTNAME + " = ? and "
            + CityLocationHelper.FIELD_ENDNAME + " = ?";

    private CityLocationHelper helper;

    public Collection_changeManager(Context context) {
        helper = new CityLocationHelper(context, SharedPreUtil.getStringValue(context, "current_cityCode", "putian"));
    }

    /** Adds the route unless it is collected already. */
    public void insert(String startName, String endName) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The check and the insert use the same database handle, which is closed once after both.
        Cursor cursor = db.rawQuery("select count(*) from " + CityLocationHelper.T_COLLECTION_CHANGE + " where "
                + WHERE_NAMES, new String[]{startName, endName});
        boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        if (!exists) {
            ContentValues values = new ContentValues();
            values.put(CityLocationHelper.FIELD_STARTNAME, startName);
            values.put(CityLocationHelper.FIELD_ENDNAME, endName);
            // The time is stored but not read back by selectedAll.
            values.put(CityLocationHelper.FIELD_SEARCHTIME, String.valueOf(System.currentTimeMillis()));
            db.insert(CityLocationHelper.T_COLLECTION_CHANGE, null, values);
        }
        db.close();
    }

    public void deleteItem(String startName, String endName) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes every row with this pair; when none matches, nothing changes.
        db.delete(CityLocationHelper.T_COLLECTION_CHANGE, WHERE_NAMES, new String[]{startName, endName});
        db.close();
    }

    /** Every collected route, most recently collected first. */
    public List<CollectionChange> selectedAll() {
        List<CollectionChange> result = new ArrayList<CollectionChange>();
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only the id and the two names are read; the search time is not returned.
        Cursor cursor = db.rawQuery("select " + CityLocationHelper.FIELD_ID + ", " + CityLocationHelper.FIELD_STARTNAME + ", "
                + CityLocationHelper.FIELD_ENDNAME + " from " + CityLocationHelper.T_COLLECTION_CHANGE
                + " order by " + CityLocationHelper.FIELD_ID + " desc", null);
        while (cursor.moveToNext()) {
            CollectionChange change = new CollectionChange();
            change.id = cursor.getInt(0);
            change.startName = cursor.getString(1);
            change.endName = cursor.getString(2);
            result.add(change);
        }
        cursor.close();
        db.close();
        return result;
    }
}
