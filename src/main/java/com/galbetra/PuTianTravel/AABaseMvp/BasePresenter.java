package com.galbetra.PuTianTravel.AABaseMvp;

/**
 * Presenter that holds its view while the view is attached.
 */
public abstract class BasePresenter<V> {
    public V mView;

    public void attach(V view) {
        this.mView = view;
    }

    public void detach() {
        this.mView = null;
    }
}
