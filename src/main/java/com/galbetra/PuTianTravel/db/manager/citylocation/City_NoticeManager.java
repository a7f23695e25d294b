/*
 * Keeps the city's notices in the location database. insert adds newly fetched notices as unread
 * without touching stored ones, selectNotice pages through them by descending id, updateMessRead
 * writes a changed read mark back, and isNotRead tells whether any row is still unread. Each
 * method opens the helper's database and closes it before returning, so no connection is kept
 * between calls.
 */
package com.galbetra.PuTianTravel.db.manager.citylocation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galbetra.PuTianTravel.db.helper.CityLocationHelper;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.galbetra.NoticeList;

import java.util.ArrayList;
import java.util.List;

/**
 * The current city's notices (table_notice in "<code>_location"), newest (highest id) first.
 * category is the read mark, as the notice screen uses it: "0" unread, "1" read.
 */
public class City_NoticeManager {

    /**
     * Built for the city code read once in the constructor, so after a city switch a new manager
     * is needed to reach the other city's table.
     */
    private CityLocationHelper helper;

    public City_NoticeManager(Context context) {
        helper = new CityLocationHelper(context, SharedPreUtil.getStringValue(context, "current_cityCode", "putian"));
    }

    /** Stores the notices not stored yet, as unread; stored ones keep their read mark. */
    public void insert(List<NoticeList> notices) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The batch is one transaction: if any insert throws, endTransaction runs without
        // setTransactionSuccessful and every row of the batch is rolled back.
        db.beginTransaction();
        try {
            for (NoticeList notice : notices) {
                ContentValues values = new ContentValues();
                values.put(CityLocationHelper.FIELD_ID, notice.id);
                values.put(CityLocationHelper.FIELD_TITLE, notice.title);
                values.put(CityLocationHelper.FIELD_CONTENT, notice.content);
                values.put(CityLocationHelper.FIELD_TIME, notice.recordtime);
                // Every new row starts unread; a notice already stored keeps its mark because its
                // insert is ignored.
                values.put(CityLocationHelper.FIELD_CATEGORY, "0");
                // CONFLICT_IGNORE skips the whole row when the id exists, so a changed title or
                // content for a stored notice is not written either.
                db.insertWithOnConflict(CityLocationHelper.T_NOTICE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /** count notices from position start, newest first. */
    public List<NoticeList> selectNotice(int start, int count) {
        List<NoticeList> result = new ArrayList<NoticeList>();
        SQLiteDatabase db = helper.getWritableDatabase();
        // Paging example: start 20 and count 10 return the 21st to 30th newest notices.
        Cursor cursor = db.rawQuery("select " + CityLocationHelper.FIELD_ID + ", " + CityLocationHelper.FIELD_TITLE + ", "
                + CityLocationHelper.FIELD_CONTENT + ", " + CityLocationHelper.FIELD_TIME + ", " + CityLocationHelper.FIELD_CATEGORY
                + " from " + CityLocationHelper.T_NOTICE + " order by " + CityLocationHelper.FIELD_ID + " desc limit ? offset ?",
                new String[]{String.valueOf(count), String.valueOf(start)});
        while (cursor.moveToNext()) {
            NoticeList notice = new NoticeList();
            notice.id = cursor.getInt(0);
            notice.title = cursor.getString(1);
            notice.content = cursor.getString(2);
            notice.recordtime = cursor.getString(3);
            notice.category = cursor.getString(4);
            result.add(notice);
        }
        cursor.close();
        db.close();
        return result;
    }

    /** Saves the notice's read mark (its category). */
    public void updateMessRead(NoticeList notice) {
        ContentValues values = new ContentValues();
        values.put(CityLocationHelper.FIELD_CATEGORY, notice.category);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.update(CityLocationHelper.T_NOTICE, values, CityLocationHelper.FIELD_ID + " = ?",
                new String[]{String.valueOf(notice.id)});
        db.close();
    }

    /** Whether any stored notice is unread. */
    public boolean isNotRead() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // A null category counts as unread; the explicit "is null" is needed because "!= '1'" is
        // null, not true, for a null value.
        Cursor cursor = db.rawQuery("select count(*) from " + CityLocationHelper.T_NOTICE + " where "
                + CityLocationHelper.FIELD_CATEGORY + " is null or " + CityLocationHelper.FIELD_CATEGORY + " != '1'", null);
        // count(*) always yields one row; moveToFirst only guards against an empty cursor.
        boolean unread = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        db.close();
        return unread;
    }
}
