/*
 * Loads a custom order's detail and starts its WeChat payment. getDetail fetches a
 * CustomOderDetailBean for the user id from MyApplication.getUserId_2() and hands it to the
 * listener. topay asks the server for payment parameters, stores the order id in
 * SharedPreferences, then builds a PayReq from the returned TaxiPayBean and sends it through the
 * WeChat API. topay has no listener, so its failures only show a toast.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.eneity.CustomOderDetailBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.TaxiPayBean;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;
import com.galbetra.androidapi.util.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class CustomOderDetailImp implements CustomOderDetailModel {
    @Override
    public void getDetail(final Context context, String orderId, final ResultCallBackListener listener) {
        MyRequest myRequest = new MyRequest(context);
        myRequest.getCustomOderDetail(new BaseSubscriber<CustomOderDetailBean>(context, "正在加载...") {
            @Override
            public void onNext(CustomOderDetailBean customOderDetailBean) {
                deliverSuccess(customOderDetailBean);
            }

            public void deliverSuccess(CustomOderDetailBean customOderDetailBean) {
                listener.onSuccess(customOderDetailBean);
            }

            @Override
            public void onError(String msg) {
                listener.onFailed(msg);
            }
        }, MyApplication.getUserId_2(), orderId);
    }

    @Override
    public void topay(final Context context, final String orderId) {
        // The IWXAPI is created before the request so that the success callback can capture it as
        // a final local.
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        MyRequest myRequest = new MyRequest(context);
        myRequest.appPay(new BaseSubscriber<TaxiPayBean>(context, "正在支付...") {
            @Override
            public void onNext(TaxiPayBean taxiPayBean) {
                deliverSuccess(taxiPayBean);
            }

            public void deliverSuccess(TaxiPayBean taxiPayBean) {
                // Mode 0 is MODE_PRIVATE. commit writes synchronously, so the order id and the
                // "CustomDetail" type are stored before sendReq hands control to WeChat. Nothing
                // in this class reads them back.
                SharedPreferences sp = context.getSharedPreferences("custom", 0);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("oderid", orderId);
                edit.putString("type", "CustomDetail");
                edit.commit();

                PayReq payReq = new PayReq();
                payReq.appId = taxiPayBean.getAppid();
                payReq.partnerId = taxiPayBean.getPartnerid();
                payReq.prepayId = taxiPayBean.getPrepayid();
                payReq.nonceStr = taxiPayBean.getNoncestr();
                payReq.timeStamp = taxiPayBean.getTimestamp();
                // Every PayReq field except packageValue and extData comes from the server's
                // TaxiPayBean; those two are fixed literals.
                payReq.packageValue = "Sign=WXPay";
                payReq.sign = taxiPayBean.getSign();
                payReq.extData = "app data";
                wxApi.sendReq(payReq);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(context, msg);
            }
        }, orderId);
    }
}
