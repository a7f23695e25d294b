package com.galbetra.app.bus.model.bus;

import com.galbetra.app.bus.model.BaseModel;

import java.util.List;

/**
 * Transfer plans between two stations given by id.
 */
public class ChangeList extends BaseModel {

    public int from_id;
    public int to_id;
    public List<Solution> solution;
    public Extend extend;
}
