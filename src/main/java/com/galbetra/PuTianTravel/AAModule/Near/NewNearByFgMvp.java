/*
 * Base class for the near-by tab. It supplies the loading dialog helpers, a coordinate check, and
 * three abstract callbacks through which the presenter delivers stations, stations with lines, and
 * one station's lines.
 */
package com.galbetra.PuTianTravel.AAModule.Near;

import android.util.Log;

import com.galbetra.PuTianTravel.AAModule.Base.BaseFgMvp;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;

import java.util.List;

/**
 * 附近车站  Tab
 */
public abstract class NewNearByFgMvp extends BaseFgMvp {

    void showLoadingDialog() {
        LoadingUIHelper.showDialogForLoading(mContext, "获取数据", true);
    }

    void hideLoadingDialog(){
        LoadingUIHelper.hideDialogForLoading();
    }

    /**
     * Rejects zero or negative values, so (25.4, 119.0) passes and (0, 119.0) fails.
     * Double.MIN_VALUE is the smallest positive double, so it passes the <=0 test and needs its
     * own check.
     */
    public boolean isValidLocation(double lat,double lng){
        return !(lat<=0)
                && !(lng<=0)
                && lat!=Double.MIN_VALUE
                && lng!=Double.MIN_VALUE;
    }



    public abstract void loadStations(List<Station> list);



    public abstract void loadStationList(List<StationList> list);

    public abstract void loadLines(StationList statList);




    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint: " + isVisibleToUser);
    }
}
