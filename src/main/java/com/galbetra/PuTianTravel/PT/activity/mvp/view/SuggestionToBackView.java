/*
 * View contract for the feedback list screen, which receives the loaded suggestions to show.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.view;

import com.galbetra.PuTianTravel.PT.activity.eneity.Suggestion;

import java.util.List;

public interface SuggestionToBackView extends BaseView{

    /**
     * 设置反馈列表数据
     * @param suggestions 数据
     */
    void setFeedBackData(List<Suggestion> suggestions);

}
