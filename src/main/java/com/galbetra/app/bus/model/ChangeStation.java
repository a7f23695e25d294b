package com.galbetra.app.bus.model;

import com.galbetra.app.bus.interfaces.Change;

/**
 * One end of a transfer search: a station, the current location or a point on the map.
 */
public class ChangeStation extends BaseModel {

    public String name;
    public String addr;
    /**
     * Longitude, latitude.
     */
    public String[] pos;
    public Change.ChangeType type;

    public ChangeStation() {
    }

    public ChangeStation(Change.ChangeType type) {
        this.type = type;
    }

    public ChangeStation(String name, String[] pos) {
        this.name = name;
        this.pos = pos;
    }
}
