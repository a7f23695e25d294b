package com.galbetra.app.bus.model.bus;

import com.galbetra.app.bus.model.BaseModel;

/**
 * The opposite direction of a line: its line id and the matching station id.
 */
public class Reverse extends BaseModel {

    public int lid;
    public int sid;
}
