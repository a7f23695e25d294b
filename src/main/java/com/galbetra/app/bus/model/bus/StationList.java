package com.galbetra.app.bus.model.bus;

import com.galbetra.app.bus.model.BaseModel;

import java.util.List;

/**
 * A station with the lines passing it (station.json), and stations of the same name.
 */
public class StationList extends BaseModel {

    public Station sta;
    public List<Station> stas;
    public List<Line> line;
}
