package com.galbetra.PuTianTravel.Api.Repo;

/**
 * Reply envelope with a boolean status and the payload under results.
 */
public class BaseRevRepo<T> {

    private boolean status;
    private T results;

    public boolean getStatus() {
        return status;
    }

    public T getResults() {
        return results;
    }
}
