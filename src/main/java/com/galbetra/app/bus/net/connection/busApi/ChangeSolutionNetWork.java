package com.galbetra.app.bus.net.connection.busApi;

import android.content.Context;

import com.galbetra.app.bus.model.bus.ChangeSolution;
import com.galbetra.app.bus.model.galbetra.City;

import java.io.InputStream;

/**
 * One transfer plan (search/switch2.json): the plan at index page of those from one place to
 * another. fromType is "fname" (a station name) or "fgps" ("lng,lat"), toType "tname" or "tgps".
 * The request is made in the constructor.
 */
public class ChangeSolutionNetWork extends BaseBusNetwork {

	public ChangeSolutionNetWork(Context context, City city, String fromType, String from, String toType, String to,
			int page, boolean showToast) {
		super(context, city, showToast);
		InputStream is = request("search/switch2.json?" + fromType + "=" + encode(from) + "&" + toType + "="
				+ encode(to) + "&page=" + page);
		if (is != null) {
			parser = new ResultParser(context, is, showToast, ChangeSolution.class);
		}
	}

	@Override
	public ChangeSolution getData() {
		return parser != null ? (ChangeSolution) parser.parseAndPrintData() : null;
	}
}
