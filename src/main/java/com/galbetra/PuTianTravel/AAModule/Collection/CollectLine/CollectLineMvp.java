/*
 * Abstract fragment base that joins BaseFgMvp with the CollectLineViewI callbacks the presenter
 * calls.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectLine;

import com.galbetra.PuTianTravel.AAModule.Base.BaseFgMvp;

public abstract class CollectLineMvp extends BaseFgMvp implements CollectLineViewI {
}
