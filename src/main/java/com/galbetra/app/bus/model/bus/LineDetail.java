package com.galbetra.app.bus.model.bus;

import com.galbetra.app.bus.model.BaseModel;

import java.util.List;

/**
 * A line with its stations in order.
 */
public class LineDetail extends BaseModel {

    public Line line;
    public List<Station> sta;
}
