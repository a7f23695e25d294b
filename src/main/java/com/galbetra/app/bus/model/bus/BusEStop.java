package com.galbetra.app.bus.model.bus;

import com.galbetra.app.bus.model.BaseModel;

import java.util.List;

/**
 * Real-time data of one line (latestio.json): the line and its stations, the station asked
 * for, the opposite direction, where the buses are and the other lines passing.
 * category says where it came from ("type_local", "type_net", "type_station").
 */
public class BusEStop extends BaseModel {

    public int req_sta_id;
    public LineDetail line_home;
    public Reverse opposite_dire;
    public List<Status> status;
    public List<Line> line;
    public List<Line> line_pass;
}
