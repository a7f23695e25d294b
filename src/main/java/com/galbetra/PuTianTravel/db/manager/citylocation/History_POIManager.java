/*
 * Keeps the current city's station and place search history in its own table, one row per name and
 * type. insert updates an existing row or adds a new one. The query methods return rows newest
 * first, optionally limited to one type or a count. The delete methods remove rows by name or
 * clear the table. Each call opens the writable database and closes it again before returning, so
 * no connection is held between calls.
 */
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
 * The current city's station and place search history (poi_history in "<code>_location"): one
 * row per name and type ("type_station", "type_poi"), the name kept in the keyword column,
 * with the time of its last search (milliseconds) as search_time.
 */
public class History_POIManager {

    /**
     * Opened on the database of the city code read once at construction, so a later change of the
     * current city is not seen by this instance.
     */
    private CityLocationHelper helper;

    public History_POIManager(Context context) {
        helper = new CityLocationHelper(context, SharedPreUtil.getStringValue(context, "current_cityCode", "putian"));
    }

    /** Records a search of the item; one already in the history is updated with the new time. */
    public void insert(AutoItem item) {
        ContentValues values = new ContentValues();
        // Lon and lat below are only put when pos has at least two entries. An update without them
        // leaves the stored coordinates as they were.
        values.put(CityLocationHelper.FIELD_STATIONID, item.id);
        values.put(CityLocationHelper.FIELD_ABBR, item.abbr);
        if (item.pos != null && item.pos.length > 1) {
            values.put(CityLocationHelper.FIELD_LON, item.pos[0]);
            values.put(CityLocationHelper.FIELD_LAT, item.pos[1]);
        }
        values.put(CityLocationHelper.FIELD_SEARCHTIME, String.valueOf(System.currentTimeMillis()));
        // A null type is stored and matched as the empty string, so a null-typed item finds its
        // earlier row again.
        String type = item.type != null ? item.type : "";
        String[] where = {item.name, type};
        SQLiteDatabase db = helper.getWritableDatabase();
        // The update values leave out keyword and type because these two are the match key. They
        // are added only for the insert, which runs when no row matched, so a repeated search
        // refreshes search_time instead of adding a duplicate row.
        if (db.update(CityLocationHelper.T_HISTORY_POI, values, CityLocationHelper.FIELD_KEYWORD + " = ? and "
                + CityLocationHelper.FIELD_TYPE + " = ?", where) == 0) {
            values.put(CityLocationHelper.FIELD_KEYWORD, item.name);
            values.put(CityLocationHelper.FIELD_TYPE, type);
            db.insert(CityLocationHelper.T_HISTORY_POI, null, values);
        }
        db.close();
    }

    /** The whole history, most recent first. */
    public List<AutoItem> selectedAll() {
        return query(null, null, null);
    }

    /** The count most recent entries. */
    public List<AutoItem> selectedAll(int count) {
        return query(null, null, String.valueOf(count));
    }

    /** The count most recent entries of that type. */
    public List<AutoItem> selectedPoiOrStation(int count, String type) {
        return query(CityLocationHelper.FIELD_TYPE + " = ?", new String[]{type}, String.valueOf(count));
    }

    /**
     * A null selection or args reads every type, and a null limit reads every row.
     */
    private List<AutoItem> query(String selection, String[] args, String limit) {
        List<AutoItem> result = new ArrayList<AutoItem>();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query(CityLocationHelper.T_HISTORY_POI, new String[]{CityLocationHelper.FIELD_STATIONID,
                        CityLocationHelper.FIELD_KEYWORD, CityLocationHelper.FIELD_TYPE, CityLocationHelper.FIELD_ABBR,
                        CityLocationHelper.FIELD_LON, CityLocationHelper.FIELD_LAT, CityLocationHelper.FIELD_SEARCHTIME},
                selection, args, null, null, "cast(" + CityLocationHelper.FIELD_SEARCHTIME + " as integer) desc", limit);
        while (cursor.moveToNext()) {
            AutoItem item = new AutoItem();
            item.id = cursor.getInt(0);
            item.name = cursor.getString(1);
            // The name is stored in the keyword column, so it also serves as the item's keyword.
            item.keyword = item.name;
            item.type = cursor.getString(2);
            item.abbr = cursor.getString(3);
            // pos is filled only when both coordinates are stored. Otherwise it keeps AutoItem's
            // default.
            if (!cursor.isNull(4) && !cursor.isNull(5)) {
                item.pos = new String[]{cursor.getString(4), cursor.getString(5)};
            }
            item.searcherTime = cursor.getString(6);
            result.add(item);
        }
        cursor.close();
        db.close();
        return result;
    }

    /** Removes the entries of that name. */
    public void deleteItem(String name) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Matches on the name alone, so a station and a place with the same name are both removed.
        db.delete(CityLocationHelper.T_HISTORY_POI, CityLocationHelper.FIELD_KEYWORD + " = ?", new String[]{name});
        db.close();
    }

    public void deletedAll() {
        helper.deletedAll(CityLocationHelper.T_HISTORY_POI);
        // Closes the helper's database after clearing, as the other methods do after each call.
        helper.close();
    }
}
