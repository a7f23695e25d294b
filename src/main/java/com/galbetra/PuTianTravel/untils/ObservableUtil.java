/*
 * Wraps Baidu location and POI search callbacks in RxJava Observables that each emit at most one
 * item and then complete. getBDlocation runs one location request and saves good fixes inside
 * China under class-prefixed preference keys. When a fix fails, it puts those cached coordinates
 * into the location. getCurCityName maps the location to a city name. getPoiInfo emits the POI
 * list for a keyword in a city. getPosStation fills a Station's pos from the first bus-station
 * result; getStationObservable uses the nearest bus-line result and also sets its distance. Both
 * write longitude at index 0 and latitude at index 1.
 */
package com.galbetra.PuTianTravel.untils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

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
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.galbetra.app.bus.model.bus.Station;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;

public class ObservableUtil
{
    private final static String className = ObservableUtil.class.getSimpleName();
    /**
     * The coordinates are stored as strings and read back with Double.parseDouble.
     */
    private static final String latitudeKey = className + "LAT_CUR";
    private static final String longitudeKey = className+"LON_CUR";

    public static Observable<BDLocation> getBDlocation(final Context context)
    {
        // Each subscription creates its own LocationClient and request. Both the work and the
        // delivery run on the Android main thread.
        return Observable.create(new Observable.OnSubscribe<BDLocation>()
        {
            @Override
            public void call(Subscriber<? super BDLocation> subscriber)
            {
                requestLocation(subscriber);
            }

            public void requestLocation(final Subscriber<? super BDLocation> subscriber)
            {
                subscriber.onStart();
                final LocationClient client = new LocationClient(context.getApplicationContext());
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setCoorType("bd09ll");
                // A scan span of 0 asks for a single fix instead of periodic updates.
                option.setScanSpan(0);
                option.setIsNeedAddress(true);
                option.setOpenGps(true);
                option.setLocationNotify(true);
                option.setIsNeedLocationDescribe(true);
                option.setIsNeedLocationPoiList(true);
                option.setIgnoreKillProcess(false);
                option.SetIgnoreCacheException(false);
                option.setEnableSimulateGps(false);
                client.setLocOption(option);
                client.registerLocationListener(new BDLocationListener()
                {
                    @Override
                    public void onReceiveLocation(BDLocation location)
                    {
                        int locType = location.getLocType();
                        // Only GPS, network and offline fixes count as success; every other type
                        // takes the cached-coordinate path.
                        if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation && locType != BDLocation.TypeOffLineLocation)
                        {
                            // 定位失败时使用上次缓存的坐标
                            double latitude = Double.parseDouble(SharedPreUtil.getStringValue(context, latitudeKey, "-1"));
                            // "-1" is the default when nothing is cached. The location is
                            // overwritten only if ToolUtil.isInChina accepts the pair. Its locType
                            // stays the failure value, so getCurCityName still yields "".
                            double longitude = Double.parseDouble(SharedPreUtil.getStringValue(context, longitudeKey, "-1"));
                            if (ToolUtil.isInChina(latitude, longitude))
                            {
                                location.setLatitude(latitude);
                                location.setLongitude(longitude);
                            }
                        }
                        else
                        {
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            if (ToolUtil.isInChina(latitude, longitude))
                            {
                                SharedPreUtil.putStringValue(context, latitudeKey, "" + latitude);
                                // Only fixes accepted by ToolUtil.isInChina are cached, so later
                                // failed requests fall back to the last such fix.
                                SharedPreUtil.putStringValue(context, longitudeKey, "" + longitude);
                            }
                            client.stop();
                        }
                        // Each callback emits the location, failed or not, and completes; errors
                        // never reach onError.
                        subscriber.onNext(location);
                        subscriber.onCompleted();
                        client.stop();
                    }
                });
                client.start();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Station> getPosStation(final String cityName, final Station station)
    {


        // The station's name is the search keyword.
        return getPoiInfo(cityName, station.name)
                .flatMap(new Func1<List<PoiInfo>, Observable<PoiInfo>>()
                {
                    @Override
                    public Observable<PoiInfo> call(List<PoiInfo> poiInfos)
                    {
                        return toPoiObservable(poiInfos);
                    }

                    public Observable<PoiInfo> toPoiObservable(List<PoiInfo> poiInfos)
                    {
                        // A null or empty list becomes a single null. The filter below drops it,
                        // so the chain completes without emitting the station.
                        return poiInfos != null && !poiInfos.isEmpty() ? Observable.from(poiInfos) : Observable.<PoiInfo>just(null);
                    }
                }).filter(new Func1<PoiInfo, Boolean>()
                {
                    @Override
                    public Boolean call(PoiInfo poiInfo)
                    {
                        return isBusStation(poiInfo);
                    }

                    public Boolean isBusStation(PoiInfo poiInfo)
                    {
                        return poiInfo != null && poiInfo.type == PoiInfo.POITYPE.BUS_STATION;
                    }
                })
                .take(1)
                .zipWith(Observable.just(station), new Func2<PoiInfo, Station, Station>()
                {
                    @Override
                    public Station call(PoiInfo poiInfo, Station station)
                    {
                        return applyPosition(poiInfo, station);
                    }

                    // Runs only for a bus-station POI that passed the filter, since zipWith pairs
                    // items one-to-one. It writes into the given Station and returns the same
                    // object.
                    public Station applyPosition(PoiInfo poiInfo, Station station)
                    {
                        station.pos = new String[2];
                        station.pos[1] = "" + poiInfo.location.latitude;
                        station.pos[0] = "" + poiInfo.location.longitude;
                        return station;
                    }
                });
    }

    /**
     * Emits "" when the fix failed, including when cached coordinates were substituted, or when
     * the city name is empty.
     */
    public static Observable<String> getCurCityName(Context context)
    {
        return getBDlocation(context)
                .map(new Func1<BDLocation, String>()
                {
                    @Override
                    public String call(BDLocation location)
                    {
                        return toCityName(location);
                    }

                    public String toCityName(BDLocation location)
                    {
                        int locType = location.getLocType();
                        if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation || locType == BDLocation.TypeOffLineLocation)
                        {
                            String city = location.getCity();
                            if (!TextUtils.isEmpty(city))
                            {
                                return city;
                            }
                        }
                        return "";
                    }
                });
    }

    /**
     * Emits one list per subscription. A null result or any search error becomes an empty list
     * rather than onError.
     */
    public static Observable<List<PoiInfo>> getPoiInfo(final String cityName, final String keyword)
    {
        return Observable.create(new Observable.OnSubscribe<List<PoiInfo>>()
        {
            @Override
            public void call(Subscriber<? super List<PoiInfo>> subscriber)
            {
                searchPoi(subscriber);
            }

            public void searchPoi(final Subscriber<? super List<PoiInfo>> subscriber)
            {
                subscriber.onStart();
                final PoiSearch search = PoiSearch.newInstance();
                search.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener()
                {
                    @Override
                    public void onGetPoiResult(PoiResult result)
                    {
                        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR)
                        {
                            subscriber.onNext(result.getAllPoi());
                        }
                        else
                        {
                            subscriber.onNext(new ArrayList<PoiInfo>());
                        }
                        subscriber.onCompleted();
                        // The search is destroyed after completing, so each PoiSearch instance
                        // serves one query.
                        search.destroy();
                    }

                    @Override
                    public void onGetPoiDetailResult(PoiDetailResult result)
                    {
                        // Detail results are only logged; this chain does not use them.
                        Log.i("SearchPresentImp", "onGetPoiDetailResult: " + new Gson().toJson(result));
                    }

                    @Override
                    public void onGetPoiIndoorResult(PoiIndoorResult result)
                    {
                    }
                });
                // searchInCity returns right away, and the listener above delivers the result and
                // completes the subscriber.
                search.searchInCity(new PoiCitySearchOption().city(cityName).keyword(keyword));
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Finds the bus-line POI nearest to the given coordinates and writes its position and distance
     * into the station.
     */
    public static Observable<Station> getStationObservable(Station station, final double latitude, final double longitude, String cityName)
    {
        return getPoiInfo(cityName, station.name)
                .flatMap(new Func1<List<PoiInfo>, Observable<PoiInfo>>()
                {
                    @Override
                    public Observable<PoiInfo> call(List<PoiInfo> poiInfos)
                    {
                        return toPoiObservable(poiInfos);
                    }

                    public Observable<PoiInfo> toPoiObservable(List<PoiInfo> poiInfos)
                    {
                        if (poiInfos == null)
                        {
                            poiInfos = new ArrayList<>();
                        }
                        // The placeholder is typed BUS_LINE so it passes the filter and the
                        // station is still emitted. Its (-1,-1) location goes through
                        // ToolUtil.isInChina in applyPosition, and a rejection gives distance 0.0.
                        if (poiInfos.isEmpty())
                        {
                            // 无结果时放入一个无效坐标的占位数据
                            PoiInfo poiInfo = new PoiInfo();
                            poiInfo.type = PoiInfo.POITYPE.BUS_LINE;
                            poiInfo.location = new LatLng(-1.0, -1.0);
                            // Builds a new list, so the list received from getPoiInfo is not
                            // modified.
                            poiInfos = new ArrayList<>();
                            poiInfos.add(poiInfo);
                        }
                        return Observable.from(poiInfos);
                    }
                }).filter(new Func1<PoiInfo, Boolean>()
                {
                    @Override
                    public Boolean call(PoiInfo poiInfo)
                    {
                        return isBusLine(poiInfo);
                    }

                    public Boolean isBusLine(PoiInfo poiInfo)
                    {
                        // The placeholder is added only for an empty list. Results that contain no
                        // bus line leave nothing after this filter, and then no station is
                        // emitted.
                        return poiInfo.type == PoiInfo.POITYPE.BUS_LINE;
                    }
                })
                // 按与给定坐标的距离由近到远排序
                .toSortedList(new Func2<PoiInfo, PoiInfo, Integer>()
                {
                    @Override
                    public Integer call(PoiInfo poiInfo, PoiInfo other)
                    {
                        return compareDistance(poiInfo, other);
                    }

                    public Integer compareDistance(PoiInfo poiInfo, PoiInfo other)
                    {
                        LatLng latLng = new LatLng(latitude, longitude);
                        // Orders nearest first. The difference in metres is truncated to int, so
                        // 120.7 versus 120.2 gives 0 and the two count as equally near.
                        return (int) (DistanceUtil.getDistance(poiInfo.location, latLng)
                                - DistanceUtil.getDistance(other.location, latLng));
                    }
                })
                .flatMap(new Func1<List<PoiInfo>, Observable<PoiInfo>>()
                {
                    @Override
                    public Observable<PoiInfo> call(List<PoiInfo> poiInfos)
                    {
                        return toPoiObservable(poiInfos);
                    }

                    public Observable<PoiInfo> toPoiObservable(List<PoiInfo> poiInfos)
                    {
                        // Re-emits the sorted list one item at a time, so take(1) below picks the
                        // nearest.
                        return Observable.from(poiInfos);
                    }
                })
                .take(1)
                .zipWith(Observable.just(station), new Func2<PoiInfo, Station, Station>()
                {
                    @Override
                    public Station call(PoiInfo poiInfo, Station station)
                    {
                        return applyPosition(poiInfo, station);
                    }

                    public Station applyPosition(PoiInfo poiInfo, Station station)
                    {
                        // Inside China, pos and the distance in metres from the given point are
                        // set; otherwise only distance is set, to 0.0, and pos keeps its earlier
                        // value.
                        if (ToolUtil.isInChina(poiInfo.location.latitude, poiInfo.location.longitude))
                        {
                            station.pos = new String[2];
                            station.pos[0] = "" + poiInfo.location.longitude;
                            station.pos[1] = "" + poiInfo.location.latitude;
                            station.distance = DistanceUtil.getDistance(new LatLng(latitude, longitude), poiInfo.location);
                        }
                        else
                        {
                            station.distance = 0.0;
                        }
                        return station;
                    }
                })
                .flatMap(new Func1<Station, Observable<Station>>()
                {
                    @Override
                    public Observable<Station> call(Station station)
                    {
                        return toStationObservable(station);
                    }

                    public Observable<Station> toStationObservable(Station station)
                    {
                        // Re-emits the station unchanged.
                        return Observable.just(station);
                    }
                });
    }
}
