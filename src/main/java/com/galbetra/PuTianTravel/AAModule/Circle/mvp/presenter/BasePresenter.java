/*
 * Keeps a presenter's view behind a WeakReference so the presenter does not keep an Activity,
 * Fragment or View alive. attachView stores it and derives mContext, and detachView clears it.
 * getView and isViewAttached then give null and false, as they also do once the view is collected.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galbetra.PuTianTravel.AAModule.Circle.mvp.view.BaseView;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends BaseView> {

    protected Context mContext;
    protected String tag;
    private WeakReference<V> viewRef;

    public void cancleRequest() {
        cancleRequest(tag);
    }

    public void cancleRequest(String tag) {
    }

    @UiThread
    public void attachView(V view){
        viewRef = new WeakReference<V>(view);
        // Must follow the assignment above, because getContext reads the view through viewRef.
        mContext = getContext();
    }

    @Nullable
    @UiThread
    public V getView(){
        return viewRef == null ? null : viewRef.get();
    }

    @UiThread
    public boolean isViewAttached(){
        return viewRef != null && viewRef.get() != null;
    }

    @UiThread
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    protected Context getContext() {

        if (getView() instanceof Fragment) {
            // getActivity() can be null for a Fragment that is not attached yet or no longer is.
            return ((Fragment) getView()).getActivity();
        } else if (getView() instanceof Activity) {
            return (Activity) getView();
        } else if (getView() instanceof View) {
            return ((View) getView()).getContext();
        } else {
            return null;
        }
    }
}
