/*
 * Drives a reservation screen: it loads a route's detail, lets the user pick boarding and
 * alighting stations and ride dates, and submits the order to WeChat pay. The presenter is itself
 * the callback for both the route-detail request and the order submission: onSuccess and onFailed
 * answer getRuteDetail, and customSubmitSuccess and customSubmitFailed answer submitOder. Route
 * data flows from the model through onSuccess into the view. The station pickers later read the
 * stations back from the view, so getRuteDetail must succeed before showStation or showDownStation
 * has a list to offer.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galbetra.PuTianTravel.PT.activity.eneity.CustomSubmitBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.RouteDetailBean;
import com.galbetra.PuTianTravel.PT.activity.mvp.model.ImmReseveImp;
import com.galbetra.PuTianTravel.PT.activity.mvp.model.ImmReseveModel;
import com.galbetra.PuTianTravel.PT.activity.mvp.view.ImmReseveView;
import com.galbetra.PuTianTravel.mvp.modle.CustomSubmitCallBack;
import com.galbetra.PuTianTravel.mvp.modle.PopwindowCallBack;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;
import com.galbetra.PuTianTravel.mvp.modle.StationCallback;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.widget.calendar.FullDay;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;

public class ImmResevePresenter implements CustomSubmitCallBack<CustomSubmitBean>,ResultCallBackListener<RouteDetailBean> {
    private Context context;
    private ImmReseveModel model;
    private ImmReseveView view;
    private Context submitContext;
    /**
     * Set by submitOder and read in customSubmitSuccess, so it is null until an order has been
     * submitted.
     */
    private IWXAPI wxApi;

    public ImmResevePresenter(Context context,ImmReseveView view) {
        this.view=view;
        this.context=context;
        model=new ImmReseveImp();
    }
    public void submitOder(Context context,IWXAPI wxApi,
                           String lineId,String lineSendTimeId,String signInStationId,
                           String signOutStationId,String rideTime,String rideDate,String contactsIds) {
        // wxApi is stored before the request goes out because the submit callback needs it to send
        // the payment request.
        this.wxApi=wxApi;
        this.submitContext=context;
        // The model receives the context from the constructor, not the context argument; that
        // argument is only kept in submitContext.
        model.submitOder(this.context, lineId, lineSendTimeId,
                signInStationId,signOutStationId,rideTime,rideDate,contactsIds,this);
    }

    public void getRuteDetail() {
        Log.i("id", "id:" + view.getLineId() + "-" + view.getLineTimeId());
        model.getRuteDetail(context,this,view.getLineId(),view.getLineTimeId());
    }
    public void showStation(TextView tvStation, RouteDetailBean.StationBean stationBean){
        model.showStation(context, view.getStations(), tvStation, new StationCallback() {
            @Override
            public void setResult(Object result) {
                // The model reports the chosen station as Object; it is cast back and pushed into
                // the view as the boarding station.
                setUpStation((RouteDetailBean.StationBean) result);
            }
            public void setUpStation(RouteDetailBean.StationBean bean){
                view.setUpStation(bean);
            }

            @Override
            public void toastMsg(String toast) {
                NewToastUtil.showToast(context,toast);
            }
        },stationBean);
    }
    //下车站点
    public void showDownStation(TextView tvStation, RouteDetailBean.StationBean stationBean){
        // Mirrors showStation but stores the result as the alighting station; stationBean and the
        // view's current station list are passed through to the model.
        model.showDownStation(context, view.getStations(), tvStation, new StationCallback() {
            @Override
            public void setResult(Object result) {
                setDownStation((RouteDetailBean.StationBean) result);
            }
            public void setDownStation(RouteDetailBean.StationBean bean){
                view.setDownStation(bean);
            }

            @Override
            public void toastMsg(String toast) {

                NewToastUtil.showToast(context,toast);
            }
        },stationBean);
    }

    public void showDetails(View anchorView,int riderCount, int dayCount, double price){
        model.showDetail(context, new PopwindowCallBack() {
            @Override
            public void setPopSate(boolean state) {
                // The popup reports whether it is showing, so the view can keep its own state in
                // step.
                view.setPopSate(state);
            }
        },anchorView,riderCount,dayCount, price);

    }

    public void displayDateResult(Intent data) {
        // The calendar result must carry the selected days under the key "monthday".
        ArrayList<FullDay> parcelableArrayListExtra = data.getParcelableArrayListExtra("monthday");
        ArrayList<FullDay> fullDays=model.displayDate(parcelableArrayListExtra);
        view.setDefaultData(fullDays);
        // With more than one day, the label is the first and last day plus the count; for example,
        // month strings 5, day strings 1 and 3, and three days give "5-1~5-3(3天)". A single day
        // gives only "month-day". At least one day is expected, since both branches read index 0.
        if (fullDays.size() > 1) {
            view.setRideDate(fullDays.get(0).getMonthStr() + "-" + fullDays.get(0).getDayStr() + "~" +
                    fullDays.get(fullDays.size() - 1).getMonthStr() + "-" + fullDays.get(fullDays.size() - 1).getDayStr() + "(" + fullDays.size() + "天)");

        } else {
            view.setRideDate(fullDays.get(0).getMonthStr() + "-" + fullDays.get(0).getDayStr());
        }
    }

    //获取线路详情回调函数
    @Override
    public void onSuccess(RouteDetailBean result) {
        // All three view updates come from the same response; setStations stores the list that the
        // station pickers read later.
        view.setInfor(result);
        view.setStations(result.getStation());
        view.setClickDate(result.getRuntime());

    }

    @Override
    public void onFailed(String msg) {
        NewToastUtil.showToast(context,msg);
    }

    @Override
    public void other(String msg) {

    }

    //提交订单回调
    @Override
    public void customSubmitSuccess(CustomSubmitBean customSubmitBean) {
        // The order id and a type marker are saved to the "custom" preferences. commit writes
        // synchronously, so both are stored before sendReq hands off to the payment app.
        SharedPreferences preferences = context.getSharedPreferences("custom", Context.MODE_PRIVATE);//保存提交订单提交的orderId
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("oderid", customSubmitBean.getOrderId());
        editor.putString("type","immReserve");
        editor.commit();
        PayReq req = new PayReq();
        // Each signed field is copied unchanged from the server response. packageValue is the
        // fixed value the WeChat SDK expects for app payments, and extData is a free-form label.
        req.appId = customSubmitBean.getAppid();
        req.partnerId = customSubmitBean.getPartnerid();
        req.prepayId = customSubmitBean.getPrepayid();
        req.nonceStr = customSubmitBean.getNoncestr();
        req.timeStamp = customSubmitBean.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = customSubmitBean.getSign();
        req.extData = "app data"; // optional
        wxApi.sendReq(req);

    }

    @Override
    public void customSubmitFailed(String msg) {
        // A failed submission shows the server message as is; nothing is saved and no payment
        // starts.
        NewToastUtil.showToast(context,msg);
    }
}
