/*
 * Contract for fetching data and reporting the outcome through an OnRequestListener.
 */
package com.galbetra.PuTianTravel.biz;

/**
 * 业务层接口
 */
public interface RequestBiz {
    void requestForData(OnRequestListener onRequestListener);//获取数据的方法
}
