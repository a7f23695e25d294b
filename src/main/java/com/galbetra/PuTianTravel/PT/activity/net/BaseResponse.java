package com.galbetra.PuTianTravel.PT.activity.net;

/**
 * Reply envelope of the app.example API: {"status": 1, "msg": "...", "result": ...}.
 * A status of 0 is a failure whose reason is in msg; any other status carries the result.
 */
public class BaseResponse<T> {
    private int status;
    private String msg;
    private T result;

    public boolean isOk() {
        return status != 0;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "BaseResponse{status=" + status + ", msg='" + msg + "', result=" + result + "}";
    }
}
