/*
 * Reads the "result" array of the response and maps each element to a Submit, returning them as a
 * list in array order.
 */
package com.galbetra.app.bus.net.dataParser.galbetraApi;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbetra.app.bus.model.galbetra.Submit;
import com.galbetra.app.bus.net.dataParser.BaseParser;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllUnloadListParser extends BaseParser {

	public AllUnloadListParser(Context context, InputStream inputStream, boolean showToast) {
		super(context, inputStream, showToast);		
	}

	@Override
	protected List<Submit> parseData() {
		try {
			// The TypeToken keeps the List<Submit> element type for Gson. A missing array, a
			// non-array "result" or unparsable text returns null, not an empty list.
			Type typeOfT = new TypeToken<List<Submit>>() {}.getType();
			
			JSONObject jsonObject = new JSONObject(data) ;
			JSONArray jsonArray = jsonObject.getJSONArray(RESULT);
			if (jsonArray != null) {
				return new Gson().fromJson(jsonArray.toString(), typeOfT);
			} ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
