/*
 * Reports a submit outcome: a typed value on success or a message on failure.
 */
package com.galbetra.PuTianTravel.mvp.modle;

public interface CustomSubmitCallBack<T> {
    void customSubmitSuccess(T t);
    void customSubmitFailed(String msg);
}
