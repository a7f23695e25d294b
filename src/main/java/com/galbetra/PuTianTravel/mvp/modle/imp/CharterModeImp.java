/*
 * Validates a charter form and posts it through MyRequest, reading stored longitude, latitude and
 * street from SharedPreUtil. Checks stop at the first failing field with a toast; only a form that
 * passes them all and the phone check is sent, and the reply reaches the listener as onSuccess
 * with a CharterResultBean or onFailed with a message.
 */
package com.galbetra.PuTianTravel.mvp.modle.imp;

import android.content.Context;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.eneity.CharterResultBean;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.mvp.modle.CharterMode;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.untils.PhoneUtils;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.galbetra.app.bus.interfaces.ValueName;

public class CharterModeImp implements CharterMode, ValueName {
    @Override
    public void submitAppoint(Context context, ResultCallBackListener listener, int carTypeId, String sPostion, String sDestination, String sStartTime,
                              String sEndTime, String sPersonCount, String contact, String mphone, String sRemark) {

        // Only exact empty strings are rejected: "".equals(null) is false, so a null or
        // blank-space value passes these checks.
        if ("".equals(sPostion)) {
            NewToastUtil.showToast(context, "当前位置不能为空");
        } else if ("".equals(sDestination)) {
            NewToastUtil.showToast(context, "要去哪儿不能为空");
        } else if ("".equals(sStartTime)) {
            NewToastUtil.showToast(context, "用车开始时间不能为空");
        } else if ("".equals(sEndTime)) {
            NewToastUtil.showToast(context, "用车结束时间不能为空");
        } else if (carTypeId == 0) {
            // A carTypeId of 0 counts as no car type chosen.
            NewToastUtil.showToast(context, "请先选择车型");
        } else if ("".equals(sPersonCount)) {
            NewToastUtil.showToast(context, "包车人数不能为空");
        } else if ("".equals(contact)) {
            // Past the contact check, PhoneUtils.phoneValidation decides: if it returns false
            // nothing is posted and this method shows no toast. Missing coordinates fall back to
            // "114.68" and "23.73", parsed to doubles, and sPersonCount must parse as an int or
            // Integer.valueOf throws NumberFormatException.
            NewToastUtil.showToast(context, "联系人不能为空");
        } else if (PhoneUtils.phoneValidation(mphone)) {
            // 提交订单
            postOrder(context, listener, carTypeId, sPostion, Double.parseDouble(SharedPreUtil.getStringValue(context, "location_lon", "114.68")), Double.parseDouble(SharedPreUtil.getStringValue(context, "location_lat", "23.73")), sDestination, sStartTime, sEndTime, Integer.valueOf(sPersonCount),
                    contact, mphone, sRemark);
        }
    }

    @Override
    public String getCurentPostion() {

        String street = SharedPreUtil.getStringValue(MyApplication.getApp().getApplicationContext(), "street", "");

        // Returns the stored street when non-empty; when none was saved the "" default is
        // returned.
        if (!"".equals(street)) {

            return street;

        }

        return "";
    }

    /**
     * listener must be non-null, since both callbacks call it without a check; carTypeId goes last
     * to postCharterOder, after sRemark.
     */
    private void postOrder(Context context, final ResultCallBackListener listener, int carTypeId, String sPostion, double lon, double lat,
                           String sDestination, String sStartTime, String sEndTime, int num, String contact, String mphone, String sRemark) {
        MyRequest request = new MyRequest(context);
        request.postCharterOder(new BaseSubscriber(context, "正在提交...") {
            @Override
            public void onNext(Object o) {
                CharterResultBean bean = (CharterResultBean) o;
                onResult(bean);
            }

            @Override
            public void onError(String msg) {
                listener.onFailed(msg);
            }

            private void onResult(CharterResultBean bean) {
                listener.onSuccess(bean);
            }
        }, MyApplication.getUserId_2(), sPostion, lon, lat, sDestination, sStartTime, sEndTime, num, contact, mphone, sRemark, carTypeId);

    }
}
