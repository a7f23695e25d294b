/*
 * Wraps the app's network calls in RxJava 1 observables and keeps their results in app-wide state.
 * getUserInfo resolves a token, requesting one when MyApplication holds none, then requests the
 * account. getWIFI turns a nearby Wi-Fi scan into NewWifiBO entries and, on its first call only,
 * merges them with the server's router list. checkHasWifi asks whether a city has Wi-Fi opened and
 * writes the answer to SharedPreferences, MainActivity.instance and a broadcast. The static
 * isFirst flag carries state between getWIFI calls, and MyApplication holds the token and cached
 * account that the other paths read.
 */
package com.galbetra.PuTianTravel.untils;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galbetra.PuTianTravel.Api.ApiManager;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.Repo.Req.CheckCityOpenedWIFIReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.RouterCheckReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.TokenReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.UserInfoReqRepo;
import com.galbetra.PuTianTravel.Repo.Rev.CheckCityOpenedWIFIRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.RouterCheckRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.TokenRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.UserAccountBean;
import com.galbetra.PuTianTravel.Repo.Rev.UserInfoRevRepo;
import com.galbetra.PuTianTravel.activity.Base.DebugUtil;
import com.galbetra.PuTianTravel.activity.MainActivity;
import com.galbetra.PuTianTravel.model.NewWifiBO;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ApiUtils {
    private final static String TAG = ApiUtils.class.getSimpleName();

    /**
     * Emits at most one account. An empty userId yields a blank UserAccountBean rather than an
     * error. An id matching the cached account returns that account without any request. Otherwise
     * the whole chain is subscribed on the io scheduler. A failed user-info response is filtered
     * out, so the observable completes with no item.
     */
    public static Observable<UserAccountBean> getUserInfo(final String userId) {
        if (TextUtils.isEmpty(userId)) {
            DebugUtil.logError(TAG, "getUserInfo: userId is empty");
            return Observable.just(new UserAccountBean());
        }

        UserAccountBean userAccount = MyApplication.getUserAccount();
        if (userAccount != null && userId.equals(userAccount.getId())) {
            return Observable.just(userAccount);
        }

        Log.i("token", MyApplication.getToken() + "  ");
        // The first flatMap emits either the stored token String or a TokenRevRepo from a fresh
        // token request. That is why the next map takes Object and branches on its type.
        return Observable.just(MyApplication.getToken())
                .flatMap(new Func1<String, Observable<?>>() {
                    @Override
                    public Observable<?> call(String token) {
                        if (TextUtils.isEmpty(token)) {
                            return ApiManager.getService().getToken(new TokenReqRepo());
                        } else {
                            return Observable.just(token);
                        }
                    }
                }).subscribeOn(Schedulers.io()).map(new Func1<Object, String>() {
                    @Override
                    public String call(Object o) {
                        // If the token request fails, token stays empty and the user-info request
                        // below is still sent with it.
                        String token = "";
                        if (o instanceof TokenRevRepo) {
                            TokenRevRepo repo = (TokenRevRepo) o;
                            if (repo.isSuccess()) {
                                MyApplication.getApp().setToken(repo.getToken());
                                token = repo.getToken();
                            } else {
                                Log.i(TAG, "call: " + repo.getErrMsg());
                            }
                        } else if (o instanceof String) {
                            token = (String) o;
                        }
                        return token;
                    }
                }).flatMap(new Func1<String, Observable<UserInfoRevRepo>>() {
                    @Override
                    public Observable<UserInfoRevRepo> call(String token) {
                        UserInfoReqRepo repo = new UserInfoReqRepo();
                        // Stores whatever token was resolved, including an empty one, before the
                        // request is built.
                        MyApplication.setToken(token);
                        repo.setToken(token);
                        repo.setUserId(userId);
                        return ApiManager.getService().getUserInfo(repo);
                    }
                }).map(new Func1<UserInfoRevRepo, UserAccountBean>() {
                    @Override
                    public UserAccountBean call(UserInfoRevRepo userInfoRevRepo) {
                        // Null here marks a failed response; the filter after this map drops it.
                        UserAccountBean accountBean = null;
                        if (userInfoRevRepo.isSuccess()) {
                            Log.e("null", "dsadasdasdasdasd");
                            accountBean = userInfoRevRepo.getUserAccount();
                        }
                        return accountBean;
                    }
                }).filter(new Func1<UserAccountBean, Boolean>() {
                    @Override
                    public Boolean call(UserAccountBean userAccount) {
                        return userAccount != null;
                    }
                });
    }

    /**
     * Public static flag read and cleared by getWIFI. It is set to false before the server request
     * is subscribed, so later calls stay local-only even if that first request fails, unless other
     * code sets it back to true.
     */
    public static boolean isFirst = true;

    /**
     * synchronized makes the read and flip of isFirst atomic across threads.
     */
    public synchronized static Observable<List<NewWifiBO>> getWIFI(final Context context) {

        // The Wi-Fi scan runs right here on the calling thread, because Observable.just takes an
        // already computed value; it does not run when the result is subscribed.
        Observable<List<NewWifiBO>> localObervable = Observable.just(WifiUtils.getNearWifi(context))
                .map(new Func1<List<ScanResult>, List<NewWifiBO>>() {
                    @Override
                    public List<NewWifiBO> call(List<ScanResult> scanResults) {
                        List<NewWifiBO> wifiBOs = new ArrayList<>();
                        // Keeps only scan results whose SSID WifiUtils.isPalmCityWIFI accepts,
                        // copying SSID into apName and BSSID into gwId.
                        for (ScanResult result : scanResults) {
                            if (WifiUtils.isPalmCityWIFI(result.SSID)) {
                                NewWifiBO wifiBO = new NewWifiBO();
                                wifiBO.setApName(result.SSID);
                                wifiBO.setGwId(result.BSSID);
                                wifiBOs.add(wifiBO);
                            }
                        }
                        DebugUtil.logInfo(TAG, "call: local wifibos.size=" + wifiBOs.size());
                        // When nothing matched, the raw scan list is dumped to the log as JSON.
                        if (wifiBOs.size() <= 0) {
                            DebugUtil.logInfo(TAG, new Gson().toJson(scanResults));
                        }
                        return wifiBOs;
                    }
                });
        Observable<List<NewWifiBO>> result = null;
        // After the first call, callers get only the locally scanned list, delivered on the main
        // thread.
        if (!isFirst) {
            result = localObervable.observeOn(AndroidSchedulers.mainThread());
        } else {
            isFirst = false;
            //zipWith:等前后两个事件都执行一次后再将结果合并。
            result = localObervable.zipWith(Observable.just(context).map(new Func1<Context, RouterCheckReqRepo>() {
                        @Override
                        public RouterCheckReqRepo call(Context context) {
                            return buildRouterCheckRequest(context);
                        }
                    }).flatMap(new Func1<RouterCheckReqRepo, Observable<RouterCheckRevRepo>>() {
                                @Override
                                public Observable<RouterCheckRevRepo> call(RouterCheckReqRepo routerCheckReqRepo) {
                                    return ApiManager.getService().routerCheck(routerCheckReqRepo);
                                }
                            }
                    ).map(new Func1<RouterCheckRevRepo, List<NewWifiBO>>() {
                        @Override
                        public List<NewWifiBO> call(RouterCheckRevRepo routerCheckRevRepo) {
                            if (routerCheckRevRepo.isSuccess()) {
                                return routerCheckRevRepo.getRouters();
                            }
                            return null;
                        }
                    }).filter(new Func1<List<NewWifiBO>, Boolean>() {
                        @Override
                        public Boolean call(List<NewWifiBO> newWifiBOs) {
                            // This filter lets every list through, null included, and only logs
                            // its size.
                            DebugUtil.logDebug("getWIFI", "newWifiBOs.size=" + (newWifiBOs == null ? 0 : newWifiBOs.size()));
                            return true;
                        }
                    }).subscribeOn(Schedulers.io()), new Func2<List<NewWifiBO>, List<NewWifiBO>, List<NewWifiBO>>() {
                        @Override
                        public List<NewWifiBO> call(List<NewWifiBO> newWifiBOs, List<NewWifiBO> newWifiBOs2) {
                            // A null or empty server list leaves the local list unchanged;
                            // otherwise only server entries that match a local scan survive.
                            if (newWifiBOs2 == null || newWifiBOs2.isEmpty()) {
                                return newWifiBOs;
                            }
                            return combineList(newWifiBOs, newWifiBOs2);
                        }
                    }
            ).observeOn(AndroidSchedulers.mainThread());
        }
        return result;
    }

    /**
     * For each local network, adds the first server entry whose gateway id matches after double
     * quotes and colons are stripped and the text is lowercased, so "AA:BB:CC:DD:EE:FF" and
     * aabbccddeeff match. The result holds server objects in local-scan order. A local entry with
     * no match adds nothing, and two local entries with the same id add the same server entry
     * twice.
     */
    private static List<NewWifiBO> combineList(List<NewWifiBO> localWIFIs, List<NewWifiBO> serverWIFIs) {
        List<NewWifiBO> matchedWifis = new ArrayList<>();
        for (NewWifiBO wIFI : localWIFIs) {

            for (NewWifiBO wifiBO : serverWIFIs) {
                if (wIFI.getGwId().replace("\"", "").replace(":", "").toLowerCase().equals(wifiBO.getGwId().replace("\"", "").replace(":", "").toLowerCase())) {
                    matchedWifis.add(wifiBO);
                    break;
                }
            }
        }
        DebugUtil.logInfo("ApiUtils.combineList", "combine wifi.size=" + matchedWifis.size());
        return matchedWifis;
    }

    /**
     * Fills the request from MyApplication's MAC and coordinates. A latitude or longitude of zero
     * or below counts as unknown: location updates are started and a toast is shown. The values
     * are then read again, and they may still be unknown if no fix has arrived yet.
     */
    private static RouterCheckReqRepo buildRouterCheckRequest(Context context) {
        RouterCheckReqRepo repo = new RouterCheckReqRepo();
        repo.setWifiMac(MyApplication.getMac());
        double latitude = MyApplication.getLatitude(context);
        double longitude = MyApplication.getLongitude(context);
        if (latitude <= 0D || longitude <= 0D) {
            MyApplication.getApp().startLocation();
            NewToastUtil.showToast(context, "正在获取位置信息");
        }
        repo.setLat(MyApplication.getLatitude(context));
        repo.setLon(MyApplication.getLongitude(context));
        return repo;
    }

    /**
     * Sets MainActivity.instance.hasWifi from the cached flag stored under the converted city
     * name. It then refreshes the flag from the server on io and applies the answer on the main
     * thread. Success stores true in the cache. Failure sets hasWifi false and calls
     * MainActivity.instance.hide(), but leaves a previously cached true in place. Both outcomes
     * broadcast CHECK_WIFI_ACTION; a network error only prints the stack trace and sends nothing.
     */
    public static void checkHasWifi(final Context context, final String cityName) {
        final String fullCity = PinyinUtil.converterToFirstSpell(cityName);
        MainActivity.instance.hasWifi = SharedPreUtil.getBooleanValue(context, fullCity, false);
        ApiManager.getService().checkCityOpenedWIFI(new CheckCityOpenedWIFIReqRepo(cityName)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CheckCityOpenedWIFIRevRepo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(CheckCityOpenedWIFIRevRepo checkCityOpenedWIFIRevRepo) {
                handleResult(checkCityOpenedWIFIRevRepo);
            }

            private void handleResult(CheckCityOpenedWIFIRevRepo checkCityOpenedWIFIRevRepo) {
                if (checkCityOpenedWIFIRevRepo.isSuccess()) {
                    //开通了
                    //保存开通标记
                    SharedPreUtil.putBooleanValue(context, fullCity, true);
                    MainActivity.instance.hasWifi = true;
                } else {
                    DebugUtil.logWarning("checkCityOpenedWIFI", checkCityOpenedWIFIRevRepo.getErrMsg());
                    MainActivity.instance.hasWifi = false;
                    MainActivity.instance.hide();
                }
                //发送通知 更新界面
                context.sendBroadcast(new Intent(MainActivity.CHECK_WIFI_ACTION));
            }
        });
    }
}
