package com.galbetra.PuTianTravel.Repo.Rev;

import com.galbetra.PuTianTravel.Repo.Base.BaseRevRepo;

/**
 * Reply of httpClient/netWorkAuthorize.
 */
public class NetWorkAuthorizeRevRepo extends BaseRevRepo {
}
