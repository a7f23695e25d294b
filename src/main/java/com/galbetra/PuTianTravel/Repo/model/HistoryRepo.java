/*
 * Search history entry of one of two kinds, tagged by HistoryType: an AutoItem, or a transfer made
 * of from and to ChangeStation values and an id. Each constructor sets the kind and searchTime.
 * The getters return the AutoItem or a rebuilt ChangeSolution only when the kind matches, and null
 * otherwise.
 */
package com.galbetra.PuTianTravel.Repo.model;

import android.text.TextUtils;

import com.galbetra.PuTianTravel.Repo.Base.BaseRepo;
import com.galbetra.app.bus.model.ChangeSolution;
import com.galbetra.app.bus.model.ChangeStation;
import com.galbetra.app.bus.model.bus.AutoItem;

public class HistoryRepo extends BaseRepo {
    private HistoryType mHistoryType;
    public enum HistoryType{
        AUTO_ITEM, CHANGE_SOLUTION
    }

    private ChangeStation mFrom;
    private ChangeStation mTo;
    private int mId;
    private AutoItem mAutoItem;
    public long searchTime;

    /**
     * Leaves the kind null, so isAutoItem is false and both getAutoItem and getChangeSolution
     * return null until setHistoryType runs.
     */
    public HistoryRepo(){

    }

    public HistoryRepo(AutoItem autoItem){
        mHistoryType = HistoryType.AUTO_ITEM;
        mAutoItem = autoItem;
        // Long.parseLong throws NumberFormatException when searcherTime is null, empty or not a
        // number; this constructor has no fallback for that.
        searchTime = Long.parseLong(autoItem.searcherTime);
    }

    public boolean isAutoItem(){
        return mHistoryType == HistoryType.AUTO_ITEM;
    }

    public HistoryRepo(ChangeSolution changeSolution){
        mHistoryType = HistoryType.CHANGE_SOLUTION;
        mFrom = changeSolution.from;
        mTo = changeSolution.to;
        mId = changeSolution.id;
        // A null or empty time falls back to the current clock.
        if(TextUtils.isEmpty(changeSolution.searcherTime))
            searchTime = System.currentTimeMillis();
        else
            searchTime = Long.parseLong(changeSolution.searcherTime);
    }

    public HistoryRepo(ChangeStation from, ChangeStation to, long searcherTime){
        mHistoryType = HistoryType.CHANGE_SOLUTION;
        mFrom = from;
        mTo = to;
        mId = 0;
        searchTime = searcherTime;
    }

    public ChangeSolution getChangeSolution(){
        ChangeSolution changeSolution = null;
        if(mHistoryType == HistoryType.CHANGE_SOLUTION){
            // A new ChangeSolution is built on each call, with only from, to and id copied, so
            // reassigning its fields does not change this entry.
            changeSolution = new ChangeSolution();
            changeSolution.from = mFrom;
            changeSolution.to = mTo;
            changeSolution.id = mId;
        }
        return changeSolution;
    }

    public AutoItem getAutoItem(){
        return mHistoryType == HistoryType.AUTO_ITEM ? mAutoItem: null;
    }

    public long getSearchTime(){
        return searchTime;
    }

    public void setSearchTime(long time){
        searchTime = time;
    }

    public void setSearchTime(String time){
        searchTime = Long.parseLong(time);
    }

    public HistoryType getHistoryType() {
        return mHistoryType;
    }

    public void setHistoryType(HistoryType historyType) {
        this.mHistoryType = historyType;
    }

    public ChangeStation getFrom() {
        return mFrom;
    }

    public void setFrom(ChangeStation from) {
        this.mFrom = from;
    }

    public ChangeStation getTo() {
        return mTo;
    }

    public void setTo(ChangeStation to) {
        this.mTo = to;
    }
}
