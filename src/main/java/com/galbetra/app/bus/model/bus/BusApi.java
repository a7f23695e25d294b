package com.galbetra.app.bus.model.bus;

import com.galbetra.app.bus.model.BaseModel;

/**
 * Where a city's real-time bus API is: its base url, the auth value it wants, and the access
 * level.
 */
public class BusApi extends BaseModel {

    public String url;
    public String auth;
    public int access_level;

    public BusApi(String url, String auth, int access_level) {
        this.url = url;
        this.auth = auth;
        this.access_level = access_level;
    }
}
