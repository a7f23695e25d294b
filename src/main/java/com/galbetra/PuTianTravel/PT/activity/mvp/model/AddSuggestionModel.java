/*
 * Submits one user feedback entry with its device details (platform, phone brand and model)
 * through MyRequest.upSubmitFeedback. It reports the server's reply string or the error message to
 * the listener.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.model;

import android.content.Context;

import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;

public class AddSuggestionModel {

    public void addFeedBack(final Context context, String userId, String content, String terminalPlatform, String phoneBrand, String phoneModel, final ResultCallBackListener listener) {
        MyRequest myRequest = new MyRequest(context);
        myRequest.upSubmitFeedback(new BaseSubscriber(context, "正在加载...") {
            @Override
            public void onNext(Object o) {
                // The raw BaseSubscriber hands onNext an Object, so a reply that is not a String
                // fails this cast.
                deliverSuccess((String) o);
            }


            public void deliverSuccess(String info) {
                listener.onSuccess(info);
            }

            @Override
            public void onError(String msg) {
                listener.onFailed(msg);
            }
        }, userId, content, terminalPlatform, phoneBrand, phoneModel);
    }

}
