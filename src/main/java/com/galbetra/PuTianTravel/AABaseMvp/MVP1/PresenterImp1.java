/*
 * Presenter that links one model to one view. loadData asks the model for an Observable, runs that
 * work on the RxJava IO scheduler, and passes each emitted item to the view's loadData on the
 * Android main thread.
 */
package com.galbetra.PuTianTravel.AABaseMvp.MVP1;

import android.content.Context;

import com.galbetra.PuTianTravel.AABaseMvp.Base.BasePresenterImp;
import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: Presenter层顶级接口
 */

public class PresenterImp1<T,T1,M extends ModelImp1<T,T1>,V extends ViewI1<T>> extends BasePresenterImp{

    private M model;
    private V view;

    public PresenterImp1(V view,M model) {
        this.view = view;
        this.model = model;
    }

    public void loadData(Context context, T1 param) {
        model.getData(context,param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<T>() {
                    // Only onNext is overridden; errors and completion are left to BaseSubscriber.
                    @Override
                    public void onNext(T data) {
                        view.loadData(data);
                    }
                });
    }
}
