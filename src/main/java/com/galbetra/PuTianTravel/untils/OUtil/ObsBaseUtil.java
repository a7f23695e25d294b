/*
 * Wraps Baidu location lookup, the user's selected city and per-city bus server calls as RxJava 1
 * Observables, plus a few local database and preference reads. Most network methods start from
 * getSelCityUrl, which reads the selected City from the application data map, so they emit nothing
 * while no city with an API url is stored. Location comes from one lazily built LocationClient
 * shared by all requests, and the last in-China fix is cached in the application data map along
 * with its time in lastLocationTime. Bus stop responses pass through updateStationStatus, which
 * stores the stop under "<lineId>BusEStop" in memory and SharedPreferences and fills each
 * station's latest and second values. getBusEStopCache reads that same key back and falls back to
 * the static line database. Collected lines come from the local collection table, and each line's
 * type is stored under "<lineId>collect".
 */
package com.galbetra.PuTianTravel.untils.OUtil;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.galbetra.PuTianTravel.AAModule.Base.MySubscriber;
import com.galbetra.PuTianTravel.Api.ApiManageDoudou;
import com.galbetra.PuTianTravel.Api.ApiManager;
import com.galbetra.PuTianTravel.Api.Repo.BaseRevRepo;
import com.galbetra.PuTianTravel.Api.Repo.BaseRevResult;
import com.galbetra.PuTianTravel.Enum.CollectTypeEnum;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.model.DateReqRepo;
import com.galbetra.PuTianTravel.Repo.model.WorkingDayRepo;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticLinesManager;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticStationsManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.Collection_EStopManager;
import com.galbetra.PuTianTravel.model.BusPositionBean;
import com.galbetra.PuTianTravel.untils.LatLngUtil;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.galbetra.PuTianTravel.untils.ToolUtil;
import com.galbetra.app.bus.model.bus.BusEStop;
import com.galbetra.app.bus.model.bus.ChangeSolution;
import com.galbetra.app.bus.model.bus.CollectionEStop;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.LineDetail;
import com.galbetra.app.bus.model.bus.Reverse;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;
import com.galbetra.app.bus.model.bus.Status;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 这个工具类提供定位、城市信息以及与服务器交互的基本功能
 */

public class ObsBaseUtil {

    /**
     * Also the prefix of the cache keys below, so renaming the class changes every key built from
     * it.
     */
    private static final String logTag = ObsBaseUtil.class.getSimpleName();
    private static final String latCurKey = logTag + "LAT_CUR";
    private static final String lonCurKey = logTag + "LON_CUR";
    /**
     * Key under which getBDlocation stores its last accepted in-China fix in MyApplication's data
     * map.
     */
    private static final String bdLocationKey = logTag + "BDLOCATION";
    private static final String curCityKey = logTag + "CUR_CITY";
    /**
     * Created on first use by getLocationClient and shared by every location request;
     * recycleObsBaseUtil only drops the reference.
     */
    private static LocationClient locationClient;
    /**
     * Wall-clock millis of the last cached fix. At -1 the window check in getBDlocation computes
     * now + 1, which exceeds any realistic timeout, so the first call only uses the cache when
     * refresh is forced.
     */
    private static long lastLocationTime = -1L;

    /**
     * 获取数据库是否更新完成
     *
     * @return Boolean
     */
    public static Observable<Boolean> isDatabaseFinish() {
        // Observable.just reads the flag when this method is called, not when it is subscribed, so
        // a late subscriber sees the state at call time.
        return Observable.just(MyApplication.getApp().isFinish());
    }

    /**
     * 获取百度定位信息
     *
     * @return Observable<BDLocation>
     */
    public static Observable<BDLocation> getBDlocation() {
        // Passes false, so a cached fix is reused only within the default 500 ms window.
        return getBDlocation(false);
    }

    /**
     * 获取百度定位信息
     *
     * @param isNeedReflesh true表示优先使用缓存的定位信息  false表示仅在规定时间内使用缓存信息
     * @return Observable<BDLocation>
     */
    public static Observable<BDLocation> getBDlocation(boolean isNeedReflesh) {
        // Fixes the window at 500 ms. Passing true returns any cached fix regardless of its age.
        return getBDlocation(isNeedReflesh, 500);
    }

    /**
     * 回收
     */
    public static void recycleObsBaseUtil() {
        // The next getLocationClient call builds a fresh client with the same options.
        locationClient = null;
    }

    /**
     * LocationClient方法
     *
     * @return LocationClient
     */
    private static LocationClient getLocationClient() {
        // Uses the application context rather than a caller's context, because the client outlives
        // any single request.
        if (locationClient == null) {
            Context context = MyApplication.getApp().getApplicationContext();
            locationClient = new LocationClient(context);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
            option.setCoorType("bd09ll");//返回的定位结果是百度经纬度,默认值gcj02
            // One fix per start() call, which matches the listener in getBDlocation that stops the
            // client after its first result.
            option.setScanSpan(0);//设置发起定位请求的间隔时间，0表示只定位一次
            option.setIsNeedAddress(true);//返回的定位结果包含地址信息
            option.setOpenGps(true);//打开GPS
            option.setLocationNotify(true);
            option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
            option.setIsNeedLocationPoiList(true);//可选，设置是否需要周边POI信息
            option.setIgnoreKillProcess(false);//定位SDK内部是一个service，并放到了独立进程。
            option.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息，默认收集，即参数为false
            option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
            // Options are applied only when the client is first built; changing them later needs
            // recycleObsBaseUtil first.
            locationClient.setLocOption(option);
        }
        return locationClient;
    }

