/*
 * Runs the splash screen: it asks for location and phone-state permissions, shows stored start
 * images and decides where the app goes next. With a network, a first run fetches start data
 * through StartDataTask and opens LeadActivity once a city list arrives, while a later run loads
 * the cached city, queues MainPTActivity for 1.5 s and refreshes ads, cities, start images and
 * static line data in IsNotFisrtStart. Without a network it navigates from stored state, and a
 * broadcast receiver retries the first-run request when "action_net_ok" arrives. The skipped flag
 * guards the delayed starts and LeadActivity opening, so a tap on skip or the ad stops them.
 */
package com.galbetra.PuTianTravel.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.AppManager;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.activity.MainPTActivity;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.asyncTask.BaseAsyncTask;
import com.galbetra.PuTianTravel.asyncTask.NewAppStartNetWork;
import com.galbetra.PuTianTravel.asyncTask.getCityDetailAsynTask;
import com.galbetra.PuTianTravel.db.manager.city.CityInfoManager;
import com.galbetra.PuTianTravel.db.manager.city.CityListManager;
import com.galbetra.PuTianTravel.db.manager.city.CityManager;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticLinesManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.CityBackgroudManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.City_NoticeManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.PoiTypeManager;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.model.NewAppStart;
import com.galbetra.PuTianTravel.service.DownloadDBService;
import com.galbetra.PuTianTravel.service.GetOffBusService;
import com.galbetra.PuTianTravel.service.GetStartImageService;
import com.galbetra.PuTianTravel.untils.CityUtil;
import com.galbetra.PuTianTravel.untils.DebugUtils;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.untils.StringUtils;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.androidapi.util.DataBaseUtil;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.androidapi.util.StringUtil;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.galbetra.City;
import com.galbetra.app.bus.model.galbetra.ScreenBackGrounp;
import com.galbetra.app.bus.model.galbetra.ScreenStart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LogoActivity extends BaseActivity implements DialogCommDoneCallback {
    /**
     * Created in onCreate on the main thread; the countdown, every delayed start and the city-list
     * sync are posted through it, so they all run on the main thread.
     */
    private Handler handler;
    private ImageView startImage, startLogo;

    @Bind(R.id.tv_count)
    TextView tv_count;

    @Bind(R.id.start_ad)
    ImageView start_ad;

    @Bind(R.id.tv_logo_copy)
    TextView tv_logo_copy;

    /**
     * Set when the user skips or opens the ad; startActivityIfAllowed and openLeadActivity return
     * early while it is true, so navigation posted earlier does nothing.
     */
    private boolean skipped;

    /**
     * Read in initStartFlow; onActivityResult uses it to also open LeadActivity after the ad.
     */
    private boolean firstRun;
    /**
     * Latest first-run request, kept so a running one can be cancelled before a retry.
     */
    private StartDataTask startDataTask;
    /**
     * Becomes true only after StartDataTask has saved a city list; the receiver keeps retrying
     * while it is false.
     */
    private boolean dataLoaded = false;
    private IsNotFisrtStart appStartTask;
    private String cityCode;
    /**
     * Marks that the network was seen once, so only the first "action_net_ok" shows the reconnect
     * toast.
     */
    private boolean netReconnected = false;
    private CityListManager cityListManager;

    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only while isFirstRun is still true; later starts ignore reconnects. The first
            // broadcast shows the reconnect toast and requests start data, and each later one
            // requests again only if no city list has been saved yet.
            if ("action_net_ok".equals(intent.getAction())) {
                if (SharedPreUtil.getBooleanValue(context, "isFirstRun", true)) {
                    if (!netReconnected) {
                        netReconnected = true;
                        NewToastUtil.showToast(context, R.string.net_relink);
                        requestStartData();
                    } else if (!dataLoaded) {
                        requestStartData();
                    }
                }
            }
        }

    };
    /**
     * Seconds shown on the skip label; countdownRunnable counts it down from 3 once.
     */
    private int countdown = 3;
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself before updating, then removes that pending post once the count
            // reaches zero. Trace: the label shows 3, 2 and 1 one second apart, and after the
            // third run countdown is 0 and the loop stops.
            handler.postDelayed(this, 1000);
            tv_count.setText(getString(R.string.skip) + " " + countdown);
            countdown--;
            if (countdown == 0) {
                handler.removeCallbacks(countdownRunnable);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long d1 = System.currentTimeMillis();
        cityListManager = new CityListManager(this);
        Log.i(TAG, "ee: " + System.currentTimeMillis());
        handler = new Handler();

        // Collects only permissions that are not granted and need no rationale; a permission for
        // which the system expects a rationale is not requested here.
        List<String> permissions = new ArrayList<String>();
        if (ContextCompat.checkSelfPermission(LogoActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Only ask directly when no rationale is expected
            if (!ActivityCompat.shouldShowRequestPermissionRationale(LogoActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }

        if (ContextCompat.checkSelfPermission(LogoActivity.this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Only ask directly when no rationale is expected
            if (!ActivityCompat.shouldShowRequestPermissionRationale(LogoActivity.this,
                    Manifest.permission.READ_PHONE_STATE)) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
        }

        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(LogoActivity.this,
                    permissions.toArray(new String[permissions.size()]),
                    123);
            // Location is started right after the request is issued, without waiting for the
            // user's answer.
            if (permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                MyApplication.instance.startLocation();
            }
        }

        setContentView(R.layout.activity_logo);
        super.onCreate(savedInstanceState);
        {
            IntentFilter intentFilter = new IntentFilter("action_net_ok");
            // Registered before the network check so a reconnect during the splash can retry;
            // desotryItems unregisters it.
            registerReceiver(receiver, intentFilter);
            // With a network, initStartFlow chooses between the first-run and returning-user
            // paths; without one, the app navigates from stored state alone and shows the network
            // error.
            if (SystemUtils.hasNetWorkToast(context, true)) {
                netReconnected = true;
                initStartFlow(); // 是否是第一次启动

            } else {
                netReconnected = false;
                // Offline path: a first run still goes to LeadActivity after 1.5 s, and a
                // returning run loads the stored city code, default "putian", into the cached
                // current city before MainPTActivity is queued.
                SharedPreUtil.putIntValue(this, "sha_main_pos", 1);
                if (com.galbetra.PuTianTravel.untils.SharedPreUtil.getBooleanValue(this,
                        "isFirstRun", true)) // 程序的第一次启动
                {
                    startActivityDelayed(LeadActivity.class);
                } else {
                    String city = SharedPreUtil.getStringValue(context,
                            "current_cityCode", "putian");
                    CityManager cm = new CityManager(this);
                    CityInfoManager cim = new CityInfoManager(context);
                    getCity(cm, cim, city);
                    startActivityDelayed(MainPTActivity.class);
                }
                NewToastUtil.showToast(context, R.string.net_err);
            }
        }
        Log.i(TAG, "onCreate: " + System.currentTimeMillis());
        long d2 = System.currentTimeMillis() - d1;
        Log.i(TAG, "onCreate: dtime=" + d2);
    }

    private void initStartFlow() {
        Context context = LogoActivity.this.context;
        firstRun = SharedPreUtil.getBooleanValue(context, "isFirstRun", true);
        // This second read, through the app's own SharedPreUtil, overwrites the first, so its
        // value decides the path.
        firstRun = com.galbetra.PuTianTravel.untils.SharedPreUtil
                .getBooleanValue(LogoActivity.this, "isFirstRun", true);
        Log.e("shouce", firstRun + "ok");
        if (!firstRun) {
            // Returning user: the stored city is put into the app cache before MainPTActivity is
            // queued for 1.5 s, and IsNotFisrtStart refreshes data meanwhile; cityCode must be set
            // here because that task reads it.
            cityCode =
                    SharedPreUtil.getStringValue(context, "current_cityCode", "putian");
            if (!TextUtils.isEmpty(cityCode)) {
                CityManager cm = new CityManager(context);
                CityInfoManager cim = new CityInfoManager(context);
                getCity(cm, cim, cityCode);
                startActivityDelayed(MainPTActivity.class);
                requestAppStartInfo();
            } else {
                // An empty city code resets the first-run flag, and no task or navigation is
                // started in this call.
                SharedPreUtil.putBooleanValue(context, "isFirstRun", true);
            }
        } else {
            requestStartData();
        }
    }

    private void requestStartData() {
        // A task still running is cancelled first, so its result goes to onCancelled instead of
        // onPostExecute and cannot navigate.
        if (startDataTask != null && startDataTask.getStatus() == AsyncTask.Status.RUNNING) {
            startDataTask.cancel(true);
        }
        startDataTask = new StartDataTask();
        startDataTask.execute();
    }

    private void requestAppStartInfo() {
        // Same pattern as requestStartData: a running refresh is cancelled before a new one
        // starts.
        if (appStartTask != null && appStartTask.getStatus() == AsyncTask.Status.RUNNING) {
            appStartTask.cancel(true);
        }
        appStartTask = new IsNotFisrtStart();
        appStartTask.execute(new String[0]);
    }

    private void startActivityDelayed(final Class<?> clazz) {
        // The target is checked again when the runnable fires 1500 ms later, not when it is
        // posted.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                startActivityIfAllowed(clazz);
            }
        }, 1500);
    }

    private void startActivityIfAllowed(Class<?> clazz) {
        // Does nothing if the activity is already finishing or the user skipped, because several
        // paths can post a start before one of them wins.
        if (!isFinishing()) {
            if (skipped) {
                return;
            }
            startActivity(new Intent(context, clazz));
            finish();
        }
    }

    @Override
    protected void initView() {
        // Device details are stored first because both start-request tasks read the sha_* keys for
        // their request.
        saveDeviceInfo();
        startImage = (ImageView) findViewById(R.id.startimage);
        startLogo = (ImageView) findViewById(R.id.startlogo);
        TextView tv_copyright = (TextView) findViewById(R.id.copyright);
        String copyright = SharedPreUtil.getStringValue(context, "copyright", "");
        tv_copyright.setText(copyright);
        // The city's start images as the start flow stored them; placeholders until downloaded.
        CityBackgroudManager cbManager = new CityBackgroudManager(context);
        showStartImage(startImage, cbManager, "backgroud");
        showStartImage(startLogo, cbManager, "logo");
        // getCityDetailAsynTask clears logo_ad_not_dis when the city has an ad to show.
        if (!SharedPreUtil.getBooleanValue(context, "logo_ad_not_dis", true)) {
            // The ad image and the 3-second skip countdown appear only together.
            showStartImage(start_ad, cbManager, "ad");
            handler.post(countdownRunnable);
        }
    }

    /** Shows the first stored image of that type that has been downloaded. */
    private void showStartImage(ImageView view, CityBackgroudManager cbManager, String type) {
        // If the list is empty or no entry has a bitmap, the view keeps its layout image.
        for (ScreenBackGrounp item : cbManager.getAllBackGroud(type)) {
            Bitmap bitmap = cbManager.getImg(item.id);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
                return;
            }
        }
    }

    @Override
    protected void initData() {
        long d1 = System.currentTimeMillis();
        long d2 = System.currentTimeMillis() - d1;
        Log.i(TAG, "oncreate initdata: dtime=" + d2);
    }

    private void scheduleCityListSync() {
        // Called from IsNotFisrtStart.doInBackground on a worker thread; posting through the
        // main-thread handler makes execute run on the main thread, as AsyncTask requires, 1.5 s
        // later.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                new CityListSyncTask().execute();
            }
        }, 1500);
    }

    @Override
    protected void desotryItems() {
        super.desotryItems();
        // unregisterReceiver throws if the receiver is not registered; the exception is only
        // printed.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dialogCommConfirm(DialogTypeEnum dte) {
        // Confirming the exit dialog opened by the back key ends the whole app through AppManager.
        AppManager.getInstance().AppExit();
    }

    @Override
    public void dialogCommCancel() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When sha_error_start is set, isFirstRun is forced true and the flag cleared so it takes
        // effect once; the receiver reads isFirstRun on every broadcast, so this also affects
        // retries in the current session.
        if (SharedPreUtil.getBooleanValue(this, "sha_error_start", false)) {
            SharedPreUtil.putBooleanValue(this, "isFirstRun", true);
            SharedPreUtil.putBooleanValue(this, "sha_error_start", false);
        }
    }

    /**
     * First-run request: fetches the start data in the background and, when a city list comes
     * back, saves it and opens LeadActivity.
     */
    class StartDataTask extends AsyncTask<Object, Object, NewAppStart> {

        @Override
        protected NewAppStart doInBackground(Object... params) {
            return fetchStartData(params);
        }

        @Override
        protected void onPostExecute(NewAppStart apps) {
            handleStartData(apps);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected NewAppStart fetchStartData(Object... params) {
            final String appName = "doudou";
            boolean urlEncoding = false;
            NewAppStart result = null;
            // Returns null without a network or when the server does not report success 1;
            // handleStartData treats both as failure.
            if (SystemUtils.getNetworkStatus(LogoActivity.this)) {
                NewAppStartNetWork nw = new NewAppStartNetWork(LogoActivity.this, appName,
                        "android",
                        SharedPreUtil.getStringValue(LogoActivity.this, "sha_version_name", "0"),
                        SharedPreUtil.getStringValue(LogoActivity.this, "sha_brand", ""),
                        SharedPreUtil.getStringValue(LogoActivity.this, "sha_model", ""),
                        SharedPreUtil.getStringValue(LogoActivity.this, "sha_mac", ""),
                        SharedPreUtil.getStringValue(LogoActivity.this, "sha_sim", ""),
                        SharedPreUtil.getStringValue(LogoActivity.this, "sha_screen", ""),
                        urlEncoding);
                if (nw.getSuccess() == 1) {
                    result = nw.getData();
                }
            }
            return result;
        }

        protected void handleStartData(NewAppStart apps) {
            // Called from onPostExecute, so it runs on the main thread.
            super.onPostExecute(apps);
            // On null, dataLoaded stays false and the receiver may request again on the next
            // reconnect.
            if (apps == null) {
                dataLoaded = false;
                NewToastUtil.showToast(LogoActivity.this, R.string.net_err);
            } else {
                MyApplication.getApp().putData("fisrt_request_data", apps);
                // apps.muser must be non-null here; its id is stored as text.
                SharedPreUtil.putStringValue(LogoActivity.this, "sha_mid", apps.muser.id + "");
                if (apps.area_list != null) {
                    SharedPreUtil.putStringValue(LogoActivity.this, "sha_md5",
                            apps.area_list.valid_md5);
                }
                SharedPreUtil.putIntValue(LogoActivity.this.context, "current_id",
                        apps.id);
                // Navigation happens only when a country list is present; a response without one
                // stores the ids but neither navigates nor changes dataLoaded.
                if (apps.area_list != null && apps.area_list.country != null) {
                    List<City> cityList =
                            CityUtil.getCityList(LogoActivity.this.context, apps.area_list.country);
                    CityUtil.saveCityList(LogoActivity.this, cityList);
                    if (apps.poi_category != null) {
                        MyApplication.getApp().putData("poi_category", apps.poi_category);
                    }
                    ToastUtil.showToast(LogoActivity.this, R.string.start_doudou);
                    dataLoaded = true;
                    openLeadActivity();
                }
            }
            // The progress bar is closed on every outcome.
            closeTitleProgressBar();
        }
    }

    private void openLeadActivity() {
        // Once the user has skipped, LeadActivity is not opened.
        if (!skipped) {
            startActivity(new Intent(LogoActivity.this, LeadActivity.class));
            finish();
        }
    }

    /**
     * Sends the same start request as StartDataTask but only saves the returned city list; it
     * never navigates or touches dataLoaded.
     */
    class CityListSyncTask extends AsyncTask<Object, Object, NewAppStart> {

        @Override
        protected NewAppStart doInBackground(Object... params) {
            return fetchNewAppStart(params);
        }

        @Override
        protected void onPostExecute(NewAppStart apps) {
            handleCityListResult(apps);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected NewAppStart fetchNewAppStart(Object... params) {
            final String appName = "doudou";
            boolean urlEncoding = false;
            NewAppStart result = null;
            if (SystemUtils.getNetworkStatus(LogoActivity.this)) {
                NewAppStartNetWork nw = new NewAppStartNetWork(LogoActivity.this, appName,
                        "android",
                        SharedPreUtil.getStringValue(LogoActivity.this, "sha_version_name", "0"),
                        SharedPreUtil.getStringValue(LogoActivity.this, "sha_brand", ""),
                        SharedPreUtil.getStringValue(LogoActivity.this, "sha_model", ""),
                        SharedPreUtil.getStringValue(LogoActivity.this, "sha_mac", ""),
                        SharedPreUtil.getStringValue(LogoActivity.this, "sha_sim", ""),
                        SharedPreUtil.getStringValue(LogoActivity.this, "sha_screen", ""),
                        urlEncoding);
                if (nw.getSuccess() == 1) {
                    result = nw.getData();
                }
            }
            return result;
        }

        protected void handleCityListResult(NewAppStart apps) {
            super.onPostExecute(apps);
            // A null result only shows the network error; a response without countries is ignored.
            if (apps == null) {
                NewToastUtil.showToast(LogoActivity.this, R.string.net_err);
            } else if (apps.area_list != null && apps.area_list.country != null) {
                // 数据保存到数据库
                List<City> cityList =
                        CityUtil.getCityList(LogoActivity.this, apps.area_list.country);
                CityUtil.saveCityList(LogoActivity.this, cityList);
            }
        }
    }

    /**
     * Reads the stored city list in the background and selects one city from it, with a progress
     * bar shown while loading.
     */
    public class getCityListAsyncTask extends BaseAsyncTask {

        public getCityListAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LogoActivity.this.showProgressBar(getString(R.string.net_loading));
        }

        @Override
        protected List<City> doInBackground(Object... arg0) {
            return new CityListManager(context).selectedAll();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            LogoActivity.this.closeProgressBar();
            List<City> cityList = (List<City>) result;
            if (cityList.size() > 0) {
                City city = null;
                int count = 12;
                // Picks index 12 when the list is long enough, else the last city: 20 cities give
                // index 12, 5 cities give index 4.
                city = cityList.get(Math.min(count, cityList.size() - 1));
                selectCity(city);
            } else {
                // An empty list means no city is stored, and the toast asks the user to check the
                // network.
                Toast.makeText(context, "无法连接服务，请检查网络", Toast.LENGTH_SHORT).show();

            }

        }

    }

    /**
     * Refresh for a returning user: sends cityCode with the ids of the stored background and logo,
     * then stores what the server returns.
     */
    public class IsNotFisrtStart extends AsyncTask<String, Integer, NewAppStart> {

        @Override
        protected NewAppStart doInBackground(String... params) {
            CityBackgroudManager cbManager = new CityBackgroudManager(context, cityCode);
            ScreenBackGrounp background;
            List<ScreenBackGrounp> backgrounds = cbManager.getAllBackGroud("backgroud");
            // Each id stays 0 when no image of that type is stored for the city.
            int bid = 0;
            int lid = 0;
            if (backgrounds != null && backgrounds.size() > 0) {
                background = backgrounds.get(0);
                bid = background.id;
            }
            List<ScreenBackGrounp> logos = cbManager.getAllBackGroud("logo");
            if (logos != null && logos.size() > 0) {
                ScreenBackGrounp logo = logos.get(0);
                lid = logo.id;
            }
            CityListManager cityListManager = new CityListManager(context);
            List<City> cityList = cityListManager.selectedAll();
            // The separate city-list sync is scheduled only when a local list already exists.
            if (cityList.size() > 0) {
                scheduleCityListSync();
            }
            NewAppStartNetWork netWork = new NewAppStartNetWork(context, cityCode, bid, lid, true,
                    true, false);
            return netWork.getData();
        }

        @Override
        protected void onPostExecute(NewAppStart nas) {
            super.onPostExecute(nas);
            if (nas != null) {
                if (nas != null) {
                    MyApplication.getApp().putData("key_ad", nas.ad);
                }
                // The city list is replaced, not merged: all rows are deleted before the new list
                // is inserted, and its md5 is stored with it.
                if (nas != null && nas.area_list != null && nas.area_list.country != null) {
                    CityListManager cityListManager = new CityListManager(context);
                    cityListManager.deletedAll();
                    List<City> cityList =
                            CityUtil.getCityList(LogoActivity.this.context, nas.area_list.country);
                    cityListManager.insert(cityList);
                    SharedPreUtil.putStringValue(LogoActivity.this.context,
                            "sha_md5", nas.area_list.valid_md5);
                }
                if (nas != null && nas.poi_category != null) {
                    MyApplication.getApp().putData("poi_category", nas.poi_category);
                }
                CityInfoManager cim = new CityInfoManager(context);
                CityManager cm = new CityManager(context);
                ScreenStart ss = null;
                if (nas != null) {
                    ss = nas.start_screen;
                }
                // Each new background or logo is recorded and a GetStartImageService download is
                // started for it; both use the extra key "intent_backgroud".
                if (ss != null) {
                    CityBackgroudManager cbManager = new CityBackgroudManager(context);
                    if (ss.bg != null) {
                        cbManager.insert(ss.bg, "backgroud");
                        {
                            Intent intent = new Intent(context, GetStartImageService.class);
                            intent.putExtra("intent_backgroud", (Serializable) ss.bg);
                            startService(intent);
                        }
                    }
                    if (ss.logo != null) {
                        cbManager.insert(ss.logo, "logo");
                        {
                            Intent intent = new Intent(context, GetStartImageService.class);
                            intent.putExtra("intent_backgroud", (Serializable) ss.logo);
                            startService(intent);
                        }
                    }
                    if (ss.copyright != null && !ss.copyright.equals("")) {
                        SharedPreUtil
                                .putStringValue(context, "copyright", ss.copyright);
                    }
                }

                if (nas != null && nas.area_detail != null
                        && StringUtil.isNotNullString(nas.area_detail.code)) {
                    String code = nas.area_detail.code;
                    String newMd5 = nas.area_detail.static_data_md5;
                    StaticLinesManager slm = new StaticLinesManager(context);
                    // The stored static-line md5 is read, the helper closed, and a fresh manager
                    // opened for the count and delete.
                    String oldMd5 = slm.getStaticMd5();
                    if (slm != null)
                        slm.closeHelper();
                    slm = new StaticLinesManager(context);
                    // An empty local table forces a download: oldMd5 becomes empty, so any
                    // non-empty newMd5 differs from it.
                    if (slm.selectedAllCount() == 0) {
                        oldMd5 = "";
                    }
                    // Downloads when the server md5 is empty or differs. Example: stored a1 and
                    // server a1 with rows present skips it; stored a1 and server b2 clears the
                    // static data and starts DownloadDBService with the code and b2. The md5 on
                    // area_detail is then nulled before cm.insert stores the city.
                    if (TextUtils.isEmpty(newMd5) || !newMd5.equals(oldMd5)) {
                        slm.deletedAllStatic();
                        Intent intent = new Intent(context, DownloadDBService.class);
                        intent.putExtra("intent_code", code);
                        intent.putExtra("intnet_md5", newMd5);
                        startService(intent);
                        nas.area_detail.static_data_md5 = null;
                    }
                    if (slm != null)
                        slm.closeHelper();
                    slm = null;
                    cm.insert(nas.area_detail);
                    MyApplication.getApp().putData("cur_city", nas.area_detail);
                    if (nas.area_detail.bus != null) {
                        cim.insetAll(nas.area_detail.bus, nas.area_detail.code);
                    }
                    if (nas.search_his != null) {
                        MyApplication.getApp().putData("key_hot", nas.search_his);
                    }
                } else {
                    // Without a usable area_detail the stored city for cityCode is loaded instead.
                    getCity(cm, cim, cityCode);
                }
                if ((nas != null && nas.notice != null)) {
                    City_NoticeManager cnm = new City_NoticeManager(context);
                    cnm.insert(nas.notice);
                }
                // An id of 0 keeps the stored current_id.
                if ((nas != null && nas.id != 0)) {
                    SharedPreUtil.putIntValue(LogoActivity.this.context, "current_id",
                            nas.id);
                }
                // 获取到POI数据
                if (nas != null && nas.poi_category != null) {
                    PoiTypeManager poiTypeManager = new PoiTypeManager(context);
                    poiTypeManager.insert(nas.poi_category);
                }
            } else {
                NewToastUtil.showToast(context, R.string.net_err);
            }
        }

    }

    /**
     * Copies the all_cities database from the app's assets to DATABASE_PATH; a failure is only
     * printed and the result is always null.
     */
    public class CopyCitysAsyncTask extends AsyncTask<Object, Integer, String> {

        @Override
        protected String doInBackground(Object... params) {
            try {
                DataBaseUtil.copyDBFromAsset(LogoActivity.this.context, IValueNames.DATABASE_PATH,
                        "all_cities");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    private void selectCity(City city) {
        DebugUtils.printDebugInfo("Logo", "");
        // The name is stored under three keys only when non-empty; the detail task runs either
        // way.
        if (!TextUtils.isEmpty(city.name)) {
            com.galbetra.PuTianTravel.untils.SharedPreUtil.putStringValue(context, "city",
                    city.name);
            com.galbetra.PuTianTravel.untils.SharedPreUtil.putStringValue(context,
                    "select_city", city.name);
            com.galbetra.PuTianTravel.untils.SharedPreUtil.putStringValue(context,
                    "cur_city_name", city.name);
        }

        new getCityDetailAsynTask(this, city, true).execute();

        // A running GetOffBusService is stopped, with a toast confirming it.
        if (SystemUtils.isServiceRunning(context, getPackageName() + ".service.GetOffBusService")) {
            Intent intent = new Intent(this, GetOffBusService.class);
            stopService(intent);
            NewToastUtil.showToast(this, R.string.cancelGetOffNotifySuccess);
        }
    }

    public void getCity(CityManager cm, CityInfoManager cim, String city) {
        // Only a stored city with a non-empty code gets its bus info attached and becomes the
        // cached cur_city; otherwise showFirstPage is set and the cache is left as it was.
        City c = cm.getCity(city);
        if (c != null && !TextUtils.isEmpty(c.code)) {
            c.bus = cim.getCityInfo(city);
            MyApplication.getApp().putData("cur_city", c);
        } else {
            SharedPreUtil.putBooleanValue(context, "showFirstPage", true);
        }
    }

    private void saveDeviceInfo() {
        try {
            // All values are gathered before the first write, so an exception while reading device
            // details leaves every stored key unchanged.
            String sim = SystemUtils.getSimCardInfo(context);
            String mac = SystemUtils.getMac(context);
            String macAddress = SystemUtils.getMacAddress(context);
            String versionName = "1.1.2.2";
            String brand = SystemUtils.getBrand();
            String model = SystemUtils.getModel();
            // screen is stored as width,height and sha_resolution as width*height, for example
            // 1080,1920 and 1080*1920.
            String screen = SystemUtils.getWidth(this) + "," + SystemUtils.getHeight(this);
            SharedPreUtil.putStringValue(context, "sha_sim", sim);
            SharedPreUtil.putStringValue(context, "sha_mac", mac);
            SharedPreUtil.putStringValue(context, "sha_mac_addr", macAddress);
            SharedPreUtil.putStringValue(context, "sha_version_name", versionName);
            SharedPreUtil.putStringValue(context, "sha_brand", brand);
            SharedPreUtil.putStringValue(context, "sha_model", model);
            SharedPreUtil.putStringValue(context, "sha_screen", screen);
            SharedPreUtil.putStringValue(context, "sha_resolution", SystemUtils.getWidth(this) + "*"
                    + SystemUtils.getHeight(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and opens the exit dialog instead of closing the splash;
        // dialogCommConfirm handles the answer.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            DialogComm dialog = new DialogComm(LogoActivity.this,
                    LogoActivity.this, DialogTypeEnum.DialogMain);
            dialog.show("", "");

            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_count, R.id.start_ad})
    public void onClick_(View view) {
        switch (view.getId()) {
            case R.id.tv_count:
                // skipped is set before MainActivity starts so any start still queued by
                // startActivityDelayed does nothing.
                skipped = true;
                startActivity(new Intent(context, MainActivity.class));
                finish();
                break;
            case R.id.start_ad:
                // The ad opens only when a logo_ad value is stored; setting skipped holds back
                // queued navigation while AdActivity is shown, and onActivityResult decides what
                // follows.
                if (!StringUtils.isEmpty(
                        SharedPreUtil.getStringValue(context, "logo_ad", ""))) {
                    skipped = true;
                    startActivityForResult(new Intent(context, AdActivity.class), 100);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 with data is handled, whatever the request code. skipped takes
        // intent_ad, defaulting to true; while it stays true the delayed MainActivity start and
        // openLeadActivity both do nothing, so only a false value lets them proceed.
        if (resultCode == 200 && data != null) {
            skipped = data.getBooleanExtra("intent_ad", true);
            startActivityDelayed(MainActivity.class);
            if (firstRun) {
                openLeadActivity();
            }
        }
    }
}
