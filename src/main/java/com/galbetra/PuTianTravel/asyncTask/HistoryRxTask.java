/*
 * Fills a ListView with the user's query history followed by up to five nearby stations, each
 * group introduced by a header row, and keeps a floating header view in step while the list
 * scrolls. execute first runs loadHistory, which reads line, station and transfer history through
 * the local managers and shows it. It then queries nearby stations on the io scheduler and hands
 * them to showResults on the main thread, which measures, sorts and appends them after the
 * history. The lists historyItems, recordItems, stationItems, nearbyItems and displayItems are
 * shared by these steps and by the click, clear-history and scroll handlers. displayItems holds
 * the rows, header rows included, that the scroll handler reads by list position. A walking route
 * search chain in routePlanListener can refine nearby distances one station at a time.
 */
package com.galbetra.PuTianTravel.asyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.AAModule.SingleStation.StationAty;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.BusChangeSolutionsActivity;
import com.galbetra.PuTianTravel.activity.NearByMapActivity;
import com.galbetra.PuTianTravel.adapter.NesHistoryItemAdapter;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticStationsManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_ChangeManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_LineManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_POIManager;
import com.galbetra.PuTianTravel.interfaces.Callback.DefDialogCallback;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.interfaces.SortAutoItem;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.model.HistoryAutoItem;
import com.galbetra.PuTianTravel.net.connection.NearByPoisNetWork;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.LatLngUtil;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.app.bus.model.ChangeSolution;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 历史记录
 */
public class HistoryRxTask implements IValueNames {

    /**
     * Index into nearbyItems of the station whose walking route is being searched;
     * routePlanListener advances it after each successful result.
     */
    private int routeIndex;
    private Context context;
    /**
     * Created lazily by showProgressBar and reused by every later call.
     */
    private ProgressDialog progressDialog;
    /**
     * History rows gathered by loadHistory: line history, then station history, then transfer
     * history, all with category "1".
     */
    private List<AutoItem> historyItems = new ArrayList<>();
    /**
     * Rows in display order before header rows are added: history from loadHistory with nearby
     * stations appended by showResults, or only nearby stations after history is cleared.
     */
    private List<AutoItem> recordItems = new ArrayList<>();
    /**
     * Recreated on every loadHistory call, with the previous instance destroyed first, and wired
     * to routePlanListener.
     */
    RoutePlanSearch routeSearch = null;
    /**
     * Set to a new list by each queryNearbyStations call and returned from it, so the list
     * showResults receives is this same object.
     */
    List<AutoItem> nearbyItems = null;
    /**
     * Rebuilt by loadHistory from transfer history and sorted newest first before being appended
     * to historyItems.
     */
    List<AutoItem> currentLocationItems = new ArrayList<>();
    /**
     * True once the walking search chain has no further station to search; false while another
     * search is pending.
     */
    public boolean isEndCalculateDistance = true;
    WalkingRoutePlanOption walkingOption = null;
    /**
     * Adapter rows, with a header row (isTag true) inserted before each run of equal category.
     */
    List<HistoryAutoItem> displayItems = new ArrayList<>();
    NesHistoryItemAdapter adapter;
    /**
     * Whether the floating header has already been reset to its resting margin and title, so the
     * non-push branch of onScroll does that work only once until a push clears it.
     */
    private boolean floatShown = false;
    /**
     * Copy of the sorted nearby stations kept for getRefrshData, which rebuilds the list without a
     * new location query.
     */
    private List<AutoItem> stationItems = new ArrayList<>();

    private ListView listView;
    private int index;
    private TextView floatTitle;
    private TextView floatSubTitle;
    private View floatLayout;

