/*
 * Reads a response stream into one string, pulls the shared success and message fields out of it
 * with Gson, and leaves the rest to a subclass's parseData. Callers use parseAndPrintData, which
 * passes the text to a debug print, may toast the message on the UI thread, then returns whatever
 * parseData builds.
 */
package com.galbetra.app.bus.net.dataParser;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbetra.androidapi.util.DebugUtil;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.General;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public abstract class BaseParser {
	
	protected Context context ;
	protected String data;
	private General general ;
	
	public BaseParser(Context context, InputStream inputStream, boolean showToast) {
		data = readStream(inputStream);
		this.context = context ;
		this.showToast = showToast ;
		// parseGeneral runs last and may strip leading text from data, so parseData always works
		// on the trimmed string.
		general = parseGeneral() ;
	}
	
	/**
	 * readLine drops line terminators, so lines are joined with nothing between them: "{\n}"
	 * becomes "{}". A read error keeps whatever text was read before it.
	 */
	private String readStream(InputStream stream) {
		StringBuilder result = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					stream, "UTF-8"));
			String line = null;
			while ((line = reader.readLine()) != null) {
				result.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.toString();
	}
	
	public Object parseAndPrintData(){
		DebugUtil.printDebugInfo(this.getClass().getName() + " result-->" + data);
        int success = general.success ;
        final String message = general.message ;
        // The toast needs context to be an Activity, and it appears only for success 0 with a
        // non-empty message.
        if (showToast && success == 0 && message != null && !message.equals("")) {
        	((Activity)context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToast(BaseParser.this.context, message) ;
				}
			}) ;
        }
        return parseData() ;
	}
	
	protected String RESULT = "result" ;
	
	// services return json data.
	protected abstract Object parseData(); 
	
	private boolean showToast ;
	
	public int getSuccess() {
		return general != null ? general.success : 0 ;
	}
	
	public String getMessage() {
		return general != null ? general.message : null ;
	}
	
	
	private General parseGeneral() {
		General serviceData = new General();
		try {
			Type type = new TypeToken<General>() {}.getType();
			// Text before the first brace is cut off. With no brace, substring(-1) throws, and an
			// empty General is returned.
			if (!data.startsWith("{")) {
				int start = data.indexOf("{");
				data = data.substring(start);

			}
			if (!TextUtils.isEmpty(data)) {
				serviceData = new Gson().fromJson(data, type);
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return serviceData;
	}
}
