package com.galbetra.PuTianTravel.Repo.Req;

import com.galbetra.PuTianTravel.Repo.Base.BaseReqRepo;

/**
 * sendType is left out (null) for a login code, "BindPhone" or "ForgetPassword" otherwise.
 */
public class GetCodeReqRepo extends BaseReqRepo {

    private String phone;
    private String sendType;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }
}
