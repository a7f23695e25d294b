package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;

/**
 * Parse target of CityParser; no field of it is read.
 */
public class SingleCity extends BaseModel {
}
