/*
 * Connects the nearby screen's view to NewNearByModelImp. The constructor creates the model and
 * registers itself as both of its listeners, so every load method just forwards to the model, and
 * the results come back through the callbacks below. Station lists go to view.loadStations, line
 * data goes to view.loadLines, and completion hides the loading indicator. A single onComplete and
 * onFailure serve both listener interfaces. Failures only print the stack trace and leave the view
 * as it is.
 */
package com.galbetra.PuTianTravel.AAModule.NearBackUp.Near;

import android.content.Context;

import com.galbetra.PuTianTravel.AAModule.NearBackUp.Near.Listenner.StationListListenner;
import com.galbetra.PuTianTravel.AAModule.NearBackUp.Near.Listenner.StationListenner;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;

import java.util.List;

public class NewNearByPresenterImp implements StationListListenner,StationListenner,IValueNames {
    NewNearByModelImp model;
    NewNearByFgMvp view;


    public NewNearByPresenterImp(NewNearByFgMvp view) {
        this.view = view;
        this.model = new NewNearByModelImp();
        model.setStationListenner( this);
        model.setStationListListenner( this);
    }

    public void loadStations(Context context,double latitude ,double longitude){
        // The view gets at most five nearby stations, sorted by distance.
        model.getStation(  context,latitude,  longitude  );
    }

    public void loadStationList(Context context,Station station){
        // The context is passed on but the model ignores it and does not ask with fromNet.
        model.getStationList(  context,station  );
    }

    public void loadStationListFromNet(Station station){
        model.getStationList( station, true );
    }

    public void getStation(Context context,AutoItem autoItem,double latitude ,double longitude){
        model.getStation( context, autoItem,  latitude,  longitude );
    }

    public void getStation(Station station){
        model.getStation(  station );
    }

    @Override
    public void onSuccess(List<Station> stationList) {
        // Runs on the main thread because the model observes on it, so the view can be updated
        // directly.
        view.loadStations(stationList);
    }

    @Override
    public void onSuccess(StationList lines) {
        view.loadLines(lines);
    }

    @Override
    public void onComplete() {
        view.hideLoading();
    }

    @Override
    public void onFailure(Throwable e) {
        e.printStackTrace();
    }
}
