/*
 * Runs a BusEStop through NotifyDebusModelImp and forwards the result to the view's loadBusEStop;
 * errors are only printed.
 */
package com.galbetra.PuTianTravel.AAModule.NotifyDebus;

import com.galbetra.app.bus.model.bus.BusEStop;

import rx.Subscriber;

public class NotifyDebusPresenterImp {

    NotifyDebusViewI view;
    NotifyDebusModelImp model;

    public NotifyDebusPresenterImp(NotifyDebusViewI view) {
        this.view = view;
        this.model = new NotifyDebusModelImp();
    }

    public void loadBusEStop(BusEStop busEStop) {

        // With the model's Observable.just, onNext runs once during this call.
        model.getBusEStop(busEStop).subscribe(new Subscriber(){

            @Override
            public void onCompleted() {
                
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object busEStop) {
                deliverBusEStop((BusEStop) busEStop);
            }

            private void deliverBusEStop(BusEStop busEStop) {
                view.loadBusEStop(busEStop);
            }
        });
    }


}
