/*
 * Hands back typed result data, or a message meant for a toast.
 */
package com.galbetra.PuTianTravel.mvp.modle;

public interface StationCallback<T> {
    void setResult(T data);
    void toastMsg(String msg);
}
