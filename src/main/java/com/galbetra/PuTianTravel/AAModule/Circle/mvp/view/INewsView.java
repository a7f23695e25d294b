/*
 * Callbacks for the new-message list: data, empty states and failure text.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.mvp.view;

public interface INewsView extends BaseView{
    void initData(int type,Object object);
    void nodata();
    void errStatus(String s);

    void dataIsEmpty();
}
