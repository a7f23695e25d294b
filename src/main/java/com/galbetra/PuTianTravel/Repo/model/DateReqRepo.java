/*
 * Carries the first and last day of a range, each set by the caller as an eight-digit yyyyMMdd
 * string.
 */
package com.galbetra.PuTianTravel.Repo.model;

import com.galbetra.PuTianTravel.Repo.Base.BaseReqRepo;

/**
 * Date range of getWorkingDay, both ends as yyyyMMdd.
 */
public class DateReqRepo extends BaseReqRepo {

    private String starDate;
    private String endDate;

    public void setStarDate(String starDate) {
        this.starDate = starDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
