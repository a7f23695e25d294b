/*
 * Callbacks that the login presenter drives: the two result methods receive the login response and
 * the loaded account, and the rest give loading and error feedback.
 */
package com.galbetra.PuTianTravel.AAModule.Login;

import com.galbetra.PuTianTravel.Repo.Rev.SocialAccountLoginRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.UserAccountBean;

public interface LoginViewI {
    void getLoginUserId(SocialAccountLoginRevRepo repo);

    void loadUserInfo(UserAccountBean bean);

    void showLoading(String show);

    void hideLoading();

    /**
     * 显示服务端反馈的错误
     *
     * @param msg 错误信息
     */
    void showError(String msg);

    /**
     * 显示网络错误
     */
    void showNetError();
}
