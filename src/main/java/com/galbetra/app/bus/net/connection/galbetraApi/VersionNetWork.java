package com.galbetra.app.bus.net.connection.galbetraApi;

import android.content.Context;

import com.galbetra.app.bus.model.galbetra.Version;
import com.galbetra.app.bus.net.dataParser.galbetraApi.VersionParser;

import java.io.InputStream;

/**
 * The newest app version (Version.ashx) for this app and version. The request is made in the
 * constructor.
 */
public class VersionNetWork extends BaseNetwork {

	public VersionNetWork(Context context, boolean showToast) {
		super(context, showToast);
		url += "Version.ashx?" + params_MID + MID + "&" + params_APP + APP + "&" + params_VER + VER
				+ "&platform=android";
		InputStream is = getWebContent("UTF-8");
		if (is != null) {
			parser = new VersionParser(context, is, showToast);
		}
	}

	@Override
	public Version getData() {
		return parser != null ? (Version) parser.parseAndPrintData() : null;
	}
}
