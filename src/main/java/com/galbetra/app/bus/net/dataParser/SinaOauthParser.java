/*
 * Parses the whole trimmed response as a Sina object. Construction goes through BaseParser, so the
 * shared status fields are read first.
 */
package com.galbetra.app.bus.net.dataParser;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbetra.app.bus.model.weibo.Sina;

import java.io.InputStream;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaOauthParser extends BaseParser{

	public SinaOauthParser(Context context, InputStream inputStream,
			boolean showToast) {
		super(context, inputStream, showToast);		
	}

	@Override
	public Sina parseData() {
		Sina result = new Sina();
		try {
			Type typeOfT = new TypeToken<Sina>() {}.getType();
			
			// JSONObject throws on text that is not a JSON object. In that case the empty Sina
			// created above is returned.
			JSONObject jsonObject = new JSONObject(data) ;
			if (jsonObject != null) {
				result = new Gson().fromJson(jsonObject.toString(), typeOfT);
			};
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