    /**
     * 获取百度定位信息  locationTimeOut为规定时间
     *
     * @return Observable<BDLocation>
     */
    public static Observable<BDLocation> getBDlocation(boolean isNeedRefresh, long locationTimeOut) {
        // Used both for the cache-window check and for the elapsed-time log in the map below.
        final long startTime = System.currentTimeMillis();
        // Cache path: the cached fix is returned when it is younger than locationTimeOut or when
        // isNeedRefresh is true. Example: with a timeout of 300000 and the last fix 120000 ms ago,
        // the cache is used. If nothing is cached, a live request follows even when isNeedRefresh
        // is true.
        if (startTime - lastLocationTime < locationTimeOut || isNeedRefresh) {
            BDLocation bdLocation = (BDLocation) MyApplication.getApp().getData(bdLocationKey);
            if (bdLocation != null) {
                return Observable.just(bdLocation);
            }
        }
        // Deferred, so each subscription registers its own listener and starts the shared client
        // again.
        return Observable.create(new Observable.OnSubscribe<BDLocation>() {
            private long subscribeStartTime = 0;

            @Override
            public void call(final Subscriber<? super BDLocation> subscriber) {

                subscribeStartTime = System.currentTimeMillis();
                subscriber.onStart();
                final LocationClient locationClient = getLocationClient();
                // A new listener is registered for each subscription and unregisters itself on its
                // first callback, so listeners do not pile up on the shared client.
                locationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        // Stops the client held in the static field; this is the same instance as
                        // the local one unless recycleObsBaseUtil ran in between.
                        ObsBaseUtil.locationClient.stop();
                        locationClient.unRegisterLocationListener(this);
                        int locationtype = bdLocation.getLocType();
                        // GPS, network and offline fix types count as success; every other
                        // location type goes to the fallback branch.
                        if (locationtype == BDLocation.TypeGpsLocation || locationtype == BDLocation.TypeNetWorkLocation || locationtype == BDLocation.TypeOffLineLocation) {
                            // Only in-China fixes are cached and timestamped, but a fix outside
                            // China is still emitted to the subscriber.
                            if (ToolUtil.isInChina(bdLocation.getLatitude(), bdLocation.getLongitude())) {
                                lastLocationTime = System.currentTimeMillis();
                                MyApplication.getApp().putData(bdLocationKey, bdLocation);
                            }
                            Log.i(logTag, "onReceiveLocation: TestAty.baidu");
                            subscriber.onNext(bdLocation);
                            subscriber.onCompleted();
                        } else {
                            Log.i(logTag, "onReceiveLocation: " + locationtype);
                            // Fallback order is the last cached fix first, then a location built
                            // from the selected city's pos. If getSelCity filters the city out,
                            // this subscriber receives neither a value nor completion.
                            BDLocation bdLocation1 = (BDLocation) MyApplication.getApp().getData(bdLocationKey);
                            if (bdLocation1 == null) {
                                getSelCity().subscribe(new MySubscriber<City>() {
                                    @Override
                                    public void onNext(City city) {
                                        // pos holds longitude at index 0 and latitude at index 1.
                                        // The Address carries the city name and code so callers
                                        // can read them as from a real fix.
                                        BDLocation bdLocation = new BDLocation();
                                        bdLocation.setLatitude(city.pos[1]);
                                        bdLocation.setLongitude(city.pos[0]);
                                        bdLocation.setAddr(new Address.Builder()
                                                .city(city.name).cityCode(city.code).build());
                                        Log.i(logTag, "onNext: TestAty.local");
                                        subscriber.onNext(bdLocation);
                                        subscriber.onCompleted();
                                    }
                                });
                            } else {
                                Log.i(logTag, "onReceiveLocation: TestAty.cache");
                                subscriber.onNext(bdLocation1);
                                subscriber.onCompleted();
                            }

                        }

                    }

                });
                // Started only after the listener is registered, so the single fix is not
                // delivered before anyone listens.
                locationClient.start();

            }
        }).take(1).map(new Func1<BDLocation, BDLocation>() {
            // take(1) above passes at most one location through. This map only logs the time since
            // startTime. The chain subscribes on the main thread, where the Baidu client is
            // started, and delivers results on the io scheduler.
            @Override
            public BDLocation call(BDLocation bdLocation) {
                Log.i("loadBusEstop.getLoc", "call: " + (System.currentTimeMillis() - startTime));
                return bdLocation;
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io());
    }

    /**
     * 获取当前City
     *
     * @return Observable<City>
     */
    public static Observable<City> getSelCity() {
        // Reads the "cur_city" entry directly. The filter drops a missing city or one without an
        // API url, so this emits zero or one City. Each City that passes also writes its code to
        // the "cityCode" preference, on every subscription.
        return Observable.just((City) MyApplication.getApp().getData("cur_city")).filter(new Func1<City, Boolean>() {
            @Override
            public Boolean call(City city) {
                if (city != null && city.api != null && !TextUtils.isEmpty(city.api.url)) {
                    String cityCode = city.code;
                    SharedPreUtil.putStringValue(MyApplication.getApp(), "cityCode", cityCode);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 获取Cur城市 通过百度GPS信息
     *
     * @return Observable<String>
     */
    public static Observable<String> getCurCity() {
        // Uses getBDlocation(true), so any cached fix wins over a new lookup.
        return getBDlocation(true).map(new Func1<BDLocation, String>() {
            @Override
            public String call(BDLocation bdLocation) {
                if (bdLocation == null || TextUtils.isEmpty(bdLocation.getCity())) {
                    // Turns a fix with no city name into onError, which zip-based callers then
                    // receive too.
                    throw new NullPointerException("can't get a location");
                }

                // Removes every "市" so the name compares equal to getSelCityName's output, for
                // example "广州市" becomes "广州".
                return bdLocation.getCity().replace("市", "");
            }
        });
    }

    /**
     * 通过LatLngUtil获取经纬度
     *
     * @param context context
     * @return Observable<BDLocation>
     */
    public static Observable<BDLocation> getLocWithCity(Context context) {
        // Does not use the Baidu SDK. The emitted BDLocation holds only latitude and longitude
        // from LatLngUtil and has no address.
        LatLng latLng = LatLngUtil.getLatLng(context);
        final double lat = latLng.latitude;
        final double lon = latLng.longitude;
        Log.e("ObsBaseUtil获取定位", latLng.latitude + "==" + latLng.longitude);
        BDLocation bdLocation = new BDLocation();
        bdLocation.setLongitude(lon);
        bdLocation.setLatitude(lat);
        return Observable.just(bdLocation);

    }

    /**
     * 获取百度定位的经纬度信息
     *
     * @param isNeedRefresh true时在同一城市下允许使用5分钟内的缓存定位
     * @return Observable<BDLocation>
     */
    public static Observable<BDLocation> getLocWithCity(boolean isNeedRefresh) {
        final long startTime = System.currentTimeMillis();

        // Pairs the city from the device fix with the selected city name. If the selected city is
        // missing, zip emits nothing, and so does the whole chain.
        return Observable.zip(getCurCity(), getSelCityName(), new Func2<String, String, Boolean>() {
            @Override
            public Boolean call(String curCity, String selCity) {
                return curCity.equals(selCity);
            }
        }).flatMap(new Func1<Boolean, Observable<BDLocation>>() {
            @Override
            public Observable<BDLocation> call(Boolean isSameCity) {
                if (isSameCity) {
                    // Same city: a true isNeedRefresh allows a cached fix up to 5 * 60 * 1000 =
                    // 300000 ms old; otherwise the 500 ms default applies.
                    if (isNeedRefresh) {
                        return getBDlocation(false, 5 * 60 * 1000);
                    } else {
                        return getBDlocation();
                    }
                } else {
                    // Different city: uses the selected city's stored pos (longitude, latitude)
                    // instead of the device position, mapping to null when that point is not in
                    // China.
                    return getSelCity().map(new Func1<City, BDLocation>() {
                        @Override
                        public BDLocation call(City city) {
                            if (ToolUtil.isInChina(city.pos)) {
                                BDLocation bdLocation = new BDLocation();
                                bdLocation.setLatitude(city.pos[1]);
                                bdLocation.setLongitude(city.pos[0]);
                                return bdLocation;
                            } else {
                                return null;
                            }
                        }
                    });
                }
            }
        }).filter(new Func1<BDLocation, Boolean>() {
            // Drops the null produced when the selected city's pos is outside China, so that case
            // completes without a value.
            @Override
            public Boolean call(BDLocation bdLocation) {
                return bdLocation != null;
            }
        }).map(new Func1<BDLocation, BDLocation>() {
            // Logs the time spent since startTime across the location and city lookups.
            @Override
            public BDLocation call(BDLocation bdLocation) {
                if (bdLocation == null) {
                    throw new NullPointerException("bdlocation is null");
                } else {
                    Log.i(logTag, "call:loadBusEstop. " + (System.currentTimeMillis() - startTime));
                    return bdLocation;
                }
            }
        });

    }

    /**
     * 判读当前的城市是否是选定的城市
     *
     * @return Observable<Boolean>
     */
    public static Observable<Boolean> isSameCity() {
        // Unlike getLocWithCity, an empty name on either side yields true here.
        return Observable.zip(getCurCity(), getSelCityName(), new Func2<String, String, Boolean>() {
            @Override
            public Boolean call(String curCity, String selCity) {
                if (!TextUtils.isEmpty(curCity) && !TextUtils.isEmpty(selCity)) {
                    return curCity.equals(selCity);
                }
                return true;
            }
        });
    }

    /**
     * 获取选中的url
     *
     * @return Observable<String>
     */
    public static Observable<String> getSelCityUrl() {
        // getSelCity's filter guarantees a non-empty api.url here. Every server call below builds
        // its service from this value.
        return getSelCity().map(new Func1<City, String>() {
            @Override
            public String call(City city) {
                return city.api.url;
            }
        });
    }

    /**
     * 获取选中的城市的Name
     *
     * @return Observable<String>
     */
    public static Observable<String> getSelCityName() {
        // Strips "市" the same way getCurCity does, so the two names compare like for like.
        return getSelCity().map(new Func1<City, String>() {
            @Override
            public String call(City city) {
                return city.name.replace("市", "");
            }
        }).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                // An empty name becomes onError rather than being silently dropped.
                if (TextUtils.isEmpty(s)) {
                    throw new NullPointerException("cur city is null or empty");
                }
                return true;
            }
        });
    }

    /**
     * 获取百度POI对象列表
     *
     * @param city    city
     * @param keyWord keyWord
     * @return Observable<List<PoiInfo>>
     */
    public static Observable<List<PoiInfo>> getPoiInfoList(final String city, final String keyWord) {
        // Creates one PoiSearch per subscription and issues it on the main thread, per the
        // subscribeOn below.
        return Observable.create(new Observable.OnSubscribe<List<PoiInfo>>() {
            @Override
            public void call(final Subscriber<? super List<PoiInfo>> subscriber) {
                subscriber.onStart();
                final PoiSearch search = PoiSearch.newInstance();
                // Eight-second timeout: if no result arrives, the search is destroyed and an empty
                // list is emitted without onCompleted. The result listener cancels this timer.
                final Subscription subscription = Observable.timer(8, TimeUnit.SECONDS).subscribe(new MySubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        search.destroy();
                        subscriber.onNext(new ArrayList<PoiInfo>());
                    }
                });
                search.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                    @Override
                    public void onGetPoiResult(PoiResult poiResult) {
                        // Cancels the timeout first so the timer cannot emit a second list after
                        // the real result.
                        if (subscription != null && !subscription.isUnsubscribed()) {
                            subscription.unsubscribe();
                        }
                        // A null result or any error code becomes an empty list, so downstream
                        // code gets a list instead of an error.
                        if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                            subscriber.onNext(poiResult.getAllPoi());
                        } else {
                            subscriber.onNext(new ArrayList<PoiInfo>());
                        }
                        subscriber.onCompleted();
                        // Destroyed only after delivering the result, since the listener belongs
                        // to this search.
                        search.destroy();
                    }

                    @Override
                    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                    }

                    @Override
                    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

                    }
                });
                // Sent after the listener is attached so the result callback has somewhere to go.
                search.searchInCity(new PoiCitySearchOption().city(city).keyword(keyWord));

            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 通过 poi位置信息修改站点信息
     *
     * @param station station
     * @return Observable<Station>
     */
    public static Observable<Station> getStationWithPoi(final Station station) {
        // A station that already has an in-China position is returned unchanged; otherwise it is
        // looked up by name among the selected city's POIs.
        if (ToolUtil.isInChina(station.pos)) {
            return Observable.just(station);
        } else {
            return getSelCityName().flatMap(new Func1<String, Observable<List<PoiInfo>>>() {
                @Override
                public Observable<List<PoiInfo>> call(String s) {
                    return getPoiInfoList(s, station.name);
                }
            }).map(new Func1<List<PoiInfo>, List<PoiInfo>>() {
                @Override
                public List<PoiInfo> call(List<PoiInfo> poiInfoList) {
                    if (poiInfoList == null) {
                        poiInfoList = new ArrayList<>();
                    }
                    // Adds a placeholder at (-1, -1) of type BUS_LINE. It fails the BUS_STATION
                    // filter below, so an empty search completes without emitting a station.
                    if (poiInfoList.isEmpty()) {
                        PoiInfo poiInfo = new PoiInfo();
                        poiInfo.location = new LatLng(-1, -1);
                        poiInfo.type = PoiInfo.POITYPE.BUS_LINE;
                        poiInfoList.add(poiInfo);
                    }
                    return poiInfoList;
                }
            }).flatMap(new Func1<List<PoiInfo>, Observable<PoiInfo>>() {
                @Override
                public Observable<PoiInfo> call(List<PoiInfo> poiInfoList) {
                    return Observable.from(poiInfoList);
                }
            }).filter(new Func1<PoiInfo, Boolean>() {
                @Override
                public Boolean call(PoiInfo poiInfo) {
                    // Only bus-station POIs pass, and take(1) keeps the first of them.
                    return poiInfo.type.equals(PoiInfo.POITYPE.BUS_STATION);
                }
            }).take(1).map(new Func1<PoiInfo, Station>() {
                @Override
                public Station call(PoiInfo poiInfo) {
                    // Changes the caller's Station in place. Longitude goes to pos[0] and latitude
                    // to pos[1] as strings, the same order as city pos.
                    if (station.pos == null) {
                        station.pos = new String[2];
                    }
                    station.pos[0] = poiInfo.location.longitude + "";
                    station.pos[1] = poiInfo.location.latitude + "";
                    return station;
                }
            });
        }
    }

    /**
     * 从资源私有数据库获取
     *
     * @param context context
     * @return Observable<StationList>
     */
    public static Observable<StationList> getStationListFromLocal(final Station station, final Context context) {
        return isDatabaseFinish().map(new Func1<Boolean, StationList>() {

            @Override
            public StationList call(Boolean aBoolean) {
                // Queries by station name only after the database update has finished. Otherwise,
                // or when no lines are found, it logs and emits null.
                if (aBoolean) {
                    Log.e("station.name",station.name);
                    StaticLinesManager linesManager = new StaticLinesManager(context);
                    StationList stationList = linesManager.selectStationLines(station.name);
                    if (stationList != null && stationList.line != null && !stationList.line.isEmpty()) {
                        // Attaches the queried station to the result for callers that need both.
                        stationList.sta = station;
                        return stationList;
                    }
                }
                // The exception is built only to give the warning a stack trace; it is never
                // thrown.
                NullPointerException e = new NullPointerException(
                        "there is not stationlist with station name is " + station.name);
                Log.w(logTag, "call: local stationlist is null or empty", e);
                return null;
            }
        });
    }

    /**
     * 从网络获取
     *
     * @return StationList
     */
    public static Observable<StationList> getStationListFromNet(final Station station) {
        // Sends station.id to the selected city's server. A missing or unsuccessful result is
        // logged and mapped to null, which is still emitted.
        return getSelCityUrl().flatMap(new Func1<String, Observable<BaseRevResult<StationList>>>() {
            @Override
            public Observable<BaseRevResult<StationList>> call(String s) {
                return ApiManageDoudou.getService(s).getLineList(station.id);
            }
        }).map(new Func1<BaseRevResult<StationList>, StationList>() {
            @Override
            public StationList call(BaseRevResult<StationList> stationListBaseRevResult) {
                if (stationListBaseRevResult != null) {
                    if (stationListBaseRevResult.isSuccess()) {
                        return stationListBaseRevResult.getResult();
                    } else {
                        Log.w(logTag, "getStationListFromNet: ", new Exception(stationListBaseRevResult.getMessage()));
                    }
                } else {
                    Log.w(logTag, "getStationListFromNet: ", new Exception("result is null"));
                }
                return null;
            }
        });
    }

    /**
     * 从SQLite里面获取StationList
     *
     * @param context   context
     * @param latLocal  latLocal
     * @param longLocal longLocal
     * @return Observable<List<Station>>
     */
    public static Observable<List<Station>> getStationFromLocal(final Context context, final double latLocal, final double longLocal) {
        // Returns nearby stations from the static database. Unlike getStationListFromLocal,
        // failure yields an empty list rather than null.
        return isDatabaseFinish().map(new Func1<Boolean, List<Station>>() {
            @Override
            public List<Station> call(Boolean aBoolean) {
                List<Station> result;
                if (aBoolean) {
                    StaticStationsManager stationsManager = new StaticStationsManager(context);
                    result = stationsManager.selectedLimitsDistanceStation(latLocal, longLocal);
                    if (result != null && !result.isEmpty()) {
                        return result;
                    }
                }
                NullPointerException e = new NullPointerException(
                        "there is not staion with latitude=" + latLocal + " and longitude=" + longLocal);
                Log.w(logTag, "call: local station is null or empty", e);
                result = new ArrayList<>();
                return result;
            }
        });
    }

    /**
     * 从网络获取
     *
     * @param latLocal  latLocal
     * @param longLocal longLocal
     * @return Observable<List<Station>>
     */
    public static Observable<List<Station>> getStationFromNet(final double latLocal, final double longLocal) {
        return getSelCityUrl().flatMap(new Func1<String, Observable<BaseRevResult<List<Station>>>>() {
            @Override
            public Observable<BaseRevResult<List<Station>>> call(String s) {
                // The location string puts longitude first, for example "119.0,25.4". The
                // remaining arguments are passed through as given.
                return ApiManageDoudou.getService(s).getNearByPois(longLocal + "," + latLocal, 1500, "", "", 50);
            }
        }).map(new Func1<BaseRevResult<List<Station>>, List<Station>>() {
            @Override
            public List<Station> call(BaseRevResult<List<Station>> listBaseRevResult) {
                // Null or unsuccessful results are logged and mapped to null, so subscribers must
                // handle a null list.
                if (listBaseRevResult != null) {
                    if (listBaseRevResult.isSuccess()) {
                        return listBaseRevResult.getResult();
                    } else {
                        Log.w(logTag, "getStationFromNet: ", new Exception(listBaseRevResult.getMessage()));
                    }
                } else {
                    Log.w(logTag, "getStationFromNet: ", new Exception("result is null"));
                }
                return null;
            }
        });
    }

    /**
     * 网络获取正在前来的公交车的Position
     *
     * @param line_id line_id
     * @param sta_id  sta_id
     * @return Observable<BusPositionBean>
     */
    public static Observable<BusPositionBean> getBusNowPos(final String line_id, final String sta_id) {
        // Asks the selected city's server for bus positions on line_id relative to sta_id.
        return getSelCityUrl().flatMap(new Func1<String, Observable<BaseRevResult<BusPositionBean>>>() {
            @Override
            public Observable<BaseRevResult<BusPositionBean>> call(String s) {
                return ApiManageDoudou.getService(s).getBusPosition(line_id, sta_id);
            }
        }).map(new Func1<BaseRevResult<BusPositionBean>, BusPositionBean>() {
            @Override
            public BusPositionBean call(BaseRevResult<BusPositionBean> busPositionBeanBaseRevResult) {
                // A null or unsuccessful result maps to null rather than being filtered out, so
                // subscribers receive null.
                if (busPositionBeanBaseRevResult != null && busPositionBeanBaseRevResult.isSuccess()) {
                    if (busPositionBeanBaseRevResult != null) {
                        Log.w(logTag, "BusPositionBean: ", new Exception(busPositionBeanBaseRevResult.getMessage()));
                    }
                    return busPositionBeanBaseRevResult.getResult();
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * 转换方案
     *
     * @param fromName fromName
     * @param toName   toName
     * @param fromGps  fromGps
     * @param toGps    toGps
     * @return Observable<ChangeSolution>
     */
    public static Observable<ChangeSolution> getChangeSolution(final String fromName, final String toName, final String fromGps, final String toGps) {
        // Plans a route by names and GPS strings passed through unchanged to the selected city's
        // server.
        return getSelCityUrl().flatMap(new Func1<String, Observable<BaseRevResult<ChangeSolution>>>() {
            @Override
            public Observable<BaseRevResult<ChangeSolution>> call(String s) {
                return ApiManageDoudou.getService(s).getChangeSolution(fromName, toName, fromGps, toGps);
            }
        }).map(new Func1<BaseRevResult<ChangeSolution>, ChangeSolution>() {
            @Override
            public ChangeSolution call(BaseRevResult<ChangeSolution> changeSolutionBaseRevResult) {
                // A null or unsuccessful result maps to null rather than an error.
                if (changeSolutionBaseRevResult != null && changeSolutionBaseRevResult.isSuccess()) {
                    if (changeSolutionBaseRevResult != null) {
                        Log.w(logTag, "getChangeSolution: ", new Exception(changeSolutionBaseRevResult.getMessage()));
                    }
                    return changeSolutionBaseRevResult.getResult();
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * 从网络获取BusEStop
     *
     * @param notifyStaId notifyStaId
     * @param lineId      lineId
     * @return Observable<BusEStop>
     */
    public static Observable<BusEStop> getBusEStop(final long notifyStaId, final long lineId) {
        // Queries by station id and line id as strings, with no keyword or location. Null results
        // are filtered out, and the rest are tagged "type_station" before the status calculation.
        return getSelCityUrl().flatMap(new Func1<String, Observable<BaseRevResult<BusEStop>>>() {
            @Override
            public Observable<BaseRevResult<BusEStop>> call(String s) {
                return ApiManageDoudou.getService(s).getBusEStop(notifyStaId + "", null, null, lineId + "", "");
            }
        }).map(new Func1<BaseRevResult<BusEStop>, BusEStop>() {
            @Override
            public BusEStop call(BaseRevResult<BusEStop> busEStopBaseRevResult) {
                if (busEStopBaseRevResult != null && busEStopBaseRevResult.isSuccess()) {
                    return busEStopBaseRevResult.getResult();
                }
                return null;
            }
        }).filter(new Func1<BusEStop, Boolean>() {
            @Override
            public Boolean call(BusEStop busEStop) {
                return busEStop != null;
            }
        }).map(new Func1<BusEStop, BusEStop>() {
            @Override
            public BusEStop call(BusEStop result) {
                // The category tag tells consumers which query produced the stop.
                result.category = "type_station";
                return updateStationStatus(result);
            }
        });
    }

    /**
     * 从网络获取busEStop
     *
     * @param staId     staId
     * @param latLocal  latLocal
     * @param longLocal longLocal
     * @return Observable<BusEStop>
     */
    public static Observable <BusEStop> getBusEStop(final long staId, final double latLocal, final double longLocal) {
        // Builds the location as "longitude,latitude", the same order as getStationFromNet.
        final long startTime = System.currentTimeMillis();
        String loc = longLocal + "," + latLocal;
        return getSelCityUrl().flatMap(new Func1<String, Observable<BaseRevResult<BusEStop>>>() {
            @Override
            public Observable<BaseRevResult<BusEStop>> call(String s) {
                // Queries by station id plus location, with no keyword or line id.
                return ApiManageDoudou.getService(s).getBusEStop(staId + "", null, loc, null, "");
            }
        }).map(new Func1<BaseRevResult<BusEStop>, BusEStop>() {
            @Override
            public BusEStop call(BaseRevResult<BusEStop> busEStopBaseRevResult) {
                if (busEStopBaseRevResult != null && busEStopBaseRevResult.isSuccess()) {
                    return busEStopBaseRevResult.getResult();
                }
                return null;
            }
        }).filter(new Func1<BusEStop, Boolean>() {
            @Override
            public Boolean call(BusEStop busEStop) {
                return busEStop != null;
            }
        }).map(new Func1<BusEStop, BusEStop>() {
            @Override
            public BusEStop call(BusEStop result) {
                // Tagged "type_net" like the keyword query, unlike the line-id query's
                // "type_station".
                result.category = "type_net";
                Log.i(logTag, "call:loadBusEstop.getfromloc " + (System.currentTimeMillis() - startTime));
                return updateStationStatus(result);
            }
        });
    }

    /**
     * 网络（BDlocation） 获取busEStop
     *
     * @param staId staId
     * @return Observable<BusEStop>
     */
    public static Observable<BusEStop> getBusEStop(final long staId) {
        // Gets the location first, from a cached fix up to five minutes old when the device is in
        // the selected city, then queries by station and location. If no location is emitted, no
        // stop is emitted either.
        final long startTime = System.currentTimeMillis();
        return getLocWithCity(true).flatMap(new Func1<BDLocation, Observable<BusEStop>>() {
            @Override
            public Observable<BusEStop> call(BDLocation bdLocation) {
                Log.i(logTag, "call: loadBusEstop.busestop" + (System.currentTimeMillis() - startTime));
                // The logged time covers only the location step, measured from startTime.
                return getBusEStop(staId, bdLocation.getLatitude(), bdLocation.getLongitude());
            }
        });
    }

    /**
     * 联网获取busEStop
     *
     * @param keyWord  keyWord
     * @param latLocal latLocal
     * @param lonLocal lonLocal
     * @return Observable<BusEStop>
     */
    public static Observable<BusEStop> getBusEStop(final String keyWord, final double latLocal, final double lonLocal) {
        // Queries by keyword plus location, with no station id or line id.
        String loc = lonLocal + "," + latLocal;
        return getSelCityUrl().flatMap(new Func1<String, Observable<BaseRevResult<BusEStop>>>() {
            @Override
            public Observable<BaseRevResult<BusEStop>> call(String s) {
                return ApiManageDoudou.getService(s).getBusEStop(null, keyWord, loc, null, "");
            }
        }).map(new Func1<BaseRevResult<BusEStop>, BusEStop>() {
            @Override
            public BusEStop call(BaseRevResult<BusEStop> busEStopBaseRevResult) {
                if (busEStopBaseRevResult != null && busEStopBaseRevResult.isSuccess()) {
                    return busEStopBaseRevResult.getResult();
                }
                return null;
            }
        }).filter(new Func1<BusEStop, Boolean>() {
            @Override
            public Boolean call(BusEStop result) {
                return result != null;
            }
        }).map(new Func1<BusEStop, BusEStop>() {
            @Override
            public BusEStop call(BusEStop result) {
                result.category = "type_net";
                return updateStationStatus(result);
            }
        });
    }

    /**
     * 读取线路缓存
     *
     * @param lineId lineId
     */
    public static Observable<BusEStop> getBusEStopCache(Context context, long lineId) {
        // Uses three sources in order: the in-memory map, JSON in SharedPreferences, then the
        // static line database. Each result is tagged with req_sta_id -2 and category
        // "type_local". The key matches the one updateStationStatus writes.
        String key = lineId + "BusEStop";
        BusEStop result;
        result = (BusEStop) MyApplication.getApp().getData(key);
        if (result != null) {
            result.req_sta_id = -2;
            result.category = "type_local";
            return Observable.just(result);
        } else {
            String json = SharedPreUtil.getStringValue(context, key, "");
            if (!TextUtils.isEmpty(json)) {
                // Gson throws JsonSyntaxException on malformed JSON, and that escapes this method
                // directly rather than through the Observable.
                result = new Gson().fromJson(json, BusEStop.class);
                if (result != null) {
                    result.req_sta_id = -2;
                    result.category = "type_local";
                    return Observable.just(result);
                }
            }

            List<Station> stationList = new ArrayList<>();
            StaticLinesManager staticLinesManager = new StaticLinesManager(context);
            // Database fallback: builds a stop from the line's static station list with no live
            // status data.
            List<Station> stations = staticLinesManager.selectLineStation(lineId);
            if (stations != null) {
                result = new BusEStop();
                result.line_home = new LineDetail();
                result.line_home.line = staticLinesManager.selectLine(lineId);
                result.line_home.sta = stations;
                // An opposite id of 0 means no reverse line; any other value becomes the reverse
                // direction's lid.
                if (result.line_home.line.opposite != 0) {
                    Reverse reverse = new Reverse();
                    reverse.lid = result.line_home.line.opposite;
                    result.opposite_dire = reverse;
                }
                result.req_sta_id = -2;
                result.category = "type_local";
                // Writes back to both caches so the next call is served from the memory tier.
                MyApplication.getApp().putData(key, result);
                SharedPreUtil.putStringValue(context, key, new Gson().toJson(result));
                return Observable.just(result);
            } else {
                // Emits a single null rather than an empty Observable, so subscribers get a null
                // BusEStop.
                return Observable.just(null);
            }

        }
    }

    /**
     * 计算站点状态
     *
     * @param busEStop busEStop
     * @return BusEStop
     */
    private static BusEStop updateStationStatus(BusEStop busEStop) {
        // Requires non-null line_home, line_home.sta, line_home.line and status. It changes the
        // stations in place and returns the same object.
        List<Station> stations = busEStop.line_home.sta;
        List<Status> status = busEStop.status;
        int reqStaId = busEStop.req_sta_id;
        // Clears the counts and sets latest and second to -1, meaning no bus, before status is
        // applied. The station whose id equals req_sta_id is marked as arrived.
        for (int i = 0; i < stations.size(); i++) {
            stations.get(i).arriveNum = 0;
            stations.get(i).onWayNum = 0;
            stations.get(i).isArrive = false;
            stations.get(i).isOnway = false;
            stations.get(i).latest = -1;
            stations.get(i).second = -1;
            if (stations.get(i).id == reqStaId) {
                stations.get(i).isArrive = true;
            }
        }
        // Both caches are written at this point. The JSON copy captures the reset counts, while
        // the in-memory copy is the same object and ends up with the computed values below.
        SharedPreUtil.putStringValue(MyApplication.getApp().context(), busEStop.line_home.line.id + "BusEStop", new Gson().toJson(busEStop));
        MyApplication.getApp().putData(busEStop.line_home.line.id + "BusEStop", busEStop);
        // sno is 1-based. stop 1 counts buses at station sno (index sno - 1); stop 0 counts them
        // toward index sno. Example: sno 3, stop 1 with two vehicles adds 2 to index 2's
        // arriveNum, while sno 3, stop 0 with a null vehicle list adds 1 to index 3's onWayNum.
        for (Status s : status) {
            if (s.stop == 1) {
                // Skips sno values beyond the list; the stop-0 check is stricter because it
                // indexes sno rather than sno - 1.
                if (s.sno <= stations.size()) {
                    Station station = stations.get(s.sno - 1);
                    int arrive = station.arriveNum;
                    station.arriveNum = arrive + (s.vehicle == null ? 1 : s.vehicle.size());
                }
            } else if (s.stop == 0) {
                if (s.sno < stations.size()) {
                    Station station = stations.get(s.sno);
                    int onway = station.onWayNum;
                    station.onWayNum = onway + (s.vehicle == null ? 1 : s.vehicle.size());
                }
            }
        }
        // Each station's candidate list holds -2 per arrived bus, 0 per bus on the way, then
        // values carried from the previous station. The first two entries become latest and
        // second. Example with stations A, B, C and one bus at A: A gets [-2, -1, -1], B gets [1,
        // -1] and C gets [2, -1].
        List<Integer> lastSecond = new ArrayList<>();
        for (int i = 0; i < stations.size(); i++) {
            lastSecond.clear();
            for (int i1 = 0; i1 < stations.get(i).arriveNum; i1++) {
                lastSecond.add(-2);
            }
            for (int i2 = 0; i2 < stations.get(i).onWayNum; i2++) {
                lastSecond.add(0);
            }
            // Carry rule from the previous station's latest: -1 stays -1, -2 becomes 1, 0 becomes
            // 2, and any n greater than 0 becomes n + 1.
            if (i >= 1) {
                int lastNum = stations.get(i - 1).latest;
                if (lastNum == -1) {
                    lastSecond.add(lastNum);
                } else if (lastNum == -2) {
                    lastSecond.add(1);
                } else if (lastNum == 0) {
                    lastSecond.add(2);
                } else {
                    lastSecond.add(lastNum + 1);
                    // Logs the position of the station lastNum places back and writes index i into
                    // pinyin as a string.
                    String[] pos = stations.get(i - lastNum).pos;
                    String posi = pos[0] + "," + pos[1];
                    Log.e("ObsBaseUtil lastsecond", posi + "==ishi" + i);
                    stations.get(i).pinyin = i + "";
                }

                // Carry rule from the previous station's second: -1 stays -1, -2 and 0 both become
                // 1, and any n greater than 0 becomes n + 1, with index i written into tel.
                int lastNum2 = stations.get(i - 1).second;
                if (lastNum2 == -1) {
                    lastSecond.add(lastNum2);
                } else if (lastNum2 == -2) {
                    lastSecond.add(1);
                } else if (lastNum2 == 0) {
                    lastSecond.add(1);
                } else {
                    lastSecond.add(lastNum2 + 1);
                    String[] pos = stations.get(i - lastNum2).pos;
                    String posi = pos[0] + "," + pos[1];
                    Log.e("ObsBaseUtil second", posi + "==" + i);
                    stations.get(i).tel = i + "";
                }
            }
            // Pads with two -1 values so index 1 exists. A single real entry therefore gets -1 as
            // second.
            if (lastSecond.size() < 2) {
                lastSecond.add(-1);
                lastSecond.add(-1);
            }
            stations.get(i).latest = lastSecond.get(0);
            stations.get(i).second = lastSecond.get(1);
        }
        // Reassigns the same list, which was already changed in place.
        busEStop.line_home.sta = stations;
        return busEStop;
    }

    /**
     * 线路拆分
     *
     * @param context  context
     * @param lineName lineName
     * @return String[]
     */
    private static String[] splitLineName(Context context, String lineName) {
        // Returns three nulls unless the split gives exactly three parts. Example: "12路 (X→Y)",
        // with the arrow resource as separator, becomes "12路 X Y " and splits into "12路", "X",
        // "Y", because split drops trailing empty strings.
        String[] result = new String[3];
        String arrow = context.getString(R.string.arrow);
        lineName = lineName.replace(" ", "");
        lineName = lineName.replace("(", " ");
        lineName = lineName.replace(")", " ");
        lineName = lineName.replace(arrow, " ");
        String[] strings = lineName.split(" ");
        if (strings != null && strings.length == 3) {
            result = strings;
        }
        return result;
    }

    /**
     * 获取收藏线路的类型
     *
     * @param context context
     * @param lineId  lineId
     * @return 收藏站点类型
     */
    private static CollectTypeEnum getCollectType(Context context, int lineId) {
        // Checks memory first, then SharedPreferences. Empty data gives OTHER, and a stored name
        // that is not an enum constant makes valueOf throw IllegalArgumentException.
        String key = lineId + "collect";
        String data = (String) MyApplication.getApp().getData(key);
        if (TextUtils.isEmpty(data)) {
            data = SharedPreUtil.getStringValue(context, key, "");
        }
        CollectTypeEnum type;
        if (TextUtils.isEmpty(data)) {
            type = CollectTypeEnum.OTHER;
        } else {
            type = CollectTypeEnum.valueOf(data);
        }
        return type;
    }

    /**
     * 存储收藏线路类型
     *
     * @param context context
     * @param line    line
     * @param type    type
     */
    public static void putCollectType(Context context, Line line, CollectTypeEnum type) {
        // Stores the enum name in both places, which is the form getCollectType parses with
        // valueOf.
        MyApplication.getApp().putData(line.id + "collect", type.toString());
        SharedPreUtil.putStringValue(context, line.id + "collect", type.toString());
    }

    /**
     * 获取收藏线路
     *
     * @param context context
     */
    public static Observable<List<Line>> getCollectedLine(final Context context) {
        // The collection table is read on whatever thread subscribes, because no scheduler is set
        // in this chain.
        return Observable.create(new Observable.OnSubscribe<List<CollectionEStop>>() {
            @Override
            public void call(Subscriber<? super List<CollectionEStop>> subscriber) {
                subscriber.onStart();
                Collection_EStopManager collection_eStopManager = new Collection_EStopManager(context);
                List<CollectionEStop> collectionEStops = collection_eStopManager.selectedAll();
                subscriber.onNext(collectionEStops);
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<List<CollectionEStop>, Observable<CollectionEStop>>() {
            @Override
            public Observable<CollectionEStop> call(List<CollectionEStop> collectionEStops) {
                return Observable.from(collectionEStops);
            }
        }).map(new Func1<CollectionEStop, Line>() {

            @Override
            public Line call(CollectionEStop collectionEStop) {
                Line line = new Line();
                // id and lid both take the collected line id. The station name goes into pinyin
                // and the collect type name into next_time, so consumers read them from those
                // fields.
                line.id = line.lid = collectionEStop.lineId;

                String[] strings = splitLineName(context, collectionEStop.lineName);
                // These are null when splitLineName could not split the stored name into three
                // parts.
                line.name = strings[0];
                line.from = strings[1];
                line.to = strings[2];
                line.sid = collectionEStop.stationId;
                line.pinyin = collectionEStop.stationName;
                line.next_time = getCollectType(context, line.id).toString();
                return line;
            }
        }).toList();

    }

    /**
     * 删除站点信息
     *
     * @param context context
     * @param line    line
     */
    public static void delCollection(Context context, Line line) {
        Collection_EStopManager collection_eStopManager = new Collection_EStopManager(context);
        // Deletes the row matching both the line id and the station id kept in line.sid.
        collection_eStopManager.deleteItem(line.id, line.sid);
    }

    /**
     * 获取排休时间
     */
    public static Observable<List<WorkingDayRepo>> getWorkingDay(String startTime, String endTime) {
        // Uses the global ApiManager service rather than the selected city's url.
        DateReqRepo repo = new DateReqRepo();
        repo.setStarDate(startTime);
        repo.setEndDate(endTime);
        return ApiManager.getService().getWorkingDay(repo)
                .map(new Func1<BaseRevRepo<List<WorkingDayRepo>>, List<WorkingDayRepo>>() {
                    @Override
                    public List<WorkingDayRepo> call(BaseRevRepo<List<WorkingDayRepo>> revRepo) {
                        // An unsuccessful or missing response maps to null before the list is
                        // flattened.
                        if (revRepo != null && revRepo.getStatus()) {
                            return revRepo.getResults();
                        }
                        return null;
                    }
                }).flatMap(new Func1<List<WorkingDayRepo>, Observable<WorkingDayRepo>>() {
                    @Override
                    public Observable<WorkingDayRepo> call(List<WorkingDayRepo> workingDayRepos) {
                        return Observable.from(workingDayRepos);
                    }
                }).toSortedList(new Func2<WorkingDayRepo, WorkingDayRepo, Integer>() {
                    @Override
                    public Integer call(WorkingDayRepo workingDayRepo, WorkingDayRepo workingDayRepo2) {
                        // Orders the days ascending by getDate's compareTo, and toSortedList emits
                        // them as one list.
                        return workingDayRepo.getDate().compareTo(workingDayRepo2.getDate());
                    }
                });
    }

}
