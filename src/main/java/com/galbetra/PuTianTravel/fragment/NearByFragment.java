/*
 * Shows bus stations around a point on a Baidu map, together with the lines serving a chosen
 * station. Location sources (the location broadcast, a city change, a map drag, a search result)
 * move the camera through refreshLocation and start GetNearbyAsyncTask. That task loads stations
 * locally or from the network, draws their markers and passes the first one to getStationInfo,
 * which plans walking routes and loads lines. A StationLinesTask that returns lines reposts
 * loadLinesRunnable after DELAY_TIME to keep refreshing. selectedStation and selectedStationId are
 * shared across listeners and tasks, and the static fiveStations list backs the pull-down popup.
 */
package com.galbetra.PuTianTravel.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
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
import com.google.gson.Gson;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.BusSearchActivity;
import com.galbetra.PuTianTravel.activity.MainActivity;
import com.galbetra.PuTianTravel.activity.SystemNoticeActivity;
import com.galbetra.PuTianTravel.adapter.NearFiveStationsAdapter;
import com.galbetra.PuTianTravel.adapter.NearbyAdapter;
import com.galbetra.PuTianTravel.asyncTask.BaseAsyncTask;
import com.galbetra.PuTianTravel.asyncTask.BaseBusAsyncTask;
import com.galbetra.PuTianTravel.asyncTask.BaseGalbetraAsyncTask;
import com.galbetra.PuTianTravel.asyncTask.getCityDetailAsynTask;
import com.galbetra.PuTianTravel.db.manager.city.CityInfoManager;
import com.galbetra.PuTianTravel.db.manager.city.CityListManager;
import com.galbetra.PuTianTravel.db.manager.city.CityManager;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticLinesManager;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticStationsManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.City_NoticeManager;
import com.galbetra.PuTianTravel.holder.StationPopHolder;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.interfaces.enums.LocationType;
import com.galbetra.PuTianTravel.model.SortFiveStation;
import com.galbetra.PuTianTravel.net.connection.NearByPoisNetWork;
import com.galbetra.PuTianTravel.net.connection.NoticeNetWork;
import com.galbetra.PuTianTravel.service.GetOffBusService;
import com.galbetra.PuTianTravel.untils.DebugUtils;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.LatLngUtil;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.PuTianTravel.untils.Util;
import com.galbetra.PuTianTravel.untils.overlayutil.WalkingRouteOverlay;
import com.galbetra.PuTianTravel.widget.SlideListView.OnItemClick;
import com.galbetra.PuTianTravel.widget.SlideListView.SwipeListView;
import com.galbetra.PuTianTravel.widget.StickyLayout.StickyLayout;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;
import com.galbetra.app.bus.model.galbetra.City;
import com.galbetra.app.bus.model.galbetra.NoticeList;
import com.galbetra.app.bus.net.connection.busApi.StationListNetWork;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own callback for the city-change dialog and for StickyLayout. giveUpTouchEvent tells
 * the sticky layout when the list is at its top, and onHandDownOrMove and onHandUp receive its
 * touch phases.
 */
