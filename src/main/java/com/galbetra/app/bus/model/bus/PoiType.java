package com.galbetra.app.bus.model.bus;

import com.galbetra.app.bus.model.BaseModel;

/**
 * A category of places the map search offers (stored in city_poiTypeList: type, name, url).
 */
public class PoiType extends BaseModel {

    public String type;
    public String name;
    public String url;
}
