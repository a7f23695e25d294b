/*
 * Builds a ListView of the user's past searches followed by a section of nearby bus stations, as
 * an AsyncTask. onPreExecute reads line, station and route-change history through the three
 * history managers on the UI thread. It turns them into HistoryAutoItem rows, inserts a
 * section-header row wherever the category changes, and binds the rows to an
 * NesHistoryItemAdapter. doInBackground then fetches up to ten nearby stations from the local
 * station table or from NearByPoisNetWork, and onPostExecute measures their distances, appends
 * them after the history and rebuilds the rows. A scroll listener moves a floating section header
 * in floatLayout, item clicks open the matching screen and pass the entry to AddHistoryAsyncTask,
 * and the adapter's dialog callback wipes all history while keeping the nearby section.
 */
package com.galbetra.PuTianTravel.asyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The list fields are shared by onPreExecute, onPostExecute, the scroll listener and the
 * clear-history callback, which all run on the UI thread; doInBackground writes only nearbyItems,
 * which the UI thread reads after the task finishes.
 */
public class HistroyData extends AsyncTask<Object, Integer, List<AutoItem>> implements IValueNames {
    /**
     * Created on the first rebuild that has rows, in onPreExecute or onPostExecute; later rebuilds
     * reuse the same adapter instead of replacing it.
     */
    NesHistoryItemAdapter adapter;
    private Activity activity;
    private ListView listView;
    private int listMode;
	private ProgressDialog progressDialog;
	/**
	 * Index into nearbyItems of the station whose walking route is being measured;
	 * routePlanListener advances it after each successful result.
	 */
	private int routeIndex;
	/**
	 * History rows from onPreExecute, in the order line history, station history, then
	 * current-location route changes; the whole list is copied into allItems.
	 */
	private List<AutoItem> searchItems = new ArrayList<AutoItem>();
	/**
	 * History rows followed by nearby stations; every rebuild of historyItems starts from this
	 * list, so its order decides which section comes first.
	 */
	private List<AutoItem> allItems = new ArrayList<AutoItem>();

    RoutePlanSearch routePlanSearch = null;
    /**
     * Nearby stations with category "2", at most ten; doInBackground assigns a new list here, and
     * the field is null before that happens.
     */
    List<AutoItem> nearbyItems = null;

    /**
     * Route-change records whose start name contains the 当前位置 label; all other route-change
     * records are dropped.
     */
    List<AutoItem> currentLocationItems = new ArrayList<AutoItem>();
    /**
     * Goes false while another walking search is pending and true once the chain of at most ten
     * searches has stopped.
     */
    public boolean isEndCalculateDistance = true;
    WalkingRoutePlanOption walkingRouteOption = null;
    /**
     * The rows the adapter shows, including section-header rows; the scroll listener indexes this
     * field with ListView positions, so it must hold the same rows the adapter displays.
     */
    List<HistoryAutoItem> historyItems = new ArrayList<HistoryAutoItem>();
    List<HistoryAutoItem> tempHistoryItems = new ArrayList<HistoryAutoItem>();
    /**
     * Only cleared in this class and never filled, so passing it to setHistoryData publishes an
     * empty history.
     */
    List<HistoryAutoItem> clearedHistoryItems = new ArrayList<HistoryAutoItem>();

    private View floatLayout;
    private TextView historyTitleView;
    private TextView nearbyTitleView;
    /**
     * True once the floating header has been reset to its resting margin and labelled; a push
     * clears it, so the next scroll that is not a push resets the header again.
     */
    private boolean floatShown = false;

    List<HistoryAutoItem> spareHistoryItems = new ArrayList<>();
    /**
     * Holds whatever list setHistoryData last received; the field is never copied, so later
     * changes to that list show through getHistoryData.
     */
    List<HistoryAutoItem> historyData = new ArrayList<HistoryAutoItem>();

