/*
 * Connects the more-lines view to the model. Both public loads run the same fetch and differ only
 * in the online flag. Each emitted StationList goes to view.loadStationList, and an error is
 * printed and reported through view.showNetError. Because the model delivers on the main thread,
 * these view calls happen there.
 */
package com.galbetra.PuTianTravel.AAModule.MoreStation;

import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;

import rx.Subscriber;

public class MoreStationPresenterImp{


    MoreStationViewI view;
    MoreStationModelImp model;

    public MoreStationPresenterImp(MoreStationViewI view) {
        super();
        this.view = view;
        model=new MoreStationModelImp();
    }
    private void fetchStationList(Station station,boolean online){
        model.getStationList(station,online).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                loadList((StationList) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showNetError();
            }
            public void loadList(StationList result) {
                view.loadStationList(result);
            }
        });
    }

    public void loadStationListFromLocal(Station station) {
        fetchStationList(station,false);
    }

    public void loadStationListFromNet(Station station) {
        fetchStationList(station,true);

    }
}