    /**
     * Opens the screen matching the tapped row's type and records the tap in history in the
     * background.
     */
    class HistoryItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            SystemUtils.hideKeyboard(context, view);
            final HistoryAutoItem item = (HistoryAutoItem) adapterView.getItemAtPosition(i);
            Log.e("历史记录点击", item.type + "==" + item.id);
            if (item != null) {
                if ("type_station".equals(item.type)) {
                    // 当item.type是station(站点)时，跳转到站点查询路线界面
                    StationAty.startAty(context, item);
                } else if ("type_line".equals(item.type)) {
                    // 当item.type是line(线路)时，跳转到线路查询界面
                    BusEStopAty.startAty(context, item.id);
                } else if ("type_poi".equals(item.type)) {
                    // POI rows open the map screen with the item under the NearByFg_STATION extra
                    // and are written to POI history right away, in addition to the background add
                    // below.
                    Intent intent = new Intent(context, NearByMapActivity.class);
                    intent.putExtra("NearByFg_STATION", item);
                    context.startActivity(intent);
                    History_POIManager historyPOIManager = new History_POIManager(context);
                    historyPOIManager.insert(item);
                } else if (item.iconId == 9) {
                    // iconId 9 is the marker loadHistory gives transfer history rows, which carry
                    // the destination position in pos and the destination name in abbr.
                    BusChangeSolutionsActivity.startAty(context, item.pos, item.abbr);
                }


                //添加历史记录
                Observable.create(new Observable.OnSubscribe<HistoryAutoItem>() {
                    @Override
                    public void call(final Subscriber<? super HistoryAutoItem> subscriber) {
                        // Emits the tapped item once; the chain below runs for every non-null tap,
                        // whichever branch above was taken.
                        subscriber.onNext(item);
                        subscriber.onCompleted();
                    }
                })
                        .filter(new Func1<HistoryAutoItem, Boolean>() {
                            @Override
                            public Boolean call(HistoryAutoItem item) {
                                // Drops items with a null or empty type, so rows without a type
                                // are not added to history here.
                                return !TextUtils.isEmpty(item.type);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe(new Action1<HistoryAutoItem>() {
                            @Override
                            public void call(HistoryAutoItem item) {
                                // Runs on a new thread for each tap: starts AddHistoryAsyncTask
                                // with the item and its type, then sends the user.broadcast.action
                                // broadcast.
                                AddHistoryAsyncTask task = new AddHistoryAsyncTask(context, item, item.type);
                                task.execute();
                                context.sendBroadcast(new Intent("user.broadcast.action"));//发送广播
                            }
                        });
            }
        }
    }

    /**
     * Null until the first call that finds rows to show, since the adapter is created lazily.
     */
    public NesHistoryItemAdapter getAdapter() {
        return adapter;
    }

    /**
     * floatLayout must be non-null and contain float_textview and float_textview1; during
     * scrolling the first shows the title of the header at index 0 and the second the titles of
     * later headers.
     */
    public HistoryRxTask(Context context, ListView listView, int index, View floatLayout, boolean isFloatLayout) {
        this.listView = listView;
        this.context = context;
        this.index = index;
        this.floatLayout = floatLayout;
        this.floatTitle = (TextView) floatLayout.findViewById(R.id.float_textview);
        this.floatSubTitle = (TextView) floatLayout.findViewById(R.id.float_textview1);

    }

    /**
     * Starts one load: loadHistory runs at subscription, the nearby query runs on the io
     * scheduler, and its result, even a null one, reaches showResults on the main thread. onError
     * does nothing; errors are only printed by doOnError in createLoadObservable.
     */
    public void execute() {

        createLoadObservable().subscribe(new Observer<List<AutoItem>>() {
            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable arg0) {

            }

            @Override
            public void onNext(List<AutoItem> autoItems) {
                onResults(autoItems);
            }

            public void onResults(List<AutoItem> data) {
                showResults(data);
            }

        });
    }

