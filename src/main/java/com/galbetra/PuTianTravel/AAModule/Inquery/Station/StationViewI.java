/*
 * Callback a station screen implements to receive the StationLists the presenter loads or
 * reorders.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery.Station;

import com.galbetra.PuTianTravel.AAModule.Base.BaseInterface;
import com.galbetra.app.bus.model.bus.StationList;

import java.util.List;

public interface StationViewI extends BaseInterface {
    void loadStationList(List<StationList> stationLists);
}
