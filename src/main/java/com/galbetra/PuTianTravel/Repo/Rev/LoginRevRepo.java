package com.galbetra.PuTianTravel.Repo.Rev;

import com.galbetra.PuTianTravel.Repo.Base.BaseRevRepo;

/**
 * Reply of httpClient/accountLogin: the id of the signed-in user.
 */
public class LoginRevRepo extends BaseRevRepo {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
