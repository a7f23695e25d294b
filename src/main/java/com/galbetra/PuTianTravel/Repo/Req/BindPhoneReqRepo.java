/*
 * Carries the phone to bind, the user it goes to and the SMS code. It has only setters; the fields
 * are set and never read here.
 */
package com.galbetra.PuTianTravel.Repo.Req;

import com.galbetra.PuTianTravel.Repo.Base.BaseReqRepo;

/**
 * Body of httpClient/bindPhone.
 */
public class BindPhoneReqRepo extends BaseReqRepo {

    private String phone;
    private String userId;
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
