/*
 * Keeps the find-page entries for the current city in that city's static database. updataFind
 * replaces the whole t_find table with the FindDetail rows of the given groups in a single
 * transaction. selectAll reads them back in id order. The city code is read from shared
 * preferences once, in the constructor, with "putian" as the default, so a manager created before
 * a city change keeps using the earlier city's database.
 */
package com.galbetra.PuTianTravel.db.manager.citybus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galbetra.PuTianTravel.db.helper.CityStaticHelper;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.galbetra.Find;
import com.galbetra.app.bus.model.galbetra.FindDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The current city's "find" entries (t_find in "<code>_city_static"), shown on the find page.
 */
public class StaticFindManager {

    private Context context;
    private String cityCode;

    public StaticFindManager(Context context) {
        this.context = context;
        cityCode = SharedPreUtil.getStringValue(context, "current_cityCode", "putian");
    }

    private SQLiteDatabase getDb() {
        // The helper is looked up on every call; reads use the writable handle too.
        return CityStaticHelper.getHelper(context, cityCode).getWritableDatabase();
    }

    /**
     * Replaces the stored entries with those of every group. False when the write failed; then
     * nothing is changed.
     */
    public boolean updataFind(List<Find> finds) {
        SQLiteDatabase db = getDb();
        // The delete and all inserts share one transaction. endTransaction without
        // setTransactionSuccessful rolls everything back, so an exception leaves the old entries
        // in place.
        db.beginTransaction();
        try {
            db.delete(CityStaticHelper.T_FIND, null, null);
            for (Find find : finds) {
                // Groups without a detail list are skipped instead of failing the update.
                if (find.list == null) {
                    continue;
                }
                for (FindDetail detail : find.list) {
                    ContentValues values = new ContentValues();
                    values.put(CityStaticHelper.FIELD_ID, detail.id);
                    values.put(CityStaticHelper.FIELD_TITLE, detail.title);
                    values.put(CityStaticHelper.FIELD_ACTIVE, detail.active);
                    values.put(CityStaticHelper.FIELD_IMG, detail.img);
                    values.put(CityStaticHelper.FIELD_DOWN, detail.down);
                    // A detail that conflicts with a row already written replaces it instead of
                    // aborting the whole update.
                    db.insertWithOnConflict(CityStaticHelper.T_FIND, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /** The stored entries in id order. */
    public List<FindDetail> selectAll() {
        List<FindDetail> result = new ArrayList<FindDetail>();
        Cursor cursor = getDb().rawQuery("select " + CityStaticHelper.FIELD_ID + ", " + CityStaticHelper.FIELD_TITLE + ", "
                + CityStaticHelper.FIELD_ACTIVE + ", " + CityStaticHelper.FIELD_IMG + ", " + CityStaticHelper.FIELD_DOWN
                + " from " + CityStaticHelper.T_FIND + " order by " + CityStaticHelper.FIELD_ID, null);
        // The column indexes follow the order of the select list above.
        while (cursor.moveToNext()) {
            FindDetail detail = new FindDetail();
            detail.id = cursor.getInt(0);
            detail.title = cursor.getString(1);
            detail.active = cursor.getString(2);
            detail.img = cursor.getString(3);
            detail.down = cursor.getString(4);
            result.add(detail);
        }
        cursor.close();
        return result;
    }
}
