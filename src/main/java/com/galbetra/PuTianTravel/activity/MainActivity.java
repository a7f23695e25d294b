/*
 * Runs the main screen: a ViewPager whose page follows a bottom RadioGroup, plus a Wi-Fi label for
 * the city's free Wi-Fi. onCreate restores the last tab, binds the views, builds the tabs and
 * registers WifiReceiver. onResume and each network broadcast then decide whether the label fades
 * in or out, slides, and which icon it shows. The flags hasWifi, canShow and canSlide are shared
 * by all of these paths and together gate clicks on the label. Other screens reach the activity
 * through the static instance to switch tabs.
 */
package com.galbetra.PuTianTravel.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.gson.Gson;
import com.galbetra.PuTianTravel.AAModule.Base.MySubscriber;
import com.galbetra.PuTianTravel.AAModule.Near.NewNearByFg;
import com.galbetra.PuTianTravel.AATest.TestAty;
import com.galbetra.PuTianTravel.AppManager;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BaseAty;
import com.galbetra.PuTianTravel.activity.felix.WifiAty;
import com.galbetra.PuTianTravel.adapter.HomeViewPageAdapter;
import com.galbetra.PuTianTravel.fragment.BusFragment;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.interfaces.NearbyType;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.model.NewWifiBO;
import com.galbetra.PuTianTravel.untils.ApiUtils;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.OUtil.ObsBaseUtil;
import com.galbetra.PuTianTravel.untils.SoundUtils;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.PuTianTravel.untils.WifiUtils;
import com.galbetra.PuTianTravel.widget.NoScorllViewPager;
import com.galbetra.androidapi.util.DensityUtil;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.interfaces.Change;
import com.galbetra.app.bus.model.ChangeStation;
import com.galbetra.app.bus.model.bus.Station;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseAty implements RadioGroup.OnCheckedChangeListener, DialogCommDoneCallback,
        IValueNames {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Set in onCreate and cleared in onDestroy, so callers must expect null outside that span.
     */
    public static MainActivity instance; // 获取单例
    @Bind(R.id.vp_tab)
    NoScorllViewPager vp_tab;
    @Bind(R.id.rg_tab)
    RadioGroup rg_tab;
    @Bind(R.id.rb_nearby)
    RadioButton rb_nearby;
    @Bind(R.id.rb_search)
    RadioButton rb_search;
    @Bind(R.id.rb_mine)
    RadioButton rb_mine;
    @Bind(R.id.tv_wifi)
    TextView mTvWifi;
    /**
     * Registered with WifiReceiver next to the network-state action, so broadcasting it triggers a
     * Wi-Fi re-check.
     */
    public static String CHECK_WIFI_ACTION = "CHECK_WIFI_ACTION";
    /**
     * Preference key holding the RadioButton id of the tab to reopen.
     */
    private static String LAST_PAGER_KEY = "KEY_LAST_PAGER";
    /**
     * Read and reset by checkInternet, which consumes it at most once per set.
     */
    public static boolean willGoToWebView = false;
    boolean firstLaunch = true;
    //默认展示的主页
    private final int defaultTabId = R.id.rb_search;
    /**
     * Starts at the default, but onCreate overwrites it from preferences before initTabs checks
     * it.
     */
    private int checkedTabId = defaultTabId;
    /**
     * Last tab that moved the pager; the rb_find case re-checks it. Stays 0 until a page tab has
     * been chosen.
     */
    int lastCheckedId = 0;
    boolean iconSuccess = false;
    /**
     * When false, show() and every slide return early, and wifiClick does nothing; hide() still
     * works.
     */
    public boolean hasWifi = false;
    public boolean canShow = true;
    /**
     * Lowered by setIconSuccess(true) to pin the label; while false, toggleSlide returns at once
     * and wifiClick ignores taps.
     */
    public boolean canSlide = true;
    public boolean isMap = false;
    public RadioGroup getButtomRadioGroup(){
        return rg_tab;
    }
    private WifiReceiver wifiReceiver;

    /**
     * Switches to the bus tab and hands the station to BusFragment as one end of a trip. getIsFor
     * flips the mapping: when true, NearbyType.FROM fills the start and any other value fills the
     * end; when false, it is the reverse. Any exception, a null BusFragment.instance included, is
     * printed and swallowed.
     */
    public void gotoBusPage(NearbyType from, String stationName) {

        if (rb_search != null) {
            rb_search.setChecked(true);
        }
        try {
            ChangeStation changeStation = new ChangeStation();
            changeStation.name = stationName;
            changeStation.type = Change.ChangeType.STATION;
            // Coordinates are fixed at "0","0"; the station is passed by name.
            changeStation.pos = new String[]{"0", "0"};

            if (BusFragment.instance.getIsFor()) {
                if (from == NearbyType.FROM) {
                    BusFragment.instance.setChangeFrom(changeStation);
                } else {
                    BusFragment.instance.setChangeTo(changeStation);
                }
            } else {
                if (from == NearbyType.FROM) {
                    BusFragment.instance.setChangeTo(changeStation);
                } else {
                    BusFragment.instance.setChangeFrom(changeStation);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate: " + System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        //设置顶部状态栏
        StatusBarUtil.setStatusBarColor(this, R.color.primaryColorDark);
        // The tab to reopen is read before the layout is built, because initTabs checks
        // checkedTabId.
        SharedPreUtil.putBooleanValue(this, "isFirstRun", false);
        checkedTabId = SharedPreUtil.getIntValue(mContext, LAST_PAGER_KEY, R.id.rb_search);
        setContentView(R.layout.activity_main);
        // Must come before initTabs, which uses vp_tab and rg_tab.
        ButterKnife.bind(this);
        instance = this;
        initTabs();

        // Listens for network-state changes and CHECK_WIFI_ACTION until onDestroy unregisters it.
        wifiReceiver = new WifiReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(CHECK_WIFI_ACTION);
        registerReceiver(wifiReceiver, filter);
        // Whether the city has free Wi-Fi; the answer sets hasWifi and comes back as CHECK_WIFI_ACTION.
        ApiUtils.checkHasWifi(this, com.galbetra.PuTianTravel.MyApplication.getApp().getCityName());

        // On API 23 and up, coarse location is requested with code 0 if not yet granted; the
        // result is only passed to super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission
                .ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
        }
        Log.i(TAG, "onCreate: " + System.currentTimeMillis());
        // Reads whether this is the first main-screen launch, then clears the stored flag so later
        // launches read false.
        firstLaunch = SharedPreUtil.getBooleanValue(this, "main_is_First", true);
        if (firstLaunch) {
            SharedPreUtil.putBooleanValue(this, "main_is_First", false);
        }
        TestAty.startAty(this,0);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Attaches the listener before rg_tab.check, so the check fires onCheckedChanged and moves the
     * pager to the restored page.
     */
    private void initTabs() {
        HomeViewPageAdapter adapter = new HomeViewPageAdapter(this, getSupportFragmentManager());
        vp_tab.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        vp_tab.setOffscreenPageLimit(4);
        rg_tab.setOnCheckedChangeListener(this);
        FragmentPagerAdapter pagerAdapter = (FragmentPagerAdapter) vp_tab.getAdapter();
        // Each page is marked as not visible to the user before the first tab is selected.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            pagerAdapter.getItem(i).setUserVisibleHint(false);
        }
        rg_tab.check(checkedTabId);

    }

    public void goWebView() {
        vp_tab.setCurrentItem(2);
    }

    /**
     * Selects the nearby tab and, for a non-null station, makes NewNearByFg jump to it;
     * NewNearByFg.instance must exist by then.
     */
    public void goNear(Station station) {
        rg_tab.check(R.id.rb_nearby);
        if (station != null) {
            NewNearByFg.instance.gotoStation(station);
        }
    }

    /**
     * Maps each tab to a pager page, switching without animation, and stores the tab to reopen.
     * Example: checking rb_nearby shows page 0 and stores rb_nearby, so the next onCreate reopens
     * that tab.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.rb_nearby:
                vp_tab.setCurrentItem(0, false);
                lastCheckedId = R.id.rb_nearby;
                SharedPreUtil.putIntValue(mContext, LAST_PAGER_KEY, R.id.rb_nearby);
                break;
            case R.id.rb_search:
                vp_tab.setCurrentItem(1, false);
                lastCheckedId = R.id.rb_search;
                SharedPreUtil.putIntValue(mContext, LAST_PAGER_KEY, R.id.rb_search);
                break;
            // rb_find opens a separate web activity rather than a page, then re-checks
            // lastCheckedId so the bar matches the page still shown. That check reruns this
            // listener at once, which stores the previous tab; the following put then overwrites
            // it with rb_search.
            case R.id.rb_find:
                NewWebAty.startAty(this);
                rg_tab.check(lastCheckedId);
                SharedPreUtil.putIntValue(mContext, LAST_PAGER_KEY, R.id.rb_search);
                break;
            case R.id.rb_mine:
                vp_tab.setCurrentItem(3, false);
                lastCheckedId = R.id.rb_mine;
                SharedPreUtil.putIntValue(mContext, LAST_PAGER_KEY, R.id.rb_search);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Stops any playing sound, then sets up the label. On the city network it fades in and
     * checkInternet picks its icon. Otherwise it is hidden until getWIFI returns a non-empty
     * network list, which fades it in, slides it on screen and gives it the partial icon.
     */
    @Override
    protected void onResume() {
        SoundUtils.stop(mContext);

        if (WifiUtils.isCurrentPalmCityWIFI(this)) {
            Log.i(TAG, "onResume: has city wifi ?" + hasWifi);
            show();
            checkInternet();
        } else {
            hide();
            ApiUtils.getWIFI(this).subscribe(new MySubscriber() {
                @Override
                public void onNext(Object o) {
                    List<NewWifiBO> wifiBOs = (List<NewWifiBO>) o;
                    if (wifiBOs != null && !wifiBOs.isEmpty()) {
                        Log.i(TAG, "call: " + new Gson().toJson(wifiBOs));
                        show();
                        canShow = true;
                        canSlide = true;
                        // canSlide is raised first because an earlier setIconSuccess(true) may
                        // have left it false, which would make slideUp do nothing.
                        slideUp();
                        setIconSuccess(false);
                    } else {
                        hide();
                    }
                }
            });
            Log.d(TAG, "onResume: is not palm city wifi");
        }
        super.onResume();
    }

    /**
     * Clears the static instance and unregisters the receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        ObsBaseUtil.recycleObsBaseUtil();
        unregisterReceiver(wifiReceiver);
    }

    /**
     * Back is always consumed and opens an exit dialog; confirming it exits the whole app through
     * dialogCommConfirm. While the GetOffBusService runs, the dialog carries the exit-confirm
     * text, otherwise empty strings. Other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (SystemUtils.isServiceRunning(
                        MainActivity.this, getPackageName() + ".service.GetOffBusService")) {
                    new DialogComm(MainActivity.this, this, DialogTypeEnum.DialogMain).show("", getString(R.string.exitCofirm));
                } else {
                    new DialogComm(MainActivity.this, this, DialogTypeEnum.DialogMain).show("", "");
                }
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    public void dialogCommConfirm(DialogTypeEnum dialogTypeEnum) {
        AppManager.getInstance().AppExit();
    }

    @Override
    public void dialogCommCancel() {
    }

    @OnLongClick(R.id.tv_wifi)
    public boolean wifiLongClick(View view) {
        Log.i(TAG, "wifiLongClick: ");
        TestAty.startAty(this,0);
        return true;
    }

    /**
     * Acts only when the city has Wi-Fi, the label may show and it is not pinned. It then opens
     * the web page if already on the city network, or the Wi-Fi screen if not.
     */
    @OnClick(R.id.tv_wifi)
    public void wifiClick(View view) {
        if (hasWifi && canShow && canSlide) {
            if (WifiUtils.isCurrentPalmCityWIFI(this)) {
                NewWebAty.startAty(this);
            } else {
                WifiAty.startAty(this);
            }
        }
    }

    /**
     * Sets the label's right-hand icon to ok (online) or partial. On success, canSlide is raised
     * just long enough for slideDown to run, then lowered so later slides and clicks are blocked.
     * On failure, it is raised and the label slides back to its on-screen spot.
     */
    public void setIconSuccess(boolean success) {
        iconSuccess = success;
        Resources resources = getResources();
        Drawable res;
        if (success) {
            canSlide = true;
            slideDown();
            canSlide = false;
            res = resources.getDrawable(R.mipmap.icon_wifi_ok);
        } else {
            canSlide = true;
            slideUp();
            res = resources.getDrawable(R.mipmap.icon_wifi_part);
        }
        // Compound drawables need explicit bounds; the drawable's minimum size is used.
        res.setBounds(0, 0, res.getMinimumWidth(), res.getMinimumHeight());
        mTvWifi.setCompoundDrawables(null, null, res, null);
    }

    /**
     * The three wrappers differ only in flags. toggleShow() flips the label by its current
     * visibility, show() targets alpha 1 and hide() targets alpha 0.
     */
    public void toggleShow() {
        toggleShow(10, null, false, false);
    }

    public void show() {
        toggleShow(10, null, true, true);
    }

    public void hide() {
        toggleShow(10, null, true, false);
    }

    /**
     * Same scheme for position: toggleSlide() flips by the current x, slideUp() goes to 5 dp and
     * slideDown() goes to -75 dp.
     */
    public void toggleSlide() {
        toggleSlide(500, null, false, false);
    }

    public void slideUp() {
        toggleSlide(500, null, true, true);
    }

    public void slideDown() {
        toggleSlide(500, null, true, false);
    }

    /**
     * Moves the label sideways over 500 ms, only when both canSlide and hasWifi are true. The
     * target is -75 dp for slideDown, or for a toggle while x is positive; otherwise it is 5 dp.
     * Example: toggleSlide() with the label at 5 dp moves it to -75 dp, and a second call, seeing
     * a negative x, brings it back to 5 dp.
     */
    public void toggleSlide(int duration, final ViewPropertyAnimatorListener listener_, boolean toSlide, boolean up) {
        Log.i(TAG, "toggleSlide: " + up);
        if (!canSlide) {
            return;
        }
        if (hasWifi) {
            float xDp;
            xDp = (toSlide && !up) || (!toSlide && mTvWifi.getX() > 0) ? -75 : 5;
            ViewCompat.animate(mTvWifi).setDuration(500).translationX(DensityUtil.dip2px(this, xDp)).setListener(listener_).start();
        } else {
            return;
        }
    }

    /**
     * Fades the label over 500 ms. A fade-in is refused when hasWifi is false; a fade-out never
     * is. The target alpha is 0 for hide, or for a toggle while the label is visible; otherwise it
     * is 1.
     */
    public void toggleShow(int duration, final ViewPropertyAnimatorListener listener_, boolean toSlide, boolean in) {
        if (in && !hasWifi) {
            return;
        }
        float a;
        a = (toSlide && !in) || (!toSlide && mTvWifi.getVisibility() == View.VISIBLE) ? 0.0f : 1.0f;
        ViewPropertyAnimatorListener listener = listener_;
        final float a_ = a;
        // The default listener makes the label VISIBLE as a fade-in starts and GONE once a
        // fade-out ends, so a hidden label takes no layout space. A caller's own listener replaces
        // that behaviour.
        if (listener == null) {
            listener = new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                    if (a_ >= 1f) {
                        mTvWifi.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(View view) {
                    if (a_ <= 0f) {
                        mTvWifi.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(View view) {
                }
            };
        }
        ViewCompat.animate(mTvWifi).setDuration(500).alpha(a).setListener(listener).start();
    }

    /**
     * Tests real connectivity on an io thread and handles the answer on the main thread, where the
     * icon is changed. The answer travels as a string: "onLine" when online, empty otherwise.
     */
    private void checkInternet() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String onlineFlag = WifiUtils.isNetworkOnline() ? "onLine" : "";
                subscriber.onNext(onlineFlag);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String onlineFlag) {
                if (!TextUtils.isEmpty(onlineFlag)) {
                    setIconSuccess(true);
                } else {
                    // A pending web-view request is consumed once: the flag is cleared and the web
                    // activity opens after a 2-second timer.
                    if (willGoToWebView) {
                        willGoToWebView = false;

                        Observable.timer(2, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                NewWebAty.startAty(MainActivity.this);
                            }
                        });
                    }
                    setIconSuccess(false);
                }
            }
        });
    }

    /**
     * Re-evaluates the Wi-Fi label on each network change or CHECK_WIFI_ACTION broadcast.
     * needsWifiPrompt is stored under the key "WifiReceiver", so once it is stored as false the
     * Wi-Fi screen is no longer opened automatically on later launches.
     */
    class WifiReceiver extends BroadcastReceiver {
        private String tag = MainActivity.class.getSimpleName() + "." + WifiReceiver.class.getSimpleName();
        private boolean needsWifiPrompt = true;
        private boolean receiverActive = true;

        public WifiReceiver() {
            needsWifiPrompt = SharedPreUtil.getBooleanValue(MainActivity.this, WifiReceiver.class.getSimpleName(),
                    true);
        }

        @Override
        public synchronized void onReceive(final Context context, Intent intent) {
            Log.i(tag, "onReceive: " + intent.getAction());
            // Without city Wi-Fi, or with Wi-Fi off, the label is hidden at once. Otherwise the
            // check waits 500 ms and then runs on the main thread.
            if (!hasWifi || !WifiUtils.isWifiEnable(context)) {
                hide();
            } else {
                Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // On the city network, any open WifiAty is finished and
                                // checkInternet picks the icon.
                                if (WifiUtils.isCurrentPalmCityWIFI(context)) {
                                    show();
                                    canSlide = true;
                                    AppManager.getInstance().finishActivity(WifiAty.class);
                                    canSlide = true;
                                    checkInternet();
                                } else {
                                    hide();
                                    ApiUtils.getWIFI(context).subscribe(new MySubscriber() {
                                        @Override
                                        public void onNext(Object o) {
                                            List<NewWifiBO> wifiBOs = (List<NewWifiBO>) o;
                                            if (wifiBOs != null && !wifiBOs.isEmpty()) {
                                                Log.i(tag, "call: " + new Gson().toJson(wifiBOs));
                                                show();
                                                canShow = true;
                                                canSlide = true;
                                                slideUp();
                                                setIconSuccess(false);
                                                // The first time networks are found, the prompt flag
                                                // is cleared both in memory and in preferences
                                                // before the Wi-Fi screen opens.
                                                if (needsWifiPrompt) {
                                                    needsWifiPrompt = false;
                                                    SharedPreUtil.putBooleanValue(MainActivity.this, WifiReceiver.class.getSimpleName(), false);
                                                    WifiAty.startAty(MainActivity.this);
                                                }
                                            } else {
                                                hide();
                                            }
                                        }
                                    });
                                }
                            }
                        });
            }
        }
    }
}
