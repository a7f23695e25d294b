/*
 * Interface for the booking screen's model: route loading, station pickers, the fare popup, order
 * submission and date sorting, implemented by ImmReseveImp.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galbetra.PuTianTravel.PT.activity.eneity.RouteDetailBean;
import com.galbetra.PuTianTravel.mvp.modle.CustomSubmitCallBack;
import com.galbetra.PuTianTravel.mvp.modle.PopwindowCallBack;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;
import com.galbetra.PuTianTravel.mvp.modle.StationCallback;
import com.galbetra.PuTianTravel.widget.calendar.FullDay;

import java.util.ArrayList;
import java.util.List;

public interface ImmReseveModel {


    void getRuteDetail(Context context, ResultCallBackListener listener,String lineId, String lineSendTimeId);

    /**
     * station is the stop already chosen on the other side; accepted picks go to
     * StationCallback.setResult and rejections to toastMsg.
     */
    void showStation(Context context, List<RouteDetailBean.StationBean> stations, TextView textView, StationCallback callback, RouteDetailBean.StationBean station);

    void showDownStation(Context context, List<RouteDetailBean.StationBean> stations, TextView textView, StationCallback callback, RouteDetailBean.StationBean station);

    /**
     * availableDays is named days in ImmReseveImp, where it only feeds the displayed text.
     */
    void showDetail(Context context, PopwindowCallBack callback, View headview, int count, int availableDays, double price);

    /**
     * Results come back through CustomSubmitCallBack, not ResultCallBackListener.
     */
    void submitOder(Context context, String rideLine, String lineSendTimeId, String boardStop, String alightStop, String rideTime, String rideDate, String travellerKeys, CustomSubmitCallBack callback);

    /**
     * Sorts the given list in place and returns a sorted copy.
     */
    ArrayList<FullDay> displayDate(ArrayList<FullDay> thisMonthSelectedDaysList);

}
