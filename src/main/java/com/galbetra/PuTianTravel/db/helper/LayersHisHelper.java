/*
 * Wraps a private "layers.db" database with one history table of named coordinates and turns its
 * rows into LayersBean arrays. open must be called before any insert, query, update or delete,
 * because those all use the database field, which is null until then. close releases it and clears
 * the field. Both queries go through cursorToBeans, which returns null rather than an empty array
 * when no row matches.
 */
package com.galbetra.PuTianTravel.db.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;
import java.util.List;

public class LayersHisHelper {
    public static final String KEY_ID = "_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_LAT = "lat";
    public static final String KEY_LON = "lon";

    private SQLiteDatabase database;
    private DbOpenHelper dbHelper;
    private final Context context;

    public LayersHisHelper(Context context) {
        this.context = context;
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * Builds a new open helper on each call. If a writable database cannot be had, it falls back
     * to a read-only one, and writes through that would then fail.
     */
    public void open() throws SQLiteException {
        dbHelper = new DbOpenHelper(context, "layers.db", null, 1);
        try {
            database = dbHelper.getWritableDatabase();

        } catch (SQLiteException ex) {

            database = dbHelper.getReadableDatabase();
        }
    }

    /**
     * The bean's ID is not written, because _id is autoincremented. The result is the new row id,
     * or -1 when the insert fails, for example when name is null, since the column is declared not
     * null.
     */
    public long insert(LayersBean layersBean) {

        ContentValues cv = new ContentValues();
        cv.put(KEY_NAME, layersBean.name);
        cv.put(KEY_LAT, layersBean.lat);
        cv.put(KEY_LON, layersBean.lon);
        return database.insert("history", null, cv);

    }

    public LayersBean[] queryAllData() {
        Cursor result = database.query("history", new String[]{
                KEY_ID, KEY_NAME, KEY_LAT, KEY_LON}, null, null, null,
                null, null);
        return cursorToBeans(result);
    }

    /**
     * The id is concatenated as a number. Because _id is the primary key, the result holds at most
     * one bean, or is null when there is no such row.
     */
    public LayersBean[] queryOneData(long _id) {

        Cursor result = database.query("history", new String[]{
                        KEY_ID, KEY_NAME, KEY_LAT, KEY_LON}, KEY_ID + "=" + _id,
                null, null, null, null);

        return cursorToBeans(result);
    }

    /**
     * Loads every row and compares names exactly and case-sensitively. name must not be null,
     * because it is the receiver of equals.
     */
    public boolean containsName(String name) {

        LayersBean[] layersBeans = queryAllData();

        if (layersBeans != null) {
            List<LayersBean> beans = Arrays.asList(layersBeans);
            for (LayersBean layersBean : beans) {
                if (name.equals(layersBean.name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Column 0 is _id because both queries list KEY_ID first; the other columns are looked up by
     * name. The loop steps the cursor resultCounts times, and the cursor is closed on both return
     * paths.
     */
    private LayersBean[] cursorToBeans(Cursor cursor) {

        LayersBean[] layersBeans;
        int resultCounts = cursor.getCount();
        if (resultCounts == 0 || !cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        layersBeans = new LayersBean[resultCounts];
        for (int i = 0; i < resultCounts; i++) {

            layersBeans[i] = new LayersBean();
            layersBeans[i].ID = cursor.getInt(0);
            layersBeans[i].name = cursor.getString(cursor
                    .getColumnIndex(KEY_NAME));
            layersBeans[i].lat = cursor.getDouble(cursor
                    .getColumnIndex(KEY_LAT));
            layersBeans[i].lon = cursor.getDouble(cursor
                    .getColumnIndex(KEY_LON));
            cursor.moveToNext();
        }
        cursor.close();
        return layersBeans;
    }

    /**
     * Returns the number of rows removed.
     */
    public long deleteAllData() {
        return database.delete("history", null, null);
    }

    public long deleteOneData(long _id) {
        return database.delete("history", KEY_ID + "=" + _id, null);
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has that id.
     */
    public long updateOneData(long _id, LayersBean layersBean) {
        ContentValues args = new ContentValues();
        args.put(KEY_NAME, layersBean.name);
        args.put(KEY_LAT, layersBean.lat);
        args.put(KEY_LON, layersBean.lon);
        return database.update("history", args, KEY_ID + "=" + _id, null);
    }

    /**
     * Creates the history table at version 1; an upgrade drops it, losing all saved entries.
     */
    static class DbOpenHelper extends SQLiteOpenHelper {

        public DbOpenHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table history (_id integer primary key autoincrement, "
                    + "name text not null, "
                    + "lat double,"
                    + "lon double);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS history");
            onCreate(db);
        }
    }
}
