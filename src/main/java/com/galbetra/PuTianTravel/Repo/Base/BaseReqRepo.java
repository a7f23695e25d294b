/*
 * Base type for request payloads; it adds nothing to BaseRepo.
 */
package com.galbetra.PuTianTravel.Repo.Base;

public class BaseReqRepo extends BaseRepo {
}
