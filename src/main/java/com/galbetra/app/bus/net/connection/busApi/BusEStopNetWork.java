package com.galbetra.app.bus.net.connection.busApi;

import android.content.Context;

import com.galbetra.app.bus.model.bus.BusEStop;
import com.galbetra.app.bus.model.galbetra.City;

import java.io.InputStream;

/**
 * The electronic stop board of a line (latestio.json): where its buses are relative to each
 * station. The request is made in the constructor.
 */
public class BusEStopNetWork extends BaseBusNetwork {

	/**
	 * By line name, near the user's position.
	 */
	public BusEStopNetWork(Context context, City city, String lineName, boolean showToast) {
		super(context, city, showToast);
		fetch("latestio.json?lname=" + encode(lineName) + "&pos=" + getPos() + "&detail=");
	}

	/**
	 * By line id, at the station of that name (or near the user when the name is not on the
	 * line).
	 */
	public BusEStopNetWork(Context context, City city, int lineId, String stationName, boolean showToast) {
		super(context, city, showToast);
		fetch("latestio.json?lid=" + lineId + "&lname=" + encode(stationName) + "&pos=" + getPos() + "&detail=");
	}

	/**
	 * By line id and station id; detail asks for the whole line, dire (when not negative) for one
	 * direction of it.
	 */
	public BusEStopNetWork(Context context, City city, int lineId, int stationId, boolean detail, int dire,
			boolean showToast) {
		super(context, city, showToast);
		fetch("latestio.json?lid=" + lineId + "&sid=" + stationId + (detail ? "&detail=" : "")
				+ (dire >= 0 ? "&dire=" + dire : ""));
	}

	private void fetch(String pathAndQuery) {
		InputStream is = request(pathAndQuery);
		if (is != null) {
			parser = new ResultParser(context, is, showToast, BusEStop.class);
		}
	}

	@Override
	public BusEStop getData() {
		return parser != null ? (BusEStop) parser.parseAndPrintData() : null;
	}
}
