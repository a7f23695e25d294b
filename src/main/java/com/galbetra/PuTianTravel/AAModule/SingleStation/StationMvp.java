/*
 * Joins the base MVP activity with the station view contract.
 */
package com.galbetra.PuTianTravel.AAModule.SingleStation;

import com.galbetra.PuTianTravel.AAModule.Base.BaseAtyMvp;

public abstract class StationMvp extends BaseAtyMvp implements StationViewI {
}
