/*
 * Typed success, a failure message, and a third other message; CharterOdModeImp reports
 * cancellation through other.
 */
package com.galbetra.PuTianTravel.mvp.modle;

public interface ResultCallBackListener<T> {

    void onSuccess(T t);

    void onFailed(String msg);

    void other(String msg);

}
