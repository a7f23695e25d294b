package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;
import com.galbetra.app.bus.model.bus.PoiType;

import java.util.List;

/**
 * Reply of the start call: of it only the place categories are used.
 */
public class AppStart extends BaseModel {

    public List<PoiType> poi_category;
}
