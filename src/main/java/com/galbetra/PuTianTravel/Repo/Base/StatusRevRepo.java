/*
 * Response type that adds no members to BaseRevRepo.
 */
package com.galbetra.PuTianTravel.Repo.Base;

public class StatusRevRepo extends BaseRevRepo {
}
