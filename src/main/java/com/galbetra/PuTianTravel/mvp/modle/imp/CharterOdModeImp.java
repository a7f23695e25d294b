/*
 * Acts on a single charter order: dials a phone number, cancels or loads the order through
 * MyRequest, and starts a payment. Cancel and detail report through ResultCallBackListener, cancel
 * via other() and detail via onSuccess, while payment errors only show a toast.
 */
package com.galbetra.PuTianTravel.mvp.modle.imp;

import android.content.Context;
import android.content.SharedPreferences;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.eneity.CharterOderbean;
import com.galbetra.PuTianTravel.PT.activity.eneity.TaxiPayBean;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.mvp.modle.CharterOderDetailMode;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.untils.PhoneUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class CharterOdModeImp implements CharterOderDetailMode {


    @Override
    public void takeCall(Context context, String mphone) {


        PhoneUtils.takecall(mphone, context);
    }

    @Override
    public void cancelOder(Context context, String oderid, final ResultCallBackListener listener) {


        // The reply is cast to String and not inspected; any successful reply is reported as the
        // fixed cancel text through other(), not onSuccess, so callers must handle cancellation
        // there.
        new MyRequest(context).cancelOder(new BaseSubscriber(context, "正在取消...") {
            @Override
            public void onNext(Object o) {
                String result = (String) o;
                onCancelled(result);
            }

            @Override
            public void onError(String msg) {
                listener.onFailed(msg);
            }

            private void onCancelled(String result) {
                listener.other("取消订单");
            }
        }, MyApplication.getUserId_2(), oderid);


    }

    @Override
    public void getDetail(Context context, String oderid, final ResultCallBackListener listener) {

        new MyRequest(context).getOderDetail(new BaseSubscriber(context, "正在加载...") {
            @Override
            public void onNext(Object o) {
                List<CharterOderbean> list = (List<CharterOderbean>) o;

                onDetail(list);
            }

            @Override
            public void onError(String msg) {
                listener.onFailed(msg);
            }

            // Only the first order in the list reaches onSuccess; an empty list makes get(0) throw
            // IndexOutOfBoundsException.
            private void onDetail(List<CharterOderbean> list) {
                //订单详情
                listener.onSuccess(list.get(0));
            }
        }, MyApplication.getUserId_2(), oderid);

    }

    @Override
    public void topay(final Context context, final String oder) {

        //微信支付
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        // The payment client is made before the request, then appPay fetches the payment fields
        // for this order; failures only toast the message and reach no listener.
        new MyRequest(context).appPay(new BaseSubscriber(context, "正在支付...") {
            @Override
            public void onNext(Object o) {

                TaxiPayBean wepayData = (TaxiPayBean) o;
                startWXpay(wepayData);

            }

            @Override
            public void onError(String msg) {
                NewToastUtil.showToast(context, msg);
            }

            // The order id and the type marker "CharterDetail" are saved under the "custom"
            // preferences first, with commit, which writes synchronously, so they are stored
            // before sendReq hands the request over.
            private void startWXpay(TaxiPayBean wepayData) {
                //保存信息
                SharedPreferences sp = context.getSharedPreferences("custom", 0);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("oderid", oder);
                editor.putString("type", "CharterDetail");
                editor.commit();

                // PayReq fields are copied one to one from the server reply, except packageValue,
                // extData and transaction, which are fixed strings here.
                PayReq req = new PayReq();
                req.appId = wepayData.getAppid();
                req.partnerId = wepayData.getPartnerid();
                req.prepayId = wepayData.getPrepayid();
                req.nonceStr = wepayData.getNoncestr();
                req.timeStamp = wepayData.getTimestamp();
                req.packageValue = "Sign=WXPay";
                req.sign = wepayData.getSign();
                req.extData = "app data";
                req.transaction = "charter";
                wxapi.sendReq(req);

            }
        }, oder);
    }
}
