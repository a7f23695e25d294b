/*
 * Per-city SQLite database named from the city code with "_location" appended, at schema version
 * 14. onCreate builds history tables for lines, POIs and change searches, collection tables for
 * POIs, changes and e-stop stations, and tables for notices, POI types and city background images.
 * The three history tables have their own create methods so onUpgrade can rebuild them without
 * touching the collections. Every statement is assembled by concatenating createTablePrefix and
 * the column constants.
 */
package com.galbetra.PuTianTravel.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galbetra.PuTianTravel.interfaces.IValueNames;

/*
       对应城市的数据库
 */
public class CityLocationHelper extends SQLiteOpenHelper implements IValueNames {
    // 表名
    public static final String T_LINE = "lines";
    public static final String T_STATION = "stations";
    public static final String T_RET = "table_ret";
    public static final String T_NOTICE = "table_notice";
    public static final String T_CITYBACKGROUD = "city_backgroud";//城市背景
    public static final String T_POI_TYPE = "city_poiTypeList";//POI类型
    //我的收藏

    /* poi收藏 */
    public static final String T_COLLECTION_POI = "poi_collection";
    /* 换乘收藏 */
    public static final String T_COLLECTION_CHANGE = "change_collection";
    /* 电子站牌收藏 */
    public static final String T_COLLECTION_ESTOP = "estop_collection";
    /*历史记录*/
    /* 公交线路历史 */
    public static final String T_HISTORY_LINE = "line_history";

    /* poi历史 */
    public static final String T_HISTORY_POI = "poi_history";


    /* 换乘历史  */
    public static final String T_HISTORY_CHANGE = "change_history";



    /* poi收藏字段 */
    public static final String FIELD_ID = "_id";
    public static final String FIELD_KEYWORD = "keyword";
    public static final String FIELD_LAT = "lat";
    public static final String FIELD_LON = "lon";
    public static final String FIELD_ABBR = "abbr";
    public static final String FIELD_TYPE = "type";
    /**
     * time is used by the notice table; the collections and histories record search_time instead.
     */
    public static final String FIELD_TIME = "time";

    /* 换乘收藏字段 */
    public static final String FIELD_STARTNAME = "startname";
    /**
     * start_id and end_id are integer columns, while change_id is stored as varchar(25).
     */
    public static final String FIELD_STARTID = "start_id";
    public static final String FIELD_STARTLAT = "startlat";
    public static final String FIELD_STARTLON = "startlon";
    public static final String FIELD_ENDNAME = "endname";
    public static final String FIELD_ENDID = "end_id";
    public static final String FIELD_ENDLAT = "endlat";
    public static final String FIELD_ENDLON = "endlon";
    public static final String FIELD_CHANGENAME = "change_name";
    public static final String FIELD_CHANGEID = "change_id";
    /* 公交线路收藏字段*/
    /* 线路名 */
    public static final String FIELD_LINENAME = "line_name";
    /* 本站名称 */
    public static final String FIELD_STATIONNAME = "station_name";
    public static final String FIELD_STATIONTYPE = "station_type";
    /* 本站ID */
    public static final String FIELD_STATIONID = "station_id";
    public static final String FIELD_POS = "search_pos";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_LINEID = "line_id";
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_CONTENT = "content";
    public static final String FIELD_CATEGORY = "category";
    public static final String FIELD_URL = "url";
    public static final String FIELD_ISSELF = "isself";
    public static final String FIELD_SEARCHTIME = "search_time";
    public static final String FIELD_TO_NAME = "to_name";
    public static final String FIELD_FROM_NAME = "from_name";
    public static final String FIELD_FROM_POS = "from_pos";
    public static final String FIELD_FROM_TYPE = "from_type";
    public static final String FIELD_TO_POS = "to_pos";
    public static final String FIELD_TO_TYPE = "to_type";

