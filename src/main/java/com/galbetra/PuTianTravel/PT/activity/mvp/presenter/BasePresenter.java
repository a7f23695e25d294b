package com.galbetra.PuTianTravel.PT.activity.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galbetra.PuTianTravel.PT.activity.mvp.view.BaseView;

import java.lang.ref.WeakReference;

/**
 * Generic base for presenters that keep their view only through a weak reference, so a destroyed
 * Activity or Fragment can still be collected. Callers must expect getView() to return null.
 */
public class BasePresenter<V extends BaseView> {
    private WeakReference<V> viewRef;
    protected Context mContext;
    protected String tag;

    public void cancleRequest(){
        // Uses the tag field. The base cancleRequest(String) does nothing, so a subclass has to
        // override it to cancel anything.
        cancleRequest(tag);
    }
    public void cancleRequest(String tag){

    }

    /**
     * Set or attach the view to this presenter
     */
    @UiThread
    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
        // This must run after viewRef is set, because getContext() reads the view through
        // getView().
        mContext = getContext();
    }

    /**
     * Get the attached view. You should always check if the view is not null.
     *
     * @return the view or null
     */
    @Nullable
    @UiThread
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    @UiThread
    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * Will be called if the view has been destroyed.
     */
    @UiThread
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            // Nulling the reference as well as clearing it makes isViewAttached() and getView()
            // both report no view.
            viewRef = null;
        }
    }

    protected Context getContext(){
        // A Fragment gives its Activity, which is null while it is not attached. An Activity is
        // its own context, a View gives its context, and any other view type gives null.
        return getView() instanceof Fragment?((Fragment) getView()).getActivity():
                getView() instanceof Activity?(Context) getView():
                        getView() instanceof View?((View) getView()).getContext():
                                null;
    }



}
