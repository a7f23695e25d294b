package com.galbetra.PuTianTravel.db.manager.citylocation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galbetra.PuTianTravel.db.helper.CityLocationHelper;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.bus.AutoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The current city's line search history (line_history in "<code>_location"): one row per line
 * id, with the time of its last search (milliseconds) as search_time.
 */
public class History_LineManager {

    private CityLocationHelper helper;

    public History_LineManager(Context context) {
        helper = new CityLocationHelper(context, SharedPreUtil.getStringValue(context, "current_cityCode", "putian"));
    }

    /** Records a search of the line; a line already in the history only gets the new time. */
    public void insert(AutoItem item) {
        ContentValues values = new ContentValues();
        values.put(CityLocationHelper.FIELD_KEYWORD, item.keyword);
        values.put(CityLocationHelper.FIELD_NAME, item.name);
        values.put(CityLocationHelper.FIELD_TYPE, item.type);
        values.put(CityLocationHelper.FIELD_SEARCHTIME, String.valueOf(System.currentTimeMillis()));
        String[] where = {String.valueOf(item.id)};
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.update(CityLocationHelper.T_HISTORY_LINE, values, CityLocationHelper.FIELD_LINEID + " = ?", where) == 0) {
            values.put(CityLocationHelper.FIELD_LINEID, item.id);
            db.insert(CityLocationHelper.T_HISTORY_LINE, null, values);
        }
        db.close();
    }

    /** The whole history, most recent first. */
    public List<AutoItem> selectedAll() {
        return query(null);
    }

    /** The count most recent entries. */
    public List<AutoItem> selectedAll(int count) {
        return query(String.valueOf(count));
    }

    private List<AutoItem> query(String limit) {
        List<AutoItem> result = new ArrayList<AutoItem>();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query(CityLocationHelper.T_HISTORY_LINE, new String[]{CityLocationHelper.FIELD_LINEID,
                        CityLocationHelper.FIELD_NAME, CityLocationHelper.FIELD_KEYWORD, CityLocationHelper.FIELD_TYPE,
                        CityLocationHelper.FIELD_SEARCHTIME}, null, null, null, null,
                "cast(" + CityLocationHelper.FIELD_SEARCHTIME + " as integer) desc", limit);
        while (cursor.moveToNext()) {
            AutoItem item = new AutoItem();
            item.id = cursor.getInt(0);
            item.name = cursor.getString(1);
            item.keyword = cursor.getString(2);
            item.type = cursor.getString(3);
            item.searcherTime = cursor.getString(4);
            result.add(item);
        }
        cursor.close();
        db.close();
        return result;
    }

    /** Removes the entries of that keyword. */
    public void deletedItem(String keyword) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(CityLocationHelper.T_HISTORY_LINE, CityLocationHelper.FIELD_KEYWORD + " = ?", new String[]{keyword});
        db.close();
    }

    /** Removes the entry of that line id. */
    public void deletedItem(int lineId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(CityLocationHelper.T_HISTORY_LINE, CityLocationHelper.FIELD_LINEID + " = ?",
                new String[]{String.valueOf(lineId)});
        db.close();
    }

    public void deletedAll() {
        helper.deletedAll(CityLocationHelper.T_HISTORY_LINE);
        helper.close();
    }

    /** Moves the history of a line to its new id (the server renumbered it). */
    public void updateLineId(int oldLineId, int newLineId) {
        ContentValues values = new ContentValues();
        values.put(CityLocationHelper.FIELD_LINEID, newLineId);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.update(CityLocationHelper.T_HISTORY_LINE, values, CityLocationHelper.FIELD_LINEID + " = ?",
                new String[]{String.valueOf(oldLineId)});
        db.close();
    }
}