public class NearByFragment extends BaseFragment implements DialogCommDoneCallback, IValueNames, OnItemClick, StickyLayout.OnGiveUpTouchEventListener, StickyLayout.OnTouchOrScrollListener {
    private static final String TAG3 = NearByFragment.class.getSimpleName();
    /**
     * Reassigned in each onCreateView, so it refers to the fragment whose view was created most
     * recently. onDestory does not clear it.
     */
    public static NearByFragment instance;
    @Bind(R.id.mapview)
    MapView bmapView;
    int statusBarTop;
    private int screenHeight;
    @Bind(R.id.tv_selected_station_name)
    TextView tv_selected_station_name;
    @Bind(R.id.tv_selected_station_distance)
    TextView tv_seledted_station_distance;
    @Bind(R.id.edt_input_main)
    EditText edt_input_main;
    @Bind(R.id.btn_station_search)
    ImageView btn_station_search;
    @Bind(R.id.progressbar_loading)
    ProgressBar progressBar;
    @Bind(R.id.bt_pull_down)
    ImageView bt_pull_down;
    @Bind(R.id.ly_pull_down)
    LinearLayout ly_pull_down;
    @Bind(R.id.btn_location)
    ImageView btn_location;
    @Bind(R.id.ly_listview)
    LinearLayout ly_listview;
    @Bind(R.id.sticky_layout)
    StickyLayout stickyLayout;
    @Bind(R.id.error)
    FrameLayout layout_error;
    @Bind(R.id.layout_hava_data)
    LinearLayout layout_hava_data;
    @Bind(R.id.rl_listHead)
    LinearLayout rl_listHead;
    @Bind(R.id.iv_red_message)
    ImageView iv_red_message;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.iv_pull_down_buttom_line)
    ImageView iv_pull_down_buttom_line;
    private View rootView;
    //
    private static List<Station> fiveStations = new ArrayList<>();
    /**
     * Static pixel sizes written by setPullListviwFullScreen. animateListHeight grows the list
     * toward Limit and shrinks it until it falls to bottomBarHeight or below.
     */
    private static int listHeight, bottomBarHeight;
    public static int Limit;
    /**
     * CHANGE_TYPE starts equal to CHANGE_BIGGER (both 1), so animateListHeight takes its grow
     * branch until CHANGE_TYPE is set to CHANGE_SMALLER.
     */
    public static int CHANGE_TYPE = 1;
    public static int CHANGE_BIGGER = 1;
    public static int CHANGE_SMALLER = 0;
    @Bind(R.id.ll_search_station)
    LinearLayout ll_search_station;
    @Bind(R.id.layout_nearby_head)
    LinearLayout layout_nearby_head;
    /**
     * Static, and created in initMapListeners. onDestory destroys it and sets it to null, which is
     * why the search code checks it for null before calling searchInCity.
     */
    private static PoiSearch poiSearch = null;//在线搜索
    private TextView tvRefreshTime;//设置刷新时间
    private GetNearbyAsyncTask nearbyTask;
    public BaiduMap mBaiduMap;
    public SwipeListView lv_nearby;
    public NearbyAdapter nearbyAdapter;
    private BitmapDescriptor stationIcon;
    private List<City> cityList;
    private boolean cityFound;
    private City matchedCity;
    /**
     * mapStartTarget is captured when a map change starts. onMapStatusChangeFinish measures from
     * it to mapFinishTarget.
     */
    private LatLng mapStartTarget, mapFinishTarget;//记录地图状态改变时的起始点和结束点
    private SearchItemTask searchItemTask;
    private Station selectedStation;                //当前选中站点数据
    /**
     * Holds a station whose coordinates are still being looked up by name through a POI search.
     * poiSearchListener makes it the selection only when the search returns at least one result.
     */
    Station pendingStation;                 //等待选中的站点
    private ListView popupListView;
    private View popupView;
    private NoticeTask noticeTask;
    BDLocation poiLocation;//在线搜索获取的BDLocation
    //
    public final int DISTANCE_MAP = 0;   //拖动地图的距离不小于此数值时重新获取附近站点
    /**
     * StationLinesTask waits this long before reposting loadLinesRunnable. While results keep
     * containing lines, the lines therefore reload about every five seconds.
     */
    public final int DELAY_TIME = 5 * 1000;//定义定时器的刷新时间为5秒
    /**
     * Compared against WalkingRouteLine.getDistance(), in metres, with a strict <. A 2500 m route
     * is drawn; a route of 3000 m or more is not.
     */
    private final int walkingDistanceLimit = 3000;//步行距离限制,当距离少于此数值时显示出步行路线
    private final int fiveCount = 5; // 最近站点列表的站点数量
    /**
     * planWalkingRoute uses the mode to choose which RoutePlanSearch sends the request, and so
     * which listener receives the result.
     */
    private final int defaultMode = 0, alternateMode = 1; // 步行路径规划模式,0-选中站点,1-最近站点列表
    //
    public LocationType locationType = LocationType.FROM_PRESS_LOCATION;//默认从点击定位按钮定位
    private RoutePlanSearch stationRoutePlanner = null, fiveStationsRoutePlanner = null;
    private City currentCity = null;
    private List<Station> nearbyStations = new ArrayList<>();
    private GetStaticStationLinesAsyntask staticLinesTask = null;
    private StationLinesTask stationLinesTask = null;
    /**
     * 0 means that no station is selected. startStationLinesTask starts nothing for 0, which ends
     * the periodic line refresh.
     */
    private int selectedStationId = 0;
    public NearFiveStationsAdapter nearFiveStationsAdapter = null;
    /**
     * While true, a line result replaces nearbyAdapter with a new adapter instead of updating it
     * in place.
     */
    private boolean recreateAdapter = true;                                //控制是否新建Adapter
    /**
     * routeIndex steps through fiveStations one walking-route request at a time. getStationInfo
     * resets it to 0, and fiveStationsRouteListener advances it after each successful result.
     */
    private int counter = 0, routeIndex;
    public boolean isToTop = false;
    /**
     * Keeps the walking route currently drawn, so that the next route result or a map click can
     * remove it first.
     */
    private RouteOverlay routeOverlay = null;
    public PopupWindow popupWindow_pull_down = null;
    public View view_input_search = null;

    /**
     * Reads the latest fix from shared preferences rather than from the intent, falling back to
     * fixed default strings when nothing is saved. It shows that fix as the current location at
     * the present zoom and drops the selection. Then it checks whether the fix belongs to the city
     * that offers service.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            DebugUtils.printDebugInfo("定位广播", "定位广播" + action);
            if ("doudou_action_location".equals(action)) {
                BDLocation bdLocation = new BDLocation();
                bdLocation.setLatitude(Double.parseDouble(SharedPreUtil.getStringValue(context, "location_lat", "25.4599622")));
                bdLocation.setLongitude(Double.parseDouble(SharedPreUtil.getStringValue(context, "location_lon", "119.014230")));
                refreshLocation(bdLocation, true, mBaiduMap.getMapStatus().zoom);
                //重新定位时清空选中站点
                selectedStation = null;
                selectedStationId = 0;
                DebugUtils.printDebugInfo("附近初次定位", "Lat:" + Double.parseDouble(SharedPreUtil.getStringValue(context, "location_lat", "25.4599622")) + " Lon:" + Double.parseDouble(SharedPreUtil.getStringValue(context, "location_lon", "119.014230")));
                // If the app reports a different city, checkCityChange searches the city list for
                // it. Otherwise the names are still compared, because the located name may not
                // match the city that offers service.
                if (!MyApplication.getApp().isSameCity()) {
                    DebugUtils.printDebugInfo("receiver+two", "");
                    checkCityChange();
                } else {
                    // 检测当前定位城市是否跟提供服务的城市一致
                    String currentCityName = (String) MyApplication.getApp().getData(
                            "cur_city_name");
                    City offerServiceCity = (City) MyApplication.getApp().getData(
                            "cur_city");
                    if (currentCityName != null && offerServiceCity != null) {
                        // 城市名称带有"市"字
                        currentCityName = currentCityName.replace("市", "");
                        if (!offerServiceCity.name.contains(currentCityName)) {
                            // A located city outside the served one falls back to the served
                            // city's own coordinates, which also become the saved location.
                            useCachedCityLocation();
                        }
                    }
                }
            }
        }
    };
    /**
     * Handles two actions. A city change clears the selection and recentres on the new city, taken
     * from the app data store, through moveToCity, which also refetches stations. A
     * network-available broadcast restarts the line refresh.
     */
    private BroadcastReceiver cityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_change_city".equals(action)) {
                //选择城市后,清空所选中的站点,注意顺序
                selectedStation = null;
                selectedStationId = 0;
                City city = (City) MyApplication.getApp().getData("cur_city");
                if (city != null) {
                    DebugUtils.printDebugInfo("所选城市", city.name);
                    double[] pos = city.pos;
                    moveToCity(pos);
                }
            } else if ("action_net_ok".equals(action)) {
                // Posted through the handler rather than called directly, so it runs from the
                // handler's queue after onReceive returns. startStationLinesTask starts nothing
                // while selectedStationId is 0.
                handler.post(loadLinesRunnable);
            }
        }
    };
    /**
     * Starts the height animation. After that, animateListHeight keeps itself going by sending
     * message 0 again every 1 ms until the list reaches its bound.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Message 0 is the only message handled, and it runs one step of animateListHeight. The same
     * handler also queues loadLinesRunnable and cancelTasksRunnable, so removeCallbacks on it can
     * drop a pending refresh.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    animateListHeight();
                    break;
            }
        }
    };
    private Runnable loadLinesRunnable = new Runnable() {
        @Override
        public void run() {
            startStationLinesTask();
        }
    };
    /**
     * Stops the line refresh loop from two sides: it removes a queued loadLinesRunnable, covering
     * a task that already finished and scheduled its repost, and it cancels a StationLinesTask
     * that is still running. Without both steps the previous station would keep refreshing after a
     * station or city change.
     */
    private Runnable cancelTasksRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(loadLinesRunnable);
            if (stationLinesTask != null && stationLinesTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                stationLinesTask.cancel(true);
                stationLinesTask = null;
            }
        }
    };
    //地图marker点击响应事件
    private BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        // Markers carry only the station name as their title, so a tap is mapped back to a station
        // by name. The first station in nearbyStations with that name is selected, so stations
        // with duplicate names resolve to the earliest one.
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (marker != null) {
                String title = marker.getTitle();
                for (Station station : nearbyStations) {
                    //标注点的title=Station.name
                    if (title != null && title.equals(station.name)) {
                        tv_selected_station_name.setText(station.name);
                        selectedStation = station;
                        selectedStationId = station.id;
                        BDLocation bdLocation = new BDLocation();
                        // Station.pos holds [longitude, latitude] as strings, so index 1 is parsed
                        // as latitude. poiSearchListener writes pos back in the same order.
                        bdLocation.setLatitude(Double.parseDouble(station.pos[1]));
                        bdLocation.setLongitude(Double.parseDouble(station.pos[0]));
                        // Passing false moves the camera to the station without replacing the
                        // my-location data.
                        refreshLocation(bdLocation, false, mBaiduMap.getMapStatus().zoom);
                        break;
                    }
                }
            }
            return false;
        }
    };
    //地图点击，隐藏信息窗口并移除步行路线
    private BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
        // Acts only once a route overlay exists. The info window is hidden in the same step
        // because stationRouteListener shows the two together.
        public void onMapClick(LatLng point) {
            if (mBaiduMap != null && routeOverlay != null) {
                mBaiduMap.hideInfoWindow();
                routeOverlay.removeFromMap();
            }
        }

        public boolean onMapPoiClick(MapPoi poi) {
            return false;
        }
    };
    //地图状态改变相关接口
    private BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            mapStartTarget = mapStatus.target;
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            mapFinishTarget = mapStatus.target;
            // 两个经纬度之间的直线距离不小于DISTANCE_MAP，重新请求附近站点(拖动地图)
            if (Util.getDistance(mapFinishTarget, mapStartTarget) >= DISTANCE_MAP && locationType != LocationType.FROM_PRESS_LOCATION) {
                getNearbyAsynTask(context, mapFinishTarget);
            }
        }
    };
    //选中站点的步行路线监听
    private OnGetRoutePlanResultListener stationRouteListener = new OnGetRoutePlanResultListener() {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            // Uses only the first route line. The walking distance is written into
            // selectedStation.distance before the info window is built, so the window shows the
            // route length rather than the earlier value.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR && result.error == SearchResult.ERRORNO.NO_ERROR) {
                WalkingRouteLine walkingRouteLine = result.getRouteLines().get(0);
                if (selectedStation != null) {
                    selectedStation.distance = walkingRouteLine.getDistance();
                    LatLng bestStationLatLng = LatLngUtil.getLatLng(selectedStation.pos);
                    showStationInfoWindow(bestStationLatLng, selectedStation);
                }
                if (routeOverlay != null) {
                    routeOverlay.removeFromMap();
                }
                routeOverlay = new RouteOverlay(mBaiduMap);
                routeOverlay.setData(result.getRouteLines().get(0));
                // The overlay is rebuilt for every successful result but added to the map only for
                // a walk under walkingDistanceLimit. A longer route leaves nothing drawn, while a
                // later map click can still remove the undrawn overlay.
                if (walkingRouteLine.getDistance() < walkingDistanceLimit) {
                    routeOverlay.addToMap();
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

    private OnGetRoutePlanResultListener fiveStationsRouteListener = new OnGetRoutePlanResultListener() {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            // Results arrive one by one, because the request for the next station is sent only
            // from here after the previous result arrives. Example with three stations: results
            // for indexes 0 and 1 update their distances, and the result for index 2 is the last,
            // so the list is sorted with SortFiveStation before the adapter refresh. A failed
            // result stops the chain, and later stations keep their earlier distances.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR && result.error == SearchResult.ERRORNO.NO_ERROR) {
                WalkingRouteLine walkingRouteLine = result.getRouteLines().get(0);
                if (routeIndex < fiveStations.size()) {
                    fiveStations.get(routeIndex).distance = walkingRouteLine.getDistance();
                    if (routeIndex == fiveStations.size() - 1) {
                        Collections.sort(fiveStations, new SortFiveStation());
                        DebugUtils.printDebugInfo("分开条-------", "" + routeIndex);
                    }
                    nearFiveStationsAdapter.setList(fiveStations);
                }
                routeIndex++;
                if (routeIndex < fiveStations.size()) {
                    planWalkingRoute(LatLngUtil.getLatLng(fiveStations.get(routeIndex).pos), alternateMode);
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
    //在线搜索监听器，
    private OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Each searchInCity call in this class sets pendingStation first, and here it becomes
            // the selection. The first POI's coordinates replace the station's pos (longitude
            // first), so markers and routes for it can be built, and the camera moves there. With
            // no result, the selection is left as it was.
            if (poiResult.getAllPoi() != null && !poiResult.getAllPoi().isEmpty()) {
                selectedStation = pendingStation;
                selectedStationId = pendingStation.id;
                //取第一个有效地址
                PoiInfo info = poiResult.getAllPoi().get(0);
                poiLocation = new BDLocation();
                poiLocation.setLatitude(info.location.latitude);
                poiLocation.setLongitude(info.location.longitude);
                // 搜索有结果后，显示全屏地图
                setPullListviwFullScreen();
                // Overwrites pos on the shared Station object itself, so the found coordinates
                // stay on that station for later use.
                selectedStation.pos = new String[]{String.valueOf(info.location.longitude), String.valueOf(info.location.latitude)};
                refreshLocation(poiLocation, false, mBaiduMap.getMapStatus().zoom);

            } else {
                //搜索站点无结果，显示全屏地图
                setPullListviwFullScreen();
                NewToastUtil.showToast(context, R.string.no_result);
            }

        }

        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //加载布局
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG3, "onCreateView: " + System.currentTimeMillis());
        instance = this;
        // Inflated without a parent, so layout parameters on the layout's root are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_nearby, null);
        // Order matters from here. The bound fields must exist before stickyLayout and bmapView
        // are used, and initMap must create mBaiduMap before initMapListeners registers on it. The
        // first nearby fetch starts from LatLngUtil.getLatLng(context), while CityListTask fills
        // cityList in the background for checkCityChange.
        ButterKnife.bind(this, rootView);
        registReceiver(cityReceiver, "action_change_city", "action_net_ok");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stickyLayout.setHeaderHeight(0);
            }
        }, 1000);
        stickyLayout.setOnGiveUpTouchEventListener(this);
        stickyLayout.setOnTouchOrScrollListener(this);
        initFiveStationsView();
        initNearbyList();
        initMap();
        initMapListeners();
        getNearbyAsynTask(context, LatLngUtil.getLatLng(context));
        new CityListTask(context).execute();
        Log.i(TAG3, "onCreateView: " + System.currentTimeMillis());
        return rootView;
    }

    //最近站点的下拉列表
    private void initFiveStationsView() {
        // The adapter is given the static fiveStations list here. fiveStationsRouteListener later
        // pushes the updated list through setList, and showPullDownPopup reuses this popupView.
        popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_nearby_fivestations, null);
        popupListView = (ListView) popupView.findViewById(R.id.lv_fiveStation);
        nearFiveStationsAdapter = new NearFiveStationsAdapter(context, fiveStations, popupListView, false);
        popupListView.setAdapter(nearFiveStationsAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //移动到城市位置
    private void moveToCity(double[] position) {
        // A null position does nothing. Otherwise it queues cancelTasksRunnable to stop the old
        // station's line refresh, clears the selection, shows the position as the current location
        // at the present zoom, and fetches nearby stations there. The position is [longitude,
        // latitude], the same order as City.pos.
        if (position != null) {
            handler.post(cancelTasksRunnable);
            selectedStation = null;
            selectedStationId = 0;
            LatLng latLng = new LatLng(position[1], position[0]);
            BDLocation bdLocation = new BDLocation();
            bdLocation.setLatitude(latLng.latitude);
            bdLocation.setLongitude(latLng.longitude);
            refreshLocation(bdLocation, true, mBaiduMap.getMapStatus().zoom);
            getNearbyAsynTask(context, latLng);
        }
    }

    //定位中吐司
    private void showLocatingToast() {
        NewToastUtil.showToast(context, this.getResources().getString(R.string.location_ing));
    }

    //初始化百度地图
    private void initMap() {
        stationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_bussite);
        if (bmapView == null) {
            return;
        }
        mBaiduMap = bmapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // 隐藏缩放控件并移除地图上的部分子视图
        View child = null;
        View zoomLayout = null;
        // Looks for the first ZoomControls child. If the map view has none, the method returns
        // here, before the saved start position below is applied.
        for (int i = 0, count = bmapView.getChildCount(); i < count; i++) {
            child = bmapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoomLayout = child;
                break;
            }
        }
        if (zoomLayout == null) {
            return;
        }
        if (bmapView != null) {
            zoomLayout.setVisibility(View.GONE);
        }
        if (bmapView != null) {
            // Removes the child at index 1 and then, if more than two children remain, the one now
            // at index 2. Indexes shift after the first removal, so the second call removes the
            // view that was originally at index 3.
            bmapView.removeViewAt(1);
            if (bmapView.getChildCount() > 2) {
                bmapView.removeViewAt(2);
            }
        }
        // 将地图移动到上次保存的位置
        BDLocation bdLocation = new BDLocation();
        bdLocation.setLatitude(Double.parseDouble(SharedPreUtil.getStringValue(context, "location_lat", "25.4599622")));
        bdLocation.setLongitude(Double.parseDouble(SharedPreUtil.getStringValue(context, "location_lon", "119.014230")));
        DebugUtils.printDebugInfo("默认位置", "Lat:" +
                Double.parseDouble(SharedPreUtil.getStringValue(context, "location_lat", "25.4599622"))
                + " Lon:" + Double.parseDouble(SharedPreUtil.getStringValue(context, "location_lon", "119.014230")));
        refreshLocation(bdLocation, true, 16f);
    }

    private void initNearbyList() {
        // The adapter starts with type 0. The line tasks test getType() == 0 to decide when to
        // stop replacing the adapter.
        lv_nearby = (SwipeListView) rootView.findViewById(R.id.lv_nearby);
        nearbyAdapter = new NearbyAdapter(context, 0);
        lv_nearby.setAdapter(nearbyAdapter);
        lv_nearby.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // isToTop ends up true exactly when the first visible row index is 0, and it is
                // recomputed on each scroll callback.
                if (i == 0) {
                    isToTop = true;
                }
                if (i != 0) {
                    isToTop = false;
                }
            }
        });

    }

    //视图向下滚动的教学
    private void showGestureLeadDown() {
        // The shown flag is written before the popup appears, so the tutorial is not repeated even
        // if the popup is closed some other way. Tapping its content closes it and chains to the
        // right-swipe tutorial if that one has not been shown yet.
        SharedPreUtil.putBooleanValue(context, "gesture_lead_down", false);
        View view = getActivity().getLayoutInflater().inflate(R.layout.gesture_lead_dialog_nearby_slide_down, null);
        final LinearLayout ll_gesture = (LinearLayout) view.findViewById(R.id.ll_gesture_main);
        view.setBackgroundColor(getResources().getColor(R.color.half_translate_dark));
        final PopupWindow gesturePopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (gesturePopWindow != null) {
            gesturePopWindow.setOutsideTouchable(false);
            gesturePopWindow.showAtLocation((View) getActivity().findViewById(R.id.lv_nearby), Gravity.TOP, 0, 0);
            ll_gesture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gesturePopWindow.dismiss();
                    if (SharedPreUtil.getBooleanValue(context, "gesture_lead_right_nearby", true)) {
                        //只在没有显示过的时候显示
                        showGestureLeadRight();
                    }
                }
            });
        }
    }

    //视图向右滑动的教学
    private void showGestureLeadRight() {
        // Marks itself as shown first, then shows a full-screen overlay that closes when its
        // content is tapped.
        SharedPreUtil.putBooleanValue(context, "gesture_lead_right_nearby", false);
        View view = getActivity().getLayoutInflater().inflate(R.layout.gesture_lead_dialog_nearby_slide_right, null);
        final LinearLayout ll_gesture = (LinearLayout) view.findViewById(R.id.ll_gesture_main);
        view.setBackgroundColor(getResources().getColor(R.color.half_translate_dark));
        final PopupWindow gesturePopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (gesturePopWindow != null) {
            gesturePopWindow.setOutsideTouchable(false);
            gesturePopWindow.showAtLocation((View) getActivity().findViewById(R.id.lv_nearby), Gravity.TOP, 0, 0);
            ll_gesture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gesturePopWindow.dismiss();

                }
            });
        }
    }


    //移动到当前位置
    public void refreshLocation(BDLocation bdLocation, boolean mCurrent, float zoom) {
        // Returns with no effect until initMap has created mBaiduMap. The camera animates to the
        // point at the given zoom. Only when mCurrent is true is the point also published as
        // my-location data, with the accuracy radius read from shared preferences (default 0).
        // Callers pass true for fixes and city positions, and false for stations and search
        // results.
        if (mBaiduMap == null) {
            return;
        }
        bdLocation.setRadius(Float.parseFloat(SharedPreUtil.getStringValue(context, "location_radius", "0")));
        LatLng currentLatLng = new LatLng(bdLocation
                .getLatitude(), bdLocation
                .getLongitude());
        MapStatusUpdate u = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().zoom(zoom).target(currentLatLng).build());
        if (u != null) {
            mBaiduMap.animateMapStatus(u);
        }
        if (!mCurrent) {
            // 移动位置不显示当前位置
            return;
        }
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius()).direction(0)
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
    }

    /**
     * The isFinish() flag picks the source. When it is true, lines come from the local tables, and
     * that task falls back to the network itself; otherwise they come straight from the network.
     * The true argument marks the update as coming from a location change when it reaches the
     * adapter.
     */
    private void loadStationInfo(Station station) {
        // 获取数据：本地数据或网络数据
        if (MyApplication.getApp().isFinish()) {
            startStaticLinesTask(context, station, true);
        } else {
            new StationLinesTask(context, station.id, true).execute();
        }
    }

    /**
     * Two RoutePlanSearch instances are kept, so that results for the selected station and for the
     * five-station chain reach different listeners; planWalkingRoute chooses between them by mode.
     * A touch on the map switches locationType to FROM_DRAG_MAP, which lets
     * onMapStatusChangeFinish refetch stations.
     */
    private void initMapListeners() {
        // 地图marker点击事件
        mBaiduMap.setOnMarkerClickListener(markerClickListener);
        // 地图状态改变相关接口
        mBaiduMap.setOnMapStatusChangeListener(mapStatusListener);
        // 初始化搜索模块
        fiveStationsRoutePlanner = RoutePlanSearch.newInstance();
        //设置监听
        fiveStationsRoutePlanner.setOnGetRoutePlanResultListener(fiveStationsRouteListener);
        stationRoutePlanner = RoutePlanSearch.newInstance();
        stationRoutePlanner.setOnGetRoutePlanResultListener(stationRouteListener);
        //点击地图时隐藏信息窗口和步行路线
        mBaiduMap.setOnMapClickListener(mapClickListener);
        //在线搜索
        poiSearch = PoiSearch.newInstance();
        //设置poiSearchListener监听
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
        //检测是否是从地图手动拖动地图
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {

            @Override
            public void onTouch(MotionEvent arg0) {
                locationType = LocationType.FROM_DRAG_MAP;
            }
        });
    }

    //调用AsyncTask获取附近站点
    public void getNearbyAsynTask(Context context, LatLng latLng) {
        // Keeps one nearby fetch in flight. A running fetch is cancelled before the new one
        // starts, so a burst of map drags leaves the fetch for the last position as the one still
        // running.
        if (nearbyTask != null && nearbyTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            nearbyTask.cancel(true);
        }
        nearbyTask = new GetNearbyAsyncTask(context, latLng);
        nearbyTask.execute();
    }

    /**
     * Starts the grow-or-shrink loop in animateListHeight, with the direction taken from
     * CHANGE_TYPE. It also calls MainActivity.instance.hide() and clears canShow, the reverse of
     * what setPullListviwFullScreen sets.
     */
    public void startAnimation() {
        handler.post(refreshRunnable);
        MainActivity.instance.hide();
        MainActivity.instance.canShow = false;
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * The city-change dialog is the only DialogComm this fragment opens, so the dialog type needs
     * no check.
     */
    @Override
    public void dialogCommConfirm(DialogTypeEnum dialogType) {
        onCityChangeConfirmed();
    }

    /**
     * Declining the switch keeps the served city: its stored coordinates become the saved location
     * and the map moves there.
     */
    @Override
    public void dialogCommCancel() {
        useCachedCityLocation();
    }

    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        if (lv_nearby.getFirstVisiblePosition() == 0) {
            View view = lv_nearby.getChildAt(0);
            if (view != null && view.getTop() >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A city missing from CityManager, or one with an empty code, sets showFirstPage and leaves
     * cur_city unchanged. Otherwise the city gets its bus info attached and is stored as cur_city.
     */
    public void getCity(CityManager cityManager, CityInfoManager cityInfoManager, String name) {
        City city = cityManager.getCity(name);
        if (city == null || TextUtils.isEmpty(city.code)) {
            SharedPreUtil.putBooleanValue(context, "showFirstPage", true);
        } else {
            city.bus = cityInfoManager.getCityInfo(name);
            MyApplication.getApp().putData("cur_city", city);
        }
    }

    //显示站点信息窗口
    private void showStationInfoWindow(LatLng point, Station station) {
        // Skips a fragment that is not added, because it needs the activity's inflater. The window
        // is placed 38 dp, converted to pixels, above the point through a negative y offset.
        if (station != null && isAdded()) {
            LayoutInflater inflater = this.getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.layout_map_dialog_newb, null);
            StationPopHolder holder = new StationPopHolder(context, view);
            holder.setData(station);
            //通过坐标点显示布局
            InfoWindow infoWindow = new InfoWindow(view, point, -SystemUtils.dip2px(context, 38.0F));
            mBaiduMap.showInfoWindow(infoWindow);
        }
    }

    //在地图上添加站点标注
    private void addStationMarker(Station station, Boolean isSelected) {
        // The title is the station name, which markerClickListener uses to map a tap back to a
        // station. isSelected is a boxed Boolean, so passing null would throw when the if unboxes
        // it.
        LatLng latLng = LatLngUtil.getLatLng(station.pos);
        MarkerOptions options = null;

        if (isSelected) {
            //所选点坐标
            options = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_mine)).title(station.name);
        } else {
            //附近点坐标
            options = new MarkerOptions().position(latLng).icon(stationIcon).title(station.name);
        }

        if (options != null) {
            options.animateType(MarkerOptions.MarkerAnimateType.grow);
            mBaiduMap.addOverlay(options);
        }
    }

    /**
     * Same rule as getNearbyAsynTask: a running local line lookup is cancelled before a new one
     * starts.
     */
    private void startStaticLinesTask(Context context, Station station, boolean isSelected) {
        if (staticLinesTask != null && staticLinesTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            staticLinesTask.cancel(true);
        }
        staticLinesTask = new GetStaticStationLinesAsyntask(context, station, isSelected);
        staticLinesTask.execute();
    }

    /**
     * Cancels a running refresh first. When selectedStationId is 0, nothing new starts and the
     * loop ends. The StationLinesTask constructor writes the id it receives back into
     * selectedStationId.
     */
    private void startStationLinesTask() {
        if (stationLinesTask != null && stationLinesTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            stationLinesTask.cancel(true);
        }
        if (selectedStationId != 0) {
            stationLinesTask = new StationLinesTask(context, selectedStationId, false);
            stationLinesTask.execute();
        }
    }

    //刷新时间
    public void setRefreshTime() {
        if (tvRefreshTime != null && this.isAdded()) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            String curTime = format.format(new Date());
            tvRefreshTime.setText(this.getString(R.string.refreshTime_) + curTime);
        }
    }

    //逐步改变站点列表的高度
    private void animateListHeight() {
        // Each step grows the list by Limit/2 or shrinks it by Limit/3, with the integer division
        // done before conversion to double. Example with Limit 1500, assuming each step has been
        // laid out: growing from 0 gives 750, then 1500, which reaches Limit, is clamped and
        // stops. Shrinking from 1500 with bottomBarHeight 100 gives 1000, 500, then 0, which is at
        // most 100, so the list is hidden.
        double toHeight1 = Limit / 3;
        double toHeight2 = Limit / 2;
        FrameLayout.LayoutParams pa = (FrameLayout.LayoutParams) ly_listview.getLayoutParams();
        listHeight = ly_listview.getHeight();
        if (CHANGE_TYPE == CHANGE_BIGGER) {
            ly_listview.setVisibility(View.VISIBLE);
            pa.height = (int) (toHeight2 + listHeight);
            ly_listview.setLayoutParams(pa);
            listHeight = ly_listview.getHeight();
            if (pa.height >= Limit) {
                pa.height = Limit;
                ly_listview.setLayoutParams(pa);
                //判断结束后记得要移除这个任务
                handler.removeCallbacks(refreshRunnable);
                return;
            }
        }
        if (CHANGE_TYPE == CHANGE_SMALLER) {
            pa.height = (int) (listHeight - toHeight1);
            ly_listview.setLayoutParams(pa);
            if (pa.height <= bottomBarHeight) {
                ly_listview.setVisibility(View.GONE);
                //判断结束后记得要移除这个任务
                handler.removeCallbacks(refreshRunnable);
                return;
            }
        }
        handler.sendEmptyMessageDelayed(0, 1);
    }

    @Override
    public void onResume() {
        // The location receiver is registered on each resume and unregistered in onStop, so
        // location broadcasts are handled only between those calls. Location is started on the
        // first resume only, while the notice check runs on every resume.
        super.onResume();
        //每次进来都注册定位广播
        registReceiver(locationReceiver, "doudou_action_location");
        if (firstResume) {
            firstResume = false;
            //首次进入时开始定位
            MyApplication.getApp().startLocation();
        }
        //判断是否有新公告
        noticeTask = new NoticeTask();
        noticeTask.execute(new String[0]);
        if (bmapView != null) {
            bmapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bmapView != null) {
            bmapView.onPause();
        }
    }

    @Override
    public void onStop() {
        if (locationReceiver != null) {
            unRegistReceiver(locationReceiver);
        }
        super.onStop();
    }

    @Override
    protected void onDestory() {
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (cityReceiver != null) {
            unRegistReceiver(cityReceiver);
        }
        selectedStationId = 0;
        selectedStation = null;
        //记得这里也要取消任务
        if (noticeTask != null && noticeTask.getStatus() == AsyncTask.Status.RUNNING) {
            noticeTask.cancel(true);
        }
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
        if (stationRoutePlanner != null) {
            stationRoutePlanner.destroy();
        }
        if (fiveStationsRoutePlanner != null) {
            fiveStationsRoutePlanner.destroy();
        }
        if (bmapView != null) {
            bmapView.onDestroy();
        }
    }

    /**
     * An instance field, so each new fragment starts location once, on its own first onResume.
     */
    private boolean firstResume = true;

    @Override
    @OnClick({R.id.btn_location, R.id.btn_retry, R.id.tv_map_line_station, R.id.iv_map_notice, R.id.btn_station_search, R.id.iv_uplide, R.id.ly_pull_down, R.id.bt_pull_down, R.id.edt_input_main, R.id.ll_search, R.id.rl_listHead})
    public void onClick(View view) {
        // One dispatcher for every click the binder wires; ids not listed here do nothing. The
        // location button sets FROM_PRESS_LOCATION before starting location, so the camera move
        // from the coming fix does not trigger a refetch in onMapStatusChangeFinish. The three
        // search entry points differ only in which view they record in view_input_search.
        switch (view.getId()) {
            case R.id.btn_location:
                //如果用户手动点击按钮，标志位变为FROM_PRESS_LOCATION
                locationType = LocationType.FROM_PRESS_LOCATION;
                MyApplication.getApp().startLocation();
                showLocatingToast();
                break;
            case R.id.btn_retry:
                //如果出现异常的话,再点击一次
                MyApplication.getApp().startLocation();
                break;
            case R.id.tv_map_line_station:
                //线路站点
                startActivity(new Intent(context, BusSearchActivity.class));
                break;
            case R.id.iv_map_notice:
                //系统公告
                startActivity(new Intent(context, SystemNoticeActivity.class));
                break;
            //查询站点以及模糊查询
            case R.id.btn_station_search:
                view_input_search = btn_station_search;
                MobclickAgent.onEvent(context, "StationSearch");
                // 展示站点搜索
                SystemUtils.startActivity(context, "intent_title",
                        R.string.title_station, BusSearchActivity.class);
                break;
            case R.id.edt_input_main:
                view_input_search = edt_input_main;
                MobclickAgent.onEvent(context, "StationSearch");
                SystemUtils.startActivity(context, "intent_title",
                        R.string.title_station, BusSearchActivity.class);
                break;
            case R.id.ll_search:
                view_input_search = ll_search;
                MobclickAgent.onEvent(context, "StationSearch");
                SystemUtils.startActivity(context, "intent_title",
                        R.string.title_station, BusSearchActivity.class);
                break;
            case R.id.iv_uplide:
                setPullListviwFullScreen();
                break;
            case R.id.ly_pull_down:
            case R.id.bt_pull_down:
                // Toggles the popup. A popup that is showing is dismissed; otherwise a new
                // PopupWindow is built around the same popupView.
                if (popupWindow_pull_down != null) {
                    if (popupWindow_pull_down.isShowing()) {
                        popupWindow_pull_down.dismiss();
                    } else {
                        showPullDownPopup();
                    }
                } else {
                    showPullDownPopup();
                }
                break;
        }

    }

    // 下拉显示的popupwindow
    private void showPullDownPopup() {
        // Reuses popupView, so the list keeps the five-station adapter, and a tap that reaches
        // layout_pop_root dismisses the popup. Making it focusable and outside-touchable with a
        // background drawable lets a touch outside or the back key close it too. It opens below
        // iv_pull_down_buttom_line.
        View view_root = popupView
                .findViewById(R.id.layout_pop_root);
        view_root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow_pull_down.dismiss();
            }

        });
        popupWindow_pull_down = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow_pull_down.setFocusable(true);
        popupWindow_pull_down.setOutsideTouchable(true);
        popupWindow_pull_down.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.half_translate)));
        popupWindow_pull_down.showAsDropDown(iv_pull_down_buttom_line);
    }

    /**
     * The fragment's code reads its context field from onCreateView onward, so the context is
     * supplied here through setContext rather than through an arguments Bundle.
     */
    public static NearByFragment getFragment(Context context) {
        NearByFragment fragment = new NearByFragment();
        fragment.setContext(context);
        return fragment;
    }

    // 站点、地点 搜索查询,到地图选定站点
    public void stationSearch(final AutoItem autoItem) {
        //清空之前选中站点
        selectedStation = null;
        selectedStationId = 0;
        locationType = LocationType.FROM_DRAG_MAP;
        if (autoItem != null && autoItem.type != null) {
            if (autoItem.type.equals("type_station")) {
                //如果是搜索站点位置，显示全屏地图
                setPullListviwFullScreen();
                //启动站点数据查询任务
                startSearchItemTask(context, autoItem);
            } else if (autoItem.type.equals("type_poi")) {
                BDLocation bdLocation = new BDLocation();
                bdLocation.setLatitude(Double.parseDouble(autoItem.pos[1]));
                bdLocation.setLongitude(Double.parseDouble(autoItem.pos[0]));
                refreshLocation(bdLocation, false, mBaiduMap.getMapStatus().zoom);
				/* 在地图上创建一个marker **/
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Station station = new Station();
                        station.name = autoItem.name;
                        station.pos = autoItem.pos;
                        addStationMarker(station, true);

                    }
                }, 1000);

            }
        }
    }

    // 隐藏站点列表，显示大地图
    public void setPullListviwFullScreen() {
        // Makes the list visible at height Limit, the usable height between the status bar and the
        // bottom bar. Limit and bottomBarHeight are also the bounds that animateListHeight works
        // between.
        MainActivity.instance.canShow = true;
        MainActivity.instance.show();
        MainActivity.instance.isMap = false;
        screenHeight = getActivity().getWindowManager().getDefaultDisplay()
                .getHeight();
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        statusBarTop = frame.top;
        bottomBarHeight = MainActivity.instance.getButtomRadioGroup()
                .getHeight();
        FrameLayout.LayoutParams pa = (FrameLayout.LayoutParams) ly_listview
                .getLayoutParams();

        listHeight = ly_listview.getHeight();
        // Example: a screen height of 1920 px, a status bar top of 72 and a bottom bar of 150 give
        // Limit = 1920 - 72 - 150 = 1698 px.
        Limit = screenHeight - statusBarTop - bottomBarHeight;
        ly_listview.setVisibility(View.VISIBLE);
        pa.height = Limit;
        ly_listview.setLayoutParams(pa);
    }

    private void startSearchItemTask(Context context, AutoItem autoItem) {
        // Same rule as getNearbyAsynTask: a running search lookup is cancelled before a new one
        // starts.
        if (searchItemTask != null && searchItemTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            searchItemTask.cancel(true);
        }
        searchItemTask = new SearchItemTask(context, autoItem);
        searchItemTask.execute();
    }

    //步行路线规划
    private void planWalkingRoute(LatLng endPoint, int mode) {
        // The route starts at LatLngUtil.getLatLng(context), not at the map centre. A mode other
        // than defaultMode or alternateMode sends no request.
        WalkingRoutePlanOption options = new WalkingRoutePlanOption();
        PlanNode start = PlanNode.withLocation(LatLngUtil.getLatLng(context));//起点的坐标
        //终点的坐标
        PlanNode end = PlanNode.withLocation(endPoint);
        if (mode == defaultMode) {
            stationRoutePlanner.walkingSearch(options.from(start).to(end));
        } else if (mode == alternateMode) {
            fiveStationsRoutePlanner.walkingSearch(options.from(start).to(end));
        }
        DebugUtils.printDebugInfo("步行路径", "终点：" + endPoint.latitude + "  " + endPoint.longitude);
    }

    /**
     * A single-choice list that cannot be cancelled, with the first entry preselected. It has no
     * buttons and closes only in StationChoiceListener, after a tap on an item passes the network
     * check.
     */
    public void iniStationChoiceDialog(Context context, List<Station> fiveStations) {
        String[] str = Util.Station2Array(fiveStations);
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(R.string.is_select_this_stations);
        builder.setCancelable(false);
        builder.setSingleChoiceItems(str, 0, new StationChoiceListener(fiveStations));
        builder.create().show();
    }

    public TextView getBarStationDis() {
        return tv_seledted_station_distance;
    }

    public void getStationInfo(Station station) {
        // Sends two independent walking-route requests: the five-station chain from index 0, and
        // one for the given station that later updates its distance and info window. The station
        // then becomes the selection, the old refresh loop is cancelled through the handler, and
        // its lines are loaded. fiveStations must not be empty; GetNearbyAsyncTask calls this only
        // after adding at least one station to it.
        routeIndex = 0;
        planWalkingRoute(LatLngUtil.getLatLng(fiveStations.get(0).pos), alternateMode);
        selectedStation = station;
        selectedStationId = station.id;
        planWalkingRoute(LatLngUtil.getLatLng(station.pos), defaultMode);
        tv_selected_station_name.setText(station.name);
        handler.post(cancelTasksRunnable);
        loadStationInfo(station);
    }

    //定位城市与当前城市不同时,在城市列表中查找定位城市并提示切换
    private void checkCityChange() {
        // Matches by substring against cityList, using the city name without 市 and the district
        // name without its last character; a five-character district is compared by its first
        // four. The first match is stored and offered in a dialog. With no match, or while
        // cityList is still null, a toast appears after 1000 ms and the served city's coordinates
        // are used. Empty names only produce the location_wait_plz toast.
        String cityName = (String) MyApplication.getApp().getData("cur_city_name");
        String districtName = (String) MyApplication.getApp().getData("cur_district_name");
        if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(districtName)) {
            String shortCityName = cityName.replace("市", "");
            String shortDistrictName = districtName.substring(0, districtName.length() - 1);
            cityFound = false;
            if (cityList != null && cityList.size() > 0) {
                for (City city : cityList) {
                    // A city matches if its name contains either short name, so the district check
                    // can pick a city even when the city name does not match.
                    if (!city.name.contains(shortDistrictName) && !city.name.contains(shortCityName)) {
                        continue;
                    }
                    cityFound = true;
                    matchedCity = city;
                    showCityChangeDialog(city.name);
                    return;
                }
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!cityFound) {
                        NewToastUtil.showToast(context, R.string.location_not_city);
                        useCachedCityLocation();
                    }
                }
            }, 1000);
        } else {
            NewToastUtil.showToast(context, R.string.location_wait_plz);
        }
    }

    private void showCityChangeDialog(String cityName) {
        String message = getString(R.string.location2) + cityName
                + getString(R.string.ifWant2Change);
        // This fragment is the dialog's callback, so confirming leads to onCityChangeConfirmed and
        // cancelling leads to useCachedCityLocation.
        new DialogComm(context, this, DialogTypeEnum.DialogChangeCity)
                .show(getString(R.string.city_change), message);
    }

    private void onCityChangeConfirmed() {
        if (matchedCity != null) {
            changeCity(matchedCity);
        }
    }

    //切换城市,并停止下车提醒服务
    private void changeCity(City city) {
        // Loads the chosen city's details in the background. If GetOffBusService is running, found
        // by its full class name under the app package, it is stopped and the user is told.
        DebugUtils.printDebugInfo("nearbyFragment", "");
        new getCityDetailAsynTask(context, city, false).execute();
        if (SystemUtils.isServiceRunning(context, context.getPackageName() + ".service.GetOffBusService")) {
            context.stopService(new Intent(context, GetOffBusService.class));
            NewToastUtil.showToast(context, R.string.cancelGetOffNotifySuccess);
        }
    }

    //使用当前城市的坐标作为定位位置
    private void useCachedCityLocation() {
        // Requires cur_city to be set; a missing entry throws NullPointerException at the .pos
        // access. The city's coordinates are saved as location_lat and location_lon, so later
        // reads of the saved location return them, and then moveToCity recentres and refetches.
        double[] pos = ((City) MyApplication.getApp().getData("cur_city")).pos;
        if (pos != null) {
            SharedPreUtil.putStringValue(context, "location_lat", Double.toString(pos[1]));
            SharedPreUtil.putStringValue(context, "location_lon", Double.toString(pos[0]));
        }
        moveToCity(pos);
    }

    /**
     * Follows the same path as SearchItemTask.onComplete. A station with non-zero coordinates
     * becomes the selection and the camera moves to it. A station with zero latitude or longitude
     * is looked up with a city POI search on its name, which needs at least 2 characters, and
     * poiSearchListener finishes the selection. A tap is ignored when hasNetWorkToast returns
     * false or which is outside the list.
     */
    private class StationChoiceListener implements DialogInterface.OnClickListener {

        private List<Station> stations;

        public StationChoiceListener(List<Station> stations) {
            this.stations = stations;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (SystemUtils.hasNetWorkToast(context, true) && which < stations.size()) {
                Station station = stations.get(which);
                dialog.dismiss();
                selectedStation = station;
                selectedStationId = station.id;
                LatLng bestStationLatLng = LatLngUtil.getLatLng(station.pos);
                // 到地图上站点为原点的位置
                if (bestStationLatLng.latitude != 0 && bestStationLatLng.longitude != 0) {
                    BDLocation bdLocation = new BDLocation();
                    bdLocation.setLatitude(bestStationLatLng.latitude);
                    bdLocation.setLongitude(bestStationLatLng.longitude);
                    refreshLocation(bdLocation, false, mBaiduMap.getMapStatus().zoom);
                } else {
                    // 站点经纬度为空
                    if (poiSearch != null && station.name != null && station.name.length() >= 2) {
                        pendingStation = station;
                        poiSearch.searchInCity((new PoiCitySearchOption()).city(MyApplication.getApp().getCityName()).keyword(station.name).pageCapacity(30));
                    }
                    DebugUtils.printDebugInfo("搜索站点", "station:" + station.name.substring(0, 2) + "city:" + MyApplication.getApp().getCityName());
                }
            }
        }
    }

    //实现路线覆盖图层
    private class RouteOverlay extends WalkingRouteOverlay {

        /**
         * Differs from WalkingRouteOverlay only in its start and end marker images.
         * stationRouteListener creates a new one for each successful route result.
         */
        public RouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.tran);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.tran);
        }
    }

    //查询Item
    class SearchItemTask extends BaseBusAsyncTask {

        private AutoItem item;
        private ProgressDialog progressDialog;

        protected SearchItemTask(Context context, AutoItem item) {
            super(context);
            this.item = item;
            // The progress dialog is built on the top-most parent of MainActivity.instance, so it
            // attaches to the outermost activity's window. It is shown in onPreExecute and
            // dismissed in onTodo.
            Activity activity = MainActivity.instance;
            while (activity.getParent() != null) {
                activity = activity.getParent();
            }
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getString(R.string.get_sta_info));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Looks the station up by id in the local static stations table. A null result leaves
            // the map and the selection unchanged.
            return new StaticStationsManager(context).selectStation(item.id);
        }

        @Override
        protected void onError(String msg) {
            NewToastUtil.showToast(context, msg);
        }

        @Override
        protected void onComplete(Object response) {
            if (response != null) {
                // pendingStation is set before the coordinate check, so that poiSearchListener can
                // complete the selection if a POI lookup is needed.
                pendingStation = (Station) response;
                LatLng bestStationLatLng = LatLngUtil.getLatLng(pendingStation.pos);
                // 到地图上站点为原点的位置
                if (bestStationLatLng.latitude != 0 && bestStationLatLng.longitude != 0) {
                    selectedStation = pendingStation;
                    selectedStationId = pendingStation.id;
                    BDLocation bdLocation = new BDLocation();
                    bdLocation.setLatitude(bestStationLatLng.latitude);
                    bdLocation.setLongitude(bestStationLatLng.longitude);
                    refreshLocation(bdLocation, false, mBaiduMap.getMapStatus().zoom);
                } else {
                    // 站点经纬度为空
                    if (poiSearch != null && pendingStation.name != null && pendingStation.name.length() >= 2) {
                        poiSearch.searchInCity((new PoiCitySearchOption())
                                .city(MyApplication.getApp().getCityName())
                                .keyword(pendingStation.name)
                                .pageCapacity(30));
                        DebugUtils.printDebugInfo("搜索站点", "station:" + pendingStation.name.substring(0, 2) + "city:" + MyApplication.getApp().getCityName());
                    }
                }
            }
        }

        @Override
        protected void onTodo() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    class NoticeTask extends AsyncTask {

        private NoticeTask() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // onResume passes new String[0], which arrives as the params array itself, so the cast
            // to String[] holds. fetchNotices does not read its parameters.
            return fetchNotices((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showNotices((List<NoticeList>) o);
        }

        @Override
        protected void onPreExecute() {
        }

        protected List<NoticeList> fetchNotices(String... params) {
            String cmd;
            // Requests next once a positive notice id has been saved, and new while the stored
            // value is the default -1 or not positive. The page size is passed as the string 10.
            int latestNoticeId = SharedPreUtil.getIntValue(context, "latest_noticeid", -1);
            if (latestNoticeId > 0) {
                cmd = "next";
            } else {
                cmd = "new";
            }
            NoticeNetWork netWork = new NoticeNetWork(context, cmd, "10", false);
            return netWork.getData();
        }

        /**
         * The first notice's id is saved as the latest, so the list is treated as newest-first.
         * New notices are stored and the red dot is shown. With none, the dot reflects whether
         * unread notices remain in the local table.
         */
        protected void showNotices(List<NoticeList> notices) {
            if (notices != null && notices.size() > 0) {
                //把最新公告id保存至配置文件
                SharedPreUtil.putIntValue(context, "latest_noticeid", notices.get(0).id);
                new City_NoticeManager(context).insert(notices);
                SharedPreUtil.putIntValue(context, "latest_noticeid", notices.get(0).id);
                iv_red_message.setVisibility(View.VISIBLE);
            } else {
                City_NoticeManager manager = new City_NoticeManager(context);
                if (manager.isNotRead()) {
                    iv_red_message.setVisibility(View.VISIBLE);
                } else {
                    iv_red_message.setVisibility(View.GONE);
                }
            }
        }
    }

    //异步获取城市
    class CityListTask extends BaseAsyncTask {
        /**
         * cityList stays null until this finishes, and checkCityChange treats null the same as an
         * empty list.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return queryCities(params);
        }

        public CityListTask(Context context) {
            super(context);
        }

        protected List<City> queryCities(Object... params) {
            return new CityListManager(context).selectedAll();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            cityList = (List<City>) o;
        }
    }

    /**
     * The constructor writes its id into the fragment's selectedStationId, so creating this task
     * also sets the id that the next refresh will use.
     */
    class StationLinesTask extends BaseBusAsyncTask {

        private boolean fromLocation;

        protected StationLinesTask(Context context, int stationId, boolean fromLocation) {
            super(context);
            selectedStationId = stationId;
            this.fromLocation = fromLocation;
        }

        private StationList stationList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (stationList != null) {
                //清空前一个站点列表数据
                stationList.sta = null;
                stationList.stas.clear();
                stationList.line.clear();
            }
            // 首次查询,弹出教程
            if (SharedPreUtil.getBooleanValue(context, "gesture_lead_down", true)) {
                showGestureLeadDown();
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            return new StationListNetWork(context, (City) MyApplication.getApp().getData("cur_city"), selectedStationId, true);
        }

        @Override
        protected void onError(String msg) {
            NewToastUtil.showToast(context, msg);
        }

        @Override
        protected void onComplete(Object response) {
            if (response != null) {
                stationList = (StationList) response;
                // Only a result with lines updates the list and schedules the next refresh
                // DELAY_TIME later. An empty or failed result ends the loop until it is restarted,
                // for example by a network-available broadcast or a new station selection.
                if (stationList != null && stationList.line != null && !stationList.line.isEmpty()) {
                    // recreateAdapter only ever changes from true to false in this class. While it
                    // is true, every result replaces the adapter with a new one; afterwards an
                    // existing adapter is updated in place.
                    if (nearbyAdapter == null || nearbyAdapter.getType() == 0) {
                        recreateAdapter = false;
                    }
                    if (nearbyAdapter == null || recreateAdapter) {
                        nearbyAdapter = new NearbyAdapter(context, stationList, lv_nearby);
                        lv_nearby.setAdapter(nearbyAdapter);
                    } else {
                        nearbyAdapter.setList(stationList, fromLocation, lv_nearby);
                    }
                    setRefreshTime();
                    handler.postDelayed(loadLinesRunnable, DELAY_TIME);
                }
            }

        }

        @Override
        protected void onTodo() {
        }
    }

    //获取附近的站点
    public class GetNearbyAsyncTask extends BaseGalbetraAsyncTask {

        private LatLng latLng;

        protected GetNearbyAsyncTask(Context context, LatLng latLng) {
            super(context);
            this.latLng = latLng;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
        }

        public void showProgressBar() {
            if (progressBar != null && !progressBar.isShown()) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        public void closeProgressBar() {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onError(String msg) {
            closeProgressBar();

        }

        @Override
        protected void onToDo() {
            closeProgressBar();

        }

        @SuppressWarnings("unchecked")
        @Override
        protected Object doInBackground(Object... params) {
            // Picks the source in this order. Nothing is queried without latLng or cur_city. When
            // isFinish() is true, the local table is tried first and the network is used if it
            // yields nothing; otherwise the network is used directly. A latitude or longitude at
            // or below 1 counts as unset, so (0, 0) returns null and onComplete shows the error
            // layout.
            List<Station> stations = null;
            if (latLng != null) {
                currentCity = (City) MyApplication.getApp().getData("cur_city");
                if (currentCity == null) {
                    //当前城市为空时不查询
                    return null;
                }
                if (MyApplication.getApp().isFinish()) {
                    /*站点信息从本地数据库获取 */
                    StaticStationsManager manager = new StaticStationsManager(context);
                    /* 获取周边站点 */
                    double lat = latLng.latitude;
                    double lon = latLng.longitude;
                    //坐标无效时不查询
                    if (lon <= 1 || lat <= 1) {
                        return null;
                    }
                    double[] pt = {lon, lat};
                    try {
                        stations = manager.selectedLimitsDistanceStation(pt);
                        Log.i(TAG3, "doInBackground: " + new Gson().toJson(stations));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (stations == null || stations.isEmpty()) {
                        return new NearByPoisNetWork(context, currentCity, 1000, latLng.latitude, latLng.longitude, false);
                    }
                } else {
                    return new NearByPoisNetWork(context, currentCity, 1000, latLng.latitude, latLng.longitude, false);
                }
            } else {
                closeProgressBar();
            }

            return stations;
        }

        @Override
        protected void onComplete(Object response) {
            // Rebuilds from the new list: all map overlays are cleared, then nearbyStations and
            // fiveStations are refilled. fiveStations takes at most the first fiveCount stations
            // before the selection is put in front. Example: 8 stations and a selection give
            // fiveStations = stations 0 to 4 and nearbyStations = 9 entries with the selection
            // first, so getStationInfo works on the selection.
            if (response != null) {
                mBaiduMap.clear();
                nearbyStations.clear();
                fiveStations.clear();
                List<Station> locationStations = (List<Station>) response;
                nearbyStations.addAll(locationStations);
                if (nearbyStations == null || nearbyStations.isEmpty()) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        layout_hava_data.setVisibility(View.GONE);
                        layout_error.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        layout_hava_data.setVisibility(View.VISIBLE);
                        layout_error.setVisibility(View.GONE);
                    }
                    DebugUtils.printDebugInfo("附近站点数量", nearbyStations.size() + "");

                    // The loop runs fiveCount times but adds a station only while one exists. With
                    // 3 nearby stations, fiveStations holds 3.
                    for (int i = 0; i < fiveCount; i++) {
                        if (i < nearbyStations.size()) {
                            fiveStations.add(nearbyStations.get(i));
                        }
                    }
                    // 把选中的站点放到nearbyStations的首位
                    if (selectedStation != null) {
                        nearbyStations.add(0, selectedStation);
                    }
                    // 创建附近站点的Marker
                    for (Station station : nearbyStations) {
                        addStationMarker(station, false);
                    }
                    //获取第一个站点的信息
                    getStationInfo(nearbyStations.get(0));
                }

            } else {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    layout_hava_data.setVisibility(View.GONE);
                    layout_error.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public class GetStaticStationLinesAsyntask extends BaseBusAsyncTask {

        private boolean fromLocation;
        private Station station;

        /**
         * Looks lines up by station name in the local table and requests them from the network by
         * station id when nothing is found locally. On a non-null result the list is updated and
         * startStationLinesTask follows at once, starting the network refresh loop for the
         * selected id.
         */
        public GetStaticStationLinesAsyntask(Context context, Station station, boolean fromLocation) {
            super(context);
            this.fromLocation = fromLocation;
            this.station = station;
        }

        @Override
        protected Object doInBackground(Object... params) {
            StationList line = new StaticLinesManager(context).selectStationLines(station.name);
            return line != null && line.line != null && !line.line.isEmpty() ? line : new StationListNetWork(context, (City) MyApplication.getApp().getData("cur_city"), station.id, true);
        }

        @Override
        protected void onError(String msg) {

        }

        @Override
        protected void onComplete(Object response) {
            if (response != null) {
                StationList stationList;
                stationList = (StationList) response;
                if (stationList != null) {
                    if (nearbyAdapter == null || nearbyAdapter.getType() == 0) {
                        recreateAdapter = false;
                    }
                    if (nearbyAdapter == null || recreateAdapter) {
                        nearbyAdapter = new NearbyAdapter(context, stationList, lv_nearby);
                        lv_nearby.setAdapter(nearbyAdapter);
                    } else {
                        nearbyAdapter.setList(stationList, fromLocation, lv_nearby);
                    }
                    setRefreshTime();
                    startStationLinesTask();
                }
            }
        }

        @Override
        protected void onTodo() {

        }
    }

    /**
     * StationLayout touch phases are forwarded to MainActivity: a press or move calls slideDown
     * and a release calls slideUp.
     */
    @Override
    public void onHandDownOrMove() {
        MainActivity.instance.slideDown();
    }

    @Override
    public void onHandUp() {
        MainActivity.instance.slideUp();
    }
}
