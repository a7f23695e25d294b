/*
 * Carries the device's Wi-Fi MAC with its latitude and longitude as doubles. An unset coordinate
 * stays 0.0 rather than null, so a missing position cannot be told apart from the point 0,0.
 */
package com.galbetra.PuTianTravel.Repo.Req;

import com.galbetra.PuTianTravel.Repo.Base.BaseReqRepo;

/**
 * Body of httpClient/routerCheck: the device MAC and its position.
 */
public class RouterCheckReqRepo extends BaseReqRepo {

    private String wifiMac;
    private double lat;
    private double lon;

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
