package com.galbetra.app.bus.model.bus;

import com.galbetra.app.bus.model.BaseModel;

/**
 * One direction of a line passing a station.
 */
public class Direction extends BaseModel {

    public int lid;
    public int sid;
    public String name;
    public String from;
    public String to;
    /**
     * "上行" for the up direction, anything else for down.
     */
    public String run;
    public int latest;
    public boolean isColl;
}
