package com.galbetra.PuTianTravel.PT.activity.net;

/**
 * Reply envelope of the bus extend API: {"success": 1, "message": "...", "result": ...}.
 * success 1 carries the result; anything else is a failure described by message.
 */
public class BaseResponseO<T> {
    private int success;
    private String message;
    private T result;

    public boolean isOk() {
        return success == 1;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
