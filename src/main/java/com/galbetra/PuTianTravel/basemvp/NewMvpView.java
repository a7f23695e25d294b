package com.galbetra.PuTianTravel.basemvp;

/**
 * 这个接口主要用来获取Presenter数据后给UI层显示用的
 */
public interface NewMvpView<T> extends BaseView{
    /**
     * 显示消息
     * @param message
     */
    void showMessage(String message);

    /**
     * 简单重新显示的初始化数据
     * @param t
     */
    void initData(T t);
}
