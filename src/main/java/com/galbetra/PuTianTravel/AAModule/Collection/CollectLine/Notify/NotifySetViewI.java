/*
 * Marker interface for the reminder screen; it extends BaseInterface without adding methods.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectLine.Notify;

import com.galbetra.PuTianTravel.AAModule.Base.BaseInterface;

public interface NotifySetViewI extends BaseInterface {
}
