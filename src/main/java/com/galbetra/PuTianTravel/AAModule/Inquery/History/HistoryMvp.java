/*
 * Base for the history fragment, joining BaseFgMvp with the history view contract.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery.History;

import com.galbetra.PuTianTravel.AAModule.Base.BaseFgMvp;

public abstract class HistoryMvp extends BaseFgMvp implements HistoryViewI
{

}
