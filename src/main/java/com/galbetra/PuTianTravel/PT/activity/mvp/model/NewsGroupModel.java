/*
 * Fetches a news list of a given type and size through ApiManager's RxJava service. It forwards
 * the NewsTypeList or the Throwable to an IDataRequestListener. Unlike the MyRequest-based models,
 * it needs no Context.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.model;

import com.galbetra.PuTianTravel.PT.activity.api.ApiManager;
import com.galbetra.PuTianTravel.PT.activity.bean.NewsTypeList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NewsGroupModel {

    public void getNewsList(String type, int limit, final IDataRequestListener listener){

        // The request runs on the IO scheduler, and both callbacks run on the Android main thread.
        ApiManager.getApi().getService().getNewsList(type,limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewsTypeList>() {
                    @Override
                    public void call(NewsTypeList newsTypeList) {
                        deliverSuccess(newsTypeList);

                    }

                    public void deliverSuccess(NewsTypeList newsTypeList) {
                        // A null listener is allowed; the result or error is then dropped.
                        if (listener != null){
                            listener.loadSuccess(newsTypeList);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        deliverError(throwable);
                    }

                    public void deliverError(Throwable throwable) {
                        if (listener != null){
                            listener.loadFailed(throwable);
                        }
                    }
                });
    }

}
