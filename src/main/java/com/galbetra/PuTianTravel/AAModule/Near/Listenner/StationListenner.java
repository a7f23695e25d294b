/*
 * Callback that hands a loaded list of Station objects to onSuccess, extending the base load-data
 * listener.
 */
package com.galbetra.PuTianTravel.AAModule.Near.Listenner;

import com.galbetra.PuTianTravel.AAModule.Base.LoadDataListenner;
import com.galbetra.app.bus.model.bus.Station;

import java.util.List;

public interface StationListenner extends LoadDataListenner {
    void onSuccess(List<Station> stations);
}
