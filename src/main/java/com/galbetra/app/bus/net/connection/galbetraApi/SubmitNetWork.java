package com.galbetra.app.bus.net.connection.galbetraApi;

import android.content.Context;
import android.net.Uri;

import com.galbetra.app.bus.model.galbetra.Fb;
import com.galbetra.app.bus.net.dataParser.galbetraApi.SubmitParser;

import java.io.InputStream;

/**
 * Sends a message on a feedback thread (Submit.ashx): fbid is the thread, type the kind of
 * message ("2" a follow-up). The reply is the thread with the newest answer. The request is made
 * in the constructor.
 */
public class SubmitNetWork extends BaseNetwork {

	public SubmitNetWork(Context context, String fbid, String type, String content, boolean showToast) {
		super(context, showToast);
		url += "Submit.ashx?" + params_MID + MID + "&" + params_APP + APP + "&fbid=" + fbid + "&type=" + type
				+ "&content=" + Uri.encode(content);
		InputStream is = getWebContent("UTF-8");
		if (is != null) {
			parser = new SubmitParser(context, is, showToast);
		}
	}

	@Override
	public Fb getData() {
		return parser != null ? (Fb) parser.parseAndPrintData() : null;
	}
}
