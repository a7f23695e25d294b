/*
 * Backs the route booking screen: it loads a route's detail, shows dropdowns for picking boarding
 * and alighting stations, shows a fare popup, submits the order and sorts chosen calendar days.
 * Each network call creates a new MyRequest whose BaseSubscriber forwards the bean or the error
 * message to the given callback. The station pickers never change the station list. They check
 * each pick against the route's ends and the station already chosen on the other side, then report
 * a rejection through StationCallback.toastMsg or an accepted pick through setResult.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.model;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.eneity.CustomSubmitBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.RouteDetailBean;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.mvp.modle.CustomSubmitCallBack;
import com.galbetra.PuTianTravel.mvp.modle.PopwindowCallBack;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;
import com.galbetra.PuTianTravel.mvp.modle.StationCallback;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.widget.AbstractSpinerAdapter;
import com.galbetra.PuTianTravel.widget.SpinerPopWindow;
import com.galbetra.PuTianTravel.widget.calendar.FullDay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImmReseveImp implements ImmReseveModel {

    @Override
    public void getRuteDetail(Context context, final ResultCallBackListener listener, String lineId, String lineSendTimeId) {
        // lineId and lineSendTimeId go to MyRequest in that order. The RouteDetailBean or the
        // error message goes straight to listener, which must be non-null.
        MyRequest myRequest = new MyRequest(context);
        myRequest.getRuteDetail(new BaseSubscriber<RouteDetailBean>(context, "正在加载...") {
            @Override
            public void onNext(RouteDetailBean routeDetailBean) {
                deliverSuccess(routeDetailBean);
            }

            public void deliverSuccess(RouteDetailBean routeDetailBean) {
                listener.onSuccess(routeDetailBean);
            }

            @Override
            public void onError(String msg) {
                listener.onFailed(msg);
            }
        }, lineId, lineSendTimeId);
    }

    /**
     * Boarding picker: station is the alighting stop already chosen, and each pick is checked
     * against it and against the route's last stop before it is accepted.
     */
    @Override
    public void showStation(Context context, final List<RouteDetailBean.StationBean> stations, final TextView textView, final StationCallback callback, final RouteDetailBean.StationBean station) {
        final SpinerPopWindow mSpinerPopWindow = new SpinerPopWindow(context);
        mSpinerPopWindow.refreshData(stations, 0);

        mSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
                                             @Override
                                             public void onItemClick(int pos) {
                                                 if (pos >= 0 && pos <= stations.size()) {
                                                     RouteDetailBean.StationBean temp = stations.get(pos);
                                                     String value = temp.getName();
                                                     // The checks run in order and the first match wins:
                                                     // the last stop of the list, then the same name as
                                                     // the alighting stop, then a higher stationNo. For
                                                     // example, with alighting stationNo 3, picking a
                                                     // stop numbered 5 that passes the first two checks
                                                     // is rejected by the third.
                                                     if (value.equals(stations.get(stations.size() - 1).getName())) {
                                                         callback.toastMsg("上车点不能为终点");
                                                     } else if (value.equals(station.getName())) {
                                                         callback.toastMsg("起点和终点不能相同");
                                                     } else if (temp.getStationNo() > station.getStationNo()) {
                                                         callback.toastMsg("选择起点不能在终点后面");
                                                     } else {
                                                         // Only an accepted pick updates the TextView and the
                                                         // callback; a rejected pick leaves both unchanged.
                                                         textView.setText(value);
                                                         callback.setResult(temp);
                                                     }
                                                 }
                                             }
                                         }
        );

        // The popup's width matches the anchor TextView so the list lines up under it. The width
        // is read at call time, so it is 0 if the view has not been laid out yet.
        mSpinerPopWindow.setWidth(textView.getWidth());

        mSpinerPopWindow.showAsDropDown(textView);
    }

    /**
     * Alighting picker, the mirror of showStation: station is the boarding stop already chosen.
     */
    @Override
    public void showDownStation(Context context, final List<RouteDetailBean.StationBean> stations, final TextView textView, final StationCallback callback, final RouteDetailBean.StationBean station) {
        final SpinerPopWindow mSpinerPopWindow = new SpinerPopWindow(context);

        mSpinerPopWindow.refreshData(stations, 0);

        mSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
                                             @Override
                                             public void onItemClick(int pos) {
                                                 if (pos >= 0 && pos <= stations.size()) {
                                                     RouteDetailBean.StationBean temp = stations.get(pos);
                                                     String value = temp.getName();
                                                     Log.i("value", "value:" + value + station.getName());
                                                     // Rejects the first stop of the list, then the
                                                     // boarding stop's name, then a lower stationNo. For
                                                     // example, with boarding stationNo 4, a stop
                                                     // numbered 3 that passes the first two checks is
                                                     // rejected by the third.
                                                     if (value.equals(stations.get(0).getName())) {
                                                         callback.toastMsg("下车点不能为起点");
                                                     } else if (value.equals(station.getName())) {
                                                         callback.toastMsg("起点和终点不能相同");
                                                     } else if (temp.getStationNo() < station.getStationNo()) {
                                                         callback.toastMsg("选择终点不能在起点之前");
                                                     } else {
                                                         textView.setText(value);
                                                         callback.setResult(temp);
                                                     }
                                                 }
                                             }

                                         }

        );

        mSpinerPopWindow.setWidth(textView.getWidth());

        mSpinerPopWindow.showAsDropDown(textView);
    }

    /**
     * Shows a full-width popup under headview with the passenger count, the days, the unit price
     * and the fare written as a multiplication. Tapping either the empty area or the bottom bar
     * closes it and tells the callback through setPopSate(false).
     */
    @Override
    public void showDetail(Context context, final PopwindowCallBack callback, View headview, int count, int days, double price) {
        // 用于PopupWindow的View
        View contentView = LayoutInflater.from(context).inflate(R.layout.pw_detail, null, false);

        TextView tv_count = (TextView) contentView.findViewById(R.id.tv_count);
        TextView tv_days = (TextView) contentView.findViewById(R.id.tv_days);
        TextView
                tv_price = (TextView) contentView.findViewById(R.id.tv_price);
        TextView
                tv_total = (TextView) contentView.findViewById(R.id.tv_total);
        // These are plain string concatenations. With count 2, days 3 and price 15.0 the popup
        // shows "2人", "3天", "¥15.0/次" and a total of "2x3x15.0", not the product.
        tv_count.setText(count + "人");
        tv_days.setText(days + "天");
        tv_price.setText("¥" + price + "/次");
        tv_total.setText(count + "x" + days + "x" + price);
        // Measuring with unspecified specs before display makes getMeasuredHeight valid for the
        // offset used in showAtLocation below.
        contentView.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View empty_layout = contentView.findViewById(R.id.empty_layout);
        empty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                callback.setPopSate(false);
            }
        });
        View ll_bottom = contentView.findViewById(R.id.ll_bottom);
        ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                callback.setPopSate(false);
            }
        });
        // No dismiss listener is set, so only the two click handlers above call setPopSate(false);
        // any other way the popup closes skips it.
        popupWindow.setFocusable(false);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 作用为：点击返回键Dismiss
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int[] location = new int[2];
        headview.getLocationOnScreen(location); // 获取点击View 在全屏中的坐标点

        int x = location[0];
        int y = location[1];

        // The popup's top-left goes at headview's screen x, and at its screen y plus the popup's
        // own measured height. For example, headview at (0, 200) with content 300px tall gives y =
        // 500.
        popupWindow
                .showAtLocation(headview, Gravity.NO_GRAVITY, x, y + contentView.getMeasuredHeight());
    }

    /**
     * Validates locally before any request: an empty rideDate is reported first, then empty
     * travellerKeys. Each is shown only as a toast, and the callback is not called in either case.
     */
    @Override
    public void submitOder(final Context context, String rideLine, String lineSendTimeId, String
            boardStop, String alightStop, String rideTime, String rideDate, String travellerKeys, final CustomSubmitCallBack
                                   callback) {
        Log.i("contactid", "contactid:" + travellerKeys + "rideDate:" + rideDate);
        if (TextUtils.isEmpty(rideDate)) {
            NewToastUtil.showToast(context, "乘车日期不能为空");
        } else if (TextUtils.isEmpty(travellerKeys)) {
            NewToastUtil.showToast(context, "乘车人不能为空");
        } else {
            MyRequest myRequest = new MyRequest(context);
            // The user id comes from MyApplication.getUserId_2(), and the fixed last argument
            // "Normal" is sent with every order.
            myRequest.postCustomOder(new BaseSubscriber<CustomSubmitBean>(context, "正在提交...") {
                @Override
                public void onNext(CustomSubmitBean customSubmitBean) {
                    deliverSuccess(customSubmitBean);
                }

                public void deliverSuccess(CustomSubmitBean customSubmitBean) {
                    callback.customSubmitSuccess(customSubmitBean);
                }

                @Override
                public void onError(String msg) {
                    callback.customSubmitFailed(msg);
                }
            }, MyApplication.getUserId_2(), rideLine, lineSendTimeId, boardStop, alightStop, rideTime, rideDate,
                    travellerKeys, "Normal");
        }
    }

    /**
     * Sorts the caller's list in place by getDate(), earliest first, then returns a new ArrayList
     * copied from it. The argument and the result therefore end up in the same order.
     */
    @Override
    public ArrayList<FullDay> displayDate(ArrayList<FullDay> thisMonthSelectedDaysList) {
        ArrayList<FullDay> temp = new ArrayList<FullDay>();
        temp.clear();
        Collections.sort(thisMonthSelectedDaysList, new Comparator() {
            @Override
            public int compare(Object arg0, Object arg1) {
                FullDay date1 = (FullDay) arg0;
                FullDay date2 = (FullDay) arg1;

                // This is a raw Comparator: elements are cast to FullDay, so any other element
                // type throws ClassCastException.
                return date1.getDate().compareTo(date2.getDate()) < 0 ? -1 : 1;
            }

        });
        temp.addAll(thisMonthSelectedDaysList);
        return temp;
    }
}
