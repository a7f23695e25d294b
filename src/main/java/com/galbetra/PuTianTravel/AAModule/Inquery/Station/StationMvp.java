/*
 * Abstract base joining BaseFgMvp with the StationViewI callback contract.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery.Station;

import com.galbetra.PuTianTravel.AAModule.Base.BaseFgMvp;

public abstract class StationMvp extends BaseFgMvp implements StationViewI {
}
