/*
 * View contract that receives the list of notice messages to display.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.view;

import com.galbetra.PuTianTravel.PT.activity.eneity.Notice;

import java.util.List;

public interface NoticeView extends BaseView{
    void setNewMessage(List<Notice> list);
}
