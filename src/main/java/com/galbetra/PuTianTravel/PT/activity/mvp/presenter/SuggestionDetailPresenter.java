/*
 * Shows the message thread of one feedback entry and sends user replies to it through
 * SuggestionDetailModel. Loading passes the server's list to the view. A successful reply does not
 * reload the thread; instead, it builds the new entry locally and hands it to the view through
 * updataFeedBackDetail.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.presenter;

import android.content.Context;

import com.galbetra.PuTianTravel.PT.activity.eneity.SuggestionDetial;
import com.galbetra.PuTianTravel.PT.activity.mvp.model.SuggestionDetailModel;
import com.galbetra.PuTianTravel.PT.activity.mvp.view.SuggestionDetailView;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;
import com.galbetra.androidapi.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SuggestionDetailPresenter {
    private SuggestionDetailModel model;
    private SuggestionDetailView view;
    private Context context;
    public SuggestionDetailPresenter(SuggestionDetailView view,Context context){
        this.view=view;
        this.context=context;
        model=new SuggestionDetailModel();
    }

    /**
     * userId and feedbackId together select the thread; on failure, only the view reports the
     * error.
     */
    public void getFeedBackDetail(String userId,String feedbackId){

        model.getFeedBackDetail(context,userId, feedbackId, new ResultCallBackListener() {
            @Override
            public void onSuccess(Object result) {
                List<SuggestionDetial> list= (List<SuggestionDetial>) result;
                view.setFeedBackDetail(list);
            }

            @Override
            public void onFailed(String msg) {
                view.showError(msg);
            }

            @Override
            public void other(String msg) {

            }
        });

    }

    public void replySubmitFeedback(String userId,String feedbackId,final String content){

        // content is final because the success callback reuses it to show the reply.
        model.replySubmitFeedback(context,userId, feedbackId, content, new ResultCallBackListener() {
            @Override
            public void onSuccess(Object result) {
                // The local entry is filled like a server one, with the content as sent, type
                // "User" and the current device time formatted as yyyy-MM-dd HH:mm, so a reply at
                // 2:05 pm shows a time of 14:05. The time comes from the phone's clock, not the
                // server's.
                SuggestionDetial suggestionDetial=new SuggestionDetial();
                suggestionDetial.setContent(content);
                suggestionDetial.setType("User");
                Date date=new Date();
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String str=format.format(date);
                suggestionDetial.setSubmit_time(str);
                view.updataFeedBackDetail(suggestionDetial);
                 ToastUtil.showToast(context,"回复成功");
            }

            @Override
            public void onFailed(String msg) {
                ToastUtil.showToast(context,"失败");
                view.showError(msg);
            }

            @Override
            public void other(String msg) {

            }
        });
    }
}
