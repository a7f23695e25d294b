/*
 * Replaces the current city's stored list of place categories in one transaction. Each call opens
 * the database and closes it again.
 */
package com.galbetra.PuTianTravel.db.manager.citylocation;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galbetra.PuTianTravel.db.helper.CityLocationHelper;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.bus.PoiType;

import java.util.List;

/**
 * The current city's POI categories (city_poiTypeList in "<code>_location").
 */
public class PoiTypeManager {

    private CityLocationHelper helper;

    public PoiTypeManager(Context context) {
        helper = new CityLocationHelper(context, SharedPreUtil.getStringValue(context, "current_cityCode", "putian"));
    }

    /** Replaces the stored categories with these. */
    public void insert(List<PoiType> types) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and the inserts share the transaction. If anything throws, endTransaction
            // rolls back and the old list stays. An empty list leaves the table empty.
            db.delete(CityLocationHelper.T_POI_TYPE, null, null);
            for (PoiType type : types) {
                ContentValues values = new ContentValues();
                values.put(CityLocationHelper.FIELD_TYPE, type.type);
                values.put(CityLocationHelper.FIELD_NAME, type.name);
                values.put(CityLocationHelper.FIELD_URL, type.url);
                db.insert(CityLocationHelper.T_POI_TYPE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Closed in the finally block, so the database is closed even when the replace fails.
            db.close();
        }
    }
}
