package com.galbetra.PuTianTravel.PT.activity.mvp.model;

import android.content.Context;

import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;

/**
 * Wraps contact-person requests; each reports the reply string or the error message through the
 * listener.
 */
public class AddConnectPersonModel {

    /**
     * Overload that also sends an email, with the label "正在修改..." passed to BaseSubscriber.
     */
    public void updateConnectPerson(final Context context, String id, String name, String phone, final String idCardType,
                                    String idCardNo, String email, String defaultPassenger, final ResultCallBackListener listener) {
        MyRequest myRequest = new MyRequest(context);
        myRequest.updateConnectPesron(new BaseSubscriber(context, "正在修改...") {
            @Override
            public void onNext(Object o) {
                // The cast assumes this request yields a String; any other type throws
                // ClassCastException here.
                deliverSuccess((String) o);
            }

            public void deliverSuccess(String info) {
                listener.onSuccess(info);
            }

            @Override
            public void onError(String msg) {
                listener.onFailed(msg);
            }
        }, id, name, phone, idCardType, idCardNo, email, defaultPassenger);
    }

    /**
     * Same update without an email; the BaseSubscriber label differs ("正在保存...").
     */
    public void updateConnectPerson(final Context context, String id, String name, String phone, final String idCardType,
                                    String idCardNo, String defaultPassenger, final ResultCallBackListener listener) {

        MyRequest myRequest = new MyRequest(context);
        myRequest.updateConnectPesron(new BaseSubscriber(context, "正在保存...") {
            @Override
            public void onNext(Object o) {
                deliverSuccess((String) o);
            }

            public void deliverSuccess(String info) {
                listener.onSuccess(info);
            }

            @Override
            public void onError(String msg) {
                listener.onFailed(msg);
            }
        }, id, name, phone, idCardType, idCardNo, defaultPassenger);
    }

    /**
     * Deletes the contact with the given id; defaultPassenger is passed to the request unchanged.
     */
    public void deleteContactPerson(final Context context, String id, String defaultPassenger, final ResultCallBackListener listener) {
        MyRequest myRequest = new MyRequest(context);
        myRequest.deleteConnectPesron(new BaseSubscriber(context, "正在删除...") {
            @Override
            public void onNext(Object o) {
                deliverSuccess((String) o);
            }

            public void deliverSuccess(String info) {
                listener.onSuccess(info);
            }

            @Override
            public void onError(String msg) {
                listener.onFailed(msg);
            }
        }, id, defaultPassenger);
    }

}
