/*
 * Supplies CodeLoginAty's user feedback: each success, failure or network-error callback shows one
 * toast. The success and network cases use fixed text, and the failure cases use the passed
 * message. The loading show and hide methods have empty bodies, so the presenter's loading calls
 * have no visible effect.
 */
package com.galbetra.PuTianTravel.AAModule.CodeLogin;

import com.galbetra.PuTianTravel.activity.Base.BaseAty;
import com.galbetra.PuTianTravel.untils.NewToastUtil;

public abstract class CodeLoginMvp extends BaseAty implements CodeLoginViewI {


    @Override
    public void showCodeLoginSuccess() {
        NewToastUtil.showToast(mContext,"登陆成功");

    }

    @Override
    public void showCodeLoginFail(String s) {
        NewToastUtil.showToast(mContext,s);
    }

    @Override
    public void showSendCodeSuccess() {
        NewToastUtil.showToast(mContext,"发送验证码成功");
    }

    @Override
    public void showSendCodeFail(String s) {
        NewToastUtil.showToast(mContext, s);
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