    /**
     * Measures straight-line distance from the current location to each nearby station, sorts the
     * stations with SortAutoItem, appends them after the history rows already in recordItems and
     * rebuilds the adapter rows with headers. A null list, which queryNearbyStations returns on
     * failure or without usable coordinates, leaves the history display from loadHistory as it is.
     */
    private void showResults(List<AutoItem> data) {
        //获取定位信息
        LatLng latLng = LatLngUtil.getLatLng(context);
        if (data == null) {
            return;
        }
        Log.i("onpost sta", "ssss" + data.size());
        //计算距离
        for (int i = 0; i < nearbyItems.size(); i++) {
            // data is the list queryNearbyStations returned, which is nearbyItems itself, so
            // data.get(i) and nearbyItems.get(i) are the same station. A walking-route distance
            // from routePlanListener later overwrites this value.
            LatLng latLng1 = LatLngUtil.getLatLng(data.get(i).pos);

            double distance = DistanceUtil.getDistance(latLng, latLng1);
            // The cast truncates: 123.9 becomes 123.
            nearbyItems.get(i).distance = (int) distance;

        }
        if (nearbyItems != null && nearbyItems.size() > 0) {

            Collections.sort(nearbyItems, new SortAutoItem());
            // stationItems is replaced each time, while recordItems keeps the history loadHistory
            // put there and gains the stations at its end.
            stationItems.clear();
            recordItems.addAll(nearbyItems);//整体数据
            stationItems.addAll(nearbyItems);//仅站点
            Log.e("定位附近", nearbyItems.size() + "个" + recordItems.size());
            Log.i("站点数据", "hahah:" + stationItems.size() + stationItems.toString());

            // Rows are copies, so changes to the display list do not touch the AutoItem objects in
            // recordItems.
            displayItems.clear();
            for (AutoItem item : recordItems) {
                HistoryAutoItem hitem = new HistoryAutoItem();
                hitem.keyword = item.keyword;
                hitem.id = item.id;
                hitem.abbr = item.abbr;
                hitem.name = item.name;
                hitem.distance = item.distance;
                hitem.iconId = item.iconId;
                hitem.type = item.type;
                hitem.category = item.category;
                hitem.pos = item.pos;
                displayItems.add(hitem);
            }
            Log.e("数据", recordItems.size() + "等" + displayItems.size());
            if (displayItems != null && displayItems.size() > 0) {
                List<HistoryAutoItem> list = new ArrayList<>();
                // tag starts empty, so the first row gets a header unless its category is empty,
                // and each change of category adds another. Two history rows (category 1) then
                // three stations (category 2) give seven rows: 查询历史, two history rows, 附近站点, three
                // stations. Rows are not regrouped, so interleaved categories would produce
                // repeated headers.
                String tag = "";
                for (HistoryAutoItem item : displayItems) {
                    if (!item.category.equals(tag)) {
                        HistoryAutoItem tagItem = new HistoryAutoItem();
                        // Any category other than "1" is titled as nearby stations.
                        if (item.category.equals("1")) {
                            tagItem.title = "查询历史";
                        } else {
                            tagItem.title = "附近站点";
                        }
                        tagItem.category = item.category;
                        tagItem.isTag = true;
                        tag = item.category;
                        list.add(tagItem);
                    }
                    list.add(item);
                }
                displayItems = list;
                Log.e("附近", displayItems.size() + "");
                // The adapter is created on the first non-empty result and handed the new list on
                // later ones.
                if (adapter == null) {
                    adapter = new NesHistoryItemAdapter(context, displayItems, dialogControl);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setList(displayItems);
                }
                listView.setOnItemClickListener(new HistoryItemClickListener());

            }
        }
    }


