/*
 * Presenter with two parallel pipelines over one model and one view. loadData calls model.getData
 * and loadData1 calls model.getData1. Each pipeline subscribes on the IO scheduler and observes on
 * the Android main thread, so each result reaches the view's matching callback on the UI thread.
 * The two methods share no state besides the model and view references and can be in flight at the
 * same time.
 */
package com.galbetra.PuTianTravel.AABaseMvp.MVP2;

import android.content.Context;

import com.galbetra.PuTianTravel.AABaseMvp.Base.BasePresenterImp;
import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PresenterImp2<T, T1, R, R1, M extends ModelImp2<T, T1, R, R1>,
        V extends ViewI2<T, R>>
        extends BasePresenterImp{

    private M model;
    private V view;

    public PresenterImp2(V view,M model) {
        this.view = view;
        this.model = model;
    }

    public void loadData(Context context, T1 param) {
        model.getData(context,param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<T>() {
                    @Override
                    public void onNext(T data) {
                        view.loadData(data);
                    }
                });
    }

    public void loadData1(Context context, R1 param) {
        model.getData1(context,param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<R>() {
                    // Results from getData1 go to loadData1 and not loadData, because the two
                    // channels carry different types, R and T.
                    @Override
                    public void onNext(R data) {
                        view.loadData1(data);
                    }
                });
    }
}
