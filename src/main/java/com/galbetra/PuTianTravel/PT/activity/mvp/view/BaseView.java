package com.galbetra.PuTianTravel.PT.activity.mvp.view;

public interface BaseView  {
    /**
     * 显示进度条
     */
    void showLoading();

    /**
     * 取消进度条
     */
    void hideLoading();

    /** 显示错误信息
     *
     * @param msg 错误信息
     */
    void showError(String msg);


}
