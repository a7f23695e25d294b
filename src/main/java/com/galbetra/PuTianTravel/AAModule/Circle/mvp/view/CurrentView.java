/*
 * Callbacks through which a screen receives paged circle items, empty and no-data states, errors,
 * and a jump to the new-message list.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.mvp.view;

import com.galbetra.PuTianTravel.AAModule.Circle.bean.CircleItem;

import java.util.List;

public interface CurrentView extends BaseView {
    void update2loadData(int loadType, List<CircleItem> datas, int totalPage, int page, boolean hasMore);
    void noData();
    void goNewMsgList();
    void dataIsEmpty();
    void showErrMsg(Throwable t);

}
