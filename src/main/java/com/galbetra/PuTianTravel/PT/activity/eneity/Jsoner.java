/*
 * Lazily creates one shared Gson on the first getInstance call and reuses it for every later
 * toJson and fromJson call.
 */
package com.galbetra.PuTianTravel.PT.activity.eneity;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 单例模式的 Gson
 * */
public class Jsoner {
	private static Jsoner sInstance;
	private Gson mGson;
	public static Jsoner getInstance() {
		if (sInstance == null) sInstance = new Jsoner();
		return sInstance;
	}

	private Jsoner() {
		mGson = new Gson();
	}

	public String toJson(Object obj) {
		return mGson.toJson(obj);
	}

	public Object fromJson(String json, Type type) {
		// Trims the input before parsing, and callers must cast the result.
		return mGson.fromJson(json.trim(), type);
	}
}
