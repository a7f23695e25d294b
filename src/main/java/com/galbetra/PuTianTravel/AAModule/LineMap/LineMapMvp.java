/*
 * Abstract base joining BaseAtyMvp with the LineMapViewI callback contract.
 */
package com.galbetra.PuTianTravel.AAModule.LineMap;

import com.galbetra.PuTianTravel.AAModule.Base.BaseAtyMvp;

public abstract  class LineMapMvp extends BaseAtyMvp implements LineMapViewI {

}
