/*
 * Contract between RegisterPresenterImp and the register screen. It covers button enabling, toasts
 * for each outcome, and delivery of raw server responses for the view to interpret.
 */
package com.galbetra.PuTianTravel.AAModule.Register.First;

import com.galbetra.PuTianTravel.Repo.Rev.CodeLoginRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.GetCodeRevRepo;

public interface RegisterViewI {
    /**
     * 注册成功
     */
    public void showRegisterSuccess();

    /**
     * 失败
     */
    public void showRegisterFail(String msg);

    /**
     * 发送验证码 成功
     */
    public void showSendCodeSuccess();


    /**
     * 是否可以发送验证码
     */
    public void setSendCodeEnable(boolean able);

    /**
     * 是否可以点击
     */
    public void setClickEnable(boolean able);


    /**
     * 发送验证码 失败
     */
    public void showSendCodeFail(String msg);

    /**
     * 验证码请求结果
     */
    public void getCodeResult(GetCodeRevRepo data);

    /**
     * 注册请求结果
     */
    public void codeLoginResult(CodeLoginRevRepo data);

    /**
     * Called with a message before the login request starts. It is paired with hideLoading.
     */
    public void showLoading(String msg);

    public void hideLoading();

    /**
     * Called from the presenter's onError for either request.
     */
    public void showNetError();


}
