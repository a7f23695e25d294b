package com.galbetra.PuTianTravel.AAModule.Base;

import android.util.Log;

import rx.Subscriber;

/**
 * Subscriber for callers that only handle onNext: completion is ignored and errors are logged.
 */
public abstract class MySubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("MySubscriber", "onError: " + e, e);
    }
}
