/*
 * Loads nearby stations and the line lists of stations through RxJava chains built on ObsBaseUtil
 * and ObsUtils, running the work on the io scheduler and delivering results on the Android main
 * thread. getStationList(Context) returns its chain for the caller to subscribe to. Every other
 * request subscribes itself and reports through one of two listener fields: StationListListenner
 * receives a StationList, and StationListenner receives a list of stations. Both listeners must be
 * set through their setters before a request; a request made while a listener is null still runs,
 * but its results are dropped.
 */
package com.galbetra.PuTianTravel.AAModule.Near;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.galbetra.PuTianTravel.AAModule.Near.Listenner.StationListListenner;
import com.galbetra.PuTianTravel.AAModule.Near.Listenner.StationListenner;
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

public class NewNearByModelImp implements IValueNames{

    public static final String TAG = NewNearByModelImp.class.getSimpleName();
    /**
     * Receives the results of getStationList(Station, boolean); null until setStationListListenner
     * is called.
     */
    StationListListenner stationListListener;
    /**
     * Receives the results of every getStation overload as a List<Station>.
     */
    StationListenner stationListener;

    /**
     * Nothing runs until the caller subscribes. The chain finds the current location, fetches the
     * stations near it, turns each station into its StationList, keeps the first five StationLists
     * to arrive, and gathers them into one list that is emitted on completion.
     */
    public Observable<List<StationList>> getStationList(final Context context){
        return ObsBaseUtil.getLocWithCity(context)
                .flatMap(new Func1<BDLocation, Observable<List<Station>>>() {
                    @Override
                    public Observable<List<Station>> call(BDLocation location) {
                        return ObsUtils.getStation(context,location.getLatitude(),location.getLongitude(),false);
                    }
                }).flatMap(new Func1<List<Station>, Observable<Station>>() {
                    @Override
                    public Observable<Station> call(List<Station> stationList) {
                        // Splits the list so that each station is queried on its own.
                        return Observable.from(stationList);
                    }
                }).flatMap(new Func1<Station, Observable<StationList>>() {
                    @Override
                    public Observable<StationList> call(Station station) {
                        return ObsUtils.getStationList(station,false);
                    }
                }).take(5).map(new Func1<StationList, StationList>() {
                    @Override
                    public StationList call(StationList stationList) {
                        Log.i(TAG, "call: 我也看看");
                        return stationList;
                    }
                }).toList().map(new Func1<List<StationList>, List<StationList>>() {
                    @Override
                    public List<StationList> call(List<StationList> stationLists) {
                        Log.i(TAG, "call: 我就看看");
                        return stationLists;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void setStationListenner(StationListenner listenner) {
        stationListener = listenner;
    }

    public void setStationListListenner(StationListListenner listenner) {
        stationListListener = listenner;
    }

    /**
     * Same request with isNet set to false.
     */
    public void getStationList(Station station){
        getStationList(station,false);
    }

    public void getStationList(Station station, boolean isNet){
        // isNet is passed unchanged to ObsUtils.getStationList; each StationList emitted goes to
        // onSuccess, and onComplete or onFailure ends the request.
        ObsUtils.getStationList(station,isNet).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<StationList>() {
            @Override
            public void onNext(StationList stationList) {
                notifySuccess(stationList);
            }
            @Override
            public void onCompleted() {
                if(stationListListener!=null){
                    stationListListener.onComplete();
                }
            }
            @Override
            public void onError(Throwable e) {
                if(stationListListener!=null){
                    stationListListener.onFailure(e);
                }
            }
            private void notifySuccess(StationList stationList) {
                if(stationListListener!=null){
                    stationListListener.onSuccess(stationList);
                }
            }
        });
    }

    public void getStation(Station station){
        // No lookup is made: the given station is sent back on the main thread as a one-element
        // list, followed by onComplete.
        Observable.just(station).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Station>() {
            @Override
            public void onCompleted() {
                if(stationListener!=null){
                    stationListener.onComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                if(stationListener!=null){
                    stationListener.onFailure(e);
                }
            }

            @Override
            public void onNext(Station station) {
                notifySuccess(station);
            }

            private void notifySuccess(Station station) {
                if(stationListener!=null){
                    List<Station> stations = new ArrayList<Station>();
                    stations.add(station);
                    stationListener.onSuccess(stations);
                }
            }
        });
    }

    /**
     * AutoItem type decides the result. "type_station" gives a station with a fresh distance,
     * "type_poi" the station nearest to the place, and any other type emits a single null. An
     * exception inside the flatMap, such as a null type or a bad pos string, reaches
     * stationListener.onFailure.
     */
    public void getStation(final Context c, AutoItem item, final double lng, final double lat){
        Observable.just(item).flatMap(new Func1<AutoItem, Observable<Station>>() {
            @Override
            public Observable<Station> call(AutoItem autoItem) {
                Observable<Station> ret ;
                Log.i(TAG, "call:station.distance " + new Gson().toJson(autoItem));
                Log.i(TAG, "call:station.distance  " + lat + "," +lng);
                if(autoItem.type.equals("type_station")){
                    Station station = new Station();
                    station.id = autoItem.id;
                    station.name = autoItem.name;
                    station.pos = autoItem.pos;
                    // zipWith pairs the first station with the first location, so one Station is
                    // emitted once both sources have produced a value. The distance it arrived
                    // with is logged, then replaced with the straight-line distance from its pos
                    // to the current location.
                    ret = ObsBaseUtil.getStationWithPoi(station).zipWith(ObsBaseUtil.getBDlocation(), new Func2<Station, BDLocation, Station>() {
                        @Override
                        public Station call(Station station, BDLocation loc) {
                            Log.i(TAG, "call: station.distance=" + station.distance);
                            station.distance  = DistanceUtil.getDistance(ToolUtil.getLatLng(station.pos), new LatLng(loc.getLatitude(), loc.getLongitude()));
                            Log.i(TAG, "call: station.distance=" + station.distance);
                            return station;
                        }
                    });
                }
                else{
                    if(autoItem.type.equals("type_poi")){
                        // pos holds the longitude at index 0 and the latitude at index 1, as
                        // strings.
                        double lat = Double.parseDouble(autoItem.pos[1]);
                        double lng = Double.parseDouble(autoItem.pos[0]);
                        // This early return skips the null station below; take(1) keeps only the
                        // first station the lookup returns, and an empty result emits nothing, so
                        // only onComplete follows.
                        return ObsUtils.getStation(c,lat,lng,false)
                                .flatMap(new Func1<List<Station>, Observable<Station>>() {
                                    @Override
                                    public Observable<Station> call(List<Station> stationList) {
                                        return Observable.from(stationList);
                                    }
                                }).take(1);
                    }
                    Log.i(TAG, "call: get a null station");
                    // onNext then hands the listener a list that holds one null element.
                    ret = Observable.just(null);
                }
                return ret;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Station>() {
            @Override
            public void onCompleted() {
                if(stationListener!=null){
                    stationListener.onComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                if(stationListener!=null){
                    stationListener.onFailure(e);
                }
            }

            @Override
            public void onNext(Station station) {
                notifySuccess(station);
            }

            // Each emission becomes its own one-element list, so the listener gets one onSuccess
            // call per station.
            private void notifySuccess(Station station) {
                if(stationListener!=null){
                    Log.i(TAG, "onNext: " + new Gson().toJson(station));
                    List<Station> stations = new ArrayList<Station>();
                    stations.add(station);
                    stationListener.onSuccess(stations);
                }
            }
        });
    }

    /**
     * The device location only gates the request; the stations are looked up around the lat and
     * lng arguments, not around that location.
     */
    public void getStation(final Context context, final double lat , final double lng){
        ObsBaseUtil.getLocWithCity(context)
                .map(new Func1<BDLocation, BDLocation>() {
                    @Override
                    public BDLocation call(BDLocation location) {
                        // A location outside China raises an exception here, which ends the chain
                        // in stationListener.onFailure without any station lookup.
                        if(!ToolUtil.isInChina(location.getLatitude(),location.getLongitude())){
                            throw new NullPointerException("location is null and it is retry now");
                        }
                        return location;
                    }
                }).flatMap(new Func1<BDLocation, Observable<List<Station>>>() {
            @Override
            public Observable<List<Station>> call(BDLocation location) {
                return ObsUtils.getStation(context,lat,lng,false);
            }
        }).flatMap(new Func1<List<Station>, Observable<Station>>() {
            @Override
            public Observable<Station> call(List<Station> stations) {
                return Observable.from(stations);
            }
        }).take(5).toSortedList(new Func2<Station, Station, Integer>() {
            @Override
            public Integer call(Station station, Station station2) {
                // Sorts ascending by distance.
                return Double.compare(station.distance, station2.distance);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Station>>() {
                    @Override
                    public void onCompleted() {
                        if(stationListener!=null){
                            stationListener.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(stationListener!=null){
                            stationListener.onFailure(e);
                        }
                    }

                    @Override
                    public void onNext(List<Station> stations) {
                        // The sorted list is delivered in a single onSuccess call.
                        notifySuccess(stations);
                    }

                    private void notifySuccess(List<Station> stations) {
                        if(stationListener!=null){
                            stationListener.onSuccess(stations);
                        }
                    }
                });
    }
}
