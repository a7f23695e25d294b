/*
 * Maps the response's "result" object onto a Poi with Gson, returning an empty Poi rather than
 * null when parsing fails.
 */
package com.galbetra.app.bus.net.dataParser.galbetraApi;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbetra.app.bus.model.galbetra.Poi;
import com.galbetra.app.bus.net.dataParser.BaseParser;

import java.io.InputStream;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class SinglePoiParser extends BaseParser {

	public SinglePoiParser(Context context, InputStream inputStream, boolean showToast) {
		super(context, inputStream, showToast);		
	}

	@Override
	protected Poi parseData() {
		// This default survives any JSONException, so callers always get a Poi; for example, an
		// empty one when "result" is missing.
		Poi result = new Poi();
		try {
			Type typeOfT = new TypeToken<Poi>() {}.getType();
			JSONObject jsonObject = new JSONObject(data) ;
			jsonObject = jsonObject.getJSONObject(RESULT);
			if (jsonObject != null) {
				result = new Gson().fromJson(jsonObject.toString(), typeOfT);
			};
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