    /**
     * The background table keeps both the download URL and the image bytes in the bitmap BLOB,
     * with start and end times as text.
     */
    public static final String FIELD_DOWN_IMG_URL = "downloadImg_url";
    public static final String FIELD_BITMAP = "bitmap";
    public static final String FIELD_STARTTIME = "start_time";
    public static final String FIELD_ENDTIME = "end_time";
    @Deprecated
    public static final String FIELD_LAST_TIME = "last_time";

    public static final String FIELD_IS_DEFAULT = "isDefault";
    /**
     * The column is spelled contACT; SQLite column names are case-insensitive, so queries may use
     * any case.
     */
    public static final String FIELD_CONTACT="contACT";

    public static final int TYPE_LOCATION = 17;
    public static final int TYPE_STATION = 18;
    public static final int TYPE_MAP = 19;

    /**
     * onUpgrade acts only when the new version is exactly 14; raising this further runs no
     * statements on existing files.
     */
    public static final int VERSION = 14;

    public CityLocationHelper(Context context, String cityCode) {
        // For a city code "abc" the file is "abc_location", so each city gets its own database and
        // its own stored version.
        super(context, cityCode + "_location", null, VERSION);
    }

    /**
     * create table if not exists
     */
    String createTablePrefix = "CREATE TABLE IF NOT EXISTS ";

    /**
     * SQLiteOpenHelper calls this on the first open of a new file, after the constructor has set
     * createTablePrefix, so the prefix is ready; every statement is IF NOT EXISTS.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // No foreign keys link these tables, so the creation order carries no data dependency.
        createLineHistoryTable(db);
        createPoiHistoryTable(db);
        /* 创建收藏表 */
        db.execSQL(createTablePrefix
                + T_COLLECTION_POI
                + "(" + FIELD_ID
                + " integer primary key autoincrement," + FIELD_KEYWORD
                + " varchar(40), " + FIELD_TYPE + " varchar(40), "
                + FIELD_LAT + " varchar(25), " + FIELD_LON + " varchar(25), "
                + FIELD_SEARCHTIME + " varchar(25)"
                + ");");

        // A change collection records both ends as a name, an integer id and text coordinates,
        // plus the change name and id.
        db.execSQL(createTablePrefix
                + T_COLLECTION_CHANGE
                + "(" + FIELD_ID
                + " integer primary key autoincrement," + FIELD_STARTNAME
                + " varchar(40), " + FIELD_STARTID + " integer, "
                + FIELD_STARTLAT + " varchar(25), " + FIELD_STARTLON
                + " varchar(25),"
                + FIELD_ENDNAME + " varchar(40), " + FIELD_ENDID + " integer, "
                + FIELD_ENDLAT + " varchar(25), " + FIELD_ENDLON
                + " varchar(25), "
                + FIELD_TYPE + " varchar(40), " + FIELD_SEARCHTIME
                + " varchar(25),"
                + FIELD_CHANGENAME + " varchar(25),"
                + FIELD_CHANGEID + " varchar(25)"
                + ");");

        // E-stop collections tie an integer line id to an integer station id along with both
        // names.
        db.execSQL(createTablePrefix
                + T_COLLECTION_ESTOP
                + "(" + FIELD_ID
                + " integer primary key autoincrement, " + FIELD_LINEID
                + " integer, " + FIELD_LINENAME + " varchar(40), "
                + FIELD_STATIONID + " integer, " + FIELD_STATIONNAME
                + " varchar(40), "
                + FIELD_TYPE + " varchar(40), "
                + FIELD_SEARCHTIME + " varchar(25)"
                + ");");
        // The id is integer primary key without autoincrement, so it aliases the rowid and an
        // explicit id can be inserted; contACT is an integer.
        db.execSQL(createTablePrefix
                + T_NOTICE
                + "(" + FIELD_ID + " integer primary key,"
                + FIELD_CONTACT+" integer,"
                + FIELD_TITLE + " varchar(10),"
                + FIELD_CONTENT + " varchar(100),"
                + FIELD_TIME + " varchar(25),"
                + FIELD_CATEGORY + " varchar(25)"
                + ");");
        // POI types hold a type text, a name, a URL and the image bytes in bitmap; SQLite does not
        // enforce the varchar lengths.
        db.execSQL(createTablePrefix + T_POI_TYPE
                + "(" + FIELD_ID + " integer primary key autoincrement,"
                + FIELD_TYPE + " varchar(10),"
                + FIELD_NAME + " varchar(100),"
                + FIELD_URL + " varchar(25),"
                + FIELD_BITMAP + " BLOB"
                + ");");
        // start and end times are text and isDefault is an integer column.
        db.execSQL(createTablePrefix + T_CITYBACKGROUD
                + "(" + FIELD_ID + " integer primary key autoincrement,"
                + FIELD_STARTTIME + " varchar(40), "
                + FIELD_ENDTIME + " varchar(40), "
                + FIELD_DOWN_IMG_URL + " varchar(40), "
                + FIELD_BITMAP + " BLOB, "
                + FIELD_TYPE + " varchar(40), "
                + FIELD_IS_DEFAULT + " integer"
                + ");");

