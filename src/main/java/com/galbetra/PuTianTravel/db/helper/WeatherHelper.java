/*
 * Opens the "all_cities" database at version 10 but never creates or migrates any tables, because
 * onCreate and onUpgrade are empty. Whatever tables the file already holds are used as they are.
 */
package com.galbetra.PuTianTravel.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galbetra.PuTianTravel.interfaces.IValueNames;

public class WeatherHelper extends SQLiteOpenHelper implements IValueNames {

    public static final int VERSION = 10;

    public WeatherHelper(Context context) {
        super(context, "all_cities", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

}
