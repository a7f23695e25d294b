/*
 * Opens the SQLite database file "cache" at schema version 1 and defines column names for area
 * records, such as area code, name, coordinates, API path and bus contact details. onCreate and
 * onUpgrade run no statements, and deletedAll empties a table by name.
 */
package com.galbetra.PuTianTravel.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galbetra.PuTianTravel.interfaces.IValueNames;

public class CacheHelper extends SQLiteOpenHelper implements IValueNames {
    // 表名
    public static final String T_CACHE = "arealist";
    public static final String FIELD_API_AUTH = "apiauth";
    public static final String FIELD_APIPATH = "apipath";
    public static final String FIELD_BUS_DATA_SOURCE = "datasource";
    public static final String FIELD_BUS_TECH_SUPPORT = "techsupport";
    public static final String FIELD_BUS_TEL = "tel";
    public static final String FIELD_BUS_WEIBO = "weiboname";
    public static final String FIELD_BUS_WEIBO_URL = "weibourl";
    public static final String FIELD_CODE = "areacode";
    public static final String FIELD_LAT = "lat";
    public static final String FIELD_LON = "lon";
    public static final String FIELD_NAME = "areaname";
    public static final int VERSION = 1;

    public CacheHelper(Context context) {
        super(context, "cache", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The name is concatenated into the SQL as is, so pass a table constant; an unknown table
     * makes execSQL throw SQLException.
     */
    public void deletedAll(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + tableName);
    }
}
