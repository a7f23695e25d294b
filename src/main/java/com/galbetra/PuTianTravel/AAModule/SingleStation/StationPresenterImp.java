/*
 * Connects StationViewI to StationModelImp: each public method subscribes to one model observable
 * and passes the result to the view. Line results reach view.loadLines only when the list is
 * non-null and non-empty. Errors are printed, and line-loading errors also call view.showNetError.
 * Each call makes a new subscription, so overlapping calls such as the activity's timer and a
 * swipe refresh can each deliver a result.
 */
package com.galbetra.PuTianTravel.AAModule.SingleStation;

import android.content.Context;

import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;

import rx.Subscriber;

public class StationPresenterImp {
    private StationViewI view;
    private StationModelImp model;

    /**
     * Creates its own model and holds the view for the presenter's lifetime.
     */
    public StationPresenterImp(StationViewI view) {
        this.view = view;
        this.model = new StationModelImp();
    }

    /**
     * 获取站台距离
     */
    public void loadDistanceStation(Station station) {
        model.getDistance(station).subscribe(new Subscriber<Station>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors here are only printed; the view is not told.
                e.printStackTrace();
            }

            @Override
            public void onNext(Station s) {
                onDistanceLoaded(s);
            }

            public void onDistanceLoaded(Station station) {
                view.loadDistanceStation(station);
            }
        });
    }

    /**
     * 获得线路
     */
    public void loadLines(final Context context, Station station) {
        model.getLines(station).subscribe(new Subscriber<StationList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showNetError();
            }

            @Override
            public void onNext(StationList stationList) {
                onLinesReceived(stationList);
            }

            public void onLinesReceived(StationList stationList) {
                // This guard lets the view's loadLines read the first element without checking
                // size. An empty or missing result leaves the screen as it was.
                if (stationList != null && stationList.line != null && !stationList.line.isEmpty()) {
                    view.loadLines(stationList.line);
                }
            }
        });
    }

    /**
     * 获得线路(从网络刷新获取)
     */
    public void loadLinesFromNet(Station station) {
        model.getLinesFromNet(station).subscribe(new Subscriber<StationList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showNetError();
            }

            @Override
            public void onNext(StationList stationList) {
                onLinesReceived(stationList);
            }

            public void onLinesReceived(StationList stationList) {
                if (stationList != null && stationList.line != null && !stationList.line.isEmpty()) {
                    view.loadLines(stationList.line);
                }
            }
        });
    }

}
