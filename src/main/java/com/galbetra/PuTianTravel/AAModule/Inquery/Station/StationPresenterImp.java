/*
 * Connects a StationViewI to StationModelImp. Each public method starts a model pipeline and
 * passes the resulting List<StationList> to view.loadStationList when it arrives on the main
 * thread. The local and net loads share one private helper and differ only in the isonline flag.
 * updateStationList runs the collection-based reordering on lists the caller already has. No
 * subscription is kept, so each request runs until it completes or fails.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery.Station;

import android.content.Context;

import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.app.bus.model.bus.StationList;

import java.util.List;

public class StationPresenterImp {

    StationViewI view;
    StationModelImp model;

    public StationPresenterImp(StationViewI view) {
        this.view = view;
        this.model = new StationModelImp();

    }


    /**
     * Uses isonline false and passes no existing list.
     */
    public void loadStationListsFromLocal(Context context) {
        subscribeStationLists(context, false, null);
    }


    public void loadStationListsFromNet(Context context, List<StationList> stationLists) {
        subscribeStationLists(context, true, stationLists);
    }

    private void subscribeStationLists(Context context, boolean isonline, List<StationList> stationLists) {

        // BaseSubscriber is used raw, so onNext receives an Object and casts it to
        // List<StationList>, the type every model pipeline emits.
        model.getStationListList(context, isonline, stationLists)
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        notifyStationList((List<StationList>) o);
                    }

                    private void notifyStationList(List<StationList> arrayList) {
                        view.loadStationList(arrayList);

                    }

                });
    }

    /**
     * 获取到数据之后，对站点的线路进行排序
     */
    public void updateStationList(List<StationList> list) {

        model.getStationListList(list)
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        notifyStationList((List<StationList>) o);
                    }

                    private void notifyStationList(List<StationList> stationLists) {
                        view.loadStationList(stationLists);

                    }

                });
    }
}
