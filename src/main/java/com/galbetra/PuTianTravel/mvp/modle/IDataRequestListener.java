/*
 * Receives a load outcome: an untyped result object or the failure throwable.
 */
package com.galbetra.PuTianTravel.mvp.modle;

public interface IDataRequestListener {



    void loadSuccess(Object object);

    void loadFailed(Throwable throwable);
}
