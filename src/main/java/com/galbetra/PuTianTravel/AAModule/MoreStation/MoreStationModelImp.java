/*
 * Fetches a station's line list from ObsUtils, cached or online according to isOnline. The work
 * runs on an I/O thread and results arrive on the Android main thread, so callers can touch views.
 */
package com.galbetra.PuTianTravel.AAModule.MoreStation;

import com.galbetra.PuTianTravel.untils.OUtil.ObsUtils;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 更多线路，汇总线路列表
 */
public class MoreStationModelImp {

    public MoreStationModelImp() {
        super();
    }

    public Observable<StationList> getStationList(Station station, boolean isOnline){
        return ObsUtils.getStationList(station,isOnline).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }




}
