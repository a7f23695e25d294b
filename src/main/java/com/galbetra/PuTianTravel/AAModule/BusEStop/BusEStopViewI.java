/*
 * Callbacks through which the bus arrival presenter delivers arrival data and the line's collected
 * state.
 */
package com.galbetra.PuTianTravel.AAModule.BusEStop;

import com.galbetra.PuTianTravel.AAModule.Base.BaseInterface;
import com.galbetra.app.bus.model.bus.BusEStop;

public interface BusEStopViewI extends BaseInterface {

    //加载公交到站
    public void loadBusEstop(BusEStop busEStop);

    //加载收藏状态
    public void loadIsCollected(Boolean isCollected);
}