    /**
     * Chains the nearby query after history loading. doOnSubscribe sits downstream of subscribeOn,
     * so in RxJava 1 its action runs on the thread that calls subscribe, before the query is
     * scheduled on the io scheduler; loadHistory changes views, so execute must be called on the
     * main thread. observeOn at the end delivers the result on the main thread.
     */
    private Observable<List<AutoItem>> createLoadObservable() {

        return createNearbyObservable()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        loadHistory();//加载数据


                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
  初始化附近站点
    */
    private Observable<List<AutoItem>> createNearbyObservable() {
        // Emits one value and completes, unless the subscriber has already unsubscribed, in which
        // case nothing is emitted.
        return Observable.create(new Observable.OnSubscribe<List<AutoItem>>() {
            @Override
            public void call(Subscriber<? super List<AutoItem>> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(queryNearbyStations());
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * 查询附近站点，最多返回5个附近站点列表
     */
    private List<AutoItem> queryNearbyStations() {

        // Runs on the io scheduler. When MyApplication.isFinish() is true it asks
        // StaticStationsManager for stations near the current location, falling back to
        // NearByPoisNetWork when that returns nothing or throws; when isFinish() is false it goes
        // straight to NearByPoisNetWork. Each path keeps at most five stations as AutoItem rows
        // with type type_station and category "2".
        List<Station> resultData = null;
        try {

            // A fresh list each call replaces the field, so showResults and routePlanListener see
            // only this call's stations.
            nearbyItems = new ArrayList<>();
            if (nearbyItems != null && nearbyItems.size() > 0) {
                nearbyItems.clear();//每次请求之前先把之前的清除
            }
            LatLng currentLatLng = LatLngUtil.getLatLng(context);
            double currntLat = currentLatLng.latitude;
            double currntLng = currentLatLng.longitude;
            // Passed only to the network query; the local query uses coordinates alone.
            City cityBean = (City) MyApplication.getApp().getData("cur_city");
            Log.i("city", "city" + MyApplication.getApp().isFinish());
            if (MyApplication.getApp().isFinish()) {
                StaticStationsManager staticStationsManager = new StaticStationsManager(context);
                // Both coordinates must exceed 1 for the local query; otherwise the method returns
                // null and showResults leaves the history display as it is.
                if (currntLng > 1 && currntLat > 1) {
                    double[] longlat = new double[]{currntLng, currntLat};
                    try {
                        // A failing local query is treated like an empty one and falls through to
                        // the network query.
                        resultData = staticStationsManager.selectedLimitsDistanceStation(longlat);
                    } catch (Exception e) {
                        e.printStackTrace();
                        resultData = null;
                    }
                    if (resultData != null && !resultData.isEmpty()) {
                        if (nearbyItems != null && nearbyItems.size() > 0) {
                            nearbyItems.clear();//每次请求之前先把之前的清除
                        }
                        // Caps the list at five: with eight results, indexes 0 to 4 are converted;
                        // with three, all three.
                        for (int i = 0; i < (resultData.size() > 5 ? 5 : resultData.size()); i++) {
                            Station station = resultData.get(i);
                            // station.distance is multiplied by 1000 before going to the
                            // constructor; the type passed here is then replaced by type_station,
                            // which the click listener routes to the station screen.
                            AutoItem autoItem = new AutoItem(station.name, R.mipmap.location_nor, station.id, station.distance * 1000, "type_nearby");
                            autoItem.name = station.name;
                            autoItem.pos = station.pos;
                            autoItem.type = "type_station";
                            autoItem.category = "2";
                            nearbyItems.add(autoItem);
                        }

                    } else {
                        // Network fallback when the local query gives no stations, with the same
                        // arguments as the network call in the outer else branch.
                        NearByPoisNetWork nearByPoisNetWork = new NearByPoisNetWork(context, cityBean, 1000, currntLat, currntLng, false);
                        resultData = nearByPoisNetWork.getData();
                        if (nearbyItems != null && nearbyItems.size() > 0) {
                            nearbyItems.clear();//每次请求之前先把之前的清除
                        }
                        // A null network result makes size() throw, which the outer catch turns
                        // into a null return.
                        if (resultData.size() > 0 && resultData != null) {
                            for (int i = 0; i < (resultData.size() > 5 ? 5 : resultData.size()); i++) {
                                Station station = resultData.get(i);
                                AutoItem autoItem = new AutoItem(station.name, R.mipmap.location_nor, station.id, station.distance * 1000, "type_nearby");
                                autoItem.name = station.name;
                                autoItem.pos = station.pos;
                                autoItem.type = "type_station";
                                autoItem.category = "2";
                                nearbyItems.add(autoItem);
                            }
                        }
                    }
                } else {
                    return null;
                }
            } else {
                // Used whenever isFinish() is false, with no coordinate check; on an empty result
                // the loop runs zero times and an empty list is returned.
                NearByPoisNetWork nearByPoisNetWork = new NearByPoisNetWork(context, cityBean, 1000, currntLat, currntLng, false);
                resultData = nearByPoisNetWork.getData();
                if (nearbyItems != null && nearbyItems.size() > 0) {
                    nearbyItems.clear();//每次请求之前先把之前的清除
                }
                for (int i = 0; i < (resultData.size() > 5 ? 5 : resultData.size()); i++) {
                    Station station = resultData.get(i);
                    AutoItem autoItem = new AutoItem(station.name, R.mipmap.location_nor, station.id, station.distance * 1000, "type_nearby");
                    autoItem.name = station.name;
                    autoItem.category = "2";
                    autoItem.pos = station.pos;
                    autoItem.type = "type_station";
                    nearbyItems.add(autoItem);
                }
            }
        } catch (Exception e) {
            // Any failure yields null, though nearbyItems may already hold a partial list from
            // this call.
            e.printStackTrace();
            return null;
        }
        return nearbyItems;
    }

    /*
     步行路线规划，计算当前站点的距离
     */
    private void calculateNextDistance() {

        // Starts a walking route search from the current location to nearbyItems[routeIndex]; the
        // result arrives in routePlanListener, which calls this again for the next index.
        // routeSearch must already exist, which loadHistory ensures, and routeIndex must lie
        // within nearbyItems.
        if (nearbyItems != null && !nearbyItems.isEmpty()) {
            PlanNode enPlanNode = PlanNode.withLocation(LatLngUtil.getLatLng(nearbyItems.get(routeIndex).pos));
            PlanNode stPlanNode = PlanNode.withLocation(LatLngUtil.getLatLng(context));
            // One option object is reused, with from and to overwritten for each search.
            if (walkingOption == null) {
                walkingOption = new WalkingRoutePlanOption();
            }
            routeSearch.walkingSearch(walkingOption.from(stPlanNode).to(enPlanNode));
        }

    }


    /**
     * One dialog is reused across calls; cancelable only sets whether a touch outside dismisses
     * it.
     */
    public void showProgressBar(String message, boolean cancelable) {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setCanceledOnTouchOutside(cancelable);
        progressDialog.setMessage(message);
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
     * Untagged history rows from the latest loadHistory; an empty list until then.
     */
    List<HistoryAutoItem> historyData = new ArrayList<>();

    private void setHistoryData(List<HistoryAutoItem> list) {
        this.historyData = list;
    }

    public List<HistoryAutoItem> getHistoryData() {
        return historyData;
    }


    /**
     * Rebuilds the list from line and station history read again from the database plus the cached
     * stationItems, without a new location query. Transfer history, which loadHistory adds, is not
     * included here.
     */
    public void getRefrshData() {


        List<AutoItem> history = new ArrayList<>();
        List<AutoItem> historyLine = new ArrayList<>();
        List<AutoItem> historyPoi = new ArrayList<>();

        history.clear();
        historyLine.clear();
        historyPoi.clear();

        // 获取线路和站点的历史记录
        History_LineManager historyLineManager = new History_LineManager(context);
        History_POIManager historyPOIManager = new History_POIManager(context);
        // Each history list is sorted newest first by searcherTime before its category is set.
        historyLine = historyLineManager.selectedAll(5);
        historyLine = sortByTime(historyLine);
        for (AutoItem item : historyLine) {
            item.category = "1";
        }

        historyPoi = historyPOIManager.selectedPoiOrStation(5, "type_station");
        historyPoi = sortByTime(historyPoi);
        for (AutoItem item : historyPoi) {
            item.category = "1";
        }
        history.addAll(historyLine);
        history.addAll(historyPoi);
        // 将历史记录和附近站点合到一起
        List<AutoItem> realdata = new ArrayList<>();
        realdata.clear();
        // History rows come first, so their 查询历史 header precedes the 附近站点 header.
        realdata.addAll(history);
        realdata.addAll(stationItems);
        showHistoryList(realdata);


    }

    /**
     * 展示集合
     */
    private void showHistoryList(List<AutoItem> recordItems) {
        // Same copy-and-header conversion as showResults, but it also installs the scroll
        // listener. The field displayItems is set to the headed list so the scroll handler reads
        // the same rows the adapter shows; an empty input changes nothing on screen.
        List<HistoryAutoItem> displayItems = new ArrayList<>();
        displayItems.clear();
        for (AutoItem item : recordItems) {
            HistoryAutoItem hitem = new HistoryAutoItem();
            hitem.keyword = item.keyword;
            hitem.id = item.id;
            hitem.abbr = item.abbr;
            hitem.name = item.name;
            hitem.distance = item.distance;
            hitem.iconId = item.iconId;
            hitem.type = item.type;
            hitem.category = item.category;
            hitem.pos = item.pos;
            displayItems.add(hitem);
        }

        if (displayItems != null && displayItems.size() > 0) {
            List<HistoryAutoItem> list = new ArrayList<>();
            String tag = "";
            for (HistoryAutoItem item : displayItems) {
                if (!item.category.equals(tag)) {
                    HistoryAutoItem tagItem = new HistoryAutoItem();
                    if (item.category.equals("1")) {
                        tagItem.title = "查询历史";
                    } else {
                        tagItem.title = "附近站点";
                    }
                    tagItem.category = item.category;
                    tagItem.isTag = true;
                    tag = item.category;
                    list.add(tagItem);
                }
                list.add(item);
            }
            Log.e("附近", list.size() + "");
            this.displayItems = list;
            if (adapter == null) {
                adapter = new NesHistoryItemAdapter(context, list, dialogControl);
                listView.setAdapter(adapter);
            } else {
                adapter.setList(list);
            }
            listView.setOnItemClickListener(new HistoryItemClickListener());
            setupScrollListener();
        }

    }

    //历史数据排序 根据查询时间
    private List<AutoItem> sortByTime(List<AutoItem> data) {

        // Sorts in place and returns the same list.
        Collections.sort(data, new SearchTimeComparator());
        return data;
    }

    /**
     * 倒序排序，从大到小，所以返回前交换下位置
     */
    class SearchTimeComparator implements Comparator {


        /**
         * Raw Comparator, so every element must be an AutoItem or the cast throws.
         */
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareSearcherTime((AutoItem) lhs, (AutoItem) rhs);
        }

        /**
         * Returns rhs minus lhs, so a larger time sorts earlier: lhs "100" and rhs "250" give 150,
         * placing rhs first. The difference is truncated to int, so times less than 1 apart
         * compare as equal, and a null lhs or lhs time gives 0; a null rhs time makes parseDouble
         * throw.
         */
        public int compareSearcherTime(AutoItem lhs, AutoItem rhs) {
            int res = 0;
            if (lhs != null && lhs.searcherTime != null) {
                double res2 = Double.parseDouble(rhs.searcherTime) - Double.parseDouble(lhs.searcherTime);
                res = (int) res2;
            }

            return res;
        }
    }


    /*
    请求查询路径回调监听
     */
    private OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {
        // Receives walking route results for the search chain started by calculateNextDistance;
        // the other route callbacks do nothing.
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            // Any null or failed result returns before routeIndex advances, so no further search
            // is started from this callback and closeProgressBar is not called.
            if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR
                    || walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                return;
            }
            if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // The first route line's distance replaces the straight-line distance from
                // showResults; a zero distance keeps the old value.
                WalkingRouteLine walkingRouteLine = walkingRouteResult.getRouteLines().get(0);
                int totalDistance = walkingRouteLine.getDistance();
                if (totalDistance > 0) {
                    nearbyItems.get(routeIndex).distance = totalDistance;
                }
            }

            routeIndex++;
            isEndCalculateDistance = true;
            // Continues while fewer than ten stations are done and a next station exists. With
            // three stations, after the result for index 2 routeIndex is 3, size 3 is below 4, so
            // the chain ends, the dialog closes and the stations are re-sorted by their new
            // distances.
            if (routeIndex < 10 && nearbyItems != null && nearbyItems.size() >= (routeIndex + 1)) {
                calculateNextDistance();
                isEndCalculateDistance = false;
            }
            if (isEndCalculateDistance) {
                closeProgressBar();
                if (nearbyItems != null && nearbyItems.size() > 0) {

                    // Sorts nearbyItems only; the displayed rows are copies made earlier and are
                    // not rebuilt here.
                    Collections.sort(nearbyItems, new SortAutoItem());
                    Log.e("这里什么时候", "行李");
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
     * Resets the route search and the history lists, reads history, sets the floating header's
     * starting text and, when there is history, shows it right away with headers. It always
     * returns null; its work is in the fields it fills.
     */
    private List<HistoryAutoItem> loadHistory() {
        if (routeSearch != null) {
            routeSearch.destroy();
        }
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(routePlanListener);
        // Cleared here so showResults appends nearby stations to this load's history only.
        displayItems.clear();
        historyItems.clear();
        recordItems.clear();
        try {
            History_LineManager historyLineManager = new History_LineManager(context);
            History_ChangeManager historyChageManager = new History_ChangeManager(context);
            History_POIManager historyPOIManager = new History_POIManager(context);
            List<AutoItem> historyLine = historyLineManager.selectedAll(5);
            historyLine = sortByTime(historyLine);
            for (AutoItem item : historyLine) {
                item.category = "1";
            }
            historyItems.addAll(historyLine);
            List<AutoItem> historyPoi = historyPOIManager.selectedPoiOrStation(5, "type_station");
            historyPoi = sortByTime(historyPoi);
            for (AutoItem item : historyPoi) {
                item.category = "1";
            }
            historyItems.addAll(historyPoi);
            // Each transfer solution becomes a row with the start name as name, the destination
            // name as abbr and keyword, the destination position as pos and iconId 9, which the
            // click listener uses to open the transfer screen.
            List<ChangeSolution> changes = historyChageManager.selectedAll();

            currentLocationItems.clear();
            for (ChangeSolution change : changes) {
                AutoItem autoItem = new AutoItem();
                String title = change.from.name;
                String subTitle = change.to.name;
                autoItem.name = title;
                autoItem.pos = change.to.pos;
                autoItem.abbr = subTitle;
                autoItem.iconId = 9;
                autoItem.keyword = subTitle;
                autoItem.category = "1";
                autoItem.searcherTime = change.searcherTime;
                // Only solutions whose start name contains 当前位置 are kept.
                if (autoItem.name.contains("当前位置")) {
                    currentLocationItems.add(autoItem);
                }
            }
            currentLocationItems = sortByTime(currentLocationItems);
            historyItems.addAll(currentLocationItems);

            recordItems.addAll(historyItems);
            Log.e("历史记录", historyItems.size() + "ge");


            // The floating header starts with the title view when there is history and with the
            // subtitle view otherwise, matching the header the first row will have.
            if (recordItems != null && recordItems.size() != 0) {
                floatSubTitle.setVisibility(View.GONE);
                floatTitle.setVisibility(View.VISIBLE);
                floatTitle.setText("查询历史");
            } else {
                floatTitle.setVisibility(View.GONE);
                floatSubTitle.setVisibility(View.VISIBLE);
                floatSubTitle.setText("附近站点");
            }
            for (AutoItem item : recordItems) {
                HistoryAutoItem hitem = new HistoryAutoItem();
                hitem.keyword = item.keyword;
                hitem.abbr = item.abbr;
                hitem.name = item.name;
                hitem.distance = item.distance;
                hitem.id = item.id;
                hitem.iconId = item.iconId;
                hitem.type = item.type;
                hitem.category = item.category;
                hitem.pos = item.pos;
                displayItems.add(hitem);
            }

            // Stores the rows before headers are added; the reassignment of displayItems below
            // leaves historyData on this untagged list.
            this.setHistoryData(displayItems);
            if (displayItems != null && displayItems.size() > 0) {

                List<HistoryAutoItem> list = new ArrayList<>();
                list.clear();
                String tag = "";
                for (HistoryAutoItem item : displayItems) {
                    if (!item.category.equals(tag)) {
                        HistoryAutoItem tagItem = new HistoryAutoItem();
                        if (item.category.equals("1")) {
                            tagItem.title = "查询历史";
                        } else {
                            tagItem.title = "附近站点";
                        }
                        tagItem.category = item.category;
                        tagItem.isTag = true;
                        tag = item.category;
                        list.add(tagItem);
                    }
                    list.add(item);
                }
                displayItems = list;
                Log.e("历史记录的数据", displayItems.size() + "");
                // With no history, nothing is shown here and the list keeps its previous content
                // until showResults adds the nearby stations.
                refreshAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return  null;
    }

    /**
     * Creates the adapter on first use; otherwise it calls notifyDataSetChanged without passing
     * the current displayItems list.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new NesHistoryItemAdapter(context, displayItems, dialogControl);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        listView.setOnItemClickListener(new HistoryItemClickListener());
        setupScrollListener();
    }

    /**
     * Handles the adapter's clear-history request: after confirmation it deletes line, transfer
     * and POI history and shows only the nearby stations. The adapter exists whenever this runs,
     * since it is the one calling it.
     */
    private NesHistoryItemAdapter.IDialogControl dialogControl = new NesHistoryItemAdapter.IDialogControl() {

        @Override
        public void onShowDialog() {
            new DialogComm(context, new DefDialogCallback() {
                @Override
                public void dialogCommConfirm(DialogTypeEnum type) {
                    History_LineManager historyLineManager = new History_LineManager(context);
                    History_ChangeManager historyChangeManager = new History_ChangeManager(context);
                    History_POIManager historyPOIManager = new History_POIManager(context);
                    historyLineManager.deletedAll();
                    historyChangeManager.deletedAll();
                    historyPOIManager.deletedAll();
                    // stationItems is left as is, so a later getRefrshData still shows the nearby
                    // stations.
                    recordItems.clear();

                    Log.i("clear", "clear rxtask 671");
                    displayItems.clear();

                    if (nearbyItems != null && nearbyItems.size() > 0) {
                        recordItems.addAll(nearbyItems);
                        Log.e("定位附近", nearbyItems.size() + "个" + recordItems.size());

                        displayItems.clear();
                        for (AutoItem item : recordItems) {
                            HistoryAutoItem hitem = new HistoryAutoItem();
                            hitem.keyword = item.keyword;
                            hitem.abbr = item.abbr;
                            hitem.name = item.name;
                            hitem.distance = item.distance;
                            hitem.iconId = item.iconId;
                            hitem.id = item.id;
                            hitem.type = item.type;
                            hitem.category = item.category;
                            hitem.pos = item.pos;
                            displayItems.add(hitem);
                        }
                    }
                    Log.e("数据", recordItems.size() + "等" + displayItems.size());
                    if (displayItems != null && displayItems.size() > 0) {
                        List<HistoryAutoItem> list = new ArrayList<>();
                        String tag = "";
                        for (HistoryAutoItem item : displayItems) {
                            if (!item.category.equals(tag)) {
                                HistoryAutoItem tagItem = new HistoryAutoItem();
                                if (item.category.equals("1")) {
                                    tagItem.title = "查询历史";
                                } else {
                                    tagItem.title = "附近站点";
                                }
                                tagItem.category = item.category;
                                tagItem.isTag = true;
                                tag = item.category;
                                list.add(tagItem);
                            }
                            list.add(item);
                        }
                        displayItems = list;
                        // The headed list is also assigned to displayItems so the scroll handler
                        // stays in step; with no nearby stations the adapter gets an empty list.
                        adapter.setList(list);
                    } else {
                        adapter.setList(displayItems);
                    }
                }
            }).show("", "确定清除历史么？");


        }

        @Override
        public void getPosition(int i) {

        }
    };


    /**
     * Hides the keyboard when scrolling starts and drives the floating header: hidden at the very
     * top, pushed up as the next header row arrives, and otherwise pinned with the title of the
     * nearest header above the first visible row.
     */
    private void setupScrollListener() {

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Needs at least two child views, since the push test compares the first row's
                // bottom with the second row's height.
                if (visibleItemCount == 0) {
                    return;
                }
                // detect first visible item
                View firstTagView = view.getChildAt(0);
                View nextTagView = view.getChildAt(1);
                if (firstTagView == null || nextTagView == null) {
                    return;
                }
                if (floatLayout != null) {
                    // At the very top the first row is itself the first header, so the floating
                    // copy is hidden.
                    if (firstVisibleItem == 0 && firstTagView.getTop() == 0) {
                        Log.d("hehe", "float hide");
                        floatLayout.setVisibility(View.INVISIBLE);
                        floatShown = false;
                        // firstvisibleitem!=0 || first is not visible but second is visible
                    } else {
                        floatLayout.setVisibility(View.VISIBLE);
                        Log.d("hehe", "floatLayout setVisibility VISIBLE ");
                    }
                    // Push case: the row after the first visible one is a header and overlaps the
                    // floating header's area. A first row whose bottom is at 20 px and a next row
                    // 48 px high give a top margin of -28, sliding the floating header up.
                    // displayItems must have a row at firstVisibleItem + 1.
                    if (displayItems.get(firstVisibleItem + 1).isTag && firstTagView.getBottom() < nextTagView.getHeight()) {
                        Log.d("hehe", "float push");
                        // need push
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) floatLayout.getLayoutParams();
                        params.setMargins(params.leftMargin, firstTagView.getBottom() - nextTagView.getHeight(), params.rightMargin, firstTagView.getBottom());
                        floatLayout.setLayoutParams(params);
                        TextView title;
                        TextView subTitle;
                        // Walks back from the first visible row to the nearest header and shows
                        // its title; here index 0 keeps the subtitle view unless the title already
                        // reads 查询历史.
                        for (int i = firstVisibleItem; i >= 0; i--) {
                            if (displayItems.get(i).isTag) {
                                title = (TextView) floatLayout.findViewById(R.id.float_textview);
                                subTitle = (TextView) floatLayout.findViewById(R.id.float_textview1);
                                if (i == 0) {
                                    if (title.getText().equals("查询历史")) {
                                        title.setVisibility(View.VISIBLE);
                                        subTitle.setVisibility(View.GONE);
                                    } else {
                                        title.setVisibility(View.GONE);
                                        subTitle.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    title.setVisibility(View.GONE);
                                    subTitle.setVisibility(View.VISIBLE);
                                }
                                title.setText(displayItems.get(i).title);
                                subTitle.setText(displayItems.get(i).title);
                                break;
                            }
                        }
                        // Cleared so that once the push ends the branch below resets the margin
                        // and title once.
                        floatShown = false;
                    } else {
                        Log.d("hehe", "float should show");
                        // Resets the top margin to 0 and the title only once per pinned stretch,
                        // not on every scroll event.
                        if (!floatShown) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) floatLayout.getLayoutParams();
                            Log.d("hehe", "" + floatLayout.getHeight());
                            params.setMargins(params.leftMargin, 0, params.rightMargin, floatLayout.getHeight());
                            floatLayout.setLayoutParams(params);
                            TextView title;
                            TextView subTitle;
                            for (int i = firstVisibleItem; i >= 0; i--) {
                                if (displayItems.get(i).isTag) {
                                    title = (TextView) floatLayout.findViewById(R.id.float_textview);
                                    subTitle = (TextView) floatLayout.findViewById(R.id.float_textview1);
                                    if (i == 0) {
                                        title.setVisibility(View.VISIBLE);
                                        subTitle.setVisibility(View.GONE);
                                    } else {
                                        title.setVisibility(View.GONE);
                                        subTitle.setVisibility(View.VISIBLE);
                                    }
                                    title.setText(displayItems.get(i).title);
                                    subTitle.setText(displayItems.get(i).title);
                                    // Set only when a header is found; with none at or above
                                    // firstVisibleItem, the reset is tried again on the next
                                    // scroll event.
                                    floatShown = true;
                                    break;
                                }
                            }
                            Log.d("hehe", "float show ok");
                        }
                    }
                }
            }


        });
    }

}
