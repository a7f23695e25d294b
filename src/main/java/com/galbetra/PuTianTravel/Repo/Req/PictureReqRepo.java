package com.galbetra.PuTianTravel.Repo.Req;

import com.galbetra.PuTianTravel.Repo.Base.BaseReqRepo;

/**
 * Body of the declared picture/upload call; it carries no fields.
 */
public class PictureReqRepo extends BaseReqRepo {
}
