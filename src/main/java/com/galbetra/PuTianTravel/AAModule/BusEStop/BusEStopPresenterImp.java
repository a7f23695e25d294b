/*
 * Presenter for the bus arrival screen that keeps one Subscription per kind of request: line load,
 * station poll, collected check and collect toggle. Starting a request of one kind cancels the one
 * still running in that slot. Results go to BusEStopViewI, and onDestory cancels all four so no
 * callback reaches a finished view. Net line loads are also throttled per line by two timestamp
 * fields.
 */
package com.galbetra.PuTianTravel.AAModule.BusEStop;

import android.content.Context;
import android.util.Log;

import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.PuTianTravel.AAModule.Base.MySubscriber;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.app.bus.model.bus.BusEStop;

import rx.Subscription;

public class BusEStopPresenterImp {
    BusEStopViewI view;
    BusEStopModelImp model;

    /**
     * Time 0 lies far more than 3000 ms before any current clock reading, so the first net load
     * always passes the throttle check.
     */
    private long lastNetLoadTime = 0;
    private long lastNetLoadLineId = -1;

    /**
     * Each slot holds the latest subscription for one request kind; a null slot means that kind
     * has not been started yet.
     */
    private Subscription busEStopSub,stationSub,isCollectSub,collectSub;

    public BusEStopPresenterImp(BusEStopViewI view){
        this.view = view;
        model = new BusEStopModelImp();
    }

    //获取到站结果：本地
    public void loadBusEStopFromLocal(Context context,long lineId){
        // Local and net loads share busEStopSub, so starting either cancels a pending load of the
        // other. A local load starts a line afresh (on open or a direction switch), so a pending
        // station poll of the line before is cancelled too.
        if(stationSub!=null){
            stationSub.unsubscribe();
        }
        loadBusEStop(context,lineId,false);
    }

    //获取到站结果：服务器
    public void loadBusEStopFromNet(Context context,long lineId){
        // The net load runs for another line, or when more than 3000 ms separate now from
        // lastNetLoadTime.
        if(lineId != lastNetLoadLineId || (System.currentTimeMillis() - lastNetLoadTime) > 3000){
            // The timestamp moves only when a load actually runs, so skipped calls don't extend
            // the window. With the same line at 10000, 12000 and 13500 ms, it loads at 10000,
            // skips 12000 (2000 ≤ 3000) and loads at 13500 (3500 > 3000).
            lastNetLoadLineId = lineId;
            lastNetLoadTime = System.currentTimeMillis();
            loadBusEStop(context,lineId,true);
        }
    }
    //获取到站结果：已知线路，已知站点
    public void loadBusEStopWithStation(long lineId,long stationId){
        // Each new station request replaces the previous one, so only the latest line and station
        // pair can deliver results.
        if(stationSub!=null){
            stationSub.unsubscribe();
        }
        stationSub = model.getBusEstop(lineId,stationId)
                .subscribe(new MySubscriber(){
                    private long lastTime = 0;
                    @Override
                    public void onStart() {
                        super.onStart();
                        lastTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        long nowTime = System.currentTimeMillis();
                        // Logs the milliseconds from subscribing to completion of this station
                        // request.
                        Log.i("loadBusEstop.station","onCompleted: "+(nowTime - lastTime));
                        lastTime = nowTime;
                    }

                    @Override
                    public void onNext(Object o) {
                        deliverBusEstop((BusEStop) o);
                    }

                    public void deliverBusEstop(BusEStop busEStop){
                        // Station polls and line loads both feed this same view callback, so the
                        // view receives a BusEStop with no mark of which request produced it.
                        view.loadBusEstop(busEStop);
                    }
                });
    }

    //获取是否收藏到站结果
    public void getIsCollect(Context context, BusEStop busEStop){
        //避免重复订阅
        if(isCollectSub!=null&&!isCollectSub.isUnsubscribed()){
            isCollectSub.unsubscribe();
        }
        // The collected state depends on the line id alone; see BusEStopModelImp.isCollect.
        isCollectSub = model.isCollect(context,busEStop)
                .subscribe(new BaseSubscriber(){
                    @Override
                    public void onNext(Object o) {
                        deliverCollected((Boolean) o);
                    }


                    public void deliverCollected(Boolean isCollected){
                        view.loadIsCollected(isCollected);
                    }
                });
    }

    //设置收藏状态:传入记录
    public void setCollect(final Context context, BusEStop busEStop, boolean isCollect){
        //避免重复订阅
        if(collectSub!=null&&!collectSub.isUnsubscribed()){
            collectSub.unsubscribe();
        }
        // The toast text comes from the collect or remove operation itself, and the captured
        // context is used to show it once the work finishes.
        collectSub = model.getCollectStr(context,busEStop,isCollect)
                    .subscribe(new BaseSubscriber(){
                        @Override
                        public void onNext(Object o) {
                            showCollectMessage((String) o);
                        }

                        private void showCollectMessage(String result) {
                            NewToastUtil.showToast(context,result);
                        }
                    });
    }



    //加载到站
    private void loadBusEStop(Context context, long lineId,final boolean fromNet){
        //避免重复订阅
        if(busEStopSub!=null&&!busEStopSub.isUnsubscribed()){
            busEStopSub.unsubscribe();
        }
        // fromNet is final so the anonymous subscriber can read it. Timing is recorded and logged
        // only for net loads.
        busEStopSub = model.getBusEStop(context,lineId,fromNet)
                .subscribe(new BaseSubscriber(){
                    private long lastTime = 0;
                    @Override
                    public void onStart() {
                        super.onStart();
                        if(fromNet){
                            lastTime = System.currentTimeMillis();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if(fromNet){
                            long nowTime = System.currentTimeMillis();
                            Log.i("loadBusEstop.formnet","onCompleted: "+(nowTime - lastTime));
                            lastTime = nowTime;
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        deliverBusEstop((BusEStop) o);
                    }

                    public void deliverBusEstop(BusEStop busEStop){
                        view.loadBusEstop(busEStop);
                    }
                });
    }

    //当停止时需要取消订阅
    public void onDestory(){
        if(isCollectSub!=null&&!isCollectSub.isUnsubscribed()){
            isCollectSub.unsubscribe();
        }
        if(collectSub!=null&&!collectSub.isUnsubscribed()){
            collectSub.unsubscribe();
        }
        if(busEStopSub!=null&&!busEStopSub.isUnsubscribed()){
            busEStopSub.unsubscribe();
        }
        if(stationSub!=null){
            stationSub.unsubscribe();
        }
    }
}
