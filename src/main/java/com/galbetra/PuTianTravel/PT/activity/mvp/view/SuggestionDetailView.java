/*
 * View contract for one feedback thread. It receives the full detail list when loading and a
 * single entry after a submission succeeds.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.view;

import com.galbetra.PuTianTravel.PT.activity.eneity.SuggestionDetial;

import java.util.List;

public interface SuggestionDetailView extends BaseView{

    /**
     * 设置反馈详情数据
     * @param suggestionDetail 反馈详情数据
     */
    void setFeedBackDetail(List<SuggestionDetial> suggestionDetail);

    /**
     * 提交成功后，更新数据
     * @param suggestionDetial suggestionDetial
     */
    void updataFeedBackDetail(SuggestionDetial suggestionDetial);
}
