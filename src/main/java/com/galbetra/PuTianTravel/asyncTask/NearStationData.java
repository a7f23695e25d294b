/*
 * Finds the station closest to the current location and reports it to a listener. doInBackground
 * reads the location and takes the first station from the local static-station data when that data
 * is ready. It falls back to a network query with radius argument 1000 when the local lookup is
 * empty or the data is not ready. onPostExecute replaces each distance with the straight-line
 * distance, sorts, copies the items into HistoryAutoItem and then Station objects, and calls the
 * listener. A separate walking-route chain in routeListener and calculateNextDistance can refine
 * distances one station at a time.
 */
package com.galbetra.PuTianTravel.asyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticStationsManager;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.interfaces.SortAutoItem;
import com.galbetra.PuTianTravel.model.HistoryAutoItem;
import com.galbetra.PuTianTravel.net.connection.NearByPoisNetWork;
import com.galbetra.PuTianTravel.untils.LatLngUtil;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: 获取离当前定位位置最近的站点的异步任务
 */
public class NearStationData extends AsyncTask<Object, Integer, List<AutoItem>> implements IValueNames {
    private Context context;
    private List<AutoItem> cachedItems = new ArrayList<>();
    /**
     * Collects the sorted results in onPostExecute and feeds the HistoryAutoItem copies; cleared
     * in onPreExecute.
     */
    private List<AutoItem> nearbyItems = new ArrayList<>();
    RoutePlanSearch routePlanSearch = null;
    /**
     * The list doInBackground builds and returns, so onPostExecute's result and this field are the
     * same list; the route callback also updates and sorts it.
     */
    List<AutoItem> stationItems = null;
    List<AutoItem> allItems = new ArrayList<AutoItem>();
    double longitude, latitude;
    /**
     * True when no further walking search has been started; the route callback sets it false while
     * the chain continues.
     */
    public boolean isEndCalculateDistance = true;
    WalkingRoutePlanOption walkingPlanOption = null;
    List<HistoryAutoItem> historyItems = new ArrayList<>();
    List<HistoryAutoItem> historyCache = new ArrayList<>();
    List<HistoryAutoItem> historyBuffer = new ArrayList<>();
    List<HistoryAutoItem> historyData = new ArrayList<>();
    /**
     * Station copies passed to the listener on success.
     */
    List<Station> stations = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Position in stationItems whose walking route is being searched; the route callback advances
     * it.
     */
    private int currentIndex;
    /**
     * Handles walking-route results in sequence. It stores the route distance on the current
     * station and advances the index. If another station remains within the first ten, it starts
     * the next search; once the chain ends, it closes the dialog and sorts stationItems. Only
     * walking results are used.
     */
    private OnGetRoutePlanResultListener routeListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            // Only an error-free result proceeds; any other result neither advances currentIndex
            // nor closes the dialog, so the chain stops there.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR
                    && result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    // Uses the first route line's distance; a value of zero or less keeps the
                    // station's earlier distance.
                    int distance = result.getRouteLines().get(0).getDistance();
                    if (distance > 0) {
                        stationItems.get(currentIndex).distance = distance;
                    }
                }
                currentIndex++;
                isEndCalculateDistance = true;
                // The chain stops after ten searches or at the end of the list, whichever comes
                // first. With three stations, results for indexes 0, 1 and 2 bring currentIndex to
                // 3, and no new search starts.
                if (currentIndex < 10 && stationItems != null && stationItems.size() >= (currentIndex + 1)) {
                    calculateNextDistance();
                    isEndCalculateDistance = false;
                }
                if (isEndCalculateDistance) {
                    closeProgressBar();
                    if (stationItems != null && stationItems.size() > 0) {  //加载成功， 开始排序！！！
                        Collections.sort(stationItems, new SortAutoItem());//排序
                        Log.e("这里什么时候", "行李");
                    }
                }
            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult result) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {

        }
    };
    List<AutoItem> sortData = new ArrayList<>();
    List<AutoItem> allData = new ArrayList<>();

    /**
     * 接口，数据获取完成后回调
     */
    public interface OnDataFinishedListener {
        // 成功后回调此方法
        void onDataSuccessfully(Object obj);

        // 失败后回调此方法
        void onDataFailed(String failedMessage);
    }
    /**
     * Must be set before the task runs, since onPostExecute calls it without a null check.
     */
    OnDataFinishedListener listener;
    public void setOnDataFinishedListener(OnDataFinishedListener listener) {
        this.listener = listener;
    }
    public List<HistoryAutoItem> getHistoryData() {
        return historyData;
    }
    public NearStationData(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A fresh RoutePlanSearch is made for each run and destroyed in onCancelled or
        // onPostExecute.
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(routeListener);
        // The result lists are emptied so the run starts from nothing.
        historyItems.clear();
        historyCache.clear();
        cachedItems.clear();
        nearbyItems.clear();
        historyBuffer.clear();
    }

    @Override
    protected List<AutoItem> doInBackground(Object... params) {
        try {
            //1、定位附近
            stationItems = new ArrayList<>();
            if (stationItems != null && stationItems.size() > 0) stationItems.clear();
            LatLng latLng = LatLngUtil.getLatLng(context);
            latitude = latLng.latitude;
            longitude = latLng.longitude;
            City city = (City) MyApplication.getApp().getData("cur_city");
            // Decides the source: true tries the local static-station data first, false goes
            // straight to the network.
            boolean isExistSqlData = MyApplication.getApp().isFinish();
            if (isExistSqlData) { //数据库中是否有数据
                //查找附近站点
                StaticStationsManager staticStationsManager = new StaticStationsManager(context);
                // Both coordinates must exceed 1. A location of 0,0, for example, returns null,
                // which onPostExecute reports as a failure.
                if (!(longitude > 1 && latitude > 1)) return null;
                List<Station> stationList = null;
                double[] pos = new double[]{longitude, latitude};
                // A failing database query is printed and treated like an empty result, which
                // leads to the network fallback.
                try {
                    stationList = staticStationsManager.selectedLimitsDistanceStation(pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (stationList == null || stationList.isEmpty()) { //无结果，走网络从服务器取数据
                    // Network fallback with the current city, radius argument 1000 and the current
                    // coordinates.
                    NearByPoisNetWork poisNetWork = new NearByPoisNetWork(context, city, 1000, latitude, longitude, false);
                    List<Station> stations = poisNetWork.getData();
                    if (stationItems != null && stationItems.size() > 0) stationItems.clear();
                    if (stations.size() > 0 && stations != null) {
                        // Only the first station is converted. The AutoItem gets type_station and
                        // category 2, and its distance is station.distance scaled by 1000, so 0.35
                        // becomes 350.0.
                        for (int i = 0; i < 1; i++) {
                            Station station = stations.get(i);
                            AutoItem stationItem = new AutoItem(station.name, R.mipmap.location_nor, station.id, station.distance * 1000.0, "type_nearby");
                            stationItem.name = station.name;
                            stationItem.pos = station.pos;
                            stationItem.type = "type_station";
                            stationItem.category = "2";
                            stationItems.add(stationItem);
                        }
                    }
                } else { //有结果 获取静态库站点数据
                    if (stationItems != null && stationItems.size() > 0) stationItems.clear();
                    // Same single-station conversion from the local result; whichever station the
                    // query returns first is used.
                    for (int i = 0; i < 1; i++) {
                        Station station = stationList.get(i);
                        AutoItem stationItem = new AutoItem(station.name, R.mipmap.location_nor, station.id, station.distance * 1000.0, "type_nearby");
                        stationItem.name = station.name;
                        stationItem.pos = station.pos;
                        stationItem.type = "type_station";
                        stationItem.category = "2";
                        stationItems.add(stationItem);
                    }
                }
            } else {
                NearByPoisNetWork poisNetWork = new NearByPoisNetWork(context, city, 1000, latitude, longitude, false);
                List<Station> stations = poisNetWork.getData();
                if (stationItems != null && stationItems.size() > 0) stationItems.clear();
                // The bound is the smaller of the list size and 1: three stations give one pass,
                // an empty list none.
                for (int i = 0; i < (stations.size() > 1 ? 1 : stations.size()); i++) {
                    Station station = stations.get(i);
                    AutoItem stationItem = new AutoItem(station.name, R.mipmap.location_nor, station.id, station.distance * 1000.0, "type_nearby");
                    stationItem.name = station.name;
                    stationItem.category = "2";
                    stationItem.pos = station.pos;
                    stationItem.type = "type_station";
                    stationItems.add(stationItem);
                }
            }
            return stationItems;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        routePlanSearch.destroy();
    }

    @Override
    protected void onPostExecute(List<AutoItem> result) {
        super.onPostExecute(result);
        routePlanSearch.destroy();
        // A null or empty result goes to onDataFailed, and nothing else runs.
        if (result == null || result.isEmpty()) {
            listener.onDataFailed("数据出问题了");
            return;
        }
        double distance;
        LatLng latLng = LatLngUtil.getLatLng(context);
        // result and stationItems are the same list. Each item's distance is recomputed as the
        // straight-line distance from the current location and truncated to int, replacing the
        // scaled value, so 352.8 becomes 352.
        for (int i = 0; i < stationItems.size(); i++) {
            distance = DistanceUtil.getDistance(latLng, LatLngUtil.getLatLng(result.get(i).pos));
            stationItems.get(i).distance = (int) distance;
        }
        // An empty list has already been reported to the listener as a failure.
        if (stationItems != null && stationItems.size() > 0) {  //加载成功， 开始排序！！！
            // Sorted with SortAutoItem before copying, so the listener receives stations in that
            // order.
            Collections.sort(stationItems, new SortAutoItem());//排序
            nearbyItems.addAll(stationItems);
            Log.e("定位附近", stationItems.size() + "个" + nearbyItems.size());
            historyItems.clear();
            // Each AutoItem is copied field by field into a HistoryAutoItem; only id, name and pos
            // then carry over into each Station.
            for (AutoItem ad : nearbyItems) {
                HistoryAutoItem autoItem = new HistoryAutoItem();
                autoItem.keyword = ad.keyword;
                autoItem.id = ad.id;
                autoItem.abbr = ad.abbr;
                autoItem.name = ad.name;
                autoItem.distance = ad.distance;
                autoItem.iconId = ad.iconId;
                autoItem.type = ad.type;
                autoItem.category = ad.category;
                autoItem.pos = ad.pos;
                historyItems.add(autoItem);
            }
            Station station;
            for (HistoryAutoItem has : historyItems) {
                station = new Station();
                station.id = has.id;
                station.name = has.name;
                station.pos = has.pos;
                stations.add(station);
            }
            if (stations.size() > 0 ) {
                listener.onDataSuccessfully(stations);
            } else {
                listener.onDataFailed("数据出问题了");
            }
            Log.e("数据", nearbyItems.size() + "等" + stations.size() + "==" + stations.get(0).name);
        }
    }

    public void initSortData(List<AutoItem> sortData) {
        this.sortData = sortData;
    }
    public List<AutoItem> getSortData() {
        return sortData;
    }

    public List<AutoItem> getAllData() {
        return allData;
    }


    /**
     * 发起从当前位置步行到索引（currentIndex）处站点的路线搜索，结果在routeListener中处理
     */
    private void calculateNextDistance() {
        // Does nothing for an empty list; currentIndex must otherwise be a valid index into
        // stationItems.
        if (stationItems == null || stationItems.isEmpty()) return;
        // Searches from the current location to the station at currentIndex. The walking option is
        // created once and reused, with from and to reset on each call.
        PlanNode enNode = PlanNode.withLocation(LatLngUtil.getLatLng(stationItems.get(currentIndex).pos));
        PlanNode stNode = PlanNode.withLocation(LatLngUtil.getLatLng(context));
        if (walkingPlanOption == null) walkingPlanOption = new WalkingRoutePlanOption();
        routePlanSearch.walkingSearch(walkingPlanOption.from(stNode).to(enNode));
    }

    /**
     * 显示提示框
     *
     * @param hintMsg 提示信息
     * @param canTouchOutSideCanCancel 点击外部是否可取消
     */
    public void showProgressBar(String hintMsg, boolean canTouchOutSideCanCancel) {
        if (progressDialog == null) { // 只创建一次
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        }
        // Settings are applied on every call, so a reused dialog takes the latest message and
        // touch-outside setting.
        progressDialog.setCanceledOnTouchOutside(canTouchOutSideCanCancel);
        progressDialog.setMessage(hintMsg);
        progressDialog.show();
    }

    public void closeProgressBar() {
        // Does nothing if showProgressBar was never called.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
