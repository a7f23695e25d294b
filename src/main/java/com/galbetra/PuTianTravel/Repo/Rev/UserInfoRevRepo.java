/*
 * Response holding one UserAccountBean, null until set. It declares Serializable itself, alongside
 * whatever BaseRevRepo provides.
 */
package com.galbetra.PuTianTravel.Repo.Rev;

import com.galbetra.PuTianTravel.Repo.Base.BaseRevRepo;

import java.io.Serializable;

public class UserInfoRevRepo extends BaseRevRepo implements Serializable {

    private UserAccountBean userAccount;

    public UserAccountBean getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(UserAccountBean userAccount) {
        this.userAccount = userAccount;
    }
}
