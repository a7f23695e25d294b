package com.galbetra.app.bus.model.bus;

import com.galbetra.app.bus.model.BaseModel;

import java.util.List;

/**
 * Reply of a transfer search (search/switch2.json): the plans and the data they refer to.
 */
public class ChangeSolution extends BaseModel {

    public int solution_count;
    public List<Solution> solution;
    public Extend extend;
}
