package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;

import java.util.List;

/**
 * A group of discover-page entries.
 */
public class Find extends BaseModel {

    public List<FindDetail> list;
}
