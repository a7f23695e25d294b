/*
 * Builds Retrofit clients for the bus service and wraps its search, nearby-station and
 * station-line endpoints in RxJava Observables. Each Observable turns the BaseRevResult envelope
 * into a plain list or StationList, and a failed envelope becomes an empty result rather than an
 * error. The base URL comes from the "cur_city" City stored in MyApplication. A client for
 * DEFAULT_URL is cached in a static field, while any other URL gets a fresh client on each call.
 * Nearby-station methods start one lines request per station, from the local database or the
 * network, combine them with zip, and tag each StationList with its station.
 */
package com.galbetra.PuTianTravel.Api;

import android.text.TextUtils;
import android.util.Log;

import com.galbetra.PuTianTravel.Api.Repo.BaseRevResult;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.Repo.model.SearchLines;
import com.galbetra.PuTianTravel.Repo.model.SearchStation;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticLinesManager;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticStationsManager;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.model.StaticSimpleStation;
import com.galbetra.PuTianTravel.model.StaticStaion;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

public class ApiManageDoudou implements IValueNames {

    private static final String tag = ApiManageDoudou.class.getSimpleName();

    /**
     * Cached client for DEFAULT_URL only. The static block creates it, and getService(String)
     * recreates it if it is still null. Clients for other base URLs are never stored here.
     */
    private static DoudouService service;
    /**
     * Fallback base URL used when the current city has no API URL. getService(String) compares
     * against this exact string to decide whether the cached client can be reused. The field is
     * public and not final, and the cached service keeps whatever URL was set when it was built.
     */
    public static String DEFAULT_URL = "http://www.baidu.com/";
    static {
        // Runs once when the class loads, so the cached client exists before the first getService
        // call.
        initService();
    }

