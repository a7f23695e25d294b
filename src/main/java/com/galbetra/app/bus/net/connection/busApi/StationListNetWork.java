package com.galbetra.app.bus.net.connection.busApi;

import android.content.Context;

import com.galbetra.app.bus.model.bus.StationList;
import com.galbetra.app.bus.model.galbetra.City;
import com.galbetra.app.bus.net.dataParser.busApi.StationListParser;

import java.io.InputStream;

/**
 * A station with the lines through it (station.json), or stations matching a keyword
 * (search/station.json). The request is made in the constructor.
 */
public class StationListNetWork extends BaseBusNetwork {

	private int count = -1;
	private int lineCount = -1;

	public StationListNetWork(Context context, City city, long id, boolean showToast) {
		super(context, city, showToast);
		fetch("station.json?id=" + id);
	}

	/**
	 * Up to count stations and lineCount lines matching the keyword.
	 */
	public StationListNetWork(Context context, City city, String keyword, int count, int lineCount, boolean showToast) {
		super(context, city, showToast);
		this.count = count;
		this.lineCount = lineCount;
		fetch("search/station.json?query=" + encode(keyword) + "&page=1&count=" + count);
	}

	private void fetch(String pathAndQuery) {
		InputStream is = request(pathAndQuery);
		if (is != null) {
			parser = new StationListParser(context, is, showToast);
		}
	}

	@Override
	public StationList getData() {
		if (parser == null) {
			return null;
		}
		StationList list = (StationList) parser.parseAndPrintData();
		if (list != null && count >= 0 && list.stas != null && list.stas.size() > count) {
			list.stas = list.stas.subList(0, count);
		}
		if (list != null && lineCount >= 0 && list.line != null && list.line.size() > lineCount) {
			list.line = list.line.subList(0, lineCount);
		}
		return list;
	}
}
