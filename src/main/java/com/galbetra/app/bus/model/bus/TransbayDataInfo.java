package com.galbetra.app.bus.model.bus;

import com.galbetra.app.bus.model.BaseModel;

/**
 * An entry of a city reply's flag_poi list; no field of it is read.
 */
public class TransbayDataInfo extends BaseModel {
}
