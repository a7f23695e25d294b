/*
 * Stores the lines the user has collected. insert first asks isCollection and refuses a line id
 * that is already present. selectedAll lists rows by descending row id, and the delete and
 * updateLineId methods match rows by line id, optionally with the station. Each call opens and
 * closes the helper's database, except deletedAll, which delegates to the helper and then closes
 * it.
 */
package com.galbetra.PuTianTravel.db.manager.citylocation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.db.helper.CityLocationHelper;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.bus.CollectionEStop;

import java.util.ArrayList;
import java.util.List;

/**
 * The current city's collected lines (estop_collection in "<code>_location"): a line direction
 * with the station the user rides from. A line id is collected at most once.
 */
public class Collection_EStopManager {

    private CityLocationHelper helper;

    public Collection_EStopManager(Context context) {
        helper = new CityLocationHelper(context, SharedPreUtil.getStringValue(context, "current_cityCode", "putian"));
    }

    /**
     * Collects the line; returns the string resource of the result (R.string.coll_add, or
     * R.string.coll_exist when the line is already collected).
     */
    public int insert(CollectionEStop stop) {
        // The check is by line id only, so the same line collected at another station also counts
        // as present and is refused.
        if (isCollection(stop.lineId)) {
            return R.string.coll_exist;
        }
        ContentValues values = new ContentValues();
        values.put(CityLocationHelper.FIELD_LINEID, stop.lineId);
        values.put(CityLocationHelper.FIELD_LINENAME, stop.lineName);
        values.put(CityLocationHelper.FIELD_STATIONID, stop.stationId);
        values.put(CityLocationHelper.FIELD_STATIONNAME, stop.stationName);
        // The time is stored as a millisecond string; selectedAll orders by row id, not by this
        // time.
        values.put(CityLocationHelper.FIELD_SEARCHTIME, String.valueOf(System.currentTimeMillis()));
        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert(CityLocationHelper.T_COLLECTION_ESTOP, null, values);
        db.close();
        return R.string.coll_add;
    }

    /**
     * True when at least one row has this line id, whatever its station.
     */
    public boolean isCollection(int lineId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from " + CityLocationHelper.T_COLLECTION_ESTOP + " where "
                + CityLocationHelper.FIELD_LINEID + " = ?", new String[]{String.valueOf(lineId)});
        boolean collected = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        db.close();
        return collected;
    }

    /** Removes the line; false when it was not collected. */
    public boolean deleteItem(int lineId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // delete returns the number of rows removed; every row with this line id goes, whatever
        // its station.
        int count = db.delete(CityLocationHelper.T_COLLECTION_ESTOP, CityLocationHelper.FIELD_LINEID + " = ?",
                new String[]{String.valueOf(lineId)});
        db.close();
        return count > 0;
    }

    /** Removes the line collected at that station. */
    public boolean deleteItem(int lineId, int stationId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only rows matching both ids are removed, so this returns false when the line is
        // collected at another station.
        int count = db.delete(CityLocationHelper.T_COLLECTION_ESTOP, CityLocationHelper.FIELD_LINEID + " = ? and "
                + CityLocationHelper.FIELD_STATIONID + " = ?", new String[]{String.valueOf(lineId), String.valueOf(stationId)});
        db.close();
        return count > 0;
    }

    public void deletedAll() {
        // The rows are cleared through the helper's own method; closing the helper afterwards
        // releases its connection.
        helper.deletedAll(CityLocationHelper.T_COLLECTION_ESTOP);
        helper.close();
    }

    /** Every collected line, most recently collected first. */
    public List<CollectionEStop> selectedAll() {
        List<CollectionEStop> result = new ArrayList<CollectionEStop>();
        SQLiteDatabase db = helper.getWritableDatabase();
        // The column order here (id, line id, line name, station id, station name) is the index
        // order read below.
        Cursor cursor = db.rawQuery("select " + CityLocationHelper.FIELD_ID + ", " + CityLocationHelper.FIELD_LINEID + ", "
                + CityLocationHelper.FIELD_LINENAME + ", " + CityLocationHelper.FIELD_STATIONID + ", "
                + CityLocationHelper.FIELD_STATIONNAME + " from " + CityLocationHelper.T_COLLECTION_ESTOP
                + " order by " + CityLocationHelper.FIELD_ID + " desc", null);
        while (cursor.moveToNext()) {
            CollectionEStop stop = new CollectionEStop();
            stop.id = cursor.getInt(0);
            stop.lineId = cursor.getInt(1);
            stop.lineName = cursor.getString(2);
            stop.stationId = cursor.getInt(3);
            stop.stationName = cursor.getString(4);
            result.add(stop);
        }
        cursor.close();
        db.close();
        return result;
    }

    /** Moves the collection of a line to its new id (the server renumbered it). */
    public void updateLineId(int oldLineId, int newLineId) {
        // Every row with the old id is rewritten; the new id is not checked against isCollection
        // first.
        ContentValues values = new ContentValues();
        values.put(CityLocationHelper.FIELD_LINEID, newLineId);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.update(CityLocationHelper.T_COLLECTION_ESTOP, values, CityLocationHelper.FIELD_LINEID + " = ?",
                new String[]{String.valueOf(oldLineId)});
        db.close();
    }
}
