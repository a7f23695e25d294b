/*
 * Response type that adds no members to BaseRevRepo.
 */
package com.galbetra.PuTianTravel.Repo.Rev;

import com.galbetra.PuTianTravel.Repo.Base.BaseRevRepo;

public class UpdatePasswordRevRepo extends BaseRevRepo {
}
