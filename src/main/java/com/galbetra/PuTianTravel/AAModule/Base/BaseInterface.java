/*
 * Minimal view contract for showing a network error state and showing a toast message.
 */
package com.galbetra.PuTianTravel.AAModule.Base;

public interface BaseInterface  {
    void showNetError();
    void showToast(String msg);
}
