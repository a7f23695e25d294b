package com.galbetra.PuTianTravel.net.dataParser;

import android.content.Context;

import com.google.gson.Gson;
import com.galbetra.PuTianTravel.model.NewAppStart;
import com.galbetra.app.bus.net.dataParser.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;

public class NewAppStartParser extends BaseParser {

	public NewAppStartParser(Context context, InputStream inputStream, boolean showToast) {
		super(context, inputStream, showToast);
	}

	/**
	 * The reply's "result" object as a NewAppStart; null when it is missing or the reply is malformed.
	 */
	@Override
	protected NewAppStart parseData() {
		try {
			JSONObject jsonObject = new JSONObject(data).getJSONObject(RESULT);
			return new Gson().fromJson(jsonObject.toString(), NewAppStart.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
