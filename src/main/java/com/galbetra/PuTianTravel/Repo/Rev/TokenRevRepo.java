/*
 * Holds the app token from the reply; the success and error fields come from BaseRevRepo.
 */
package com.galbetra.PuTianTravel.Repo.Rev;

import com.galbetra.PuTianTravel.Repo.Base.BaseRevRepo;

/**
 * Reply of httpClient/getAppToken.
 */
public class TokenRevRepo extends BaseRevRepo {

    private String token;

    public String getToken() {
        return token;
    }
}