    /**
     * Handed to the adapter; onShowDialog asks for confirmation and, on confirm, empties the three
     * history tables and rebuilds the rows from nearbyItems alone, so the nearby section survives
     * the wipe.
     */
    private NesHistoryItemAdapter.IDialogControl dialogControl = new NesHistoryItemAdapter.IDialogControl() {
        @Override
        public void onShowDialog() {
            DialogComm dialogComm = new DialogComm(activity, new DefDialogCallback() {
                @Override
                public void dialogCommConfirm(DialogTypeEnum dialogTypeEnum) {
                    History_LineManager lineManager = new History_LineManager(activity);
                    History_ChangeManager changeManager = new History_ChangeManager(activity);
                    History_POIManager poiManager = new History_POIManager(activity);
                    lineManager.deletedAll();
                    changeManager.deletedAll();
                    poiManager.deletedAll();
                    // Emptying allItems first means the copy loop below only sees nearby stations,
                    // so no history rows reappear.
                    allItems.clear();
                    setHistoryData(clearedHistoryItems);
                    historyItems.clear();
                    if (nearbyItems != null && nearbyItems.size() > 0){
                        allItems.addAll(nearbyItems);
                        Log.e("定位附近",nearbyItems.size()+"个"+allItems.size());
                        historyItems.clear();
                        for (AutoItem autoItem : allItems){
                            HistoryAutoItem historyAutoItem = new HistoryAutoItem();
                            historyAutoItem.keyword = autoItem.keyword;
                            historyAutoItem.abbr = autoItem.abbr;
                            historyAutoItem.name = autoItem.name;
                            historyAutoItem.distance = autoItem.distance;
                            historyAutoItem.iconId = autoItem.iconId;
                            historyAutoItem.id = autoItem.id;
                            historyAutoItem.type = autoItem.type;
                            historyAutoItem.category = autoItem.category;
                            historyAutoItem.pos = autoItem.pos;
                            historyItems.add(historyAutoItem);
                        }
                    }
                    Log.e("数据",allItems.size()+"等"+historyItems.size());
                    // Walks the rows once and inserts a header row before each run of equal
                    // category. For example, categories 1,1,2,2,2 become
                    // header(1),1,1,header(2),2,2,2, which is seven rows; starting from the empty
                    // string makes sure the first row always gets a header.
                    if (historyItems != null && historyItems.size() > 0){
                        List<HistoryAutoItem> allData = new ArrayList<HistoryAutoItem>();
                        String s = "";
                        for (HistoryAutoItem autoItem : historyItems){
                            if(!autoItem.category.equals(s)){
                                HistoryAutoItem historyAutoItem = new HistoryAutoItem();
                                if(autoItem.category.equals("1")){
                                    historyAutoItem.title = "查询历史";
                                }else{
                                    historyAutoItem.title = "附近站点";
                                }
                                historyAutoItem.category = autoItem.category;
                                historyAutoItem.isTag = true;
                                s = autoItem.category;
                                allData.add(historyAutoItem);
                            }

                            allData.add(autoItem);
                        }
                        // The field is replaced rather than filled in place, so the scroll
                        // listener reads the tagged list from now on.
                        historyItems = allData;
                        adapter.setList(historyItems);
                    }else{
                        // With no history and no nearby stations the adapter receives an empty
                        // list, which clears the visible rows.
                        adapter.setList(historyItems);
                    }
                }
            });
            dialogComm.show("", "确定清除历史么？");
        }

        @Override
        public void getPosition(int position) {

        }

    };


