package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;

/**
 * An entry of the start reply's feedback list; no field of it is read.
 */
public class Feedback extends BaseModel {
}
