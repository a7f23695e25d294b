/*
 * Stores feedback records (Fb) in one SQLite table and reads them back. insert writes one row and
 * selectFb returns every row ordered by id. The database file is named after the table at schema
 * version 1, and onUpgrade drops and recreates the table, so stored rows are lost when the version
 * changes. Each method opens the database itself and closes it before returning.
 */
package com.galbetra.PuTianTravel.db.manager.citylocation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galbetra.app.bus.model.galbetra.Fb;

import java.util.ArrayList;
import java.util.List;

public class RetManager extends SQLiteOpenHelper {

	public static final String T_NAME = "table_ret";
	public static final String FIELD_ID = "_id";
	public static final String FIELD_CONTENT = "content";
	public static final String FIELD_TIME = "time";

	public RetManager(Context context) {
		// 通过super调用父类的构造函数
		super(context, T_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The _id column has no primary key or unique constraint, so inserting the same fbid twice
		// stores two rows.
		db.execSQL("Create table " + T_NAME + "(" + FIELD_ID + " integer,"
				+ FIELD_CONTENT + " varchar(100)," + FIELD_TIME
				+ " varchar(25));");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(" DROP TABLE IF EXISTS " + T_NAME);
		onCreate(db);
	}

	// 插入记录
	public void insert(Fb records) {
		SQLiteDatabase db = getWritableDatabase(); // 创建或打开数据库
		ContentValues values = new ContentValues();
		values.put(FIELD_ID, records.fbid);
		values.put(FIELD_CONTENT, records.content);
		values.put(FIELD_TIME, records.recordtime);
		db.insert(T_NAME, null, values);
		db.close();
	}

	// 查询反馈
	public List<Fb> selectFb() {
		List<Fb> result = new ArrayList<>();
		SQLiteDatabase db = getWritableDatabase(); // 创建或打开数据库
		String sql = "select * from " + T_NAME + " ORDER BY " + FIELD_ID;
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Columns are read by position (0 id, 1 content, 2 time), which only works while
				// the column order in onCreate stays the same.
				result.add(new Fb(cursor.getLong(0), cursor.getString(1),
						cursor.getString(2)));

			}
		}
		cursor.close();
		db.close();
		return result;
	}
}
