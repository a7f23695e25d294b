package com.galbetra.PuTianTravel.db.manager.citylocation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galbetra.app.bus.model.galbetra.Unloadlist;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the user's feedback threads, in their own database like RetManager's: the
 * user's own messages (category "1") and the replies fetched from the server (ret_id their id
 * there), each under its thread's fbid. read marks whether the user has opened the thread since
 * the message arrived.
 */
public class RetListManager extends SQLiteOpenHelper {

	public static final String T_NAME = "table_ret_list";
	public static final String FIELD_ID = "_id";
	public static final String FIELD_RET_ID = "ret_id";
	public static final String FIELD_FBID = "fbid";
	public static final String FIELD_CATEGORY = "category";
	public static final String FIELD_CONTENT = "content";
	public static final String FIELD_TIME = "time";
	public static final String FIELD_READ = "read";

	public RetListManager(Context context) {
		super(context, T_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("Create table " + T_NAME + "(" + FIELD_ID + " integer primary key autoincrement,"
				+ FIELD_RET_ID + " integer," + FIELD_FBID + " integer," + FIELD_CATEGORY + " varchar(10),"
				+ FIELD_CONTENT + " varchar(500)," + FIELD_TIME + " varchar(25)," + FIELD_READ + " integer);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(" DROP TABLE IF EXISTS " + T_NAME);
		onCreate(db);
	}

	private static void put(SQLiteDatabase db, Unloadlist message, long fbid, boolean read) {
		ContentValues values = new ContentValues();
		values.put(FIELD_RET_ID, message.id);
		values.put(FIELD_FBID, fbid);
		values.put(FIELD_CATEGORY, message.category);
		values.put(FIELD_CONTENT, message.content);
		values.put(FIELD_TIME, message.recordtime);
		values.put(FIELD_READ, read ? 1 : 0);
		db.insert(T_NAME, null, values);
	}

	/** Stores a message the user wrote. */
	public void insert(Unloadlist message) {
		SQLiteDatabase db = getWritableDatabase();
		put(db, message, message.fbid, true);
		db.close();
	}

	/** Stores a reply fetched for the thread fbid, as unread, unless it is stored already. */
	public void insertisslef(Unloadlist message, long fbid) {
		SQLiteDatabase db = getWritableDatabase();
		insertReply(db, message, fbid);
		db.close();
	}

	/** Stores the replies fetched for the thread fbid. */
	public void insertisslef(List<Unloadlist> messages, long fbid) {
		SQLiteDatabase db = getWritableDatabase();
		for (Unloadlist message : messages) {
			insertReply(db, message, fbid);
		}
		db.close();
	}

	private static void insertReply(SQLiteDatabase db, Unloadlist message, long fbid) {
		Cursor cursor = db.rawQuery("select count(*) from " + T_NAME + " where " + FIELD_RET_ID + " = ? and "
				+ FIELD_FBID + " = ?", new String[]{String.valueOf(message.id), String.valueOf(fbid)});
		boolean stored = cursor.moveToFirst() && cursor.getInt(0) > 0;
		cursor.close();
		if (!stored) {
			put(db, message, fbid, false);
		}
	}

	/** The messages of a thread in the order they were stored. */
	public List<Unloadlist> selectlist(long fbid) {
		List<Unloadlist> result = new ArrayList<Unloadlist>();
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery("select " + FIELD_RET_ID + ", " + FIELD_CATEGORY + ", " + FIELD_CONTENT + ", "
				+ FIELD_TIME + " from " + T_NAME + " where " + FIELD_FBID + " = ? order by " + FIELD_ID,
				new String[]{String.valueOf(fbid)});
		while (cursor.moveToNext()) {
			Unloadlist message = new Unloadlist(cursor.getInt(0), 0, cursor.getString(2), cursor.getString(3), fbid);
			message.category = cursor.getString(1);
			result.add(message);
		}
		cursor.close();
		db.close();
		return result;
	}

	/** Marks the message's thread read when its category is "1", unread otherwise. */
	public void updateSugessRead(Unloadlist message) {
		ContentValues values = new ContentValues();
		values.put(FIELD_READ, "1".equals(message.category) ? 1 : 0);
		SQLiteDatabase db = getWritableDatabase();
		db.update(T_NAME, values, FIELD_FBID + " = ?", new String[]{String.valueOf(message.fbid)});
		db.close();
	}

	/** The fbids of the stored threads, the most recently active first. */
	public List<Integer> selectDistinct() {
		List<Integer> result = new ArrayList<Integer>();
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery("select " + FIELD_FBID + " from " + T_NAME + " group by " + FIELD_FBID
				+ " order by max(" + FIELD_ID + ") desc", null);
		while (cursor.moveToNext()) {
			result.add(cursor.getInt(0));
		}
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * The newest message of each of those threads, category "1" when the thread has no unread
	 * message, "0" when it has; null when there is none.
	 */
	public List<Unloadlist> selectUnloadlist(List<Integer> fbids) {
		List<Unloadlist> result = new ArrayList<Unloadlist>();
		SQLiteDatabase db = getWritableDatabase();
		for (Integer fbid : fbids) {
			Cursor cursor = db.rawQuery("select " + FIELD_RET_ID + ", " + FIELD_CONTENT + ", "
					+ FIELD_TIME + ", (select min(" + FIELD_READ + ") from " + T_NAME + " where " + FIELD_FBID + " = ?)"
					+ " from " + T_NAME + " where " + FIELD_FBID + " = ? order by " + FIELD_ID + " desc limit 1",
					new String[]{String.valueOf(fbid), String.valueOf(fbid)});
			if (cursor.moveToFirst()) {
				Unloadlist message = new Unloadlist(cursor.getInt(0), 0, cursor.getString(1), cursor.getString(2), fbid);
				message.category = cursor.getInt(3) == 1 ? "1" : "0";
				result.add(message);
			}
			cursor.close();
		}
		db.close();
		return result.isEmpty() ? null : result;
	}
}
