/*
 * Contract for loading a custom order's detail through a listener and for starting its payment,
 * which reports nothing back.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.model;

import android.content.Context;

import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;

public interface CustomOderDetailModel {

    void getDetail(Context context, String orderId, ResultCallBackListener listener);

    void topay(Context context, String orderId);

}
