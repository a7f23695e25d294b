/*
 * Callbacks that the password-reset presenter drives: two receive the server responses, the show
 * methods give feedback, and the two enable methods gate the send-code and submit buttons.
 */
package com.galbetra.PuTianTravel.AAModule.ModifyPasswd;

import com.galbetra.PuTianTravel.Repo.Rev.GetCodeRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.UpdatePasswordRevRepo;

public interface UpdatePasswdViewI {
    void getCodeResult(GetCodeRevRepo result);

    void updatePasswd(UpdatePasswordRevRepo result);

    void showUpdatePasswdSuccess();

    void showUpdatePasswdFail(String errcode);

    void showSendCodeSuccess();

    void showSendCodeFail(String errcode);

    void showLoading(String show);

    void hideLoading();

    void showPasswdNoMatch();

    void showPasswdNoNull();

    void showNetError();

    void showPasswdInvalid();

    void setSendCodeEnable(boolean ret);

    void setClickEnable(boolean ret);
}
