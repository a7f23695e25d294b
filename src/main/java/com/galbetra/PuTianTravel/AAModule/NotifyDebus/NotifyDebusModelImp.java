/*
 * Recomputes each station's isOnway and isArrive from busEStop.req_sta_id, mutating the list in
 * place, and returns the same BusEStop in an Observable that emits once.
 */
package com.galbetra.PuTianTravel.AAModule.NotifyDebus;

import com.galbetra.app.bus.model.bus.BusEStop;
import com.galbetra.app.bus.model.bus.Station;

import java.util.List;

import rx.Observable;

public class NotifyDebusModelImp {

    public Observable<BusEStop> getBusEStop(BusEStop busEStop) {
        //先获取公交车的位置信息
        int staId = busEStop.req_sta_id;

        List<Station> stationList=busEStop.line_home.sta;

        boolean startCompareStation = true;
        // Walks from the last station backwards, and the match switches the remaining stations
        // off. For ids 1,2,3,4 with req_sta_id 2: 4 and 3 are on the way, 2 is both on the way and
        // arrived, and 1 is neither. With no match, all stations are on the way.
        for (int i = stationList.size() - 1; i >= 0; i--) {
            if (!startCompareStation) {
                stationList.get(i).isOnway=false;
                stationList.get(i).isArrive=false;
                continue;
            }
            if (stationList.get(i).id == staId) {
                stationList.get(i).isArrive=true;
                stationList.get(i).isOnway=true;
                startCompareStation = false;
            }else
            {
                stationList.get(i).isArrive=false;
                stationList.get(i).isOnway=true;
            }
        }

        busEStop.line_home.sta=stationList;

        return Observable.just(busEStop);
    }

}
