/*
 * Maps the response's "result" object onto an AppStart with Gson. BaseParser has already read
 * success and message from the same text.
 */
package com.galbetra.app.bus.net.dataParser.galbetraApi;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbetra.app.bus.model.galbetra.AppStart;
import com.galbetra.app.bus.net.dataParser.BaseParser;

import java.io.InputStream;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStartParser extends BaseParser {

	public AppStartParser(Context context, InputStream inputStream, boolean showToast) {
		super(context, inputStream, showToast);		
	}

	@Override
	protected AppStart parseData() {
		try {
			Type typeOfT = new TypeToken<AppStart>() {}.getType();
			
			JSONObject jsonObject = new JSONObject(data) ;
			jsonObject = jsonObject.getJSONObject(RESULT);
			if (jsonObject != null) {
				return new Gson().fromJson(jsonObject.toString(), typeOfT);
			} ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached when the text is not a JSON object, or when "result" is missing or not an
		// object, so callers must expect null.
		return null;
	}

}
