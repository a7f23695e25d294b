package com.galbetra.PuTianTravel.net.dataParser;

import android.content.Context;

import com.google.gson.Gson;
import com.galbetra.PuTianTravel.model.NewSingleCity;
import com.galbetra.app.bus.net.dataParser.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;

public class NewCityParser extends BaseParser {

	public NewCityParser(Context context, InputStream inputStream, boolean showToast) {
		super(context, inputStream, showToast);
	}

	/**
	 * The reply's "result" object as a NewSingleCity; null when it is missing or the reply is malformed.
	 */
	@Override
	protected NewSingleCity parseData() {
		try {
			JSONObject jsonObject = new JSONObject(data).getJSONObject(RESULT);
			return new Gson().fromJson(jsonObject.toString(), NewSingleCity.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
