package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;

/**
 * Parse target of AdAppParser; no field of it is read.
 */
public class AdApp extends BaseModel {
}
