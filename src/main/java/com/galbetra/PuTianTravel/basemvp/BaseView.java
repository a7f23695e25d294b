package com.galbetra.PuTianTravel.basemvp;

/**
 * View层最基础的接口
 */
public interface BaseView {

    /**
     * 显示加载
     */

    void showLoading();

    /**
     * 隐藏加载
     */
    void hideLoading();

    /**
     * 加载失败
     *
     */
    void failedLoading(Throwable e);



}
