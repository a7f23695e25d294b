/*
 * Callback for the line map screen; loadBusEstop receives null when the request was unsuccessful.
 */
package com.galbetra.PuTianTravel.AAModule.LineMap;

import com.galbetra.PuTianTravel.AAModule.Base.BaseInterface;
import com.galbetra.app.bus.model.bus.BusEStop;

public interface LineMapViewI extends BaseInterface {
    void loadBusEstop(BusEStop result);
}
