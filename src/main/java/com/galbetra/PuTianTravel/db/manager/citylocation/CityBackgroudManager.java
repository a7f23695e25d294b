package com.galbetra.PuTianTravel.db.manager.citylocation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galbetra.PuTianTravel.db.helper.CityLocationHelper;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.galbetra.ScreenBackGrounp;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start screen images of a city (city_backgroud in "<code>_location"), by type
 * ("backgroud", "logo", "ad"). A row's _id is the image's id on the server.
 */
public class CityBackgroudManager {

    private CityLocationHelper helper;

    /** For the current city. */
    public CityBackgroudManager(Context context) {
        this(context, SharedPreUtil.getStringValue(context, "current_cityCode", "putian"));
    }

    public CityBackgroudManager(Context context, String cityCode) {
        helper = new CityLocationHelper(context, cityCode);
    }

    /** The stored images of that type, in id order (url and time; no bitmap). */
    public List<ScreenBackGrounp> getAllBackGroud(String type) {
        List<ScreenBackGrounp> result = new ArrayList<ScreenBackGrounp>();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select " + CityLocationHelper.FIELD_ID + ", " + CityLocationHelper.FIELD_DOWN_IMG_URL
                + ", " + CityLocationHelper.FIELD_STARTTIME + " from " + CityLocationHelper.T_CITYBACKGROUD
                + " where " + CityLocationHelper.FIELD_TYPE + " = ? order by " + CityLocationHelper.FIELD_ID, new String[]{type});
        while (cursor.moveToNext()) {
            ScreenBackGrounp item = new ScreenBackGrounp();
            item.id = cursor.getInt(0);
            item.url = cursor.getString(1);
            item.time = cursor.getString(2);
            result.add(item);
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Makes these the images of that type (their bitmaps come later through updateImg). An
     * image takes the row of its id, so ids must differ across types.
     */
    public void insert(List<ScreenBackGrounp> items, String type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(CityLocationHelper.T_CITYBACKGROUD, CityLocationHelper.FIELD_TYPE + " = ?", new String[]{type});
            for (ScreenBackGrounp item : items) {
                ContentValues values = new ContentValues();
                values.put(CityLocationHelper.FIELD_ID, item.id);
                values.put(CityLocationHelper.FIELD_STARTTIME, item.time);
                values.put(CityLocationHelper.FIELD_DOWN_IMG_URL, item.url);
                values.put(CityLocationHelper.FIELD_TYPE, type);
                values.put(CityLocationHelper.FIELD_IS_DEFAULT, 0);
                db.insertWithOnConflict(CityLocationHelper.T_CITYBACKGROUD, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /** The downloaded image of the image with that id, or null while it has none. */
    public Bitmap getImg(int id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select " + CityLocationHelper.FIELD_BITMAP + " from " + CityLocationHelper.T_CITYBACKGROUD
                + " where " + CityLocationHelper.FIELD_ID + " = ?", new String[]{String.valueOf(id)});
        byte[] png = cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getBlob(0) : null;
        cursor.close();
        db.close();
        return png == null ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /** Stores the downloaded image (as PNG) of the image with that id. */
    public void updateImg(int id, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        ContentValues values = new ContentValues();
        values.put(CityLocationHelper.FIELD_BITMAP, out.toByteArray());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.update(CityLocationHelper.T_CITYBACKGROUD, values, CityLocationHelper.FIELD_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.close();
    }
}
