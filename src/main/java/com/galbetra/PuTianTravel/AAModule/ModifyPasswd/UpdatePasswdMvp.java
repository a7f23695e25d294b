/*
 * Abstract activity base that implements the feedback half of UpdatePasswdViewI as toasts through
 * mContext; the failure methods show whatever text they receive. showLoading and hideLoading have
 * empty bodies, so the presenter's loading calls show nothing on this screen. The result and
 * enable methods are left to UpdatePasswdAty.
 */
package com.galbetra.PuTianTravel.AAModule.ModifyPasswd;

import com.galbetra.PuTianTravel.activity.Base.BaseAty;
import com.galbetra.PuTianTravel.untils.NewToastUtil;

public abstract class UpdatePasswdMvp extends BaseAty implements UpdatePasswdViewI {

    @Override
    public void showUpdatePasswdSuccess() {
        NewToastUtil.showToast(mContext, "密码修改成功");
    }

    @Override
    public void showUpdatePasswdFail(String errcode) {
        NewToastUtil.showToast(mContext, errcode);
    }

    @Override
    public void showSendCodeSuccess() {
        NewToastUtil.showToast(mContext, "发送验证码成功");
    }

    @Override
    public void showSendCodeFail(String errcode) {
        NewToastUtil.showToast(mContext, errcode);
    }

    @Override
    public void showLoading(String show) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showPasswdNoMatch() {
        NewToastUtil.showToast(mContext, "两次密码不一致");
    }

    @Override
    public void showPasswdNoNull() {
        NewToastUtil.showToast(mContext, "密码不能为空");
    }

    @Override
    public void showNetError() {
        NewToastUtil.showToast(mContext, "网络错误，请重试");
    }

    @Override
    public void showPasswdInvalid() {
        NewToastUtil.showToast(mContext, "密码不能纯数字");
    }
}
