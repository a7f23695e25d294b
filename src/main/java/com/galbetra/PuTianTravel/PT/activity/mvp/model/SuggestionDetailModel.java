/*
 * Reads and replies to one feedback thread. Both methods create a new MyRequest and pass it a
 * typed BaseSubscriber plus the ids. They forward either the result or the error message to a
 * ResultCallBackListener, which must be non-null. The methods keep no state, so they can be called
 * in any order.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.model;

import android.content.Context;

import com.galbetra.PuTianTravel.PT.activity.eneity.SuggestionDetial;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;

import java.util.List;

public class SuggestionDetailModel {

    /**
     * Loads the detail entries of one feedback item; userId is sent before feedbackId.
     */
    public void getFeedBackDetail(final Context context, String userId,  String feedbackId, final ResultCallBackListener listener) {
        MyRequest myRequest = new MyRequest(context);
        // The result is a List of SuggestionDetial, handed to onSuccess as one object.
        myRequest.getFeedBackDetail(new BaseSubscriber<List<SuggestionDetial>>(context, "正在加载...") {
            @Override
            public void onNext(List<SuggestionDetial> suggestionDetials) {
                deliverSuccess(suggestionDetials);
            }

            public void deliverSuccess(List<SuggestionDetial> suggestionDetials) {
                listener.onSuccess(suggestionDetials);
            }

            @Override
            public void onError(String msg) {
                // Only the message string reaches the listener.
                listener.onFailed(msg);
            }
        }, userId, feedbackId);
    }

    /**
     * Posts a reply with content sent last, after userId and feedbackId; success passes the
     * returned string on unchanged.
     */
    public void replySubmitFeedback(final Context context, String userId, String feedbackId, String content, final ResultCallBackListener listener){
        MyRequest myRequest = new MyRequest(context);
        // The subscriber is typed as String, so unlike the raw-subscriber models no cast is needed
        // in onNext.
        myRequest.replySubmitFeedback(new BaseSubscriber<String>(context, "正在加载...") {
            @Override
            public void onNext(String s) {
                deliverSuccess(s);
            }

            public void deliverSuccess(String info) {
             listener.onSuccess(info);
            }

            @Override
            public void onError(String msg) {
                listener.onFailed(msg);
            }
        }, userId, feedbackId, content);
    }
}
