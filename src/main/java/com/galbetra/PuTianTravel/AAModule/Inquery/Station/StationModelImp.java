/*
 * Builds RxJava pipelines that turn the device location into lists of StationList objects for the
 * station screen. One more pipeline reorders StationLists the caller already holds, putting lines
 * whose first direction is in the local collection first. The location pipelines share one shape:
 * get a location from ObsBaseUtil.getLocWithCity, look up stations around its coordinates, flatten
 * that list, cap how many stations or results pass, fetch a StationList per station and gather
 * everything into one List. Each pipeline does its work on the io scheduler and delivers on the
 * Android main thread, and nothing runs until a caller subscribes.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery.Station;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.db.manager.citylocation.Collection_EStopManager;
import com.galbetra.PuTianTravel.untils.OUtil.ObsBaseUtil;
import com.galbetra.PuTianTravel.untils.OUtil.ObsUtils;
import com.galbetra.PuTianTravel.untils.ToolUtil;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StationModelImp {

    //对已经收藏的线路进行重新排序
    public Observable<List<StationList>> getStationListList(final List<StationList> stationList) {


        // Emits each StationList in turn, rewrites its lines in place and gathers them back with
        // toList, so the subscriber gets one List in input order. That List holds the same
        // StationList objects that were passed in, now modified.
        return Observable.from(stationList)
                .map(new Func1<StationList, StationList>() {
                    @Override
                    public StationList call(StationList stationList) {

                        //已经收藏的要排前边
                        Context context = MyApplication.getApp().context();
                        // A new Collection_EStopManager is made for each StationList, built on the
                        // application context rather than a screen's context.
                        Collection_EStopManager collectionEStopDBHelper = new Collection_EStopManager(context);
                        // The first loop adds collected lines here and the second loop adds the
                        // rest, and each group keeps its original order. For lines A, B and C
                        // where only B's first direction is collected, the result is B, A, C.
                        List<Line> newLineList = new ArrayList<>();
                        for (Line line : stationList.line) {
                            // Every direction has its isColl flag rewritten from the collection
                            // lookup by its lid, so flags left from an earlier pass are cleared as
                            // well as set.
                            for (int i = 0; i < line.dire.size(); i++) {
                                if (collectionEStopDBHelper.isCollection(Integer.valueOf(line.dire.get(i).lid))) {
                                    line.dire.get(i).isColl = true;
                                } else {
                                    line.dire.get(i).isColl = false;
                                }
                            }
                            // Only the first direction decides where the whole line goes, so every
                            // line needs at least one direction or get(0) throws.
                            if (line.dire.get(0).isColl) {
                                newLineList.add(line);
                            }
                            // interval is reset to 0 on every line, collected or not.
                            line.interval = 0;
                        }
                        // The second pass reads the flags set above and appends the lines whose
                        // first direction is not collected.
                        for (Line line : stationList.line) {
                            if (!line.dire.get(0).isColl) {
                                newLineList.add(line);
                            }
                        }
                        // The existing line list is cleared and refilled rather than replaced, so
                        // anything else holding that list object sees the new order.
                        stationList.line.clear();
                        stationList.line.addAll(newLineList);
                        return stationList;

                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the two-argument overload's pipeline, which fetches lists for up to five stations.
     */
    public Observable<List<StationList>> getStationListList(final Context context, boolean isonlinne, List<StationList> mStationLists) {
        return getStationListList(context, isonlinne);
    }

    /**
     * Looks up stations with the online flag fixed to false and requests a StationList for every
     * station. It keeps only the first StationList to arrive, and take(1) then unsubscribes from
     * the remaining requests. Unlike the other location pipelines, it does not check the location
     * before reading its coordinates.
     */
    public Observable<List<StationList>> getStationList(final Context context) {
        return ObsBaseUtil.getLocWithCity(context)
                .flatMap(new Func1<BDLocation, Observable<List<Station>>>() {
                    @Override
                    public Observable<List<Station>> call(BDLocation bdLocation) {
                        return ObsUtils.getStation(context, bdLocation.getLatitude(), bdLocation.getLongitude(), false);
                    }
                }).flatMap(new Func1<List<Station>, Observable<Station>>() {
                    @Override
                    public Observable<Station> call(List<Station> stationList) {
                        return Observable.from(stationList);
                    }
                }).flatMap(new Func1<Station, Observable<StationList>>() {
                    @Override
                    public Observable<StationList> call(Station station) {
                        return ObsUtils.getStationList(station, false);
                    }
                }).take(1).map(new Func1<StationList, StationList>() {
                    @Override
                    public StationList call(StationList stationList) {
                        Log.i("StationModelImp", "call: 我也看看");
                        return stationList;
                    }
                }).toList()
                .map(new Func1<List<StationList>, List<StationList>>() {
                    @Override
                    public List<StationList> call(List<StationList> stationLists) {
                        Log.i("StationModelImp", "call: 我就看看");
                        return stationLists;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取站点
     */
    public Observable<List<StationList>> getDataStation(final Activity aty, final boolean isonline) {
        // Fetches StationLists for the first station found near the current location, using the
        // Activity-based getStation1 and getStationList1 lookups. Because take(1) sits before the
        // StationList request, only one station's data is requested, and the emitted List holds
        // whatever that request emits.
        return ObsBaseUtil.getLocWithCity(aty)

                .flatMap(new Func1<BDLocation, Observable<List<Station>>>() {
                    @Override
                    public Observable<List<Station>> call(BDLocation location) {
                        // A null location, or one that ToolUtil.isInChina rejects, is thrown as a
                        // NullPointerException. RxJava routes it to the subscriber's onError
                        // rather than letting it escape on the io thread.
                        if (location == null || !ToolUtil.isInChina(location.getLatitude(), location.getLongitude())) {
                            throw new NullPointerException("bdlocation is null");
                        } else {
                            return ObsUtils.getStation1(aty, location.getLatitude(), location.getLongitude(), isonline);
                        }
                    }
                })
                .flatMap(new Func1<List<Station>, Observable<Station>>() {
                    @Override
                    public Observable<Station> call(List<Station> stations) {
                        return Observable.from(stations);
                    }
                })
                .take(1)
                .flatMap(new Func1<Station, Observable<StationList>>() {
                    @Override
                    public Observable<StationList> call(Station station) {
                        return ObsUtils.getStationList1(aty, station, isonline);
                    }
                })
                .map(new Func1<StationList, StationList>() {
                    @Override
                    public StationList call(StationList stationList) {
                        return stationList;
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<StationList>> getFirstStation(final Context context, final boolean isonline) {
        // Follows the same flow as getDataStation, but finds stations with getStation and accepts
        // any Context.
        return ObsBaseUtil.getLocWithCity(context)

                .flatMap(new Func1<BDLocation, Observable<List<Station>>>() {
                    @Override
                    public Observable<List<Station>> call(BDLocation location) {
                        // Uses the same location check as getDataStation, so a rejected location
                        // reaches the subscriber's onError.
                        if (location == null || !ToolUtil.isInChina(location.getLatitude(), location.getLongitude())) {
                            throw new NullPointerException("bdlocation is null");
                        } else {
                            return ObsUtils.getStation(context, location.getLatitude(), location.getLongitude(), isonline);
                        }
                    }
                })
                .flatMap(new Func1<List<Station>, Observable<Station>>() {
                    @Override
                    public Observable<Station> call(List<Station> stations) {
                        return Observable.from(stations);
                    }
                })
                .take(1)
                .flatMap(new Func1<Station, Observable<StationList>>() {
                    @Override
                    public Observable<StationList> call(Station station) {
                        return ObsUtils.getStationList1(context, station, isonline);
                    }
                })
                .map(new Func1<StationList, StationList>() {
                    @Override
                    public StationList call(StationList stationList) {
                        return stationList;
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<StationList>> getStationListList(final Context context, final boolean isonline) {

        // Requests StationLists for at most the first five stations around the location; for
        // example, with eight stations found, only five requests start. flatMap merges the
        // requests, so the order inside the final List follows arrival time, not station order.
        // toList emits once every request has completed.
        return ObsBaseUtil.getLocWithCity(context)
                .flatMap(new Func1<BDLocation, Observable<List<Station>>>() {
                    @Override
                    public Observable<List<Station>> call(BDLocation location) {
                        if (location == null || !ToolUtil.isInChina(location.getLatitude(), location.getLongitude())) {
                            throw new NullPointerException("bdlocation is null");
                        } else {
                            return ObsUtils.getStation(context, location.getLatitude(), location.getLongitude(), isonline);
                        }
                    }
                })
                .flatMap(new Func1<List<Station>, Observable<Station>>() {
                    @Override
                    public Observable<Station> call(List<Station> stations) {
                        return Observable.from(stations);
                    }
                })
                .take(5)
                .flatMap(new Func1<Station, Observable<StationList>>() {
                    @Override
                    public Observable<StationList> call(Station station) {
                        return ObsUtils.getStationList1(context, station, isonline);
                    }
                })
                .map(new Func1<StationList, StationList>() {
                    @Override
                    public StationList call(StationList stationList) {
                        return stationList;
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<StationList>> getNearStationName(final Context context, final boolean isonline) {

        // Works like getFirstStation, but the single station's StationList comes from the
        // two-argument getStationList, which takes no Context.
        return ObsBaseUtil.getLocWithCity(context)
                .flatMap(new Func1<BDLocation, Observable<List<Station>>>() {
                    @Override
                    public Observable<List<Station>> call(BDLocation location) {
                        if (location == null || !ToolUtil.isInChina(location.getLatitude(), location.getLongitude())) {
                            throw new NullPointerException("bdlocation is null");
                        } else {
                            return ObsUtils.getStation(context, location.getLatitude(), location.getLongitude(), isonline);
                        }
                    }
                })
                .flatMap(new Func1<List<Station>, Observable<Station>>() {
                    @Override
                    public Observable<Station> call(List<Station> stations) {
                        return Observable.from(stations);
                    }
                })
                .take(1)
                .flatMap(new Func1<Station, Observable<StationList>>() {
                    @Override
                    public Observable<StationList> call(Station station) {
                        return ObsUtils.getStationList(station, isonline);
                    }
                })
                .map(new Func1<StationList, StationList>() {
                    @Override
                    public StationList call(StationList stationList) {
                        return stationList;
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
