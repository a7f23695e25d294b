/*
 * Helpers open the bus transfer screens. startChange turns a start and an end station into a
 * ChangeSolution and launches the solutions screen. The goto methods launch the input screen for a
 * result, passing the search type, any endpoints and the curCityFirst flag under fixed extra keys.
 * matchStartChange uses the type to route a picked station into startChange, then calls
 * clearActivity on the application. Each result comes back to the caller's result callback under
 * the given requestCode.
 */
package com.galbetra.PuTianTravel.untils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.BusChangInputActivity;
import com.galbetra.PuTianTravel.activity.BusChangeSolutionsActivity;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.ChangeSolution;
import com.galbetra.app.bus.model.ChangeStation;
import com.galbetra.app.bus.model.galbetra.City;

public class StartChangeUntil implements IValueNames {


    /***
     * 跳转换乘方案*,到换乘方案
     */
    public static void startChange(Context context, ChangeStation mStart, ChangeStation mEnd, boolean curCityFirst) {
        // If either endpoint is missing, a toast is shown and no screen opens.
        if (mStart == null || mEnd == null) {
            ToastUtil.showToast(context, R.string.null_change);
            return;
        } else if (context.getString(R.string.curr_location).equals(mStart.name)) {
            mStart = new ChangeStation(context.getString(R.string.curr_location), PoiGeoPointUtil.getLocationGeoPoint(context));
        }
        ChangeSolution solution;
        // When curCityFirst is false, the order is swapped, so ChangeSolution receives the end
        // before the start.
        if (curCityFirst) {
            solution = new ChangeSolution(mStart, mEnd);
        } else {
            solution = new ChangeSolution(mEnd, mStart);
        }
        City city = (City) MyApplication.getApp().getData("cur_city");

        Intent intent = new Intent(context, BusChangeSolutionsActivity.class);
        // The solutions screen receives the whole plan in this one extra; the stations are not
        // passed separately.
        intent.putExtra("intent_change_solution", solution);
        context.startActivity(intent);
    }

    public static void gotoChangeSearchForResultWithFragment(Fragment fragment,Context
            mContext, int type, int requestCode, ChangeStation mStart, ChangeStation mEnd, boolean
            curCityFirst) {
        // The result goes to the fragment's onActivityResult with requestCode.
        Intent intent = new Intent(mContext, BusChangInputActivity.class);
        // These are the same four extras, keys and values as in gotoChangeSearchForResult; only
        // the receiver of the result differs.
        intent.putExtra("intent_change_type", type);
        intent.putExtra("intent_change_from", mStart);
        intent.putExtra("intent_change_to", mEnd);
        intent.putExtra("intent_IS_FOR", curCityFirst);
        fragment.startActivityForResult(intent, requestCode);
    }

    /***
     * 到换乘查询*
     */
    public static void gotoChangeSearchForResult(Context mContext, int type, int requestCode, ChangeStation mStart, ChangeStation mEnd, boolean
            curCityFirst) {
        // mContext must be an Activity, because it is cast to one to start for a result; any other
        // Context throws ClassCastException.
        Intent intent = new Intent(mContext, BusChangInputActivity.class);
        intent.putExtra("intent_change_type", type);
        intent.putExtra("intent_change_from", mStart);
        intent.putExtra("intent_change_to", mEnd);
        intent.putExtra("intent_IS_FOR", curCityFirst);
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    /**
     * 换乘，搜索站点界面*
     */
    public static void gotoStationSearchForResult(Context mContext, int type, int requestCode, boolean
            curCityFirst) {
        // Passes only the type and the flag, with no from or to stations; mContext must be an
        // Activity for the same cast reason as above.
        Intent intent = new Intent(mContext, BusChangInputActivity.class);
        intent.putExtra("intent_change_type", type);
        intent.putExtra("intent_IS_FOR", curCityFirst);
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    /**
     * 开启 判断 查询路线*
     */
    public static void matchStartChange(Context mContext, int type, ChangeStation pickedStation, ChangeStation fromStation, ChangeStation toStation,
                                        boolean curCityFirst) {
        // Type 33 plans from pickedStation to toStation, or to an empty station when toStation is
        // null, which passes startChange's null check. Type 34 plans from fromStation back to
        // pickedStation and does nothing when fromStation is null. Other types start nothing.
        // clearActivity runs afterwards in every case, even when no screen was started.
        if (type == 33) {
            if (toStation != null) {
                startChange(mContext, pickedStation, toStation, curCityFirst);
            } else {
                startChange(mContext, pickedStation, new ChangeStation(), curCityFirst);
            }
        } else if (type == 34) {
            if (fromStation != null) {
                startChange(mContext, fromStation, pickedStation, curCityFirst);
            }
        }
        //结束掉这些界面
        MyApplication.getApp().clearActivity();
    }
}
