package com.galbetra.PuTianTravel.Repo.Base;

/**
 * Reply envelope of the httpClient/ calls: errCode is an ErrorEnum name when success is false.
 */
public class BaseRevRepo extends BaseRepo {

    private boolean success;
    private String errCode;
    private String errMsg;

    public boolean isSuccess() {
        return success;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
