/*
 * Callbacks the code-login presenter uses to drive its screen: button enable states, loading and
 * network-error feedback, the raw results of the two requests, and toasts for each outcome.
 * CodeLoginAty implements it through CodeLoginMvp.
 */
package com.galbetra.PuTianTravel.AAModule.CodeLogin;

import com.galbetra.PuTianTravel.Repo.Rev.CodeLoginRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.GetCodeRevRepo;

public interface CodeLoginViewI {


    /**
     * @Description: 設置登錄按钮的选中状态
     */
    void setClickEnable(boolean isClickEnable);


    /**
     * @Description: 設置发送验证码按钮的选中状态
     */
    void setSendCodeEnable(boolean isClickEnable);

    void showLoading(String msg);

    void hideLoading();

    void showNetError();

    void showCodeLoginSuccess();

    void showCodeLoginFail(String msg);

    /**
     * @Description: 设置登录接口返回处理
     */
    void codeLoginResult(CodeLoginRevRepo revRepo);


    /**
     * @Description: 设置验证码接口返回处理
     */
    void getCodeResult(GetCodeRevRepo revRepo);


    void showSendCodeSuccess();

    void showSendCodeFail(String msg);



}
