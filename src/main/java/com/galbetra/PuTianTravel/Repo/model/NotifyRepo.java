/*
 * Holds three Station references, a short value and a validity flag, each read and written through
 * a plain getter and setter with no checks.
 */
package com.galbetra.PuTianTravel.Repo.model;

import com.galbetra.PuTianTravel.NewRepo.BaseRepo;
import com.galbetra.app.bus.model.bus.Station;

public class NotifyRepo extends BaseRepo {
    private Station mCurStation;
    private Station mWatiStation;
    private Station mNextStation;
    /**
     * Until set, it is 0, the flag below is false and the stations are null.
     */
    private short mLastest;
    private boolean mIsValid;

    public NotifyRepo() {

    }

    public Station getCurStation() {
        return mCurStation;
    }

    public void setCurStation(Station mCurStation) {
        this.mCurStation = mCurStation;
    }

    public Station getWatiStation() {
        return mWatiStation;
    }

    public void setWatiStation(Station mWatiStation) {
        this.mWatiStation = mWatiStation;
    }

    public Station getNextStation() {
        return mNextStation;
    }

    public void setNextStation(Station mNextStation) {
        this.mNextStation = mNextStation;
    }

    public short getLastest() {
        return mLastest;
    }

    public void setLastest(short mLastest) {
        this.mLastest = mLastest;
    }

    public boolean isValid() {
        return mIsValid;
    }

    public void setValid(boolean valid) {
        mIsValid = valid;
    }
}
