/*
 * Empty abstract base joining the shared activity base with BusEStopViewI.
 */
package com.galbetra.PuTianTravel.AAModule.BusEStop;

import com.galbetra.PuTianTravel.AAModule.Base.BaseAtyMvp;

public abstract class BusEStopMvp extends BaseAtyMvp implements BusEStopViewI {
}
