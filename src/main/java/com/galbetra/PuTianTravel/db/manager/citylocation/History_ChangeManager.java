/*
 * Records transfer searches keyed by start and end name. insert tries an update of the matching
 * row first and inserts only when no row changed, so a repeated search refreshes points and time
 * instead of adding a row. selectedAll rebuilds each ChangeSolution from two three-column groups
 * (name, pos, type) through readStation, newest search first. joinPos and readStation are the
 * write and read sides of the "lng,lat" format.
 */
package com.galbetra.PuTianTravel.db.manager.citylocation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galbetra.PuTianTravel.db.helper.CityLocationHelper;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.interfaces.Change;
import com.galbetra.app.bus.model.ChangeSolution;
import com.galbetra.app.bus.model.ChangeStation;

import java.util.ArrayList;
import java.util.List;

/**
 * The current city's transfer search history (change_history in "<code>_location"): one row per
 * start and end name. A point's pos is stored as "lng,lat" and its type by name; search_time is
 * the time of the last search in milliseconds.
 */
public class History_ChangeManager {

    private CityLocationHelper helper;

    public History_ChangeManager(Context context) {
        helper = new CityLocationHelper(context, SharedPreUtil.getStringValue(context, "current_cityCode", "putian"));
    }

    /** Records the search; a start and end already in the history get the new points and time. */
    public void insert(ChangeSolution solution) {
        ContentValues values = new ContentValues();
        values.put(CityLocationHelper.FIELD_FROM_POS, joinPos(solution.from.pos));
        // The type is saved by enum name() and read back with valueOf, so renaming an enum
        // constant makes stored rows throw when they are loaded.
        values.put(CityLocationHelper.FIELD_FROM_TYPE, solution.from.type != null ? solution.from.type.name() : null);
        values.put(CityLocationHelper.FIELD_TO_POS, joinPos(solution.to.pos));
        values.put(CityLocationHelper.FIELD_TO_TYPE, solution.to.type != null ? solution.to.type.name() : null);
        values.put(CityLocationHelper.FIELD_SEARCHTIME, String.valueOf(System.currentTimeMillis()));
        // String.valueOf turns a null name into the text "null", which is then both matched and
        // stored.
        String[] where = {String.valueOf(solution.from.name), String.valueOf(solution.to.name)};
        SQLiteDatabase db = helper.getWritableDatabase();
        // update returns the number of rows changed; 0 means this pair has no entry yet, so the
        // names are added to values and a new row is inserted.
        if (db.update(CityLocationHelper.T_HISTORY_CHANGE, values, CityLocationHelper.FIELD_FROM_NAME + " = ? and "
                + CityLocationHelper.FIELD_TO_NAME + " = ?", where) == 0) {
            values.put(CityLocationHelper.FIELD_FROM_NAME, where[0]);
            values.put(CityLocationHelper.FIELD_TO_NAME, where[1]);
            db.insert(CityLocationHelper.T_HISTORY_CHANGE, null, values);
        }
        db.close();
    }

    /** The whole history, most recent first; a solution's id is its row id. */
    public List<ChangeSolution> selectedAll() {
        List<ChangeSolution> result = new ArrayList<ChangeSolution>();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select " + CityLocationHelper.FIELD_ID + ", " + CityLocationHelper.FIELD_FROM_NAME + ", "
                + CityLocationHelper.FIELD_FROM_POS + ", " + CityLocationHelper.FIELD_FROM_TYPE + ", "
                + CityLocationHelper.FIELD_TO_NAME + ", " + CityLocationHelper.FIELD_TO_POS + ", "
                + CityLocationHelper.FIELD_TO_TYPE + ", " + CityLocationHelper.FIELD_SEARCHTIME + " from "
                + CityLocationHelper.T_HISTORY_CHANGE + " order by cast(" + CityLocationHelper.FIELD_SEARCHTIME
                + " as integer) desc", null);
        while (cursor.moveToNext()) {
            // Columns 1 to 3 are the start's name, pos and type, and columns 4 to 6 are the end's.
            ChangeSolution solution = new ChangeSolution(readStation(cursor, 1), readStation(cursor, 4));
            solution.id = cursor.getInt(0);
            solution.searcherTime = cursor.getString(7);
            result.add(solution);
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * column is the name column; pos is read from column + 1 and type from column + 2, and a pos
     * like "a,b" is split into {"a", "b"}.
     */
    private static ChangeStation readStation(Cursor cursor, int column) {
        String pos = cursor.getString(column + 1);
        ChangeStation station = new ChangeStation(cursor.getString(column), TextUtils.isEmpty(pos) ? null : pos.split(","));
        String type = cursor.getString(column + 2);
        if (!TextUtils.isEmpty(type)) {
            // valueOf throws IllegalArgumentException for a name that is not a ChangeType
            // constant.
            station.type = Change.ChangeType.valueOf(type);
        }
        return station;
    }

    private static String joinPos(String[] pos) {
        // A null pos or one with fewer than two parts is stored as NULL; any parts after the
        // second are dropped.
        return pos != null && pos.length > 1 ? pos[0] + "," + pos[1] : null;
    }

    /** Removes the entry with that id. */
    public void deleteItem(int id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(CityLocationHelper.T_HISTORY_CHANGE, CityLocationHelper.FIELD_ID + " = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    public void deletedAll() {
        // The rows are cleared through the helper's own method, then the helper is closed.
        helper.deletedAll(CityLocationHelper.T_HISTORY_CHANGE);
        helper.close();
    }

    public void closeHelper() {
        // The other methods close their database themselves; this closes the helper.
        helper.close();
    }
}
