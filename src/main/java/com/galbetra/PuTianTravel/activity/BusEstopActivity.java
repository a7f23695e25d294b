/*
 * Shows a live stop board for one bus line. It loads the line's stored station list, fetches live
 * data for a chosen station, and repeats that fetch on a timer while the screen is visible. Each
 * BusEstopLoadTask result goes through applyBusEStop, then updateStationState, which scrolls the
 * lists, checks arrival reminders and rebuilds the passing-lines popup. Switching direction or
 * picking another line cancels the running task and starts a new one. A broadcast then swaps
 * lineId to the opposite line and resyncs the collect toggles. The shared lineId, stationId,
 * oppositeLineId and estopData fields carry state between these steps, and onStop halts the timer
 * loop.
 */
package com.galbetra.PuTianTravel.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AAModule.LineMap.LineMapAty;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.BusEstopListAdapter;
import com.galbetra.PuTianTravel.adapter.LinePassAdapter;
import com.galbetra.PuTianTravel.adapter.MyPagerAdapter;
import com.galbetra.PuTianTravel.asyncTask.BaseAsyncTask;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticLinesManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.Collection_EStopManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_LineManager;
import com.galbetra.PuTianTravel.holder.EstopHolder;
import com.galbetra.PuTianTravel.holder.EstopVPagerHolder;
import com.galbetra.PuTianTravel.holder.EstopVPagerReverseHolder;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.Callback.GetLineReCallback;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.interfaces.StaticDBCallback;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.model.BusEstopSetting;
import com.galbetra.PuTianTravel.untils.DebugUtils;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.untils.SoundUtil;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.PuTianTravel.untils.Util;
import com.galbetra.PuTianTravel.widget.PopMenu.PopMenu;
import com.galbetra.androidapi.source.AsyncTask;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.BusEStop;
import com.galbetra.app.bus.model.bus.CollectionEStop;
import com.galbetra.app.bus.model.bus.Direction;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.LineDetail;
import com.galbetra.app.bus.model.bus.Reverse;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.Status;
import com.galbetra.app.bus.model.galbetra.City;
import com.galbetra.app.bus.net.connection.busApi.BusEStopNetWork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 电子站牌Activity
 */