    private static void initService() {
        // The second setLevel call overrides the first, so full request and response bodies are
        // logged. Gson parses responses, and the RxJava adapter lets DoudouService methods return
        // Observables of BaseRevResult.
        OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC).setLevel(HttpLoggingInterceptor.Level.BODY)).build();
        // Retrofit rejects a base URL that does not end with "/", so DEFAULT_URL and any city URL
        // must end with one.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(DEFAULT_URL).client(client).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        service = retrofit.create(DoudouService.class);
    }

    /**
     * Reads the base URL from the "cur_city" City on each call. If that City or its api URL is
     * absent, it falls back to DEFAULT_URL and logs an error with a Throwable, so the log carries
     * the caller's stack trace.
     */
    public static DoudouService getService() {
        City city = (City) MyApplication.getApp().getData("cur_city");
        if (city != null && city.api != null && !TextUtils.isEmpty(city.api.url)) {
            return getService(city.api.url);
        }
        Log.e(tag, "getService: city is null", new Throwable("url is not found in city!"));
        return getService(DEFAULT_URL);
    }

    /**
     * baseUrl must not be null, because equals is called on it. Only an exact match with
     * DEFAULT_URL reuses the cached client. Any other URL builds a new OkHttp client and Retrofit
     * instance each time, so two calls with the same city URL give two separate clients.
     */
    public static DoudouService getService(String baseUrl) {
        if (baseUrl.equals(DEFAULT_URL)) {
            if (service == null)
                initService();
            return service;
        }
        OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC).setLevel(HttpLoggingInterceptor.Level.BODY)).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        return retrofit.create(DoudouService.class);
    }

    public static Observable<List<Line>> getSearchLines(final String lineName) {
        City city = (City) MyApplication.getApp().getData("cur_city");
        Observable<List<Line>> observable;
        if (city != null && city.api != null && !TextUtils.isEmpty(city.api.url)) {

            // Queries the current city's URL with the line name and the fixed "1,2" argument. No
            // scheduler is set, so the caller chooses the threads.
            observable = getService(city.api.url).getSearchLines(lineName, "1,2").map(new Func1<BaseRevResult<SearchLines>, List<Line>>() {

                @Override
                public List<Line> call(BaseRevResult<SearchLines> searchLinesBaseRevResult) {
                    // A failed envelope, a missing result and a missing line list all become an
                    // empty list, so this branch never emits null.
                    if (searchLinesBaseRevResult.isSuccess() && searchLinesBaseRevResult.getResult() != null && searchLinesBaseRevResult.getResult().getLine() != null)
                        return searchLinesBaseRevResult.getResult().getLine();
                    return new ArrayList<>();
                }
            }).flatMap(new Func1<List<Line>, Observable<List<Line>>>() {
                @Override
                public Observable<List<Line>> call(List<Line> lines) {
                    return Observable.just(lines);
                }
            });
        } else
            observable = Observable.just(new ArrayList<Line>());
        return observable;
    }

    // 这里将stations,mapper成autoitems
    public static Observable<List<AutoItem>> getSearchStation(String keyword) {
        // Uses getService(), so the request falls back to DEFAULT_URL when the current city has no
        // URL. The arguments 1 and 20 are passed to the endpoint unchanged.
        Observable<List<AutoItem>> observable = getService().getSearchStation(keyword, 1, 20).map(new Func1<BaseRevResult<SearchStation>, List<Station>>() {
            @Override
            public List<Station> call(BaseRevResult<SearchStation> searchStationBaseRevResult) {
                List<Station> stations;
                // Only isSuccess is checked. The station list from a successful envelope is passed
                // on as is, and the next map handles a null list.
                if (searchStationBaseRevResult.isSuccess())
                    stations = searchStationBaseRevResult.getResult().getStations();
                else
                    stations = new ArrayList<>();
                return stations;
            }
        }).map(new Func1<List<Station>, List<AutoItem>>() {
            @Override
            public List<AutoItem> call(List<Station> stationList) {
                List<AutoItem> autoItems;
                // A null or empty list gives an empty result. Otherwise each Station becomes one
                // AutoItem in the same order, so three stations give three items.
                if (stationList == null || stationList.isEmpty())
                    autoItems = new ArrayList<>();
                else {
                    autoItems = new ArrayList<>();
                    for (Station s : stationList) {
                        autoItems.add(new AutoItem(s));
                    }
                }
                return autoItems;
            }
        }).flatMap(new Func1<List<AutoItem>, Observable<List<AutoItem>>>() {
            @Override
            public Observable<List<AutoItem>> call(List<AutoItem> autoItems) {
                return Observable.just(autoItems);
            }
        });
        return observable;
    }

    @Deprecated
    public static Observable<List<Station>> getStation(double lon, double lat, String url) {

        // The position puts latitude first: lat 25.43 and lon 119.01 give "25.43,119.01".
        // getNearByPoiWithDistance uses the reverse order.
        String position = lat + "," + lon;

        Observable<List<Station>> listObservable = getService(url).getNearByPois(position, 1500, "", "", 50).map(new Func1<BaseRevResult<List<Station>>, List<Station>>() {
            @Override
            public List<Station> call(BaseRevResult<List<Station>> listBaseRevResult) {
                List<Station> stations;
                // A null or failed envelope gives an empty list instead of an error.
                if (listBaseRevResult == null || !listBaseRevResult.isSuccess())
                    stations = new ArrayList<>();
                else {
                    stations = new ArrayList<>();
                    for (Station s : listBaseRevResult.getResult()) {
                        // Copies at most the first five stations in response order. With twelve
                        // results, only the first five are kept.
                        if (stations.size() < 5)
                            stations.add(s);
                        else
                            break;
                    }
                }
                return stations;
            }
        });
        return listObservable;
    }

    @Deprecated
    public static Observable<List<Line>> getLineFromLocal(final String stationName) {
        // The local query runs inside create, so it runs on Schedulers.io as set at the end of the
        // chain, and the result arrives on the main thread.
        return Observable.<StationList>create(new Observable.OnSubscribe<StationList>() {
            @Override
            public void call(Subscriber<? super StationList> subscriber) {
                StaticLinesManager manager = new StaticLinesManager(MyApplication.context());
                StationList stationList = manager.selectStationLines(stationName);
                // Emits null rather than nothing when the station has no lines, so the map below
                // passes a null list to the subscriber.
                if (stationList != null && stationList.line != null && !stationList.line.isEmpty())
                    subscriber.onNext(stationList);
                else
                    subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).map(new Func1<StationList, List<Line>>() {
            @Override
            public List<Line> call(StationList stationList) {
                List<Line> lineList = null;
                if (stationList != null)
                    lineList = stationList.line;
                return lineList;
            }
        }).flatMap(new Func1<List<Line>, Observable<List<Line>>>() {
            @Override
            public Observable<List<Line>> call(List<Line> linesList) {
                return Observable.just(linesList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<StationList> getStationList(final Station stationResult, String url) {
        // The station's id selects the lines request on the given url. The station object itself
        // is attached to whatever comes back.
        Observable<StationList> observable = getService(url).getLineList(stationResult.id).map(new Func1<BaseRevResult<StationList>, StationList>() {
            @Override
            public StationList call(BaseRevResult<StationList> stationListBaseRevResult) {
                StationList stationList = null;
                // On success the server's StationList object is used, and its sta field is set. On
                // failure a new StationList gets the same station, so the caller can still tell
                // which station was asked about.
                if (stationListBaseRevResult != null && stationListBaseRevResult.isSuccess()) {
                    stationList = stationListBaseRevResult.getResult();
                    stationList.sta = stationResult;
                } else {
                    stationList = new StationList();
                    stationList.sta = stationResult;
                }
                return stationList;
            }
        });
        return observable;
    }

    @Deprecated
    public static Observable<List<Line>> getLineByStation(int id) {
        // Uses the current city's service and passes id to getLineList, then runs on the IO
        // scheduler and delivers on the main thread.
        return getService().getLineList(id).map(new Func1<BaseRevResult<StationList>, StationList>() {
            @Override
            public StationList call(BaseRevResult<StationList> lineListBaseRevResult) {
                StationList lineList = null;
                if (lineListBaseRevResult != null && lineListBaseRevResult.isSuccess())
                    lineList = lineListBaseRevResult.getResult();
                else lineList = new StationList();
                return lineList;
            }
        }).map(new Func1<StationList, List<Line>>() {
            @Override
            public List<Line> call(StationList list) {
                List<Line> lineList = null;
                // Missing data gives an empty list, so the subscriber never receives null from
                // this method.
                if (list != null && list.line != null)
                    lineList = list.line;
                else lineList = new ArrayList<>();
                return lineList;
            }
        }).flatMap(new Func1<List<Line>, Observable<List<Line>>>() {
            @Override
            public Observable<List<Line>> call(List<Line> lineList) {
                return Observable.just(lineList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<StationList> getStationListById(int id) {
        City city = (City) MyApplication.getApp().getData("cur_city");
        Observable<StationList> observable;
        // The request runs only when the current city has an API URL, and it uses that URL.
        if (city != null && city.api != null && !TextUtils.isEmpty(city.api.url)) {
            observable = getService(city.api.url).getLineList(id).map(new Func1<BaseRevResult<StationList>, StationList>() {
                @Override
                public StationList call(BaseRevResult<StationList> listBaseRevResult) {
                    StationList stationList = null;
                    if (listBaseRevResult != null && listBaseRevResult.isSuccess()) {
                        stationList = listBaseRevResult.getResult();
                    } else {
                        // On failure, the StationList gets an empty line list, so callers can
                        // iterate it without a null check.
                        stationList = new StationList();
                        stationList.line = new ArrayList<>();
                    }
                    return stationList;
                }
            }).flatMap(new Func1<StationList, Observable<StationList>>() {
                @Override
                public Observable<StationList> call(StationList stationList) {
                    return Observable.just(stationList);
                }
            });
        } else
            observable = Observable.just(null);
        return observable;
    }

    public static Observable<List<StationList>> getNearFromLocal(final double lat, final double lng) {
        // When MyApplication.isFinish() returns false, the method emits one null item and reads no
        // database.
        final boolean fromLocal = MyApplication.getApp().isFinish();
        final Observable<List<StationList>> lists =

                !fromLocal ? Observable.just(null) :

                        Observable.create(new Observable.OnSubscribe<List<Station>>() {

                            @Override
                            public void call(Subscriber<? super List<Station>> subscriber) {

                                // Queries the local station table by coordinates and closes the
                                // helper before anything is emitted.
                                StaticStationsManager sqlDao = new StaticStationsManager(MyApplication.context());
                                List<Station> listTemp = sqlDao.selectedLimitsDistanceStation(lat, lng);
                                sqlDao.closeHelper();
                                Log.i(tag, "getNearFromLocal: get local stations.size()= " + listTemp.size());
                                // An empty result completes without onNext, so the whole method
                                // then completes with no item.
                                if (listTemp != null && !listTemp.isEmpty())
                                    subscriber.onNext(listTemp);
                                subscriber.onCompleted();
                            }
                        })
                                .filter(new Func1<List<Station>, Boolean>() {
                                    @Override
                                    public Boolean call(List<Station> stations) {
                                        return (stations != null && !stations.isEmpty());
                                    }
                                })
                                .flatMap(new Func1<List<Station>, Observable<List<StationList>>>() {
                                    @Override
                                    public Observable<List<StationList>> call(List<Station> stations) {
                                        Log.i(tag, "getNearFromLocal: will get stationlist");
                                        Observable<List<StationList>> observable = null;

                                        if (stations.isEmpty()) {
                                            observable = Observable.just(new ArrayList<StationList>());
                                        } else {
                                            final List<Observable<StationList>> observables = new ArrayList<>();
                                            for (int i = 0; i < stations.size(); i++) {
                                                Station station = stations.get(i);
                                                // fromLocal is always true on this path, because the
                                                // false case returned earlier, so every station's
                                                // lines come from the local lines table.
                                                Observable<StationList> stationListObservable = getLocalSqlObservable(fromLocal, station).defaultIfEmpty(null);
                                                observables.add(stationListObservable);
                                            }

                                            FuncN<List<StationList>> listFuncN = new FuncN<List<StationList>>() {
                                                @Override
                                                public List<StationList> call(Object... stationLists) {
                                                    // Keeps the first five non-null StationList objects
                                                    // in query order and skips nulls. With seven
                                                    // stations where the second has no lines, items 1,
                                                    // 3, 4, 5 and 6 are kept and the seventh is dropped.
                                                    List<StationList> rettempDatas = new ArrayList<StationList>();
                                                    for (Object o : stationLists) {
                                                        if (o instanceof StationList) {
                                                            if (rettempDatas.size() >= 5) {
                                                                break;
                                                            }
                                                            rettempDatas.add((StationList) o);
                                                        }
                                                    }
                                                    return rettempDatas;
                                                }
                                            };

                                            // zip emits only if every per-station Observable
                                            // emits. getLocalSqlObservable emits nothing for a
                                            // station without local lines, so such a station
                                            // yields a null placeholder, which listFuncN drops.
                                            observable = Observable.zip(observables, listFuncN)
                                                    .flatMap(new Func1<List<StationList>, Observable<List<StationList>>>() {
                                                        @Override
                                                        public Observable<List<StationList>> call(List<StationList> stationLists) {

                                                            Log.i(tag, "call: get the stationlists");
                                                            // Sorting happens after the cap of five, so the list
                                                            // holds the first five stations that have lines in
                                                            // query order, reordered nearest first by
                                                            // sta.distance. The sta field is always set by
                                                            // getLocalSqlObservable.
                                                            Collections.sort(stationLists, new Comparator<StationList>() {
                                                                @Override
                                                                public int compare(StationList stationlist1, StationList stationlist2) {
                                                                    return Double.compare(stationlist1.sta.distance, stationlist2.sta.distance);
                                                                }
                                                            });

                                                            return Observable.just(stationLists);
                                                        }
                                                    });
                                        }
                                        return observable;
                                    }
                                }).take(5);

        return lists;
    }

    @Deprecated
    public static Observable<List<StationList>> getNearByPoiWithDistance(final City city, final double lat, final double lng, final int range) {
        MyApplication.getApp().isFinish();

        // 固定为false，始终从网络获取
        Observable<List<StationList>> listObservable = Observable.just(false).flatMap(new Func1<Boolean, Observable<BaseRevResult<List<Station>>>>() {

            @Override
            public Observable<BaseRevResult<List<Station>>> call(Boolean fromLocal) {

                if (fromLocal) {
                    MyApplication.getApp();
                    StaticStationsManager sqlDao = new StaticStationsManager(MyApplication.context());

                    // With fromLocal true, this branch reads local stations only when either city
                    // coordinate is not greater than 1. Otherwise it falls through to the network
                    // request.
                    if (!(city.pos[1] > 1) || !(city.pos[0] > 1)) {
                        List<Station> listTemp = sqlDao.selectedLimitsDistanceStation(city.pos);
                        sqlDao.closeHelper();
                        if (listTemp != null && !listTemp.isEmpty()) {
                            BaseRevResult<List<Station>> listBaseRevResult1 = new BaseRevResult<List<Station>>();
                            listBaseRevResult1.setSuccess(1);
                            listBaseRevResult1.setResult(listTemp);
                            return Observable.just(listBaseRevResult1);
                        }
                    }
                }

                // The position puts longitude first: lng 119.01 and lat 25.43 give "119.01,25.43".
                String position = lng + "," + lat;

                // city.api.url is read without a check, so callers must pass a City with api set.
                // The range and the fixed 50 are forwarded to the endpoint.
                return getService(city.api.url).getNearByPois(position, range, "", "", 50);
            }
        }).map(new Func1<BaseRevResult<List<Station>>, List<Station>>() {
            @Override
            public List<Station> call(BaseRevResult<List<Station>> listBaseRevResult) {
                List<Station> stationList;
                // A failed envelope becomes an empty list, which reaches the isEmpty branch below
                // and emits an empty list of StationList.
                if (listBaseRevResult != null && listBaseRevResult.isSuccess()) {
                    stationList = listBaseRevResult.getResult();
                } else {
                    stationList = new ArrayList<Station>();
                }

                return stationList;
            }
        }).filter(new Func1<List<Station>, Boolean>() {
            @Override
            public Boolean call(List<Station> stationList) {
                return stationList != null;
            }
        }).take(5).flatMap(new Func1<List<Station>, Observable<List<StationList>>>() {
            @Override
            public Observable<List<StationList>> call(List<Station> stationList) {
                Log.i(tag, "call: will get stationlist");
                Observable<List<StationList>> listObservable1 = null;

                if (stationList.isEmpty()) {
                    listObservable1 = Observable.just(new ArrayList<StationList>());
                } else {
                    List<Observable<StationList>> observableList = new ArrayList<>();

                    for (int i = 0; i < stationList.size(); i++) {
                        // fromLocal is false, so each station's lines are fetched over the network
                        // by station id from city.api.url.
                        Observable<StationList> observable1 = getStationLines(false, stationList.get(i), city.api.url);
                        observableList.add(observable1);
                    }

                    // Keeps every StationList the zip delivers. Unlike getNearFromLocal, there is
                    // no cap of five and no sort by distance.
                    FuncN<List<StationList>> listFuncN = new FuncN<List<StationList>>() {
                        @Override
                        public List<StationList> call(Object... args) {

                            List<StationList> tempData = new ArrayList<StationList>();

                            for (Object obj : args) {
                                if (obj instanceof StationList) {
                                    tempData.add((StationList) obj);
                                }
                            }

                            return tempData;
                        }
                    };

                    // zip emits only if every getStationLines call emits. A station whose request
                    // fails or returns no lines ends the zip without emitting a list.
                    listObservable1 = Observable.zip(observableList, listFuncN).flatMap(new Func1<List<StationList>, Observable<List<StationList>>>() {
                        @Override
                        public Observable<List<StationList>> call(List<StationList> stationLists) {
                            Log.i(tag, "call: get the stationlists");
                            return Observable.just(stationLists);
                        }
                    });
                }

                return listObservable1;
            }
        });

        return listObservable;
    }

    /**
     * Emits one StationList tagged with the station when the local lines table has lines for the
     * station name. In every other case it completes empty.
     */
    public static Observable<StationList> getLocalSqlObservable(
            final boolean fromLocal, final Station station) {
        Observable<StationList> listObservable = Observable.just(station)
                .flatMap(new Func1<Station, Observable<StationList>>() {
                    @Override
                    public Observable<StationList> call(Station station2) {
                        StationList stationList;
                        // The local table is looked up by station name, not id.
                        if (fromLocal) {
                            MyApplication.getApp();
                            StaticLinesManager linesSql = new StaticLinesManager(
                                    MyApplication.context());
                            stationList = linesSql.selectStationLines(station2.name);
                            if (stationList != null && stationList.line != null
                                    && !stationList.line.isEmpty())
                                return Observable.just(stationList);
                        }

                        // When there are no local lines, or fromLocal is false, a fresh
                        // StationList goes to the filter below, which passes only a non-null,
                        // non-empty line list.
                        stationList = new StationList();

                        return Observable.just(stationList);
                    }
                }).filter(new Func1<StationList, Boolean>() {
                    @Override
                    public Boolean call(StationList stationList1) {
                        return (stationList1 != null && stationList1.line != null && !stationList1.line
                                .isEmpty());
                    }
                }).map(new Func1<StationList, StationList>() {
                    @Override
                    public StationList call(StationList stationList2) {
                        // Sets sta to the station captured from the method argument, the same
                        // object as station2, by changing the StationList in place.
                        stationList2.sta = station;
                        return stationList2;
                    }
                });
        return listObservable;
    }

    /**
     * Fetches one station's lines for getNearByPoiWithDistance and emits the StationList tagged
     * with that station. It completes empty when no lines are found.
     */
    private static Observable<StationList> getStationLines(final boolean fromLocal, final Station station, final String url) {
        return Observable.just(station).flatMap(new Func1<Station, Observable<BaseRevResult<StationList>>>() {
            @Override
            public Observable<BaseRevResult<StationList>> call(Station station) {
                StationList stationList;
                if (fromLocal) {
                    MyApplication.getApp();
                    StaticLinesManager linesSql = new StaticLinesManager(MyApplication.context());
                    stationList = linesSql.selectStationLines(station.name);
                    // Local lines are wrapped in a BaseRevResult with setSuccess(1), so the map
                    // below handles local and network results the same way.
                    if (stationList != null && stationList.line != null && !stationList.line.isEmpty()) {
                        BaseRevResult<StationList> listBaseRevResult = new BaseRevResult<>();
                        listBaseRevResult.setSuccess(1);
                        listBaseRevResult.setResult(stationList);
                        return Observable.just(listBaseRevResult);
                    }
                }

                // Falls back to the network lines request by station id on the given url.
                return getService(url).getLineList(station.id);
            }
        }).map(new Func1<BaseRevResult<StationList>, StationList>() {
            @Override
            public StationList call(BaseRevResult<StationList> listBaseRevResult1) {
                StationList stationList = null;
                // A failed or null envelope maps to null, which the filter drops, so the
                // Observable completes without an item.
                if (listBaseRevResult1 != null && listBaseRevResult1.isSuccess()) {
                    stationList = listBaseRevResult1.getResult();
                }
                return stationList;
            }
        }).filter(new Func1<StationList, Boolean>() {
            @Override
            public Boolean call(StationList stationList1) {
                return (stationList1 != null && stationList1.line != null && !stationList1.line.isEmpty());
            }
        }).map(new Func1<StationList, StationList>() {
            @Override
            public StationList call(StationList stationList) {
                // Sets the station on the StationList in place, so each result in the zip carries
                // its own station and distance.
                stationList.sta = station;
                return stationList;
            }
        });
    }

    /**
     * Saves stations to the local table in the background. It is fire-and-forget: it returns
     * nothing, and failures are only logged.
     */
    public static void saveStationToLocal(List<Station> poiList) {
        Observable.just(poiList).flatMap(new Func1<List<Station>, Observable<Station>>() {
            @Override
            public Observable<Station> call(List<Station> stationsList) {
                return Observable.from(stationsList);
            }
        }).map(new Func1<Station, StaticStaion>() {
            @Override
            public StaticStaion call(Station station) {
                // 直接保存到本地
                StaticSimpleStation simpleStation = new StaticSimpleStation();
                // Copies the id and parses the two pos strings into gps in the same index order.
                // parseDouble throws on a null or non-numeric value, and the exception goes to the
                // empty onError and stops the stream, so later stations are not saved.
                simpleStation.id = station.id;
                simpleStation.gps = new double[2];
                simpleStation.gps[0] = Double
                        .parseDouble(station.pos[0]);
                simpleStation.gps[1] = Double.parseDouble(station
                        .pos[1]);

                List<StaticSimpleStation> simpleStations = new ArrayList<StaticSimpleStation>();
                simpleStations.add(simpleStation);
                StaticStaion staticStaion = new StaticStaion();
                staticStaion.n = station.name;
                staticStaion.py = station.pinyin;
                staticStaion.stas = simpleStations;
                return staticStaion;
            }
        }).map(new Func1<StaticStaion, List<StaticStaion>>() {
            @Override
            public List<StaticStaion> call(StaticStaion station) {
                // Each station is wrapped in its own one-element list. updataAllData therefore
                // runs once per station, each time with a new manager whose helper is closed
                // afterwards.
                List<StaticStaion> stationList = new ArrayList<>();
                stationList.add(station);
                return stationList;
            }
        }).map(new Func1<List<StaticStaion>, Boolean>() {
            @Override
            public Boolean call(List<StaticStaion> stationLists) {
                StaticStationsManager sqlDao = new StaticStationsManager(MyApplication.context());
                boolean isSuccess = sqlDao.updataAllData(stationLists);
                sqlDao.closeHelper();
                return isSuccess;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean isSuccess) {
                String logInfo = "save stations to local ";
                // Only a failed write is logged. Successful writes produce no output.
                logInfo += isSuccess ? "success" : "failed";
                if (!isSuccess)
                    Log.e(tag, "onNext: " + logInfo);
            }
        });
    }

    public static void saveLinesToLocal(List<Line> lineList, final Station station) {
    }
}
