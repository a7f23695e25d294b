/*
 * Map screen that shows bus stations near a point and lets the user pick one. onCreateView binds
 * the views, centers the map on the stored location, and then either jumps to a station or search
 * item handed in by NearByMapActivity or starts location and loads stations around the stored
 * point; a CityListTask loads the city list in the background. GetNearbyAsyncTask does the
 * loading: it asks the network or a local station table for stations near a LatLng, and onComplete
 * replaces the markers, opens an info window for the first station while firstStation is set, and
 * selects that station through getStationInfo. Map drags, the location broadcast and the
 * change-city dialog all lead back to that loader, and the fields selectedStation,
 * currentLocation, firstStation and allowNearbyRefresh carry state between those paths.
 */
package com.galbetra.PuTianTravel.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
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
import com.baidu.mapapi.utils.DistanceUtil;
import com.nostra13.universalimageloader.utils.L;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.NearByMapActivity;
import com.galbetra.PuTianTravel.asyncTask.BaseAsyncTask;
import com.galbetra.PuTianTravel.asyncTask.BaseGalbetraAsyncTask;
import com.galbetra.PuTianTravel.asyncTask.getCityDetailAsynTask;
import com.galbetra.PuTianTravel.db.manager.city.CityInfoManager;
import com.galbetra.PuTianTravel.db.manager.city.CityListManager;
import com.galbetra.PuTianTravel.db.manager.city.CityManager;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticStationsManager;
import com.galbetra.PuTianTravel.holder.NewStationPopHolder;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.interfaces.enums.LocationType;
import com.galbetra.PuTianTravel.net.connection.NearByPoisNetWork;
import com.galbetra.PuTianTravel.service.GetOffBusService;
import com.galbetra.PuTianTravel.untils.DebugUtils;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.LatLngUtil;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.PuTianTravel.untils.Util;
import com.galbetra.PuTianTravel.untils.ViewtoBitmapUtils;
import com.galbetra.PuTianTravel.untils.overlayutil.WalkingRouteOverlay;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DialogCommDoneCallback so that the change-city dialog reports confirm or cancel back
 * to this fragment; the static instance points at the live fragment from onCreate until onDestory.
 */
public class NewNearByJjFragment extends BaseFragment implements DialogCommDoneCallback, IValueNames {

