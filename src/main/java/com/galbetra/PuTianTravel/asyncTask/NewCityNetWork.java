/*
 * Requests the details of a single area from the server and parses the reply into a NewSingleCity.
 * Each constructor fills in missing flags with false and calls cityDetail. That method builds a
 * signed query, fetches it at once and creates a parser only when a stream was returned. getData
 * parses on demand.
 */
package com.galbetra.PuTianTravel.asyncTask;

import android.content.Context;

import com.galbetra.PuTianTravel.model.NewSingleCity;
import com.galbetra.PuTianTravel.net.dataParser.NewCityParser;
import com.galbetra.androidapi.secre.MD5;
import com.galbetra.app.bus.net.connection.galbetraApi.BaseNetwork;

import java.io.InputStream;

/**
 * 单城市的网络请求
 *
 */
public class NewCityNetWork  extends BaseNetwork {
	/**
	 * Appended to the inherited base url by cityDetail.
	 */
	String singleAreaPath = "SingleArea.ashx?";

	/**
	 * Both find2 and ad default to false.
	 */
	public NewCityNetWork(Context context,String areaNames, int bgid,int logoid, boolean isUrlEnCoding) {
		super(context, isUrlEnCoding);
		boolean find2 = false;
		boolean ad = false;
		cityDetail(context, areaNames, bgid, logoid, find2, ad,isUrlEnCoding);
	}

	/**
	 * These two constructors pass the given find2 value through.
	 */
	public NewCityNetWork(Context context,String areaNames, int bgid,int logoid,boolean find2, boolean isUrlEnCoding) {
		super(context, isUrlEnCoding);
		boolean ad = false;
		cityDetail(context, areaNames, bgid, logoid, find2, ad,isUrlEnCoding);
	}

	public NewCityNetWork(Context context,String areaNames, int bgid,
								 int logoid, boolean find2, boolean ad, boolean isUrlEnCoding) {
		super(context, isUrlEnCoding);
		cityDetail(context, areaNames, bgid, logoid, find2, ad,isUrlEnCoding);
	}

	public void cityDetail(Context context,String areaNames, int bgid,
						   int logoid, boolean find2, boolean ad, boolean isUrlEnCoding) {

		// areaNames is inserted without encoding, noticeid is always 0, and the signature covers
		// only MID, areaNames, APP, the key, the API version and CITY_MD5, not bgid, logoid or the
		// flags.
		url += singleAreaPath + params_MID + MID + "&" + params_APP + APP
				+ "&" + params_APIVER + "1.1&" + params_Area + areaNames
				+ "&" + params_CITYMD5 + CITY_MD5
				+ "&noticeid=0&bgid=" + bgid + "&logoid=" + logoid +
				(find2 ? "&find2=" : "") + (ad ? "&ad=" : "") +
				"&sign=" + MD5.set(MID + areaNames + APP + "SIGN_KEY_PLACEHOLDER" + "1.1" + CITY_MD5);
		InputStream is = getWebContent("UTF-8");
		if(is != null){
			parser = new NewCityParser(this.context,is, isUrlEnCoding);
		}
	}

	@Override
	public NewSingleCity getData() {
		// Returns null when the request produced no stream.
		NewSingleCity detail = null;
		if(parser != null)
			detail = (NewSingleCity) parser.parseAndPrintData();
		return detail;
	}

}
