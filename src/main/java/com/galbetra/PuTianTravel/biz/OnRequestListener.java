/*
 * Callback pair: onSuccess receives the result, onFailed receives the failure.
 */
package com.galbetra.PuTianTravel.biz;

/**
 * 请求回调接口
 *
 */
public interface OnRequestListener<T> {
    void onSuccess(T t);//成功方法
    void onFailed(Throwable t);//失败方法
}