    /**
     * Leaves floatLayout null, so the scroll listener returns before touching any floating header.
     */
    public HistroyData(Activity act, ListView lv, int listModel) {
        this.listView = lv;
        this.activity = act;
        this.listMode = listModel;
    }
    public HistroyData(Context context){

    }
    /**
     * Looks up the two title views once; onPreExecute shows one of them depending on whether any
     * history exists, and the scroll listener relabels them.
     */
    public HistroyData(Activity act, ListView lv, int listModel,View floatLayout,boolean isShow) {
        this.listView = lv;
        this.activity = act;
        this.listMode = listModel;
        this.floatLayout = floatLayout;
        this.historyTitleView = (TextView) floatLayout.findViewById(R.id.float_textview);
        this.nearbyTitleView = (TextView) floatLayout.findViewById(R.id.float_textview1);

    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A fresh route search is created for each run; onPostExecute destroys it, so
        // searchNextWalkingRoute can only issue searches between these two callbacks.
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(routePlanListener);
        historyItems.clear();
        tempHistoryItems.clear();
        searchItems.clear();
        allItems.clear();
        clearedHistoryItems.clear();

        // Any exception from the database reads or view updates is printed and skips the rest of
        // this method, including the adapter binding and the scroll listener.
        try{
            History_LineManager lineManager = new History_LineManager(activity);
            History_ChangeManager changeManager = new History_ChangeManager(activity);
            History_POIManager poiManager = new History_POIManager(activity);

            List<AutoItem> lineItems = lineManager.selectedAll(5);
            // Each kind of history is sorted by its own searcherTime, newest first, and then
            // concatenated, so rows are grouped by kind rather than ordered by time across kinds.
            lineItems = sortBySearcherTime(lineItems);
            for (AutoItem autoItem:lineItems){
                autoItem.category = "1";
            }

            searchItems.addAll(lineItems);

            List<AutoItem> stationItems = poiManager.selectedPoiOrStation(5,"type_station");
            stationItems = sortBySearcherTime(stationItems);
            for (AutoItem autoItem:stationItems){
                autoItem.category = "1";
            }
            searchItems.addAll(stationItems);

            // Route-change records become rows: name holds the start name, abbr and keyword hold
            // the destination name, pos holds the destination position, and iconId 9 marks the row
            // for the click listener.
            List<ChangeSolution> changeSolutions = changeManager.selectedAll();
            currentLocationItems.clear();
            for (ChangeSolution changeSolution : changeSolutions){
                AutoItem autoItem= new AutoItem();
                String fromName = changeSolution.from.name;
                String toName = changeSolution.to.name;
                autoItem.name = fromName;
                autoItem.pos = changeSolution.to.pos;
                autoItem.abbr = toName;
                autoItem.iconId = 9;
                autoItem.keyword = toName;
                autoItem.category = "1";
                autoItem.searcherTime = changeSolution.searcherTime;
                if(autoItem.name.contains("当前位置")){
                    currentLocationItems.add(autoItem);
                }
            }
            currentLocationItems = sortBySearcherTime(currentLocationItems);

            searchItems.addAll(currentLocationItems);
            allItems.addAll(searchItems);
            Log.e("历史记录",searchItems.size()+"ge");
            // Labels the floating header for whichever section will be on top: the history title
            // when any history exists, otherwise the nearby title.
            if(allItems == null || allItems.size() == 0){
                historyTitleView.setVisibility(View.GONE);
                nearbyTitleView.setVisibility(View.VISIBLE);
                nearbyTitleView.setText("附近站点");
            }else{
                nearbyTitleView.setVisibility(View.GONE);
                historyTitleView.setVisibility(View.VISIBLE);
                historyTitleView.setText("查询历史");
            }
            for (AutoItem autoItem : allItems){
                HistoryAutoItem historyAutoItem = new HistoryAutoItem();
                historyAutoItem.keyword = autoItem.keyword;
                historyAutoItem.abbr = autoItem.abbr;
                historyAutoItem.name = autoItem.name;
                historyAutoItem.distance = autoItem.distance;
                historyAutoItem.id = autoItem.id;
                historyAutoItem.iconId = autoItem.iconId;
                historyAutoItem.type = autoItem.type;
                historyAutoItem.category = autoItem.category;
                historyAutoItem.pos = autoItem.pos;
                historyItems.add(historyAutoItem);
            }
            // Publishes the history rows before header rows are inserted, so getHistoryData
            // returns them without headers.
            setHistoryData(historyItems);
            // Every row built here has category "1", so this pass adds exactly one history header
            // at the top.
            if (historyItems != null && historyItems.size() > 0){
                List<HistoryAutoItem> allData = new ArrayList<HistoryAutoItem>();
                allData.clear();
                String s = "";
                for (HistoryAutoItem autoItem : historyItems){
                    if(!autoItem.category.equals(s)){
                        HistoryAutoItem historyAutoItem = new HistoryAutoItem();
                        if(autoItem.category.equals("1")){
                            historyAutoItem.title = "查询历史";
                        }else{
                            historyAutoItem.title = "附近站点";
                        }
                        historyAutoItem.category = autoItem.category;
                        historyAutoItem.isTag = true;
                        s = autoItem.category;
                        allData.add(historyAutoItem);
                    }

                    allData.add(autoItem);
                }
                historyItems = allData;
                Log.e("历史记录的数据",""+historyItems.size());
                if (adapter == null){
                    adapter = new NesHistoryItemAdapter(activity,historyItems,dialogControl);
                    listView.setAdapter(adapter);
                }else{
                    // An existing adapter is only told to refresh here; it is not handed the newly
                    // tagged list.
                    adapter.notifyDataSetChanged();
                }
                listView.setOnItemClickListener(new HistoryItemClickListener());
            }

                // Attached on every run, even when there is no history, so the floating header
                // also works for the nearby-only list built later.
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // Any scroll movement, whether dragging or flinging, hides the soft
                        // keyboard so it does not cover the list.
                        if (scrollState!=AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        if (visibleItemCount == 0) {
                            return;
                        }
                        View firstView = view.getChildAt(0);
                        View secondView = view.getChildAt(1);
                        // Requiring two children means position firstVisibleItem + 1 is on screen,
                        // so the historyItems lookup below stays in range.
                        if (firstView == null || secondView == null) {
                            return;
                        }
                        if (floatLayout == null) {
                            return;
                        }

                        // At the very top the list's own first header row is fully visible, so the
                        // floating copy is hidden to avoid drawing the header twice.
                        if (firstVisibleItem == 0 && firstView.getTop() == 0) {
                            Log.d("hehe","float hide");
                            floatLayout.setVisibility(View.INVISIBLE);
                            floatShown = false;
                        } else {
                            floatLayout.setVisibility(View.VISIBLE);
                            Log.d("hehe","floatLayout setVisibility VISIBLE ");
                        }

                        // the next section header is about to push the floating header up
                        if (historyItems.get(firstVisibleItem + 1).isTag && firstView.getBottom() < secondView.getHeight()) {
                            Log.d("hehe","float push");


                            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) floatLayout
                                    .getLayoutParams();
                            // The top margin becomes firstView.getBottom() minus
                            // secondView.getHeight(); with a bottom of 30 px and a height of 50 px
                            // the margin is -20, so the floating header slides 20 px up as the
                            // next header arrives.
                            lp.setMargins(lp.leftMargin, firstView.getBottom() - secondView.getHeight(), lp.rightMargin,
                                    firstView.getBottom());

                            floatLayout.setLayoutParams(lp);
                            // Searches backward for the header row that owns the first visible row
                            // and copies its title into both text views, showing only one of them.
                            for (int i = firstVisibleItem; i >= 0; i--) {
                                if (historyItems.get(i).isTag) {
                                    TextView tagText = (TextView) floatLayout.findViewById(R.id.float_textview);
                                    TextView tagText1 = (TextView) floatLayout.findViewById(R.id.float_textview1);
                                    // Position 0 is the first section's header; which text view
                                    // stays visible depends on whether that header currently reads
                                    // as the history title.
                                    if(i == 0){
                                        if(tagText.getText().equals("查询历史")){
                                            tagText.setVisibility(View.VISIBLE);
                                            tagText1.setVisibility(View.GONE);
                                        }else{
                                            tagText.setVisibility(View.GONE);
                                            tagText1.setVisibility(View.VISIBLE);
                                        }
                                    }else{
                                        tagText.setVisibility(View.GONE);
                                        tagText1.setVisibility(View.VISIBLE);
                                    }
                                    tagText.setText(historyItems.get(i).title);
                                    tagText1.setText(historyItems.get(i).title);
                                    break;
                                }
                            }
                            // Clearing the flag makes the next scroll that is not a push restore
                            // the zero top margin.
                            floatShown = false;

                        } else {
                            Log.d("hehe","float should show");
                            // The resting margin and label are set once per push cycle, not on
                            // every scroll event.
                            if (!floatShown) {

                                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) floatLayout
                                        .getLayoutParams();
                                Log.d("hehe",floatLayout.getHeight()+"");
                                // Resets the top margin to 0 so the floating header sits at its
                                // resting position again after a push.
                                lp.setMargins(lp.leftMargin, 0, lp.rightMargin,
                                        floatLayout.getHeight());

                                floatLayout.setLayoutParams(lp);

                                for (int i = firstVisibleItem; i >= 0; i--) {
                                    if (historyItems.get(i).isTag) {
                                        TextView tagText = (TextView) floatLayout.findViewById(R.id.float_textview);
                                        TextView tagText1 = (TextView) floatLayout.findViewById(R.id.float_textview1);

                                        // The first section's header uses the history title view
                                        // and any later header uses the nearby one, so each
                                        // section keeps its own style.
                                        if(i == 0){
                                            tagText.setVisibility(View.VISIBLE);
                                            tagText1.setVisibility(View.GONE);
                                        }else{
                                            tagText.setVisibility(View.GONE);
                                            tagText1.setVisibility(View.VISIBLE);
                                        }

                                        tagText.setText(historyItems.get(i).title);
                                        tagText1.setText(historyItems.get(i).title);
                                        floatShown = true;
                                        break;
                                    }
                                }

                                Log.d("hehe","float show ok");
                            }
                        }
                    }
                });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the given list itself rather than a copy.
     */
    private void setHistoryData(List<HistoryAutoItem> historyItems){
        this.historyData = historyItems;
    }

    public List<HistoryAutoItem> getHistoryData(){
        return historyData;
    }

    /**
     * Sorts in place with HistoryTimeComparator and returns the same list, so the caller's
     * reference and the returned one are the same object.
     */
    private List<AutoItem> sortBySearcherTime(List<AutoItem> list) {
        Collections.sort(list, new HistoryTimeComparator());
        return list;
    }

    @Override
    protected List<AutoItem> doInBackground(Object... params) {
        try{
            nearbyItems = new ArrayList<AutoItem>();
            if (nearbyItems != null && nearbyItems.size() > 0){
                nearbyItems.clear();
            }
            LatLng latLng = LatLngUtil.getLatLng(activity);
            double latitude = latLng.latitude;
            double longitude = latLng.longitude;
            City mCity = (City) MyApplication.getApp().getData("cur_city");
            // The application's isFinish() flag picks the source: when it is true the local
            // station table is queried first, with the network as fallback; otherwise only
            // NearByPoisNetWork is asked.
            if (MyApplication.getApp().isFinish()) {
                StaticStationsManager manager = new StaticStationsManager(activity);
                // A longitude or latitude of 1 or below counts as having no position; the task
                // then returns null and nearbyItems stays empty.
                if (longitude > 1 && latitude > 1) {
                    List<Station> stationList = null;
                    double[] location = new double[2];
                    location[0] = longitude;
                    location[1] = latitude;
                    try {
                        // A failed local query only leaves stationList null, which sends the
                        // lookup to the network branch below.
                        stationList = manager.selectedLimitsDistanceStation(location);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (stationList!= null && !stationList.isEmpty()) {
                        if (nearbyItems != null && nearbyItems.size() > 0){
                            nearbyItems.clear();
                        }
                        // Caps the rows at ten: 14 stations give 10 rows and 3 give 3. Distance is
                        // multiplied by 1000, so 0.35 becomes 350.0; onPostExecute later
                        // overwrites it.
                        for (int i = 0; i < (stationList.size() > 10 ? 10 : stationList.size()); i++) {
                            Station s = stationList.get(i);
                            AutoItem au = new AutoItem(s.name, R.mipmap.location_nor, s.id, s.distance * 1000.0, "type_nearby");
                            au.name = s.name;
                            au.pos = s.pos;
                            au.type = "type_station";
                            au.category = "2";
                            nearbyItems.add(au);
                        }
                    } else {
                        // 网络请求附近站点
                        NearByPoisNetWork mNearByPoisNetWork = new NearByPoisNetWork(activity, mCity, 1000, latitude, longitude, false);
                        List<Station> stationList1 = mNearByPoisNetWork.getData();
                        if (nearbyItems != null && nearbyItems.size() > 0){
                            nearbyItems.clear();
                        }
                        if(stationList1.size() > 0 && stationList1 != null ){
                            for (int i = 0; i < (stationList1.size() > 10 ? 10 : stationList1.size()); i++) {
                                Station s = stationList1.get(i);
                                AutoItem au = new AutoItem(s.name, R.mipmap.location_nor, s.id, s.distance * 1000.0, "type_nearby");
                                au.name = s.name;
                                au.pos = s.pos;
                                au.type = "type_station";
                                au.category = "2";
                                nearbyItems.add(au);
                            }
                        }

                    }
                } else {
                    return null;
                }
            } else {
                NearByPoisNetWork mNearByPoisNetWork = new NearByPoisNetWork(activity, mCity, 1000, latitude, longitude, false);
                List<Station> stationList = mNearByPoisNetWork.getData();
                if (nearbyItems != null && nearbyItems.size() > 0){
                    nearbyItems.clear();
                }
                // Same ten-row cap and field mapping as the local branch, applied to the network
                // result.
                for (int i = 0; i < (stationList.size() > 10 ? 10 : stationList.size()); i++) {
                    Station s = stationList.get(i);
                    AutoItem au = new AutoItem(s.name, R.mipmap.location_nor,s.id, s.distance * 1000.0, "type_nearby");
                    au.name = s.name;
                    au.category = "2";
                    au.pos = s.pos;
                    au.type = "type_station";
                    nearbyItems.add(au);
                }
            }
            return nearbyItems;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<AutoItem> autoItems) {
        super.onPostExecute(autoItems);
        // Destroying the route search here ends any pending walking-route measurement.
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
            routePlanSearch = null;
        }
        LatLng latLng = LatLngUtil.getLatLng(activity);
        // Loops over nearbyItems but reads autoItems; these are the same list whenever
        // doInBackground returns normally. Each distance becomes the truncated DistanceUtil result
        // from the current position, for example 352.8 becomes 352.
        for (int j = 0; j < nearbyItems.size(); j++) {
            double distance = DistanceUtil.getDistance(latLng, LatLngUtil.getLatLng(autoItems.get(j).pos));
            nearbyItems.get(j).distance = (int) distance;
        }
        if (nearbyItems != null && nearbyItems.size() > 0){
            // Sorts with SortAutoItem and then appends after the history rows already in allItems,
            // so the nearby section always comes second.
            Collections.sort(nearbyItems,new SortAutoItem());
            allItems.addAll(nearbyItems);
            Log.e("定位附近",nearbyItems.size()+"个"+allItems.size());
            // Rebuilds every row from allItems, so the history rows are copied again together with
            // the nearby ones.
            historyItems.clear();
            for (AutoItem autoItem : allItems){
                HistoryAutoItem historyAutoItem = new HistoryAutoItem();
                historyAutoItem.keyword = autoItem.keyword;
                historyAutoItem.id = autoItem.id;
                historyAutoItem.abbr = autoItem.abbr;
                historyAutoItem.name = autoItem.name;
                historyAutoItem.distance = autoItem.distance;
                historyAutoItem.iconId = autoItem.iconId;
                historyAutoItem.type = autoItem.type;
                historyAutoItem.category = autoItem.category;
                historyAutoItem.pos = autoItem.pos;
                historyItems.add(historyAutoItem);
            }
            Log.e("数据",allItems.size()+"等"+historyItems.size());
            if (historyItems != null && historyItems.size() > 0){
                List<HistoryAutoItem> allData = new ArrayList<HistoryAutoItem>();
                String s = "";
                for (HistoryAutoItem autoItem : historyItems){
                    if(!autoItem.category.equals(s)){
                        HistoryAutoItem historyAutoItem = new HistoryAutoItem();
                        if(autoItem.category.equals("1")){
                            historyAutoItem.title = "查询历史";
                        }else{
                            historyAutoItem.title = "附近站点";
                        }
                        historyAutoItem.category = autoItem.category;
                        historyAutoItem.isTag = true;
                        s = autoItem.category;
                        allData.add(historyAutoItem);
                    }

                    allData.add(autoItem);
                }
                historyItems = allData;
                Log.e("附近",""+historyItems.size());
                if(adapter == null){
                    adapter = new NesHistoryItemAdapter(activity,historyItems,dialogControl);
                    listView.setAdapter(adapter);
                }else{
                    // An existing adapter receives the tagged list through setList, which keeps
                    // the adapter's rows in step with historyItems for the scroll listener.
                    adapter.setList(historyItems);
                }

                listView.setOnItemClickListener(new HistoryItemClickListener());
            }
        }

    }
    /**
     * Receives the walking-route results that searchNextWalkingRoute requests one at a time; each
     * result can start the next search, forming a chain over nearbyItems.
     */
    private OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            // An error result returns before routeIndex advances, so no further search is issued
            // from here and the progress dialog stays open.
            if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR||walkingRouteResult.error== SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                return;
            }
            if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // Takes the first route line's distance and overwrites the stored distance only
                // when it is positive.
                WalkingRouteLine wrl = walkingRouteResult.getRouteLines().get(0);
                int distance = wrl.getDistance();
                if (distance > 0) {
                    nearbyItems.get(routeIndex).distance = distance;
                }
            }
            routeIndex++;
            isEndCalculateDistance = true;
            // Continues while fewer than ten stations have been measured and another station
            // exists; for example, with four stations the chain stops after routeIndex reaches 4.
            if (routeIndex < 10 && nearbyItems != null
                    && nearbyItems.size() >= routeIndex + 1) {
                searchNextWalkingRoute();
                isEndCalculateDistance = false;
            }
            // Once the chain ends, the dialog is closed and nearbyItems is re-sorted with the
            // measured distances.
            if (isEndCalculateDistance) {
                closeProgressBar();
                if(nearbyItems != null && nearbyItems.size() > 0){
                    Collections.sort(nearbyItems,new SortAutoItem());
                    Log.e("这里什么时候","行李");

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
     * Plain holder for a caller-supplied list; the same list is returned by getSortData.
     */
    public void initSortData(List<AutoItem> sortData) {
        this.sortData = sortData;
    }

    public List<AutoItem> getSortData() {
        return sortData;
    }

    List<AutoItem> sortData = new ArrayList<AutoItem>();
    List<AutoItem> allData = new ArrayList<AutoItem>();

    public List<AutoItem> getAllData() {
        return allData;
    }

    /**
     * Plans a walk from the current position to the station at routeIndex; the answer arrives
     * asynchronously in routePlanListener, which needs routePlanSearch to be alive.
     */
    private void searchNextWalkingRoute() {
        if(nearbyItems == null || nearbyItems.isEmpty()){
            return;
        }
        PlanNode stationNode = PlanNode.withLocation(LatLngUtil
                .getLatLng(nearbyItems.get(routeIndex).pos));
        PlanNode currentNode = PlanNode
                .withLocation(LatLngUtil.getLatLng(activity));
        // One option object is reused; from and to are overwritten on each search.
        if (walkingRouteOption == null) {
            walkingRouteOption = new WalkingRoutePlanOption();
        }
        walkingRouteOption.from(currentNode).to(stationNode);
        routePlanSearch.walkingSearch(walkingRouteOption);

    }

    /**
     * Reuses a single dialog instance; isDialogCancel only controls whether touching outside the
     * dialog dismisses it.
     */
    public void showProgressBar(String msg, boolean isDialogCancel) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity,
                    ProgressDialog.THEME_HOLO_LIGHT);
        }
        progressDialog.setCanceledOnTouchOutside(isDialogCancel);
        progressDialog.setMessage(msg);
        progressDialog.show();

    }

    public void closeProgressBar() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * 列表item 单击事件处理
     */
    class HistoryItemClickListener implements
            android.widget.AdapterView.OnItemClickListener {

        /**
         * Hides the keyboard, opens the screen that matches the tapped row's type, then passes the
         * row to AddHistoryAsyncTask on a background thread.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            SystemUtils.hideKeyboard(activity, view);
            final HistoryAutoItem historyItem = (HistoryAutoItem) parent.getItemAtPosition(position);
            Log.e("历史记录点击",historyItem.type+"=="+historyItem.id);
            if (historyItem != null) {
                // Type strings are checked before iconId, so a row with a known type never reaches
                // the route-change branch even if its iconId is 9.
                if ("type_station".equals(historyItem.type)) {
                    StationAty.startAty(activity, historyItem);
                } else if ("type_line".equals(historyItem.type)) {
                    BusEStopAty.startAty(activity, historyItem.id);
                } else if ("type_poi".equals(historyItem.type)) {
                    Intent intent = new Intent(activity, NearByMapActivity.class);
                    intent.putExtra("NearByFg_STATION", historyItem);
                    activity.startActivity(intent);
                    // POI rows are written back into the POI history table as soon as their map
                    // screen opens.
                    new History_POIManager(activity).insert(historyItem);
                } else if (historyItem.iconId == 9) {
                    // iconId 9 marks the route-change rows built in onPreExecute, whose pos and
                    // abbr hold the destination position and name.
                    BusChangeSolutionsActivity.startAty(activity, historyItem.pos, historyItem.abbr);
                }

                // Emits the single tapped row, drops it if its type is null or empty, and handles
                // it on a new thread.
                Observable.create(new Observable.OnSubscribe<HistoryAutoItem>() {
                    @Override
                    public void call(Subscriber<? super HistoryAutoItem> subscriber) {
                        subscriber.onNext(historyItem);
                        subscriber.onCompleted();
                    }
                }).filter(new Func1<HistoryAutoItem, Boolean>() {
                    @Override
                    public Boolean call(HistoryAutoItem autoItem) {
                        return !TextUtils.isEmpty(autoItem.type);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(new Action1<HistoryAutoItem>() {
                    @Override
                    public void call(HistoryAutoItem autoItem) {
                        // Header rows and other rows without a type never reach this point because
                        // of the filter above.
                        new AddHistoryAsyncTask(activity, autoItem, autoItem.type).execute();
                        activity.sendBroadcast(new Intent("user.broadcast.action"));
                    }
                });

            }

        }
    }

    /**
     * A raw Comparator that casts both arguments to AutoItem, so it only works on lists of
     * AutoItem.
     */
    class HistoryTimeComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            AutoItem item1 = (AutoItem) lhs;
            AutoItem item2 = (AutoItem) rhs;
            return compareSearcherTime(item1, item2);
        }

        /**
         * Returns item2 minus item1 truncated to int. Example: "100" vs "200" gives 100, so the
         * "200" item comes first. "1.5" vs "1.2" gives 0 and counts as equal. Items without a
         * searcherTime sort after those with one.
         */
        public int compareSearcherTime(AutoItem item1, AutoItem item2) {
            // A null item counts the same as an item without a searcherTime.
            boolean has1 = item1 != null && item1.searcherTime != null;
            boolean has2 = item2 != null && item2.searcherTime != null;
            if (has1 && has2)
                return (int) (Double.parseDouble(item2.searcherTime) - Double.parseDouble(item1.searcherTime));
            else
                return (has1 ? 0 : 1) - (has2 ? 0 : 1);
        }
    }
}
