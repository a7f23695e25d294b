/*
 * Shows one bus stop on a map for a chosen line. The station and line arrive as intent extras, a
 * BusStopOnMapFragment in R.id.content draws them, and the title bar shows the line name and its
 * terminal. A BusEStopLoadTask fetches stop data from the network; on success applyBusEStop
 * refreshes the title and fragment and remembers the opposite-direction line and station, then
 * refreshLinePassDialog rebuilds the popup of lines passing the stop. The direction button reloads
 * through the application's static line data and the network using those remembered ids, and
 * starting a new load task cancels one still running.
 */
package com.galbetra.PuTianTravel.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.bugtags.library.Bugtags;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.LinePassAdapter;
import com.galbetra.PuTianTravel.asyncTask.BaseAsyncTask;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticLinesManager;
import com.galbetra.PuTianTravel.fragment.BusStopOnMapFragment;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.interfaces.StaticDBCallback;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.androidapi.source.AsyncTask;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.bus.BusEStop;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.LineDetail;
import com.galbetra.app.bus.model.bus.Reverse;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.galbetra.City;
import com.galbetra.app.bus.net.connection.busApi.BusEStopNetWork;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class BusStopOnMapActivity extends FragmentActivity implements BaiduMap.OnMapDrawFrameCallback, IValueNames {
    @Bind(R.id.iv_arrow)
    ImageView iv_title_arrow;
    @Bind(R.id.btn_pop_menu)
    ImageView btn_pop_menu;
    @Bind(R.id.layout_station_on_map_bottom)
    LinearLayout layout_station_on_map_bottom;


    /**
     * -1 until initData takes the id from the intent station. It is later replaced by the
     * response's req_sta_id, by a match in the loaded stations, or by 0 when the loaded line has
     * no stations.
     */
    private int currentStationId = -1;
    private int currentLineId = -1;
    private String currentLineName;
    /**
     * Set true in a load task's onPreExecute and false at the end of its onPostExecute; the
     * direction button checks it before cancelling the running task.
     */
    private boolean netLoading = false;
    /**
     * Opposite-direction line id, filled by applyBusEStop from opposite_dire and overwritten by
     * setStaticBusEstop's return value. While it is 0, refreshStopData does nothing.
     */
    private int lineId;

    private BusEStop stopData;
    /**
     * The most recent load task. Each place that starts a new one first cancels this one if it is
     * running, except initData, which starts the first.
     */
    private BusEStopLoadTask loadTask;

    /**
     * Built by initLinePassDialog after the first successful load and reused on every later load.
     */
    private PopupWindow linePassPopup;
    private LinePassAdapter linePassAdapter;

    /**
     * Bound to the main thread's looper because the activity is constructed there; cancelRefresh
     * removes refreshRunnable from its queue.
     */
    private Handler handler = new Handler();
    private String matchedStationName;
    private int stationIndex;
    private String currentStationName;
    /**
     * Opposite-direction station id from opposite_dire, sent together with lineId when
     * refreshStopData reloads.
     */
    private int stationId;
    private Context context;
    @Bind(R.id.title_left) ImageView title_left;
    @Bind(R.id.tv_title) TextView tv_title;
    @Bind(R.id.tv_arrow) TextView tv_arrow;
    @Bind(R.id.tv_to) TextView tv_to;

    private Station currentStation;
    private LineDetail currentLineDetail;
    private List<Station> allStations;
    private StaticLinesManager linesManager;
    private BusStopOnMapFragment stopFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, since binding fails for any bound id the
        // layout lacks.
        setContentView(R.layout.activity_bus_stop_on_map);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.StatusBarLightMode(this);
        context = this;
        initView();
        initData();

    }

    public void initView() {
        btn_pop_menu.setImageResource(R.drawable.button_change_dirc_);
        btn_pop_menu.setVisibility(View.VISIBLE);

    }
    protected void initData() {
        linesManager = new StaticLinesManager(context);
        // Either extra may be absent. In that case no load starts here and the fragment receives
        // nulls.
        currentStation = (Station) getIntent().getSerializableExtra("cur_station");
        currentLineDetail = (LineDetail) getIntent().getSerializableExtra("cur_line");


        if (currentStation!=null && currentLineDetail!=null && currentLineDetail.line!=null) {

            currentStationId = currentStation.id;

            currentLineName = currentLineDetail.line.name;


            currentLineId = currentLineDetail.line.id;
            // Without a network no task starts, so stopData stays null and tapping the terminal or
            // arrow only shows the no-lines toast.
            if (SystemUtils.getNetworkStatus(context)) {
                // The intent station's id is passed, so doInBackground sends its line-and-station
                // request whenever that id is positive. The name is used only when the id is not
                // positive.
                loadTask = new BusEStopLoadTask(context, currentLineId, currentLineName, currentStationId, true);
                loadTask.execute();
            }

        }
        // 站点所在的线路的所有途经站
        allStations = (List<Station>) MyApplication.getApp().getData("all_station");
        // Static stop data kept by the application. The direction button stays visible only when
        // that data has an opposite direction, and keeps initView's visible state when the data is
        // missing.
        BusEStop busEStop = (BusEStop) MyApplication.getApp().getData("key_static_station");
        if (busEStop != null) {
            if (busEStop.opposite_dire != null) {
                btn_pop_menu.setVisibility(View.VISIBLE);

            } else {
                btn_pop_menu.setVisibility(View.GONE);
            }
        }
        if (currentLineDetail != null && currentLineDetail.line != null && allStations != null && !allStations.isEmpty()) {
            // The terminal is the last stored station. For stations A, B and C, the title shows
            // the line name and tv_to shows C.
            String lineTo = allStations.get(allStations.size() - 1).name;
            tv_title.setText(currentLineDetail.line.name);
            tv_to.setText(lineTo);
        }

        updateFragment(currentStation, currentLineDetail);

    }

    /**
     * The first call creates the fragment and places it in R.id.content; the state-loss commit
     * lets this run even after state has been saved. Later calls reuse that fragment, passing it
     * new data and rebuilding its views.
     */
    private void updateFragment(Station station, LineDetail lineDetail) {
        if (stopFragment == null) {
            @SuppressWarnings("deprecation")
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            stopFragment = new BusStopOnMapFragment();
            stopFragment.setContext(this);
            stopFragment.setBusStop(station, lineDetail);
            ft.replace(R.id.content, stopFragment);
            ft.commitAllowingStateLoss();
        }else{
            stopFragment.setBusStop(station, lineDetail);
            stopFragment.initView();
        }

    }

    /**
     * Required by BaiduMap.OnMapDrawFrameCallback; no per-frame work is done.
     */
    @Override
    public void onMapDrawFrame(GL10 gl, MapStatus status) {

    }



    /**
     * 填充线路终点站名称
     */
    private List<Line> fillLineTerminals(List<Line> lines) {
        // Mutates and returns the same list. Each line's to field becomes the last station name
        // found in the local line database; null lines and lines with no stored stations keep
        // their old value.
        for (Line line : lines) {
            if (line != null) {
                List<Station> pathStation = linesManager.selectLineStation(line.id);
                if (pathStation != null && !pathStation.isEmpty()) {
                    line.to = pathStation.get(pathStation.size() - 1).name;
                }
            }
        }
        return lines;
    }

    /**
     * 初始化途经线路列表对话框
     */
    public void initLinePassDialog(List<Line> lines, AdapterView.OnItemClickListener listener) {
        // The triangle arrow is shown only when there are lines to list. A null list stops after
        // this step, while an empty one still builds an empty popup.
        if (lines == null || lines.isEmpty()){
            iv_title_arrow.setImageResource(-1);
        }else{
            iv_title_arrow.setImageResource(R.mipmap.icon_nav_triangle_n);
        }
        if (lines == null) return;

        lines = fillLineTerminals(lines);
        // A fresh layout is inflated on every call. Once the popup exists it keeps its first
        // content view, so the list is then looked up there instead.
        View pop_layout = LayoutInflater.from(this).inflate(R.layout.popwindow_estop_linepass, null);
        ListView listView = (ListView) pop_layout.findViewById(R.id.listview_linepass);
        pop_layout.findViewById(R.id.layout_pop_root).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                linePassPopup.dismiss();
            }
        });
        // First call only. The popup fills the screen with a half-transparent background and takes
        // focus so outside touches dismiss it. On dismissal it restores the closed arrow image,
        // which showLinePassDialog swaps for the open one.
        if (linePassPopup == null) {
            linePassPopup = new PopupWindow(pop_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            linePassAdapter = new LinePassAdapter(context, lines);
            linePassPopup.setFocusable(true);
            linePassPopup.setOutsideTouchable(true);
            linePassPopup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.half_translate)));
            listView.setAdapter(linePassAdapter);
            // The item listener is attached only here, so a listener passed on a later call is not
            // used.
            listView.setOnItemClickListener(listener);
            linePassPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    iv_title_arrow.setImageResource(R.mipmap.icon_nav_triangle_n);
                }
            });
        } else {
            linePassAdapter.setList(lines);
            listView = (ListView) linePassPopup.getContentView().findViewById(R.id.listview_linepass);
        }
        // Caps the list at six rows. One row is measured unconstrained, and its height plus one
        // divider is multiplied by six: a 60 px row with a 2 px divider gives 2 + 5 + 62 * 6 = 379
        // px. With six or fewer lines the height is left unchanged.
        if (lines.size() > 6) {
            View item = linePassAdapter.getView(0, null, listView);
            item.measure(0, 0);
            int itemHeight = item.getMeasuredHeight() + listView.getDividerHeight();
            listView.getLayoutParams().height = listView.getDividerHeight() + 5 + itemHeight * 6;// 额外增加5个像素
        }
    }

    @OnClick({R.id.title_left, R.id.tv_title, R.id.iv_arrow, R.id.tv_to, R.id.btn_pop_menu})
    public void onClick_(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_to:
            case R.id.iv_arrow:
                // Needs line_pass from a finished load. showLinePassDialog also does nothing until
                // initLinePassDialog has built the popup.
                if (stopData != null && stopData.line_pass != null && !stopData.line_pass.isEmpty()) {
                    showLinePassDialog();
                } else {
                    ToastUtil.showToast(this, R.string.no_line_pass);
                }
                break;
            case R.id.btn_pop_menu://上下行切换
                // A running load is cancelled first so a late result for the current direction
                // does not overwrite the switched one.
                if (netLoading && loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    loadTask.cancel(true);
                }
                // lineId here is the opposite line saved from the last response. onStart reloads
                // from the network with lineId and stationId. onComplete checks the application's
                // static stop data against the station count and stores its opposite value in
                // lineId, or 0 when the counts differ.
                MyApplication.getApp().getLineStation(lineId, new StaticDBCallback() {

                    @Override
                    public void onStart() {
                        refreshStopData();
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onComplete(int stationCount) {
                        BusEStop mBusESTop = (BusEStop) MyApplication.getApp().getData("key_static_station");
                        lineId = setStaticBusEstop(mBusESTop, stationCount);
                    }
                });
                break;
        }
    }



    /**
     * Accepts the static data only when its home line's station list has exactly stationCount
     * entries; otherwise nothing changes and 0 is returned. On a match, the current station is
     * kept if present, else the first station becomes current: id 7 missing from stations 3, 4 and
     * 5 makes 3 current. The data is then applied and stored, and the home line's opposite value
     * is returned.
     */
    public int setStaticBusEstop(BusEStop data, int stationCount) {
        if (null != data && null != data.line_home
                && null != data.line_home.sta) {
            List<Station> station = data.line_home.sta;
            if (station.size() == stationCount) {
                int siteDire = -1;

                siteDire = data.line_home.line.opposite;

                {
                    if (station.size() > 0) {
                        boolean find = false;
                        for (Station sta : station) {
                            if (sta.id == currentStationId) {
                                matchedStationName = sta.name;
                                find = true;
                                break;
                            }
                        }
                        if (!find) {
                            Station sta = data.line_home.sta.get(0);
                            currentStationId = sta.id;
                            matchedStationName = sta.name;
                        }
                    } else {
                        currentStationId = 0;
                    }
                }
                applyBusEStop(data);
                stopData = data;
                return siteDire;
            }
        }
        return 0;
    }

    /**
     * 刷新数据
     */
    private void refreshStopData() {
        // Does nothing until an opposite line id is known. Any queued refresh and any running task
        // are dropped before the new request for that line and station starts.
        if (lineId > 0) {
            handler.removeCallbacks(refreshRunnable);
            if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
            }
            loadTask = new BusEStopLoadTask(context, lineId, stationId, true);
            loadTask.execute();
        }
    }

    /**
     * 显示途经线路列表对话框
     */
    public void showLinePassDialog() {
        if (linePassPopup != null) {
            linePassPopup.showAsDropDown(title_left);
            iv_title_arrow.setImageResource(R.mipmap.icon_nav_triangle_p);
        }
    }

    /**
     * Picking a passing line loads it with station 0, so doInBackground requests it by the line
     * name. currentLineId is updated at once, before the result arrives.
     */
    class LinePassItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Line line = (Line) parent.getAdapter().getItem(position);
            cancelRefresh();
            if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
            }
            loadTask = new BusEStopLoadTask(context, line.id, line.name, 0, true);
            loadTask.execute();
            linePassPopup.dismiss();
            currentLineId = line.id;
        }
    }

    /**
     * 应用数据
     */
    private boolean applyBusEStop(BusEStop stopData) {
        // Always returns false, so onPostExecute always goes on to rebuild the line-pass popup.
        // Requires line_home.line to be non-null whenever line_home is set.
        List<Line> busLines = stopData.line;
        LineDetail currentLineDetail = stopData.line_home;
        if (currentLineDetail != null) {
            currentLineId = currentLineDetail.line.id;
            List<Station> allStations = currentLineDetail.sta;
            if (allStations != null && allStations.size() > 0) {
                String lineTo = allStations.get(allStations.size() - 1).name;
                tv_title.setText(currentLineDetail.line.name);
                tv_to.setText(lineTo);
                // A non-zero req_sta_id from the response replaces the current station. The
                // fragment then shows the matching station of the new line, or the intent station
                // when none matches.
                if (stopData.req_sta_id != 0) {
                    currentStationId = stopData.req_sta_id;
                }
                BusEStop clone = (BusEStop) stopData.deepClone();
                Station shownStation = currentStation;
                for (Station sta : allStations) {
                    if (sta.id == currentStationId) {
                        shownStation = sta;
                        break;
                    }
                }
                updateFragment(shownStation, currentLineDetail);

            }
            // 反向站点
            Reverse reserve_dire = stopData.opposite_dire;
            // Non-zero opposite ids are saved for the direction button; a zero keeps the previous
            // value.
            if (reserve_dire != null) {
                if (reserve_dire.lid != 0) {
                    lineId = reserve_dire.lid;
                }
                if (reserve_dire.sid != 0) {
                    stationId = reserve_dire.sid;
                }
            }
        }
        return false;
    }

    /**
     * 刷新途经线路
     */
    private void refreshLinePassDialog() {
        if (stopData != null && stopData.line_home != null) {
            // Records the 1-based position of the current station, so the third station gives 3.
            // When the station is absent, stationIndex and currentStationName keep their old
            // values.
            int i = 1;
            if (stopData.line_home.sta != null) {
                for (Station sta : stopData.line_home.sta) {
                    if (sta.id == currentStationId) {
                        stationIndex = i;
                        currentStationName = sta.name;
                        break;
                    }
                    i++;
                }
            }
            initLinePassDialog(stopData.line_pass, new LinePassItemClickListener());
        }
    }

    /**
     * 取消刷新数据
     */
    private void cancelRefresh() {
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * Reloads through loadBusStop with newTask false; cancelRefresh removes it from the handler's
     * queue.
     */
    Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            loadBusStop(false);
        }
    };

    /**
     * 加载站点数据
     */
    private void loadBusStop(boolean newTask) {
        // Uses currentLineId and currentStationId, unlike refreshStopData, which uses the
        // opposite-direction ids. Nothing starts while offline.
        cancelRefresh();
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        if (SystemUtils.getNetworkStatus(this)) {
            loadTask = new BusEStopLoadTask(this, currentLineId, currentStationId, newTask);
            loadTask.execute();
        }
    }

    class BusEStopLoadTask extends BaseAsyncTask {
        String stopCode;
        int lineId;
        int stationId;
        private String stopName;

        public BusEStopLoadTask(Context context, int lineId, int stationId, boolean reverse) {
            super(context);
            this.lineId = lineId;
            this.stationId = stationId;
        }

        public BusEStopLoadTask(Context context, int lineId, String stopName, int stationId, boolean reverse) {
            super(context);
            this.lineId = lineId;
            this.stationId = stationId;
            this.stopName = stopName;
        }

        @Override
        protected void onPreExecute() {
            setNetLoading(true);
        }

        @Override
        protected Object doInBackground(Object... params) {
            BusEStopNetWork netWork;
            // Picks the request in order: a stop code if one is set, else line plus station when
            // the station id is positive, else line plus stopName. The current city comes from
            // application data.
            if (!TextUtils.isEmpty(stopCode)) {
                netWork = new BusEStopNetWork(context, (City) MyApplication.getApp().getData("cur_city"), stopCode, true);
            } else {
                if (stationId > 0) {
                    netWork = new BusEStopNetWork(context, (City) MyApplication.getApp().getData("cur_city"), lineId, stationId, true, -1,
                            true);
                } else {
                    netWork = new BusEStopNetWork(context, (City) MyApplication.getApp().getData("cur_city"), lineId, stopName, true);
                }
            }
            return netWork.getData();
        }

        @Override
        protected void onPostExecute(Object result) {
            // A finishing activity or a null result changes nothing except the loading flag.
            if (!isFinishing() && result != null) {
                stopData = (BusEStop) result;
                if (applyBusEStop(stopData)) return;
                refreshLinePassDialog();
            }
            setNetLoading(false);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The Bugtags calls in resume, pause and touch dispatch report the activity's lifecycle
        // and touches to that library.
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setNetLoading(boolean netLoading) {
        this.netLoading = netLoading;
    }


    /**
     * Returns the bottom panel bound by ButterKnife, so it is null before onCreate binds it.
     */
    public LinearLayout getRootView() {
        return this.layout_station_on_map_bottom;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // linesManager is created in initData, so it is null only if the activity is destroyed
        // before that ran.
        if (null != linesManager) {
            linesManager.closeHelper();
        }
    }
}
