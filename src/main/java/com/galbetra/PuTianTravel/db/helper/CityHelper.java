/*
 * Main city database: the file "citys" at schema version 4 with four tables for the city list, the
 * current city with its API and bus-operator details, per-city info, and offline map download
 * state. CreateIfNotExists builds all four and is shared by onCreate and onUpgrade, so a table
 * that already exists is left as it is. deletedAll and dropTable act on a table by name.
 */
package com.galbetra.PuTianTravel.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galbetra.PuTianTravel.interfaces.IValueNames;

/**
 * 主数据库
 */
public class CityHelper extends SQLiteOpenHelper implements IValueNames {
    // 表名
    public static final String T_CITYLIST = "citys";
    // 表名
    public static final String T_CURCITY = "city";

    public static final String T_CITYINFO = "city_info";
    public static final String T_CITYMAPOFFLINE = "city_mapoffline";

    // 表字段
    public static final String FIELD_ID = "_id";
    public static final String FIELD_CODE = "code";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_PROVICE = "provice";
    public static final String FIELD_API_AUTH = "api_auth";
    public static final String FIELD_API_URL = "api_url";
    public static final String FIELD_LAT = "lat";
    public static final String FIELD_LON = "lon";

    /**
     * Total and downloaded sizes are stored as double in the offline map table, while progress and
     * download state are integers.
     */
    public static final String FIELD_TOTAL_SIZE = "total_size";
    public static final String FIELD_PROGRESS = "progress";// 下载进度
    public static final String FIELD_DOWN_STATE = "down_state";
    public static final String FIELD_DOWN_SIZE = "down_size";
    public static final String FIELD_UPDATE = "map_update";

    // 是否热门城市
    public static final String FIELD_HOT = "hot";

    /**
     * 城市站点bus数据的状态
     */
    public static final String FIELD_STATUS = "status";
    public static final String FIELD_BUS_DATA_SOURCE = "data_source";
    public static final String FIELD_URL = "url";
    public static final String FIELD_OFFER_LEVEL = "offer_level";
    public static final String FIELD_API_ACCESS_LEVEL = "access_level";
    //存放静态数据MD5校验的字段
    public static final String FIELD_STATICDATA_MD5 = "static_data_md5";

    public static final String FIELD_BUS_TECH_SUPPORT = "tech_support";
    public static final String FIELD_BUS_TEL = "tel";
    public static final String FIELD_BUS_WEIBO = "weibo";
    public static final String FIELD_BUS_WEIBO_URL = "weibo_url";

    /**
     * Raising this triggers onUpgrade on existing files, but its rebuild branch runs only when the
     * new version is exactly 4.
     */
    public static final int VERSION = 4;

    /**
     * Every instance opens the same "citys" file; the name argument is not passed on to the
     * superclass.
     */
    public CityHelper(Context context, String name) {

        super(context, "citys", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Delegates so the upgrade path can reuse the same table definitions.
        CreateIfNotExists(db);
    }

    /**
     * Each statement uses IF NOT EXISTS, so calling this on a file that already has some tables
     * creates only the missing ones and keeps existing rows and columns.
     */
    public void CreateIfNotExists(SQLiteDatabase db) {
        // City list: status is text here, while hot and offer_level are integers.
        db.execSQL(new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS ").append(T_CITYLIST)
                .append("(")
                .append(FIELD_ID).append(" integer primary key autoincrement,")
                .append(FIELD_CODE).append(" varchar(40), ")
                .append(FIELD_NAME).append(" varchar(40), ")
                .append(FIELD_PROVICE).append(" varchar(40), ")
                .append(FIELD_STATUS).append(" varchar(25),")
                .append(FIELD_BUS_DATA_SOURCE).append(" varchar(40), ")
                .append(FIELD_URL).append(" TEXT, ")
                .append(FIELD_HOT).append(" integer, ")
                .append(FIELD_OFFER_LEVEL).append(" integer")
                .append(");").toString());

        // Current city: status is an integer here, unlike in the city list, and the API address,
        // authorization and access level sit beside the bus-operator contact columns and the
        // static data MD5.
        db.execSQL(new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS ").append(T_CURCITY)
                .append("(")
                .append(FIELD_ID).append(" integer primary key autoincrement,")
                .append(FIELD_CODE).append(" varchar(40), ")
                .append(FIELD_NAME).append(" varchar(40), ")
                .append(FIELD_LAT).append(" varchar(40), ")
                .append(FIELD_LON).append(" varchar(40), ")
                .append(FIELD_STATUS).append(" integer,")
                .append(FIELD_OFFER_LEVEL).append(" integer, ")
                .append(FIELD_STATICDATA_MD5).append(" varchar(40), ")
                .append(FIELD_API_URL).append(" varchar(40), ")
                .append(FIELD_API_AUTH).append(" varchar(40), ")
                .append(FIELD_API_ACCESS_LEVEL).append(" integer, ")
                .append(FIELD_BUS_DATA_SOURCE).append(" varchar(40), ")
                .append(FIELD_BUS_TECH_SUPPORT).append(" varchar(40), ")
                .append(FIELD_BUS_TEL).append(" varchar(40), ")
                .append(FIELD_BUS_WEIBO).append(" varchar(40), ")
                .append(FIELD_BUS_WEIBO_URL).append(" varchar(40), ")
                .append(FIELD_URL).append(" TEXT")
                .append(");").toString());

        // City info keeps only the code and the bus-operator contact columns.
        db.execSQL(new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS ").append(T_CITYINFO)
                .append("(")
                .append(FIELD_ID).append(" integer primary key autoincrement,")
                .append(FIELD_CODE).append(" varchar(40), ")
                .append(FIELD_BUS_DATA_SOURCE).append(" varchar(40), ")
                .append(FIELD_BUS_TECH_SUPPORT).append(" varchar(40), ")
                .append(FIELD_BUS_TEL).append(" varchar(40), ")
                .append(FIELD_BUS_WEIBO).append(" varchar(40), ")
                .append(FIELD_BUS_WEIBO_URL).append(" varchar(40)")
                .append(");").toString());

        // Offline map table: both sizes are doubles, progress and down_state are integers, and
        // map_update is text.
        db.execSQL(new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS ").append(T_CITYMAPOFFLINE)
                .append("(")
                .append(FIELD_ID).append(" integer primary key autoincrement,")
                .append(FIELD_CODE).append(" varchar(40), ")
                .append(FIELD_NAME).append(" varchar(40), ")
                .append(FIELD_PROVICE).append(" varchar(25), ")
                .append(FIELD_TOTAL_SIZE).append(" double, ")
                .append(FIELD_DOWN_SIZE).append(" double, ")
                .append(FIELD_PROGRESS).append(" integer, ")
                .append(FIELD_DOWN_STATE).append(" integer, ")
                .append(FIELD_UPDATE).append(" varchar(40)")
                .append(");").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade landing exactly on 4 acts: going from 2 or 3 to 4 drops the city list
        // and recreates it empty with the current columns, while the other three tables keep their
        // rows because CreateIfNotExists skips them.
        if (oldVersion < 4 && newVersion == 4) {
            dropTable(T_CITYLIST, db);
            CreateIfNotExists(db);
        }
    }

    /**
     * Removes every row but keeps the table; the name is inserted into the SQL text as is.
     */
    public void deletedAll(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + tableName);
    }

    public void dropTable(String tableName, SQLiteDatabase db) {
        // No IF EXISTS, so dropping an absent table throws SQLException, which aborts the upgrade
        // transaction and leaves the stored version unchanged.
        db.execSQL("DROP TABLE " + tableName);
    }
}
