/*
 * Callback for loading one StationList, adding a success method to the base load-data listener.
 */
package com.galbetra.PuTianTravel.AAModule.Near.Listenner;

import com.galbetra.PuTianTravel.AAModule.Base.LoadDataListenner;
import com.galbetra.app.bus.model.bus.StationList;

public interface StationListListenner extends LoadDataListenner {
    void onSuccess(StationList stations);
}
