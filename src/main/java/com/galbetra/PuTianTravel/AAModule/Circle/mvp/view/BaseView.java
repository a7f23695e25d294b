/*
 * Loading-indicator and error-message callbacks that the Circle view interfaces extend.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.mvp.view;

public interface BaseView {

    void showLoading();

    void hideLoading();

    void showError(String msg);
}
