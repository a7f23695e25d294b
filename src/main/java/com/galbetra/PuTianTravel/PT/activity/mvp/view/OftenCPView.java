/*
 * View contract for the frequent-contacts screen, which receives the loaded contact list.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.view;

import com.galbetra.PuTianTravel.PT.activity.bean.OftenCP;

import java.util.List;

public interface OftenCPView extends BaseView{
    /**
     * 设置常用联系人数据
     * @param connectPersons
     */
    void setConnectPersonList(List<OftenCP> connectPersons);

}
