/*
 * Callback for a load that delivers one StationList on success, beyond LoadDataListenner's own
 * methods.
 */
package com.galbetra.PuTianTravel.AAModule.NearBackUp.Near.Listenner;

import com.galbetra.PuTianTravel.AAModule.Base.LoadDataListenner;
import com.galbetra.app.bus.model.bus.StationList;

public interface StationListListenner extends LoadDataListenner {
    void onSuccess(StationList stationList);
}
