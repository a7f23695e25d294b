/*
 * Shows bus stations near the user in an expandable pinned list and keeps their line data
 * refreshing. initData creates a presenter, a location client and a broadcast receiver, then
 * starts locating. A fix goes to presenter.loadStations, which answers through loadStations and
 * then loadLines per station. After a 5-second timeout or a failed fix, the last saved coordinates
 * or the selected city's centre are used instead. While the fragment is visible, a 5-second
 * interval reloads the expanded group's lines. When the located city differs from the selected
 * one, a dialog offers to switch city, and confirming starts a city detail task.
 */
package com.galbetra.PuTianTravel.AAModule.NearBackUp.Near;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.galbetra.PuTianTravel.AAModule.NearBackUp.Near.Adp.NearAdp;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.activity.BusSearchActivity;
import com.galbetra.PuTianTravel.activity.CoverAty;
import com.galbetra.PuTianTravel.activity.NearByMapActivity;
import com.galbetra.PuTianTravel.asyncTask.getCityDetailAsynTask;
import com.galbetra.PuTianTravel.db.manager.city.CityListManager;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.service.GetOffBusService;
import com.galbetra.PuTianTravel.untils.DebugUtils;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.PuTianTravel.widget.MyPinListView;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@BindLayout(R.layout.f_nearby_fg)
public class NewNearByFg extends NewNearByFgMvp implements DialogCommDoneCallback {
    public static final String KEY_ACTION_GET_STATION_FROM_MAP = "KEY_ACTION_GET_STATION_FROM_MAP";
    private static final String tag = NewNearByFg.class.getSimpleName();
    public static final String KEY_STATION = "NearByFg_STATION";
    public static final String KEY_ACTION_REFRESH = "NearByFg_ACTION_REFRESH";
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_FAIL = -1;

    public static final int REQUEST_CODE_MAP = 2;
    public static final int REQUEST_CODE_SEARCH = 3;
    /**
     * Static reference assigned in initData, so it holds the most recently initialised fragment.
     */
    public static NewNearByFg instance;
    /**
     * cur* hold the latest fix or the saved fallback. city* hold the selected city's centre, taken
     * from pos with index 1 as latitude and index 0 as longitude.
     */
    double curLatitude;
    double curLongitude;
    double cityLatitude;
    double cityLongitude;

    /**
     * True only on the first run, read from preferences. loadLines uses it once to expand the
     * first group and open the cover screen.
     */
    boolean isFirstLaunch;

    NewNearByPresenterImp presenter;

