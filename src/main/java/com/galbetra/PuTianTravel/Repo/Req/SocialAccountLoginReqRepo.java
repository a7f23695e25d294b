/*
 * Carries a third-party sign-in: the id the provider issued, which provider it was, and the
 * profile fields that come with it (picture id, nickname, sex, birthday). It has setters only.
 */
package com.galbetra.PuTianTravel.Repo.Req;

import com.galbetra.PuTianTravel.Repo.Base.BaseReqRepo;

/**
 * Body of httpClient/socialAccountLogin; accountSource is QQ, Wechat or MicroBlog.
 */
public class SocialAccountLoginReqRepo extends BaseReqRepo {

    private String authorizeId;
    private String accountSource;
    private String pictureId;
    private String nickName;
    private String sex;
    private String birthday;

    public void setAuthorizeId(String authorizeId) {
        this.authorizeId = authorizeId;
    }

    public void setAccountSource(String accountSource) {
        this.accountSource = accountSource;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Sex is a string here, as in PersonCenterReqRepo, unlike the int in UserAccountBean.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
