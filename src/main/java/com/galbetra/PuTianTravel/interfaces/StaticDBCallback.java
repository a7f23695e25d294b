package com.galbetra.PuTianTravel.interfaces;

/**
 * Progress of a read from the city's static line database.
 */
public interface StaticDBCallback {

    void onStart();

    void onError();

    /**
     * @param num number of stations read
     */
    void onComplete(int num);
}
