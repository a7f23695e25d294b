/*
 * Shows bus stations near the user as an expandable list in which each group is a station and its
 * children are that station's lines. Results come back from the presenter through loadStations,
 * loadStationList and loadLines, which rebuild or patch the shared stationLists list that the
 * NearAdp adapter renders. Expanding a group, pulling to refresh, or a five-second poll that runs
 * while the tab is visible asks the presenter for the expanded station's lines. A broadcast
 * receiver is registered in initData and unregistered in onDestroy; it reacts to city changes,
 * refresh requests and stations picked on the map. checkCityChange compares the located city with
 * the selected one and offers a switch dialog when they differ.
 */
package com.galbetra.PuTianTravel.AAModule.Near;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galbetra.PuTianTravel.AAModule.Base.MySubscriber;
import com.galbetra.PuTianTravel.AAModule.Near.Adp.NearAdp;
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
import com.galbetra.PuTianTravel.untils.OUtil.ObsBaseUtil;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.PuTianTravel.widget.MyPinnedHeaderExpandableListView;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

@BindLayout(R.layout.f_nearby_fg)
public class NewNearByFg extends NewNearByFgMvp implements DialogCommDoneCallback{
    private static final String CLASS_NAME = NewNearByFg.class.getSimpleName();
    public static final String KEY_STATION = "NearByFg_STATION";
    public static final String KEY_ACTION_GET_STATION_FROM_MAP = "KEY_ACTION_GET_STATION_FROM_MAP";
    public static final String KEY_ACTION_REFRESH = "NearByFg_ACTION_REFRESH";
    public static final int REQUEST_CODE_SEARCH = 3;
    public static final int REQUEST_CODE_MAP = 2;
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_FAIL = -1;
    /**
     * Set in initData to the most recently initialised fragment; nothing in this class clears it.
     */
    public static NewNearByFg instance;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.pelv_bus)
    MyPinnedHeaderExpandableListView mPelvBus;
    @Bind(R.id.tv_change_to_near)
    TextView mTvChangeToNear;
    @Bind(R.id.empty)
    View emptyView;
    NewNearByPresenterImp presenter;
    NearAdp adapter;
    /**
     * The adapter is built over this same list object, so updates must change it in place (clear,
     * add, set) and then call notifyDataSetChanged, or the adapter keeps showing the old list.
     */
    List<StationList> stationLists;
    String cityName;
    double cityLat;
    double cityLng;
    double searchLat;
    double searchLng;
    /**
     * Read from shared preferences with a default of true. showFirstUseCover sets it to false and
     * saves that value, so the cover appears at most once per install.
     */
    boolean isFirstLaunch;
    City selectedCity;
    /**
     * First station of the last multi-station result. It lets the user return to the nearest
     * station after the list has been narrowed to a single different station.
     */
    private Station nearestStation;
    /**
     * Set by the refresh broadcast and consumed by the next onResume, so the reload happens once,
     * when the user returns.
     */
    private boolean needRefresh = false;
    private long lastUpdateTime = 0L;
    private Subscription pollSubscription;
    /**
     * Written by both setUserVisibleHint and updateVisibility. It gates the first-use cover and
     * the extra expand in loadLines.
     */
    boolean visibleToUser = false;
    private BroadcastReceiver cityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(CLASS_NAME, "onReceive: " + action);
            // action_change_city reloads stations for the new city at once, while the dialog
            // variant only repeats the city comparison.
            if ("action_change_city".equals(action)) {
                City city = (City) MyApplication.getApp().getData("cur_city");
                if (city!=null) {
                    NewNearByFg.this.cityName = city.name;
                    // City.pos is read with longitude at index 0 and latitude at index 1.
                    NewNearByFg.this.cityLat = city.pos[1];
                    cityLng = city.pos[0];
                    startLocation();
                }

            } else if ("action_change_city_dialog".equals(action)) {
                City city = (City) MyApplication.getApp().getData("cur_city");
                if (city!=null) {
                    NewNearByFg.this.cityName = city.name;
                    cityLat = city.pos[1];
                    cityLng = city.pos[0];
                    checkCityChange();
                }
            }else if(action.equals(KEY_ACTION_REFRESH)){
                // The load is not started here; onResume performs it.
                needRefresh = true;
            }else if (action.equals(KEY_ACTION_GET_STATION_FROM_MAP)){
                Object obj  = MyApplication.getApp().getData(KEY_STATION);
                // instanceof also rejects null, so a missing map result is ignored.
                if (obj instanceof  Station){
                    presenter.getStation( (Station)obj);
                }
            }
            else if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
            }
        }
    };
    @Override
    protected void initData(View view) {
        super.initData(view);
        // Stations load before the receiver or list exist only if initData's order changes, so
        // registration and list setup stay ahead of reloadData at the end.
        isFirstLaunch = SharedPreUtil.getBooleanValue(mContext,"NearByFg_IS_FIRST",true);
        presenter = new NewNearByPresenterImp(this);
        City city = (City) MyApplication.getApp().getData("cur_city");
        // With no current city yet, the name stays null and the coordinates stay 0.0.
        if (city!=null) {
            cityName = city.name;
            MyApplication.setSelectCity(cityName);
            cityLat = city.pos[1];
            cityLng = city.pos[0];
        }
        instance = this;
        registerCityReceiver();

        stationLists = new ArrayList<>();
        adapter = new NearAdp(mContext,stationLists);
        mPelvBus.setEmptyView(emptyView);
        mPelvBus.setAdapter(adapter);
        mPelvBus.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Opening a group asks for that station's lines. loadLines can call
                // expandGroup(0), which comes back here and asks again.
                presenter.loadStationListFromNet(stationLists.get(groupPosition).sta);
            }
        });

        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,BusSearchActivity.class);
                startActivityForResult(intent,REQUEST_CODE_SEARCH);
            }
        });
        // Pull-to-refresh relocates when nothing is listed yet; otherwise it refreshes only the
        // expanded station.
        mPelvBus.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showLoadingDialog();
                if (stationLists==null || stationLists.isEmpty()){
                    startLocation();
                }else {
                    refreshExpandedGroup();
                }
            }
        });
        reloadData();
    }

    public void startLocation(){
        presenter.loadStationLists(mContext);
    }

    /**
     * Shows the loading dialog, then starts the station load and the city check. The dialog is
     * hidden later by the loadStations, loadStationList and loadLines callbacks.
     */
    private void reloadData() {
        showLoadingDialog();
        startLocation();
        checkCityChange();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh){
            // The flag is cleared before loading, so a second resume with no new broadcast does
            // not reload again.
            needRefresh = false;
            startLocation();
        }
    }



    private void cancelPolling(){
        if(pollSubscription!=null){
            pollSubscription.unsubscribe();
        }
    }

    /**
     * A visibility callback can arrive before initData, so the presenter is created here if
     * missing. An empty list triggers a full station load before polling starts every five
     * seconds.
     */
    private void resumePolling(){
        if (presenter==null){
            presenter = new NewNearByPresenterImp(this);
        }
        if ((stationLists==null || stationLists.isEmpty())){
            presenter.loadStationLists(mContext);
        }
        startPolling(5);
    }

    private void startPolling(int timeSec){
        // Any earlier poll is cancelled first, so only one interval runs at a time.
        if (pollSubscription!=null && !pollSubscription.isUnsubscribed()){
            pollSubscription.unsubscribe();
        }
        // interval starts with a zero delay and then emits every timeSec seconds; with 5 it ticks
        // at 0, 5, 10 seconds and so on. observeOn moves each tick to the main thread, so the list
        // and views are changed on the UI thread.
        pollSubscription = Observable.interval(0L ,timeSec, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Each tick retries the station load while the list is empty and refreshes
                        // the expanded group. With an empty list the refresh step does nothing.
                        if (stationLists==null || stationLists.isEmpty()){
                            startLocation();
                        }
                        refreshExpandedGroup();
                    }
                });
    }

    /**
     * getExpandIndex returns -1 when no group is open, and the spinner and dialog are then simply
     * stopped. A station whose lines are still empty goes through loadStationList; one that
     * already has lines is refreshed through loadStationListFromNet.
     */
    private void refreshExpandedGroup(){
        if (mPelvBus!=null && stationLists!=null && !stationLists.isEmpty()) {
            int index = mPelvBus.getExpandIndex();
            // The bounds check covers an expand index left over from a longer list, for example
            // after the list was cut down to the nearest station.
            if (index != -1 && index<stationLists.size()) {
                if (stationLists.get(index).line.isEmpty()) {
                    presenter.loadStationList(stationLists.get(index).sta);
                }else {
                    presenter.loadStationListFromNet(stationLists.get(index).sta);
                }
            } else{
                mPelvBus.setRefreshing(false);
                hideLoadingDialog();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the poll here keeps ticks from touching views after they are released.
        cancelPolling();

    }

    private void registerCityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_change_city");
        filter.addAction("action_change_city_dialog");
        filter.addAction(KEY_ACTION_REFRESH);
        filter.addAction(KEY_ACTION_GET_STATION_FROM_MAP);
        filter.addAction("android.net.wifi.STATE_CHANGE");
        // The receiver is registered on mContext, so onDestroy must unregister it from the same
        // context.
        mContext.registerReceiver(cityReceiver, filter);
    }

    private void unregisterCityReceiver() {
        mContext.unregisterReceiver(cityReceiver);
    }

    /**
     * Receives a plain station list. A single station that differs by id from nearestStation shows
     * the change-to-near text. Two or more stations make the first one the new nearestStation.
     * Each station becomes a group with an empty line list, group 0 is expanded, and one line
     * request is sent per station. For example, [A,B,C] sets nearestStation to A and sends three
     * requests; a later [B] differs from A, so the text appears. A null or empty result only stops
     * loading and shows an error toast.
     */
    @Override
    public void loadStations(List<Station> stationList) {
        if (stationList!=null && !stationList.isEmpty()) {
            // This runs before the multi-station branch below can replace nearestStation, so the
            // single result is compared with the previous nearest station.
            if (stationList.size()==1 && nearestStation!=null){
                if (nearestStation.id!=stationList.get(0).id) {
                    mTvChangeToNear.setVisibility(View.VISIBLE);
                }else {
                    mTvChangeToNear.setVisibility(View.GONE);
                }
            }
            stationLists.clear();
            mPelvBus.setRefreshing(false);
            hideLoadingDialog();
            if (stationList.size()>1) {
                nearestStation = stationList.get(0);
                mTvChangeToNear.setVisibility(View.GONE);
                mTvChangeToNear.setText("切换到最近车站（"+nearestStation.name+"）");
            }

            for (Station station : stationList) {
                StationList sl = new StationList();
                sl.sta = station;
                sl.line = new ArrayList<>();
                stationLists.add(sl);
            }
            if (mPelvBus!=null){
                mPelvBus.expandGroup(0);
                mPelvBus.setHeaderNull();
                mPelvBus.refreshHeadView();
            }
            adapter.notifyDataSetChanged();
            // Each request answers through loadLines, which fills in the matching group.
            for(int i=0; i<stationList.size(); i++) {
                presenter.loadStationList(stationList.get(i));
            }

        }else {
            mPelvBus.setRefreshing(false);
            hideLoadingDialog();
            NewToastUtil.showToast(mContext,"网络异常，请重试");
        }

    }

    /**
     * Receives stations that already carry their lines and replaces the whole list. When the field
     * is null, a fresh list and adapter are built instead.
     */
    @Override
    public void loadStationList(List<StationList> stationLists) {
        Log.i(CLASS_NAME, "loadStationList: " + System.currentTimeMillis());
        mPelvBus.setRefreshing(false);
        hideLoadingDialog();
        if (this.stationLists==null) {
            this.stationLists = new ArrayList<>();
            adapter = new NearAdp(mContext, this.stationLists);
            mPelvBus.setAdapter(adapter);
        }else {
            // The incoming list must hold at least one entry, because its first station becomes
            // nearestStation.
            nearestStation = stationLists.get(0).sta;
            mTvChangeToNear.setVisibility(View.GONE);
            mTvChangeToNear.setText("切换到最近车站（"+nearestStation.name+"）");

            this.stationLists.clear();
            // clear plus addAll keeps the same list object that the adapter holds.
            this.stationLists.addAll(stationLists);
            mPelvBus.expandGroup(0);
            mPelvBus.setHeaderNull();
            mPelvBus.refreshHeadView();
            adapter.notifyDataSetChanged();
            Log.i(CLASS_NAME, "loadStationList: " + System.currentTimeMillis());
        }

    }

    /**
     * Replaces the group whose station id matches the incoming one, stopping at the first match,
     * and only when the incoming lines are non-null. If nothing matches, the list stays as it was
     * but the adapter is still notified.
     */
    @Override
    public void loadLines(StationList stationList) {
        mPelvBus.setRefreshing(false);
        hideLoadingDialog();

        for(int i=0; i<stationLists.size(); i++){
            if (stationLists.get(i).sta.id==stationList.sta.id){
                if (stationList.line!=null){
                    stationLists.set(i,stationList);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
        //首次打开显示蒙版（仅显示一次)
        // Only while the tab is shown: expandGroup reports each call to onGroupExpand, which asks
        // for the lines again, so a hidden tab would ask without end until the cover could show.
        if (isFirstLaunch && visibleToUser){
            mPelvBus.expandGroup(0);
            mPelvBus.refreshHeadView();
            showFirstUseCover();
        }
    }

    /**
     * Both flags must hold. isFirstLaunch is cleared and saved before CoverAty starts, so a call
     * arriving from another visibility path skips the cover.
     */
    synchronized private void showFirstUseCover() {
        if (visibleToUser) {
            if (isFirstLaunch) {
                isFirstLaunch = false;
                SharedPreUtil.putBooleanValue(mContext, "NearByFg_IS_FIRST", false);
                CoverAty.startAty(mContext);
            }
        }
    }

    /**
     * Visibility drives polling: it resumes when the tab is shown and is cancelled when the tab is
     * hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        showFirstUseCover();
        if (isVisibleToUser){
            resumePolling();
        }else {
            cancelPolling();
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        Log.i(CLASS_NAME, "visibleToUser: OkHttp: Date: " + isVisibleToUser + "  " + invokeInResumeOrPause);
        updateVisibility(isVisibleToUser);
    }

    /**
     * Repeats setUserVisibleHint's handling for the base class's visibility callback, so either
     * path keeps visibleToUser, the cover and polling in step.
     */
    private void updateVisibility(boolean visibility) {
        Log.i(CLASS_NAME, "visibleToUser: OkHttp: Date: " + visibility);
        visibleToUser = visibility;
        showFirstUseCover();
        if (visibility){
            resumePolling();
        }else {
            cancelPolling();
        }
    }


    /**
     * Results from the search screen and the map screen are handled the same way, keyed only on
     * the KEY_STATION extra. An AutoItem is resolved through the presenter using searchLng and
     * searchLat, while a Station is loaded directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data!=null) {
            Bundle extras = data.getExtras();
            if (extras!=null && extras.containsKey(KEY_STATION)){
                Object stationObj = extras.get(KEY_STATION);
                if (stationObj instanceof AutoItem){
                    Log.i(CLASS_NAME, "onActivityResult: " + new Gson().toJson(stationObj));
                    presenter.getStation(mContext,(AutoItem)stationObj,this.searchLng,this.searchLat);
                }else if(stationObj instanceof Station){
                    Station station = (Station) stationObj;
                    gotoStation(station);
                }
            }
        }
    }

    /**
     * Public entry that hands a Station straight to the presenter.
     */
    public void gotoStation(Station station){
        presenter.getStation(station);
    }

    /********** 检测切换城市 **********/
    private boolean allowCityChange = true;
    /**
     * This fragment is passed as the dialog callback, so confirm and cancel come back to
     * dialogCommConfirm and dialogCommCancel.
     */
    private void showChangeCityDialog(String city) {
        String msg = getString(R.string.location2) + city + getString(R.string.ifWant2Change);

        new DialogComm(mContext, this, DialogTypeEnum.DialogChangeCity).show(getString(R.string.city_change), msg);
    }

    /**
     * Maps the located city name to a stored City and pairs it with the selected city name. The
     * result is dropped when no city matched or the names are equal. The lookup runs on the io
     * scheduler, and the dialog opens on the main thread.
     */
    private void checkCityChange() {
        if (!allowCityChange) {
            return;
        }
        // 定位城市与当前选择的城市不同时，弹框提示切换
        ObsBaseUtil.getCurCity().map(new Func1() {
            @Override
            public Object call(Object o) {
                return findCity((String) o);
            }

            public City findCity(String locationCity) {
                City city = null;
                if (!TextUtils.isEmpty(locationCity)) {
                    CityListManager mgr = new CityListManager(mContext);
                    List<City> allCity = mgr.selectedAll();
                    if (allCity != null && !allCity.isEmpty()) {
                        for(City ci : allCity) {
                            // Only the stored name loses the 市 suffix. For example, a stored "X市"
                            // matches a located "X".
                            if (ci.name.replace("市", "").equals(locationCity)) {
                                // The match is stored in selectedCity, which dialogCommConfirm
                                // later switches to. This assignment happens on the io thread.
                                selectedCity = ci;
                                return selectedCity;
                            }
                        }
                    }
                }
                return city;
            }
        }).zipWith(ObsBaseUtil.getSelCityName(), new Func2() {
            @Override
            public Object call(Object city, Object curCity) {
                return validCity((City)city, (String)curCity);
            }

            public City validCity(City city, String curCity) {
                // The stored name is compared with the selected name as it is, suffix included.
                if (city == null || city.name.equals(curCity)) {
                    return null;
                }
                return city;
            }
        }).filter(new Func1() {
            @Override
            public Object call(Object o) {
                return isNotNull((City) o);
            }

            public Boolean isNotNull(City city) {
                return city != null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) .subscribe(new MySubscriber() {
            @Override
            public void onNext(Object o) {
                handleCity((City)o);
            }

            public void handleCity(City city) {
                showChangeCityDialog(city.name);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerCityReceiver in initData.
        unregisterCityReceiver();
    }

    @OnClick({R.id.iv_nav_map, R.id.tv_change_to_near})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_nav_map:
                Intent mapIntent = new Intent(mContext,NearByMapActivity.class);
                // The map gets the only station, or the expanded one when there are several. If no
                // group is open, the map starts with no station extra.
                if (mPelvBus!=null && !stationLists.isEmpty()){
                    if (stationLists.size() == 1){
                        mapIntent.putExtra("nearby_station_data",stationLists.get(0).sta);
                    }else {
                        int index = mPelvBus.getExpandIndex();
                        if (index!=-1) {
                            mapIntent.putExtra("nearby_station_data",stationLists.get(index).sta);
                        }
                    }
                }
                startActivityForResult(mapIntent,REQUEST_CODE_MAP);
                break;
            case R.id.tv_change_to_near:
                // The text only becomes useful after a multi-station result has set
                // nearestStation.
                if (nearestStation==null){
                    Log.w(CLASS_NAME, "onClick: station is null");
                    return;
                }
                // The list is cut down to the nearest station with empty lines, shown at once, and
                // then its lines are requested from the presenter.
                stationLists.clear();
                StationList stationList = new StationList();
                stationList.sta  = nearestStation;
                stationList.line = new ArrayList<>();
                stationLists.add(stationList);
                adapter.notifyDataSetChanged();

                presenter.loadStationList(nearestStation);

                mTvChangeToNear.setVisibility(View.GONE);
                mPelvBus.expandGroup(0);
                mPelvBus.refreshHeadView();
                mPelvBus.setHeaderNull();
                break;
        }
    }


    /********** 切换城市弹框确认***** 切换城市  ************/
    @Override
    public void dialogCommConfirm(DialogTypeEnum dte) {
        // The dialog type is not checked. selectedCity is the city found by the last
        // checkCityChange.
        if (selectedCity != null) {
            switchCity(selectedCity);
        }
    }

    /**
     * Starts a task that loads the new city's details. If GetOffBusService is running, it is
     * stopped and a toast confirms the cancellation. The service is found by a name built from the
     * package name.
     */
    private void switchCity(City selectedCity) {
        Context mContext = this.mContext;
        DebugUtils.printDebugInfo("nearbyFragment", "");

        new getCityDetailAsynTask(mContext, selectedCity, false).execute();

        if (SystemUtils.isServiceRunning(mContext, mContext.getPackageName() + ".service.GetOffBusService")) {
            mContext.stopService(new Intent(mContext, GetOffBusService.class));
            NewToastUtil.showToast(mContext, R.string.cancelGetOffNotifySuccess);
        }
    }
    @Override
    public void dialogCommCancel() {
        // Turns off later city checks, as described at allowCityChange.
        allowCityChange = false;
    }


}
