/*
 * Wraps three contact requests on MyRequest: edit an existing contact, add a new one, and delete
 * one. Each method builds a fresh MyRequest from the given Context and passes it an anonymous
 * BaseSubscriber along with the request fields. The outcome goes to a ResultCallBackListener: the
 * server's reply string to onSuccess, the error message to onFailed. No state is kept between
 * calls, so the methods can be used in any order.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.model;

import android.content.Context;

import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;

public class AddConnectPersonModel {

    /**
     * Overload that also sends the contact id, so it edits that contact, with the label
     * "正在修改..." passed to BaseSubscriber.
     */
    public void updateConnectPerson(final Context context, String userId, String contactsId, String mobile, final String name,
                                    String picture, String identityType, String identityNo, final ResultCallBackListener listener) {
        MyRequest myRequest = new MyRequest(context);
        // The BaseSubscriber is raw, so onNext receives an Object; the cast to String throws
        // ClassCastException if the reply is anything else.
        myRequest.updateConnectPesron(new BaseSubscriber(context, "正在修改...") {
            @Override
            public void onNext(Object o) {
                deliverSuccess((String) o);
            }

            // deliverSuccess is not an override and only onNext calls it; listener must be
            // non-null, or this line throws NullPointerException.
            public void deliverSuccess(String info) {
                listener.onSuccess(info);
            }

            @Override
            public void onError(String msg) {
                listener.onFailed(msg);
            }
        }, userId, contactsId, mobile, name, picture, identityType, identityNo);
    }

    /**
     * Same update without a contact id, so it adds a new contact; the BaseSubscriber label differs
     * ("正在保存...").
     */
    public void updateConnectPerson(final Context context, String userId, String mobile, String name, final String picture,
                                    String identityType, String identityNo, final ResultCallBackListener listener) {

        MyRequest myRequest = new MyRequest(context);
        // Six fields follow the subscriber here, against seven in the edit overload. Since all of
        // them are Strings, that count alone picks which MyRequest.updateConnectPesron overload
        // runs.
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
        }, userId, mobile, name, picture, identityType, identityNo);
    }

    /**
     * Deletes the user's contact with the given contactsId.
     */
    public void deleteContactPerson(final Context context, String userId, String contactsId, final ResultCallBackListener listener) {
        MyRequest myRequest = new MyRequest(context);
        // Only userId and contactsId are sent, and the reply string reaches onSuccess unchanged.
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
        }, userId, contactsId);
    }

}
