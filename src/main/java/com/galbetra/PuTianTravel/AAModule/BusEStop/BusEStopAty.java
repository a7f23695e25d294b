/*
 * Shows a bus line's stations with live arrival data and drives the arrival and get-off alerts.
 * initData reads the line id, requested station and transfer index from the intent, restores any
 * saved alert from SharedPreUtil, and asks the presenter for local data. The presenter answers
 * through loadBusEstop. The first answer fills the header and picks the selected station; later
 * answers refresh the adapter and may show an arrival dialog and a delayed sound posted on the
 * Handler. Once data is loaded, a periodic refresh asks the presenter again, so loadBusEstop keeps
 * running. The debusPending and remind flags gate the get-off and arrival sounds, and the startAty
 * overloads build the launch intent.
 */
package com.galbetra.PuTianTravel.AAModule.BusEStop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.google.gson.Gson;
import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.PuTianTravel.AAModule.Base.MySubscriber;
import com.galbetra.PuTianTravel.AAModule.NotifyDebus.NotifyDebusAty;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.BusOverlay.BusLineSearchDemo;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.activity.SystemAddRetActivity;
import com.galbetra.PuTianTravel.interfaces.Callback.DefDialogCallback;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.model.BusEstopSetting;
import com.galbetra.PuTianTravel.service.NotifyService;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.OUtil.ObsBaseUtil;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.galbetra.PuTianTravel.untils.SoundUtils;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.app.bus.model.bus.BusEStop;
import com.galbetra.app.bus.model.bus.Direction;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;
import com.galbetra.app.bus.model.bus.Status;
import com.trello.rxlifecycle.ActivityEvent;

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

@BindLayout(R.layout.f_bus_estop_aty)
public class BusEStopAty extends BusEStopMvp {
    @Bind(android.R.id.title) TextView mTitle;
    @Bind(R.id.tv_to) TextView mTvTo;

    @Bind(R.id.tv_first_time) TextView mTvFirstTime;
    @Bind(R.id.tv_last_time) TextView mTvLastTime;
    @Bind(R.id.tv_next) TextView mTvNext;


    String city;
    String destination;
    /**
     * Text form of the line's lid, set on first load. Requests use the numeric lineIdValue
     * instead.
     */
    String lineId;
    List<Station> stations;
    @Bind(R.id.chk_store) CheckBox mChkStore;

    /**
     * Intent extra keys for the requested station id and station name. initData reads both.
     */
    public static final String KEY_CUR_SID = "LineAty_SID";
    public static final String KEY_CUR_SNAME = "LineAty_SNAME";

    /**
     * !!!这两个参数都是传参的时候传入的,如果有obj references 引用的话可能会造成上个activity无法回收
     */
    public static final String KEY_CHANGE_STATION_LIST = "CHANGE_STATION_LIST";
    /**
     * Extra that marks transfer mode. Any value other than -1 hides the get-off alert button and
     * takes the alert from the "changesolution" preference.
     */
    protected static final String KEY_CHANGE_INDEX = "CHANGE_INDEX";


    @Bind(R.id.tv_map) ImageView mTvMap;

    @Bind(R.id.iv_change) CheckBox mIvChange;
    @Bind(R.id.lv_bus_estop) ListView mLvBusEstop;
    @Bind(R.id.tv_notify) TextView mTvNotify;
    @Bind(R.id.tv_error) TextView mTvError;
    @Bind(R.id.ll_notify) View mLlNotify;
    @Bind(R.id.tv_debus_station) TextView mTvDebusStation;
    @Bind(R.id.ll_next_bus) View mLlNextBus;
    //get the lid from when to launch this aty
    public static final String KEY_LID = "LineAty_LID";

    /**
     * Preference key for the get-off station id. onActivityResult writes it and setNotifyDisable
     * resets it to -1.
     */
    public static final String KEY_NOTIFY_SID = "LineAty_NOTIFY_SID";


    BusEStopAdp adapter;

    BusEStopPresenterImp presenter;


    /**
     * Key in the MyApplication data store under which setName keeps the last line name shown.
     */
    protected static final String KEY_LAST_NAME = "LAST_NAME";

    private BusEStop busEStop;

    /**
     * For these ids, -1 means none. notifyLineId is the line that has an active get-off alert.
     */
    private long notifyLineId = -1;
    private long notifySid = -1;
    private String notifySidName = "";
    private long requestSid = -1;
    private String stationName = "";
    private long changeIndex = -1;

