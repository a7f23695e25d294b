package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;

/**
 * Parse target of SinglePoiParser; no field of it is read.
 */
public class Poi extends BaseModel {
}
