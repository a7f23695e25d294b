/*
 * Fetches a bus line's stop data for a line id and station id from the ApiManageDoudou service and
 * unwraps the response envelope. The request runs on the io scheduler and delivers on the main
 * thread.
 */
package com.galbetra.PuTianTravel.AAModule.LineMap;

import com.galbetra.PuTianTravel.Api.ApiManageDoudou;
import com.galbetra.PuTianTravel.Api.Repo.BaseRevResult;
import com.galbetra.app.bus.model.bus.BusEStop;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LineMapModelImp {

    Observable<BusEStop> fetchBusEstop(final int lid, final int sid){
        return ApiManageDoudou.getService()
                .getBusEStop(lid,sid,"")
                .map(new Func1<BaseRevResult<BusEStop>, BusEStop>() {
                    @Override
                    public BusEStop call(BaseRevResult<BusEStop> rev) {
                        // A missing or unsuccessful envelope becomes a null item rather than an
                        // error, so the subscriber gets onNext(null). Transport failures still
                        // arrive through onError.
                        if (rev != null && rev.isSuccess()) {
                            return rev.getResult();
                        } else {
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
