/*
 * Stores and reads data-source and contact details (tech support, phone, weibo) in the city_info
 * table. The table lives in the CityHelper database of the city code saved under
 * "current_cityCode", with "putian" as the default. Each row carries a code column, and
 * getCityInfo filters on it.
 */
package com.galbetra.PuTianTravel.db.manager.city;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galbetra.PuTianTravel.db.helper.CityHelper;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.galbetra.CityInfo;

import java.util.ArrayList;
import java.util.List;

public class CityInfoManager implements IValueNames {
    private CityHelper helper;
    private String tableName;

    /**
     * The city is fixed when the object is built, so a later change to the saved city code is not
     * seen by this instance.
     */
    public CityInfoManager(Context context) {
        String code = SharedPreUtil.getStringValue(context, "current_cityCode", "putian");

        helper = new CityHelper(context, code);
        tableName = "city_info";
    }

    /**
     * Appends a row without removing anything, so calling this twice for the same code leaves two
     * rows.
     */
    public void insert(String code, CityInfo info) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("data_source", info.data_source);
        values.put("tech_support", info.tech_support);
        values.put("tel", info.tel);
        values.put("weibo", info.weibo);
        values.put("weibo_url", info.weibo_url);
        db.insert(tableName, null, values);
    }

    /**
     * Clears the whole table, rows of every code, and then inserts each entry under the one code
     * given. An empty list leaves the table empty.
     */
    public void insetAll(List<CityInfo> list, String code) {
        deletedAll();
        SQLiteDatabase db = helper.getWritableDatabase();
        for (CityInfo cityInfo : list) {
            ContentValues values = new ContentValues();
            values.put("code", code);
            values.put("data_source", cityInfo.data_source);
            values.put("tech_support", cityInfo.tech_support);
            values.put("tel", cityInfo.tel);
            values.put("weibo", cityInfo.weibo);
            values.put("weibo_url", cityInfo.weibo_url);
            db.insert(tableName, null, values);
        }
    }

    public void deletedAll() {
        helper.deletedAll(tableName);
    }

    /**
     * Values are read from columns 2 to 6 by position, after the columns that come before them, so
     * this depends on the table's column order. The code is bound as an argument, and no match
     * gives an empty list.
     */
    public List<CityInfo> getCityInfo(String code) {
        Cursor cursor = null;
        List<CityInfo> list = new ArrayList<CityInfo>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select * from " + tableName + "  where code=?";
        try {
            cursor = db.rawQuery(sql, new String[]{String.valueOf(code)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    CityInfo info = new CityInfo();
                    info.data_source = cursor.getString(2);
                    info.tech_support = cursor.getString(3);
                    info.tel = cursor.getString(4);
                    info.weibo = cursor.getString(5);
                    info.weibo_url = cursor.getString(6);
                    list.add(info);
                } while (cursor.moveToNext());
            }
            // On the success path the database is closed after reading; on failure the rows read
            // so far are returned.
            cursor.close();
            db.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            e.printStackTrace();
        }
        return list;
    }
}
