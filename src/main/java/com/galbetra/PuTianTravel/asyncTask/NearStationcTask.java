/*
 * Finds up to five bus stations near the current position and shows them in a list, using
 * walking-route distances where the route search returns one. onPreExecute shows the loading
 * dialog and creates the route search. doInBackground reads the position and fills stationItems
 * from the local station database or from the nearby-POI network request. onPostExecute then
 * starts a chain of walking searches, one station at a time, indexed by routeIndex. The route
 * listener updates distances, requests the next station and, after the last, sorts the items and
 * binds them to the list. Tapping an item stores its name under prefKey, acts on that key and
 * finishes the hosting Activity.
 */
package com.galbetra.PuTianTravel.asyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.HistoryItemAdapter;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticStationsManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_POIManager;
import com.galbetra.PuTianTravel.fragment.BusFragment;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.interfaces.NearbyType;
import com.galbetra.PuTianTravel.interfaces.SortAutoItem;
import com.galbetra.PuTianTravel.net.connection.NearByPoisNetWork;
import com.galbetra.PuTianTravel.untils.LatLngUtil;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.PuTianTravel.widget.SeparatedListView.SeparatedListAdapter;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NearStationcTask extends AsyncTask<Object, Integer, List<AutoItem>> implements IValueNames {

    private ListView listView;
    private Context context;
    private int sourceType;
    /** 保存在SharedPrefrence中的 key*/
    private String prefKey;
    private ProgressDialog progressDialog;

    /**
     * True once the walking-search chain has ended; the listener sets it false while another
     * search is still pending.
     */
    public boolean isEndCalculateDistance = true;
    /**
     * Created in onPreExecute and destroyed either when no stations were found or after the last
     * walking result.
     */
    RoutePlanSearch routeSearch = null;
    /**
     * Index into stationItems of the station whose walking route is being requested; reset to 0 in
     * onPostExecute.
     */
    private int routeIndex;
    /**
     * Filled in doInBackground and read by onPostExecute and the route listener, which use this
     * field rather than the task's result value.
     */
    List<AutoItem> stationItems = null;
    private List<AutoItem> autoItems;
    /** 搜索结果项适配器*/
    private HistoryItemAdapter historyAdapter;
    private SeparatedListAdapter sectionAdapter;

    /**
     * Leaves sourceType at 0 and prefKey null; the click listener stores the chosen name under
     * prefKey.
     */
    public NearStationcTask(Context context, ListView listView) {
        super();
        this.listView = listView;
        this.context = context;
    }

    public NearStationcTask(Context context, ListView listView, int sourceType, String prefKey) {
        super();
        this.listView = listView;
        this.context = context;
        this.sourceType = sourceType;
        this.prefKey = prefKey;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The loading dialog stays up through the background load and the whole walking-search
        // chain, and is hidden only when either ends.
        LoadingUIHelper.showDialogForLoading(context, "正在加载中...", true);
        routeSearch = RoutePlanSearch.newInstance();
        // The listener must be attached before onPostExecute issues the first walkingSearch,
        // because each result triggers the next request.
        routeSearch.setOnGetRoutePlanResultListener(routeListener);
        autoItems = new ArrayList<AutoItem>();
        sectionAdapter = new SeparatedListAdapter(context, R.layout.history_header);
    }

    @Override
    protected List<AutoItem> doInBackground(Object... params) {
        try {
            List<Station> stations = null;
            stationItems = new ArrayList<AutoItem>();
            if (stationItems != null && stationItems.size() > 0) {
                stationItems.clear();
            }
            // The position is read once here; requestWalkingRoute reads it again for every search.
            LatLng latlng = LatLngUtil.getLatLng(context);
            double latitude = latlng.latitude;
            double longitude = latlng.longitude;
            City mCritiy = (City) MyApplication.getApp().getData("cur_city");
            if (MyApplication.getApp().isFinish()) {
                StaticStationsManager dbmanager = new StaticStationsManager(context);
                // A coordinate of 1 or less, such as an unset 0,0 position, makes the task return
                // null without querying the database.
                if (longitude > 1 && latitude > 1) {
                    double pos[] = {longitude, latitude};
                    try {
                        stations = dbmanager.selectedLimitsDistanceStation(pos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The network request is used both when the local query throws and when it
                    // returns no stations.
                    if (stations == null || stations.isEmpty()) {
                        // 本地库没有结果时从网络获取附近站点
                        NearByPoisNetWork mNetWork = new NearByPoisNetWork(context, mCritiy, 1000, latitude, longitude, false);
                        stations = mNetWork.getData();
                        if (stationItems != null && stationItems.size() > 0) {
                            stationItems.clear();
                        }
                        for (int i = 0; i < 5; i++) {
                            Station station = stations.get(i);
                            // The raw station distance is scaled by 1000, so 0.35 becomes 350. The
                            // type passed to the constructor is replaced by "type_station" two
                            // lines below.
                            AutoItem item = new AutoItem(station.name, R.mipmap.location_nor, station.id, station.distance * 1000,"type_nearby");
                            item.name = station.name;
                            item.pos = station.pos;
                            item.type = "type_station";
                            stationItems.add(item);
                        }
                    } else {

                        if (stationItems != null && stationItems.size() > 0) {
                            stationItems.clear();
                        }
                        for (int i = 0; i < 5; i++) {
                            Station station = stations.get(i);
                            AutoItem item = new AutoItem(station.name, R.mipmap.location_nor, station.id, station.distance * 1000, "type_nearby");
                            item.name = station.name;
                            item.pos = station.pos;
                            item.type = "type_station";
                            stationItems.add(item);
                        }
                    }
                } else {
                    return null;
                }
            } else {
                // When isFinish() is false the local database is skipped and the network request
                // is made directly.
                NearByPoisNetWork mNetWork = new NearByPoisNetWork(context, mCritiy, 1000, latitude, longitude, false);
                stations = mNetWork.getData();
                if (stationItems != null && stationItems.size() > 0) {
                    stationItems.clear();
                }
                for (int i = 0; i < 5; i++) {
                    Station station = stations.get(i);
                    AutoItem item = new AutoItem(station.name, R.mipmap.location_nor, station.id, station.distance * 1000, "type_nearby");
                    item.name = station.name;
                    item.pos = station.pos;
                    item.type = "type_station";
                    stationItems.add(item);
                }
            }
            return stationItems;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<AutoItem> result) {
        super.onPostExecute(result);
        routeIndex = 0;
        // When no items were collected, the route search is released and the dialog hidden, and
        // the list is left unchanged.
        if (stationItems == null || stationItems.isEmpty()) {
            routeSearch.destroy();
            LoadingUIHelper.hideDialogForLoading();
            return;
        }
        // Only the first search is issued here; each later one is issued from
        // onGetWalkingRouteResult, so the requests never overlap.
        requestWalkingRoute();
    }

    // 步行规划
    WalkingRoutePlanOption walkingOption = null;

    private void requestWalkingRoute() {
        // The destination is the station's stored position, converted by LatLngUtil.
        PlanNode stationNode = PlanNode.withLocation(LatLngUtil.getLatLng(stationItems.get(routeIndex).pos));
        PlanNode currentNode = PlanNode.withLocation(LatLngUtil.getLatLng(context));
        // One option object is created lazily and reused; from and to are overwritten on every
        // request.
        if (walkingOption == null) walkingOption = new WalkingRoutePlanOption();
        // The route runs from the current position to the station.
        routeSearch.walkingSearch((walkingOption).from(currentNode).to(stationNode));
    }

    /**
     * Receives results from routeSearch; only the walking callback does any work.
     */
    private OnGetRoutePlanResultListener routeListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            // On a null or failed result the estimate from doInBackground is kept and the chain
            // moves on to the next item.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Uses the first route line's distance; a value of 0 or less keeps the earlier
                // estimate.
                int distance = result.getRouteLines().get(0).getDistance();
                if (distance > 0) {
                    stationItems.get(routeIndex).distance = distance;
                }
            }
            // Example with three items: after the result for index 2, routeIndex becomes 3, the
            // check size 3 >= 4 fails, and the chain finishes. With five items it finishes after
            // index 4, since routeIndex 5 is not below 5.
            routeIndex++;
            isEndCalculateDistance = true;
            if (routeIndex < 5 && stationItems != null && stationItems.size() >= routeIndex + 1) {
                requestWalkingRoute();
                isEndCalculateDistance = false;
            }
            // Runs once, after the last result: it releases the search, sorts with SortAutoItem
            // and binds historyAdapter to the list.
            if (isEndCalculateDistance) {
                routeSearch.destroy();
                closeProgressBar();
                if (stationItems != null && stationItems.size() > 0) {
                    Collections.sort(stationItems, new SortAutoItem());
                    historyAdapter = new HistoryItemAdapter(context, stationItems, -1, true, null);
                    sectionAdapter.addSection(context.getString(R.string.location), historyAdapter);
                }
                // historyAdapter stays null when there were no items, so the list and its click
                // listener are left unchanged.
                if (historyAdapter != null) {
                    listView.setAdapter(historyAdapter);
                    listView.setOnItemClickListener(new ItemClickListener());
                }
                LoadingUIHelper.hideDialogForLoading();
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

    /**
     * Creates the dialog on the first call and reuses it afterwards; bCancel controls whether a
     * touch outside dismisses it.
     */
    public void showProgressBar(String msg, boolean bCancel) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        }
        progressDialog.setCanceledOnTouchOutside(bCancel);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Does nothing if showProgressBar was never called.
     */
    public void closeProgressBar() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 搜索结果项单击监听器
     *
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) {
            SystemUtils.hideKeyboard(context, view);
            AutoItem autoItem = null;
            // With exactly two view types any row gives an item; otherwise only view types 1 and 2
            // do, and any other type leaves autoItem null so the click is ignored.
            int viewType = parent.getAdapter().getItemViewType(pos);
            int viewTypeCount = parent.getAdapter().getViewTypeCount();
            if (viewTypeCount == 2) {
                autoItem = (AutoItem) ((ListView) parent).getItemAtPosition(pos);
            } else {
                switch (viewType) {
                    case 1:
                        autoItem = (AutoItem) ((ListView) parent).getItemAtPosition(pos);
                        break;
                    case 2:
                        autoItem = (AutoItem) ((ListView) parent).getItemAtPosition(pos);
                        break;
                    default:
                        break;
                }
            }
            if (autoItem != null) {
                // The name is saved before the key-specific handling, whichever of the three keys
                // matches.
                SharedPreUtil.putStringValue(context, prefKey, autoItem.name);
                // For "history_station" the chosen item is returned to the calling Activity with
                // RESULT_CANCELED and also inserted into the POI history table.
                if ("history_station".equals(prefKey)) {
                    Intent data = new Intent();
                    data.putExtra("NearByFg_STATION", autoItem);
                    ((Activity) context).setResult(Activity.RESULT_CANCELED, data);
                    History_POIManager poiManager = new History_POIManager(context);
                    poiManager.insert(autoItem);
                } else if ("history_change_from".equals(prefKey)) {
                    // The "from" and "to" keys update the bus fragment through its static instance
                    // instead of returning a result.
                    BusFragment.instance.setChange(NearbyType.FROM, autoItem.name);
                } else if ("history_change_to".equals(prefKey)) {
                    BusFragment.instance.setChange(NearbyType.TO, autoItem.name);
                }
                // context must be an Activity, since it is cast in order to finish it after the
                // refresh broadcast.
                context.sendBroadcast(new Intent("action_refresh"));
                ((Activity) context).finish();
            }
        }
    }
}
