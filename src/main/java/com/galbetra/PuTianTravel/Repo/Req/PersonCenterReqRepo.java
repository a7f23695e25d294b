/*
 * Carries an account update for the user named by userId and token. A caller sets only the fields
 * it changes, for example setNickName alone to rename, and the rest stay null.
 */
package com.galbetra.PuTianTravel.Repo.Req;

import com.galbetra.PuTianTravel.Repo.Base.BaseReqRepo;

/**
 * Account update: the fields left null are not sent.
 */
public class PersonCenterReqRepo extends BaseReqRepo {

    private String userId;
    private String token;
    private String phone;
    private String appType;
    private String nickName;
    /**
     * Sex travels as a string here, while UserAccountBean holds it as an int. A caller therefore
     * converts it, for example the int 1 to the string "1".
     */
    private String sex;
    private String birthday;
    /**
     * Takes a picture id, like the one PictureRevRepo carries, not an image.
     */
    private String pictureId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }
}
