/*
 * Sends the first-start request once, in the constructor, and hands the reply stream to
 * AppStartParser; getData parses it on each call and gives null when no stream came back. The
 * device fields go in the query string, and a Sign built from those same fields goes with them.
 */
package com.galbetra.PuTianTravel.net.connection;

import android.content.Context;
import android.net.Uri;

import com.galbetra.androidapi.secre.MD5;
import com.galbetra.app.bus.model.galbetra.AppStart;
import com.galbetra.app.bus.net.connection.galbetraApi.BaseNetwork;
import com.galbetra.app.bus.net.dataParser.galbetraApi.AppStartParser;

import java.io.InputStream;

/**
 * The first-start request (StartFirst.ashx, the same one NewAppStartNetWork sends), read as an
 * AppStart: the user id and the city list. The request is made in the constructor.
 */
public class GetCityInfoNet extends BaseNetwork {

    public GetCityInfoNet(Context context, String app, String sysVer, String appVer, String brand, String model,
                          String mac, String pno, String sign_rr, boolean showToast) {
        super(context, showToast);
        // Sign is the MD5 of the raw, unencoded pno, brand, sysVer, model and mac, then a fixed
        // key, then appVer, app and sign_rr, in that order; changing the order or any one field
        // changes the signature.
        url += "StartFirst.ashx?" + "App=" + app + "&" + "platform=" + sysVer + "&" + "Ver=" + appVer + "&"
                + "Mac=" + mac + "&" + "Pno=" + Uri.encode(pno) + "&" + "Brand=" + Uri.encode(brand) + "&"
                + "Model=" + Uri.encode(model) + "&" + "Rr=" + sign_rr + "&"
                + "Sign=" + MD5.set(pno + brand + sysVer + model + mac + "SIGN_KEY_PLACEHOLDER" + appVer + app + sign_rr)
                + "&fullarea=";
        InputStream is = getWebContent("UTF-8");
        if (is != null) {
            parser = new AppStartParser(context, is, showToast);
        }
    }

    @Override
    public AppStart getData() {
        return parser != null ? (AppStart) parser.parseAndPrintData() : null;
    }
}
