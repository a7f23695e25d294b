/*
 * Keeps a per-city SQLite database whose file name is the cityName argument, holding bus line and
 * station rows at schema version 10. The two tables are created on the first open of a new file,
 * and deletedAll empties either one by name.
 */
package com.galbetra.PuTianTravel.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galbetra.PuTianTravel.interfaces.IValueNames;

/**
 * 城汐公交详情本地缓存数据库
 */
public class CityBusDetailHelper extends SQLiteOpenHelper implements IValueNames {

    // 表名
    public static final String T_LINE = "lines";
    public static final String T_STATION = "stations";

    public static final String FIELD_ID = "id";
    public static final String FIELD_NUM = "num";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_CATE = "cate";//线路类型
    public static final String FIELD_SORT = "sort";

    public static final String FIELD_PY = "py";

    /**
     * onUpgrade runs nothing, so raising this number alters no existing tables; only new files get
     * the current schema.
     */
    public static final int VERSION = 10;
    public CityBusDetailHelper(Context context,String cityName) {
        super(context, cityName, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run on a file that already has the table; SQLite does not
        // enforce the varchar lengths. Lines carry an integer sort column, stations have none.
        db.execSQL(new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS ").append(T_LINE)
                .append("(")
                .append(FIELD_ID).append(" integer primary key autoincrement,")
                //使用varchar string类型,可变长字符串类型,并且限制长度
                .append(FIELD_CATE).append(" varchar(40), ")
                .append(FIELD_NAME).append(" varchar(40), ")
                .append(FIELD_PY).append(" varchar(40), ")
                .append(FIELD_SORT).append(" integer ")
                .append(");")
                .toString());
        //站台表
        db.execSQL(new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS ").append(T_STATION)
                .append("(")
                .append(FIELD_ID).append(" integer primary key autoincrement,")
                //使用varchar string类型,可变长字符串类型,并且限制长度
                .append(FIELD_CATE).append(" varchar(40), ")
                .append(FIELD_NAME).append(" varchar(40), ")
                .append(FIELD_PY).append(" varchar(40)")
                .append(");")
                .toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Deletes rows but keeps the table and its autoincrement counter, so new ids continue after
     * the old ones; the table name goes into the SQL unescaped.
     */
    public void deletedAll(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + tableName);
    }
}
