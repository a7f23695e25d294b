/*
 * Base for the nearby fragment: declares the two results the presenter delivers, a station list
 * and then one station's lines, plus shared loading-dialog and coordinate checks.
 */
package com.galbetra.PuTianTravel.AAModule.NearBackUp.Near;

import android.app.Activity;

import com.galbetra.PuTianTravel.activity.felix.Fragment.BaseFg;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;

import java.util.List;

public abstract class NewNearByFgMvp extends BaseFg {
    public abstract void loadStations(List<Station> stations);
    public abstract void loadLines(StationList line);

    void showLoading() {
        if (!((Activity) mContext).isFinishing())
            LoadingUIHelper.showDialogForLoading(mContext, "获取数据", true);
    }

    void hideLoading() {
        LoadingUIHelper.hideDialogForLoading();
    }

    /**
     * Rejects zero, negative and Double.MIN_VALUE coordinates, so the "-1" preference default
     * always fails.
     */
    public boolean isValidLocation(double lat, double lon) {
        if (lat <= 0 || lon <= 0 || lat == Double.MIN_VALUE || lon == Double.MIN_VALUE) {
            return false;
        }
        return true;
    }
}
