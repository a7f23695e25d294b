/*
 * Supplies the station screen's data as Rx observables: the station's distance from the user and
 * its list of lines. getDistance reuses a distance already on the station, normalised to metres.
 * Otherwise it pairs the station's location data with the current device location and measures
 * between them. The line methods fetch a StationList on the io scheduler and deliver it on the
 * main thread.
 */
package com.galbetra.PuTianTravel.AAModule.SingleStation;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.OUtil.ObsBaseUtil;
import com.galbetra.PuTianTravel.untils.OUtil.ObsUtils;
import com.galbetra.PuTianTravel.untils.ToolUtil;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class StationModelImp implements IValueNames {
    /**
     * 获取站台距离
     */
    public Observable<Station> getDistance(Station station) {
        Observable<Station> obs;
        // Any positive distance is reused, and the passed station is mutated both here and in the
        // other branch; for example, 0.35 becomes 350.0.
        if (station.distance > 0) {
            // 小于1时视为公里，换算成米
            if (station.distance < 1) {
                station.distance = station.distance * 1000;
            }
            // Rounds to one decimal like the other branch: 350.76 becomes
            // 350.8.
            station.distance = ((int) (station.distance * 10 + 0.5)) / 10.0;
            // Emits on the subscribing thread, since this branch sets no schedulers.
            obs = Observable.just(station);
        } else {
            obs = ObsBaseUtil.getStationWithPoi(station)
                    .zipWith(ObsBaseUtil.getBDlocation(),
                            new Func2<Station, BDLocation, Station>() {
                                @Override
                                public Station call(Station station, BDLocation bdLocation) {
                                    // DistanceUtil measures from the station's pos to the device's
                                    // latitude and longitude, with the same one-decimal rounding;
                                    // for example, 1234.56 becomes 1234.6.
                                    station.distance = ((int) (DistanceUtil.getDistance(ToolUtil.getLatLng(station.pos), new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())) * 10 + 0.5)) / 10.0;
                                    return station;
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        return obs;
    }

    /**
     * 获得线路
     */
    public Observable<StationList> getLines(Station station) {
        // Differs from getLinesFromNet only in the false flag passed to getStationList.
        return ObsUtils.getStationList(station, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获得线路(联网获取)
     */
    public Observable<StationList> getLinesFromNet(Station station) {
        return ObsUtils.getStationList(station, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
