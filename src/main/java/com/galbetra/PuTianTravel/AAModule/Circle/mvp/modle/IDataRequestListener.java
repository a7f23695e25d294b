/*
 * Receives a request's result as Object, or the Throwable it failed with.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.mvp.modle;

public interface IDataRequestListener {

    void loadSuccess(Object object);

    void loadFailed(Throwable throwable);

}
