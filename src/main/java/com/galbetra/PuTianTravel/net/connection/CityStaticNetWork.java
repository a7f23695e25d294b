package com.galbetra.PuTianTravel.net.connection;

import android.content.Context;

import com.galbetra.PuTianTravel.model.StaticData;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.net.connection.galbetraApi.BaseNetwork;

import java.io.InputStream;

/**
 * The current city's static bus data (CityStatic.ashx): every line with its directions and
 * stations, and every station. The request is made in the constructor.
 */
public class CityStaticNetWork extends BaseNetwork {

    public CityStaticNetWork(Context context, boolean showToast) {
        super(context, showToast);
        String area = SharedPreUtil.getStringValue(context, "current_cityCode", "putian");
        url += "CityStatic.ashx?" + params_MID + MID + "&" + params_APP + APP + "&" + params_Area + area;
        InputStream is = getWebContent("UTF-8");
        if (is != null) {
            parser = new ResultParser(context, is, showToast, StaticData.class);
        }
    }

    @Override
    public StaticData getData() {
        return parser != null ? (StaticData) parser.parseAndPrintData() : null;
    }
}
