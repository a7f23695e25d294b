package com.galbetra.PuTianTravel.AAModule.LineMap;

import com.galbetra.app.bus.model.bus.BusEStop;

import rx.Subscriber;

public class LineMapPresenterImp {
    LineMapViewI view;
    LineMapModelImp model;

    public LineMapPresenterImp(LineMapViewI view) {
        this.view = view;
        model = new LineMapModelImp();
    }

    public void loadBusEstop(int lid,int sid){
        model.fetchBusEstop(lid,sid)
                .subscribe(new Subscriber<BusEStop>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showNetError();
                    }

                    @Override
                    public void onNext(BusEStop busEStop) {
                        notifyBusEstop(busEStop);
                    }

                    private void notifyBusEstop(BusEStop busEStop) {
                        view.loadBusEstop(busEStop);
                    }
                });
    }
}
