/*
 * Response type with nothing beyond what BaseRevRepo provides.
 */
package com.galbetra.PuTianTravel.Repo.Rev;

import com.galbetra.PuTianTravel.Repo.Base.BaseRevRepo;

public class SendLoginCodeRevRepo extends BaseRevRepo {
}
