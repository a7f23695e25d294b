/*
 * Request payload carrying one city search key string.
 */
package com.galbetra.PuTianTravel.Repo.Req;

import com.galbetra.PuTianTravel.Repo.Base.BaseReqRepo;

public class CheckCityOpenedWIFIReqRepo extends BaseReqRepo {

    private String searchKey;

    public CheckCityOpenedWIFIReqRepo() {

    }

    public CheckCityOpenedWIFIReqRepo(String searchKey) {
        // Every 市 character is removed, so "莆田市" becomes "莆田". A null argument throws
        // NullPointerException, and the setter stores its value unchanged.
        this.searchKey = searchKey.replace("市","");
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
