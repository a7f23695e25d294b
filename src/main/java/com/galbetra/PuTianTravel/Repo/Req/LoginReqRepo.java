/*
 * Carries an account login: the loginId and hashed password, plus the device's IMEI and Wi-Fi MAC.
 * It has setters only, so nothing in this class reads the values back.
 */
package com.galbetra.PuTianTravel.Repo.Req;

import com.galbetra.PuTianTravel.Repo.Base.BaseReqRepo;

/**
 * Body of httpClient/accountLogin; password is the MD5 of the typed one.
 */
public class LoginReqRepo extends BaseReqRepo {

    private String loginId;
    private String password;
    private String IMEI;
    private String wifiMac;

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }
}
