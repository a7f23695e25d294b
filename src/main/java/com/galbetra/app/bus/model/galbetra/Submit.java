package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;

import java.util.List;

/**
 * A feedback entry and the replies to it.
 */
public class Submit extends BaseModel {

    public long fbid;
    public List<Unloadlist> unloadlist;
}
