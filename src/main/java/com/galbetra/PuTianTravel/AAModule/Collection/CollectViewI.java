/*
 * Contract for the collection activity that adds nothing to BaseInterface.
 */
package com.galbetra.PuTianTravel.AAModule.Collection;

import com.galbetra.PuTianTravel.AAModule.Base.BaseInterface;

public interface CollectViewI extends BaseInterface {
}
