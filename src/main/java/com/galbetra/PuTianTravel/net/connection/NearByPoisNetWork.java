/*
 * Asks the city's bus API, once in the constructor, for stations around a point and hands the
 * reply to NearByPoisParser; getData parses that reply into a station list.
 */
package com.galbetra.PuTianTravel.net.connection;

import android.content.Context;

import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.galbetra.City;
import com.galbetra.app.bus.net.connection.busApi.BaseBusNetwork;
import com.galbetra.app.bus.net.dataParser.galbetraApi.NearByPoisParser;

import java.io.InputStream;
import java.util.List;

/**
 * Stations within range metres of a point (extend/station.json on the city's API), nearest
 * first. The request is made in the constructor.
 */
public class NearByPoisNetWork extends BaseBusNetwork {

    public NearByPoisNetWork(Context context, City city, int range, double lat, double lng, boolean showToast) {
        super(context, city, showToast);
        // pos takes longitude before latitude, at most 50 stations come back, and distinct and
        // justcurcity are sent with no value.
        InputStream is = request("extend/station.json?pos=" + lng + "," + lat + "&range=" + range
                + "&distinct=&justcurcity=&limit=50");
        if (is != null) {
            parser = new NearByPoisParser(context, is, showToast);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Station> getData() {
        // Null when the request gave no stream to parse.
        return parser != null ? (List<Station>) parser.parseAndPrintData() : null;
    }
}
