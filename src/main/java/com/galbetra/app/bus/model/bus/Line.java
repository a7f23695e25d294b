package com.galbetra.app.bus.model.bus;

import com.galbetra.app.bus.model.BaseModel;

import java.util.List;

/**
 * A bus line (one direction of it), as the line, station and transfer replies give it.
 */
public class Line extends BaseModel {

    public int lid;
    public int sid;
    public String name;
    public String from;
    public String to;
    public String pinyin;
    public String first_time;
    public String last_time;
    public String ticketprice;
    public String next_time;
    /**
     * Id of the opposite direction, 0 when there is none.
     */
    public int opposite;
    public int interval;
    public float dis;
    public int latest;
    public int on_id;
    public int off_id;
    public List<Direction> dire;
}
