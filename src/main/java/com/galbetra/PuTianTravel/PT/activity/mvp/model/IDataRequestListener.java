/*
 * Callbacks used by NewsGroupModel: the loaded result as an Object, or the Throwable.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.model;

/**
 * Data request Listener
 */

public interface IDataRequestListener {

    void loadSuccess(Object object);

    void loadFailed(Throwable t);

}
