package com.galbetra.PuTianTravel.net.connection;

import android.content.Context;

import com.galbetra.app.bus.model.bus.ChangeSolution;
import com.galbetra.app.bus.model.galbetra.City;
import com.galbetra.app.bus.net.connection.busApi.BaseBusNetwork;

import java.io.InputStream;

/**
 * All transfer plans (search/switch2.json) from one place to another. fromType is "fname" (a
 * station name) or "fgps" ("lng,lat"), toType "tname" or "tgps". The request is made in the
 * constructor; getUrl gives the address asked.
 */
public class ChangeSolutionNetWork1 extends BaseBusNetwork {

    public ChangeSolutionNetWork1(Context context, City city, String fromType, String from, String toType, String to,
                                  boolean showToast) {
        super(context, city, showToast);
        InputStream is = request("search/switch2.json?" + fromType + "=" + encode(from) + "&" + toType + "="
                + encode(to));
        if (is != null) {
            parser = new ResultParser(context, is, showToast, ChangeSolution.class);
        }
    }

    public String getUrl() {
        return url;
    }

    @Override
    public ChangeSolution getData() {
        return parser != null ? (ChangeSolution) parser.parseAndPrintData() : null;
    }
}
