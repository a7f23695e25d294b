/*
 * RequestBiz used by SmsMvpPresenter that keeps the Context it is given; requestForData returns
 * without calling the listener, so neither onSuccess nor onFailed fires.
 */
package com.galbetra.PuTianTravel.mvp;

import android.content.Context;

import com.galbetra.PuTianTravel.biz.OnRequestListener;
import com.galbetra.PuTianTravel.biz.RequestBiz;

public class SmsDataRequestIml implements RequestBiz {

    private Context context;

    public SmsDataRequestIml(Context context) {
        this.context = context;
    }

    @Override
    public void requestForData(final OnRequestListener listener) {


    }
}
