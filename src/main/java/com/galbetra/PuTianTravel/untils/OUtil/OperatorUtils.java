package com.galbetra.PuTianTravel.untils.OUtil;

import android.content.Context;

import com.galbetra.PuTianTravel.db.manager.citylocation.Collection_EStopManager;
import com.galbetra.app.bus.model.bus.CollectionEStop;
import com.galbetra.app.bus.model.bus.Direction;
import com.galbetra.app.bus.model.bus.Line;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Operations on the user's data as observables (work on an io thread, result on the main
 * thread).
 */
public class OperatorUtils {

    /**
     * Collects (collect true) or uncollects the line in the direction it shows now
     * (line.dire[line.interval]) at the station; emits whether the collection now is as asked.
     */
    public static Observable<Boolean> collectLine(final Context context, final String stationName, final Line line,
                                                  final boolean collect) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Direction dire = line.dire.get(line.interval);
                Collection_EStopManager manager = new Collection_EStopManager(context);
                boolean done;
                if (collect) {
                    manager.insert(new CollectionEStop(dire.lid, line.name, dire.sid, stationName, dire.from, dire.to));
                    done = manager.isCollection(dire.lid);
                } else {
                    manager.deleteItem(dire.lid);
                    done = !manager.isCollection(dire.lid);
                }
                subscriber.onNext(done);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
