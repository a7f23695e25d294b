/*
 * An activity that requests a Baidu location fix every five seconds and logs timings. initData
 * starts an interval, and each tick records requestTime and subscribes to getBDlocation. That call
 * starts a shared LocationClient on the main thread and at once emits null, and onNext logs the
 * time since the request. The client's single listener stops it on each fix and logs the time
 * since locateStartTime. onDestroy cancels the interval subscription.
 */
package com.galbetra.PuTianTravel.AATest;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;

import butterknife.Bind;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galbetra.PuTianTravel.AAModule.Base.MySubscriber;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BaseAty;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@BindLayout(R.layout.f_inquery_fg_test)
public class TestAty extends BaseAty {

    private static final String TAG = TestAty.class.getSimpleName();
    @Bind(R.id.tab_inquery)
    TabLayout mTabInquery;
    @Bind(R.id.vp_inquery)
    ViewPager mVpInquery;
    /**
     * Static so the listener registered in getLocationClient can read it. Each start overwrites
     * it, so the logged delay counts from the most recent start.
     */
    private static long locateStartTime = 0;
    private long requestTime = 0;
    /**
     * Created lazily by getLocationClient on its first call and returned by every later
     * getBDlocation call.
     */
    private static LocationClient locationClient;
    private Subscription mSubscription;

    @Override
    protected void initData() {
        super.initData();
        Log.i(TAG, "initData: ");
        // Ticks at 0 s, 5 s, 10 s and so on until onDestroy unsubscribes. Each tick opens a new
        // location request, and flatMap merges their emissions into one stream.
        mSubscription = Observable.interval(0, 5, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<BDLocation>>() {
                    @Override
                    public Observable<BDLocation> call(Long along) {
                        requestTime = System.currentTimeMillis();
                        return getBDlocation(mContext);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<BDLocation>() {
                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                    }

                    @Override
                    public void onNext(BDLocation bdLocation) {
                        // bdLocation is always null here, because getBDlocation emits null right
                        // after start. The logged delay is the time from the last tick to this
                        // emission, not the time to a fix.
                        long l = System.currentTimeMillis();
                        Log.i(TAG, "onNext: " + (l - requestTime));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the five-second polling before the base class teardown runs.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    public static void startAty(Context context) {
        Intent intent = new Intent(context, TestAty.class);
        context.startActivity(intent);
    }

    public static void startAty(Context context, int lid) {
        Intent intent = new Intent(context, TestAty.class);
        Log.i(TAG, "startAty: test");
    }

    /**
     * Emits one null per subscription and does not complete. The start runs on the main thread and
     * the emission is observed on IO; the fix itself arrives only through the listener registered
     * on the client.
     */
    public static Observable<BDLocation> getBDlocation(final Context context) {
        return Observable.create(new Observable.OnSubscribe<BDLocation>() {
            @Override
            public void call(Subscriber<? super BDLocation> subscriber) {
                subscribeLocation(subscriber);
            }

            public void subscribeLocation(Subscriber<? super BDLocation> subscriber) {
                subscriber.onStart();
                LocationClient locationClient = getLocationClient(context);
                locateStartTime = System.currentTimeMillis();
                locationClient.start();
                subscriber.onNext(null);
            }

        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Configures the client once with high accuracy, bd09ll coordinates, scan span 0, GPS on, and
     * address, description and POI list requested. Later calls return the same client. The context
     * argument is not used, since the client is built from the application object.
     */
    private static LocationClient getLocationClient(Context context) {
        if (locationClient == null) {
            locationClient = new LocationClient(MyApplication.getApp());
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setScanSpan(0);
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            option.setLocationNotify(true);
            option.setIsNeedLocationDescribe(true);
            option.setIsNeedLocationPoiList(true);
            option.setIgnoreKillProcess(false);
            option.SetIgnoreCacheException(false);
            option.setEnableSimulateGps(false);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // Stops the client on every result; the next tick's start call starts it
                    // again.
                    locationClient.stop();
                    long endtime = System.currentTimeMillis();
                    Log.i(TAG, "onReceiveLocation: " + (endtime - locateStartTime));
                }
            });//注册监听函数
        }
        return locationClient;
    }

}
