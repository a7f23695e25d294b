/*
 * Loads stations and station lists for the nearby screen and hands the results to two listeners
 * set from outside. Each loader builds an RxJava pipeline that runs on the IO scheduler and
 * delivers its result on the Android main thread. The list loader reports to stationListListener;
 * the station loaders report to stationListener, always as a List of stations. Each listener is
 * null-checked before every call, so results are silently dropped if it was never set, and setters
 * should be called before loading.
 */
package com.galbetra.PuTianTravel.AAModule.NearBackUp.Near;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.galbetra.PuTianTravel.AAModule.NearBackUp.Near.Listenner.StationListListenner;
import com.galbetra.PuTianTravel.AAModule.NearBackUp.Near.Listenner.StationListenner;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.OUtil.ObsBaseUtil;
import com.galbetra.PuTianTravel.untils.OUtil.ObsUtils;
import com.galbetra.PuTianTravel.untils.ToolUtil;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class NewNearByModelImp implements IValueNames {
    public static final String TAG = NewNearByModelImp.class.getSimpleName();

    /**
     * Gets single-station and nearby-station results, wrapped in a List.
     */
    StationListenner  stationListener;

    /**
     * Gets the StationList result of getStationList.
     */
    StationListListenner  stationListListener;

    public void setStationListenner(StationListenner stationListener) {
        this.stationListener = stationListener;
    }

    public void setStationListListenner(StationListListenner stationListListener) {
        this.stationListListener = stationListListener;
    }


    /**
     * The context is not used; this always asks ObsUtils for the list with fromNet false.
     */
    public void getStationList(Context mContext,Station station){
        getStationList(  station,false);
    }

    public void getStationList(final Station station,final boolean fromNet){
        ObsUtils.getStationList(
                station,
                fromNet)
                .subscribeOn(Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        if(  stationListListener != null )
                            stationListListener.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(  stationListListener != null )
                            stationListListener.onFailure(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so each emitted item is cast here; any other type
                        // throws ClassCastException.
                        StationList lineList = (StationList) o;
                        handleList(lineList);
                    }

                    public void handleList(StationList lineList){
                        if(  stationListListener != null )
                            stationListListener.onSuccess(lineList);
                    }
                });
    }

    public void getStation(final Station station){
        // just emits the given station once and completes, so the listener gets onSuccess with a
        // one-element list and then onComplete.
        Observable.just(station)
                .subscribeOn(Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        if(  stationListener !=  null )
                            stationListener.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(  stationListener !=  null )
                            stationListener.onFailure(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        Station station = (Station) o;
                        handleStation(station);
                    }

                    public void handleStation(Station station){
                        if(  stationListener !=  null ) {
                            List<Station> stations = new ArrayList<>();
                            stations.add( station);
                            stationListener.onSuccess(stations);
                        }
                    }
                });

    }

    /**
     * Resolves an autocomplete pick to one station, with the distance measured from the given
     * coordinates. A "type_station" item is looked up by its id, name and pos; a "type_poi" item
     * is turned into its first nearby station. Any other type emits a single null.
     */
    public void getStation(final Context context, final AutoItem autoItem, final double latitude, final double longitude){
        Observable.just(autoItem)
                .flatMap(new Func1<AutoItem, Observable<Station>>() {

                    @Override
                    public Observable<Station> call(AutoItem autoItem) {
                        Log.i(TAG, "call:station.distance " + new Gson().toJson(autoItem));
                        Log.i(TAG, "call:station.distance  " + longitude  +"," + latitude );
                        // A null type throws here; RxJava passes the exception from flatMap to
                        // onError, so the listener's onFailure runs.
                        if(autoItem.type.equals("type_station") ) {
                            Station station = new Station();
                            station.id =  autoItem.id;
                            station.name = autoItem.name;
                            station.pos = autoItem.pos;
                            // The distance is recomputed after the lookup from the station's pos
                            // to the caller's latitude and longitude, replacing whatever distance
                            // the lookup returned.
                            return ObsBaseUtil.getStationWithPoi(station)
                                    .map(new Func1<Station, Station>() {
                                        @Override
                                        public Station call(Station station) {
                                            Log.i(TAG, "call: station.distance=" + station.distance);
                                            station.distance =  DistanceUtil.getDistance(ToolUtil.getLatLng(station.pos),new LatLng(latitude,longitude));
                                            Log.i(TAG, "call: station.distance=" + station.distance);
                                            return station;
                                        }
                                    });
                        }
                        else if(  autoItem.type.equals("type_poi")){
                            // pos holds x then y; y is passed in the latitude slot and x in the
                            // longitude slot, matching the argument order of the call in
                            // getStation(context, latitude, longitude). A non-numeric entry throws
                            // NumberFormatException, which reaches onError.
                            double posY = Double.parseDouble(autoItem.pos[1]);
                            double posX = Double.parseDouble(autoItem.pos[0]);
                            // Each emitted list is flattened to single stations, and take(1) keeps
                            // only the first station and then completes; an empty result emits
                            // nothing, so only onComplete is called.
                            return ObsUtils.getStation(context,posY,posX,false)
                                    .flatMap(new Func1<List<Station>, Observable<Station>>() {
                                        @Override
                                        public Observable<Station> call(List<Station> stations) {
                                            return Observable.from(stations);
                                        }
                                    })
                                    .take(1);
                        }
                        Log.i(TAG, "call: get a null station" );
                        // Emits null as a value, so onNext casts null and the listener receives a
                        // one-element list holding null.
                        return Observable.just(null);
                    }
                })
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        if(  stationListener != null )
                            stationListener.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(  stationListener != null )
                            stationListener.onFailure(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        Station station = (Station) o;
                        handleStation(station);
                    }

                    public void handleStation(Station station) {
                        if (stationListener != null) {
                            Log.i(TAG, "onNext: " + new Gson().toJson(station));
                            List<Station> stations = new ArrayList<>();
                            stations.add(station);
                            stationListener.onSuccess(stations);
                        }
                    }
                });

    }


    /**
     * Finds stations near the coordinates and reports up to five of them sorted by distance.
     * take(5) keeps the first five in the order the source gives them, and only those are sorted.
     * For example, distances 300, 120, 50, 800, 200, 10 give the list 50, 120, 200, 300, 800, and
     * the 10 is never seen. toSortedList emits one list when the source completes, and an empty
     * list if no stations came.
     */
    public void getStation(final Context context, final double latitude, final double longitude){
        ObsUtils.getStation(context,latitude,  longitude,  false)
                .flatMap(new Func1<List<Station>, Observable<Station>>() {
                    @Override
                    public Observable<Station> call(List<Station> stations) {
                        return Observable.from(stations);
                    }
                })
                .take(5)
                .toSortedList(new Func2<Station, Station, Integer>() {
                    @Override
                    public Integer call(Station station, Station station2) {
                        // Ascending by distance, so the nearest of the kept stations comes first.
                        return  Double.compare(station.distance, station2.distance)  ;
                    }
                } )
                .subscribeOn(Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        if(  stationListener !=  null )
                            stationListener.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(  stationListener !=  null )
                            stationListener.onFailure(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        List stations = (List) o;
                        handleList(stations);
                    }

                    public void handleList(List<Station>  stations) {
                        if (stationListener != null) {
                            stationListener.onSuccess(stations);
                        }
                    }
                });
    }

}
