/*
 * Maps the "AdvAppInfo" object of the response, not the usual "result" key, onto an AdApp with
 * Gson, returning null on failure.
 */
package com.galbetra.app.bus.net.dataParser.galbetraApi;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbetra.app.bus.model.galbetra.AdApp;
import com.galbetra.app.bus.net.dataParser.BaseParser;

import java.io.InputStream;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class AdAppParser extends BaseParser {

	public AdAppParser(Context context, InputStream inputStream, boolean showToast) {
		super(context, inputStream, showToast);		
	}

	@Override
	protected AdApp parseData() {
		try {
			Type typeOfT = new TypeToken<AdApp>() {}.getType();
			
			JSONObject jsonObject = new JSONObject(data) ;
			// getJSONObject throws JSONException when "AdvAppInfo" is absent or not an object, so
			// those cases end at return null.
			jsonObject = jsonObject.getJSONObject("AdvAppInfo");
			if (jsonObject != null) {
				return new Gson().fromJson(jsonObject.toString(), typeOfT);
			} ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
