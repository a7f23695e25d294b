/*
 * Lets the user pick a place for a bus trip endpoint: by typing a keyword, from saved history,
 * from a hot-station dialog, from the current location, or from a map screen. Each text change
 * starts getAutoItemAsyncTask. The task queries the local station database and starts a map place
 * search in the app's city. Local results arrive in onPostExecute and place results arrive in
 * poiSearchListener, and both are merged by updateAutoList into the shared autoStations list, with
 * stations ahead of places. currentKey is shared between these callbacks so that results for an
 * outdated keyword are dropped. The chosen place goes back to the caller through
 * finishWithStation, which uses changeType as the result code and closes the screen.
 */
package com.galbetra.PuTianTravel.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.AutoItemAdapter;
import com.galbetra.PuTianTravel.adapter.ChangeStationAdapter;
import com.galbetra.PuTianTravel.adapter.ChangeStationHistoryAdapter;
import com.galbetra.PuTianTravel.asyncTask.AddHistoryAsyncTask;
import com.galbetra.PuTianTravel.asyncTask.BaseAsyncTask;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticStationsManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_POIManager;
import com.galbetra.PuTianTravel.untils.PoiGeoPointUtil;
import com.galbetra.PuTianTravel.untils.StartChangeUntil;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.interfaces.Change;
import com.galbetra.app.bus.model.ChangeStation;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.galbetra.SearchHistory;

import java.util.ArrayList;
import java.util.List;

public class BusChangInputActivity extends BaseActivity {
    private ListView historyListView;
    private ListView autoListView;
    private EditText searchInput;
    private LinearLayout noDataLayout;
    private View tabLayout;
    private History_POIManager historyPoiManager;


    /**
     * Read from the "intent_change_type" extra, defaulting to 33. It is used both as the result
     * code in finishWithStation and as the request code when the map screen is opened, and it is
     * also passed to matchStartChange.
     */
    private int changeType;
    /**
     * Taken from the intent only when a destination station was passed in; otherwise it is forced
     * to true.
     */
    private boolean isFor;
    /**
     * Written on the UI thread by afterTextChanged and read on a worker thread in doInBackground,
     * hence volatile. Any task whose key no longer equals it starts no place search and discards
     * its results.
     */
    private volatile String currentKey;

    private List<AutoItem> historyItems = new ArrayList<AutoItem>();
    /**
     * The merged suggestion list shown in autoListView. It is cleared on every text change, and
     * updateAutoList may replace it with a different list object.
     */
    private List<ChangeStation> autoStations = new ArrayList<ChangeStation>();

    private ChangeStation fromStation;
    private ChangeStation toStation;

    private ChangeStationAdapter stationAdapter;
    private ChangeStationHistoryAdapter historyAdapter;


