/*
 * Wraps each remote call as one method that builds an RxJava 1 chain and returns its Subscription.
 * Every method follows the same path: get a client for the stored context, create its API object,
 * call one endpoint with the arguments passed through unchanged, apply the client's
 * schedulersTransformer and then its transformer, and subscribe the caller's Subscriber. Only
 * getPoiData uses RetrofitClientO; every other method uses RetrofitClient. The only state is the
 * Context given to the constructor, which is read on each call to fetch the client. Callers keep
 * the returned Subscription so they can unsubscribe once the results are no longer wanted.
 */
package com.galbetra.PuTianTravel.PT.activity.net;

import android.content.Context;

import com.galbetra.PuTianTravel.PT.activity.bean.OftenCP;
import com.galbetra.PuTianTravel.PT.activity.eneity.Bean_BaocheDrop;
import com.galbetra.PuTianTravel.PT.activity.eneity.CharterOderbean;
import com.galbetra.PuTianTravel.PT.activity.eneity.CharterResultBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.CurrentBusPostionBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.CustomOderBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.CustomOderDetailBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.CustomSubmitBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.EmptyBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.Groupbean;
import com.galbetra.PuTianTravel.PT.activity.eneity.HomeNewsBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.Notice;
import com.galbetra.PuTianTravel.PT.activity.eneity.RefundBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.RouteDetailBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.RuteBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.Suggestion;
import com.galbetra.PuTianTravel.PT.activity.eneity.SuggestionDetial;
import com.galbetra.PuTianTravel.PT.activity.eneity.TaxiPayBean;
import com.galbetra.app.bus.model.bus.Station;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 包含所有要发出的网络请求
 */

public class MyRequest {
    /**
     * Handed to RetrofitClient.getInstance or RetrofitClientO.getInstance on every request;
     * nothing else in this class reads it.
     */
    private Context mContext;
    /**
     * The context is only stored here; no client is fetched and no request is made until one of
     * the request methods runs.
     */
    public MyRequest(Context context) {
        mContext = context;
    }

    //订单车型
    public Subscription getDrop(Subscriber<Bean_BaocheDrop.ResultBean> subscriber) {
        // The client is looked up again on every call rather than kept in a field, so each request
        // uses whatever getInstance returns for this context at that moment.
        RetrofitClient retrofitClient = RetrofitClient.getInstance(mContext);
        // The order is fixed: build the endpoint Observable, apply schedulersTransformer, apply
        // transformer, then subscribe. The Subscriber's type parameter has to match what
        // transformer emits, here Bean_BaocheDrop.ResultBean, or the subscribe call does not
        // compile.
        Subscription subscription = retrofitClient.createBaseApi()
                .getCharterDrop()
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        // Unsubscribing this Subscription stops further callbacks to the subscriber, for example
        // when the caller's screen goes away.
        return subscription;
    }