    @Bind(R.id.center_icon)
    ImageView center_icon;
    @Bind(R.id.tv_selected_station_name)
    TextView tv_selected_station_name;
    @Bind(R.id.progressbar_loading)
    ProgressBar progressBar;
    @Bind(R.id.mapview)
    MapView bmapView;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.zoomin)
    Button zoomin;
    @Bind(R.id.zoomout)
    Button zoomout;
    /**
     * Taken from bmapView in initMap; later map calls here assume onCreateView has already run.
     */
    public BaiduMap mBaiduMap;
    /**
     * Distance threshold for the drag reload in mapStatusListener; with 0, any non-negative
     * distance between the start and end of a move passes the test.
     */
    public final int DISTANCE_MAP = 0;
    private final int maxWalkDistance = 3000;

    /**
     * These two constants choose which RoutePlanSearch instance searchWalkingRoute uses; both
     * instances report to the same routePlanListener.
     */
    private final int SEARCH_START = 0;
    private final int SEARCH_END = 1;

    /**
     * A map touch sets this to FROM_DRAG_MAP, and it goes back to FROM_PRESS_LOCATION after each
     * finished status change, so only a move that follows a touch can trigger a nearby reload.
     */
    public LocationType locationType = LocationType.FROM_PRESS_LOCATION;

    private RoutePlanSearch startRouteSearch = null;
    private RoutePlanSearch endRouteSearch = null;

    private LoadDataListener loadDataListener;

    /**
     * Overwritten from the app's cur_city data on the worker thread of each nearby load.
     */
    private City currentCity = null;
    /**
     * Cleared and refilled from each non-null nearby result before the markers are redrawn.
     */
    private List<Station> stations = new ArrayList<Station>();
    /**
     * Id of selectedStation, or 0 when nothing is selected.
     */
    private int currentStationId = 0;

    /**
     * Replaced after each successful walking search; once one exists, a tap on the map hides the
     * info window.
     */
    private CustomWalkingRouteOverlay routeOverlay = null;
    private Handler handler = new Handler();

    /**
     * While true, finishWithResult closes the activity without setting a result intent.
     */
    private boolean skipResult = true;
    private boolean cityFound;
    /**
     * Copied from MyApplication.isSameCity in onCreateView and forced to true when the change-city
     * dialog is confirmed; it gates the location circle and is passed to the station popup holder.
     */
    private boolean sameCity = false;
    private View rootView;
    /**
     * Filled asynchronously by CityListTask and null until that task finishes, in which case
     * matchCityByName finds no match.
     */
    private List<City> cityList;
    private City selectedCity;
    private DialogComm cityDialog;

    /**
     * Handles the location-updated broadcast. It rebuilds a location from stored preference
     * strings, falling back to fixed default strings, clears the old circle and marker, and drops
     * the selection. It then offers a city change when the app is not in the same city, or
     * otherwise recenters and reloads the nearby stations.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("广播接收者", action);
            if ("doudou_action_location".equals(action)) {
                final BDLocation location = new BDLocation();
                // The coordinates come from stored strings; parseDouble throws
                // NumberFormatException if a stored value is not numeric.
                location.setLatitude(Double.parseDouble(SharedPreUtil.getStringValue(context, "location_lat", "25.4599622")));
                location.setLongitude(Double.parseDouble(SharedPreUtil.getStringValue(context, "location_lon", "119.014230")));
                // refreshLocation creates the circle and the marker together, so they are removed
                // together here.
                if (locationCircle != null && locationMarker != null) {
                    locationCircle.remove();
                    locationMarker.remove();
                }

                selectedStation = null;
                currentStationId = 0;
                // Outside the current city, matchCityByName looks the location's city up in
                // cityList and may open the change-city dialog instead of moving the map.
                if (!MyApplication.getApp().isSameCity()) {
                    matchCityByName();
                } else {
                    Log.e("onReceive: ", "项目");
                    refreshLocation(location, true, mBaiduMap.getMapStatus().zoom);
                    String curCityName = (String) MyApplication.getApp().getData("cur_city_name");
                    City curCity = (City) MyApplication.getApp().getData("cur_city");
                    if (curCityName != null && curCity != null) {
                        // The 市 suffix is removed before the containment test; e.g. a located name
                        // "X市" is checked as "X" against the stored city's name. If the stored
                        // current city's name does not contain it, the map jumps to that city's
                        // default position.
                        String cityName = curCityName.replace("市", "");
                        if (!curCity.name.contains(cityName)) {
                            useCityDefaultLocation();
                        }
                    }

                    // The reload uses the point that LatLngUtil derives from the context, not the
                    // location object built above.
                    getNearbyAsynTask(context,LatLngUtil.getLatLng(context));
                }
            }
        }
    };

    /**
     * Inflated once and rendered to a bitmap for every station marker, so each marker is a
     * snapshot of poiNameView's text and visibility at the moment it was drawn.
     */
    private View locationPopView;
    private BDLocation poiLocation;
    private Station pendingStation;
    private TextView poiNameView;
    private int centerDistance;
    private int currentDistance;
    BitmapDescriptor nearbyIconSmall;
    BitmapDescriptor nearbyIcon;

    /**
     * Static, and recreated on each initMapListeners call, so the newest fragment's instance
     * replaces the one held by an earlier fragment.
     */
    private static PoiSearch poiSearch = null;
    public static NewNearByJjFragment instance;
    private AutoItem poiStation;
    /**
     * Latitude of the location marker, which refreshLocation shifts north of the real position by
     * one of two per-city constants.
     */
    double latOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        nearbyIconSmall = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_nearby_time6);
        nearbyIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_nearby_time);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String currentCity = MyApplication.getApp().getCurrentCity();
        if (MyApplication.getApp().isSameCity()) {
            sameCity = true;
        }else {
            sameCity = false;
        }
        Log.e("是不是同一个城市",sameCity+"===="+currentCity);
        // Registered on every view creation and unregistered in onDestory.
        registReceiver(locationReceiver, "doudou_action_location");
        rootView = inflater.inflate(R.layout.fragment_new_nearby, null);
        ButterKnife.bind(this, rootView);
        locationPopView = LayoutInflater.from(context).inflate(R.layout.newloaction ,null);
        poiNameView = (TextView) locationPopView.findViewById(R.id.poi_name);
        initMap();
        initMapListeners();
        // Zooming in is allowed while the level is at most 18 (e.g. 18.0 goes on to the next
        // level); above that the button disables itself until a zoom out re-enables it.
        zoomin.setOnClickListener(new View.OnClickListener() {// 放大地图
            public void onClick(View v) {
                float zoomLevel = mBaiduMap.getMapStatus().zoom;
                L.i(Float.toString(zoomLevel));
                if (zoomLevel <= 18) {
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
                    zoomout.setEnabled(true);
                }
                else
                {
                    Toast.makeText(getActivity(),"已经放至最大！",Toast.LENGTH_SHORT).show();
                    zoomin.setEnabled(false);
                }
                }
        });
        zoomout.setOnClickListener(new View.OnClickListener() {// 缩小地图
            public void onClick(View v) {
                    float zoomLevel = mBaiduMap.getMapStatus().zoom;
                    // Zooming out stops once the level is 4 or lower, where this button disables
                    // itself until a zoom in re-enables it.
                    if(zoomLevel>4){
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
                        zoomin.setEnabled(true);
                    }
                    else
                    {
                        zoomout.setEnabled(false);
                        Toast.makeText(getActivity(), "已经缩至最小！", Toast.LENGTH_SHORT)
                                .show();
                    }
            }
        });

        // Casts the host to NearByMapActivity, so this fragment only works inside that activity. A
        // station or search item passed in takes precedence over the current location.
        Station station = ((NearByMapActivity) getActivity()).station;
        poiStation = ((NearByMapActivity) getActivity()).poiStation;
        if (station!=null||poiStation != null){
            Log.e("跳转了","what");
            // At this point currentLocation still holds the stored coordinates that initMap
            // loaded.
            stationSearch(station, poiStation, currentLocation);
        }else {
            //没有带stations过来的话采用当前定位

            MyApplication.getApp().startLocation();

            // Loads around the stored point at once, without waiting for the location request just
            // started.
            getNearbyAsynTask(context, LatLngUtil.getLatLng(context));

        }
        //查询对应的城市圈
        new CityListTask(context).execute();
        tv_title.setVisibility(View.GONE);
        TextView tv_title1 = (TextView) rootView.findViewById(R.id.tv_title1);
        tv_title1.setText(R.string.location);
        tv_title1.setVisibility(View.VISIBLE);
        return rootView;
    }

    /**
     * Clears the selection, then centers on the station if it has a pos, otherwise on the search
     * item; if neither has one, nothing happens. pos holds longitude at index 0 and latitude at
     * index 1, so {"119.0","25.4"} becomes LatLng(25.4, 119.0). A station becomes selectedStation
     * at once. An item is wrapped in a temporary Station and drawn with the fixed locate icon
     * after one second.
     */
    public void stationSearch(Station station,AutoItem item,BDLocation location) {
        selectedStation = null;
        currentStationId = 0;
        if (station!=null &&station.pos!=null) {
            selectedStation = station;
            currentStationId = station.id;
            getNearbyAsynTask(context,new LatLng(Double.parseDouble(station.pos[1]),Double.parseDouble(station.pos[0])));
            BDLocation location1 = new BDLocation();
            location1.setLatitude(Double.parseDouble(station.pos[1]));
            location1.setLongitude(Double.parseDouble(station.pos[0]));
            // move is false, so only the center and zoom change; no circle, marker or my-location
            // data is drawn.
            refreshLocation(location1,false,mBaiduMap.getMapStatus().zoom);

        }else if(item!=null&&item.pos!=null){
            getNearbyAsynTask(context,new LatLng(Double.parseDouble(item.pos[1]),Double.parseDouble(item.pos[0])));
            BDLocation location1 = new BDLocation();
            location1.setLatitude(Double.parseDouble(item.pos[1]));
            location1.setLongitude(Double.parseDouble(item.pos[0]));
            refreshLocation(location1,false,mBaiduMap.getMapStatus().zoom);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Station station = new Station();
                    station.name = item.name;
                    station.pos = item.pos;
                    showStationMarker(station,true);
                }
            },1000);
        }
    }

    /**
     * lonLat is {longitude, latitude}. The method clears the selection, removes the old circle and
     * marker, and recenters with move set so that a new circle and marker are drawn, then reloads
     * stations around the point. A null array does nothing.
     */
    private void moveToCoordinates(double[] lonLat) {
        if (lonLat != null) {
            selectedStation = null;
            currentStationId = 0;
            LatLng cityLatLng = new LatLng(lonLat[1], lonLat[0]);
            if (locationCircle != null && locationMarker != null) {
                locationCircle.remove();
                locationMarker.remove();
            }
            final BDLocation location = new BDLocation();
            location.setLatitude(cityLatLng.latitude);
            location.setLongitude(cityLatLng.longitude);
            refreshLocation(location, true, mBaiduMap.getMapStatus().zoom);

            getNearbyAsynTask(context,cityLatLng);
        }
    }

    private void showLocatingToast() {
        NewToastUtil.showToast(context, getResources().getString(R.string.location_ing));
    }

    /**
     * Reference point for station distances: set from stored preferences in initMap and replaced
     * by the app's location point when the change-city dialog is confirmed.
     */
    private BDLocation currentLocation = new BDLocation();
    private void initMap() {
        mBaiduMap = bmapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        String cityCode = com.galbetra.PuTianTravel.untils.SharedPreUtil.getStringValue(context, "cityCode", "");

        currentLocation.setLatitude(Double.parseDouble(SharedPreUtil.getStringValue(context, "location_lat", "25.4599622")));
        currentLocation.setLongitude(Double.parseDouble(SharedPreUtil.getStringValue(context, "location_lon", "119.014230")));
        Log.e("地图定位数据", Double.parseDouble(SharedPreUtil.getStringValue(context, "location_lat", "25.4599622")) + "==" + Double.parseDouble(SharedPreUtil.getStringValue(context, "location_lat", "25.4599622")));
        // Starts at zoom 17 with move set, so the circle and location marker appear at the stored
        // position.
        refreshLocation(currentLocation, true, 17.0f);
    }

    private Overlay locationCircle;
    private Overlay locationMarker;

    /**
     * While true, the next nearby result opens an info window for its first station.
     * refreshLocation, dialogCommConfirm and the city-detail callback set it back to true.
     */
    private boolean firstStation = true;

    /**
     * Recenters the map at the given zoom whenever the map exists. With move set it also draws the
     * radius-500 circle and the offset location marker (only when circleEnabled and sameCity are
     * both true), pushes the location as my-location data and animates to the same status. It also
     * resets firstStation, so the next nearby result reopens the first station's window.
     */
    public void refreshLocation(BDLocation location, boolean move, float zoomLevel) {
        if (mBaiduMap != null) {
            firstStation =true;
            // The radius comes from a stored string and defaults to "0".
            location.setRadius(Float.parseFloat(SharedPreUtil.getStringValue(context, "location_radius", "0")));
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            LatLng cityLatLng = new LatLng(lat, lng);
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoomLevel).target(cityLatLng).build());
            mBaiduMap.setMapStatus(mapStatusUpdate);


            if (move) {
                if (circleEnabled && sameCity) {
                    CircleOptions circle = new CircleOptions()
                            .fillColor(0x000000FF).center(cityLatLng)
                            .stroke(new Stroke(5, Color.parseColor("#0ca0e6")))
                            .radius(500);
                    locationCircle = mBaiduMap.addOverlay(circle);
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    String currentCity = MyApplication.getApp().getCurrentCity();
                    // The four named cities get the smaller latitude offset and the large icon;
                    // every other city gets the larger offset and the small icon.
                    if (currentCity.equals("北京")||currentCity.equals("上海")||currentCity.equals("广州")||currentCity.equals("深圳")) {
                        latOffset = latitude + 0.002697957964773759;
                    }else {
                        latOffset = latitude + 0.0044965966079562655;
                    }
                    LatLng realPosition = new LatLng(latitude,longitude) ;
                    LatLng tempPosition = new LatLng(latOffset,longitude);
                    int dis_realPo2lastPoiLocation = (int) DistanceUtil.getDistance(realPosition, tempPosition);
                    if (currentCity.equals("北京")||currentCity.equals("上海")||currentCity.equals("广州")||currentCity.equals("深圳")) {
                        // The marker is draggable and sits at the offset position, not at the real
                        // location.
                        MarkerOptions markerOptions = new MarkerOptions().position(tempPosition)
                                .icon(nearbyIcon).zIndex(9).draggable(true);
                        locationMarker = mBaiduMap.addOverlay(markerOptions);
                    }else {
                        MarkerOptions markerOptions = new MarkerOptions().position(tempPosition)
                                .icon(nearbyIconSmall).zIndex(9).draggable(true);
                        locationMarker = mBaiduMap.addOverlay(markerOptions);
                    }
                }
                // Accuracy 0 and a fixed direction of 100 are passed whatever the real location
                // fix says.
                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(0)
                        .direction(100).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();// 设置定位数据
                mBaiduMap.setMyLocationData(locationData);
                if (mapStatusUpdate != null) {
                    mBaiduMap.animateMapStatus(mapStatusUpdate);
                }
            }
        }
    }

    /**
     * Both route searches share routePlanListener, so a result from either one is handled the same
     * way.
     */
    private void initMapListeners() {
        mBaiduMap.setOnMarkerClickListener(markerClickListener);
        mBaiduMap.setOnMapStatusChangeListener(mapStatusListener);
        endRouteSearch = RoutePlanSearch.newInstance();
        startRouteSearch = RoutePlanSearch.newInstance();
        endRouteSearch.setOnGetRoutePlanResultListener(routePlanListener);
        startRouteSearch.setOnGetRoutePlanResultListener(routePlanListener);
        mBaiduMap.setOnMapClickListener(mapClickListener);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
        // Any touch marks the next finished status change as gesture driven; see
        // mapStatusListener.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                locationType = LocationType.FROM_DRAG_MAP;
            }
        });
    }

    /**
     * Scratch builder used only inside showStationMarker, which sets it back to null after each
     * marker is added.
     */
    MarkerOptions markerOptions = null;
    private boolean circleEnabled = true;

    /**
     * add collection marker
     */
    private ArrayList<Marker> markers = new ArrayList<Marker>();

    /**
     * listener complete baidu map's marker click action
     */
    private BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {

            if (marker != null) {
                LatLng latlng = marker.getPosition();
                String title = marker.getTitle();
                Bundle extraInfo = marker.getExtraInfo();
                if (extraInfo == null) {
                    return false;
                }
                String[] poi = extraInfo.getStringArray("poi");
                Station station = (Station) extraInfo.getSerializable("station");
                Log.e("這個是marker的點擊", title+"==="+station.name);
                tv_selected_station_name.setText(title);
                showStationInfoWindow(latlng, station);
            }
            return false;
        }
    };

    /**
     * A tap on an empty part of the map hides the info window, but only once a walking route
     * overlay exists.
     */
    private BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {

        @Override
        public boolean onMapPoiClick(MapPoi arg0) {
            return false;
        }

        @Override
        public void onMapClick(LatLng arg0) {
            if (mBaiduMap != null) {
                if (routeOverlay != null) {
                    mBaiduMap.hideInfoWindow();
                }
            }
        }
    };

    private boolean allowNearbyRefresh = true;
    private LatLng lastMapTarget;
    private LatLng currentMapTarget;
    /**
     * Remembers where each move started and ended. When a finished move followed a touch and
     * allowNearbyRefresh is set, stations are reloaded around the new center. locationType is then
     * reset, so that programmatic moves such as refreshLocation do not reload.
     */
    private  BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            lastMapTarget = mapStatus.target;

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // lastCenter is the reference point that showStationMarker uses to decide whether to
            // show the name label.
            updateCenterFromStatus(mapStatus);
            currentMapTarget = mapStatus.target;
            int distancebetweenLastAndCurrentTime = Util.getDistance(currentMapTarget, lastMapTarget);
            if (distancebetweenLastAndCurrentTime >= DISTANCE_MAP && locationType != LocationType.FROM_PRESS_LOCATION && allowNearbyRefresh) {
                getNearbyAsynTask(NewNearByJjFragment.this.context, currentMapTarget);
            }
            locationType = LocationType.FROM_PRESS_LOCATION;
        }
    };

    /**
     * Only walking results are handled. On success the first route's distance is stored on
     * selectedStation and its info window is redrawn with it, and the previous route overlay is
     * removed and replaced by a new one built from that route line.
     */
    private OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            if (result != null) {
                // An ambiguous-address result passes this check, but only NO_ERROR leads to any
                // action below.
                if (result.error == SearchResult.ERRORNO.NO_ERROR || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

                    if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                        WalkingRouteLine walkingRouteLine = result.getRouteLines().get(0);
                        if (selectedStation != null) {
                            selectedStation.distance = walkingRouteLine.getDistance();
                            showStationInfoWindow(LatLngUtil.getLatLng(selectedStation.pos), selectedStation);
                        }
                        if (routeOverlay != null) {
                            routeOverlay.removeFromMap();
                        }
                        routeOverlay = new CustomWalkingRouteOverlay(mBaiduMap);

                        routeOverlay.setData(result.getRouteLines().get(0));

                        if (walkingRouteLine.getDistance() < maxWalkDistance) {
                        }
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

    /**
     * When the result page number is above 0, pendingStation becomes the selection and takes the
     * first POI's coordinates as its pos in {lon, lat} order, and the map recenters there without
     * drawing the circle. Otherwise a no-result toast is shown.
     */
    private OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        public void onGetPoiResult(PoiResult result) {
            if (result.getCurrentPageNum() > 0) {
                selectedStation = pendingStation;
                currentStationId = pendingStation.id;
                PoiInfo poi = result.getAllPoi().get(0);
                poiLocation = new BDLocation();
                poiLocation.setLatitude(poi.location.latitude);
                poiLocation.setLongitude(poi.location.longitude);
                selectedStation.pos = new String[] {String.valueOf(poi.location.longitude),String.valueOf(poi.location.latitude)};
                refreshLocation(poiLocation,false,mBaiduMap.getMapStatus().zoom);
            } else {
                NewToastUtil.showToast(context, R.string.no_result);
            }
        }

        public void onGetPoiDetailResult(PoiDetailResult result) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult result) {

        }
    };

    /**
     * Cancels a still-running load before starting a new one, so an older request is asked to stop
     * rather than racing the latest one. Comparing the enum names as strings gives the same
     * outcome as comparing the statuses.
     */
    public void getNearbyAsynTask(Context context, LatLng latLng) {
        if (nearbyTask != null && nearbyTask.getStatus().toString().equals(AsyncTask.Status.RUNNING.toString())) {
            nearbyTask.cancel(true);
        }
        nearbyTask = new GetNearbyAsyncTask(context, latLng);
        nearbyTask.execute();
    }

    private GetNearbyAsyncTask nearbyTask;

    /**
     * Loader for the stations around one position. Whatever doInBackground returns reaches
     * onComplete, which treats any non-null value as a List<Station>; a null result leaves the map
     * as it was.
     */
    public class GetNearbyAsyncTask extends BaseGalbetraAsyncTask {
        private LatLng position;

        protected GetNearbyAsyncTask(Context context, LatLng position) {
            super(context);
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onError(String e) {
            closeProgressBar();
        }

        @Override
        protected void onToDo() {
            closeProgressBar();
        }

        @Override
        protected Object doInBackground(Object... params) {
            Object nearbyResult = null;
            if (position != null) {
                currentCity = (City) MyApplication.getApp().getData("cur_city");
                // With no current city nothing is loaded, and onComplete receives null.
                if (currentCity == null) {
                    nearbyResult = null;
                } else {
                    // While isFinish is false the network lookup is used directly, with 1000 as
                    // its radius argument; otherwise the local station table is queried first.
                    if (!MyApplication.getApp().isFinish()) {
                        nearbyResult = new NearByPoisNetWork(context, currentCity, 1000, position.latitude, position.longitude,
                                false);
                    } else {
                        StaticStationsManager staticStationsManager = new StaticStationsManager(context);
                        double lat = position.latitude;
                        double lon = position.longitude;
                        // A latitude or longitude of 1 or less skips the lookup and leaves the
                        // result null; e.g. LatLng(0, 0) loads nothing.
                        if (lon > 1) {
                            if (lat > 1) {
                                double[] curLonLat = {lon, lat};
                                List<Station> selectedLimitsDistanceStation = null;
                                try {
                                    selectedLimitsDistanceStation = staticStationsManager.selectedLimitsDistanceStation(curLonLat);
                                    nearbyResult = selectedLimitsDistanceStation;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    selectedLimitsDistanceStation = null;
                                    nearbyResult = null;
                                }

                                // no stations in the local database: fall back to the network lookup
                                if (nearbyResult == null || (selectedLimitsDistanceStation != null && selectedLimitsDistanceStation.isEmpty())) {
                                    nearbyResult = new NearByPoisNetWork(context, currentCity, 1000, position.latitude, position.longitude,
                                            false);
                                }
                            }
                        }
                    }
                }
            } else {
                closeProgressBar();
            }

            return nearbyResult;
        }

        @Override
        protected void onComplete(Object object) {
            Log.e("objectobjectobject", object + "==");
            if (object != null) {
                // Old markers are removed only once selectedMarker exists, meaning at least one
                // marker has been drawn; entries with an empty title stay on the map but leave the
                // list all the same.
                if (selectedMarker != null) {
                    Log.e("clearMarker.size()", markers.size() + "s");
                    for (int markerIndex = 0; markerIndex < markers.size(); markerIndex++) {
                        Marker marker = markers.get(markerIndex);
                        String clearTitle = marker.getTitle();
                        Log.e("onComplete:title ", clearTitle);
                        if (!TextUtils.isEmpty(clearTitle)) {
                            marker.remove();
                        }
                    }
                }
                markers.clear();
                stations.clear();
                List<Station> nearBystations = (List<Station>) object;
                stations.addAll(nearBystations);

                if (stations != null && stations.size() > 0) {

                    if (selectedStation != null) {

                    }
                    Log.e("onComplete: hahahahah", firstStation+"flag");
                    // markers was emptied just above, so this is true here and every station gets
                    // a marker.
                    if (markers.size() == 0) {
                        for (Station station : stations) {
                            // Only the first station in the list gets its distance to
                            // currentLocation and an info window; the flag then stays false until
                            // refreshLocation or a city reload resets it.
                            if (NewNearByJjFragment.this.firstStation) {
                                LatLng stationLatLng = LatLngUtil.getLatLng(station.pos);
                                currentDistance = Util.getDistance(stationLatLng.latitude,
                                        stationLatLng.longitude, currentLocation.getLatitude(), currentLocation.getLongitude());
                                Log.e("当前dis是diyige", currentDistance + "==" + station.name + "===" + currentLocation.getLatitude() + "==" + currentLocation.getLongitude());
                                station.distance = currentDistance;
                                showStationInfoWindow(LatLngUtil.getLatLng(station.pos), station);
                                NewNearByJjFragment.this.firstStation = false;
                            }
                            showStationMarker(station, false);
                        }
                    }
                    // Makes the first station the selection and starts a walking search to it,
                    // whose result later updates the distance shown in its info window.
                    getStationInfo(stations.get(0));
                }
            }
        }
    }

    public void setLoadDataComplete(LoadDataListener loadDataListener) {
        this.loadDataListener = loadDataListener;
    }

    public interface LoadDataListener {
        void loadComplete();
    }

    /**
     * The user accepted the city change. The dialog is released, all overlays are cleared,
     * sameCity is forced true so that the circle can be drawn, and drag reloads are paused. The
     * app's location point becomes currentLocation, and loadCityAndLocate loads the selectedCity
     * that matchCityByName picked.
     */
    @Override
    public void dialogCommConfirm(DialogTypeEnum typeEnum) {
        if (cityDialog != null) {
            cityDialog.recycleDialog();
            cityDialog = null;
        }
        if (mBaiduMap!=null){
            mBaiduMap.clear();
        }
        firstStation = true;
       sameCity = true;
        // Keeps map moves during the city load from starting their own nearby loads; the callback
        // in loadCityDetail turns reloads back on.
        allowNearbyRefresh = false;
        Log.e("dialogCommConfirm555: ", firstStation+"sss"+allowNearbyRefresh);
        BDLocation location = new BDLocation();
        LatLng locationPoint = MyApplication.getApp().getLocationPoint();
        location.setLatitude(locationPoint.latitude);
        location.setLongitude(locationPoint.longitude);
        currentLocation = location;
        if (locationCircle != null && locationMarker != null) {
            locationCircle.remove();
            locationMarker.remove();
        }
        if (mBaiduMap!=null){
            mBaiduMap.clear();
        }
        loadCityAndLocate(location);

    }

    @Override
    public void dialogCommCancel() {
        useCityDefaultLocation();
    }

    public void showProgressBar() {
        // isShown is checked first so that an already visible bar is left alone.
        if (progressBar != null && !progressBar.isShown()) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void closeProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the city together with its bus info as cur_city when it is found and has a code;
     * otherwise it sets the showFirstPage flag in preferences instead.
     */
    public void getCity(CityManager cityManager, CityInfoManager cityInfoManager, String cityName) {
        City city = cityManager.getCity(cityName);
        if (city != null && !TextUtils.isEmpty(city.code)) {
            city.bus = cityInfoManager.getCityInfo(cityName);
            MyApplication.getApp().putData("cur_city", city);
        } else {
            SharedPreUtil.putBooleanValue(context,"showFirstPage",true);
        }
    }

    /**
     * Returns early when the fragment is detached, since inflation goes through getActivity.
     * NewStationPopHolder fills a fresh popup layout from the station, and the window is placed at
     * the position with an offset of -10 dp converted to pixels.
     */
    private void showStationInfoWindow(LatLng position, Station station) {
        if (station != null) {
            if (!isAdded()) {
                return;
            }
            View inflate = getActivity().getLayoutInflater().inflate(R.layout.layout_map_dialog_newb, null);
            new NewStationPopHolder(NewNearByJjFragment.this.context, inflate, sameCity).setData(station);
            InfoWindow infoWindow = new InfoWindow(inflate,position, -SystemUtils.dip2px(context, 10));
            mBaiduMap.showInfoWindow(infoWindow);
        }
    }

    private Marker selectedMarker;
    private LatLng lastCenter;
    /**
     * Draws one station marker and stores the station and its pos in the marker's extra info for
     * the click listener. The label distance is measured to lastCenter, or to currentLocation
     * before any move has finished; beyond 500 the name label is hidden (e.g. 650 gives a pin with
     * no name). With dontShowInfo set, the marker uses the fixed locate icon; otherwise it uses a
     * snapshot of locationPopView. station.distance is set from currentLocation.
     */
    private void showStationMarker(Station station,Boolean dontShowInfo ) {
        LatLng location = LatLngUtil.getLatLng(station.pos);
        if (lastCenter == null) {
            centerDistance = Util.getDistance(location.latitude, location.longitude, currentLocation.getLatitude(), currentLocation.getLongitude());
            Log.e("当前dis是nocenter", currentDistance + "==" + station.name + "===" + currentLocation.getLatitude() + "==" + currentLocation.getLongitude());
        }else {
            centerDistance = Util.getDistance(location.latitude, location.longitude, lastCenter.latitude, lastCenter.longitude);
        }
        currentDistance = Util.getDistance(location.latitude, location.longitude, currentLocation.getLatitude(), currentLocation.getLongitude());
            if (centerDistance > 500) {
                poiNameView.setVisibility(View.GONE);
            }
            else {
                String text = poiNameView.getText().toString();
                poiNameView.setText(station.name);
                String aaNamess = poiNameView.getText().toString();
                Log.e("aaasaNamess", station.name + "====" + aaNamess + "====" + centerDistance);
                poiNameView.setVisibility(View.VISIBLE);
            }
            // The snapshot is taken after the label's text and visibility are set, so it shows
            // this station's name or no label.
            Bitmap pinImage = ViewtoBitmapUtils.getViewBitmap(locationPopView);
            markerBitmap = BitmapDescriptorFactory.fromBitmap(pinImage);

        if (dontShowInfo) {
            markerOptions = new MarkerOptions().position(location)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_map__nearby_locate))
                    .title(station.name);
        }else {
            markerOptions = new MarkerOptions().position(location)
                    .icon(markerBitmap);
        }
            if (markerOptions != null) {
                markerOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
                station.distance = currentDistance;
                selectedMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
                // The title is set on the marker in both branches, which lets onComplete find and
                // remove it later.
                selectedMarker.setTitle(station.name);
                Bundle bundle = new Bundle();
                bundle.putStringArray("poi", station.pos);
                bundle.putSerializable("station", station);
                selectedMarker.setExtraInfo(bundle);
                markers.add(selectedMarker);
                // markerBitmap exists only for the span of this method and is released after every
                // marker, including in the branch that used the fixed icon.
                markerBitmap.recycle();
                markerBitmap = null;
                pinImage.recycle();
                markerOptions = null;

            }
    }
    /**
     * Holds the locationPopView snapshot between its creation and its release in
     * showStationMarker.
     */
    private BitmapDescriptor markerBitmap;
    /**
     * Copies the center of the finished map move into lastCenter.
     */
    private void updateCenterFromStatus(MapStatus mapStatus) {
        LatLng centerLatLng = mapStatus.target;
        double lat = centerLatLng.latitude;
        double lon = centerLatLng.longitude;
        Log.e("updateMapState: ",lat+"=="+lon);
        lastCenter = new LatLng(lat, lon);
    }

    /**
     * Forwards the fragment lifecycle to the MapView, as the map SDK requires; onPause below does
     * the same.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bmapView!=null) {
            bmapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bmapView!=null) {
            bmapView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestory() {
        instance = null;
        if (locationReceiver != null) {
            unRegistReceiver(locationReceiver);
        }
        if (cityDialog != null) {
            cityDialog.recycleDialog();
        }
        if (poiStation!=null) {
            context.sendBroadcast(new Intent("KEY_ACTION_GET_STATION_FROM_MAP"));
        }
        if (mBaiduMap!=null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (startRouteSearch != null) {
            startRouteSearch.destroy();
        }
        if (endRouteSearch != null) {
            endRouteSearch.destroy();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (bmapView != null) {
            bmapView.onDestroy();
        }
        currentStationId = 0;
        selectedStation = null;
    }

    private Station selectedStation;

    /**
     * title_left closes the screen. btn_location requests a new fix, broadcasts
     * NearByFg_ACTION_REFRESH and shows a locating toast; the map is redrawn when locationReceiver
     * gets the location broadcast.
     */
    @OnClick({R.id.title_left, R.id.btn_location})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finishWithResult();
                break;
            case R.id.btn_location:
                skipResult = true;
                // Marks the next camera move as programmatic so that it does not trigger a drag
                // reload.
                locationType = LocationType.FROM_PRESS_LOCATION;
                MyApplication.getApp().startLocation();
                context.sendBroadcast(new Intent("NearByFg_ACTION_REFRESH"));
                showLocatingToast();
                break;

            default:
                break;
        }
    }

    /**
     * The back key goes through the same close path as the title_left button.
     */
    public void onKeyBack() {
        finishWithResult();
    }

    /**
     * context must be an Activity. A result intent carrying the selected station is set only when
     * skipResult is false.
     */
    private void finishWithResult() {
        if (!skipResult) {
            Intent result = new Intent();
            result.putExtra("NearByFg_STATION", selectedStation);
            ((Activity) context).setResult(Activity.RESULT_CANCELED, result);
        }
        ((Activity) context).finish();
    }

    /**
     * Plans a walk from the point that LatLngUtil derives from the context to the given point.
     * index picks the search instance, and any value other than the two constants starts no
     * search.
     */
    private void searchWalkingRoute(LatLng proLatLng, int index) {
        WalkingRoutePlanOption option = new WalkingRoutePlanOption();
        PlanNode startNode = PlanNode.withLocation(LatLngUtil.getLatLng(context));
        PlanNode endNode = PlanNode.withLocation(proLatLng);
        if (index == SEARCH_START) {
            startRouteSearch.walkingSearch(option.from(startNode).to(endNode));
        } else if (index == SEARCH_END) {
            endRouteSearch.walkingSearch(option.from(startNode).to(endNode));
        }
    }

    private void logDistance(LatLng point1, LatLng point2) {
        int disv = Util.getDistance(point1.latitude, point1.longitude,
                point2.latitude, point2.longitude);
    }

    /**
     * Makes the station the selection, publishes it as the app's NearByFg_STATION data, starts a
     * walking search to it and shows its name in the header. station.pos must hold two parseable
     * numbers in {lon, lat} order.
     */
    public void getStationInfo(Station station) {
        selectedStation = station;
        currentStationId = station.id;
        MyApplication.getApp().putData("NearByFg_STATION", selectedStation);
        searchWalkingRoute(LatLngUtil.getLatLng(station.pos), SEARCH_START);
            double startLat = Double.parseDouble(selectedStation.pos[1]);
            double startLon = Double.parseDouble(selectedStation.pos[0]);
        LatLng position = LatLngUtil.getLatLng(selectedStation.pos);

        LatLng location = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        logDistance(location, position);
        tv_selected_station_name.setText(station.name);
    }

    /**
     * Needs both the city name and the district name from app data; without them the user is only
     * asked to wait. The district's last character is dropped and 市 is removed from the city, and
     * the first city in cityList whose name contains either result becomes selectedCity and opens
     * the change-city dialog. A one-character district name becomes empty, which every name
     * contains, so the first listed city matches.
     */
    private void matchCityByName() {
        String curCityName = (String) MyApplication.getApp().getData("cur_city_name");
        String curDistrictName = (String) MyApplication.getApp().getData("cur_district_name");
        if (!TextUtils.isEmpty(curCityName) && !TextUtils.isEmpty(curDistrictName)) {
            String cityName = curCityName.replace("市", "");
            String districtCity = curDistrictName.substring(0, curDistrictName.length() - 1);
            cityFound = false;
            if (cityList != null && cityList.size() > 0) {
                for (City city : cityList) {
                    if (city.name.contains(districtCity)||city.name.contains(cityName)) {
                        cityFound = true;
                        selectedCity = city;
                        showChangeCityDialog(city.name);
                        return;
                    }
                }
            }
            // Runs only when the loop found no city. One second later the user is told the
            // location is not a supported city, and the map moves to the current city's default
            // position.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!cityFound) {
                        NewToastUtil.showToast(context, R.string.location_not_city);
                        useCityDefaultLocation();
                    }
                }
            }, 1000);
        } else {
            NewToastUtil.showToast(context, R.string.location_wait_plz);
        }
    }

    /**
     * One DialogComm instance is created and reused; it reports back through dialogCommConfirm or
     * dialogCommCancel.
     */
    private void showChangeCityDialog(String city) {
        String s = getResources().getString(R.string.onlypt);
        if (cityDialog == null) {
            cityDialog = new DialogComm(context, this, DialogTypeEnum.DialogChangeCity);
        }
        cityDialog.show(getString(R.string.city_change),s);
    }
    /**
     * Does nothing until matchCityByName has chosen a city.
     */
    private void loadCityAndLocate(BDLocation location) {
        if (selectedCity != null) {
            loadCityDetail(selectedCity,location);
        }
    }
    /**
     * Shows the progress bar and loads the city's details. When they finish, the callback
     * recenters with move set, makes the location the label reference point, resets firstStation,
     * reloads nearby stations and re-enables drag reloads. If the get-off service is running, it
     * is stopped with a toast right after the load starts.
     */
    private void loadCityDetail(City city,final BDLocation location) {
        DebugUtils.printDebugInfo("nearbyFragment","");
        showProgressBar();
        getCityDetailAsynTask cityDetailAsynTask = new getCityDetailAsynTask(context, city, false);
        cityDetailAsynTask.setLoadDataComplete(new getCityDetailAsynTask.isLoadDataListener() {
            @Override
            public void loadComplete() {
                Log.e("compltete","ok");
                refreshLocation(location,true,mBaiduMap.getMapStatus().zoom);
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                LatLng midPoint = new LatLng(lat, lng);
                firstStation = true;
                lastCenter = midPoint;
                getNearbyAsynTask(context,midPoint);
                allowNearbyRefresh = true;

            }
        });
        cityDetailAsynTask.execute();
        // The service is looked up by the package name plus the service's class path, so it must
        // stay in that package.
        if (SystemUtils.isServiceRunning(context, context.getPackageName() + ".service.GetOffBusService")) {
            Intent intent = new Intent(context, GetOffBusService.class);
            context.stopService(intent);
            NewToastUtil.showToast(context,R.string.cancelGetOffNotifySuccess);
        }

    }
    /**
     * Requires cur_city to be set in app data. Its {lon, lat} pos is written to the stored
     * location preferences, so that later reads such as initMap's use it, and the map then moves
     * there; a null pos skips both the write and the move.
     */
    private void useCityDefaultLocation(){
        City curCity = (City) MyApplication.getApp().getData("cur_city");
        double[] lonLat = curCity.pos;
        if (lonLat != null) {
            SharedPreUtil.putStringValue(context, "location_lat", Double.toString(lonLat[1]));
            SharedPreUtil.putStringValue(context, "location_lon", Double.toString(lonLat[0]));
        }
        moveToCoordinates(lonLat);
    }

    /**
     * Reads every city through CityListManager off the main thread and stores the list in cityList
     * on completion, for matchCityByName to search.
     */
    class CityListTask extends BaseAsyncTask {
        public CityListTask(Context context) {
            super(context);
        }


        @Override
        protected Object doInBackground(Object... params) {
            return loadCityList(params);
        }

        protected List<City> loadCityList(Object... params) {
            CityListManager cityListManager = new CityListManager(context);
            List<City> selectedAll = cityListManager.selectedAll();
            return selectedAll;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            cityList = (List<City>) o;
        }
    }


    /**
     * Route overlay that uses the same tran icon for both the start and the end of the route.
     */
    class CustomWalkingRouteOverlay extends WalkingRouteOverlay {
        public CustomWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory
                    .fromResource(R.mipmap.tran);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory
                    .fromResource(R.mipmap.tran);
        }
    }

}
