/*
 * Callback through which the presenter hands each loaded StationList to the screen.
 */
package com.galbetra.PuTianTravel.AAModule.MoreStation;

import com.galbetra.PuTianTravel.AAModule.Base.BaseInterface;
import com.galbetra.app.bus.model.bus.StationList;

public interface MoreStationViewI extends BaseInterface {


    void loadStationList(StationList stationList);
}
