/*
 * Task that keeps a point and a callback and, while running in the background, reads the current
 * city from application data. Results arrive through the base class, which passes only a non-empty
 * list to onComplete. onComplete forwards that list to the callback as stations.
 */
package com.galbetra.PuTianTravel.asyncTask;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.model.inner.GeoPoint;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.interfaces.Callback.GetNearByAsnCallback;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.List;

/**
 * 获取附近的站点名称信息
 */

public class GetNearByAsynTask extends BaseGalbetraAsyncTask implements IValueNames {

    private GetNearByAsnCallback callback;
    private GeoPoint location;
    public Context context;

    public GetNearByAsynTask(Context context, GeoPoint locatLl, GetNearByAsnCallback callback) {
        super(context);
        this.context = context;
        this.location = locatLl;
        this.callback = callback;
        Log.e("GetNearByAsynTas...构造函数", "");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        Log.e("GetNearByAsynTas...item",""+location);
        if(location!=null){
            // Reads the current city under the key cur_city, the same key NearStationData uses.
            City city = (City) MyApplication.getApp().getData("cur_city");
            Log.e("GetNearByAsynTask城市信息", "" + city);
    }

        return null;
    }

    @Override
    public void onComplete(Object result) {
        // A null result is ignored. Otherwise the result must be a List of Station.
        if (result == null) {
            return;
        }else{
            // The result is cast to a Station list unchecked, so a list of any other element type
            // fails only when the callback reads it.
            List<Station> items= (List<Station>) result;
            Log.e("站点列表","" +items);
            callback.onFinishGetNearBy(items);
        }

    }

    /**
     * Errors and the final step are ignored, so the callback sees only successes.
     */
    @Override
    public void onError(String errInfo) {

    }

    @Override
    public void onToDo() {

    }
}
