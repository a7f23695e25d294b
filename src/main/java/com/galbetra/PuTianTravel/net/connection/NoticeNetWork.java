package com.galbetra.PuTianTravel.net.connection;

import android.content.Context;

import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.galbetra.NoticeList;
import com.galbetra.app.bus.net.connection.galbetraApi.BaseNetwork;
import com.galbetra.app.bus.net.dataParser.galbetraApi.NoticeParser;

import java.io.InputStream;
import java.util.List;

/**
 * The current city's notices (Notice.ashx): cmd "new" for the newest, "next" for those after the
 * newest the app has (Noticeid); at most count of them. The request is made in the constructor.
 */
public class NoticeNetWork extends BaseNetwork {

    public NoticeNetWork(Context context, String cmd, String count, boolean showToast) {
        super(context, showToast);
        String area = SharedPreUtil.getStringValue(context, "current_cityCode", "putian");
        url += "Notice.ashx?" + params_MID + MID + "&" + params_APP + APP + "&" + params_Area + area
                + "&cmd=" + cmd + "&" + params_Noticeid + Noticeid + "&count=" + count;
        InputStream is = getWebContent("UTF-8");
        if (is != null) {
            parser = new NoticeParser(context, is, showToast);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<NoticeList> getData() {
        return parser != null ? (List<NoticeList>) parser.parseAndPrintData() : null;
    }
}