    /**
     * Created in initData and destroyed and nulled in onDestroy. The null check in the task's
     * finally block then stops a task that is still running from searching after the screen is
     * gone.
     */
    private PoiSearch poiSearch = null;
    private OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Only a result that contains places is merged; any other result hides the suggestion
            // list and shows the empty view when no local station matched.
            if (poiResult.getAllPoi() != null) {
                try {
                    noDataLayout.setVisibility(View.GONE);
                    List<ChangeStation> poiAuto = new ArrayList<ChangeStation>();
                    for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
                        PoiInfo poi = poiResult.getAllPoi().get(i);
                        // Places of bus-station or subway-line type are skipped; every other place
                        // becomes a MAP-typed ChangeStation.
                        if (poi.type == PoiInfo.POITYPE.BUS_STATION || poi.type == PoiInfo.POITYPE.SUBWAY_LINE) {
                            //公交站 不要
                        } else {
                            ChangeStation item = new ChangeStation();
                            item.type = Change.ChangeType.MAP;
                            item.pos = PoiGeoPointUtil.getPos(poi.location);
                            item.name = poi.name;

                            item.addr = poi.address;
                            poiAuto.add(item);
                        }
                    }
                    // The highlight key given to the adapter is read from the input field when the
                    // result arrives, not from the keyword that was searched.
                    updateAutoList(poiAuto, searchInput.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (autoStations.isEmpty()) {
                autoListView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };


    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String key = s.toString();
            // Every space is removed, not just the ends, so " Bus 1 " becomes "Bus1".
            key = key.replace(" ", "").trim();
            // Cleared before the new search starts, so results for the previous keyword are not
            // merged with the new ones.
            autoStations.clear();
            currentKey = key;
            if (!TextUtils.isEmpty(key)) {
                new getAutoItemAsyncTask(context, key).execute();

            } else {
                setAutoListShown(false);
                // Input made only of spaces, e.g. "  ", gives an empty key, so the field is reset.
                // This fires afterTextChanged once more with length 0, and that second call stops
                // here.
                if (s.length() != 0) {
                    searchInput.setText("");
                }
            }
        }
    };


    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bus2change_input);
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the map search; setting the field to null is what the background task checks
        // before it searches.
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        Intent data = getIntent();
        // When the extra is missing, the type defaults to 33.
        changeType = data.getIntExtra("intent_change_type", 33);
        fromStation = (ChangeStation) data.getSerializableExtra("intent_change_from");
        if (fromStation != null) {
            fromStationName = fromStation.name;
        }
        toStation = (ChangeStation) data.getSerializableExtra("intent_change_to");
        Log.e("oaoa", toStation + "toStation");
        if (toStation != null) {
            isFor = data.getBooleanExtra("intent_IS_FOR", false);
        } else {
            isFor = true;
        }
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
        // Needs historyListView to be already bound, because loadHistory sets its adapter.
        loadHistory();
    }
    private String fromStationName;

    /**
     * Merges a batch of local stations or map places into autoStations so that stations come
     * first. If either list is empty, the batch is appended. If the current first entry is a
     * STATION, the batch of places is appended after it. If the current first entry is a MAP
     * place, the places arrived first, so the incoming stations go in front: [s1,s2] plus [p1]
     * gives [s1,s2,p1], and autoStations then refers to the incoming list. If the first entry is
     * of any other type, nothing is added.
     */
    private void updateAutoList(List<ChangeStation> auto, String key) {
        //把POI数据放在后面
        if (this.autoStations.isEmpty() || auto.isEmpty()) {
            autoStations.addAll(auto);
        } else {
            if (autoStations.get(0).type == Change.ChangeType.STATION) {
                autoStations.addAll(auto);
            } else if (autoStations.get(0).type == Change.ChangeType.MAP) {
                auto.addAll(autoStations);
                autoStations.clear();
                autoStations = auto;
            }
        }

        // The adapter is created on the first batch of results. Later batches hand over the list
        // again because autoStations may now be a different list object.
        if (stationAdapter == null) {
            stationAdapter = new ChangeStationAdapter(context, autoStations, key);
            autoListView.setAdapter(stationAdapter);
            autoListView.setOnItemClickListener(new ChangeStationItemClickListener());
        } else {
            stationAdapter.setList(autoStations, key);
            stationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles a tap on a suggestion. It records the choice in history, returns it to the caller,
     * and passes it with both endpoints to matchStartChange.
     */
    class ChangeStationItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            SystemUtils.hideKeyboard(context, view);
            ChangeStation station = (ChangeStation) parent.getAdapter().getItem(position);
            if (station != null) {
                AutoItem historyItem = new AutoItem();
                historyItem.id = station.id;
                historyItem.name = station.name;
                historyItem.pos = station.pos;
                historyItem.abbr = station.addr;
                // These type strings are read back by the history list's click handler, where
                // "type_station" maps to STATION and any other value maps to MAP.
                if (station.type == Change.ChangeType.STATION) {
                    historyItem.type = "type_station";
                } else {
                    historyItem.type = "type_poi";
                }
                // History is written in the background, so returning the result does not wait for
                // it.
                new AddHistoryAsyncTask(context, historyItem, historyItem.type).execute();
                finishWithStation(changeType, station);
                BusChangInputActivity.this.finish();
                StartChangeUntil.matchStartChange(context, changeType, station, fromStation, toStation, isFor);
            }
        }

    }

    /**
     * Runs the local station lookup for one keyword off the UI thread and starts the matching map
     * search; indexStr is compared with currentKey at both ends.
     */
    public class getAutoItemAsyncTask extends BaseAsyncTask {
        String indexStr;

        public getAutoItemAsyncTask(Context context, String key) {
            super(context);
            this.indexStr = key;
        }

        @Override
        protected List<ChangeStation> doInBackground(Object... params) {
            List<ChangeStation> datas = new ArrayList<ChangeStation>();
            try {
                // The local database is queried only when the application's isFinish() returns
                // true; otherwise the task returns an empty list.
                if (MyApplication.getApp().isFinish()) {
                    StaticStationsManager stationsManager = new StaticStationsManager(context);
                    datas = stationsManager.selectedChangeStation(indexStr);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The map search sits in finally, so it starts even if the local query throws. Its
                // results arrive later in poiSearchListener: page 0, at most 15 items, in the
                // app's current city.
                if (poiSearch != null && indexStr.equals(currentKey)) {
                    poiSearch.searchInCity((new PoiCitySearchOption())
                            .city(MyApplication.getApp().getCityName())
                            .keyword(indexStr).pageNum(0).pageCapacity(15));

                }
            }
            return datas;
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            List<ChangeStation> result = (List<ChangeStation>) object;
            // A newer keyword has been typed since this task started, so its results are ignored.
            if (!indexStr.equals(currentKey)) {
                return;
            }
            // A null result hides the suggestions; any list, even an empty one, is merged and
            // shown.
            if (result == null || result.size() < 0) {
                setAutoListShown(false);

            } else {
                updateAutoList(result, indexStr);
                setAutoListShown(true);
            }

        }

    }

    private AlertDialog hotStationDialog = null;

    /**
     * Builds a dialog listing the hot stations stored under "key_hot". Each string becomes an
     * AutoItem whose name and keyword are that string. Any dialog that is already open is
     * dismissed first, so only one is shown at a time; without hot data a toast is shown instead.
     */
    private void showHotStationDialog() {
        SearchHistory hotData = (SearchHistory) MyApplication.getApp().getData("key_hot");
        if (hotData != null && hotData.stas != null) {
            if (hotStationDialog != null && hotStationDialog.isShowing()) {
                hotStationDialog.dismiss();
            }

            hotStationDialog = new AlertDialog.Builder(context).create();
            // show() comes before setContentView because the AlertDialog installs its own layout
            // when it is first shown, which would replace content set earlier.
            hotStationDialog.show();
            View root = getLayoutInflater().inflate(
                    R.layout.dialog_change_poi, null);

            List<AutoItem> datas = new ArrayList<AutoItem>();
            for (int i = 0; i < hotData.stas.length; i++) {
                AutoItem item = new AutoItem();
                item.keyword = hotData.stas[i];
                item.name = item.keyword;
                datas.add(item);
            }

            AutoItemAdapter adapter = new AutoItemAdapter(context, datas);
            ListView dialogListView = (ListView) root.findViewById(R.id.lv_poi);
            dialogListView.setAdapter(adapter);
            dialogListView.setOnItemClickListener(dialogItemClickListener);

            hotStationDialog.setContentView(root);
        } else {
            ToastUtil.showToast(context, R.string.no_info);
        }
    }

    /**
     * Turns a hot-station pick into a STATION-typed ChangeStation and returns it. Unlike the list
     * taps, it records no history and does not call matchStartChange.
     */
    private AdapterView.OnItemClickListener dialogItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AutoItem item = (AutoItem) parent.getAdapter().getItem(position);
            Log.e(TAG, "HHHonItemClick: " + item.name+"changeType"+changeType+"定位"+item.pos[0]+"=="+item.pos[1]);
            if (item != null) {
                ChangeStation station = new ChangeStation();
                station.pos = item.pos;
                station.type = Change.ChangeType.STATION;
                station.name = item.name;
                finishWithStation(changeType, station);
            }
        }
    };


    /**
     * Re-reads all history rows. The adapter and click handler are set up only once; later calls
     * only hand the adapter the new list.
     */
    private void loadHistory() {
        historyItems = getHistoryPoiManager().selectedAll();
        if (historyAdapter == null) {
            historyAdapter = new ChangeStationHistoryAdapter(context, historyItems);
            historyListView.setAdapter(historyAdapter);
            historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SystemUtils.hideKeyboard(context, view);
                    AutoItem item = (AutoItem) parent.getAdapter().getItem(position);
                    if (item != null) {
                        ChangeStation station = new ChangeStation();
                        // Only "type_station" maps to STATION, so history rows with any other type
                        // value are treated as map places.
                        if ("type_station".equals(item.type)) {
                            station.type = Change.ChangeType.STATION;
                        } else {
                            station.type = Change.ChangeType.MAP;
                        }
                        station.name = item.name;
                        Log.e(TAG, "HISonItemClick: " + item.name + "changeType" + changeType+"定位"+item.pos[0]+"=="+item.pos[1]);
                        station.pos = item.pos;
                        finishWithStation(changeType, station);
                        BusChangInputActivity.this.finish();
                        StartChangeUntil.matchStartChange(context, changeType, station, fromStation, toStation, isFor);
                    }
                }
            });
        } else {
            historyAdapter.setList(historyItems);
        }
    }

    @Override
    protected void initView() {
        // These four buttons send their clicks to onClick; btn_sure has no case in the switch
        // there.
        setOnBaseClickListener(R.id.btn_location, R.id.btn_station, R.id.btn_map, R.id.btn_sure);
        searchInput = (EditText) findViewById(R.id.edt_input);
        searchInput.addTextChangedListener(searchTextWatcher);

        tabLayout = findViewById(R.id.layout_tab);
        historyListView = (ListView) findViewById(R.id.lv_change_history);
        autoListView = (ListView) findViewById(R.id.lv_change_auto);

        noDataLayout = (LinearLayout) findViewById(R.id.no_data);

        autoListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state other than idle, i.e. dragging or flinging, hides the keyboard
                // so it does not cover the list.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {//滚动
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(autoListView.getWindowToken(), 0);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        historyListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 滚动
                    SystemUtils.hideKeyboard(context, historyListView);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        // The screen starts with history and tabs showing; typing switches to the suggestion list.
        setAutoListShown(false);
    }

    /**
     * Shows either the suggestion list alone, or the history list together with the tab bar; the
     * two views are never visible at the same time.
     */
    private void setAutoListShown(boolean isAuto) {
        if (isAuto) {
            autoListView.setVisibility(View.VISIBLE);
            historyListView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        } else {
            autoListView.setVisibility(View.GONE);
            historyListView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The history manager is created lazily and then reused for the life of the activity.
     */
    private History_POIManager getHistoryPoiManager() {
        if (historyPoiManager != null) {
            return historyPoiManager;
        } else {
            historyPoiManager = new History_POIManager(context);
            return historyPoiManager;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.title_left:
                SystemUtils.hideKeyboard(context, findViewById(R.id.title_left));
                break;
            case R.id.btn_location:
                SystemUtils.hideKeyboard(context, findViewById(R.id.btn_location));
                // The current-location choice is returned without being recorded in history.
                ChangeStation locStation = new ChangeStation(getString(R.string.curr_location), PoiGeoPointUtil.getLocationGeoPoint(context));
                finishWithStation(changeType, locStation);
                StartChangeUntil.matchStartChange(context, changeType, locStation, fromStation, toStation, isFor);

                break;
            case R.id.btn_station:
                showHotStationDialog();
                break;
            case R.id.btn_map:
                // Forwards the same endpoints to the map screen. changeType is the request code,
                // so the picked place comes back through onActivityResult under that code.
                intent = new Intent(context, BusChangeMapAddActivity.class);
                intent.putExtra("intent_change_result_type", changeType);
                intent.putExtra("intent_change_from", fromStation);
                intent.putExtra("intent_change_to", toStation);
                intent.putExtra("intent_IS_FOR", isFor);
                startActivityForResult(intent, changeType);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ChangeStation station = null;
        switch (requestCode) {
            // Request codes 33 and 34 both take the "intent_station" extra and return it with
            // changeType as the result code. Other codes, or a missing data Intent, return
            // nothing.
            case 33:
                if (data != null) {
                    station = (ChangeStation) data.getSerializableExtra("intent_station");
                    finishWithStation(changeType, station);
                }
                break;
            case 34:
                if (data != null) {
                    station = (ChangeStation) data.getSerializableExtra("intent_station");
                    finishWithStation(changeType, station);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The result code is the caller's change type rather than RESULT_OK, and the chosen place
     * travels in the "intent_station" extra.
     */
    private void finishWithStation(int type, ChangeStation station) {
        Intent data = new Intent();
        data.putExtra("intent_station", station);
        setResult(type, data);
        this.finish();
    }
}
