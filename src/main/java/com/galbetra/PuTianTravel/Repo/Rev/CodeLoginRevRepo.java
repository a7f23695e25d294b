package com.galbetra.PuTianTravel.Repo.Rev;

import com.galbetra.PuTianTravel.Repo.Base.BaseRevRepo;

/**
 * Reply of httpClient/codeLogin: the id of the signed-in user.
 */
public class CodeLoginRevRepo extends BaseRevRepo {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
