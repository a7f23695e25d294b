/*
 * Maps the response's "result" object onto a SingleCity with Gson. The status fields are read
 * earlier by BaseParser.
 */
package com.galbetra.app.bus.net.dataParser.galbetraApi;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbetra.app.bus.model.galbetra.SingleCity;
import com.galbetra.app.bus.net.dataParser.BaseParser;

import java.io.InputStream;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class CityParser extends BaseParser {
	public CityParser(Context context, InputStream inputStream, boolean showToast) {
		super(context, inputStream, showToast);		
	}

	@Override
	protected SingleCity parseData() {
		try {
			Type typeOfT = new TypeToken<SingleCity>() {}.getType();
			// BaseParser has already removed any text before the first brace of data, so a leading
			// prefix does not break this parse. Other errors return null.
			JSONObject jsonObject = new JSONObject(data) ;
			jsonObject = jsonObject.getJSONObject(RESULT);
			if (jsonObject != null) {
				return new Gson().fromJson(jsonObject.toString(), typeOfT);
			} ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
