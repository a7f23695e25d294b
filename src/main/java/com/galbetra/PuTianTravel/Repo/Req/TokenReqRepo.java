package com.galbetra.PuTianTravel.Repo.Req;

import com.galbetra.PuTianTravel.Repo.Base.BaseReqRepo;

/**
 * Body of httpClient/getAppToken; it carries no fields.
 */
public class TokenReqRepo extends BaseReqRepo {
}
