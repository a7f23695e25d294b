package com.galbetra.app.bus.net.connection.galbetraApi;

import android.content.Context;

import com.galbetra.app.bus.model.galbetra.Submit;
import com.galbetra.app.bus.net.dataParser.galbetraApi.AllUnloadListParser;

import java.io.InputStream;
import java.util.List;

/**
 * The replies to this user's feedback that the app has not fetched yet (AllUnloadList.ashx),
 * grouped by feedback. The request is made in the constructor.
 */
public class AllUnloadListNetWork extends BaseNetwork {

	public AllUnloadListNetWork(Context context, boolean showToast) {
		super(context, showToast);
		url += "AllUnloadList.ashx?" + params_MID + MID + "&" + params_APP + APP;
		InputStream is = getWebContent("UTF-8");
		if (is != null) {
			parser = new AllUnloadListParser(context, is, showToast);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Submit> getData() {
		return parser != null ? (List<Submit>) parser.parseAndPrintData() : null;
	}
}
