/*
 * Shows one bus line on a map and keeps an electronic stop board for one of its stations up to
 * date. A caller hands in the station and line through setBusStop, then initView keeps only
 * stations with nonzero coordinates, draws the route and markers, centres on the current station
 * and starts a load. Each load runs EstopLoadTask in the background, fills the board views taken
 * from the host activity, and posts refreshRunnable to load again after the configured interval.
 * Tapping a middle marker switches the board to that station, onStop halts the polling and
 * onResume restarts it.
 */
package com.galbetra.PuTianTravel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.BusStopOnMapActivity;
import com.galbetra.PuTianTravel.asyncTask.BaseAsyncTask;
import com.galbetra.PuTianTravel.model.BusEstopSetting;
import com.galbetra.PuTianTravel.untils.DebugUtils;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.androidapi.source.AsyncTask;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.bus.BusEStop;
import com.galbetra.app.bus.model.bus.LineDetail;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.Status;
import com.galbetra.app.bus.model.galbetra.City;
import com.galbetra.app.bus.net.connection.busApi.BusEStopNetWork;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 地图站点标牌
 */
public class BusStopOnMapFragment extends BaseMapFragment {

    /**
     * Line whose station list initView draws; it is assigned only through setBusStop, so initView
     * does nothing useful before that call.
     */
    private LineDetail lineDetail;
    /**
     * Station to centre on and to open the popup for; initView finds it in validStations by
     * comparing names, so its name must match exactly.
     */
    public Station curStation;
    /**
     * Most recently started load; loadData cancels it while it is still RUNNING before starting a
     * new one.
     */
    private EstopLoadTask loadTask;
    /**
     * Position of the shown station inside validStations, not inside lineDetail.sta, since
     * stations without coordinates are dropped; showBusEStop ignores a result when this is not
     * below validStations.size().
     */
    private int stationIndex;
    private TextView firstBusView;
    private TextView secondBusView;
    private TextView stationView;
    private TextView refreshTimeView;
    private TextView firstStationView;
    private TextView secondStationView;
    /**
     * Built from saved preferences in loadSettings; its refreshInterval is the delay, in
     * milliseconds, handed to postDelayed after each result.
     */
    private BusEstopSetting estopSetting;
    private List<Station> stations;
    /**
     * Coordinates of validStations in the same order, rebuilt on each initView and passed to
     * drawRoute.
     */
    private List<LatLng> latLngs = new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the fragment, which is where
     * refreshRunnable later runs.
     */
    private Handler handler = new Handler();
    /**
     * Both stay -1 until setBusStop and are copied into each new EstopLoadTask; a marker tap
     * replaces stationId.
     */
    private int lineId = -1;
    private int stationId = -1;
    // 有坐标的站
    private List<Station> validStations = new ArrayList<>();
    /**
     * Set in onStop and cleared in onResume; while true, onPostExecute posts no further refresh,
     * and onResume uses it to know a reload is due.
     */
    private boolean stopped;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The board TextViews are looked up here in the activity's root layout, so they exist
        // before this fragment has a view of its own.
        bindViews();
        loadSettings();
    }

    /**
     * Reads three saved positions, each 0 when never stored, into a new BusEstopSetting; only
     * refreshInterval is read back in this class.
     */
    private void loadSettings() {
        int refreshPos = SharedPreUtil.getIntValue(context, "sp_refresh_pos",
                0);
        int noticePos = SharedPreUtil.getIntValue(context, "sp_notice_pos",
                0);
        int arrivePos = SharedPreUtil.getIntValue(context,
                "sp_arrive_pos", 0);
        /* 设置界面配置项 */
        estopSetting = new BusEstopSetting();
        estopSetting.setRefreshInterval(refreshPos);
        estopSetting.setRemindType(noticePos);
        estopSetting.setRemindArriveNum(arrivePos);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume because stopped starts false, so loading first starts from
        // initView or a marker tap.
        if (stopped) {
            stopped = false;
            loadData(false);
        }
    }

    /**
     * Must follow setBusStop; with no line or an empty station list it only clears the map and
     * returns without starting any load.
     */
    public void initView() {
        //清除覆盖物并设置点击事件
        validStations.clear();
        latLngs.clear();
        mBaiduMap.clear();
        if (lineDetail == null || lineDetail.sta == null || lineDetail.sta.isEmpty()) {
            return;
        }
        mBaiduMap.setOnMarkerClickListener(markerClickListener);
        stations = lineDetail.sta;
        //去除坐标为0的站点,在onMarkerClick中需要过滤站点
        if (stations != null && !stations.isEmpty()) {
            // Example: stations A at (0,0), then B, C, D give validStations [B, C, D], so B gets
            // the start icon, C is numbered 2 and D gets the end icon.
            for (Station station : stations) {
                // pos holds longitude at index 0 and latitude at index 1, as the LatLng below
                // shows; a zero in either drops the station, and a non-numeric value throws
                // NumberFormatException.
                if (Double.parseDouble(station.pos[1]) != 0
                        && Double.parseDouble(station.pos[0]) != 0) {
                    LatLng latLng = new LatLng(Double.parseDouble(station.pos[1]), Double
                            .parseDouble(station.pos[0]));
                    latLngs.add(latLng);
                    validStations.add(station);
                }
            }
        }
        // A polyline needs two or more points, so a line with only one located station gets a
        // marker but no route.
        if (latLngs != null && latLngs.size() > 1) {
            drawRoute(latLngs);
        }
        //添加起始站、终点站和普通站点覆盖物
        if (validStations != null && !validStations.isEmpty()) {
            int index = 0;
            // index is the position in validStations, so the first and last located stations get
            // the start and end icons even when the line's real end stops have no coordinates.
            for (Station station : validStations) {
                addStationToMap(new LatLng(Double.parseDouble(station.pos[1]), Double
                        .parseDouble(station.pos[0])), station.name, index);
                index++;
            }
        }
        //地图放大到指定站点
        if (curStation != null && curStation.pos != null && curStation.pos.length > 1) {
            // The current station is passed to refreshLocation as a location together with the
            // map's current zoom level.
            BDLocation myData = new BDLocation();
            myData.setLatitude(Double.parseDouble(curStation.pos[1]));
            myData.setLongitude(Double.parseDouble(curStation.pos[0]));
            refreshLocation(myData, false, mBaiduMap.getMapStatus().zoom);
            if (validStations != null && !validStations.isEmpty()) {
                int index = 0;
                for (Station station : validStations) {
                    // This test does not depend on the loop variable. If the current station is
                    // the first or last valid station, every pass is skipped, no popup appears and
                    // stationIndex is set to that end station.
                    if (curStation.name.equals(validStations.get(0).name) || curStation.name.equals(validStations.get(validStations.size() - 1).name)) {
                        stationIndex = curStation.name.equals(validStations.get(0).name) ? 0 : validStations.size() - 1;
                        continue;
                    }
                    // Matching is by name only, so with duplicate names the first middle station
                    // wins; if no located station has the name, stationIndex keeps its earlier
                    // value and no popup opens.
                    if (curStation.name.equals(station.name)) {
                        stationIndex = index;
                        showStationPopup(station);
                        break;
                    }
                    index++;
                }
            }
        }
        //加载电子站牌数据
        loadData(false);
    }

    /**
     * Only stores the station and line for the next initView, without touching the map; the call
     * is ignored when either argument or lineDetailData.line is null.
     */
    public void setBusStop(Station station, LineDetail lineDetailData) {
        if (station == null || lineDetailData == null || lineDetailData.line == null) {
            return;
        }
        curStation = station;
        lineDetail = lineDetailData;
        lineId = lineDetailData.line.id;
        stationId = station.id;
    }

    /**
     * Returns after updating only the refresh time when the data or its station list is null, or
     * no station has coordinates.
     */
    private void showBusEStop(BusEStop estopData) {
        refreshTime(refreshTimeView);
        if (estopData != null && estopData.line_home != null && estopData.line_home.sta != null
                && stationIndex < validStations.size()) {
            //去除等于0的站点
            estopData.line_home.sta = validStations;
            stationView.setText(estopData.line_home.sta.get(stationIndex).name);
            // latest and second, filled in here, are then read as how many stops away the first
            // and second buses are.
            bulidCurrStationBusData(estopData.status, estopData.line_home.sta, stationIndex);
            setArrivalStatus(firstStationView, firstBusView, estopData.line_home.sta
                    .get(stationIndex).latest);
            setArrivalStatus(secondStationView, secondBusView, estopData.line_home.sta
                    .get(stationIndex).second);
        }

    }

    private void bindViews() {

        // The cast requires the host to be BusStopOnMapActivity; the ids are looked up in its root
        // layout, not in this fragment's view.
        LinearLayout mapRootView = ((BusStopOnMapActivity) getActivity()).getRootView();
        stationView = (TextView) mapRootView.findViewById(R.id.tv_map_station);
        refreshTimeView = (TextView) mapRootView.findViewById(R.id.tv_map_refresh_time);
        firstBusView = (TextView) mapRootView.findViewById(R.id.tv_map_station_first_bus);
        secondBusView = (TextView) mapRootView.findViewById(R.id.tv_map_station_second_bus);
        firstStationView = (TextView) mapRootView.findViewById(R.id.tv_map_station_first);
        secondStationView = (TextView) mapRootView.findViewById(R.id.tv_map_station_second);
    }


    /**
     * 计算当前站点的车辆信息
     */
    public void bulidCurrStationBusData(List<Status> statuses, List<Station> curStations, int stationPos) {
        int i = 0;
        // A null list changes nothing; stationPos must be a valid index into curStations, which
        // showBusEStop checks before calling.
        if (statuses == null) {
            return;
        }
        for (Status status : statuses) {
            // sno is used as a 1-based station number: with stationPos 4 a bus at sno 3 gives
            // latest = 4 - (3 - 1) = 2 stops away. Every status at or before the station
            // overwrites latest, so the last such entry in the list sets it.
            if (status.sno - 1 <= stationPos) {
                curStations.get(stationPos).latest = stationPos - (status.sno - 1);
                // With more than one vehicle in the status, second equals latest; otherwise second
                // comes from the previous entry of statuses (i - 1), and stays unchanged for the
                // first entry.
                if (status.vehicle.size() > 1) {
                    curStations.get(stationPos).second = stationPos - (status.sno - 1);
                } else {
                    if (i > 0) {
                        curStations.get(stationPos).second =
                                stationPos - (statuses.get(i - 1).sno - 1);
                    }
                }
            }
            i++;
        }
    }

    /**
     * 设置车辆到站情况
     */
    private void setArrivalStatus(TextView stationName, TextView busCarName, int arrivalStatus) {
        // -1 shows un_start in the nearby_three_title colour, 0 already_arrived and 1 inbound in
        // red, and any other value, negatives included, shows the number followed by the station
        // string in blue, e.g. 3 becomes "3" plus that string.
        switch (arrivalStatus) {
            case -1:
                stationName.setText(R.string.un_start);
                stationName.setTextColor(context.getResources().getColor(R.color.nearby_three_title));
                busCarName.setTextColor(context.getResources().getColor(R.color.nearby_three_title));
                break;
            case 0:
                stationName.setText(R.string.already_arrived);
                stationName.setTextColor(context.getResources().getColor(R.color.red));
                busCarName.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 1:
                stationName.setText(R.string.inbound);
                stationName.setTextColor(context.getResources().getColor(R.color.red));
                busCarName.setTextColor(context.getResources().getColor(R.color.red));
                break;
            default:
                stationName.setText(arrivalStatus + context.getString(R.string.station));
                stationName.setTextColor(context.getResources().getColor(R.color.blue));
                busCarName.setTextColor(context.getResources().getColor(R.color.blue));
                break;
        }
        // Whatever the status, the bus label text reads "---"; only its colour changes.
        busCarName.setText("---");
    }

    /**
     * Restarts the polling cycle: any pending refresh is removed and a still-running task
     * cancelled before a new one starts, so loads from a tap, initView or onResume do not run
     * beside a scheduled one.
     */
    private void loadData(boolean isloadDialogEnable) {
        cancelRefresh();
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)
            loadTask.cancel(true);

        // With no network no task starts, so onPostExecute never posts a refresh and polling stays
        // halted until loadData is called again.
        if (!SystemUtils.getNetworkStatus(context)) {
            // 如果没有网络就不刷新电子站牌
        } else {
            // The task takes lineId and stationId as they are at this moment; every call in this
            // class passes false for the dialog flag.
            loadTask = new EstopLoadTask(context, lineId, stationId, isloadDialogEnable);
            loadTask.execute();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Removes a refresh already posted; a task still running does not post a new one while
        // stopped.
        stopped = true;
        cancelRefresh();
    }

    private void cancelRefresh() {
        handler.removeCallbacks(refreshRunnable);
    }


    /**
     * Draws one marker whose icon is a layout rendered to a bitmap; validStations must already be
     * filled, because index is compared with its size to pick the start or end layout. A middle
     * station shows index + 1, e.g. index 2 shows "3".
     */
    public void addStationToMap(LatLng latLngStation, String name, int index) {
        // Does nothing when the map is null.
        if (mBaiduMap != null) {
            View viewStation;
            if (index == 0 || index == validStations.size() - 1) {
                //有坐标点的站点是起始站和终点站
                viewStation = getLayoutInflater(null).inflate(R.layout.sublayout_mapstation_start_end, null);
                TextView tvName = (TextView) viewStation.findViewById(R.id.tv_map_start_end);
                ImageView image = (ImageView) viewStation.findViewById(R.id.iv_map_start_end);
                tvName.setText(name);
                if (index == 0) {
                    image.setImageResource(R.mipmap.icon_map_line_begin);
                } else {
                    image.setImageResource(R.mipmap.icon_map_line_end);
                }
            } else {
                viewStation = getLayoutInflater(null).inflate(R.layout.sublayout_mapstation, null);
                TextView tvIndex = (TextView) viewStation.findViewById(R.id.tv_map_station_id);
                tvIndex.setText(index + 1 + "");
            }
            BitmapDescriptor icon = BitmapDescriptorFactory
                    .fromBitmap(SystemUtils.convertViewToBitmap(viewStation));
            // 构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions()
                    .position(latLngStation)
                    .icon(icon).title(name).alpha(1);
            // The marker title set above carries the station name, which markerClickListener
            // matches against validStations to find the station again.
            option.animateType(MarkerOptions.MarkerAnimateType.grow);
            // 在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
        }
    }

    /**
     * Fetches board data for the current city off the UI thread and passes it to showBusEStop. The
     * request is chosen from what the task holds: a station name when it is not empty, else line
     * and station id when stationId is positive, else the line id with fallbackName.
     */
    class EstopLoadTask extends BaseAsyncTask {

        int lineId;
        int stationId;
        String stationName;
        private String fallbackName;

        public EstopLoadTask(Context context, int lineId, int stationId, boolean enableDialog) {
            super(context);
            this.lineId = lineId;
            this.stationId = stationId;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Object... params) {
            // The current city is read from the application's shared data under cur_city and cast
            // to City for each of the three request forms.
            BusEStopNetWork busEstopNet = null;
            // 获取网络数据
            if (!TextUtils.isEmpty(stationName)) {
                busEstopNet = new BusEStopNetWork(context, (City) MyApplication.getApp().
                        getData("cur_city"), stationName, true);
            } else if (stationId > 0) {
                busEstopNet = new BusEStopNetWork(context, (City) MyApplication.
                        getApp().getData("cur_city"), lineId, stationId, true, -1, true);
            } else {
                busEstopNet = new BusEStopNetWork(context, (City) MyApplication.
                        getApp().getData("cur_city"), lineId, fallbackName, true);
            }
            return busEstopNet.getData();
        }

        @Override
        protected void onPostExecute(Object obj) {
            // The cast expects getData to return a BusEStop or null; on null showBusEStop only
            // updates the refresh time, and the next refresh is still posted.
            BusEStop estopData = (BusEStop) obj;
            showBusEStop(estopData);
            DebugUtils.printDebugInfo("地图电子站牌", "" + estopSetting.refreshInterval);
            // Reschedules after every result, including null, so polling continues until
            // cancelRefresh or onStop.
            if (!stopped) {
                handler.postDelayed(refreshRunnable, estopSetting.refreshInterval);
            }
        }
    }

    /**
     * Only middle markers switch the board to the tapped station; a marker whose title matches the
     * first or last located station is skipped on every pass, and every path returns false.
     */
    private BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            String markerName = marker.getTitle();
            if (markerName == null || validStations == null || validStations.isEmpty()) {
                return false;
            }
            int index = 0;
            for (Station station : validStations) {
                //起始站和终点站不做响应
                if (markerName.equals(validStations.get(0).name) || markerName.equals(validStations.get(validStations.size() - 1).name)) {
                    continue;
                }
                // index is the position in validStations: for [S, M1, M2, E], tapping M1 sets
                // stationIndex 1.
                if (markerName.equals(station.name)) {
                    stationIndex = index;
                    showStationPopup(station);
                    // stationId must change before loadData, which builds the new task from it.
                    stationId = station.id;
                    loadData(false);
                    return false;
                }
                index++;
            }
            return false;
        }
    };

    /**
     * Opens an info window showing the station name at its coordinates; the window's y offset is
     * minus 28 dp converted to pixels.
     */
    private void showStationPopup(Station station) {
        View viewPop = getLayoutInflater(null).inflate(R.layout.sublayout_map_station_pop, null);
        if (null != station) {
            TextView text = (TextView) viewPop.findViewById(R.id.tv_map_station_pop);
            text.setText(station.name);
            LatLng ll = new LatLng(Double.parseDouble(station.pos[1]), Double
                    .parseDouble(station.pos[0]));
            InfoWindow mInfoWindow = new InfoWindow(viewPop, ll, -SystemUtils.dip2px(context, 28));
            mBaiduMap.showInfoWindow(mInfoWindow);
        }
    }

    /**
     * 刷新电子站牌数据
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-enters loadData, which removes this runnable and starts the next task; the
            // following post happens in onPostExecute.
            loadData(false);
        }
    };

    /**
     * 绘制路线
     */
    private void drawRoute(List<LatLng> latLngs) {
        // Adds one colour for each segment between consecutive points, so 5 located stations give
        // 4 entries, every one green_map; the loop below skips the last point for that reason.
        BitmapDescriptor mBitmapRed = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_mark);
        BitmapDescriptor mBitmapBlue = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_mark4);
        List<BitmapDescriptor> customTextureList = new ArrayList<BitmapDescriptor>();
        customTextureList.add(mBitmapRed);
        customTextureList.add(mBitmapBlue);
        List<Integer> segmentColors = new ArrayList<>();
        List<LatLng> lpoints = new ArrayList<LatLng>();
        List<Integer> texIndexList = new ArrayList<Integer>();
        int i = 0;
        for (LatLng point : latLngs) {
            lpoints.add(point);
            if (i < latLngs.size() - 1) {
                if (i == 0 || i == latLngs.size() - 2) {
                    segmentColors.add(context.getResources().getColor(R.color.green_map));
                    texIndexList.add(0);
                } else {
                    segmentColors.add(context.getResources().getColor(R.color.green_map));
                    texIndexList.add(1);
                }
            }
            i++;
        }
        // 绘制路线
        PolylineOptions mOverlayOptions = new PolylineOptions().width(8).colorsValues(segmentColors).points(lpoints).dottedLine(false);
        mBaiduMap.addOverlay(mOverlayOptions);
    }

    /**
     * Writes the refreshTime string followed by the current clock time as HH:mm:ss in 24-hour
     * form; skipped when the view is null or the fragment is not added, because getString needs an
     * attached fragment.
     */
    public void refreshTime(TextView textView) {
        if (textView != null && isAdded()) {
            // 获取当前时间
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            String time = formatter.format(curDate);
            textView.setText(getString(R.string.refreshTime) + time);
        }
    }
}
