package com.galbetra.PuTianTravel.PT.activity.eneity;

/**
 * Current position of the bus serving an order (getBusLocation).
 */
public class CurrentBusPostionBean {
    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
