package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;

/**
 * The device's user record on the server; only its id is kept.
 */
public class Muser extends BaseModel {
}
