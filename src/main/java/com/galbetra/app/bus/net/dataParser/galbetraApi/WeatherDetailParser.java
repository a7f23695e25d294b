/*
 * Reads the "weatherinfo" object of the response, not "result", and maps it to a WeatherDetail
 * with Gson, falling back to an empty WeatherDetail on failure.
 */
package com.galbetra.app.bus.net.dataParser.galbetraApi;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbetra.app.bus.model.galbetra.WeatherDetail;
import com.galbetra.app.bus.net.dataParser.BaseParser;

import java.io.InputStream;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherDetailParser extends BaseParser {

	public WeatherDetailParser(Context context, InputStream inputStream,
			boolean showToast) {
		super(context, inputStream, showToast);	
	}

	@Override
	protected WeatherDetail parseData() {
		// Returning this default after a JSONException keeps the result non-null, for example when
		// "weatherinfo" is missing.
		WeatherDetail result = new WeatherDetail();
		try {
			Type typeOfT = new TypeToken<WeatherDetail>() {}.getType();
			JSONObject jsonObject = new JSONObject(data) ;
			jsonObject = jsonObject.getJSONObject("weatherinfo");
			if (jsonObject != null) {
				result = new Gson().fromJson(jsonObject.toString(), typeOfT);
			};
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
