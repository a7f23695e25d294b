/*
 * View callback that receives a BusEStop with station flags ready to show.
 */
package com.galbetra.PuTianTravel.AAModule.NotifyDebus;

import com.galbetra.PuTianTravel.AAModule.Base.BaseInterface;
import com.galbetra.app.bus.model.bus.BusEStop;

public interface NotifyDebusViewI extends BaseInterface {

    void loadBusEStop(BusEStop busEStop);
}
