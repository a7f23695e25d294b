/*
 * Supplies the search screen's data as RxJava streams and writes the user's search history.
 * Station and line suggestions query the bundled database first and fall back to a network search
 * only when the database gives nothing. Nearby stations need a same-city check and a location
 * before the station query runs. Every stream delivers on the Android main thread, so subscribers
 * may touch views, and all but the POI search also subscribe on the io scheduler. The history
 * methods pick one of three managers (line, POI or transfer solution) by the kind of item and call
 * it directly on the caller's thread.
 */
package com.galbetra.PuTianTravel.AAModule.Search;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.galbetra.PuTianTravel.Api.ApiManageDoudou;
import com.galbetra.PuTianTravel.Api.ApiMgmtUtil;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.Repo.model.HistoryRepo;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticLinesManager;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticStationsManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_ChangeManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_LineManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_POIManager;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.OUtil.ObsBaseUtil;
import com.galbetra.PuTianTravel.untils.OUtil.ObsUtils;
import com.galbetra.app.bus.model.ChangeSolution;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Station;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchModelImp implements IValueNames {

    public SearchModelImp() {

    }

    /**
     * Queries history entries matching the keyword, passing 20 alongside it. The query is
     * subscribed on io and its result arrives on the main thread.
     */
    public Observable<List<HistoryRepo>> getHistory(Context context, String keyword) {
        return ApiMgmtUtil.getHistoryListWithKeyWord(context, keyword, 20)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits station suggestions: the database matches for the keyword or, when the database gives
     * none, whatever the network station search returns. The flatMap replaces the local result
     * with the network stream, so subscribers see one source or the other, never both.
     */
    public Observable<List<AutoItem>> getAutoItem(final Context context, final String keyword) {
        Observable<List<AutoItem>> localStations = Observable.create(new Observable.OnSubscribe<List<AutoItem>>() {
            @Override
            public void call(Subscriber<? super List<AutoItem>> subscriber) {
                loadAutoItemsFromDb(subscriber);
            }

            // Never emits null: a null query result becomes an empty list, which the flatMap below
            // treats as the signal to search the network. closeHelper runs after onCompleted, once
            // the list has already been handed on.
            public void loadAutoItemsFromDb(Subscriber<? super List<AutoItem>> subscriber) {
                StaticStationsManager stationsManager = new StaticStationsManager(context);
                List<AutoItem> items = stationsManager.selectedStation(keyword);
                if (items != null) {
                    subscriber.onNext(items);
                } else {
                    subscriber.onNext(new ArrayList<AutoItem>());
                }
                subscriber.onCompleted();
                stationsManager.closeHelper();
            }
        });

        Observable<List<AutoItem>> stations = localStations.flatMap(new Func1<List<AutoItem>, Observable<List<AutoItem>>>() {
                    @Override
                    public Observable<List<AutoItem>> call(List<AutoItem> list) {
                        return resultOrSearch(list);
                    }

                    public Observable<List<AutoItem>> resultOrSearch(List<AutoItem> items) {
                        // 本地没有结果时改用网络搜索
                        if (items == null || items.isEmpty()) {
                            return ApiManageDoudou.getSearchStation(keyword);
                        }
                        return Observable.just(items);
                    }
                }
        );

        // subscribeOn moves the Observable.create body, including the database query, onto the io
        // scheduler; observeOn moves delivery back to the main thread.
        return stations
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits line suggestions: up to 20 Lines built from the local line table, or the network line
     * search when the local step gives none.
     */
    public Observable<List<Line>> getLineSearch(final Context context, final String keyword) {

        // Observable.just reads isFinish() once, when getLineSearch is called rather than when the
        // stream is subscribed. A false value makes the local step return an empty list, which
        // forces the network search.
        Observable<List<Line>> localLines = Observable.just(MyApplication.getApp().isFinish())
                .map(new Func1<Boolean, List<Line>>() {
                    @Override
                    public List<Line> call(Boolean aBoolean) {
                        return loadLinesFromDb(aBoolean);
                    }

                    // Only id, name and keyword are copied from each AutoItem, and the keyword
                    // becomes Line.to, the reverse of addHistory(Context, Line). The size check
                    // comes before the add, so at most 20 Lines come out: 25 matches give 20 and 3
                    // give 3. A null query result falls through to the empty list below.
                    public List<Line> loadLinesFromDb(Boolean aBoolean) {
                        List<Line> list;
                        if (aBoolean) {
                            Log.i("heheheheh", "call: " + System.currentTimeMillis());
                            StaticLinesManager linesManager = new StaticLinesManager(context);
                            Log.i("heheheheh", "call: " + System.currentTimeMillis());
                            List<AutoItem> autoItemList = linesManager.selectLine(keyword);
                            Log.i("heheheheh", "call: " + System.currentTimeMillis());
                            if (autoItemList != null) {
                                list = new ArrayList<Line>();
                                for (AutoItem autoItem : autoItemList) {
                                    if (list.size() >= 20) break;
                                    Line line = new Line();
                                    line.id = autoItem.id;
                                    line.name = autoItem.name;
                                    line.to = autoItem.keyword;
                                    list.add(line);
                                }
                                Log.i("heheheheh", "call: " + System.currentTimeMillis());
                                return list;
                            }
                        }
                        list = new ArrayList<Line>();
                        return list;
                    }
                });
        // Same fallback as getAutoItem: an empty local list is swapped for the network search
        // stream. subscribeOn puts the map step, and with it the database read, on io.
        return localLines
                .flatMap(new Func1<List<Line>, Observable<List<Line>>>() {
                    @Override
                    public Observable<List<Line>> call(List<Line> lines) {
                        return searchIfEmpty(lines);
                    }

                    public Observable<List<Line>> searchIfEmpty(List<Line> lines) {
                        if (lines == null || lines.isEmpty()) {
                            return ApiManageDoudou.getSearchLines(keyword);
                        }
                        return Observable.just(lines);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the other streams, no subscribeOn is added here; only delivery is moved to the main
     * thread.
     */
    public Observable<List<PoiInfo>> getSearchPoi(String keyword) {
        return ObsUtils.getPoiInfoList(keyword)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The filter drops a false same-city result, and then no station list reaches the subscriber
     * at all. Otherwise each location the location stream emits is turned into a station query
     * with its latitude and longitude, Integer.MAX_VALUE and false.
     */
    public Observable<List<Station>> getNear(final Context context) {
        return ObsBaseUtil.isSameCity()
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        return aBoolean;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<BDLocation>>() {
                    @Override
                    public Observable<BDLocation> call(Boolean aBoolean) {
                        return ObsBaseUtil.getBDlocation();
                    }
                })
                .flatMap(new Func1<BDLocation, Observable<List<Station>>>() {
                    @Override
                    public Observable<List<Station>> call(BDLocation bdLocation) {
                        return ObsUtils.getStation(context, bdLocation.getLatitude(), bdLocation.getLongitude(), Integer.MAX_VALUE, false);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Writes a chosen history entry back into the table picked by its content. An AutoItem of type
     * "type_line" goes to line history, and "type_poi" or "type_station" goes to POI history. Any
     * other type, or a null AutoItem, writes nothing. A repo that is not an AutoItem goes to
     * transfer history when its solution is non-null.
     */
    public void updateTime(Context context, HistoryRepo historyRepo) {
        if (historyRepo.isAutoItem()) {
            AutoItem item = historyRepo.getAutoItem();
            if (item != null) {
                if ("type_line".equals(item.type)) {
                    History_LineManager lineManager = new History_LineManager(context);
                    lineManager.insert(item);
                } else if ("type_poi".equals(item.type) || "type_station".equals(item.type)) {
                    History_POIManager poiManager = new History_POIManager(context);
                    poiManager.insert(item);
                }
            }
        } else {
            ChangeSolution solution = historyRepo.getChangeSolution();
            if (solution != null) {
                History_ChangeManager changeManager = new History_ChangeManager(context);
                changeManager.insert(solution);
            }
        }
    }

    /**
     * Static form of the transfer branch above, callable without a model instance; a null solution
     * is ignored.
     */
    public static void updateTime(Context context, ChangeSolution solution) {
        if (solution != null) {
            History_ChangeManager changeManager = new History_ChangeManager(context);
            changeManager.insert(solution);
        }
    }

    /**
     * Inserts the item as given into POI history, whatever its type field holds.
     */
    public void addHistory(Context context, AutoItem autoItem) {
        History_POIManager poiManager = new History_POIManager(context);
        poiManager.insert(autoItem);
    }

    /**
     * Converts the Line into an AutoItem for line history. Line.to is stored as the keyword and
     * the type is fixed to "type_line", so updateTime later routes the entry back to the line
     * table.
     */
    public void addHistory(Context context, Line line) {
        History_LineManager lineManager = new History_LineManager(context);
        AutoItem autoItem = new AutoItem();
        autoItem.keyword = line.to;
        autoItem.id = line.id;
        autoItem.name = line.name;
        autoItem.type = "type_line";
        lineManager.insert(autoItem);
    }

    /**
     * The AutoItem(Station) constructor does the conversion, and the result is stored in POI
     * history.
     */
    public void addHistory(Context context, Station station) {
        AutoItem autoItem = new AutoItem(station);
        History_POIManager poiManager = new History_POIManager(context);
        poiManager.insert(autoItem);
    }

    /**
     * Empties all three history tables one after another; each manager is created just for its
     * delete call.
     */
    public void delAll(Context context) {
        History_LineManager lineManager = new History_LineManager(context);
        lineManager.deletedAll();
        History_POIManager poiManager = new History_POIManager(context);
        poiManager.deletedAll();
        History_ChangeManager changeManager = new History_ChangeManager(context);
        changeManager.deletedAll();
    }
}
