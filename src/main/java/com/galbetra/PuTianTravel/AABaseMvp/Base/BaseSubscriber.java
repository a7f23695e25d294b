package com.galbetra.PuTianTravel.AABaseMvp.Base;

import android.util.Log;

import rx.Subscriber;

/**
 * Subscriber whose callers only handle onNext: completion is ignored and errors are logged.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("BaseSubscriber", "onError: " + e, e);
    }
}
