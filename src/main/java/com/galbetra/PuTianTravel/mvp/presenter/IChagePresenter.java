package com.galbetra.PuTianTravel.mvp.presenter;

import com.galbetra.PuTianTravel.mvp.view.ChangePalnView;

/**
 * Presenter of the transfer planning screen; it holds the view between attachView and recycle.
 */
public class IChagePresenter {
    private ChangePalnView view;

    public void attachView(ChangePalnView view) {
        this.view = view;
    }

    public void recycle() {
        view = null;
    }
}
