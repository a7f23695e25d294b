/*
 * Callback for a load that delivers a list of Station objects on success, beyond
 * LoadDataListenner's methods.
 */
package com.galbetra.PuTianTravel.AAModule.NearBackUp.Near.Listenner;

import com.galbetra.PuTianTravel.AAModule.Base.LoadDataListenner;
import com.galbetra.app.bus.model.bus.Station;

import java.util.List;

public interface StationListenner extends LoadDataListenner {
    void onSuccess(List<Station> stationList);
}
