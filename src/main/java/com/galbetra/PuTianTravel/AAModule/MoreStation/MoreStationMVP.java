/*
 * Joins the shared MVP activity base with this screen's view interface.
 */
package com.galbetra.PuTianTravel.AAModule.MoreStation;

import com.galbetra.PuTianTravel.AAModule.Base.BaseAtyMvp;

public abstract  class MoreStationMVP extends BaseAtyMvp implements MoreStationViewI {


}
