/*
 * Base activity that fills in the message parts of RegisterViewI with toasts. The button setters
 * and result handling are left to subclasses. showLoading and hideLoading do nothing here, so the
 * presenter's loading calls show nothing unless a subclass overrides them.
 */
package com.galbetra.PuTianTravel.AAModule.Register.First;

import com.galbetra.PuTianTravel.activity.Base.BaseAty;
import com.galbetra.PuTianTravel.untils.NewToastUtil;

public abstract class RegisterMvp extends BaseAty implements RegisterViewI {

    @Override
    public void showRegisterSuccess() {
        NewToastUtil.showToast(mContext,"注册成功");
    }

    @Override
    public void showRegisterFail(String msg) {
        // Receives the text resolved by ErrorEnum.textOf from the server error code.
        NewToastUtil.showToast(mContext,msg);
    }

    @Override
    public void showSendCodeSuccess() {
        NewToastUtil.showToast(mContext,"发送验证码成功");
    }

    @Override
    public void showSendCodeFail(String msg) {
        NewToastUtil.showToast(mContext,msg);
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showNetError() {
        NewToastUtil.showToast(mContext,"网络错误，请重试");
    }



}
