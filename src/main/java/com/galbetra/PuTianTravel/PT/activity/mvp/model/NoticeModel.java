/*
 * Loads notices through MyRequest.getNewMessage and passes the List of Notice or the error message
 * to a ResultCallBackListener.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.model;

import android.content.Context;

import com.galbetra.PuTianTravel.PT.activity.eneity.Notice;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;

import java.util.List;

public class NoticeModel {

    /**
     * type and limit are passed as Strings; the listener gets a List of Notice or the error
     * message.
     */
    public void getNewMessage(final Context context, String type, String limit, final ResultCallBackListener listener){
        MyRequest myRequest = new MyRequest(context);
        // The subscriber is typed, so onNext receives the list without a cast and passes the same
        // list object on.
        myRequest.getNewMessage(new BaseSubscriber<List<Notice>>(context, "正在加载...") {
            @Override
            public void onNext(List<Notice> notices) {
                deliverSuccess(notices);
            }

            public void deliverSuccess(List<Notice> notices) {
                // There is no null check here, so the listener must be non-null.
                listener.onSuccess(notices);
            }

            @Override
            public void onError(String msg) {
                listener.onFailed(msg);
            }
        }, type, limit);
    }

}
