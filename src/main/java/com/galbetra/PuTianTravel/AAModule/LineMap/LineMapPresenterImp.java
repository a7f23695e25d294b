/*
 * Runs the LineMapModelImp request for the view and passes back the outcome. A BusEStop, possibly
 * null, goes to view.loadBusEstop, and a stream error goes to view.showNetError. The Subscription
 * from loadBusEstop is kept so that onDestory can cancel a reply that has not yet arrived.
 */
package com.galbetra.PuTianTravel.AAModule.LineMap;

import com.galbetra.app.bus.model.bus.BusEStop;

import rx.Subscriber;
import rx.Subscription;

public class LineMapPresenterImp {
    LineMapViewI view;
    LineMapModelImp model;
    Subscription subscription;

    public LineMapPresenterImp(LineMapViewI view) {
        this.view = view;
        model = new LineMapModelImp();
    }

    public void loadBusEstop(int lid,int sid){
        subscription = model.fetchBusEstop(lid,sid)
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

    //当停止时需要取消订阅
    public void onDestory(){
        // A null or already-cancelled subscription is skipped, so calling this before any load, or
        // a second time, does nothing.
        if(subscription!=null&&!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}
