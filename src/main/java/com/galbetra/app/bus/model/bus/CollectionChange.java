package com.galbetra.app.bus.model.bus;

import com.galbetra.app.bus.model.BaseModel;

/**
 * A collected transfer search, by the names of its start and end.
 */
public class CollectionChange extends BaseModel {

    public String startName;
    public String endName;
}
