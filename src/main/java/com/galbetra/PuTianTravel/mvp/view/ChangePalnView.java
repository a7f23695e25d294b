package com.galbetra.PuTianTravel.mvp.view;

/**
 * The transfer planning screen as its presenter sees it.
 */
public interface ChangePalnView {
    void initData(Object data);

    void showLoading(String msg);

    void hideLoading();

    void showError(String smg);
}
