package com.galbetra.PuTianTravel.model;

/**
 * A Wi-Fi access point: its SSID and its gateway id (the BSSID for a scanned network).
 */
public class NewWifiBO {

    private String apName;
    private String gwId;

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }
}