    //定制下单
    /**
     * params:
     * userId,lineId,lineSendTimeId,signInStationId,signOutStationId,rideTime,rideDate,contactsIds,runType
     */
    public Subscription postCustomOder(Subscriber<CustomSubmitBean> subscriber, String userId,String lineId,String lineSendTimeId,String signInStationId,String signOutStationId,String rideTime,String rideDate,String contactsIds,String runType){
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // All nine strings reach postCustomOder in the same order as this method's parameters.
        // Because they share one type, swapped arguments such as signInStationId and
        // signOutStationId still compile and are sent swapped.
        Subscription subscription = retrofitClient.createBaseApi()
                .postCustomOder(userId, lineId, lineSendTimeId, signInStationId, signOutStationId, rideTime, rideDate, contactsIds, runType)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    //获取poi
    public Subscription getPoiData(Subscriber<List<Station>> subscriber, String pos, String range, int distinct, String justCurCity) {
        // This is the one method that uses RetrofitClientO, so its schedulersTransformer and
        // transformer come from that client instead of RetrofitClient.
        RetrofitClientO retrofitClientO =  RetrofitClientO.getInstance(mContext);
        // pos, range and justCurCity go out as strings and distinct as an int, all unchanged, and
        // the result arrives as a List of Station.
        Subscription subscription = retrofitClientO.createBaseApi()
                .getPoisNet(pos, range, distinct, justCurCity)
                .compose(retrofitClientO.schedulersTransformer())
                .compose(retrofitClientO.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    //线路列表
    public Subscription getRuteList(Subscriber<List<RuteBean>> subscriber, String query, String status, int limit) {
        // query and status are passed as given, and the subscriber receives a List of RuteBean.
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // limit is an int here, while getFeedBack takes its limit as a String.
        Subscription subscription = retrofitClient.createBaseApi()
                .getRouteList(query, status, limit)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    //线路详情
    public Subscription getRuteDetail(Subscriber<RouteDetailBean> subscriber, String lineId, String lineSendTimeId) {
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // Both ids are forwarded unchanged, and the subscriber receives a single RouteDetailBean
        // rather than a list.
        Subscription subscription = retrofitClient.createBaseApi()
                .getRouteDeatil(lineId, lineSendTimeId)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    //实时车辆
    public Subscription getCurrentBusPostion(Subscriber<CurrentBusPostionBean> subscriber, String orderId) {
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // Only the order id is sent, and one CurrentBusPostionBean is delivered to the subscriber.
        Subscription subscription = retrofitClient.createBaseApi()
                .getCurrentBusPostion(orderId)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    //支付宝微信预支付
    public Subscription appPay(Subscriber<TaxiPayBean> subscriber, String orderNo) {
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // appPay and texiPay both deliver a TaxiPayBean. This one sends only the order number,
        // while texiPay also sends a total fee.
        Subscription subscription = retrofitClient.createBaseApi()
                .appPay(orderNo)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    //出租车支付
    public Subscription texiPay(Subscriber<TaxiPayBean> subscriber, String orderNo, String totalFee) {
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // totalFee is a String and is forwarded as is; no number format is checked here.
        Subscription subscription = retrofitClient.createBaseApi()
                .texiAppPay(orderNo, totalFee)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    /**
     * get charter order list
     */
    public Subscription getCharterList(Subscriber<List<CharterOderbean>> subscriber, String userId, String stateNum, int limit) {
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // stateNum is a String and limit an int, and both are forwarded without checks.
        Subscription subscription = retrofitClient.createBaseApi()
                .getCharterList(userId, stateNum, limit)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    /**
     * get custom order list
     * params:
     * userId,state,limit
     */
    public Subscription getCustomList(Subscriber<List<CustomOderBean>> subscriber, String userId, String state, int limit) {
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // Same shape as getCharterList, except that the status argument is named state and the
        // list holds CustomOderBean.
        Subscription subscription = retrofitClient.createBaseApi()
                .getCustomList(userId, state,limit)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    //包车订单详情
    public Subscription getOderDetail(Subscriber<List<CharterOderbean>> subscriber, String userId, String orderId) {
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // Although it asks for one order by id, the subscriber receives a List of CharterOderbean,
        // the same element type getCharterList delivers.
        Subscription subscription = retrofitClient.createBaseApi()
                .getOderDetail(userId, orderId)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    //定制订单详情
    public Subscription getCustomOderDetail(Subscriber<CustomOderDetailBean> subscriber, String userId, String orderId) {
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // Unlike getOderDetail, which delivers a list, the subscriber here receives a single
        // CustomOderDetailBean.
        Subscription subscription = retrofitClient.createBaseApi()
                .getCustomOderDetail(userId, orderId)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }


    //取消包车订单
    public Subscription cancelOder(Subscriber<String> subscriber, String userId, String orderId){
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // Charter cancellation delivers a String, while cancelCustomOder delivers an EmptyBean, so
        // the two cannot share one Subscriber.
        Subscription subscription = retrofitClient.createBaseApi()
                .cancelOder(userId, orderId)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    //取消定制订单
    public Subscription cancelCustomOder(Subscriber<EmptyBean> subscriber, String userId, String orderId){
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // userId comes before orderId, as in cancelOder; both are strings, so passing them the
        // other way round still compiles.
        Subscription subscription = retrofitClient.createBaseApi()
                .cancelCustomOder(userId, orderId)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    //包车下单
    /**
     * params:
     * userId,startAddr,startLon,startLat,endAddr,beginTime,endTime,seatNum,contactsName,contactsMobile,remark,carTypeId
     */
    public Subscription postCharterOder(Subscriber<CharterResultBean> subscriber, String userId,String startAddr,double startLon,double startLat,String endAddr,String beginTime,String endTime ,int seatNum,
            String contactsName, String contactsMobile, String remark, int carTypeId) {
        // startLon and startLat stay doubles and seatNum and carTypeId stay ints all the way to
        // the API, with no range checks here; the subscriber receives a CharterResultBean.
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // Twelve arguments are passed by position, with longitude before latitude and the two ints
        // in the 8th and 12th places. Keep this order in step with postCharterOder's declaration.
        Subscription subscription = retrofitClient.createBaseApi()
                .postCharterOder(userId, startAddr, startLon, startLat, endAddr, beginTime, endTime, seatNum, contactsName, contactsMobile, remark, carTypeId)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    //包车常用联系人列表
    public Subscription getContact(Subscriber<List<OftenCP>> subscriber, String userId) {
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // The API method is named getList. It takes only the user id and yields a List of OftenCP
        // for that user.
        Subscription subscription = retrofitClient.createBaseApi()
                .getList(userId)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    //添加修改联系人
    public Subscription updateConnectPesron(Subscriber<String> subscriber,String userid,String mobile,String name,String picture,String identityType,String identityNo){
        // Every parameter after the subscriber is a String, so the compiler cannot catch a mobile
        // number passed where the name belongs; checking the argument order at the call site is
        // the only guard.
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // The API call takes its arguments in a different order than this method's parameters:
        // picture, name, identity type, identity number, and the mobile last. Keep this mapping
        // when either side changes.
        Subscription subscription = retrofitClient.createBaseApi()
                .updataContactPerson(userid,picture,name,identityType,identityNo,mobile)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    //联系人参数修改
    public Subscription updateConnectPesron(Subscriber<String> subscriber,String userid,String contactsId,String mobile,String name,String picture,String identityType,String identityNo){
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // This overload is chosen only when the contact id is passed too, as a seventh string. It
        // maps to a different updataContactPerson parameter order: contact id, picture, name,
        // identity type, identity number, and mobile last.
        Subscription subscription = retrofitClient.createBaseApi()
                .updataContactPerson(userid,contactsId,picture,name,identityType,identityNo,mobile)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    //删除联系人
    public Subscription deleteConnectPesron(Subscriber<String> subscriber,String userid,String contactid){
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // The two ids go out in the order user, then contact, and the subscriber receives a
        // String.
        Subscription subscription = retrofitClient.createBaseApi()
                .deleteContactPerson(userid, contactid)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    //获取指定信息
    /**
     *params
     * type,limit
     */
    public Subscription getNewMessage(Subscriber<List<Notice>> subscriber, String type, String limit ){
        // getNewMessage, getNews and getHome all send the same type and limit pair. They differ
        // only in endpoint and result: a Notice list, a Groupbean list, or one HomeNewsBean.
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // limit is passed through as a String without any conversion or check.
        Subscription subscription = retrofitClient.createBaseApi()
                .getMessage(type, limit)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    //获取资讯，公告，通知
    /**
     *params
     * type,limit
     */
    public Subscription getNews(Subscriber<List<Groupbean>> subscriber, String type, String limit){
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // type and limit are forwarded unchanged, and the subscriber receives a List of Groupbean.
        Subscription subscription = retrofitClient.createBaseApi()
                .getNews(type, limit)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    //首页
    /**
     *params
     * type,limit
     */
    public Subscription getHome(Subscriber<HomeNewsBean> subscriber, String type, String limit){
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // The same type and limit pair is sent, but the result is a single HomeNewsBean rather
        // than a list.
        Subscription subscription = retrofitClient.createBaseApi()
                .getHome(type, limit)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    //获取反馈列表
    //参数: String userid, String limit
    public Subscription getFeedBack(Subscriber<List<Suggestion>> subscriber, String userid, String limit){
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // limit is a String here, unlike the int limit used by getRuteList,
        // getCharterList and getCustomList.
        Subscription subscription = retrofitClient.createBaseApi()
                .getFeedBack(userid, limit)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }


    //获取退款详情
    //参数: String orderid
    public Subscription getRefundDetail(Subscriber<List<RefundBean>> subscriber, String orderid){
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // Even for a single order id, the refund detail arrives as a List of RefundBean.
        Subscription subscription = retrofitClient.createBaseApi()
                .getRefundDetail(orderid)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    //获取反馈详情
    //参数: String userId, String feedbackId
    public Subscription getFeedBackDetail(Subscriber<List<SuggestionDetial>> subscriber, String userId, String feedbackId){
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // The first parameter, userId, is sent as the first argument, ahead of feedbackId.
        Subscription subscription = retrofitClient.createBaseApi()
                .getFeedBackDetial(userId, feedbackId)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }

    //意见反馈
    //参数: String userid, String content, String terminalPlatform, String phoneBrand, String phoneModel
    public Subscription upSubmitFeedback(Subscriber<String> subscriber, String userid, String content, String terminalPlatform, String phoneBrand, String phoneModel){
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // All five strings go to upFeedback in parameter order. The platform, brand and model are
        // supplied by the caller; nothing here reads them from the device.
        Subscription subscription = retrofitClient.createBaseApi()
                .upFeedback(userid, content, terminalPlatform,  phoneBrand, phoneModel)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }
    /**
     * 反馈详情回复
     */
    public Subscription replySubmitFeedback(Subscriber<String> subscriber, String userid, String id, String content) {
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        // The API method is submitFeedback. id is sent between userid and content, matching this
        // method's parameter order.
        Subscription subscription = retrofitClient.createBaseApi()
                .submitFeedback(userid, id, content)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }
    /**
     * The subscriber here is typed BaseResponse<String>, where the other methods take a plain
     * bean, list or String, so after transformer this chain still emits a BaseResponse.
     */
    public Subscription updateDebugInfo(Subscriber<BaseResponse<String>> subscriber, String message) {
        RetrofitClient retrofitClient =  RetrofitClient.getInstance(mContext);
        Subscription subscription = retrofitClient.createBaseApi()
                .upDebugInfo(message)
                .compose(retrofitClient.schedulersTransformer())
                .compose(retrofitClient.transformer())
                .subscribe(subscriber);
        return subscription;
    }
}
