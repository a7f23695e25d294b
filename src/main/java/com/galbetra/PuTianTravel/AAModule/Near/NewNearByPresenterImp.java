/*
 * Connects the nearby-stations screen to NewNearByModelImp: each load method forwards to the
 * model, and the presenter gets the results back because its constructor registers it as both
 * model listeners. Results reach the view through loadStations or loadLines. loadStationLists is
 * the one path that subscribes itself, and it sends its result to loadStationList.
 */
package com.galbetra.PuTianTravel.AAModule.Near;

import android.content.Context;

import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.PuTianTravel.AAModule.Near.Listenner.StationListListenner;
import com.galbetra.PuTianTravel.AAModule.Near.Listenner.StationListenner;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;

import java.util.List;

import rx.Subscription;

public class NewNearByPresenterImp implements StationListListenner,StationListenner,IValueNames{
    NewNearByFgMvp view;
    NewNearByModelImp model;
    /**
     * Only the loadStationLists request is tracked here; the other requests are subscribed inside
     * the model.
     */
    private Subscription subscription;

    public NewNearByPresenterImp(NewNearByFgMvp view) {
        this.view = view;
        model = new NewNearByModelImp();
        model.setStationListenner(this);
        model.setStationListListenner(this);
    }

    public void loadStationLists(Context context){
        // Cancelling the previous subscription first keeps an earlier, slower request from
        // overwriting the view with an older result.
        if(subscription != null){
            subscription.unsubscribe();
        }
        subscription = model.getStationList(context).subscribe(new BaseSubscriber<List<StationList>>(){
            @Override
            public void onNext(List<StationList> stationLists) {
                showStationLists(stationLists);
            }

            public void showStationLists(List<StationList> stationList){
                view.loadStationList(stationList);
            }
        });
    }

    public void loadStations(final Context c, double lat , double lng){
        model.getStation(c,lat,lng);
    }

    public void loadStationList(final Station station){
        model.getStationList(station);
    }

    public void loadStationListFromNet(final Station station){
        model.getStationList(station,true);
    }

    public void getStation(final Context context,final  AutoItem item, final double lng, final double lat){
        model.getStation(context,item,lng,lat);
    }

    public void getStation(Station station){
        model.getStation(station);
    }

    @Override
    public void onSuccess(List<Station> stationList) {
        view.loadStations(stationList);
    }

    @Override
    public void onSuccess(StationList stationList) {
        view.loadLines(stationList);
    }

    /**
     * Both listener interfaces share this method, so the loading dialog is hidden when any model
     * request completes; onFailure below only prints the stack trace.
     */
    @Override
    public void onComplete() {
        view.hideLoadingDialog();
    }

    @Override
    public void onFailure(Throwable e) {
        e.printStackTrace();
    }
}
