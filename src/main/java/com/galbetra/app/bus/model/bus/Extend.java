package com.galbetra.app.bus.model.bus;

import com.galbetra.app.bus.model.BaseModel;

import java.util.List;

/**
 * The lines and stations that the plans of a transfer reply refer to by id.
 */
public class Extend extends BaseModel {

    public List<Line> line;
    public List<Station> station;
}
