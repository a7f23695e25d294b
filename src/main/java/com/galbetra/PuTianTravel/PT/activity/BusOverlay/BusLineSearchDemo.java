/*
 * Screen that finds a named bus line in a wanted direction, draws it, and then plots live vehicle
 * positions over it. onCreate shows a loading dialog, reads the line name, id and direction from
 * the intent, and starts a city POI search. onGetPoiResult keeps only bus and subway line uids,
 * and searchNextBusline requests details for the first one. onGetBusLineResult compares each
 * result's direction with the wanted one, moving through the uids until one matches or all are
 * used. On a match it draws the overlay and starts a five-second timer that calls
 * refreshBusStation, which replaces all vehicle markers with the latest server positions.
 */
package com.galbetra.PuTianTravel.PT.activity.BusOverlay;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.model.BusPositionBean;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.PuTianTravel.untils.OUtil.ObsBaseUtil;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BusLineSearchDemo extends RxAppCompatActivity implements BaiduMap.OnMapClickListener, OnGetBusLineSearchResultListener,
        OnGetPoiSearchResultListener {

    /**
     * Most recent vehicle marker added. It stays non-null after the first one, and from then on
     * each update removes the markers held in markers before adding new ones.
     */
    private Marker lastMarker;
    BusLineOverlay busLineOverlay;

    String cityName;
    String lineName;

    EditText cityEdit;
    EditText searchEdit;

    /**
     * lineId and stationIds are the two parameters of the vehicle position request in
     * refreshBusStation.
     */
    String lineId;
    String stationIds;
    /**
     * Wanted direction text, built from the intent extra plus a suffix, compared verbatim with
     * each line result's direction.
     */
    String direction;

    MarkerOptions markerOptions;
    View popView;

    ImageView refreshView;

    /**
     * Vehicle icons are created on the first matching line result. updateBusMarkers does nothing
     * until both exist, and onDestroy recycles them.
     */
    BitmapDescriptor greenIcon;
    BitmapDescriptor redIcon;

    private Button preButton = null;
    private Button nextButton = null;
    /**
     * -2 means no line is loaded, so nodeClick does nothing; a matching result sets -1, which is
     * before the first station.
     */
    private int currentIndex = -2; // 当前poi结果的某个点，-1代表起点
    private BusLineResult busLineResult = null;
    /**
     * Uids of bus and subway lines from the last POI search, requested in list order.
     */
    private List<String> uids = null; // 搜索busline所需参数
    /**
     * Index of the next uid to request; after each request it points one past the uid just asked
     * for.
     */
    private int nextIndex = 0; // 搜索busline所需参数
    private PoiSearch poiSearch = null;
    private BusLineSearch busLineSearch = null;
    private BaiduMap baiduMap = null;

    List<BusPositionBean.StatusBean> statusList = new ArrayList<>();
    /**
     * Vehicle markers currently on the map, removed and rebuilt on each position update.
     */
    ArrayList<Marker> markers = new ArrayList<>();
    Map<Integer, Marker> markerMap = new HashMap<>();
    ArrayList<LatLng> points = new ArrayList<>();

    List<MarkerOptions> markerOptionsList = new ArrayList<>();
    private boolean active = true;

    int counter = 0;

    /**
     * Builds the screen, wires the map, both searches and the overlay, then starts the first
     * search at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busline);

        LoadingUIHelper.showDialogForLoading(this, "请稍等", true);
        StatusBarUtil.StatusBarLightMode(this);

        popView = LayoutInflater.from(this).inflate(R.layout.layout_map_dialog_bus, null);
        //获取方向与lid
        direction = getIntent().getStringExtra("mDircation") + "方向";
        lineId = getIntent().getStringExtra("lid");
        Log.e("lllid", lineId + "===");
        //请求模拟站点id
        stationIds = "1,2";
        lineName = getIntent().getStringExtra("mLName");
        // This one line name is mapped to the base line name before searching.
        if (lineName.equals("1路夜班")) {
            lineName = "1路";
        }
        setTitle("公交线路查询功能");
        cityName = SharedPreUtil.getStringValue(this, "city", "");
        Log.e("城市名字", cityName + "==" + lineName);
        preButton = (Button) findViewById(R.id.pre);
        refreshView = (ImageView) findViewById(R.id.refresh);

        // Turns the refresh icon one full turn about its centre over 2000 ms on each tap.
        final RotateAnimation animation =
                new RotateAnimation(0, 360,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setDuration(2000);

        // A tap also fetches vehicle positions at once, outside the five-second schedule.
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView.setAnimation(animation);

                animation.startNow();

                refreshBusStation();
            }
        });

        nextButton = (Button) findViewById(R.id.next);

        cityEdit = (EditText) findViewById(R.id.city);
        // Later uid detail requests in searchNextBusline and changeNextBusline take their city
        // from this field's text.
        cityEdit.setText("莆田市");

        searchEdit = (EditText) findViewById(R.id.searchkey);
        searchEdit.setText(lineName);
        // 初始化按钮、隐藏不需要显示的搜素
        preButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);

        // 初始化地图
        baiduMap = ((SupportMapFragment) (getSupportFragmentManager().findFragmentById(R.id.bmapView)))
                .getBaiduMap();
        baiduMap.setOnMapClickListener(this);
        // 初始化poi搜索
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        // 初始化公交线路搜索
        busLineSearch = BusLineSearch.newInstance();
        busLineSearch.setOnGetBusLineSearchResultListener(this);
        uids = new ArrayList<String>();

        busLineOverlay = new BusLineOverlay(baiduMap, this);
        // The overlay receives every marker tap, vehicle markers included, which is how their
        // car_no labels appear.
        baiduMap.setOnMarkerClickListener(busLineOverlay);

        ((TextView) findViewById(R.id.tv_title)).setText(lineName);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first search starts without user input, using the line name from the intent.
        searchBusLine();
    }

    // 发起搜索
    public void searchBusLine() {
        // Resets the uid cycle and hides the paging buttons, then searches one fixed city for the
        // line name; results arrive in onGetPoiResult.
        uids.clear();
        nextIndex = 0;
        preButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);

        poiSearch.searchInCity(new PoiCitySearchOption().city("莆田").keyword(lineName));
    }

    // 发起搜索
    public void searchButtonProcess(View v) {
        // Same as searchBusLine, but city and keyword come from the edit fields, and the buttons
        // are made INVISIBLE so they still take up space.
        uids.clear();
        nextIndex = 0;
        preButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);

        poiSearch.searchInCity(new PoiCitySearchOption().city(cityEdit.getText().toString())
                .keyword(searchEdit.getText().toString()));
    }

    /**
     * Wraps nextIndex to 0 once it is past the end, requests that uid, and advances. For example,
     * with three uids and nextIndex 3, it wraps to 0, requests uid 0 and leaves nextIndex at 1.
     * With no uids, nothing is sent.
     */
    public void searchNextBusline(View v) {
        if (nextIndex >= uids.size()) {
            nextIndex = 0;
        }
        if (nextIndex >= 0 && nextIndex < uids.size()) {
            if (uids.size() > 0) {
                busLineSearch.searchBusLine((new BusLineSearchOption()).city(cityEdit.getText().toString())
                        .uid(uids.get(nextIndex)));
                nextIndex++;
            }
        }
    }

    /**
     * Same cycling, used when a result has the other direction. Once every uid has been tried
     * without a match, onGetBusLineResult stops calling it and hides the loading dialog.
     */
    public void changeNextBusline(){
        if (nextIndex >= uids.size()) {
            nextIndex = 0;
        }
        if (nextIndex >= 0 && nextIndex < uids.size()) {
            if (uids.size() > 0) {
                busLineSearch.searchBusLine((new BusLineSearchOption()).city(cityEdit.getText().toString())
                        .uid(uids.get(nextIndex)));
                nextIndex++;
            }
        }
    }

    // 浏览路线节点相关
    public void nodeClick(View v) {
        // Moves currentIndex back or forward one station, kept inside the list, then centres the
        // map on that station with its name in a popup. From -1, the previous button leaves it at
        // -1 and returns early, while the next button moves to 0, the first station.
        if (currentIndex < -1 || busLineResult == null
                || currentIndex >= busLineResult.getStations().size()) {
            return;
        }

        TextView view = new TextView(this);
        view.setBackgroundResource(R.drawable.chatfrom_bg_focused);
        view.setTextColor(Color.BLACK);
        if (preButton.equals(v) && currentIndex > 0) {
            currentIndex--;
        }
        if (nextButton.equals(v) && currentIndex < (busLineResult.getStations().size() - 1)) {
            currentIndex++;
        }
        // Still below zero only when the previous button was pressed before any station was
        // chosen.
        if (currentIndex < 0) {
            return;
        }
        // 移动到指定索引的坐标
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(busLineResult.getStations()
                .get(currentIndex).getLocation()));

        view.setText(busLineResult.getStations().get(currentIndex).getTitle());

        // The popup uses a fixed offset of 10 from the station point.
        baiduMap.showInfoWindow(new InfoWindow(view, busLineResult.getStations()
                .get(currentIndex).getLocation(), 10));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        //点击地图隐藏气泡
        baiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi arg0) {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Releases both searches and the vehicle icons, then hides the loading dialog in case a search
     * was still pending.
     */
    @Override
    protected void onDestroy() {
        poiSearch.destroy();
        busLineSearch.destroy();

        if (greenIcon != null) {
            greenIcon.recycle();
        }
        if (redIcon != null) {
            redIcon.recycle();
        }
        super.onDestroy();
        LoadingUIHelper.hideDialogForLoading();
    }

    /** Tells the user that no line was found and hides the loading dialog. */
    private void showNoResult() {
        Toast.makeText(BusLineSearchDemo.this, "抱歉，未找到结果",
                Toast.LENGTH_LONG).show();
        LoadingUIHelper.hideDialogForLoading();
    }

    /**
     * Errors end the search. A result with a different direction moves on to the next uid, and
     * once nextIndex has reached the end, no result is reported. For example, with uids A and B: A
     * arrives with nextIndex 1, does not match, and B is requested; B does not match with
     * nextIndex 2, so the no-result message appears.
     */
    @Override
    public void onGetBusLineResult(BusLineResult busLineResult) {
        if (busLineResult == null
                || busLineResult.error != SearchResult.ERRORNO.NO_ERROR) {
            showNoResult();
            return;
        }

        if(!direction.equals(busLineResult.getLineDirection())){
            if (nextIndex >= uids.size()) {
                showNoResult();
            } else {
                changeNextBusline();
            }
        } else {
            Toast.makeText(BusLineSearchDemo.this,
                    busLineResult.getBusLineName(), Toast.LENGTH_SHORT).show();

            // Clears everything on the map, old vehicle markers included, before the new line is
            // drawn.
            baiduMap.clear();
            this.busLineResult = busLineResult;

            // -1 lets nodeClick start from just before the first station.
            currentIndex = -1;

            busLineOverlay.removeFromMap();
            busLineOverlay.setData(busLineResult);
            busLineOverlay.setPopView(popView);
            busLineOverlay.addToMap();
            busLineOverlay.zoomToSpan();
            LoadingUIHelper.hideDialogForLoading();

            // The icons are made only here, so position updates that arrive before a match are
            // dropped by the null check in updateBusMarkers.
            greenIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_bus_g);
            redIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_bus_r);

            busLineResult.getStations();

            // 每5秒刷新一次车辆位置
            Observable.interval(5, TimeUnit.SECONDS)
                    .compose(this.bindToLifecycle())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                            // Each tick, the first one five seconds after subscribing, triggers a
                            // refresh; bindToLifecycle stops the ticks at the lifecycle event that
                            // matches when the subscription began.
                            onInterval(aLong);
                        }

                        public void onInterval(Long aLong) {
                            refreshBusStation();
                        }
                    });
        }
        // Reached on both a match and a mismatch, so the station paging buttons stay hidden either
        // way.
        preButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
    }

    /**
     * Fetches vehicle positions on an IO thread and applies them on the main thread, where map
     * overlays are changed. Errors are only logged, so existing markers keep their last positions.
     */
    public void refreshBusStation() {
        ObsBaseUtil.getBusNowPos(lineId, stationIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BusPositionBean>() {
                    @Override
                    public void onCompleted() {
                        Log.i("BusLineSearchDemo", "onComplete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("BusLineSearchDemo", "onError:" + e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BusPositionBean busPositionBean) {
                        updateBusMarkers(busPositionBean);
                    }

                    // Replaces all vehicle markers. It removes the previous set, then adds one
                    // marker per vehicle of each status entry: red when stop equals 1 and green
                    // otherwise, each tagged with its car_no.
                    public void updateBusMarkers(BusPositionBean busPositionBean) {
                        if (greenIcon == null || redIcon == null) {
                            return;
                        }
                        statusList = busPositionBean.getStatus();
                        //清除标记点
                        if (lastMarker != null) {
                            Log.e("clearMarker.size()", markers.size() + "s");
                            for (int i = 0; i < markers.size(); i++) {
                                markers.get(i).remove();
                            }
                        }

                        markers.clear();

                        for (int i = 0; i < statusList.size(); i++) {
                            int busStop = statusList.get(i).getStop();
                            List<BusPositionBean.StatusBean.VehicleBean> vehicleBeen = statusList.get(i).getVehicle();
                            for (int k = 0; k < vehicleBeen.size(); k++) {
                                // pos holds longitude first and latitude second, so the LatLng
                                // below takes them in swapped order, each parsed from its string
                                // form.
                                String x = String.valueOf(statusList.get(i).getVehicle().get(k).getPos().get(0));
                                double lo = Double.parseDouble(x);
                                String y = String.valueOf(statusList.get(i).getVehicle().get(k).getPos().get(1));
                                double la = Double.parseDouble(y);
                                String carNo = vehicleBeen.get(k).getCar_no();
                                LatLng latLng = new LatLng(la, lo);
                                if (busStop == 1) {
                                    // zIndex 9 keeps vehicles just under station markers at 10 and
                                    // above the route line at 0.
                                    markerOptions = new MarkerOptions().position(latLng).icon(redIcon).zIndex(9).draggable(true);
                                    lastMarker = (Marker) (baiduMap.addOverlay(markerOptions));
                                } else {
                                    markerOptions = new MarkerOptions().position(latLng).icon(greenIcon).zIndex(9).draggable(true);
                                    lastMarker = (Marker) (baiduMap.addOverlay(markerOptions));
                                }
                                Bundle bundle = new Bundle();
                                // This key must match the car_no lookup in
                                // BusLineOverlay.onMarkerClick for the tap label to appear.
                                bundle.putSerializable("car_no", carNo);
                                lastMarker.setExtraInfo(bundle);
                                markers.add(lastMarker);
                            }
                        }
                    }
                });
    }

    /**
     * Keeps only bus and subway line uids from the POI result, then requests details for the first
     * one.
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showNoResult();
            return;
        }
        // 只保留公交线路和地铁线路的uid
        uids.clear();
        for (PoiInfo info : result.getAllPoi()) {
            if (info.type == PoiInfo.POITYPE.BUS_LINE
                    || info.type == PoiInfo.POITYPE.SUBWAY_LINE) {
                uids.add(info.uid);
            }
        }
        // With no uids, searchNextBusline sends nothing, so only the no-result message appears.
        if (uids.isEmpty()) {
            showNoResult();
        }
        // 找到公交信息后发起搜索
        searchNextBusline(null);
        // Cleared so that nodeClick ignores taps until a matching line result arrives.
        busLineResult = null;
    }

    /**
     * Detail and indoor POI results are not used by this screen.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }

}