    List<StationList> stationLists;
    NearAdp adapter;

    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.pelv_bus)
    MyPinListView mPelvBus;
    @Bind(R.id.tv_change_to_near)
    TextView mTvChangeToNear;
    @Bind(R.id.srl_bus)
    SwipeRefreshLayout mSrlBus;
    @Bind(R.id.empty)
    View emptyView;

    String selectedCity;

    private Station nearestStation;
    private Subscription refreshSubscription;
    private Subscription locationSubscription;
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    private BroadcastReceiver cityChangeReceiver;

    String locatedCity;

    City matchedCity;
    /**
     * Cleared on the first city mismatch and on dialog cancel, and never set back, so the
     * switch-city question is asked at most once per fragment instance.
     */
    boolean shouldAskChangeCity = true;

    /**
     * Set by the listener on every callback and read by the 5-second timeout. The timer resets it
     * after checking.
     */
    boolean locationReceived = false;

    @Override
    protected void initData(View v) {
        super.initData(v);
        // Defaults to true when the key is absent; storing false makes every later launch read
        // false.
        isFirstLaunch = SharedPreUtil.getBooleanValue(mContext, "NearByFg_IS_FIRST", true);
        if (isFirstLaunch) {
            SharedPreUtil.putBooleanValue(mContext, "NearByFg_IS_FIRST", false);
        }

        cityChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Log.i(tag, "onReceive: " + action);
                // The new city is read from app data under cur_city, not from the intent. If it
                // differs from the located city, stations load around the new city's centre.
                // Otherwise a fresh location round runs, which includes an empty located city,
                // since isSameCity treats that as the same city.
                if ("action_change_city".equals(action)) {
                    City city = (City) MyApplication.getApp().getData("cur_city");
                    if (city == null) {
                        return;
                    }
                    selectedCity = city.name;
                    cityLatitude = city.pos[1];
                    cityLongitude = city.pos[0];
                    //是城市变化还是刷新定位？
                    if (!isSameCity()) {
                        presenter.loadStations(mContext, cityLatitude, cityLongitude);
                    } else {
                        //刷新定位
                        startLocation();
                    }
                } else if (action.equals(KEY_ACTION_REFRESH)) {

                } else if (action.equals(KEY_ACTION_GET_STATION_FROM_MAP)) {
                    // The map screen leaves the chosen station in app data under KEY_STATION.
                    // Anything that is not a Station is ignored.
                    Object station = MyApplication.getApp().getData(KEY_STATION);
                    if (station instanceof Station) {
                        presenter.getStation((Station) station);
                    }
                } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                    /**wifi网络状态变化*/
                }
            }
        };
        //初始化presenter
        presenter = new NewNearByPresenterImp(this);
        // With no current city, cityLatitude and cityLongitude keep their default 0.0.
        City curCity = (City) MyApplication.getApp().getData("cur_city");
        if (curCity != null) {
            selectedCity = curCity.name;
            MyApplication.setSelectCity(selectedCity);
            cityLatitude = curCity.pos[1];
            cityLongitude = curCity.pos[0];
        }

        //配置定位客户端
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        configLocationOption();
        //初始化其他数据
        instance = this;
        //注册城市变化广播
        registerCityChangeReceiver();
        //其他数据初始化
        stationLists = new ArrayList<>();
        adapter = new NearAdp(mContext, stationLists);
        // The empty view is attached before the adapter so an empty list shows it at once.
        mPelvBus.setEmptyView(emptyView);
        mPelvBus.setAdapter(adapter);

        //接口回调
        mPelvBus.setOnPinExpandListenner(new MyPinListView.onPinExpandListenner() {
            @Override
            public void onGroupExpand(int groupPosition) {
                presenter.loadStationListFromNet(stationLists.get(groupPosition).sta);
            }
        });
        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, BusSearchActivity.class);
                startActivityForResult(i, REQUEST_CODE_SEARCH);
            }
        });

        //上下刷新风格
        mSrlBus.setColorSchemeColors(mContext.getResources().getColor(R.color.primaryColor));
        //self-define-reload
        mSrlBus.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // With no stations yet, a pull re-runs location. Otherwise it only reloads the
            // expanded group's lines.
            @Override
            public void onRefresh() {
                showLoading();
                if (stationLists == null || stationLists.isEmpty()) {
                    startLocation();
                } else {
                    loadExpandedLines();
                }
            }
        });

        //启动定位
        refreshNearby();
    }

    /**
     * Runs one location round: start the client, then arm a 5-second timeout. If no callback
     * arrived by then, the saved coordinates are used when valid, otherwise the selected city's
     * centre, and the client is stopped either way. Calling again cancels the pending timeout
     * first, so only the newest round's timer fires.
     */
    public void startLocation() {
        //如果已经开始，mLocationClient.start()内部也会判断并不会重复启动
        mLocationClient.start();
        //如果之前开启过timer，关闭之
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
            locationSubscription = null;
        }
        //开启定位超时处理
        locationSubscription = Observable.timer(5L, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (!locationReceived) {
                            // Saved values are strings, and the default "-1" fails
                            // isValidLocation. With nothing saved, lat=-1 and lon=-1, so stations
                            // load around cityLatitude and cityLongitude.
                            curLatitude = Double.parseDouble(SharedPreUtil.getStringValue(mContext, "KEY_LAT_CUR", "-1"));
                            curLongitude = Double.parseDouble(SharedPreUtil.getStringValue(mContext, "KEY_LON_CUR", "-1"));
                            if(isValidLocation(curLatitude, curLongitude)){
                                presenter.loadStations(mContext, curLatitude, curLongitude);
                                mLocationClient.stop();
                            } else {
                                presenter.loadStations(mContext, cityLatitude, cityLongitude);
                                mLocationClient.stop();
                                Log.w(tag, "call: lat=" + curLatitude + ",lon=" + curLongitude);
                            }
                        }
                        // Reset so the next round's timer judges only callbacks that arrive after
                        // this point.
                        locationReceived = false;
                    }
                });
    }

    private void refreshNearby() {
        //开始定位
        showLoading();
        startLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        startRefresh();
    }

    //切换到后台时
    @Override
    public void onStop() {
        super.onStop();
        stopRefresh();
    }

    /**
     * Pager visibility changes drive the same auto refresh as resume and pause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            startRefresh();
        } else {
            stopRefresh();
        }
    }

    //切换到下一个Activity
    @Override
    public void onPause() {
        super.onPause();
        stopRefresh();
    }

    /**
     * Keeps the unsubscribed subscription in the field; startAutoRefresh checks isUnsubscribed
     * before reuse.
     */
    private void stopRefresh() {
        if (refreshSubscription == null) {
            return;
        }

        if (!refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
    }


    /**
     * 开始自动刷新，每5s刷新一次公交信息
     */
    private void startRefresh() {
        startAutoRefresh(5);
    }

    /**
     * interval with delay 0 fires at once, then every refreshInterval seconds; with 5 that is at
     * 0s, 5s, 10s and so on. Results are delivered on the main thread because loadExpandedLines
     * touches views. Any earlier subscription is cancelled first, so two intervals never run
     * together.
     */
    private void startAutoRefresh(int refreshInterval) {
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            //每次启动刷新之前先停止之前的刷新动作
            refreshSubscription.unsubscribe();
        }

        refreshSubscription = Observable.interval(0, refreshInterval, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        loadExpandedLines();
                    }
                });
    }

    /**
     * Reloads only the expanded group. A station whose line list is still empty goes through
     * loadStationList, and one that already has lines goes through loadStationListFromNet. With
     * nothing expanded (-1) or an index past the list, it just ends the spinner and the loading
     * dialog.
     */
    private void loadExpandedLines() {
        if (mPelvBus != null) {
            int groupIndex = mPelvBus.getExpandIndex();
            if (groupIndex != -1 && groupIndex < stationLists.size()) {
                if (stationLists.get(groupIndex).line.isEmpty()) {
                    presenter.loadStationList(mContext, stationLists.get(groupIndex).sta);
                } else {
                    presenter.loadStationListFromNet(stationLists.get(groupIndex).sta);
                }
            } else {
                mSrlBus.setRefreshing(false);
                hideLoading();
            }
        }
    }

    /**
     * Cancels both timers and stops location. The receiver stays registered until onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /**
     * One receiver handles four actions. It is registered in initData and removed in onDestroy, so
     * the two must stay paired.
     */
    private void registerCityChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_change_city");
        intentFilter.addAction(KEY_ACTION_REFRESH);
        intentFilter.addAction(KEY_ACTION_GET_STATION_FROM_MAP);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        mContext.registerReceiver(cityChangeReceiver, intentFilter);
    }

    private void unregisterCityChangeReceiver() {
        mContext.unregisterReceiver(cityChangeReceiver);
    }

    /**
     * Receives the station list and keeps index 0 as nearestStation. A null or empty result ends
     * the loading UI, shows a network error toast and leaves the current list untouched.
     */
    @Override
    public void loadStations(List<Station> list) {
        if (list == null || list.isEmpty()) {
            //show empty tips
            mSrlBus.setRefreshing(false);
            hideLoading();
            NewToastUtil.showToast(mContext, "网络异常，请重试");
            return;
        }

        // A one-station result shows the switch-back link only when a nearest station is known and
        // has a different id. For example, nearest id 12 and received id 30 makes it visible.
        if (list.size() == 1) {
            if (nearestStation != null && nearestStation.id != list.get(0).id) {
                mTvChangeToNear.setVisibility(View.VISIBLE);
            } else {
                mTvChangeToNear.setVisibility(View.GONE);
            }
        }

        stationLists.clear();

        mSrlBus.setRefreshing(false);
        hideLoading();

        // A multi-station result records index 0 as nearest and hides the link. The text is
        // prepared here for a later one-station result.
        if (list.size() > 1) {
            nearestStation = list.get(0);
            mTvChangeToNear.setVisibility(View.GONE);
            mTvChangeToNear.setText("切换到最近车站（" + nearestStation.name + "）");
        }

        // Each station starts with an empty line list; loadExpandedLines uses that emptiness to
        // choose the loader.
        for (Station station : list) {
            StationList stationList = new StationList();
            stationList.sta = station;
            stationList.line = new ArrayList<>();
            stationLists.add(stationList);
        }
        adapter.notifyDataSetChanged();
        if (mPelvBus.getCount() > 0) {
            mPelvBus.expandGroup(0);
            //刷新首个车站所在的item，使得展开
            mPelvBus.refreshHeadView();
            mPelvBus.setHeaderNull();
        }

        // Lines are requested for every station. Each answer arrives in loadLines and replaces its
        // entry by station id.
        for (int i = 0; i < list.size(); i++) {
            presenter.loadStationList(mContext, list.get(i));
        }
    }

    /**
     * Replaces the first entry whose station id matches. A null line list or an unknown id leaves
     * the list unchanged, but the loading UI is still ended.
     */
    @Override
    public void loadLines(StationList stationList) {
        Log.i(tag, "loadLines: " + new Gson().toJson(stationList));
        mSrlBus.setRefreshing(false);
        hideLoading();
        for (int i = 0; i < stationLists.size(); i++) {
            if (stationLists.get(i).sta.id == stationList.sta.id && stationList.line != null) {
                Log.i(tag, "loadLines: " + new Gson().toJson(stationList));
                stationLists.set(i, stationList);
                adapter.notifyDataSetChanged();
                break;
            }
        }

        // On the very first launch, the first answer expands group 0 and opens the cover screen.
        // Clearing the flag here makes that happen once.
        if (isFirstLaunch) {
            isFirstLaunch = false;
            mPelvBus.expandGroup(0);
            //刷新首个车站所在的item，使得展开
            mPelvBus.refreshHeadView();

            CoverAty.startAty(mContext);
        }
    }

    /**
     * Every request code is handled the same way. An AutoItem result is resolved by the presenter
     * with the current coordinates, while a Station result is used directly. A null intent or a
     * missing key does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        Bundle bundle = data.getExtras();
        if (bundle != null && bundle.containsKey(KEY_STATION)) {
            Object station = bundle.get(KEY_STATION);
            if (station instanceof AutoItem) {
                Log.i(tag, "onActivityResult: " + new Gson().toJson(station));
                presenter.getStation(mContext, (AutoItem) station, curLatitude, curLongitude);
            } else if (station instanceof Station) {
                presenter.getStation((Station) station);
            }
        }
    }

    /**
     * Compares names with every 市 removed, so names differing only by that character match. An
     * empty located or selected name counts as the same city, so no prompt appears until both are
     * known.
     */
    private boolean isSameCity() {
        if (TextUtils.isEmpty(locatedCity) ||
                TextUtils.isEmpty(selectedCity)) {
            Log.i(tag, "isCurCity: curcity is empty or select city is empty");
            return true;
        } else if (locatedCity.replace("市", "").equals(
                selectedCity.replace("市", ""))) {
            Log.i(tag, "isCurCity: is cur city");
            return true;
        } else {
            Log.i(tag, "isCurCity: cur city=" + locatedCity
                    + "select city=" + selectedCity);
            return false;
        }
    }

    /**
     * The dialog answers through dialogCommConfirm or dialogCommCancel on this fragment.
     */
    private void showChangeCityDialog(String city) {
        String message = getString(R.string.location2) + city +
                getString(R.string.ifWant2Change);
        DialogComm dialogComm = new DialogComm(mContext, this, DialogTypeEnum.DialogChangeCity);
        dialogComm.show(getString(R.string.city_change), message);
    }

    /**
     * Reads all cities on an IO thread, then on the main thread keeps the city whose name matches
     * locatedCity ignoring 市. With several matches, the last one wins. If nothing matches, no
     * dialog is shown.
     */
    private void findMatchingCity() {
        Observable.create(new Observable.OnSubscribe<List<City>>() {
            @Override
            public void call(Subscriber<? super List<City>> subscriber) {
                CityListManager manager = new CityListManager(mContext);
                List<City> cityList = manager.selectedAll();
                subscriber.onNext(cityList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<City>>() {
                    @Override
                    public void call(List<City> cityList) {
                        for (City city : cityList) {
                            if (city.name.replace("市", "").equals(locatedCity.replace("市", ""))) {
                                matchedCity = city;
                            }
                        }

                        //如果找到匹配的城市，提示切换
                        if (matchedCity != null) {
                            showChangeCityDialog(matchedCity.name);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterCityChangeReceiver();
    }

    /**
     * For the map, one station is sent directly. With several stations, the expanded one is sent.
     * With none expanded or an empty list, the map opens without station data.
     */
    @OnClick({R.id.iv_nav_map, R.id.tv_change_to_near,})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nav_map://地图导航
                Intent intent = new Intent(mContext, NearByMapActivity.class);
                if (mPelvBus != null && !stationLists.isEmpty()) {
                    if (stationLists.size() == 1) {
                        intent.putExtra("nearby_station_data", stationLists.get(0).sta);
                    } else {
                        int index = mPelvBus.getExpandIndex();
                        if (index != -1) {
                            intent.putExtra("nearby_station_data", stationLists.get(index).sta);
                        }
                    }
                }
                startActivityForResult(intent, REQUEST_CODE_MAP);
                break;
            // Replaces the list with only the nearest station, loads its lines and expands it as
            // the pinned head.
            case R.id.tv_change_to_near:
                if (nearestStation == null) {
                    Log.w(tag, "onClick: station is null");
                    return;
                }
                stationLists.clear();
                StationList stationList = new StationList();
                stationList.sta = nearestStation;
                stationList.line = new ArrayList<>();
                stationLists.add(stationList);
                adapter.notifyDataSetChanged();
                presenter.loadStationList(mContext, nearestStation);
                mTvChangeToNear.setVisibility(View.GONE);
                mPelvBus.expandGroup(0);
                //刷新首个车站所在的item，使得展开
                mPelvBus.refreshHeadView();
                mPelvBus.setHeaderNull();
                break;
        }
    }

    /**
     * The dialog type is not checked. Any confirm selects matchedCity when a match was found.
     */
    @Override
    public void dialogCommConfirm(DialogTypeEnum dte) {
        if (matchedCity != null) {
            selectCity(matchedCity);
        }
    }

    /**
     * Starts the city detail task. If the get-off reminder service is running, it is stopped and
     * the user is told. The service is looked up by its full class name built from the package
     * name.
     */
    private void selectCity(City city) {
        Context context = mContext;
        DebugUtils.printDebugInfo("nearbyFragment", "");
        getCityDetailAsynTask task = new getCityDetailAsynTask(context, city, false);
        task.execute();
        // 如果下车提醒服务正在运行，则停止它
        if (SystemUtils.isServiceRunning(context,
                context.getPackageName() + ".service.GetOffBusService")) {
            context.stopService(new Intent(context, GetOffBusService.class));
            NewToastUtil.showToast(context, R.string.cancelGetOffNotifySuccess);
        }
    }

    /**
     * Cancelling turns off further change-city prompts for this fragment.
     */
    @Override
    public void dialogCommCancel() {
        shouldAskChangeCity = false;
    }

    /**
     * Requests high-accuracy fixes in bd09ll coordinates every 1000 ms, with address data so
     * getCity is filled for isSameCity. The listener stops the client after each callback, so the
     * interval matters only until the first one.
     */
    private void configLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式
        option.setCoorType("bd09ll");//返回的定位结果坐标系
        int span = 1000;
        option.setScanSpan(span);//定位请求间隔（毫秒）
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//需要POI结果
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    /**
     * real location listener
     */
    public class MyLocationListener implements BDLocationListener {
        /**
         * GPS, network and offline fixes count as success. Their coordinates are saved as strings
         * for later fallback, and the city, stripped of 市, is stored on the app. Stations then
         * load around the fix when the city matches the selected one, and otherwise around the
         * selected city's centre.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            locationReceived = true;
            Log.i(tag, "onReceiveLocation: get a location");
            //Receive Location
            int locType = location.getLocType();
            switch (locType) {
                case BDLocation.TypeGpsLocation://gps定位
                case BDLocation.TypeNetWorkLocation://网络定位结果
                case BDLocation.TypeOffLineLocation://离线定位结果
                    curLatitude = location.getLatitude();
                    curLongitude = location.getLongitude();
                    SharedPreUtil.putStringValue(mContext, "KEY_LAT_CUR", "" + curLatitude);
                    SharedPreUtil.putStringValue(mContext, "KEY_LON_CUR", "" + curLongitude);
                    locatedCity = location.getCity();

                    if (!TextUtils.isEmpty(locatedCity)) {
                        locatedCity = locatedCity.replace("市", "");
                        MyApplication.getApp().setCurrentCity(locatedCity);
                    } else {
                        locatedCity = "";
                    }
                    if (isSameCity()) {
                        Log.i(tag, "onReceiveLocation: load station");
                        //加载附近站点
                        presenter.loadStations(mContext, location.getLatitude(), location.getLongitude());
                    } else {
                        if (shouldAskChangeCity) {
                            shouldAskChangeCity = false;
                            //询问步骤1：找到定位城市的匹配城市
                            findMatchingCity();
                            // Stations still load for the selected city while the user decides;
                            // switching happens only after confirmation.
                            presenter.loadStations(mContext, cityLatitude, cityLongitude);
                        } else {
                            presenter.loadStations(mContext, cityLatitude, cityLongitude);
                        }
                    }
                    mLocationClient.stop();
                    break;

                // Any other location type falls back exactly like the 5-second timeout.
                default://定位失败，使用上次保存的位置或城市中心点
                    curLatitude = Double.parseDouble(SharedPreUtil.getStringValue(mContext, "KEY_LAT_CUR", "-1"));
                    curLongitude = Double.parseDouble(SharedPreUtil.getStringValue(mContext, "KEY_LON_CUR", "-1"));
                    if(isValidLocation(curLatitude, curLongitude)){
                        presenter.loadStations(mContext, curLatitude, curLongitude);
                        mLocationClient.stop();
                    } else {
                        presenter.loadStations(mContext, cityLatitude, cityLongitude);
                        Log.w(tag, "onReceiveLocation: lat=" + curLatitude + ",lon=" + curLongitude);
                        mLocationClient.stop();
                    }
                    SharedPreUtil.putStringValue(mContext, "KEY_LON_CUR", "" + curLongitude);
                    break;
            }
            Log.i(tag, "onReceiveLocation: type=" + locType);
        }
    }
}
