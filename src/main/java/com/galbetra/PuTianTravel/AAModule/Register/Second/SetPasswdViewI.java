/*
 * Contract the presenter uses to drive the password screen: button state, validation and result
 * toasts, the loading dialog, and delivery of the server status.
 */
package com.galbetra.PuTianTravel.AAModule.Register.Second;

import com.galbetra.PuTianTravel.Repo.Base.StatusRevRepo;

public interface SetPasswdViewI {
    void setSetPasswdEnable(boolean enable);
    void showPasswdEmpty();

    void showPasswdNoMatch();

    void showSetPasswdSuccess();

    void showSetPasswdFail(String errMsg);

    void showLoading(String msg);

    void hideLoading();

    void showNetError();

    void setPasswdSuccess(StatusRevRepo statusRevRepo);
}
