/*
 * Standalone parser, not built on BaseParser. It strips a fixed wrapper from a string, reads the
 * inner "data" object and maps it to a TencentUser with Gson.
 */
package com.galbetra.app.bus.net.dataParser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbetra.app.bus.model.weibo.TencentUser;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentUserParser{
	private String json ;
	public TencentUserParser(String json) {
		this.json = json;
	}

	public TencentUser parseData() {
		TencentUser result = new TencentUser();
		try {
			Type typeOfT = new TypeToken<TencentUser>() {}.getType();
			
			// Drops the first five characters and the last one; input shorter than six characters
			// gives an empty TencentUser.
			json = json.substring(5, json.length() - 1);
			JSONObject jsonObject = new JSONObject(json) ;
			// A missing "data" key throws JSONException, so the method returns the empty
			// TencentUser rather than null. Because the json field is overwritten, a second call
			// trims five more characters.
			jsonObject = jsonObject.getJSONObject("data");
			if (jsonObject != null) {
				result = new Gson().fromJson(jsonObject.toString(), typeOfT);
			};
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return result;
	}

}
