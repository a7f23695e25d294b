/*
 * Links the history view to HistoryModelImp. getHistory subscribes to the model's list stream and
 * passes each emitted list to view.loadHistory, or calls view.showNetError on failure. updateTime
 * and delAll pass straight through to the model.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery.History;

import android.app.Activity;
import android.content.Context;

import com.galbetra.PuTianTravel.Repo.model.HistoryRepo;

import java.util.List;

import rx.Subscriber;

public class HistoryPresenterImp
{

    HistoryViewI view;
    HistoryModelImp model;

    /**
     * Number of entries requested by the one-argument getHistory.
     */
    private final int pageSize = 20;

    public HistoryPresenterImp(HistoryViewI view)
    {
        this.view = view;
        model = new HistoryModelImp();
    }

    public void getHistory(Context context)
    {
        getHistory(context, pageSize);
    }

    public void getHistory(Context context, int pageSize)
    {
        model.getHistoryList(context, pageSize).subscribe(new Subscriber<List<HistoryRepo>>()
        {
            @Override
            public void onNext(List<HistoryRepo> list)
            {

                // Each emitted list replaces the whole displayed list, because loadHistory clears
                // before adding.
                deliverHistory(list);
            }

            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                // Any failure in the stream, including one from storage, is reported as a network
                // error.
                view.showNetError();
            }

            public void deliverHistory(List<HistoryRepo> list)
            {
                view.loadHistory(list);
            }
        });
    }


    public void updateTime(Activity activity, HistoryRepo historyRepo)
    {
        model.updateTime(activity, historyRepo);
    }

    public void delAll(Context context) {
        model.delAll(context);
    }
}
