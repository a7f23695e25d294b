/*
 * Fetches a page of new messages and then, in the same RxJava chain, sends their joined ids to
 * changeStatus. The fetched list is reported to an IDataRequestListener only after both requests
 * succeed, and a failure in either goes to loadFailed. deleteNewMsgList asks the server to delete
 * the message list for a user, app type and city and forwards the raw response. Both chains do the
 * network work off the main thread and call the listener on it.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.mvp.modle;

import android.util.Log;

import com.galbetra.PuTianTravel.AAModule.Circle.api.ApiManager;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.NewsMsgBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.ResponseBean;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.ListUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewsModel {

    private NewsMsgBean newsMsgBean;

    private ArrayList<String> messageIds;

    public void initNewMsgList(String userId, String appType, String cityCode, String page, String pageSize, IDataRequestListener listener) {
        // A fresh list and holder per call so ids and results are not shared between calls.
        final ArrayList<String> ids = new ArrayList<>();
        // A one-element array lets the flatMap function store the bean and the final subscriber
        // read it, because anonymous classes can only capture effectively final locals.
        final NewsMsgBean[] loaded = new NewsMsgBean[1];
        ApiManager.getApi().getService()
                .getMessageList(userId, appType, cityCode, page, pageSize)
                .flatMap(new Func1<NewsMsgBean, Observable<ResponseBean<Object>>>() {
                    @Override
                    public Observable<ResponseBean<Object>> call(NewsMsgBean noticeBeen) {
                        return toChangeStatus(noticeBeen);
                    }

                    // 记录新消息后，把其id拼接起来修改消息状态
                    public Observable<ResponseBean<Object>> toChangeStatus(NewsMsgBean bean) {
                        // If getNewMessages() returns null, the exception thrown here is caught by
                        // RxJava and delivered to loadFailed rather than crashing the app.
                        Log.e("newsMsgBean", bean.getNewMessages().toString() + "ooo");

                        // Kept in a per-call holder because the final subscriber only sees the
                        // status response. It is written on the io thread and read on the main
                        // thread once the status request emits.
                        loaded[0] = bean;

                        // Every new message contributes its id, in list order; with no new
                        // messages ids stays empty and changeStatus is still sent.
                        for (NewsMsgBean.NewMessagesBean newMessagesBean : bean.getNewMessages()) {

                            String messageId = newMessagesBean.getMessageId();
                            ids.add(messageId);
                        }

                        // The joined form the server receives is whatever ListUtils.listToString
                        // produces.
                        String s = ListUtils.listToString(ids);

                        Log.e("newsMsgBeannewsMsgBean", s + "fsff");

                        // This Observable is subscribed by flatMap as soon as it is returned,
                        // upstream of observeOn, so the status request also runs off the main
                        // thread.
                        return ApiManager.getApi().getService()
                                .changeStatus(s);
                    }
                })
                .subscribeOn(Schedulers.io())               //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程更新UI
                .subscribe(new Action1<ResponseBean<Object>>() {
                    @Override
                    public void call(ResponseBean<Object> noticeBeen) {
                        handleSuccess(noticeBeen);
                    }

                    private void handleSuccess(ResponseBean<Object> responseBean) {

                        if (listener != null) {
                            // Passes the loaded bean rather than responseBean, so callers receive
                            // the message list.
                            listener.loadSuccess(loaded[0]);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {

                        // getMessage() may be null; string concatenation then logs the word null
                        // instead of throwing.
                        Log.e("sssss", throwable.getMessage() + "eeeeee");
                        if (listener != null) {
                            listener.loadFailed(throwable);
                        }
                    }
                });
    }


    /**
     * 删除消息列表
     * @param userId
     * @param appType
     * @param cityCode
     * @param listener
     */
    public void deleteNewMsgList(String userId, String appType, String cityCode, IDataRequestListener listener) {
        messageIds = new ArrayList<>();
        // The request identifies the list by user, app type and city only, with no message ids,
        // and its ResponseBean<Object> reaches the listener unchanged.
        ApiManager.getApi().getService()
                .deleteMessageList(userId, appType, cityCode)
                .subscribeOn(Schedulers.io())               //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程更新UI
                .subscribe(new Action1<ResponseBean<Object>>() {
                    @Override
                    public void call(ResponseBean<Object> noticeBeen) {
                        handleSuccess(noticeBeen);
                    }

                    private void handleSuccess(ResponseBean<Object> responseBean) {

                        if (listener != null) {
                            listener.loadSuccess(responseBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {

                        Log.e("sssss", throwable.getMessage() + "eeeeee");
                        if (listener != null) {
                            listener.loadFailed(throwable);
                        }
                    }
                });

    }
}
