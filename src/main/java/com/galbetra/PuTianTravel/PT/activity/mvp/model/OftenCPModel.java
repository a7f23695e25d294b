/*
 * Fetches a user's saved contacts (OftenCP) through MyRequest.getContact, creating a new MyRequest
 * for each call. It reports the list or the error message to a ResultCallBackListener.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.model;

import android.content.Context;
import android.util.Log;

import com.galbetra.PuTianTravel.PT.activity.bean.OftenCP;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;

import java.util.List;

public class OftenCPModel {

    /**
     * Loads saved contacts for userId; errors are logged under tag "ooooo" before the listener
     * is told.
     */
    public void getContactList(final Context context, String userId, final ResultCallBackListener listener) {
        MyRequest myRequest = new MyRequest(context);
        // Only userId is sent with this request.
        myRequest.getContact(new BaseSubscriber<List<OftenCP>>(context, "正在加载...") {
            @Override
            public void onNext(List<OftenCP> oftenCPs) {
                deliverSuccess(oftenCPs);
            }

            public void deliverSuccess(List<OftenCP> oftenCPs) {
                // listener must be non-null; it receives the List as delivered.
                listener.onSuccess(oftenCPs);
            }

            @Override
            public void onError(String msg) {
                Log.e("ooooo", msg);
                listener.onFailed(msg);
            }
        }, userId);
    }

}