    /**
     * Line whose data is being shown. The direction switch in onClick replaces it with the
     * opposite direction's lid.
     */
    private long lineIdValue = -1;
    private String lineName = "";
    /**
     * 是否执行提醒
     */
    private Boolean remind = true;
    /**
     * 选中站点在列表中的位置
     */
    private int selectedIndex = -1;

    TextView tvStart = null;
    TextView tvEnd = null;

    GeoCoder geoCoder = null;

    private long lastRefreshTime = 0;
    private Subscription refreshSubscription;

    /**
     * Set once the arrival sound has been posted, so later updates only show the dialog. A station
     * tap resets it.
     */
    private Boolean remindSent = false;

    /**
     * Stays true until the list has been scrolled to the selected station at least once.
     */
    private boolean firstLoad = true;

    boolean reversed = false;
    @Bind(R.id.wv) WebView webView;

    private String[] pendingArray = {};
    private List<String> pendingList = new ArrayList<>();
    //避免多个到站倒计时
    private boolean debusPending = false;
    private int offsetA = 0;
    private int offsetB = 0;

    /**
     * Main-thread Handler that posts both delayed sound runnables. onDestroy removes them.
     */
    private Handler handler = new Handler();
    private DialogComm dialog;

    /**
     * Reads the launch extras and restores any saved alert before creating the presenter and
     * starting the local load. The adapter and its callbacks are built after that request is
     * issued.
     */
    @Override
    protected void initData() {
        geoCoder = GeoCoder.newInstance();

        // Loads a local asset page with JavaScript enabled. The same WebView is handed to the
        // adapter below.
        webView = (WebView) findViewById(R.id.wv);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/navi.html");

        city = SharedPreUtil.getStringValue(this, "city", "");
        StatusBarUtil.StatusBarLightMode(this);
        mTvMap.setVisibility(View.VISIBLE);
        // Label and color follow the collected state. loadIsCollected changes the checked state,
        // which fires this listener.
        mChkStore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mChkStore.setText("取消收藏");
                    mChkStore.setTextColor(Color.parseColor("#EB6100"));
                } else {
                    mChkStore.setText("添加收藏");
                    mChkStore.setTextColor(Color.parseColor("#0ca0e6"));
                }
            }
        });

        //初始化lineId tag
        Bundle bundle = getIntent().getExtras();
        // A launch without a line id is logged and the activity is told to finish.
        if (bundle == null || !bundle.containsKey(KEY_LID)) {
            Log.w(TAG, "initData: mLid=" + lineIdValue, new NullPointerException("lid is illeagal ,please give a valid lid"));
            finish();
        } else {
            if (bundle.containsKey(KEY_LID)) {
                lineIdValue = bundle.getLong(KEY_LID
                        , -1);

                requestSid = bundle.getLong(KEY_CUR_SID, -1);
                if (lineIdValue == -1) {
                    lineIdValue = bundle.getLong(KEY_LID
                            , -1);
                }

                if (requestSid == -1) {

                    requestSid = bundle.getLong(KEY_CUR_SID, -1);
                }

            }
        }

        // Bundle.getLong returns the default when the stored value is an int, so the int read
        // covers callers that stored the index as an int.
        changeIndex = bundle.getLong(KEY_CHANGE_INDEX, -1);
        if (changeIndex == -1) {
            changeIndex = bundle.getInt(KEY_CHANGE_INDEX, -1);
        }

        stationName = bundle.getString(KEY_CUR_SNAME, "");

        // In transfer mode the "set get-off alert" button is hidden.
        if (changeIndex != -1) {
            findViewById(R.id.tv_notify).setVisibility(View.GONE);
        }

        super.initData();

        // A lid of 0 is treated as invalid, just like -1.
        if (lineIdValue == -1 || lineIdValue == 0) {
            finish();
        }
        mLlNextBus.setVisibility(View.GONE);
        //初始化其行数据提醒
        notifyLineId = SharedPreUtil.getLongValue(mContext, "LineAty_NOTIFY_LID", -1l);
        // Restores a saved alert only for this same line and only outside transfer mode. The
        // station is stored as Gson JSON, and startNotify also needs notifyLineId > 0.
        if (lineIdValue == notifyLineId && changeIndex == -1) {
            String station_str = SharedPreUtil.getStringValue(mContext, "LineAty_NOTIFY_STATION", "");
            if (!TextUtils.isEmpty(station_str)) {
                notifyStation = new Gson().fromJson(station_str, Station.class);
                if (notifyLineId > 0 && notifyStation != null) {
                    startNotify(notifyLineId, notifyStation);
                }
            }
        }

        // In transfer mode the alert comes from the "changesolution" JSON instead. It applies only
        // when its Estop_sno equals this line id, and that value then becomes notifyLineId.
        if (changeIndex != -1) {
            String station_str = SharedPreUtil.getStringValue(mContext, "changesolution", "");
            if (!TextUtils.isEmpty(station_str)) {
                Station changeNotifyStation = new Gson().fromJson(station_str, Station.class);
                if (changeNotifyStation != null && changeNotifyStation.id > 0 && lineIdValue == changeNotifyStation.Estop_sno) {
                    notifyLineId = changeNotifyStation.Estop_sno;
                    notifyStation = changeNotifyStation;
                    startNotify(notifyLineId, notifyStation);
                }
            }
        }


        // With no restored alert line the alert bar stays hidden. loadBusEstop shows it on first
        // load when the ids match.
        if (notifyLineId == -1) {
            mLlNotify.setVisibility(View.GONE);
        }

        // Results come back through loadBusEstop, which checks for a null adapter because this
        // request is sent before the adapter exists.
        presenter = new BusEStopPresenterImp(this);
        presenter.loadBusEStopFromLocal(mContext, lineIdValue);

        adapter = new BusEStopAdp(mContext, presenter, changeIndex, webView);
        // Tapping a station records its name and index and turns reminders back on. Resetting
        // remindSent lets the next update play the sound again for the new station.
        adapter.setCallback(new BusEStopAdp.ClickCallBack() {
            @Override
            public void click(boolean isChange, View view, int position) {
                stationName = busEStop.line_home.sta.get(position).name;
                selectedIndex = position;
                remind = true;
                remindSent = false;
            }
        });

        // The time callbacks can arrive off the UI thread, so each view change is posted with
        // runOnUiThread.
        adapter.setOnUpdateDisTime(new BusEStopAdp.OnUpdateDisTime() {
            @Override
            public void onUpdateDis1(String dis) {
            }

            @Override
            public void onUpdateDis2(String dis) {

            }

            @Override
            public void onUpdateTime1(final String time, final TextView textView, final int position) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(time);
                        textView.setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void onUpdateTime2(final String time, final TextView textView, final int position) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(time);
                        textView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onHideTime1(String time, final TextView textView, final int position) {
                // Sleeps 2 s on the calling thread before hiding, so the time stays visible for
                // about that long.
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void onHideTime2(String time, final TextView textView, final int position) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setVisibility(View.GONE);
                    }
                });

            }
        });
        // Each distance callback sets the text itself and also records position, text and view in
        // the adapter.
        adapter.setOnUpdateStationDis(new BusEStopAdp.OnUpdateStationDis() {
            @Override
            public void onUpdateDis(String str, int position, View view, TextView textView) {
                textView.setText(str);
                adapter.setUpdataPostion(position, str, textView);
                textView.setVisibility(View.VISIBLE);
                Log.e("这个是回调1", str + "==" + position);
            }

            @Override
            public void onUpdateDisSecond(String str, int position, View view, TextView textView) {
                textView.setText(str);
                textView.setVisibility(View.VISIBLE);
                adapter.setUpdataPostion1(position, str, textView);
                Log.e("这个是回调2", str + "==");
            }
        });
        // Attaches the adapter as the final step, after all its callbacks are set.
        mLvBusEstop.setAdapter(adapter);
    }


    /**
     * Replaces any pending stop timer with a 10 s one that calls SoundUtils.stop on the main
     * thread, so an alert sound plays for about 10 s at most. Binding to STOP drops the timer when
     * the screen stops.
     */
    private void scheduleSoundStop() {

        cancelSoundStop();

        timerSubscription = Observable.timer(10000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.STOP))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber() {

                    @Override
                    public void onNext(Object o) {
                        handleTick((Long) o);
                    }

                    public void handleTick(Long aLong) {
                        Log.e(TAG, "onNext: 停止了" + this.getClass().getSimpleName());
                        SoundUtils.stop(mContext);
                    }


                });

    }

    @Override
    protected void onBackClick(View v) {
        finish();
    }


    /**
     * Holds the pending 10 s sound-stop timer set by scheduleSoundStop.
     */
    private Subscription timerSubscription;//定时器

    /**
     * Only unsubscribes the pending stop timer. A sound already playing is not stopped here.
     */
    private void cancelSoundStop() {
        Log.e(TAG, "onNext: 停止了" + this.getClass().getSimpleName());
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
    }

    /**
     * Plays the get-off sound 1 s after debusNotify. Unlike remindRunnable, it does not check
     * remind.
     */
    private Runnable debusRunnable = new Runnable() {
        @Override
        public void run() {
            scheduleSoundStop();


            SoundUtils.notify(mContext);

        }
    };

    /**
     * Plays the arrival sound unless reminders were turned off or a get-off alert took over during
     * the 1 s delay.
     */
    private Runnable remindRunnable = new Runnable() {
        @Override
        public void run() {
            if (!remind || debusPending)
                return;

            scheduleSoundStop();


            SoundUtils.notify(mContext);

        }
    };

    /**
     * True until the first full load has filled the header and chosen the station. The direction
     * switch sets it again, and so does a result with no destination and no stations.
     */
    private boolean needsInit = true;

    List<String[]> stationRows = new ArrayList<>();


    /**
     * The dialog is created once and reused. Confirming it stops the sound, ends a pending get-off
     * alert, and turns off arrival reminders until a station is tapped again.
     */
    private void showDialog(String msg) {

        if (dialog == null) {
            dialog = new DialogComm(mContext,
                    new DefDialogCallback() {
                        @Override
                        public void dialogCommConfirm(DialogTypeEnum dte) {
                            cancelSoundStop();
                            if (debusPending) {
                                cancelNotify();
                            }
                            synchronized (remind) {
                                //关闭提醒
                                remind = false;
                                debusPending = false;

                                SoundUtils.stop(mContext);

                            }

                        }
                    }
                    , DialogTypeEnum.DialogBusEstop
            );
        }
        dialog.show("", msg);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");

        // Reloads sound settings each time the screen comes back, so changes made elsewhere take
        // effect.
        SoundUtils.resetSetting();
    }

    /**
     * 开始刷新数据
     */
    private void startRefresh() {
        // Stops any earlier interval first, so at most one refresh loop runs at a time.
        stopRefresh();


        // First tick comes after 5 ms, then one every refreshInterval ms from the saved settings.
        // Observable.interval ticks on RxJava's computation scheduler, not the main thread.
        refreshSubscription = Observable.interval(5L
                , SoundUtils.getBusEstopSettings(mContext).refreshInterval
                , TimeUnit.MILLISECONDS)
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        handleTick(aLong);
                    }

                    public void handleTick(Long aLong) {
                        // Reloads only when a station past index 0 is selected and the adapter
                        // reports a near station for the line. Selecting the first station never
                        // triggers a refresh.
                        if (selectedIndex > 0) {
                            int station = -1;
                            if (selectedIndex > 0 && adapter != null) {
                                station = adapter.getNearStationId(busEStop.line_home.line.id);
                            }

                            if (selectedIndex > 0 && station != -1) {

                                presenter.loadBusEStopWithStation(lineIdValue, busEStop.line_home.sta.get(selectedIndex).id);
                            }
                        }
                    }
                });

    }

    /**
     * Does nothing when no refresh has started yet.
     */
    private void stopRefresh() {
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
    }


    /**
     * Hook that subclasses can override. It returns true here, so onDestroy removes the pending
     * sound runnables.
     */
    protected boolean destorySound() {
        return true;
    }

    /**
     * Releases resources in order: the dialog, the presenter, the refresh loop, the GeoCoder and
     * the queued sound runnables. super.onDestroy comes last.
     */
    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy: : BusEStopAty");
        if (dialog != null) {
            dialog.recycleDialog();
            dialog = null;
        }
        if (presenter != null) {
            presenter.onDestory();
        }
        stopRefresh();
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }

        Log.i(TAG, "onDestroy: SoundUtil destory");


        //线路关闭时默认都是destory sound的
        if (destorySound()) {
            if (handler != null) {
                handler.removeCallbacks(debusRunnable);
                handler.removeCallbacks(remindRunnable);
            }

            Log.i(TAG, "onDestroy: SoundUtil destory sound");
        }


        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (refreshSubscription != null && refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }


        // Drops the pending 10 s stop timer when the screen pauses.
        cancelSoundStop();
    }

    /**
     * Returns empty. loadBusEstop puts the line name into mTitle instead.
     */
    @Override
    public String getTitleStr() {
        return "";
    }

    /**
     * setChecked fires the listener from initData when the state changes, which updates the label
     * and color.
     */
    @Override
    public void loadIsCollected(Boolean isCollected) {
        mChkStore.setChecked(isCollected);
    }


    /**
     * 获取上一次保存的线路名
     */
    protected String getName() {
        // Returns null if setName has not stored a name yet.
        return (String) MyApplication.getApp().getData(KEY_LAST_NAME);
    }

    protected void setName(String name) {
        MyApplication.getApp().putData(KEY_LAST_NAME, name);
    }


    /**
     * Synchronized because results can come from several sources. A local result for a line that
     * is already loaded is dropped as a duplicate.
     */
    @Override
    public synchronized void loadBusEstop(BusEStop busEStop) {

        //广播获取的麻烦要去重否则避免有时候更新两次
        if (this.busEStop != null && busEStop.category.equals("type_local") && this.busEStop.line_home.line.id == busEStop.line_home.line.id) {
            return;
        }

        // Local data with a near station starts the refresh. Otherwise network data is requested,
        // and its "type_net" result starts the refresh. Other categories start nothing here.
        if (busEStop.category.equals("type_local")) {
            int station = -1;
            if (adapter != null) {
                station = adapter.getNearStationId(busEStop.line_home.line.id);
            }

            if (station != -1) {
                startRefresh();
            } else {
                presenter.loadBusEStopFromNet(mContext, lineIdValue);
            }
        } else if (busEStop.category.equals("type_net")) {
            startRefresh();
        }
        if (needsInit) {
            //是否有通知数据
            if (busEStop.line_home.line.id == notifyLineId && notifyStation != null) {
                // The alert bar shows only when the saved alert belongs to the line just received.
                setNotifyVisible(true, notifyStation.name);
            } else {
                setNotifyVisible(false, "");
            }
        }

        if (needsInit) {
            //线路信息初始化
            lineName = busEStop.line_home.line.name;
            // The line name is saved to the app store so getName can return it later.
            mTitle.setText(lineName);
            //将名字保存
            setName(lineName);
            needsInit = false;
            final String time = busEStop.line_home.line.first_time + "-" + busEStop.line_home.line.last_time;
            // The time range is shown only when the joined text has at least 8 characters. For
            // example, "6:00-22:00" (10) is shown, while "-" from two empty times is not.
            if (time.length() >= 8) {
                mTvFirstTime.setText(time);

            }
            String next_time = busEStop.line_home.line.next_time;
            if (!TextUtils.isEmpty(next_time)) {
                mTvNext.setText(next_time);
                mLlNextBus.setVisibility(View.VISIBLE);
            } else {
                mLlNextBus.setVisibility(View.GONE);
            }
            destination = busEStop.line_home.line.to;
            lineId = busEStop.line_home.line.lid + "";

            // Falls back to the last station's name. With no stations it returns before busEStop
            // is saved and keeps needsInit true, so the next result retries.
            if (TextUtils.isEmpty(destination)) {
                if (busEStop.line_home.sta.isEmpty()) {
                    needsInit = true;
                    return;
                }
                destination = busEStop.line_home.sta.get(busEStop.line_home.sta.size() - 1).name;
            }
            mTvTo.setText(destination);


            this.busEStop = busEStop;

            // 优先使用传入的sid,否则使用请求站点的sid
            long selectedSid = -1;
            // Picks the station in priority order: a name match with stationName, then the
            // passed-in requestSid, then the response's req_sta_id. For example, stationName "X"
            // at index 4 gives index 4 whatever requestSid is.
            if (requestSid != -1) {
                selectedSid = requestSid;
            } else {
                selectedSid = busEStop.req_sta_id;
            }
            // 先按站名查找选中站点
            int nameIndex = -1;
            if (!TextUtils.isEmpty(stationName)) {
                for (int jj = 0; jj < busEStop.line_home.sta.size(); jj++) {
                    if (busEStop.line_home.sta.get(jj).name.equals(stationName)) {
                        selectedSid = busEStop.line_home.sta.get(jj).id;
                        nameIndex = jj;
                        break;
                    }
                }
            }

            //更新换乘的Estop数据选中词条
            int foundIndex = nameIndex;
            // Looks up the station by id only when the name found nothing. If no stationName was
            // given, it takes the matched station's name.
            if (nameIndex == -1 && selectedSid > 0) {
                for (int j = 0; j < busEStop.line_home.sta.size(); j++) {
                    if (busEStop.line_home.sta.get(j).id == selectedSid) {
                        if (TextUtils.isEmpty(stationName)) {
                            stationName = busEStop.line_home.sta.get(j).name;
                        }
                        foundIndex = j;
                        break;
                    }
                }
            }

            if (foundIndex != -1) {
                selectedIndex = foundIndex;
                if (foundIndex >= mLvBusEstop.getCount()) {
                    int lastIndex = mLvBusEstop.getCount() - 1;
                }
                firstLoad = false;
            }


            this.stations = busEStop.line_home.sta;
            // The adapter gets the chosen sid, even when no list index was found for it.
            adapter.notify(busEStop, selectedSid);
            // Scrolls so up to three rows sit above the selected station. Index 7 scrolls to 4,
            // and indexes 0 to 2 scroll to 0.
            if (selectedIndex >= 0)
                mLvBusEstop.setSelection(selectedIndex < 3 ? 0 : selectedIndex - 3);
            presenter.getIsCollect(mContext,this.busEStop);


        } else {

            // Later results without a requested station are ignored, including the reminder check
            // below.
            if (busEStop.req_sta_id <= 0) {
                return;
            }

            //保存此站点的sid数据
            this.busEStop = busEStop;

            //更新换乘的Estop数据视口位置
            if (adapter.getPressStation() == -2) {
                // selectedIndex follows the response's requested station only while
                // getPressStation returns -2.
                for (int j = 0; j < busEStop.line_home.sta.size(); j++) {
                    if (busEStop.line_home.sta.get(j).id == busEStop.req_sta_id) {
                        if (TextUtils.isEmpty(stationName)) {
                            stationName = busEStop.line_home.sta.get(j).name;
                        }
                        selectedIndex = j;
                        break;
                    }
                }
            }

            adapter.notify(busEStop);


            //这里开始是控制立即刷新到指定的一站

            if (firstLoad) {
                // Scrolls on each update until a station past index 0 has been reached once.
                mLvBusEstop.setSelection(selectedIndex < 3 ? 0 : selectedIndex - 3);
                if (selectedIndex > 0) {
                    //只执行一次
                    firstLoad = false;
                }

            }

        }

        // Shows the next-bus row as soon as any update has a time, if first load did not show it.
        if (mLlNextBus.getVisibility() == View.GONE) {
            String next_time = busEStop.line_home.line.next_time;
            if (!TextUtils.isEmpty(next_time)) {
                mTvNext.setText(next_time);
                mLlNextBus.setVisibility(View.VISIBLE);
            }
        }

        // Arrival check. For example, with remindArriveNum 3 and latest 2, the dialog shows
        // "...还有2站". latest 0 shows "即将到站" and -2 shows "已到站". -1 never alerts. The dialog can
        // show on every update, but the sound is posted only once per selection.
        if (remind && selectedIndex != -1 && !debusPending) {


            List<Status> status = this.busEStop.status;

            BusEstopSetting settings = SoundUtils.getBusEstopSettings(mContext);


            int latest = this.busEStop.line_home.sta.get(selectedIndex).latest;
            if (latest <= settings.remindArriveNum && latest != -1) {
                if (latest == 0) {
                    showDialog("即将到站");

                } else if (latest == -2) {
                    showDialog("已到站");

                } else {
                    showDialog("最近一辆公交距离 " + this.busEStop.line_home.sta.get(selectedIndex).name + "还有" + latest + "站");
                }

                if (!remindSent) {
                    remindSent = true;
                    if (handler != null) {
                        handler.postDelayed(remindRunnable, 1000);
                    }

                }
            }

        }


    }

    /**
     * Joins the items into a bracketed, quoted list, inserting each item as is. ["a","b"] gives
     * ["a","b"], an empty list gives [""], and null gives null.
     */
    public static String listToString(List<String> list) {
        StringBuilder result;
        boolean first = true;

        if (list == null)
            return null;

        result = new StringBuilder("[\"");

        for (String string : list) {
            if (first)
                first = false;
            else
                result.append("\"").append(",").append("\"");

            result.append(string);
        }
        result.append("\"]");
        return result.toString();
    }


    /**
     * Stops the current sound, shows the get-off dialog and posts its sound 1 s later.
     * debusPending blocks both repeat calls and arrival reminders until the dialog is confirmed.
     */
    public void debusNotify(String station_name) {

        //正在播报状态下避免多次跳动
        if (debusPending) {
            // Ignored while a get-off alert is already pending.
            return;
        }

        debusPending = true;
        SoundUtils.stop(mContext);

        showDialog("下一站" + station_name + "准备下车");


        if (handler != null) {
            handler.postDelayed(debusRunnable, 1000);
        }

    }


    /**
     * Takes the result only when all four NotifyDebusAty keys are present, whatever the request or
     * result code. The values are saved to preferences so initData can restore the alert on a
     * later launch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("NotifyDebusAty_SID")
                        && bundle.containsKey("NotifyDebusAty_SID_NAME")
                        && bundle.containsKey("STATION")
                        && bundle.containsKey("NotifyDebusAty_LID")) {
                    notifySid = bundle.getLong("NotifyDebusAty_SID");
                    notifySidName = bundle.getString("NotifyDebusAty_SID_NAME");
                    notifyLineId = bundle.getLong("NotifyDebusAty_LID");

                    notifyStation = (Station) bundle.get("STATION");

                    SharedPreUtil.putLongValue(mContext, "LineAty_NOTIFY_LID", notifyLineId);
                    SharedPreUtil.putStringValue(mContext, "LineAty_NOTIFY_STATION", new Gson().toJson(notifyStation));

                    SharedPreUtil.putLongValue(mContext, KEY_NOTIFY_SID, notifySid);
                    SharedPreUtil.putStringValue(mContext, "LineAty_SNAME", notifySidName);
                    mTvDebusStation.setText(notifySidName);
                    mLlNotify.setVisibility(View.VISIBLE);
                }

            }
        }

    }


    /**
     * Station of the active get-off alert. It is restored from preferences or set by
     * onActivityResult.
     */
    private Station notifyStation;

    /**
     * Opens the line with no requested station (-1).
     */
    public static void startAty(Context context, long lid) {
        Log.e("这个是什么", lid + "==");
        startAty(context, lid, -1L);

    }


    /**
     * Opens the line with the given near station, outside transfer mode.
     */
    public static void startAty(final Context context, final long lid, final long nearSid) {
        startAty(context, lid, nearSid, null);
    }

    public static void startAty(final Context context, final long lid, final long nearSid,
                                final StationList stationList) {
        startAtyForResult(context, lid, nearSid, stationList, -1);
    }

    /**
     * Stores the lid under both "lid" and KEY_LID. Without a requestCode, or from a non-Activity
     * context, it uses a plain start.
     */
    public static void startAtyForResult(final Context context, final long lid, final long nearSid,
                                         final StationList stationList, int requestCode) {
        Intent intent = new Intent(context, BusEStopAty.class);
        intent.putExtra("lid", lid);
        intent.putExtra(KEY_LID, lid);
        intent.putExtra(KEY_CUR_SID, nearSid);
        if (stationList != null) {
            // The transfer station's id is the KEY_CHANGE_INDEX extra, which puts the activity
            // into transfer mode.
            intent.putExtra(KEY_CHANGE_INDEX, stationList.sta.id);
            Observable.just(stationList)
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<StationList, List<Line>>() {
                        @Override
                        public List<Line> call(StationList stationList1) {
                            return stationList1.line;
                        }
                    })
                    .flatMap(new Func1<List<Line>, Observable<Line>>() {
                        @Override
                        public Observable<Line> call(List<Line> lines) {
                            return Observable.from(lines);
                        }
                    })
                    .map(new Func1<Line, Line>() {
                        @Override
                        public Line call(Line line) {
                            // On the io thread, each line's directions are replaced by a single
                            // Direction built from that line. Its interval is set to 0, and the
                            // list is kept in the app store under KEY_CHANGE_STATION_LIST.
                            if (line.dire == null) {
                                line.dire = new ArrayList<>();

                            }
                            line.dire.clear();

                            Direction direction = new Direction();
                            // Uses lid as the direction id whenever id is 0.
                            direction.lid = line.id == 0 ? line.lid : line.id;
                            direction.id = line.id == 0 ? line.lid : line.id;
                            direction.name = line.name;
                            direction.to = line.to;
                            line.interval = 0;
                            line.dire.add(direction);
                            return line;
                        }
                    })
                    .toList()
                    .map(new Func1<List<Line>, StationList>() {
                        @Override
                        public StationList call(List<Line> line) {
                            stationList.line = line;
                            return stationList;
                        }
                    })

                    .subscribe(new BaseSubscriber() {
                        @Override
                        public void onNext(Object obj) {
                            saveStationList((StationList) obj);
                        }

                        public void saveStationList(StationList obj) {
                            MyApplication.getApp().putData(KEY_CHANGE_STATION_LIST, obj);
                        }

                    });

        } else {
            // Clears any transfer list stored by an earlier launch.
            MyApplication.getApp().putData(KEY_CHANGE_STATION_LIST, null);

        }


        if (requestCode != -1 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @OnClick({R.id.tv_notify, R.id.tv_cancel,
            R.id.iv_change, R.id.tv_error, R.id.tv_map, R.id.chk_store})
    public void onClick(View v) {
        switch (v.getId()) {
            // The collected flag sent to the presenter is the checkbox's state after the click.
            case R.id.chk_store:
                if (busEStop == null) {
                    break;
                }
                presenter.setCollect(mContext,busEStop, ((CheckBox) v).isChecked());
                break;

            case R.id.tv_cancel:
                cancelNotify();
                break;
            // Switches to the opposite direction and reloads local data. Resetting needsInit and
            // selectedIndex makes loadBusEstop redo the first-load setup.
            case R.id.iv_change:
                if (busEStop == null) {
                    break;
                }

                mTvTo.setText(busEStop.line_home.sta.get(busEStop.line_home.sta.size() - 1).name);

                //进入到加载本地数据的环节
                lineIdValue = busEStop.opposite_dire.lid;

                // Only station-category data keeps the opposite direction's sid, so that station
                // can be preselected.
                if (busEStop.category.equals("type_station")) {
                    requestSid = busEStop.opposite_dire.sid;
                } else {
                    requestSid = -1;
                }
                stopRefresh();
                //清除所有数据
                needsInit = true;
                reversed = false;
                selectedIndex = -1;

                presenter.loadBusEStopFromLocal(mContext, lineIdValue);


                break;


            case R.id.tv_notify:
                openDebusPicker();

                break;
            case R.id.tv_error:
                //联系管理员
                mContext.startActivity(new Intent(mContext, SystemAddRetActivity.class));
                break;

            case R.id.tv_map:
                // Opens the map screen with the line name, the destination (also used as its
                // title) and the lid as a string.
                Intent intent1 = new Intent(this, BusLineSearchDemo.class);
                intent1.putExtra("mLName", lineName);
                intent1.putExtra("mDircation", destination);
                intent1.putExtra("titleName", destination);
                intent1.putExtra("lid", lineIdValue + "");
                startActivity(intent1);
                break;

        }
    }


    /**
     * Shows the alert bar with the station name, then starts NotifyService for the line and
     * station.
     */
    private void startNotify(long lineId, Station notifyStation) {
        setNotifyVisible(true, notifyStation.name);

        NotifyService.startService(mContext, lineId, notifyStation);

    }

    /**
     * Sets the station name only when showing. Hiding leaves the old text in place.
     */
    private void setNotifyVisible(boolean visible, String name) {
        if (visible) {
            mTvDebusStation.setText(name);
            mLlNotify.setVisibility(View.VISIBLE);
        } else {
            mLlNotify.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the transfer alert and the saved line id. The saved station JSON remains, but
     * initData restores it only when notifyLineId > 0, so it is not restored. It also hides the
     * bar, resets the sid and stops NotifyService.
     */
    private void cancelNotify() {

        SharedPreUtil.putStringValue(mContext, "changesolution", "");
        mLlNotify.setVisibility(View.GONE);
        notifySid = -1l;
        SharedPreUtil.putLongValue(mContext, "LineAty_NOTIFY_LID", -1l);
        setNotifyDisable(mContext);

        stopService(new Intent(mContext, NotifyService.class));
        Log.e(TAG, "cancelNotify: 已经关闭提醒了");

    }


    /**
     * Pairs the same-city check with the current data once, skips a null busEStop, and opens the
     * get-off picker on the main thread with notifySid.
     */
    private void openDebusPicker() {

        //这里需要转换一下站点sid
        ObsBaseUtil
                .isSameCity()
                .zipWith(Observable.just(busEStop), new Func2<Boolean, BusEStop, BusEStop>() {

                    @Override
                    public BusEStop call(Boolean aBoolean, BusEStop busEStop1) {
                        return withRequestStation(aBoolean, busEStop1);
                    }

                    public BusEStop withRequestStation(Boolean aBoolean, BusEStop busEStop1) {
                        // Outside the same city, req_sta_id on the shared busEStop is overwritten
                        // with the selected station's id before the picker opens.
                        if (!aBoolean) {
                            if (selectedIndex >= 0 && busEStop1 != null) {
                                busEStop1.req_sta_id = busEStop1.line_home.sta.get(selectedIndex).id;
                            }

                            return busEStop1;
                        }


                        return busEStop1;
                    }
                })

                .filter(new Func1<BusEStop, Boolean>() {
                    @Override
                    public Boolean call(BusEStop busEStop1) {


                        return isPresent(busEStop1);
                    }

                    public Boolean isPresent(BusEStop busEStop1) {

                        if (busEStop1 == null) {
                            return false;
                        }

                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        openNotify((BusEStop) o);
                    }

                    // Hands the picker the current busEStop and the current notifySid.
                    public void openNotify(BusEStop busEStop1) {
                        NotifyDebusAty.startAty(mContext, busEStop1, notifySid);
                    }
                });

    }

    /**
     * Static, so other screens can clear the saved alert sid without an instance.
     */
    public static void setNotifyDisable(Context mContext) {
        SharedPreUtil.putLongValue(mContext, KEY_NOTIFY_SID, -1L);
    }

}
