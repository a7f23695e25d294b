/*
 * Manages one SQLite database per city, in a file named after the city with "_city_static"
 * appended. The file holds five tables: lines, stations, a table linking lines to stations, a
 * one-column md5 table and a find table. onCreate and onUpgrade both build the tables through
 * CreateIfNotExists, and an upgrade drops all five tables first, so raising VERSION discards every
 * stored row. getHelper hands out one shared static instance. It closes that instance and builds a
 * new one whenever a different city code is requested, and closeHelper clears it so the next call
 * starts fresh.
 */
package com.galbetra.PuTianTravel.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.interfaces.IValueNames;

/**
 * 创建用于query的关联数据库
 */
public class CityStaticHelper extends SQLiteOpenHelper implements IValueNames {
    public static final String DB_NAME = "city_static";
    public static final int VERSION = 1;

    public static final String T_LINE = "t_line";
    public static final String FIELD_ID = "id";
    public static final String FIELD_OPPOSITE = "opposite";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_DIRECTION = "direction";
    public static final String FIElD_FIRST_ID = "firstId";
    public static final String FIELD_LAST_ID = "lastId";
    public static final String FIELD_PINYIN = "pinyin";
    public static final String FIELD_LINE_SORT = "lineSort";
    public static final String FIElD_FIRST_TIME = "firstTime";
    public static final String FIELD_LAST_TIME = "lastTime";
    public static final String FIELD_TICKET = "ticket";
    public static final String FIELD_TYPE = "type";


    public static final String T_STATION = "t_station";
    public static final String FIELD_LAT = "lat";
    public static final String FIELD_LON = "lon";

    public static final String T_LINESTATION = "t_linestation";
    public static final String FIELD_STATION_NO = "stationNo";
    public static final String FIELD_LINE_ID = "lineId";
    public static final String FIELD_STATION_ID = "stationId";
    public static final String FIELD_MILEAGE = "mileage";

    public static final String T_MD5DATA = "t_md5data";
    public static final String FIELD_MD5 = "md5";

    public static final String T_FIND = "t_find";
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_ACTIVE = "active";
    public static final String FIELD_IMG = "img";
    public static final String FIELD_DOWN = "down";

    /**
     * Shared instance returned by getHelper; it is null before the first call and after
     * closeHelper.
     */
    public static CityStaticHelper helper = null;

    /**
     * The file name comes from the city name, so "putian" opens "putian_city_static". cityName is
     * recorded so getHelper can tell which city this instance serves.
     */
    public CityStaticHelper(Context context, String cityName) {
        super(context, cityName + "_city_static", null, VERSION);
        this.cityName = cityName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CreateIfNotExists(db);
    }

    /**
     * IF NOT EXISTS turns each create into a no-op for a table that is already there, so
     * CreateIfNotExists can run against an existing file without error.
     */
    String createTablePrefix = "CREATE TABLE IF NOT EXISTS ";


    public void CreateIfNotExists(SQLiteDatabase db) {
        // Under SQLite's affinity rules a declared type of "long" gets NUMERIC affinity and
        // varchar lengths are not enforced. "long primary key" is not a rowid alias, so line and
        // station ids must be supplied by whoever inserts the rows.
        String line = createTablePrefix + T_LINE + "(" + FIELD_ID + " long primary key , "
                + FIELD_OPPOSITE + " long , "
                + FIELD_NAME + " varchar(40),"
                + FIELD_DIRECTION + " integer, "
                + FIElD_FIRST_ID + " long, "
                + FIELD_LAST_ID + " long , "
                + FIELD_PINYIN + " varchar(20), "
                + FIELD_LINE_SORT + " integer,"
                + FIElD_FIRST_TIME + " varchar(10), "
                + FIELD_LAST_TIME + " varchar(10), "
                + FIELD_TICKET + " varchar(10), "
                + FIELD_TYPE + " varchar(10))";
        String station = createTablePrefix + T_STATION + "("
                + FIELD_ID + " long primary key ,"
                + FIELD_NAME + " varchar(40),"
                + FIELD_PINYIN + " varchar(20), "
                + FIELD_LAT + " varchar(20) ,"
                + FIELD_LON + " varchar(20)) ";

        // Each link row ties a lineId to a stationId, and stationNo gives the station's position
        // along that line; the link row's own id is assigned by SQLite.
        String linestation = createTablePrefix + T_LINESTATION + "("
                + FIELD_ID + " integer primary key autoincrement ,"
                + FIELD_LINE_ID + " long, "
                + FIELD_STATION_ID + " long,"
                + FIELD_STATION_NO + " integer, "
                + FIELD_MILEAGE + " varchar(20)) ";

        // This table has no key, so nothing stops several md5 rows from being stored.
        String md5data = createTablePrefix + T_MD5DATA + "("
                + FIELD_MD5 + " varchar(20))";

        String find = createTablePrefix + T_FIND + "("
                + FIELD_ID + " integer primary key,"
                + FIELD_TITLE + " varchar(20),"
                + FIELD_ACTIVE + " varchar(20),"
                + FIELD_IMG + " varchar(20),"
                + FIELD_DOWN + " varchar(20))";

        db.execSQL(line);
        db.execSQL(station);
        db.execSQL(linestation);
        db.execSQL(md5data);
        db.execSQL(find);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All five tables are dropped before onCreate rebuilds them, so an upgrade keeps none of
        // the old data.
        dropTable(T_LINE, db);
        dropTable(T_STATION, db);
        dropTable(T_LINESTATION, db);
        dropTable(T_MD5DATA, db);
        dropTable(T_FIND, db);

        onCreate(db);
    }

    /**
     * Removes every row but keeps the table. The name is concatenated straight into the SQL, so it
     * must be a real table name such as one of the T_ constants.
     */
    public void deletedAll(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "delete from " + tableName;
        db.execSQL(sql);
    }

    public void dropTable(String tableName, SQLiteDatabase db) {
        String sql = "DROP TABLE " + tableName;
        db.execSQL(sql);
    }

    public String cityName = "";

    /**
     * The passed context is replaced by the application context, so the helper does not hold on to
     * the caller's context. Example: the shared helper serves "putian" and the request is for
     * "xiamen", so the old one is closed and a new one opens "xiamen_city_static". A second
     * request for "putian" returns the same instance.
     */
    public static synchronized CityStaticHelper getHelper(Context context, String citycode) {
        context = MyApplication.getApp();
        if (helper == null) {
            helper = new CityStaticHelper(context, citycode);
        } else if (!helper.cityName.equals(citycode)) {
            helper.close();
            helper = new CityStaticHelper(context, citycode);
        }
        return helper;
    }

    /**
     * Any exception from close is printed and swallowed, and the reference is cleared either way,
     * so the next getHelper call builds a new instance.
     */
    public static void closeHelper() {
        try {
            if (helper != null)
                helper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper = null;
    }
}