        createChangeHistoryTable(db);
    }

    /**
     * POI history stores keyword, integer station id, search time, abbr, an integer type and
     * coordinates as text.
     */
    private void createPoiHistoryTable(SQLiteDatabase db) {
        /* poi历史 */
        db.execSQL(createTablePrefix
                + T_HISTORY_POI
                + "(" + FIELD_ID
                + " integer primary key autoincrement," + FIELD_KEYWORD
                + " varchar(40), " + FIELD_STATIONID + " integer , " + FIELD_SEARCHTIME + " varchar(25)," + FIELD_ABBR
                + " varchar(25)," + FIELD_TYPE + " integer ,"
                + FIELD_LAT + " varchar(20), " + FIELD_LON + " varchar(20)"
                + ");");
    }

    /**
     * Line history keeps keyword, integer line id, search time, integer type and name; its type is
     * integer while the collection tables declare type as varchar.
     */
    private void createLineHistoryTable(SQLiteDatabase db) {
        db.execSQL(createTablePrefix
                + T_HISTORY_LINE
                + "(" + FIELD_ID
                + " integer primary key autoincrement," + FIELD_KEYWORD
                + " varchar(40), " + FIELD_LINEID + " integer , " + FIELD_SEARCHTIME + " varchar(25),"
                + FIELD_TYPE + " integer, " + FIELD_NAME + " varchar(20)" + ")");
    }

    /**
     * Both ends of a change search are stored as name, position text and type text; unlike the
     * other two history tables it has no keyword column.
     */
    private void createChangeHistoryTable(SQLiteDatabase db) {
        db.execSQL(createTablePrefix
                + T_HISTORY_CHANGE
                + "(" + FIELD_ID
                + " integer primary key autoincrement," + FIELD_FROM_NAME/*起点名称*/
                + " varchar(20)," + FIELD_FROM_POS/*起点位置*/
                + " varchar(40)," + FIELD_FROM_TYPE/*起点类型*/
                + " varchar(20)," + FIELD_TO_NAME/*终点名称*/
                + " varchar(20),"
                + FIELD_TO_POS/*终点位置*/
                + " varchar(20),"
                + FIELD_TO_TYPE/*终点类型*/
                + " varchar(20), "
                + FIELD_SEARCHTIME/*搜索时间*/
                + " varchar(20)" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade landing on 14 drops line_history and poi_history, losing their rows, and
        // recreates them; change_history is created only if absent, so an existing one keeps its
        // rows and columns, and the collection, notice, POI type and background tables are
        // untouched.
        if (oldVersion < 14 && newVersion == 14) {
            // A plain DROP TABLE throws if the table is absent, which aborts the upgrade
            // transaction and leaves the stored version unchanged.
            db.execSQL("drop table line_history");
            db.execSQL("drop table poi_history");
            createLineHistoryTable(db);
            createChangeHistoryTable(db);
            createPoiHistoryTable(db);
        }
    }

    /**
     * Removes all rows but keeps the table; the name is spliced into the SQL, so pass one of the
     * T_ constants.
     */
    public void deletedAll(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + tableName);
    }
}
