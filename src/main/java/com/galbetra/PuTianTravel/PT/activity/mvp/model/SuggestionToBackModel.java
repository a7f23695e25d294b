/*
 * Fetches the user's submitted feedback entries through MyRequest.getFeedBack, using a new
 * MyRequest for each call. It reports the List of Suggestion or the error message to a
 * ResultCallBackListener.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.model;

import android.content.Context;

import com.galbetra.PuTianTravel.PT.activity.eneity.Suggestion;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;

import java.util.List;

public class SuggestionToBackModel {

    /**
     * Lists the user's feedback, at most limit entries; the listener gets the list or the error
     * message and must be non-null.
     */
    public void getFeedBack(final Context context, String userId, String limit, final ResultCallBackListener listener){
        MyRequest myRequest = new MyRequest(context);
        // limit travels as a String after userId, in that order; the typed subscriber needs no
        // cast in onNext.
        myRequest.getFeedBack(new BaseSubscriber<List<Suggestion>>(context, "正在加载...") {
            @Override
            public void onNext(List<Suggestion> suggestions) {
                deliverSuccess(suggestions);
            }

            public void deliverSuccess(List<Suggestion> suggestions) {
                listener.onSuccess(suggestions);
            }

            @Override
            public void onError(String msg) {
                // Errors are not logged here, only forwarded.
                listener.onFailed(msg);
            }
        },userId,limit);

    }
}
