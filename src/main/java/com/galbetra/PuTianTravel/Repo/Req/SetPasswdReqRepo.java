/*
 * Carries a new password for userId, entered twice. The class does not compare password with
 * rePassword, so any check that they match happens outside it.
 */
package com.galbetra.PuTianTravel.Repo.Req;

import com.galbetra.PuTianTravel.Repo.Base.BaseReqRepo;

/**
 * Body of httpClient/setPassword.
 */
public class SetPasswdReqRepo extends BaseReqRepo {

    private String userId;
    private String password;
    private String rePassword;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRePassword(String rePassword) {
        this.rePassword = rePassword;
    }
}
