package com.galbetra.app.bus.model.bus;

import com.galbetra.app.bus.model.BaseModel;

import java.util.List;

/**
 * Buses at or before one stop of a line.
 */
public class Status extends BaseModel {

    /**
     * Number of the stop on the line, from 1.
     */
    public int sno;
    /**
     * 1 when the buses stand at the stop, 0 when they are on the way to it.
     */
    public int stop;
    /**
     * One entry per bus; only their count is read.
     */
    public List<Object> vehicle;

    /**
     * Number of buses; a missing list counts as one bus.
     */
    public int getEstopNum() {
        return vehicle == null ? 1 : vehicle.size();
    }
}
