/*
 * Sends the app-start request to the server and wraps the reply in a parser. One constructor
 * builds the first-launch URL from device details. The others build the later-launch URL from
 * fields inherited from BaseNetwork. Each URL ends with an MD5 signature over the parameters
 * joined with a fixed key. The request runs during construction, and getData parses the response,
 * returning null when no stream was obtained.
 */
package com.galbetra.PuTianTravel.asyncTask;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.galbetra.PuTianTravel.model.NewAppStart;
import com.galbetra.PuTianTravel.net.dataParser.NewAppStartParser;
import com.galbetra.PuTianTravel.untils.DebugUtils;
import com.galbetra.androidapi.secre.MD5;
import com.galbetra.app.bus.net.connection.galbetraApi.BaseNetwork;

import java.io.InputStream;

/**
 * App启动时的网络请求
 *
 */
public class NewAppStartNetWork extends BaseNetwork {

	/**
	 * App第一次启动的请求
	 */
	public NewAppStartNetWork(Context context, String app, String sysVer, String appVer,
							  String brand, String model, String mac, String pno,
							  String sign_rr, boolean isUrlEnCoding) {
		super(context,isUrlEnCoding);

		// Only pno, brand and model are URL-encoded; the signature hashes their raw values, in an
		// order that differs from the URL order.
		url += "StartFirst.ashx?" + "App=" + app + "&" + "platform="
				+ sysVer + "&" + "Ver=" + appVer + "&" + "Mac=" + mac + "&"
				+ "Pno=" + Uri.encode(pno) + "&" + "Brand=" + Uri.encode(brand)
				+ "&" + "Model=" + Uri.encode(model) + "&" + "Rr=" + sign_rr + "&" +
				"Sign=" + MD5.set(pno + brand + sysVer + model + mac + "SIGN_KEY_PLACEHOLDER" + appVer + app + sign_rr);

		// fullarea is sent as a flag with an empty value.
		url += "&fullarea=";
		Log.e("url地址",url);

		// A parser is created only when a stream came back; otherwise parser stays unset and
		// getData yields null.
		InputStream is = getWebContent("UTF-8");
		if(is != null){
			parser = new NewAppStartParser(this.context,is,isUrlEnCoding);
		}
	}

	/**
	 * App第二次及以上启动的请求
	 */
	public NewAppStartNetWork(Context context,String area, int bgid,int logoid, boolean isUrlEnCoding) {
		// find2 and ad both default to false here; the next constructor defaults only ad.
		super(context, isUrlEnCoding);
		boolean find2 = false;
		boolean ad = false;
		requestStartRecord(context, area, bgid, logoid, find2, ad,isUrlEnCoding);
	}

	public NewAppStartNetWork(Context context,String area, int bgid,int logoid,boolean find2, boolean isUrlEnCoding) {
		super(context, isUrlEnCoding);
		boolean ad = false;
		requestStartRecord(context, area, bgid, logoid, find2, ad,isUrlEnCoding);
	}

	public NewAppStartNetWork(Context context, String area, int bgid,
							  int logoid, boolean find2, boolean ad, boolean isUrlEnCoding) {
		super(context, isUrlEnCoding);
		requestStartRecord(context, area, bgid, logoid, find2, ad,isUrlEnCoding);
	}

	/**
	 * App非第一次启动的请求
	 */
	private void requestStartRecord(Context context,String area, int bgid,
											   int logoid, boolean find2, boolean ad, boolean isUrlEnCoding) {
		// The API version "1.1" appears in both the query and the signature, so the two must be
		// changed together.
		url += "StartRecord.ashx?" + params_MID + MID + "&" + params_APP + APP
				+ "&"

				+ params_VER + VER + "&" + params_APIVER + "1.1" + "&" + params_PNO + Uri.encode(PNO) + "&"
				+ params_CITYMD5 + CITY_MD5 + "&"

				+ params_Area + area + "&" + params_Noticeid + Noticeid
				+ "&"

				+ "bgid=" + bgid + "&" + "logoid=" + logoid + "&" +params_Sign
				+ MD5.set("1.1" + CITY_MD5 + VER + PNO + APP + "SIGN_KEY_PLACEHOLDER" + MID + area)
				+ "&fullarea=" + (find2?"&find2=":"") + (ad?"&ad=":"");
		DebugUtils.printDebugInfo("App第二次启动url",url);

		InputStream is = getWebContent("UTF-8");
		if(is != null)
			parser = new NewAppStartParser(this.context,is,isUrlEnCoding);
	}

	@Override
	public NewAppStart getData() {
		// Delegates to getNewData so callers get the NewAppStart type.
		return getNewData();
	}

	public NewAppStart getNewData() {
		NewAppStart appStart = null;
		if(parser != null)
			appStart =  (NewAppStart) parser.parseAndPrintData();
		return appStart;
	}
}
