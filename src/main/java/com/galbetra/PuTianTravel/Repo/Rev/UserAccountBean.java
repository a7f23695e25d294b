/*
 * Holds the account profile. Some fields have getters only (id, phone, loginId, appType); others
 * also have setters (nickname, head picture address, sex, birthday), so a caller can edit them
 * locally, for example after an update succeeds.
 */
package com.galbetra.PuTianTravel.Repo.Rev;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * The signed-in account as getUserInfo returns it. Kept in preferences through Java
 * serialization, so the head picture bitmap (held for display only) is transient.
 */
public class UserAccountBean implements Serializable {

    private String id;
    private String nickName;
    private String headPortrait;
    private String phone;
    private String loginId;
    private String appType;
    /**
     * 1 male, 0 female, 2 not given.
     */
    private int sex;
    private String birthday;
    /**
     * After deserializing, this is always null because it is transient. Display code must
     * therefore handle null and load the picture again.
     */
    private transient Bitmap bitmap;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getPhone() {
        return phone;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getAppType() {
        return appType;
    }

    /**
     * A sex that was never set also reads 0, the same value as female.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Only the in-memory copy holds this bitmap; it is not saved with the rest of the account.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