public class BusEstopActivity extends BaseActivity implements
        BusEstopListAdapter.onSelectDownIndex, DialogCommDoneCallback,
        GetLineReCallback, IValueNames, PopMenu.OnItemClickListener {

    /**
     * Registered in registerArriveReceiver and unregistered in desotryItems. Because it is
     * registered on the activity without a handler, onReceive runs on the main thread, so it can
     * touch the activity's fields directly.
     */
    public class BaseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_NET_OK only re-arms the refresh timer with the configured interval; it does
            // not fetch immediately, so the first new data arrives after one interval.
            String action = intent.getAction();
            if (ACTION_ARRIVE.equals(action)) {
            } else if (ACTION_COLLECTION.equals(action)) {
                // Sent after a direction switch: lineId and originLineId both take whatever
                // oppositeLineId holds when the broadcast is delivered. This keeps the later
                // id-migration check in applyBusEStop comparing against the new line.
                originLineId = oppositeLineId;
                lineId = oppositeLineId; // 设置反向lineid

                // The collect toggles on both pager pages are refreshed for the swapped lineId,
                // since collection state is keyed by line id alone.
                updateCollectionState();
            } else if (ACTION_NET_OK.equals(action)) {
                //恢复网络时，启动线程
                handler.postDelayed(refreshRunnable, setting.refreshInterval);
            }
        }
    }

    private ImageView popMenuButton;
    private TextView toText;
    private ImageView arrowIcon;
    private EstopHolder estopHolder;
    private EstopVPagerHolder pagerHolder;
    private EstopVPagerReverseHolder reversePagerHolder;
    /**
     * Keys passed to soundUtil.loadSfx and later to soundUtil.play; they only need to be distinct
     * from each other.
     */
    public final int SOUND_ID_DINGDONG = 1;
    public final int SOUND_ID_DOWN = 2;
    private SoundUtil soundUtil;

    /**
     * Held so desotryItems can unregister the same instance.
     */
    BaseReceiver receiver; // 广播接收者

    /**
     * 线路id
     */
    private int lineId = -1;
    /**
     * Used as the line label in toasts and as an extra for the line map screen; applyBusEStop
     * overwrites it from each response.
     */
    private String lineNameCur;//线路名称

    /**
     * 进站站点id
     */
    private int stationId = -1;
    /**
     * 进站站点名称
     */
    private String selectedStationName;
    /**
     * 当前位置站点名称
     */
    private String currentStationName;
    /**
     * 站牌设置
     */
    private BusEstopSetting setting;
    /**
     * 到站提醒站数
     */
    private int arriveRemindNum;
    /**
     * 反方向
     */
    private int direction;

    /**
     * Id of the line running the other way. It is filled from the static data's opposite field
     * (setStaticBusEstop's return) or from opposite_dire in a live response. The value 0 means
     * none is known, and reloadOppositeDirection then does nothing.
     */
    private int oppositeLineId;
    /**
     * Station on the opposite line to request when switching direction; set from opposite_dire
     * when nonzero, otherwise it keeps its last value (initially 0).
     */
    private int oppositeStationId;

    /**
     * 正在加载标志
     */
    private boolean netLoading = false;

    /**
     * Called by BusEstopLoadTask around each request so the direction handlers can tell whether a
     * task is actually loading before cancelling it.
     */
    public void setNetLoading(boolean netLoading) {
        this.netLoading = netLoading;
    }

    /**
     * 进站站点在线路中的序号
     */
    private int stationIndex;

    /**
     * 初始化标志
     */
    private boolean pendingScroll = true;

    /**
     * 进入页面时得自动滚动距离
     */
    private int scrollOffset;
    private int reverseScrollOffset;

    /**
     * Created during field initialisation on the main thread, so posted runnables run on the UI
     * thread. One instance is used for every refresh post and removal.
     */
    private Handler handler = new Handler();
    /**
     * Only the latest task is kept; every path that starts a new one first cancels this one if it
     * is still RUNNING, so at most one result normally lands per request.
     */
    private BusEstopLoadTask loadTask;

    /**
     * 站牌
     */
    private BusEStop estopData;
    /**
     * 站牌显示适配器
     */
    private BusEstopListAdapter estopListAdapter;
    /**
     * 收藏 & 移除收藏工具类
     */
    private Collection_EStopManager collEstopManager;
    /**
     * 历史数据库访问工具类
     */
    private History_LineManager historyLineManager;

    /**
     * One tick of the refresh loop. It is not repeating by itself; onPostExecute re-posts it after
     * each successful response.
     */
    Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            refreshData(false);
        }
    };

    /**
     * Removes only pending posts of refreshRunnable; a task that is already executing is not
     * affected here.
     */
    private void cancelRefresh() {
        handler.removeCallbacks(refreshRunnable);
    }

    // 弹窗
    private DialogComm dialogComm;

    /**
     * Line id that stored collections and history rows are keyed by. The value -1 means no
     * migration is done when the server reports a different line id.
     */
    private int originLineId = -1;

    /**
     * Set in onStop and cleared in onResume; onPostExecute reads it so a response arriving in the
     * background does not restart the timer.
     */
    private boolean stopped = false;

    /**
     * Settings are reloaded first because the refresh interval and reminder options may have
     * changed in the settings screen. Both ids must be positive before a refresh is attempted, so
     * the initial -1 state never hits the network.
     */
    @Override
    protected void onResume() {
        stopped = false;
        loadSettings();

        updateCollectionState();

        if (lineId > 0 && stationId > 0) {
            refreshData(false);
        }

        super.onResume();
    }

    /**
     * Together with pendingScroll, makes each list auto-scroll to the selected station only once
     * per line load; LinePassItemClickListener sets both back to true.
     */
    boolean firstScroll = true;
    private ImageView triangleIcon;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bus_estop2);

        super.onCreate(savedInstanceState);

        StatusBarUtil.StatusBarLightMode(this);
    }

    private String[] popMenuItems;
    private PopMenu popMenu;
    private PopupWindow linePassPopup;
    private LinePassAdapter linePassAdapter;
    /**
     * Broadcast actions handled by BaseReceiver; the receiver's filter is built from these same
     * constants, so the strings must stay in sync.
     */
    private static final String ACTION_ARRIVE = "action_arrive";
    private static final String ACTION_COLLECTION = "action_collection";
    private static final String ACTION_NET_OK = "action_net_ok";
    private StaticLinesManager staticLinesManager;

    /**
     * Order matters: sounds, receiver and collect state come first, then the launch intent decides
     * which request starts. A launch by name with network returns early and skips the static
     * station load, leaving the ids at -1 until a response arrives.
     */
    @Override
    protected void initData() {
        staticLinesManager = new StaticLinesManager(context);

        loadSounds();//加载声音

        registerArriveReceiver();

        updateCollectionState();
        //初始化弹窗菜单
        initPopMenu();

        // With no network the name path only shows a toast and falls through to the id-based path
        // below.
        Intent intent = this.getIntent();
        String ltn = intent.getStringExtra("line_name");
        if (!TextUtils.isEmpty(ltn)) {
            if (SystemUtils.getNetworkStatus(context)) {
                loadTask = new BusEstopLoadTask(context, ltn, true);
                loadTask.execute();
                return;
            }
            NewToastUtil.showToast(context, R.string.net_err);
        }

        // startAty and startBusEstopAty put these extras; -1 marks a missing line or station id.
        lineId = intent.getIntExtra("line_id", -1);
        originLineId = lineId;
        stationId = intent.getIntExtra("station_id", -1);
        lineNameCur = intent.getStringExtra("line_name_cur");

        //判断自动计算的站点id是否正确
        if (lineId < 0) {
            // Fallback to the last auto-computed line and station saved in preferences, defaulting
            // to 0 when nothing was stored.
            lineId = SharedPreUtil.getIntValue(context, "sha_line_id", 0);
            stationId = SharedPreUtil.getIntValue(context, "sha_sid", 0);
        }

        /**
         * 加载静态数据(包含对侧数据)
         */
        loadLineStations();

        // lineNameCur is passed as the task's station-name argument, so when stationId is not
        // positive the request goes out by line id and that name.
        if (SystemUtils.getNetworkStatus(context)) {
            loadTask = new BusEstopLoadTask(context, lineId, lineNameCur, stationId, true);
            loadTask.execute();
        } else {
            NewToastUtil.showToast(context, R.string.net_err);
        }
    }

    /**
     * Asks the application for the line's stored stations. Results are not returned directly:
     * onComplete reads the shared "key_static_station" entry, so this depends on getLineStation
     * having stored it before calling back.
     */
    private void loadLineStations() {
        if (lineId != -1) {
            //初始化数据,获取反向线路id
            MyApplication.getApp().getLineStation(lineId, new StaticDBCallback() {
                @Override
                public void onStart() {
                    showTitleProgressBar();
                }

                @Override
                public void onError() {

                }

                @Override
                public void onComplete(int num) {

                    closeProgressBar();

                    // num is the station count reported by the loader; setStaticBusEstop only
                    // accepts the data if it has exactly that many stations.
                    BusEStop station = (BusEStop) MyApplication.getApp().getData("key_static_station");
                    // A rejected or empty result returns 0, which clears oppositeLineId.
                    oppositeLineId = setStaticBusEstop(station, num);

                    closeTitleProgressBar();
                }
            });
        }
    }

    private Animation refreshAnim;

    /**
     * Loaded lazily and reused, so repeated refreshes restart the same Animation object instead of
     * inflating a new one.
     */
    private Animation getRefreshAnim() {
        if (refreshAnim == null) {
            refreshAnim = AnimationUtils.loadAnimation(this, R.anim.refresh_rotate);
        }
        return refreshAnim;
    }

    /**
     * Managers and holders must exist before initData runs, because updateCollectionState and the
     * pager holders are used there.
     */
    @Override
    protected void initView() {
        collEstopManager = new Collection_EStopManager(context);
        historyLineManager = new History_LineManager(context);

        dialogComm = new DialogComm(context, this, DialogTypeEnum.DialogBusEstop);

        // The activity is passed as its callback targets, including GetLineReCallback
        // (getDirection), onSelectDownIndex (onSelectedIndex) and the click listener.
        estopHolder = new EstopHolder(context, this, this, this);
        // The same checkListener is given to all three holders, so toggling collect on any page
        // goes through one add/remove path.
        estopHolder.setCollListener(checkListener);

        findViewById(R.id.tv_title).setOnClickListener(this);
        triangleIcon = (ImageView) findViewById(R.id.iv_arrow);
        triangleIcon.setOnClickListener(this);

        //右侧菜单按钮
        popMenuButton = (ImageView) findViewById(R.id.btn_pop_menu);

        arrowIcon = (ImageView) findViewById(R.id.tv_arrow);
        toText = (TextView) findViewById(R.id.tv_to);


        popMenuButton.setOnClickListener(this);
        arrowIcon.setOnClickListener(this);
        toText.setOnClickListener(this);

        popMenuButton.setVisibility(View.VISIBLE);

        initPagers();
    }

    /**
     * 显示手势-引导
     */
    private void showGestureLead() {
        // Cleared before showing, so onPostExecute's check of "gesture_lead" shows the guide only
        // on the first successful load.
        SharedPreUtil.putBooleanValue(context, "gesture_lead", false);

        View contentView = getLayoutInflater().inflate(R.layout.gesture_lead_dialog, null);
        LinearLayout ll_gestureRoot = (LinearLayout) contentView.findViewById(R.id.ll_gesture_main);
        contentView.setBackgroundColor(getResources().getColor(R.color.half_translate_dark));

        // The overlay fills the screen. Outside touches are off, so only a tap on the root closes it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation((View) findViewById(R.id.vp_estop), Gravity.TOP, 0, 0);

        ll_gestureRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Menu positions map to the cases in onPopMenuItemClick by index in R.array.pop_menu, so
     * reordering that array changes which screen each item opens.
     */
    private void initPopMenu() {
        popMenu = new PopMenu(context);
        popMenuItems = getResources().getStringArray(R.array.pop_menu);
        popMenu.addItems(popMenuItems);
        popMenu.setOnItemClickListener(this);
    }

    /**
     * 广播接收者
     */
    private void registerArriveReceiver() {
        // All three actions are on one filter. The receiver stays registered until desotryItems,
        // including while the activity is stopped.
        receiver = new BaseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ARRIVE);
        filter.addAction(ACTION_COLLECTION);
        filter.addAction(ACTION_NET_OK);
        registerReceiver(receiver, filter);
    }

    /**
     * 初始化可滑动 横竖视图
     */
    private void initPagers() {

        // Page 0 is the forward list and page 1 the reverse list, both inflated from the same
        // layout; btn_change tests getCurrentItem() == 0 against this order.
        List<View> views = new ArrayList<View>();
        View forwardView = getLayoutInflater().inflate(R.layout.sublayout_estop_v, null);
        View reverseView = getLayoutInflater().inflate(R.layout.sublayout_estop_v, null);

        pagerHolder = new EstopVPagerHolder(context, forwardView, this);
        reversePagerHolder = new EstopVPagerReverseHolder(context, reverseView, this);

        views.add(forwardView);
        views.add(reverseView);

        pagerHolder.setCollListener(checkListener);
        reversePagerHolder.setCollListener(checkListener);

        // Both pages are handed to EstopHolder as one adapter, so the holders must be built before
        // setViewPager.
        estopHolder.setViewPager(new MyPagerAdapter(views));
    }

    /**
     * initSounds runs before any loadSfx call; both sounds are loaded once per activity.
     */
    private void loadSounds() {
        soundUtil = new SoundUtil(context);
        soundUtil.initSounds();
        soundUtil.loadSfx(R.raw.dingdong, SOUND_ID_DINGDONG);
        soundUtil.loadSfx(R.raw.down, SOUND_ID_DOWN);
    }

    /**
     * Buttons without a case here, such as the title, fall back to BaseActivity's handling.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                goBack();
                break;
            case R.id.tv_to:
            case R.id.iv_arrow:
                // The popup of lines passing this stop is only offered when the last response
                // listed at least one such line.
                if (estopData != null && estopData.line_pass != null && !estopData.line_pass.isEmpty()) {
                    showLinePassDialog();
                } else {
                    NewToastUtil.showToast(context, R.string.no_line_pass);
                }
                break;
            case R.id.imgView_reverse: // 反方向
                // The old task is only cancelled when it is actually loading, so that its result
                // cannot overwrite the opposite direction's data.
                if (netLoading && loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    loadTask.cancel(true);
                }

                // onStart starts the network reload for the opposite line; onComplete then
                // replaces oppositeLineId with the static data's opposite value, which after a
                // successful switch points back to the line just left. The ACTION_COLLECTION
                // broadcast below is handled later on the main thread and takes whatever
                // oppositeLineId holds then.
                MyApplication.getApp().getLineStation(oppositeLineId, new StaticDBCallback() {
                    @Override
                    public void onStart() {
                        //加载反向线路
                        reloadOppositeDirection();
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onComplete(int num) {
                        BusEStop station = (BusEStop) MyApplication.getApp().getData("key_static_station");

                        oppositeLineId = setStaticBusEstop(station, num);
                    }
                });

                //线路id, 方向信息都改变了
                myApplication.sendBroadcast(new Intent(ACTION_COLLECTION));

                //滚动安置
                showFirstStationInfo();
                break;

            // Both lists are scrolled so the reverse page is also at its head when the user swipes
            // to it.
            case R.id.btn_goto_head:
                //去到第一个车站
                pagerHolder.getListView().smoothScrollToPosition(0);
                reversePagerHolder.getListView().smoothScrollToPosition(0);
                break;
            case R.id.btn_pop_menu:
                if (popMenu != null) {
                    popMenu.showAsDropDown(v);
                }
                break;
            case R.id.btn_setting:
                //电子站牌设置
                Intent intent = new Intent(context, EstopSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_change: //竖版和横版变化
                // Toggles between the two pager pages: from the first page go to Horizontal, from
                // any other go back to Vertical.
                if (estopHolder.getViewPgaer().getCurrentItem() == 0) {
                    estopHolder.setCurrentPager(EstopHolder.Pager.Horizontal);
                } else {
                    estopHolder.setCurrentPager(EstopHolder.Pager.Vertical);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * The popup exists only after initLinePassDialog has run, which happens on the first response
     * with station data; before that the click does nothing.
     */
    public void showLinePassDialog() {
        if (linePassPopup != null) {
            linePassPopup.showAsDropDown(title_left);
            triangleIcon.setImageResource(R.mipmap.icon_nav_triangle_p);
        }
    }

    /**
     * opp_dire
     */
    private void reloadOppositeDirection() {
        // Skipped when no opposite line is known (0). Otherwise the timer is stopped, the running
        // task is cancelled and the opposite line is requested with oppositeStationId.
        if (oppositeLineId > 0) {
            //结束之前的线程
            handler.removeCallbacks(refreshRunnable);
            if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
            }
            loadTask = new BusEstopLoadTask(context, oppositeLineId, oppositeStationId, true);
            loadTask.execute();
        }
    }

    //站牌异步请求
    private void refreshData(boolean isSoundEnable) {
        //移除异步线程，立即启动
        cancelRefresh();
        //结束之前的线程
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            // Cancelling before creating the replacement means a slow earlier request cannot
            // deliver stale data after the new one.
            loadTask.cancel(true);
        }

        //重新创建一个新的异步线程
        if (SystemUtils.getNetworkStatus(context)) {
            // Always asks by the current lineId and stationId; the timer tick and a station tap
            // both come here.
            loadTask = new BusEstopLoadTask(context, lineId, stationId, isSoundEnable);
            loadTask.execute();
        } else {
            NewToastUtil.showToast(context, R.string.net_err);
        }
    }

    /**
     * 返回
     */
    private void goBack() {
        this.finish();
    }

    /**
     * 初始化配置信息
     */
    private void loadSettings() {
        // Each stored value defaults to 0 when never set; the values are passed to
        // BusEstopSetting, which turns them into refreshInterval, remindType and remindArriveNum.
        int spRefresh = SharedPreUtil.getIntValue(context, "sp_refresh_pos", 0);
        int spNotice = SharedPreUtil.getIntValue(context, "sp_notice_pos", 0);
        arriveRemindNum = SharedPreUtil.getIntValue(context, "sp_arrive_pos", 0);
        setting = new BusEstopSetting();
        setting.setRefreshInterval(spRefresh);
        setting.setRemindType(spNotice);
        setting.setRemindArriveNum(arriveRemindNum);
    }

    /**
     * Returns the stored opposite line id when the static data is complete, else 0. It is accepted
     * only if line_home.sta has exactly oldSize entries; for example, num 20 with 19 stations is
     * rejected. applyBusEStop runs inside here, but callers assign the returned value to
     * oppositeLineId afterwards, so this value replaces any opposite_dire.lid set there.
     */
    public int setStaticBusEstop(BusEStop station, int oldSize) {
        if (station != null && station.line_home != null && station.line_home.sta != null) {
            //数据正确
            if (oldSize == station.line_home.sta.size()) {
                List<Station> staList = station.line_home.sta;
                int opp = station.line_home.line.opposite;
                if (staList.size() > 0) {
                    boolean isStation = false;

                    // Keeps the requested station when it is on this line and records its name for
                    // later use as a collection fallback.
                    for (Station sta : station.line_home.sta) {
                        if (sta.id == stationId) {
                            isStation = true;
                            selectedStationName = sta.name;
                            break;
                        }
                    }

                    // An unknown station falls back to the first station. For example, stationId
                    // 42 on a line whose stations are 7, 9, … becomes 7.
                    if (!isStation) {
                        Station sta = station.line_home.sta.get(0);
                        stationId = sta.id;
                        selectedStationName = sta.name;
                    }
                } else {
                    // An empty station list leaves no valid station, so stationId becomes 0 and
                    // later requests take the station-name branch.
                    stationId = 0;
                }

                // estopData is assigned after applyBusEStop, so code inside it reads the
                // parameter, not the field.
                applyBusEStop(station);
                estopData = station;
                return opp;
            }
        }
        return 0;
    }

    /**
     * Returns true when the response cannot be shown as a single line: either several matching
     * lines were offered for choice, or there is no line at all. onPostExecute stops on true, so
     * no station update or timer follows.
     */
    private boolean applyBusEStop(BusEStop estopData) {
        boolean isReturn = false;
        List<Line> lineList = estopData.line;
        // A non-empty line list means the request matched more than one line. The user must pick
        // one in a dialog, and LineChoiceListener then starts a new load.
        if (lineList != null && lineList.size() > 0) {//处理重复线路
            // 显示可选可运营的多线路
            initLineChoiceDialog(context, lineList);
            isReturn = true;
        } else {
            LineDetail lineDetail = estopData.line_home;
            // Confirming this DialogChange dialog finishes the activity through dialogCommConfirm.
            if (lineDetail == null && (estopData.line == null || estopData.line.size() == 0)) {
                DialogComm dc = new DialogComm(context, this, DialogTypeEnum.DialogChange);
                dc.show("", getString(R.string.no_line));
                isReturn = true;
                return isReturn;
            }

            if (lineDetail != null) {
                // The response's line id becomes the current one, so later refreshes and
                // collection checks follow what the server returned.
                lineId = lineDetail.line.id;
                lineNameCur = lineDetail.line.name;

                // If the server reports a new id for the line the user opened, stored collections
                // and history rows are moved from the old id to the new one. originLineId then
                // tracks the new id so the move happens once.
                if (originLineId != -1 && originLineId != lineId) {
                    collEstopManager.updateLineId(originLineId, lineId);//收藏线路更新
                    historyLineManager.updateLineId(originLineId, lineId);
                    originLineId = lineDetail.line.id;
                }

                // The time range is shown only when a first time exists, joined as first--last;
                // otherwise both pages keep their earlier text.
                if (!TextUtils.isEmpty(lineDetail.line.first_time)) {
                    String time = lineDetail.line.first_time + "--" + lineDetail.line.last_time;
                    pagerHolder.setBusTime(time);
                    reversePagerHolder.setBusTime(time);
                }

                //bus price
                String price = lineDetail.line.ticketprice;
                // A missing price or the exact string "0" leaves the price untouched.
                if (price != null && !price.equals("0")) {
                    pagerHolder.setBusPrice(price);
                    reversePagerHolder.setBusPrice(price);
                }

                //next bus tome
                String nextTime = lineDetail.line.next_time;
                // Set without a null check, so the holders receive next_time as given.
                pagerHolder.setBusNext(nextTime);
                reversePagerHolder.setBusNext(nextTime);

                //首站、末站、当前站
                List<Station> staList = lineDetail.sta;
                // Station-dependent UI, including the title, destination label and list adapter,
                // is only set when the line has stations.
                if (staList != null && staList.size() > 0) {
                    pagerHolder.setFirstStation(staList.get(0).name);
                    reversePagerHolder.setFirstStation(staList.get(0).name);

                    String staLast = staList.get(staList.size() - 1).name;
                    //设置标题
                    tv_title.setText(lineDetail.line.name);
                    toText.setText(staLast);

                    //设置线路尾部始发终点名称
                    pagerHolder.setLastStation(staLast);
                    reversePagerHolder.setLastStation(staLast);

                    //初始化界面上的 请求站点
                    if (estopData.req_sta_id != 0) {
                        // A nonzero requested station from the server replaces stationId, so the
                        // next refresh asks for that station.
                        stationId = estopData.req_sta_id;
                    }
                    // 创建传入Adapter
                    BusEStop estopCopy = (BusEStop) estopData
                            .deepClone();
                    // One adapter is shared by both pages and created once; later responses only
                    // swap its data source.
                    if (estopListAdapter == null) {
                        estopListAdapter = new BusEstopListAdapter(context, estopCopy, this, false);
                        pagerHolder.setListView(estopListAdapter, stationClickListener);
                        reversePagerHolder.setListView(estopListAdapter, stationClickListener);
                    } else {
                        estopListAdapter.setDataSource(estopCopy);
                    }
                }

                // Each id is copied only when nonzero, so a response without opposite data keeps
                // the previous values.
                Reverse reverse = estopData.opposite_dire;
                if (reverse != null) {
                    //反向线路id
                    if (reverse.lid != 0) {
                        oppositeLineId = reverse.lid;
                    }

                    //反向requestId
                    if (reverse.sid != 0) {
                        oppositeStationId = reverse.sid;
                    }
                }
            }
        }
        return isReturn;
    }

    /**
     * Tapping a row makes that station the requested one. Row 0 is ignored.
     */
    private AdapterView.OnItemClickListener stationClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Station item = (Station) parent.getAdapter().getItem(position);
            if (position != 0) {
                onStationSelected(item);
            }
        }
    };

    /**
     * 填充线路终点站名称
     *
     * @param lineList
     */
    private List<Line> fillLineEndNames(List<Line> lineList) {
        // Fills each line's destination with the last station of its stored station list. The list
        // is changed in place and returned; a line with no stored stations keeps its previous
        // value.
        for (Line line : lineList) {
            if (line != null) {
                List<Station> stations = staticLinesManager.selectLineStation(line.id);
                if (stations != null && !stations.isEmpty()) {
                    line.to = stations.get(stations.size() - 1).name;
                }
            }
        }
        return lineList;
    }

    /**
     * Called after every response. The first call builds the popup; later calls only replace the
     * adapter's list, so the popup keeps the listener passed on its first call.
     */
    public void initLinePassDialog(List<Line> lineList, AdapterView.OnItemClickListener listener) {
        if (lineList.isEmpty()) {
            triangleIcon.setImageResource(-1);
        } else {
            triangleIcon.setImageResource(R.mipmap.icon_nav_triangle_n);
        }

        // 填充终点站
        lineList = fillLineEndNames(lineList);
        View parentView = LayoutInflater.from(context).inflate(R.layout.popwindow_estop_linepass, null);
        ListView listView = (ListView) parentView.findViewById(R.id.listview_linepass);
        parentView.findViewById(R.id.layout_pop_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linePassPopup.dismiss();
            }
        });
        // The full-screen, focusable popup with a translucent background closes on outside
        // touches, and its dismiss listener restores the normal triangle icon set by
        // showLinePassDialog.
        if (linePassPopup == null) {
            linePassPopup = new PopupWindow(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            linePassAdapter = new LinePassAdapter(context, lineList);
            linePassPopup.setFocusable(true);
            linePassPopup.setOutsideTouchable(true);
            linePassPopup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.half_translate)));
            listView.setAdapter(linePassAdapter);
            listView.setOnItemClickListener(listener);
            linePassPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    triangleIcon.setImageResource(R.mipmap.icon_nav_triangle_n);
                }
            });
        } else {
            linePassAdapter.setList(lineList);
        }
    }

    /* 线路通过中车弹出选项Listener */
    private class LinePassItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Switching to a passing line. The current refresh is stopped, the static stations for the
         * new line are reloaded, and a new task asks for that line with the line's sid and name.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Line line = (Line) parent.getAdapter().getItem(position);
            // Both ids change together so applyBusEStop will not migrate collections between the
            // old and new line.
            originLineId = line.id;
            //历史 collect 线路修改
            lineId = line.id;

            cancelRefresh();

            //静态数据改变
            loadLineStations();

            if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
            }
            // If line.sid is positive the task queries by line and station; otherwise
            // doInBackground falls back to line id plus line.name.
            loadTask = new BusEstopLoadTask(context, line.id, line.name, line.sid, true);
            loadTask.execute();

            // Re-arms the one-time auto-scrolls so the new line's list jumps to its station when
            // data arrives.
            pendingScroll = firstScroll = true;
            linePassPopup.dismiss();

            //恢复收藏
            updateCollectionState();
            showFirstStationInfo();
        }
    }

    /**
     * Called from the holders with the chosen direction; 1 is checked below as the reverse case.
     * The flow is the same as the reverse button in onClick, plus a prompt when the reverse line
     * has no opposite line.
     */
    @Override
    public void getDirection(final int direction) {
        this.direction = direction;
        // netLoading is checked too, so only a task that has reached onPreExecute and not yet
        // finished is cancelled.
        if (netLoading && loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }

        //反向数据
        MyApplication.getApp().getLineStation(oppositeLineId, new StaticDBCallback() {
            @Override
            public void onStart() {
                //加载反向线路
                reloadOppositeDirection();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete(int num) {
                BusEStop station = (BusEStop) MyApplication.getApp().getData("key_static_station");
                // setStaticBusEstop returns 0 when the static data is rejected or has no opposite
                // line.
                oppositeLineId = setStaticBusEstop(station, num);

                // With no opposite line after asking for direction 1, a prompt is shown;
                // confirming it (DialogBusLineOpp) moves the pager back to page 0.
                if (oppositeLineId == 0) {
                    if (direction == 1) { //反向
                        new DialogComm(context, BusEstopActivity.this, DialogTypeEnum.DialogBusLineOpp).show("", getString(R.string.opp_dir));
                    }
                }
            }
        });
        //反向 线路变
        myApplication.sendBroadcast(new Intent(ACTION_COLLECTION));

        //滚动安置
        showFirstStationInfo();
    }

    /**
     * Only confirmations matter here; dialogCommCancel does nothing for any type.
     */
    @Override
    public void dialogCommConfirm(DialogTypeEnum type) {
        switch (type) {
            case DialogChange:
                this.finish();
                break;
            // DialogBusEstop is the type of dialogComm, which shows arrival notices. Confirming
            // one turns reminders off until the user taps a station again.
            case DialogBusEstop:
                remindEnabled = false;
                break;
            case DialogBusLineOpp:
                estopHolder.getViewPgaer().setCurrentItem(0);
                break;
        }
    }

    @Override
    public void dialogCommCancel() {
    }

    /**
     * 更新收藏状态
     */
    private void updateCollectionState() {
        // 初始化收藏按钮
        pagerHolder.setIsColl(isCollected());
        // Both pages show the toggle, so both are updated from the same database check for the
        // current lineId.
        reversePagerHolder.setIsColl(isCollected());
    }

    /**
     * 初始化DB管理
     */
    private Collection_EStopManager estopManagerCache;

    /**
     * Created on first use and reused; separate from collEstopManager, which handles id migration.
     */
    public Collection_EStopManager getEstopManager() {
        if (estopManagerCache == null) {
            estopManagerCache = new Collection_EStopManager(context);
        }
        return estopManagerCache;
    }

    /**
     * 判断是否收藏了该线路
     *
     * @return
     */
    private boolean isCollected() {
        // Collection is checked by lineId only, so any station on a collected line shows as
        // collected.
        return getEstopManager().isCollection(lineId);
    }

    /**
     * Runs after each accepted response. It finds the station's position, scrolls once where
     * needed, checks arrival reminders and rebuilds the passing-lines popup.
     */
    private void updateStationState() {
        if (estopData != null && estopData.line_home != null) {
            //车辆在哪一站
            int i = 1;
            // stationIndex is 1-based: the first station gives 1, the third gives 3. If stationId
            // is not on the line, stationIndex and currentStationName keep their old values.
            for (Station sta : estopData.line_home.sta) {
                if (sta.id == stationId) {
                    stationIndex = i;
                    currentStationName = sta.name;
                    break;
                }
                i++;
            }

            //滚动显示
            if (firstScroll) {
                // Flipping the flag after the scroll limits the forward auto-scroll to the first
                // response after a line load.
                scrollEstopToStation();
                firstScroll = !firstScroll;
            }

            //车站选择监听
            if (direction == 1 && pendingScroll) {
                // The reverse list is scrolled only when direction 1 was chosen, also once per
                // load.
                scrollReverseToStation();
                pendingScroll = !pendingScroll;
            }

            //到站提醒
            checkArriveStatus();
            if (pendingScroll) {
            }

            // A new click listener is created each time, but initLinePassDialog only attaches the
            // first one.
            initLinePassDialog(estopData.line_pass, new LinePassItemClickListener());
        }
    }

    /**
     * Shows the first-station panel on the forward page and marks scrolling as not finished; the
     * scroll methods set isScrollComplete again 800 ms after they start.
     */
    private void showFirstStationInfo() {
        pagerHolder.isShowEstopInfo = true;
        pagerHolder.isScrollComplete = false;
        pagerHolder.layout_firstStationInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Posting to the list view delays the scroll until after the pending layout pass, so the new
     * data is laid out before the list moves. The list then smooth-scrolls to row stationIndex
     * with that row placed 600 pixels below the top.
     */
    @SuppressLint("NewApi")
    private void scrollEstopToStation() {
        //计算滚动偏移位置
        scrollOffset = 0;
        View itemView = estopListAdapter.getView(0, null, pagerHolder.getListView());
        itemView.measure(0, 0);
        int itemHeight = itemView.getMeasuredHeight() + pagerHolder.getListView().getDividerHeight();//加分割线高度
        if (stationIndex > 4) {
            if (estopListAdapter.getCount() - stationIndex > 4) {
                scrollOffset = itemHeight * (stationIndex - 4 + 1);
            } else {
                scrollOffset = itemHeight * (estopListAdapter.getCount() - 8 + 1);
            }
        }

        pagerHolder.getListView().post(new Runnable() {
            @Override
            public void run() {
                pagerHolder.getListView().smoothScrollToPositionFromTop(stationIndex, 600);
            }
        });
        //消除下面提示框
        new Handler().postDelayed(new Runnable() {
            // isScrollComplete is raised 800 ms after posting, giving the smooth scroll time to
            // settle before the holder treats scrolling as done.
            @Override
            public void run() {
                pagerHolder.isScrollComplete = true;
            }
        }, 800);
    }

    @SuppressLint("NewApi")
    private void scrollReverseToStation() {
        //计算滚动偏移位置
        reverseScrollOffset = 0;
        View itemView = estopListAdapter.getView(0, null, pagerHolder.getListView());
        itemView.measure(0, 0);
        int itemHeight = itemView.getMeasuredHeight() + pagerHolder.getListView().getDividerHeight();//加分割线高度
        if (stationIndex > 4) {
            if (estopListAdapter.getCount() - stationIndex > 4) {
                reverseScrollOffset = itemHeight * (stationIndex - 4 + 1);
            } else {
                reverseScrollOffset = itemHeight * (estopListAdapter.getCount() - 8 + 1);
            }
        }

        // Same post-then-scroll pattern as the forward list, applied to the reverse page's list
        // view.
        reversePagerHolder.getListView().post(new Runnable() {
            @Override
            public void run() {
                reversePagerHolder.getListView().smoothScrollToPositionFromTop(stationIndex, 600);
            }
        });
        //消除下面提示框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reversePagerHolder.isScrollComplete = true;
            }
        }, 800);
    }

    /**
     * Reminders fire only after the user has tapped a station (onStationSelected), and stop again
     * when the notice dialog is confirmed.
     */
    private boolean remindEnabled = false;// 下拉选择后才起作用

    /**
     * Rebuilds the vehicle status list in place and then sorts it. Sorting is by sno ascending;
     * when two entries have the same sno, the one with the larger stop value comes first, so (sno
     * 3, stop 1) precedes (sno 3, stop 0).
     */
    private void checkArriveStatus() {
        List<Status> statuses = estopData.status;
        List<Status> tmp = new ArrayList<Status>();
        // 倒序复制车辆状态
        for (int j = statuses.size() - 1; j >= 0; j--) {
            // Entries are copied into tmp walking from the last index to the first.
            Status status = statuses.get(j);
            if (stationIndex - status.sno >= 0) { // 领先
                tmp.add(status);
            } else if (stationIndex - status.sno != 0 || status.stop != 0) {
                tmp.add(status);
            }
        }

        // The same list object inside estopData is cleared and refilled, so anything holding
        // estopData.status sees the new order.
        statuses.clear();
        statuses.addAll(tmp);
        Collections.sort(statuses, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                return compareStatus((Status) lhs, (Status) rhs);
            }

            // Subtracting the int fields gives the comparator's sign directly; stop is compared in
            // reverse by swapping the operands.
            public int compareStatus(Status s1, Status s2) {
                return s1.sno - s2.sno == 0 ? s2.stop - s1.stop
                        : s1.sno - s2.sno;
            }
        });

        Iterator<Status> it = statuses.iterator();
        while (it.hasNext()) {
            Status st = it.next();
            // Only entries within remindArriveNum positions up to the selected station trigger a
            // reminder. For example, stationIndex 10 with remindArriveNum 3 accepts sno 7 through
            // 10, and every matching entry gets its own notice.
            if (st.sno <= stationIndex
                    && st.sno >= stationIndex - setting.remindArriveNum
                    && remindEnabled) {
                remindStatus(st, remindEnabled);
            }
        }
    }

    /**
     * Chooses the notice by the gap stationIndex - sno. A gap of 0 notifies only when stop is 1; a
     * gap of 1 uses the nearby text when stop is 1, else the inbound text; larger gaps always use
     * the nearby text. Nothing happens when the activity is finishing or the remind type is NONE.
     */
    private void remindStatus(Status st, boolean remindEnabled) {
        if (!this.isFinishing()) {
            if (setting.remindType != BusEstopSetting.REMIND_TYPE_NONE) {
                if (stationIndex - st.sno >= 0) { // 领先
                    if (stationIndex - st.sno == 0) { // 同一站
                        if (st.stop == 1) {
                            String str = "";
                            if (remindEnabled) {
                                playNoticeSound();
                            }
                            str = getString(R.string.already_arrived);
                            if (remindEnabled) {
                                showNotice(str);
                            }
                        }
                    } else { // 还有一站、多站
                        String str = "";
                        // A gap of 1 with stop 1 builds the nearby text plus buildDistanceText(1);
                        // with any other stop value only the inbound string is shown.
                        if (stationIndex - st.sno == 1) {
                            if (remindEnabled) {
                                playNoticeSound();
                            }

                            if (st.stop == 1) {
                                str = getString(R.string.nearByBus)
                                        + " "
                                        + currentStationName
                                        + " "
                                        + buildDistanceText(stationIndex
                                        - st.sno);
                            } else {
                                str = getString(R.string.inbound);
                            }
                            if (remindEnabled) {
                                showNotice(str);
                            }
                        } else { // 多站
                            if (remindEnabled) {
                                playNoticeSound();
                            }
                            // For example, stationIndex 10 and sno 8 give a gap of 2. The text is
                            // the nearby string, currentStationName, then the have string, 2 and
                            // the station string.
                            str = getString(R.string.nearByBus) + " "
                                    + currentStationName
                                    + " "
                                    + buildDistanceText(stationIndex
                                    - st.sno);

                            if (remindEnabled) {
                                showNotice(str);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Joins the two string resources around the count with no separator, so any spacing must come
     * from the resources.
     */
    private String buildDistanceText(int station) {
        StringBuilder sb = new StringBuilder();

        sb.append(getString(R.string.have)).append(station)
                .append(getString(R.string.station));

        return sb.toString();
    }

    /**
     * Reuses the single DialogBusEstop dialog, whose confirm disables further reminders.
     */
    private void showNotice(String str) {
        dialogComm.show("", str);
    }

    /**
     * Ring and vibration are chosen independently, so VibrationAndRing does both: the ding sound
     * plays and the device vibrates for 1000 ms.
     */
    private void playNoticeSound() {
        Log.i(TAG, "soundNotice: notice");
        if ((setting.remindType == BusEstopSetting.REMIND_TYPE_RING || setting.remindType == BusEstopSetting.REMIND_TYPE_VibrationAndRing) && soundUtil != null) {
            soundUtil.play(SOUND_ID_DINGDONG, 0);
        }
        Log.i(TAG, "soundNotice: notice end");
        if (setting.remindType == BusEstopSetting.REMIND_TYPE_Vibration || setting.remindType == BusEstopSetting.REMIND_TYPE_VibrationAndRing) {
            SystemUtils.Vibrate(this, 1000L);
        }
    }

    /* 初始化选择对话框 */
    public void initLineChoiceDialog(Context context, List<Line> choices) {
        // Util.Line2Array supplies the labels; the item index the user taps is used to look up the
        // same list in LineChoiceListener.
        String[] tmpName = Util.Line2Array(choices);
        // The dialog is not cancelable, so a line must be picked.
        AlertDialog.Builder select = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        select.setTitle(R.string.is_select_this_lines);
        select.setCancelable(false);
        select.setItems(tmpName, new LineChoiceListener(choices));
        select.create().show();
    }

    /**
     * Keeps the offered lines so the tapped index can be mapped back to a Line.
     */
    class LineChoiceListener implements DialogInterface.OnClickListener {
        private List<Line> lines;

        public LineChoiceListener(List<Line> lines) {
            this.lines = lines;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Without network the dialog stays open and nothing is loaded; the dialog is not
            // cancelable, so the user must retry.
            if (SystemUtils.hasNetWorkToast(context, true)) {
                // The index is bounds-checked against the stored list before use.
                if (which < lines.size()) {
                    final Line line = lines.get(which);
                    dialog.dismiss();

                    //修改静态对侧数据
                    MyApplication.getApp().getLineStation(line.id, new StaticDBCallback() {
                        @Override
                        public void onStart() {
                            // The network request starts as soon as the static load begins, with
                            // stationId 0. The task therefore queries by line id and line.name.
                            loadTask = new BusEstopLoadTask(context, line.id, line.name, 0, true);
                            loadTask.execute();
                        }

                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onComplete(int num) {
                            BusEStop station = (BusEStop) MyApplication.getApp().getData("key_static_station");
                            oppositeLineId = setStaticBusEstop(station, num);
                        }
                    });
                }
            }
        }
    }

    /**
     * Called from the adapter when a row's selected state changes; 1000 marks that nothing is
     * selected.
     */
    @Override
    public void onSelectedIndex(int index, boolean isSelect) {
        if (isSelect) {
            selectedIndex = index;
            if (estopData != null && estopData.line_home != null && estopData.line_home.sta != null) {
                if (!estopData.line_home.sta.isEmpty()) {
                    int size = estopData.line_home.sta.size();
                    // Selecting the last station also recolours the bottom view on both pages.
                    if (index == size - 1) {
                        pagerHolder.setBottomViewColor();
                        reversePagerHolder.setBottomViewColor();
                    }
                }
            }
        } else {
            selectedIndex = 1000;
        }
    }

    private int selectedIndex = 1000;

    /**
     * The database is checked before acting, so re-applying the same checked state does not add or
     * delete twice.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (!isCollected()) {
                    addCollection();
                }
            } else {
                if (isCollected()) {
                    removeCollection();
                }
            }
            // The broadcast is sent on every toggle, whether or not anything changed.
            sendBroadcast(new Intent(" action_refresh_main_estop_coll"));
        }
    };

    /**
     * Enabling reminders before the refresh means the response to this tap can already trigger
     * arrival notices.
     */
    private void onStationSelected(Station sta) {
        this.stationId = sta.id;
        this.remindEnabled = true;
        refreshData(true);
    }

    /**
     * Does nothing before the first response. The station name comes from the loaded stations,
     * falling back to selectedStationName from the static data when stationId is not among them.
     */
    private void addCollection() {
        String stationName = "";
        if (estopData != null) {
            for (Station sta : estopData.line_home.sta) {
                if (sta.id == stationId) {
                    stationName = sta.name;
                    break;
                }
            }

            if (TextUtils.isEmpty(stationName)) {
                stationName = selectedStationName;
            }

            List<Station> sta = estopData.line_home.sta;
            CollectionEStop collEStop = new CollectionEStop(lineId, estopData.line_home.line.name, stationId, stationName, sta);
            // insert returns a string resource id, used directly as the toast message.
            int result = getEstopManager().insert(collEStop);
            NewToastUtil.showToast(context, getString(result) + "-" + lineNameCur);
        }
    }

    /**
     * The toast reports success or failure of deleting by lineId, followed by the line name.
     */
    private void removeCollection() {
        if (getEstopManager().deleteItem(lineId)) {
            NewToastUtil.showToast(context, getString(R.string.coll_del) + "-" + lineNameCur);
        } else {
            NewToastUtil.showToast(context, getString(R.string.coll_del_failed) + "-" + lineNameCur);
        }
    }

    /**
     * Loads one stop board from the network. Which request is made depends on which constructor
     * filled the fields; see doInBackground.
     */
    class BusEstopLoadTask extends BaseAsyncTask {

        /**
         * lineName is set only by the name constructor; its presence takes priority over the ids.
         */
        String lineName;
        int lineId;
        private String stationName;
        int stationId;

        public BusEstopLoadTask(Context context, String lineName, boolean isSoundEnable) {
            super(context);
            this.lineName = lineName;
        }

        /**
         * No station name is set, so with a non-positive stationId the request falls back to line
         * id with a null name.
         */
        public BusEstopLoadTask(Context context, int lineId, int stationId, boolean isSoundEnable) {
            super(context);
            this.lineId = lineId;
            this.stationId = stationId;
        }

        //根据 LineName
        public BusEstopLoadTask(Context context, int lineId, String stationName, int stationId, boolean isSoundEnable) {
            // The stationName argument is stored as the task's station name, not as lineName, so
            // it never selects the by-name request.
            super(context);
            this.lineId = lineId;
            this.stationId = stationId;
            this.stationName = stationName;
        }

        /**
         * Runs on the main thread before the request, starting the spinner and marking loading.
         */
        @Override
        protected void onPreExecute() {
            showRefreshing();
            setNetLoading(true);
        }

        /**
         * Branch order: a non-empty lineName queries by name; else a positive stationId queries by
         * line and station; else it queries by line id and stationName. All three use the city
         * stored in the application under "cur_city".
         */
        @Override
        protected Object doInBackground(Object... params) {
            BusEStopNetWork netWork = null;
            if (!TextUtils.isEmpty(lineName)) {
                netWork = new BusEStopNetWork(context, (City) MyApplication.getApp()
                        .getData("cur_city"), lineName, true);
            } else if (stationId > 0) {
                netWork = new BusEStopNetWork(context, (City) MyApplication.getApp().getData("cur_city"), lineId, stationId, true, -1, true);
            } else {
                netWork = new BusEStopNetWork(context, (City) MyApplication.getApp().getData("cur_city"), lineId, stationName, true);
            }
            return netWork.getData();
        }

        /**
         * Results are ignored if the activity is finishing or the request returned null; the timer
         * is then not re-armed.
         */
        @Override
        protected void onPostExecute(Object result) {
            if (!BusEstopActivity.this.isFinishing() && result != null) {
                estopData = (BusEStop) result;
                if (applyBusEStop(estopData)){
                    return;
                }

                // Runs only for a single-line response, after applyBusEStop has updated lineId and
                // stationId.
                updateStationState();

                // 设置下次定时刷新 刷新间隔
                DebugUtils.printDebugInfo("电子站牌", setting.refreshInterval + "");
                // Each accepted response schedules the next refresh while the screen is shown, so
                // the periodic loop continues only while responses keep arriving. A null result, or
                // a response that opens a dialog in applyBusEStop, schedules nothing.
                if (!stopped) {
                    handler.postDelayed(refreshRunnable, setting.refreshInterval);
                }

                //显示手势引导
                if (SharedPreUtil.getBooleanValue(context, "gesture_lead", true)) {
                    // Shown at most once, because showGestureLead stores false under the same key.
                    showGestureLead();
                }
            }
            hideRefreshing();
            setNetLoading(false);
        }
    }

    /**
     * The forward page shows the loading text and the rotating refresh icon while a task runs.
     */
    private void showRefreshing() {
        pagerHolder.refreshTime(getString(R.string.loading));
        pagerHolder.getRefreshView().startAnimation(getRefreshAnim());
    }

    /**
     * Calling refreshTime without an argument replaces the loading text; the rotation is stopped.
     */
    private void hideRefreshing() {
        pagerHolder.refreshTime();
        pagerHolder.getRefreshView().clearAnimation();
    }

    /**
     * unregisterReceiver throws if the receiver is not registered, so the exception is caught and
     * only logged.
     */
    @Override
    protected void desotryItems() {
        super.desotryItems();
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions follow the order of R.array.pop_menu set in initPopMenu.
     */
    @Override
    public void onPopMenuItemClick(int position) {
        switch (position) {
            // Opens the get-off reminder with the current line and station; request code 100 is
            // sent, and onActivityResult reacts to resultCode 200.
            case 0:// 乘车提醒
                Intent popIntent = new Intent(context, BusEstopGetOffRemindActivity.class);
                popIntent.putExtra("line_name", tv_title.getText().toString());
                popIntent.putExtra("line_to", toText.getText().toString());
                popIntent.putExtra("lstation_id", stationId);
                popIntent.putExtra("line_id", lineId);
                startActivityForResult(popIntent, 100);
                break;
            case 1:// 站牌设置
                Intent setIntent = new Intent(context, EstopSettingActivity.class);
                startActivity(setIntent);
                break;
            case 2:
                Intent ret = new Intent(context, SystemAddRetActivity.class);
                startActivity(ret);
                break;
            case 3:// 线路地图
                Log.i(TAG, "onPopMenuItemClick: ");
                LineMapAty.startAty(this, this.lineId, this.stationId, lineNameCur);
                break;
            default:
                break;
        }
    }

    /**
     * A result code of 200 from a started screen triggers an immediate refresh, but only when both
     * ids are valid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            if (lineId > 0 && stationId > 0) {
                cancelRefresh();
                refreshData(false);
            }
        }
    }

    /**
     * Stops the timer loop; a response still in flight sees stopped and does not re-post it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        // 关闭定时刷新
        cancelRefresh();
    }

    /**
     * Closes the static line database helper opened in initData, guarded for a destroy before
     * initData ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (staticLinesManager != null) {
            staticLinesManager.closeHelper();
        }
    }

    /**
     * 跳转到界面
     */

    public static void startAty(Context context, String lineId, String stationId, String lineName) {
        // Integer.parseInt throws NumberFormatException for non-numeric ids, so callers must pass
        // numeric strings.
        Intent intent = new Intent(context, BusEstopActivity.class);
        intent.putExtra("line_id", Integer.parseInt(lineId));
        intent.putExtra("station_id", Integer.parseInt(stationId));
        intent.putExtra("line_name_cur", lineName);
        context.startActivity(intent);
    }

    /**
     * Opens the board for a specific direction, using its line, station and name as the id-based
     * launch extras.
     */
    public static void startBusEstopAty(Context context, Direction direction) {
        Intent intent = new Intent(context, BusEstopActivity.class);
        intent.putExtra("line_id", direction.lid);
        intent.putExtra("station_id", direction.sid);
        intent.putExtra("line_name_cur", direction.name);
        context.startActivity(intent);
    }

    /**
     * Launches by name only, so initData takes the early name request and skips the static load.
     */
    public static void startAty(Context context, AutoItem item) {
        Intent intent = new Intent(context, BusEstopActivity.class);
        intent.putExtra("line_name", item.name);
        context.startActivity(intent);
    }

    /**
     * A line with known directions opens its first direction by id; otherwise it falls back to the
     * name launch.
     */
    public static void startAty(Context context, Line item) {
        if (item.dire != null && !item.dire.isEmpty()) {
            startBusEstopAty(context, item.dire.get(0));
        } else {
            Intent intent = new Intent(context, BusEstopActivity.class);
            intent.putExtra("line_name", item.name);
            context.startActivity(intent);
        }
    }
}
