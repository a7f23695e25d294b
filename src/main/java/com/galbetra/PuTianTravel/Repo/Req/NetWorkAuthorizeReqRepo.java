/*
 * Request payload carrying a single wifiMac string, null until set through its setter.
 */
package com.galbetra.PuTianTravel.Repo.Req;

import com.galbetra.PuTianTravel.Repo.Base.BaseReqRepo;

public class NetWorkAuthorizeReqRepo extends BaseReqRepo {

    private String wifiMac;

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }
}
