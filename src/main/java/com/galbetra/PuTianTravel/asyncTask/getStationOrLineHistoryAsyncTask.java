/*
 * Builds a sectioned list of recent searches and nearby stations and installs it on a ListView.
 * onPreExecute loads up to five saved line, station and POI entries each, sorts each group newest
 * first, and shows them under a search-history header. doInBackground collects up to ten nearby
 * stations, from the local station database when the application reports it is finished and
 * otherwise from a network query. onPostExecute gives each station its straight-line distance from
 * the device, sorts them and appends a location section. A walking-route listener can instead fill
 * in walking distances one station at a time before adding that section. Tapped items are recorded
 * back into history before the app navigates.
 */
package com.galbetra.PuTianTravel.asyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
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
import com.baidu.mapapi.utils.DistanceUtil;
import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.BusChangeSolutionsActivity;
import com.galbetra.PuTianTravel.activity.NearByMapActivity;
import com.galbetra.PuTianTravel.adapter.HistoryItemAdapter;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticStationsManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_LineManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_POIManager;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.interfaces.SortAutoItem;
import com.galbetra.PuTianTravel.net.connection.NearByPoisNetWork;
import com.galbetra.PuTianTravel.untils.LatLngUtil;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.PuTianTravel.widget.SeparatedListView.SeparatedListAdapter;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The Object parameters passed to execute are ignored, and the result is the nearby-station list
 * that doInBackground also stores in nearbyItems.
 */
