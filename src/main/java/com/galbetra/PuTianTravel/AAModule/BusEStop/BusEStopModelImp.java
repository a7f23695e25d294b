/*
 * Data access for the bus arrival screen. It wraps ObsUtils lookups of a line's arrival data and
 * the collection store, and moves each onto the io scheduler with results delivered on the Android
 * main thread. getCollectStr returns the message text that a collect or uncollect produced, which
 * the presenter shows as a toast.
 */
package com.galbetra.PuTianTravel.AAModule.BusEStop;

import android.content.Context;

import com.galbetra.PuTianTravel.db.manager.citylocation.Collection_EStopManager;
import com.galbetra.PuTianTravel.untils.OUtil.ObsUtils;
import com.galbetra.app.bus.model.bus.BusEStop;
import com.galbetra.app.bus.model.bus.Station;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BusEStopModelImp {
    private static final String TAG = BusEStopModelImp.class.getSimpleName();

    /**
     * fromNet is passed straight through to ObsUtils.
     */
    public Observable<BusEStop> getBusEStop(Context context, long lineId, boolean fromNet){
        return ObsUtils.getBusEStop(context, lineId, fromNet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BusEStop> getBusEstop(long lineId,long stationId){
        return ObsUtils.getBusEStop(lineId, stationId)
                .filter(new Func1<BusEStop, Boolean>() {
                    @Override
                    public Boolean call(BusEStop busEStop) {
                        return busEStop!=null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> isCollect(final Context context, final BusEStop busEStop){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onStart();

                // Only the line id is checked, so the answer is the same whichever station the
                // BusEStop was loaded for.
                boolean result = new Collection_EStopManager(context)
                        .isCollection(Integer.valueOf(busEStop.line_home.line.id));

                subscriber.onNext(result);

                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //收藏或取消收藏，返回提示文字
    public Observable<String> getCollectStr(final Context context, final BusEStop busEStop, boolean isCollect){
        // Observable.just combined with subscribeOn makes the station search and store update
        // inside flatMap run on the io thread, not on the caller's thread.
        return Observable.just(isCollect)
                .flatMap(new Func1<Boolean, Observable<String>>() {
                    @Override
                    public Observable<String> call(Boolean isCollect) {
                        //判断取消收藏还是收藏
                        if(isCollect){
                            //收藏
                            int fromStaId = busEStop.req_sta_id;
                            String lineName,fromStaName;

                            // The station whose id equals req_sta_id is saved as the from-station.
                            // If the scan finds no match, its name is saved as an empty string.
                            Station fromSta = null;
                            for(Station tmp:busEStop.line_home.sta){
                                if(tmp.id==fromStaId){
                                    fromSta = tmp;
                                    break;
                                }
                            }


                            lineName = busEStop.line_home.line.name;
                            fromStaName = fromSta==null?"":fromSta.name;

                            // The first and last entries of sta supply the two end-station names;
                            // with five stations, those are indices 0 and 4. An empty sta list
                            // makes get(0) throw, which flatMap passes to onError. Removal in the
                            // other branch uses only the line id, the line name and the last
                            // station's name.
                            return ObsUtils.collectBusEStop(context,lineName,fromStaName,
                                            busEStop.line_home.line.id,fromStaId,
                                            busEStop.line_home.sta.get(0).name,
                                            busEStop.line_home.sta.get(busEStop.line_home.sta.size() - 1).name);
                        }else{
                            //取消收藏
                            return ObsUtils.delCollectBusEStop(context,
                                    busEStop.line_home.line.id,
                                    busEStop.line_home.line.name,
                                    busEStop.line_home.sta.get(busEStop.line_home.sta.size() - 1).name);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



}
