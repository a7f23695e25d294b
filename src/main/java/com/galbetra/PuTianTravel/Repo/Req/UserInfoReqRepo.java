/*
 * Carries the token and user id of the account to fetch; the caller sets both before sending.
 */
package com.galbetra.PuTianTravel.Repo.Req;

import com.galbetra.PuTianTravel.Repo.Base.BaseReqRepo;

/**
 * Body of httpClient/getUserInfo.
 */
public class UserInfoReqRepo extends BaseReqRepo {

    private String token;
    private String userId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
