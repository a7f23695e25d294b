package com.galbetra.app.bus.interfaces;

/**
 * Transfer planning.
 */
public interface Change {

    /**
     * What an end point of a transfer search is: a bus station, the current location, or a
     * point picked on the map.
     */
    enum ChangeType {
        STATION, LOCATION, MAP
    }
}
