package com.galbetra.PuTianTravel.Api.Repo;

/**
 * Reply envelope of the city bus API: success is 1 on success, result holds the payload.
 */
public class BaseRevResult<T> {

    private int success;
    private String message;
    private T result;

    public boolean isSuccess() {
        return success == 1;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
