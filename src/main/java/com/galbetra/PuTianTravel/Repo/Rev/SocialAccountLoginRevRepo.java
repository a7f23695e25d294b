/*
 * Response holding a UserAccountBean and a bindPhone string, both null until set. The getters
 * return the stored references as they are.
 */
package com.galbetra.PuTianTravel.Repo.Rev;

import com.galbetra.PuTianTravel.Repo.Base.BaseRevRepo;

public class SocialAccountLoginRevRepo extends BaseRevRepo {

    private UserAccountBean userAccount;
    private String bindPhone;

    public UserAccountBean getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(UserAccountBean userAccount) {
        this.userAccount = userAccount;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }
}
