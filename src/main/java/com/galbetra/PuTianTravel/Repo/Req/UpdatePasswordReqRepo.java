/*
 * Carries a password reset by phone: the phone, the SMS code sent to it, and the new password
 * given twice. Nothing in this class checks that the two passwords match.
 */
package com.galbetra.PuTianTravel.Repo.Req;

import com.galbetra.PuTianTravel.Repo.Base.BaseReqRepo;

/**
 * Body of httpClient/updatePassword; both passwords as MD5.
 */
public class UpdatePasswordReqRepo extends BaseReqRepo {

    private String phone;
    private String code;
    private String password;
    private String rePassword;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRePassword(String rePassword) {
        this.rePassword = rePassword;
    }
}
