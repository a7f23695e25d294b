/*
 * Reaches history storage for the history screen. getHistoryList fetches entries through
 * ApiMgmtUtil, with the work on the IO scheduler and the results on the Android main thread.
 * updateTime inserts an entry into the table for its kind, and delAll empties the line, POI and
 * change tables in turn.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery.History;

import android.app.Activity;
import android.content.Context;

import com.galbetra.PuTianTravel.Api.ApiMgmtUtil;
import com.galbetra.PuTianTravel.Repo.model.HistoryRepo;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_ChangeManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_LineManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_POIManager;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.app.bus.model.ChangeSolution;
import com.galbetra.app.bus.model.bus.AutoItem;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryModelImp implements IValueNames {


    public Observable<List<HistoryRepo>> getHistoryList(Context context, int pageSize) {
        // subscribeOn moves the fetch onto an IO thread, and observeOn delivers results on the
        // main thread, so subscribers may touch views.
        return ApiMgmtUtil.getHistoryList(context, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void updateTime(Activity activity, HistoryRepo historyRepo) {
        // Lines go to the line table, stations and places share the POI table, and routes go to
        // the change table. Null payloads and unmatched types are ignored.
        if (historyRepo.isAutoItem()) {
            AutoItem autoItem = historyRepo.getAutoItem();
            if (autoItem != null) {
                // With the constant first, a null type falls through instead of throwing.
                if ("type_line".equals(autoItem.type)) {
                    new History_LineManager(activity).insert(autoItem);
                } else if ("type_poi".equals(autoItem.type) || "type_station".equals(autoItem.type)) {
                    new History_POIManager(activity).insert(autoItem);
                }
            }
        } else {
            ChangeSolution changeSolution = historyRepo.getChangeSolution();
            if (changeSolution != null) {
                new History_ChangeManager(activity).insert(changeSolution);
            }
        }
    }

    public void delAll(Context context) {
        // Three separate deletions run in order on the calling thread.
        new History_LineManager(context).deletedAll();
        new History_POIManager(context).deletedAll();
        new History_ChangeManager(context).deletedAll();
    }
}