public class getStationOrLineHistoryAsyncTask extends
        AsyncTask<Object, Integer, List<AutoItem>> implements IValueNames {

    /**
     * Filled in onPreExecute and shared by reference with historyData, so getHistoryData returns
     * this same list.
     */
    private List<AutoItem> historyItems = new ArrayList<AutoItem>();

    /**
     * Created fresh in each onPreExecute. The history section is added first and the location
     * section later, so history always appears above nearby stations.
     */
    private SeparatedListAdapter separatedAdapter;

    private HistoryItemAdapter historyAdapter;

    private HistoryItemAdapter locationAdapter;

    private ListView listView;

    private Context context;

    private int mode;

    RoutePlanSearch routeSearch = null;
    List<AutoItem> nearbyItems = null;     //存放最近的网点
    List<AutoItem> pendingItems = new ArrayList<AutoItem>();
    /**
     * Set to false only while another chained walking search is pending. The listener reads it to
     * decide whether to finish the list.
     */
    public boolean isEndCalculateDistance = true;
    /**
     * Index into nearbyItems of the station whose walking route is being requested. It starts at 0
     * and is advanced once per walking result.
     */
    private int stationIndex;
    WalkingRoutePlanOption walkingOption = null;

    private ProgressDialog progressDialog;

    List<AutoItem> historyData = new ArrayList<AutoItem>();

    public getStationOrLineHistoryAsyncTask(Context context) {

    }

    /**
     * Only walking results are handled; the other route types are ignored. Each walking result
     * stores a distance, then either starts the next search or, after the last one, closes the
     * progress dialog and publishes the location section.
     */
    private OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkPlanResult) {
            // A null or failed result returns before stationIndex advances, so the chain of
            // searches stops there and the dialog stays open.
            if (walkPlanResult == null
                    || walkPlanResult.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            if (walkPlanResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            } else {
                if (walkPlanResult.error == SearchResult.ERRORNO.NO_ERROR) {


                    // Only the first route line is read. A length of 0 or less leaves the
                    // station's previous distance in place.
                    int length = walkPlanResult.getRouteLines().get(0)
                            .getDistance();
                    if (length > 0) {
                        nearbyItems.get(stationIndex).distance = length;
                    }
                }

                stationIndex++;
                isEndCalculateDistance = true;
                // Searches at most the first ten stations. For example, with three items, the
                // result for index 2 raises stationIndex to 3; since 3 < 3+1 fails, the chain ends
                // and the list is sorted and shown.
                if (stationIndex < 10 && nearbyItems != null && nearbyItems.size() >= stationIndex + 1) {
                    planWalkingRoute();
                    isEndCalculateDistance = false;
                }

                if (isEndCalculateDistance) {
                    closeProgressBar();

                    if (nearbyItems != null && nearbyItems.size() > 0) {
                        Collections.sort(nearbyItems, new SortAutoItem());
                        locationAdapter = new HistoryItemAdapter(context, nearbyItems,
                                -1, true, null);
                        separatedAdapter.addSection(context.getString(R.string.location),
                                locationAdapter);
                    }
                    if (separatedAdapter != null) {
                        listView.setAdapter(separatedAdapter);
                        listView.setOnItemClickListener(new HistoryItemClickListener());
                    }

                }
            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        }


    };

    /**
     * Only the three-argument constructor creates routeSearch. onPreExecute skips it when it is
     * null; this method relies on it being set.
     */
    public void recycleInstance(){
        routeSearch.destroy();
        routeSearch=null;
    }
    private View anchorView;

    /**
     * This constructor creates no RoutePlanSearch, so onPreExecute attaches no route listener for
     * tasks built with it.
     */
    public getStationOrLineHistoryAsyncTask(Context context, ListView listView,
                                            int mode, View anchorView) {
        this.listView = listView;
        this.context = context;
        this.mode = mode;
        this.anchorView = anchorView;
    }

    /**
     * The RoutePlanSearch created here must be released through recycleInstance.
     */
    public getStationOrLineHistoryAsyncTask(Context context, ListView listView,
                                            int mode) {
        this.listView = listView;
        this.context = context;
        this.mode = mode;

        routeSearch = RoutePlanSearch.newInstance();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The listener is attached before any walking search can be issued, since route results
        // are delivered only to it.
        if (routeSearch != null) {
            routeSearch.setOnGetRoutePlanResultListener(routePlanListener);
        }

        // Cleared so that the history section holds only this run's query results.
        historyItems.clear();
        separatedAdapter = new SeparatedListAdapter(context,
                R.layout.history_header);
        try {
            // Lines, stations and POIs are each sorted on their own and appended in that order.
            // Groups stay together instead of being mixed by time.
            History_LineManager lManager = new History_LineManager(context);
            lManager.selectedAll(5);
            historyItems
                    .addAll(sortBySearcherTime(lManager
                            .selectedAll(5)));

            History_POIManager pManager = new History_POIManager(context);
            historyItems.addAll(sortBySearcherTime(pManager
                    .selectedPoiOrStation(5,
                            "type_station")));
            historyItems.addAll(sortBySearcherTime(pManager
                    .selectedPoiOrStation(5,
                            "type_poi")));

            setHistoryData(historyItems);

            // With no history at all, no header is added and the list is not touched until
            // onPostExecute.
            if (historyItems != null && historyItems.size() > 0) {
                historyAdapter = new HistoryItemAdapter(context, historyItems,
                        R.mipmap.icon_input_tine, true, separatedAdapter);
                separatedAdapter.addSection(
                        context.getString(R.string.searchhistory), historyAdapter);
                listView.setAdapter(separatedAdapter);
                listView.setOnItemClickListener(new HistoryItemClickListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the reference itself, not a copy.
     */
    private void setHistoryData(List<AutoItem> historyData) {
        this.historyData = historyData;
    }

    public List<AutoItem> getHistoryData() {
        return historyData;
    }

    /**
     * Sorts the list in place and returns the same object, so the database result is reordered
     * rather than copied.
     */
    private List<AutoItem> sortBySearcherTime(List<AutoItem> list) {

        Collections.sort(list, new SearcherTimeComparator());
        return list;
    }

    @Override
    protected List<AutoItem> doInBackground(Object... args) {
        try {
            // A new list is assigned at the start, so nearbyItems is non-null even when this
            // method later returns null.
            nearbyItems = new ArrayList<AutoItem>();
            if (nearbyItems != null && nearbyItems.size() > 0) {
                nearbyItems.clear();
            }
            // 现在位置信息
            LatLng latLng = LatLngUtil.getLatLng(context);

            double latitude = latLng.latitude;
            double longitude = latLng.longitude;

            // 现在位置周边站点
            List<Station> nearbyStations = null;
            // The current city is only used by the network fallback query.
            City curCity = (City) MyApplication.getApp().getData(
                    "cur_city");
            // When the application reports it is finished, the local station table is tried first.
            // Otherwise the network is queried directly.
            if (MyApplication.getApp().isFinish()) {
                StaticStationsManager manager = new StaticStationsManager(
                        context);
                // Coordinates of 1 or less are treated as having no location fix, and null is
                // returned with nearbyItems left empty.
                if (longitude > 1 && latitude > 1) {
                    double point[] = {
                            longitude, latitude
                    };
                    try {
                        nearbyStations = manager
                                .selectedLimitsDistanceStation(point);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    return null;
                }
                // A failed or empty database lookup falls back to the network query.
                if (nearbyStations == null || nearbyStations.isEmpty()) {
                    nearbyStations = new NearByPoisNetWork(context, curCity,
                            1000, latitude, longitude, false).getData();
                    if (nearbyItems != null && nearbyItems.size() > 0) {
                        nearbyItems.clear();
                    }
                    // Keeps at most the first ten stations in source order. For example, 14
                    // stations yield 10 items, and 6 yield 6.
                    for (int i = 0; i < (nearbyStations.size() > 10 ? 10
                            : nearbyStations.size()); i++) {
                        Station station = nearbyStations.get(i);
                        // The constructor is given the type "type_nearby", but the type is then
                        // set to "type_station". Clicks on these rows therefore take the station
                        // branch of the click handler. The distance given here, scaled by 1000, is
                        // overwritten in onPostExecute.
                        AutoItem autoItem = new AutoItem(station.name,
                                R.mipmap.location_nor, station.id, station
                                .distance * 1000, "type_nearby");
                        autoItem.name = station.name;
                        autoItem.pos = station.pos;
                        autoItem.type = "type_station";
                        nearbyItems.add(autoItem);
                    }
                } else {
                    if (nearbyItems != null && nearbyItems.size() > 0) {
                        nearbyItems.clear();
                    }
                    for (int i = 0; i < (nearbyStations.size() > 10 ? 10
                            : nearbyStations.size()); i++) {
                        Station station = nearbyStations.get(i);
                        AutoItem autoItem = new AutoItem(station.name,
                                R.mipmap.location_nor, station.id, station
                                .distance * 1000, "type_nearby");
                        autoItem.name = station.name;
                        autoItem.pos = station.pos;
                        autoItem.type = "type_station";
                        nearbyItems.add(autoItem);
                    }

                }

            } else {
                // Network-only path, taken when the application does not report that it is
                // finished.
                nearbyStations = new NearByPoisNetWork(context, curCity, 1000,
                        latitude, longitude, false).getData();

                if (nearbyItems != null && nearbyItems.size() > 0) {
                    nearbyItems.clear();
                }
                for (int i = 0; i < (nearbyStations.size() > 10 ? 10
                        : nearbyStations.size()); i++) {
                    Station station = nearbyStations.get(i);
                    AutoItem autoItem = new AutoItem(station.name,
                            R.mipmap.location_nor, station.id,
                            station.distance * 1000, "type_nearby");
                    autoItem.name = station.name;
                    autoItem.pos = station.pos;
                    autoItem.type = "type_station";
                    nearbyItems.add(autoItem);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Also returned as the task result, though onPostExecute works from the field rather than
        // from its argument.
        return nearbyItems;
    }

    @Override
    protected void onPostExecute(List<AutoItem> result) {
        super.onPostExecute(result);

        //附近车站计算直线距离
        LatLng currentPos = LatLngUtil.getLatLng(context);
        // Replaces every station's distance with the straight-line distance from the current
        // position, truncated to an int.
        for (int i = 0; i < nearbyItems.size(); i++) {
            LatLng stationPos = LatLngUtil.getLatLng(nearbyItems.get(i).pos);
            double distance = DistanceUtil.getDistance(currentPos, stationPos);
            nearbyItems.get(i).distance = (int) distance;
        }


        // Sorted with SortAutoItem before display. With an empty list, only the history section,
        // if any, is shown.
        if (nearbyItems != null && nearbyItems.size() > 0) {
            Collections.sort(nearbyItems, new SortAutoItem());
            locationAdapter = new HistoryItemAdapter(context, nearbyItems, -1,
                    true, null);
            separatedAdapter.addSection(context.getString(R.string.location),
                    locationAdapter);
        }

        // Setting the adapter again makes the newly added location section visible.
        if (separatedAdapter != null) {
            listView.setAdapter(separatedAdapter);
            listView.setOnItemClickListener(new HistoryItemClickListener());
        }
    }

    /**
     * Issues one walking search for the station at stationIndex. The result arrives in
     * routePlanListener, which calls this again for the next index.
     */
    private void planWalkingRoute() {

        if (nearbyItems == null || nearbyItems.isEmpty()) {
            return;
        }
        // Assumes stationIndex is within nearbyItems. The listener checks the size before calling
        // again.
        PlanNode stationNode = PlanNode.withLocation(
                LatLngUtil.getLatLng(nearbyItems.get(stationIndex).pos));
        PlanNode currentNode = PlanNode.withLocation(LatLngUtil.getLatLng(
                context));

        if (walkingOption == null)
            walkingOption = new WalkingRoutePlanOption();

        // The route starts at the device's position and ends at the station. The option object is
        // reused across chained searches.
        routeSearch.walkingSearch(walkingOption.from(currentNode).to(stationNode));
    }

    /**
     * Creates the dialog on first use and reuses it afterwards. Only the message and the
     * outside-touch flag change between calls.
     */
    public void showProgressBar(String msg, boolean flag) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        }
        progressDialog.setCanceledOnTouchOutside(flag);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void closeProgressBar() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Orders items by their numeric searcherTime string, largest first.
     */
    class SearcherTimeComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareSearcherTime((AutoItem) o1, (AutoItem) o2);
        }

        public int compareSearcherTime(AutoItem item1, AutoItem item2) {
            // A null first item or a null first time counts as equal to anything. Both time
            // strings must parse as numbers, or parseDouble throws.
            if (null == item1 || null == item1.searcherTime) {
                return 0;
            }
            // The difference is cast to int. For example, item1 "100" and item2 "250" give 150, so
            // item2 sorts before item1. Gaps below 1 truncate to 0 and count as equal.
            return (int) (Double.parseDouble(item2.searcherTime) - Double
                    .parseDouble(item1.searcherTime));
        }
    }

    /**
     * Handles taps on both sections. Each known type is first saved back into its history table,
     * then the app navigates according to the item's type.
     */
    class HistoryItemClickListener implements AdapterView.OnItemClickListener {

        private HistoryItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            SystemUtils.hideKeyboard(context, view);
            // Section header rows come from the same adapter, so the cast assumes the tapped row
            // is an item.
            AutoItem item = (AutoItem) parent.getItemAtPosition(position);
            Log.e("autoItem.type", item.type + "----" + item.id);
            if (item != null) {
                // A station is returned to the calling activity as an extra under the
                // RESULT_CANCELED code, and that activity is then closed.
                if ("type_station".equals(item.type)) {
                    History_POIManager pManager = new History_POIManager(context);
                    pManager.insert(item);
                    Intent intent = new Intent();
                    intent.putExtra("NearByFg_STATION", item);
                    ((Activity) context).setResult(Activity.RESULT_CANCELED,
                            intent);
                    ((Activity) context).finish();
                } else if ("type_line".equals(item.type)) {
                    // Tapping a line records it in line history and opens the stop screen by its
                    // id, without closing the current activity.
                    History_LineManager lManager = new History_LineManager(
                            context);
                    lManager.insert(item);
                    BusEStopAty.startAty(context, item.id);
                } else if ("type_poi".equals(item.type)) {
                    // A POI opens the nearby map with the item attached and closes the current
                    // activity.
                    History_POIManager pManager = new History_POIManager(context);
                    pManager.insert(item);
                    Intent intent = new Intent(context, NearByMapActivity.class);
                    intent.putExtra("NearByFg_STATION", item);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } else if (item.iconId==9) {
                    // Items that are not station, line or POI but have iconId 9 open transfer
                    // solutions with the item's position and abbr. Their pos must hold at least
                    // two entries.
                    Log.e("不可以", item.pos[0]+"=="+item.pos[1]);
                    String[] pos = item.pos;
                    BusChangeSolutionsActivity.startAty(context, pos, item.abbr);

                }
                // Sent after every non-null tap, including items that matched no branch.
                context.sendBroadcast(new Intent("action_refresh"));
            }

        }
    }

}
