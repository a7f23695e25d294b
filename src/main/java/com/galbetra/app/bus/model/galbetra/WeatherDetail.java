package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;

/**
 * Parse target of WeatherDetailParser; no field of it is read.
 */
public class WeatherDetail extends BaseModel {
}
