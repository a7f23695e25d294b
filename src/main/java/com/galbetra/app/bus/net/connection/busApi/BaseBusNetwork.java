package com.galbetra.app.bus.net.connection.busApi;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.galbetra.City;
import com.galbetra.app.bus.net.connection.galbetraApi.BaseNetwork;

import java.io.InputStream;

/**
 * Base of the calls to a city's own bus API (the city's api.url): real-time buses, station
 * lines, transfer plans. Replies have the same {success, message, result} shape as the old API.
 */
public abstract class BaseBusNetwork extends BaseNetwork {

	protected City city;

	/**
	 * url starts as the city's API address, "" when the city has none (then no request is made,
	 * see request).
	 */
	public BaseBusNetwork(Context context, City city, boolean showToast) {
		super(context, showToast);
		this.city = city;
		url = city != null && city.api != null && !TextUtils.isEmpty(city.api.url) ? city.api.url : "";
	}

	/**
	 * Appends path and query to the city's API address and fetches it; null without an address or
	 * on failure.
	 */
	protected InputStream request(String pathAndQuery) {
		boolean hasAddress = url.length() > 0;
		url += pathAndQuery;
		return hasAddress ? getWebContent("UTF-8") : null;
	}

	/**
	 * "lng,lat" of the user's last fix; the city's position (or the app's default one) when there
	 * is none.
	 */
	protected String getPos() {
		String lon = "119.014230";
		String lat = "25.4599622";
		if (city != null && city.pos != null && city.pos.length > 1) {
			lon = String.valueOf(city.pos[0]);
			lat = String.valueOf(city.pos[1]);
		}
		return SharedPreUtil.getStringValue(context, "location_lon", lon) + ","
				+ SharedPreUtil.getStringValue(context, "location_lat", lat);
	}

	protected static String encode(String text) {
		return Uri.encode(text == null ? "" : text);
	}
}
