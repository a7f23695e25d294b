package com.galbetra.PuTianTravel.Repo.model;

import com.galbetra.PuTianTravel.Repo.Base.BaseRepo;

/**
 * One working day of getWorkingDay, as yyyyMMdd, so dates compare as strings.
 */
public class WorkingDayRepo extends BaseRepo {
    private String date;

    public String getDate() {
        return date;
    }
}
