/*
 * Watches location for a chosen line and stop and alerts the user near the stop. startService
 * checks the stop first; when its position lies outside China, it resolves the stop through a POI
 * lookup before starting the service with the line id and stop as extras. onStartCommand acts only
 * when the line id changes, and calls the location-based addToNotify, which swaps the listener on
 * one shared LocationClient and notifies within 200 m. A second addToNotify polls line data every
 * 10 s with RxJava. show inserts a next-stop banner into an Activity's layout, and onDestroy
 * unregisters the listener, stops the client and unsubscribes.
 */
package com.galbetra.PuTianTravel.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.PuTianTravel.AAModule.Base.MySubscriber;
import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.model.NotifyRepo;
import com.galbetra.PuTianTravel.untils.OUtil.ObsBaseUtil;
import com.galbetra.PuTianTravel.untils.OUtil.ObsUtils;
import com.galbetra.PuTianTravel.untils.SoundUtils;
import com.galbetra.PuTianTravel.untils.ToolUtil;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.bus.Station;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NotifyService extends Service {

    private Map<Long, Subscription> subscriptions;
    private LocationClient locationClient;
    private BDLocationListener locationListener;

    @Override
    public void onCreate() {
        super.onCreate();
        subscriptions = new HashMap<>();
        Log.i(TAG, "onCreate: ");
    }

    @Nullable @Override public IBinder onBind(Intent intent) {
        return null;
    }

    private static final String TAG = NotifyService.class.getSimpleName();

    private Subscription subscription;
    /**
     * Starts at 0, and Bundle.getLong returns 0 for a missing key. An intent without LID therefore
     * never counts as a change.
     */
    private long lineId;
    private Station station;

    public static void startService(final Context context, final long lineId, Station station) {
        Log.i(TAG, "startService: ");
        final Intent intent = new Intent(context, NotifyService.class);
        // A null stop or a non-positive id only shows a toast, and the service is not started.
        if (station == null || station.id <= 0) {
            ToastUtil.showToast(context, "系统异常，请重新添加提醒");
        } else {
            // For a position outside China, the service starts only after the lookup emits on the
            // main thread. It then carries the stop the lookup returned rather than the one passed
            // in.
            if (!ToolUtil.isInChina(station.pos)) {
                ObsBaseUtil.getStationWithPoi(station).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new MySubscriber() {
                        @Override public void onNext(Object o) {
                            sendStation((Station) o);
                        }

                        public void sendStation(Station station) {
                            intent.putExtra("LID", lineId);
                            intent.putExtra("SID", station);
                            context.startService(intent);
                        }
                    });
            } else {
                intent.putExtra("LID", lineId);
                intent.putExtra("SID", station);
                context.startService(intent);
            }
        }
    }

    @Override public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.i(TAG, "onStart: ");
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand: 启动了");
        Log.i(TAG, "onStartCommand: ");
        if (intent != null) {
            Log.i(TAG, "onStartCommand: intent != null");
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                long newLineId = bundle.getLong("LID");
                // The stop is read only when the line changes. A new stop on the same line, or a
                // repeated start for the same line, does nothing.
                if (lineId != newLineId) {
                    lineId = newLineId;
                    // Bundle.get returns Object, so the extra must have been stored as a Station
                    // for this cast to work.
                    station = (Station) bundle.get("SID");
                    addToNotify(this,station);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void addToNotify(final Context context, final Station station) {
        // The client is created once and reused. Unregistering the previous listener first leaves
        // exactly one listener acting at a time.
        LocationClient mLocationClient = getLocationClient(context);
        if (locationListener != null) {
            mLocationClient.unRegisterLocationListener(locationListener);
        }
        locationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only GPS, network and offline fixes count; every other result type is skipped.
                int locType = location.getLocType();
                if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation || locType == BDLocation.TypeOffLineLocation) {
                    double lat = location.getLatitude();
                    double lng = location.getLongitude();
                    if (ToolUtil.isInChina(lat, lng)) {

                        LatLng latLng2 = ToolUtil.getLatLng(station.pos);
                        LatLng latLng1 = new LatLng(lat, lng);
                        // getDistance returns metres.
                        final double distance = DistanceUtil.getDistance(latLng2, latLng1);
                        // Within 0.2 km (200 m) of the stop, as GetOffBusService alerts.
                        if (distance <= 200) {
                            Log.e(TAG, "onReceiveLocation: 收到了");
                            // Runs on every qualifying fix while the rider stays within range,
                            // because this listener does not stop the client.
                            ObsUtils.notifyUser(context, lineId, station);
                        }
                    }
                }
            }
        };
        mLocationClient.registerLocationListener(locationListener);
        mLocationClient.start();

    }

    /**
     * Interval ticks are 0, 1, 2 and so on, starting at once and then every 10 s. Each tick
     * triggers a fetch, and the tick value itself is unused.
     */
    public void addToNotify(final Context context, final long lineId, final Station station) {
        // Cancelling first keeps only one polling chain alive per service.
        cancelSubscription();
        this.subscription = Observable.interval(0, 10, TimeUnit.SECONDS).
            flatMap(new Func1() {
                @Override public Object call(Object o) {
                    return fetch((Long) o);
                }

                public Observable<NotifyRepo> fetch(Long id) {
                    return ObsUtils.getIntervalStation(context, lineId, station.id);
                }
            }).
            takeUntil(new Func1() {
                @Override public Object call(Object o) {
                    return checkLast((NotifyRepo) o);
                }

                // takeUntil emits the matching item and then completes. A repo with lastest -1
                // still reaches the filter below, which drops it because -1 is not 0, and polling
                // ends there.
                public Boolean checkLast(NotifyRepo repo) {
                    Log.i(TAG, "call: last=" + repo.getLastest());
                    return repo.getLastest() < 0;
                }
            }).
            filter(new Func1() {
                @Override public Object call(Object o) {
                    return checkValid((NotifyRepo) o);
                }

                // Only a valid repo with lastest exactly 0 triggers an alert. A repo with lastest
                // 2 is dropped, and polling goes on.
                public Boolean checkValid(NotifyRepo repo) {
                    Log.i(TAG, "call: " + new Gson().toJson(repo));
                    return repo.isValid() && repo.getLastest() == 0;
                }
            }).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                // A failed fetch only skips its poll. A station that is not on the line ends the
                // interval stream, and nothing polls again until addToNotify is called again.
                @Override
                public void onError(Throwable e) {

                }

                @Override public void onNext(Object o) {
                    notifyNext((NotifyRepo) o);
                }

                public void notifyNext(NotifyRepo repo) {
                    String stationName = repo.getNextStation().name;
                    notifyArrival(context,stationName);
                }
            });
    }


    private LocationClient getLocationClient(Context context) {

            if(locationClient==null) {
                // The client is built from the application context, so it holds no reference to
                // the context passed in.
                locationClient = new LocationClient(context.getApplicationContext());
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setCoorType("bd09ll");
                // A scan span of 1000 ms, the SDK minimum, requests fixes periodically.
                option.setScanSpan(1000);
                option.setIsNeedAddress(true);
                option.setOpenGps(true);
                option.setLocationNotify(true);
                option.setIsNeedLocationDescribe(true);
                option.setIsNeedLocationPoiList(true);
                option.setIgnoreKillProcess(false);//可选，默认false，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认不杀死
                option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
                option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
                locationClient.setLocOption(option);
            }

        return locationClient;
    }

    /**
     * Throws if the content view is missing, is not a ViewGroup, or has no child. It reuses an
     * existing ll_notify_view; otherwise it inflates the banner and places it before the
     * Activity's root view.
     */
    public void show(Activity activity, String nextStationName) {
        View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        if (rootView == null || !(rootView instanceof ViewGroup)) {
            throw new Resources.NotFoundException("content view not found or is not a viewgroup");
        }

        ViewGroup contentView = (ViewGroup) rootView;
        if (contentView.getChildCount() <= 0) {
            throw new NullPointerException("the root view does not contain any child view");
        }

        // 取出Activity的根布局
        View appViews = contentView.getChildAt(0);
        if (appViews == null) {
            throw new NullPointerException("the root view of activity is null");
        }

        View notifyView = appViews.findViewById(R.id.ll_notify_view);

        if (notifyView != null) {
            notifyView.setVisibility(View.VISIBLE);
        } else {
            // When the root is not a LinearLayout, it is wrapped in a new vertical LinearLayout
            // with the banner first. Otherwise the banner is inserted at index 0 of the root.
            if (!(appViews instanceof LinearLayout) && !(appViews instanceof LinearLayoutCompat)) {
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                notifyView =
                    LayoutInflater.from(activity).inflate(R.layout.f_notify_aty, linearLayout, false);
                // A view can have only one parent, so the root must leave the content view before
                // it is added to the wrapper.
                contentView.removeView(appViews);
                linearLayout.addView(notifyView);
                linearLayout.addView(appViews);
                contentView.addView(linearLayout);
            } else {
                notifyView =
                    LayoutInflater.from(activity).inflate(R.layout.f_notify_aty, (ViewGroup) appViews, false);
                ((ViewGroup) appViews).addView(notifyView, 0);
            }

            // The close listener is wired only on a freshly inflated banner. A reused banner keeps
            // whatever listener it already had.
            View closeView = notifyView.findViewById(R.id.iv_close);
            if (closeView != null) {
                final View shownView = notifyView;
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shownView.setVisibility(View.GONE);
                    }
                });
            }
        }

        if (notifyView == null) {
            throw new NullPointerException("does not find R.layout.f_notify_aty layout");
        }

        TextView tv_notify = (TextView) notifyView.findViewById(R.id.tv_notify);
        String s = "下一站" + nextStationName + "，可以准备下车咯";

        // lineId is read when the user clicks, so the current line's stop screen opens.
        tv_notify.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                MyApplication.getApp();
                BusEStopAty.startAty(MyApplication.context(), lineId);

            }
        });

        tv_notify.setText(s);
    }


    /**
     * notifyUser emits a line id. On each emission the service plays the sound and opens the stop
     * screen for that line.
     */
    private void notifyArrival(final Context context,String stationName) {
        ObsUtils.notifyUser(context, stationName, lineId).
            subscribe(new BaseSubscriber() {
                @Override public void onNext(Object o) {
                    openStop((Long) o);
                }

                public void openStop(Long lineId) {
                    SoundUtils.notify(context);
                     BusEStopAty.startAty(context, lineId);
                }
            });
    }

    private void cancelSubscription() {
        // Unsubscribing only an active subscription makes the call harmless when nothing is
        // running.
        if (this.subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: 确实关闭了");
        // The client field stays set after stop, so it can be reused only within this instance.
        if (locationClient != null) {
            if (locationListener != null) {
                locationClient.unRegisterLocationListener(locationListener);
                locationListener = null;
            }
            locationClient.stop();
        }
        cancelSubscription();
        subscription = null;
    }




}
