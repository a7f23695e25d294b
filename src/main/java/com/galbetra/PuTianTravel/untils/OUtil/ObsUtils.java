/*
 * Wraps the app's bus-data fetches, collection storage and arrival notices in RxJava 1 Observables
 * built on ObsBaseUtil. The station, nearby-station and e-stop readers take a fromNet flag that
 * picks the network or the local source, then fetch from the network once more when the first
 * result is null (or, for nearby stations, empty). The static lineIntervals map is shared state:
 * push writes each line's chosen direction index and getStationList reads it back. Collected
 * transfer solutions are stored as JSON in SharedPreferences under startName + endName,
 * Collection_changeManager keeps the name pairs, and working days are cached as JSON under
 * "WORK_DAY". Besides push and saveWorkDay, which act at once, only collectChangeRepo, the void
 * notifyUser and getDay subscribe on their own, doing the work on the io scheduler and handling
 * results on the main thread.
 */
package com.galbetra.PuTianTravel.untils.OUtil;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.PuTianTravel.AAModule.Base.MySubscriber;
import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.AppManager;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.model.CollectChangeRepo;
import com.galbetra.PuTianTravel.Repo.model.CollectSolutionRepo;
import com.galbetra.PuTianTravel.Repo.model.NotifyRepo;
import com.galbetra.PuTianTravel.Repo.model.WorkingDayRepo;
import com.galbetra.PuTianTravel.db.manager.citylocation.Collection_EStopManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.Collection_changeManager;
import com.galbetra.PuTianTravel.model.BusPositionBean;
import com.galbetra.PuTianTravel.untils.NotifyUtils;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.galbetra.PuTianTravel.untils.ToolUtil;
import com.galbetra.app.bus.interfaces.Change;
import com.galbetra.app.bus.model.bus.BusEStop;
import com.galbetra.app.bus.model.bus.ChangeSolution;
import com.galbetra.app.bus.model.bus.CollectionChange;
import com.galbetra.app.bus.model.bus.CollectionEStop;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Solution;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ObsUtils {

    private final static String tag = ObsUtils.class.getSimpleName();
    /**
     * Direction index last chosen for each line name, written by push and read in getStationList
     * to set Line.interval; lines sharing a name share one entry, and nothing in this code removes
     * entries.
     */
    private static Map<String, Integer> lineIntervals = new HashMap<>();
    /**
     * The fixed-width yyyyMMdd form makes plain string comparison follow date order, which the
     * filtering and sorting in getWorkDay depend on.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Only the upper end is clamped: with three directions, a position of 5 is stored as 2, while
     * smaller values are stored unchanged; a later push for the same name overwrites the earlier
     * one.
     */
    public static void push(Line line, int position) {
        int _position = position;
        if (_position >= line.dire.size())
            _position = line.dire.size() - 1;
        lineIntervals.put(line.name, _position);
    }

    /**
     * Same source choice and null fallback as the first stages of getStationList, but with a
     * caller-supplied Context and without marking collected directions or reordering lines.
     */
    public static Observable<StationList> getStationList1(final Context context, final Station station, boolean fromNet) {
        final Observable<StationList> first = Observable.just(fromNet)
                .flatMap(new Func1<Boolean, Observable<StationList>>() {
                    @Override
                    public Observable<StationList> call(final Boolean aBoolean) {
                        if (aBoolean) {
                            return ObsBaseUtil.getStationListFromNet(station);
                        } else
                            return ObsBaseUtil.getStationListFromLocal(station, context);
                    }
                });
        final Observable<StationList> second = first.flatMap(new Func1<StationList, Observable<StationList>>() {
            @Override
            public Observable<StationList> call(StationList stationList) {
                // A null result from either source leads to one network fetch; the fallback also
                // follows a null network result, so fromNet=true can reach the network twice.
                if (stationList == null)
                    return ObsBaseUtil.getStationListFromNet(station);
                else
                    return Observable.just(stationList);
            }
        });
        // If the fallback fetch is also null, the item is dropped and the subscriber only sees
        // completion.
        return second.filter(new Func1<StationList, Boolean>() {
            @Override
            public Boolean call(StationList stationList) {
                return stationList != null;
            }
        });
    }

    /**
     * 得到 stationlist
     *
     * @param station
     * @return
     */
    public static Observable<StationList> getStationList(final Station station, final boolean fromNet) {
        // Local reads use the application Context from MyApplication, so the caller passes no
        // Context.
        final Observable<StationList> first = Observable.just(fromNet)
                .flatMap(new Func1<Boolean, Observable<StationList>>() {
                    @Override
                    public Observable<StationList> call(final Boolean aBoolean) {
                        if (aBoolean) {
                            return ObsBaseUtil.getStationListFromNet(station);
                        } else
                            return ObsBaseUtil.getStationListFromLocal(station, MyApplication.getApp().getApplicationContext());
                    }
                });
        final Observable<StationList> second = first.flatMap(new Func1<StationList, Observable<StationList>>() {
            @Override
            public Observable<StationList> call(StationList stationList) {
                if (stationList == null)
                    return ObsBaseUtil.getStationListFromNet(station);
                else
                    return Observable.just(stationList);
            }
        }).filter(new Func1<StationList, Boolean>() {
            @Override
            public Boolean call(StationList stationList) {
                return stationList != null;
            }
        });
        // Post-processing mutates the emitted StationList in place: it flags each direction whose
        // lid is collected, picks each line's direction from lineIntervals, moves lines whose
        // picked direction is collected to the front, and stores the requested station in sta.
        // Example: lines A, B, C where only B's picked direction is collected come out as B, A, C.
        return second.flatMap(new Func1<StationList, Observable<StationList>>() {
            @Override
            public Observable<StationList> call(StationList sl) {
                // A fresh manager is made for each emitted list, and isCollection is asked once
                // for every direction of every line.
                final Collection_EStopManager collectionEStopManager = new Collection_EStopManager(MyApplication.getApp().getApplicationContext());
                final List<Line> tmp = new ArrayList<>();
                for (final Line line : sl.line) {
                    for (int i = 0; i < line.dire.size(); i++) {
                        if (collectionEStopManager.isCollection(Integer.valueOf(line.dire.get(i).lid)))
                            line.dire.get(i).isColl = true;
                        else
                            line.dire.get(i).isColl = false;
                    }
                    // A missing entry gives direction 0; a stored 4 for a line with two directions
                    // is clamped to 1, so an oversized stored index never reaches the
                    // dire.get(line.interval) calls below.
                    final Integer integer = lineIntervals.get(line.name);
                    if (integer == null)
                        line.interval = 0;
                    else if (integer >= line.dire.size())
                        line.interval = line.dire.size() - 1;
                    else
                        line.interval = integer;
                    // First pass collects only lines whose picked direction is collected, keeping
                    // their original order.
                    if (line.dire.get(line.interval).isColl)
                        tmp.add(line);
                }

                // Second pass appends the remaining lines in their original order; building tmp
                // separately avoids changing sl.line while it is being iterated.
                for (final Line line : sl.line)
                    if (!line.dire.get(line.interval).isColl)
                        tmp.add(line);

                // clear and addAll replace the contents of the same list object, so anything
                // holding sl.line sees the new order.
                sl.line.clear();
                sl.line.addAll(tmp);
                sl.sta = station;

                return Observable.just(sl);
            }
        });
    }

    /**
     * Same pipeline with size 1, so the emitted list holds at most one station.
     */
    public static Observable<List<Station>> getStation1(final Context context, final double lat, final double lng, boolean fromNet) {
        return getStation(context, lat, lng, 1, fromNet);
    }

    /**
     * 得到 5个站点的集合
     *
     * @param lat
     * @param lng
     * @param fromNet
     * @return
     */
    public static Observable<List<Station>> getStation(final Context context, final double lat, final double lng, boolean fromNet) {
        return getStation(context, lat, lng, 5, fromNet);
    }

    /**
     * Picks the local or network source, falls back to the network when the result is null or
     * empty, then emits each station separately, completes it through getStationWithPoi, sets its
     * distance from (lat, lng), keeps the first size stations and emits them as one list sorted by
     * distance ascending. An empty network result ends as an empty list.
     */
    public static Observable<List<Station>> getStation(final Context context, final double lat, final double lng, final int size, boolean fromNet) {
        final Observable<List<Station>> first = Observable.just(fromNet)
                .flatMap(new Func1<Boolean, Observable<List<Station>>>() {
                    @Override
                    public Observable<List<Station>> call(Boolean aBoolean) {
                        Log.w(tag, "call: is from net ？" + aBoolean);
                        if (aBoolean) {
                            return ObsBaseUtil.getStationFromNet(lat, lng);
                        }
                        return ObsBaseUtil.getStationFromLocal(context, lat, lng);
                    }
                });
        final Observable<List<Station>> second = first.flatMap(new Func1<List<Station>, Observable<List<Station>>>() {
            @Override
            public Observable<List<Station>> call(List<Station> stations) {
                // The fallback covers an empty list as well as null; the network result is used as
                // it comes, with no further check.
                if (stations == null || stations.isEmpty())
                    return ObsBaseUtil.getStationFromNet(lat, lng);
                return Observable.just(stations);
            }
        });

        return second
                .flatMap(new Func1<List<Station>, Observable<Station>>() {
                    @Override
                    public Observable<Station> call(List<Station> stations) {
                        return Observable.from(stations);
                    }
                }).flatMap(new Func1<Station, Observable<Station>>() {
                    @Override
                    public Observable<Station> call(Station station) {
                        // flatMap merges the enriched stations, so the order after this step can
                        // depend on when each enrichment emits rather than on the source order.
                        return ObsBaseUtil.getStationWithPoi(station);
                    }
                }).map(new Func1<Station, Station>() {
                    @Override
                    public Station call(Station station) {
                        // Straight-line distance from the query point to the station's pos,
                        // truncated by the int cast; for example 152.7 becomes 152.
                        station.distance = (int) DistanceUtil.getDistance(new LatLng(lat, lng), ToolUtil.getLatLng(station.pos));
                        Log.i("pos", "pos:" + station.distance);
                        return station;
                    }
                }).take(size).toSortedList(new Func2<Station, Station, Integer>() {
                    @Override
                    public Integer call(Station station, Station station2) {
                        return (int) (station.distance - station2.distance);
                    }
                });
    }

    /**
     * Passes straight through to ObsBaseUtil with no source choice or fallback.
     */
    public static Observable<ChangeSolution> getChangeSolution(String fromName, String toName, String fromGps, String toGps) {
        return ObsBaseUtil.getChangeSolution(fromName, toName, fromGps, toGps);
    }

    /**
     * 得到公共汽车当前的位置 bean
     *
     * @param lids
     * @param sdirs
     * @return
     */
    public static Observable<BusPositionBean> getBusPosition(String lids, String sdirs) {
        return ObsBaseUtil.getBusNowPos(lids, sdirs);
    }

    /**
     * Network or cache by fromNet, with one network fetch when the first result is null; unlike
     * the station readers there is no null filter, so a null from that fetch is emitted to the
     * subscriber.
     */
    public static Observable<BusEStop> getBusEStop(final Context context, final long lid, boolean fromNet) {
        final Observable<BusEStop> first = Observable.just(fromNet)
                .flatMap(new Func1<Boolean, Observable<BusEStop>>() {
                    @Override
                    public Observable<BusEStop> call(Boolean aBoolean) {
                        if (aBoolean) {
                            return ObsBaseUtil.getBusEStop(lid);
                        } else
                            return ObsBaseUtil.getBusEStopCache(context, lid);
                    }
                });
        final Observable<BusEStop> second = first.flatMap(new Func1<BusEStop, Observable<BusEStop>>() {
            @Override
            public Observable<BusEStop> call(BusEStop busEStop) {
                if (busEStop == null)
                    return ObsBaseUtil.getBusEStop(lid);
                return Observable.just(busEStop);
            }
        });

        return second;
    }

    /**
     * Fetches only when both ids are positive; otherwise the Observable emits a single null item
     * and completes, so subscribers must accept null.
     */
    public static Observable<BusEStop> getBusEStop(long lid, long sid) {
        if (lid > 0 && sid > 0) {
            return ObsBaseUtil.getBusEStop(lid, sid);
        } else
            return Observable.just(null);
    }

    /**
     * Always fetches fresh e-stop data and turns it into a NotifyRepo that locates the bus's
     * reported station (req_sta_id), the station after it and the watched station sid on the home
     * line. Because onErrorResumeNext sits before map, errors thrown inside the map still reach
     * the subscriber as onError.
     */
    public static Observable<NotifyRepo> getIntervalStation(final Context context, final long lid, final long sid) {
        // A failed fetch or reply gives nothing for this poll, so the next poll still runs.
        return getBusEStop(context, lid, true).onErrorResumeNext(Observable.<BusEStop>empty()).map(new Func1<BusEStop, NotifyRepo>() {
            @Override
            public NotifyRepo call(BusEStop busEStop) {
                final NotifyRepo data = new NotifyRepo();
                final long id = busEStop.req_sta_id;
                final List<Station> stations = busEStop.line_home.sta;
                int cid = -1;
                int sl = -1;
                // One scan finds both indexes and stops once both are set. Example: station ids
                // 10, 11, 12, 13 with req_sta_id 11 and sid 13 give cid 1, next station 12 and sl
                // 3.
                for (int i = 0; i < stations.size(); i++) {
                    if (stations.get(i).id == id) {
                        data.setCurStation(stations.get(i));
                        if (stations.size() > i + 1) {
                            data.setNextStation(stations.get(i + 1));
                        }
                        cid = i;
                    }
                    if (stations.get(i).id == sid) {
                        data.setWatiStation(stations.get(i));
                        sl = i;
                    }
                    if (cid != -1 && sl != -1)
                        break;
                }
                // A watched station missing from the line is reported through onError, with the
                // line name in the message.
                if (sl == -1) {
                    throw new NullPointerException("station with id=" + sid + " is not in the line " + busEStop.line_home.line.name);
                }
                // If the watched station is found but the bus's station is not, the result is
                // marked invalid and returned without a stop count.
                if (cid == -1) {
                    data.setValid(false);
                    return data;
                }
                // valid is set true only when a next station exists; if the bus is at the last
                // station, valid keeps whatever value NotifyRepo starts with.
                if (data.getCurStation() != null && data.getNextStation() != null && data.getWatiStation() != null) {
                    data.setLastest((short) 0);
                    data.setValid(true);
                }
                // Stops remaining from the bus to the watched station: with cid 1 and sl 3 this is
                // 2, and it turns negative once the bus is past the watched station.
                data.setLastest((short) (sl - cid));
                return data;
            }
        });
    }

    public static Observable<List<PoiInfo>> getPoiInfoList(final String name) {
        // The search is scoped to the currently selected city, fetched first; the result list is
        // flattened, entries without a location are dropped and the rest are gathered back into
        // one list.
        return ObsBaseUtil.getSelCityName().flatMap(new Func1<String, Observable<List<PoiInfo>>>() {
            @Override
            public Observable<List<PoiInfo>> call(String s) {
                return ObsBaseUtil.getPoiInfoList(s, name);
            }
        }).flatMap(new Func1<List<PoiInfo>, Observable<PoiInfo>>() {
            @Override
            public Observable<PoiInfo> call(List<PoiInfo> poiInfos) {
                return Observable.from(poiInfos);
            }
        }).filter(new Func1<PoiInfo, Boolean>() {
            @Override
            public Boolean call(PoiInfo poiInfo) {
                return poiInfo != null && poiInfo.location != null;
            }
        }).toSortedList(new Func2<PoiInfo, PoiInfo, Integer>() {
            @Override
            public Integer call(PoiInfo info, PoiInfo info2) {
                // Bus-line results sort toward the end of the list; other results keep their
                // relative order.
                final int a = info.type == PoiInfo.POITYPE.BUS_LINE ? 1 : 0;
                final int b = info2.type == PoiInfo.POITYPE.BUS_LINE ? 1 : 0;
                return a - b;
            }
        });
    }

    /**
     * 从指定的地点收藏 到结束的地点
     *
     * @param context
     * @param sdir
     * @param fromStop
     * @param dir
     * @param startLine
     * @param endLine
     * @return
     */
    public static Observable<String> collectBusEStop(final Context context, final String sdir, final String fromStop,
                                                     final int dir, final int startLine, final String endLine, final String endStop) {
        // The insert runs on the subscribing thread at subscription time, so nothing is stored
        // before subscribe; the emitted message names sdir and endStop but not fromStop.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onStart();
                new Collection_EStopManager(context).insert(new CollectionEStop(dir, sdir, startLine, fromStop, endLine, endStop));
                subscriber.onNext("收藏成功" + sdir + "->" + endStop);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 删除某一个收藏的线路
     *
     * @param context
     * @param beid
     * @return
     */
    public static Observable<String> delCollectBusEStop(final Context context, final int beid, final String startStop, final String endStop) {
        // Deletes the collected entry by beid when subscribed; the two stop names are used only to
        // build the emitted message.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onStart();
                new Collection_EStopManager(context).deleteItem(beid);
                subscriber.onNext("取消收藏" + startStop + "->" + endStop);
                subscriber.onCompleted();
            }
        });
    }

    public static Observable<String> delChangeCollect(final Context context,
                                                      final CollectChangeRepo changeRepo,
                                                      final int _index) {
        // Removes one stored transfer solution from a collected name pair and rewrites that pair's
        // JSON entry in SharedPreferences.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onStart();
                // With no list, or an index past its end, the call returns before onNext, so no
                // message is emitted.
                if (changeRepo.getSolutionRepos() == null || _index >= changeRepo.getSolutionRepos().size()) {
                    return;
                }
                final List<CollectSolutionRepo> data = changeRepo.getSolutionRepos();
                // Removes from the list held by changeRepo itself, so the caller's object reflects
                // the deletion.
                data.remove(_index);
                // Deleting the last solution also deletes the name pair from the table; the
                // preference is still written, as an empty JSON list, which getSolution reads back
                // as no solutions.
                if (data.isEmpty())
                    new Collection_changeManager(context).deleteItem(changeRepo.getFromName(), changeRepo.getToName());
                // 把数据保存到配置文件
                SharedPreUtil.putStringValue(context,
                        changeRepo.getFromName() + changeRepo.getToName(),
                        new Gson().toJson(data));
                subscriber.onNext("删除成功");
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Reads every collected name pair, loads each pair's stored solutions through getSolution,
     * wraps them in a CollectChangeRepo and emits one list, leaving out pairs with no stored
     * solutions.
     */
    public static Observable<List<CollectChangeRepo>> getCollectChangeRepo(final Context context) {
        return Observable.create(new Observable.OnSubscribe<List<CollectionChange>>() {
            @Override
            public void call(Subscriber<? super List<CollectionChange>> subscriber) {
                subscriber.onStart();
                final Collection_changeManager manager = new Collection_changeManager(context);
                final List<CollectionChange> data = manager.selectedAll();
                // A null or empty table skips onNext, so toList at the end emits an empty list.
                if (data != null && !data.isEmpty())
                    subscriber.onNext(data);
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<List<CollectionChange>, Observable<CollectionChange>>() {
            @Override
            public Observable<CollectionChange> call(List<CollectionChange> collectionChanges) {
                return Observable.from(collectionChanges);
            }
        }).flatMap(new Func1<CollectionChange, Observable<CollectChangeRepo>>() {
            @Override
            public Observable<CollectChangeRepo> call(final CollectionChange collectionChange) {
                // getSolution reads preferences immediately and may insert the pair into the table
                // when nothing is stored; its Observable emits synchronously, so the results keep
                // the table's order.
                return getSolution(context, collectionChange.startName, collectionChange.endName)
                        .map(new Func1<List<CollectSolutionRepo>, CollectChangeRepo>() {
                            @Override
                            public CollectChangeRepo call(List<CollectSolutionRepo> collectSolutionRepos) {
                                final CollectChangeRepo changeRepo = new CollectChangeRepo();
                                changeRepo.setFromName(collectionChange.startName);
                                changeRepo.setToName(collectionChange.endName);
                                changeRepo.setSolutionRepos(collectSolutionRepos);
                                return changeRepo;
                            }
                        });
            }
        }).filter(new Func1<CollectChangeRepo, Boolean>() {
            @Override
            public Boolean call(CollectChangeRepo data) {
                // Pairs whose stored list is empty are dropped here even though the table still
                // holds them.
                return data != null && data.getSolutionRepos() != null && !data.getSolutionRepos().isEmpty();
            }
        }).toList();
    }

    /**
     * Loads the solutions stored for a name pair; the preference is read when this method is
     * called, not when the returned Observable is subscribed.
     */
    public static Observable<List<CollectSolutionRepo>> getSolution(final Context context, final String startName, final String endName) {
        final String key = startName + endName;
        final String data = SharedPreUtil.getStringValue(context, key, null);
        List<CollectSolutionRepo> list = null;
        // A missing or empty preference string skips parsing and ends as an empty list.
        if (!TextUtils.isEmpty(data))
            list = new Gson().fromJson(data, new TypeToken<List<CollectSolutionRepo>>() {
            }.getType());
        if (list == null)
            list = new ArrayList<>();
        // Side effect: when no solution is stored yet (nothing, or the empty list left by deleting
        // the last one), the name pair is inserted into the collection table. Calling this also
        // registers the pair.
        if (list.isEmpty()) {
            new Collection_changeManager(context).insert(startName, endName);
        }
        return Observable.just(list);
    }

    /**
     * 把换乘方案收藏起来
     *
     * @param context
     * @param solution
     * @param startname
     * @param endname
     * @param flat1
     * @param flng1
     * @param tlat2
     * @param tlng2
     * @param type1
     * @param type2
     */
    public static void collectChangeRepo(final Context context, final Solution solution, final String startname, final String endname,
                                         final double flat1, final double flng1, final double tlat2, final double tlng2,
                                         final Change.ChangeType type1, final Change.ChangeType type2) {

        // Turns the Solution into a CollectSolutionRepo and appends it to the pair's stored list
        // unless an entry with the same id is already there, then writes the list back as JSON on
        // the main thread. section1 must be non-null and non-empty, because its first line
        // supplies interval and distance.
        final String key = startname + endname;
        final Observable<CollectSolutionRepo> first = Observable.just(solution)
                .map(new Func1<Solution, CollectSolutionRepo>() {
                    @Override
                    public CollectSolutionRepo call(Solution solution) {
                        final CollectSolutionRepo repo = new CollectSolutionRepo();
                        repo.setId(solution.id);
                        // Line names are joined with "/", so names 1 and 2 give "1/2"; a null or
                        // empty section gives "".
                        final StringBuilder builder = new StringBuilder();
                        List<Line> section = solution.section1;
                        if (section != null && !section.isEmpty()) {
                            builder.append(section.get(0).name);
                            for (int i = 1; i < section.size(); i++)
                                builder.append("/").append(section.get(i).name);
                        }
                        final StringBuilder builder2 = new StringBuilder();
                        section = solution.section2;
                        if (section != null && !section.isEmpty()) {
                            builder2.append(section.get(0).name);
                            for (int i = 1; i < section.size(); i++)
                                builder2.append("/").append(section.get(i).name);
                        }
                        repo.setFrom(builder.toString());
                        repo.setTo(builder2.toString());
                        // Interval and distance come only from the first line of section1.
                        repo.setInterval(solution.section1.get(0).interval);
                        repo.setDistance(solution.section1.get(0).dis);
                        return repo;
                    }
                });
        // getSolution is called here, on the calling thread, so its preference read and possible
        // table insert happen before the io scheduler is involved.
        first.zipWith(getSolution(context, startname, endname), new Func2<CollectSolutionRepo, List<CollectSolutionRepo>, List<CollectSolutionRepo>>() {
            @Override
            public List<CollectSolutionRepo> call(CollectSolutionRepo repo, List<CollectSolutionRepo> repos) {
                for (CollectSolutionRepo repo2 : repos) {
                    // A matching id means the solution is already stored; returning null lets the
                    // filter below drop it, so nothing is written.
                    if (repo2.getId() == repo.getId()) {
                        return null;
                    }
                }
                repos.add(repo);
                return repos;
            }
        }).filter(new Func1<List<CollectSolutionRepo>, Boolean>() {
            @Override
            public Boolean call(List<CollectSolutionRepo> collectSolutionRepos) {
                // After an add the list is never empty, so this filter in practice removes only
                // the null from a duplicate.
                return collectSolutionRepos != null && !collectSolutionRepos.isEmpty();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<CollectSolutionRepo>>() {

                    @Override
                    public void onNext(List<CollectSolutionRepo> collectSolutionRepos) {
                        // The stored value is the whole list, old entries plus the new one, under
                        // the same startname + endname key.
                        SharedPreUtil.putStringValue(context, key, new Gson().toJson(collectSolutionRepos));
                    }
                });
    }

    /**
     * Finds this app's top activity and tells the user the next stop is station. A BusEStopAty on
     * top gets an in-app call. When no tracked activity of this app is on top, a system
     * notification opening BusEStopAty is posted.
     */
    public static void notifyUser(final Context context, final long lineId, final Station station) {
        final Observable<String> topActivityName = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                subscriber.onStart();
                final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) asks only for the top task; if it returns nothing, no item is
                // emitted and no notice of any kind is given.
                final List<ActivityManager.RunningTaskInfo> taskInfos = manager.getRunningTasks(1);
                if (taskInfos != null && !taskInfos.isEmpty()) {
                    final ComponentName top = taskInfos.get(0).topActivity;
                    // Emits the class name for this app's own activity and "" for any other
                    // package, which APP_ACTIVITY turns into null.
                    if (top.getPackageName().equals(context.getPackageName())) {
                        // 是啊
                        subscriber.onNext(top.getClassName());
                    } else {
                        // 不是
                        subscriber.onNext("");
                    }
                }
                subscriber.onCompleted();
            }
        });
        // The task lookup runs on the io scheduler, while the activity is handled on the main
        // thread, where view calls are allowed.
        topActivityName.map(APP_ACTIVITY).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Activity>() {
                    @Override
                    public void onNext(Activity activity) {
                        // Three cases: a tracked BusEStopAty gets debusNotify; any other tracked
                        // activity of this app gets no notice; null (outside the app, or an
                        // unknown or untracked class) falls through to the system notification.
                        if (activity != null) {
                            if (activity instanceof BusEStopAty) {
                                ((BusEStopAty) activity).debusNotify(station.name);
                                Log.e(tag, "onReceiveLocation: 提醒了");
                                return;
                            }
                        } else {
                            // 不在application管理的activity中
                            // 走notify流程
                            final Intent intent = new Intent(context, BusEStopAty.class);
                            // These extras carry the line id and the station id to the BusEStopAty
                            // opened from the notification; the line id is also narrowed to int
                            // for NotifyUtils.Notify.
                            intent.putExtra("LineAty_LID", lineId);
                            intent.putExtra("LineAty_SID", station.id);
                            NotifyUtils.Notify(context, "", "下一站" + station.name + "，请下车", (int) lineId, intent);
                        }
                        Log.e(tag, "onReceiveLocation: 其他的");
                    }
                });
    }

    /** The app's activity of the given top-screen class name, or null when it is not this app's. */
    private static final Func1<String, Activity> APP_ACTIVITY = new Func1<String, Activity>() {
        @Override
        public Activity call(String className) {
            if (TextUtils.isEmpty(className))
                Log.d(tag, "call: is out of the application");
            else {
                // A class that cannot be loaded, or one with no live instance in AppManager, also
                // yields null, so callers treat it the same as being outside the app.
                try {
                    final Activity activity = AppManager.getInstance().getActivity(Class.forName(className));
                    if (activity != null)
                        return activity;
                } catch (ClassNotFoundException e) {
                    Log.w(tag, "call: class not found " + className, e);
                }
                Log.w(tag, "call: top activity is " + className + " but it does not find in application");
            }
            return null;
        }
    };

    /**
     * Emits value once the user has been told. If a tracked activity of this app is on top, the
     * emission waits for a click on the in-app notice bar; otherwise value is emitted at once. If
     * no task info is found, nothing is emitted.
     */
    public static <T> Observable<T> notifyUser(final Context context, final String stationName, final T value) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                subscriber.onStart();
                final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                final List<ActivityManager.RunningTaskInfo> taskInfos = manager.getRunningTasks(1);
                if (taskInfos != null && !taskInfos.isEmpty()) {
                    final ComponentName top = taskInfos.get(0).topActivity;
                    if (top.getPackageName().equals(context.getPackageName())) {
                        // 是啊
                        subscriber.onNext(top.getClassName());
                    } else {
                        // 不是
                        subscriber.onNext("");
                    }
                }
                subscriber.onCompleted();
            }
        })
                .map(APP_ACTIVITY).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Activity, Observable<T>>() {
                    @Override
                    public Observable<T> call(Activity activity) {
                        // observeOn before this flatMap makes showNotifyView subscribe on the main
                        // thread, which its view changes need.
                        if (activity != null) {
                            return showNotifyView(activity, stationName, value);
                        }
                        return Observable.just(value);
                    }
                });
    }

    /**
     * Shows a notice bar on top of the activity's root layout and emits data once the notice is clicked.
     *
     * @param activity
     * @param name
     * @param data
     */
    private static <T> Observable<T> showNotifyView(final Activity activity, final String name, final T data) {
        // The Observable stays open until the notice text is clicked, then emits data and
        // completes; the exceptions thrown below reach the subscriber as onError.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {

                subscriber.onStart();
                //是一个主布局嵌套起来的
                final View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                // android.R.id.content is the window's content frame; the screen's own layout is
                // expected as its first child.
                if (contentView == null || !(contentView instanceof ViewGroup)) {
                    throw new Resources.NotFoundException("content view not found or is not a viewgroup");
                }
                final ViewGroup viewGroup = ((ViewGroup) contentView);
                if (viewGroup.getChildCount() <= 0) {
                    throw new NullPointerException("the root view does not contain any child view");
                }
                // 真正的根布局
                final View root = viewGroup.getChildAt(0);
                if (root == null) {
                    throw new NullPointerException("the root view of activity is null");
                }
                // An existing notice bar is reused by making it visible; only a newly added bar
                // gets the close listener below.
                View notifyView = root.findViewById(R.id.ll_notify_view);
                if (notifyView != null) {
                    //直接显示
                    notifyView.setVisibility(View.VISIBLE);
                } else {
                    //添加到rootView
                    if (root instanceof LinearLayout || root instanceof LinearLayoutCompat) {
                        // 如果跟布局是setOritation的话  说明加到这个view里面
                        final View v = LayoutInflater.from(activity).inflate(R.layout.f_notify_aty, (ViewGroup) root, false);
                        // Inflated with root as parent but not attached, so it takes root's layout
                        // params; index 0 puts it first among root's children.
                        notifyView = v;
                        ((ViewGroup) root).addView(v, 0);
                    } else {
                        // Any other root type is wrapped: a new vertical LinearLayout holds the
                        // notice above the original root and takes the root's place in the content
                        // frame.
                        final LinearLayout ll = new LinearLayout(activity);
                        ll.setOrientation(LinearLayout.VERTICAL);
                        final View v = LayoutInflater.from(activity).inflate(R.layout.f_notify_aty, ll, false);
                        // root must leave the content frame before it can be added to ll, because
                        // a View can have only one parent.
                        viewGroup.removeView(root);
                        ll.addView(v);
                        ll.addView(root);
                        viewGroup.addView(ll);
                        notifyView = v;
                    }
                    // The close icon only hides the bar; a later call makes the same bar visible
                    // again.
                    final View closeView = notifyView.findViewById(R.id.iv_close);
                    if (closeView != null) {
                        final View finalView = notifyView;
                        closeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finalView.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                if (notifyView == null) {
                    throw new NullPointerException("does not find R.layout.f_notify_aty layout");
                }
                final TextView textView = ((TextView) notifyView.findViewById(R.id.tv_notify));
                final String notify = "下一站" + name + "，可以准备下车咯";
                // Setting the listener replaces any listener left by an earlier call on the same
                // bar, so a click answers only the latest subscriber.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }
                });
                textView.setText(notify);

            }
        });
    }

    /**
     * Stores the list as JSON under "WORK_DAY" and the save time under "WORK_DAY_LAST"; only
     * "WORK_DAY" is read back in this code.
     */
    public static void saveWorkDay(Context context, List<WorkingDayRepo> list) {
        SharedPreUtil.putStringValue(context, "WORK_DAY", new Gson().toJson(list));
        SharedPreUtil.putLongValue(context, "WORK_DAY_LAST", System.currentTimeMillis());
    }

    /**
     * Fills the working-day cache only when nothing is stored yet; an existing cache is left as it
     * is, however old.
     */
    public static void getDay(final Context context) {
        final String json = SharedPreUtil.getStringValue(context, "WORK_DAY", "");
        if (TextUtils.isEmpty(json)) {
            long now = System.currentTimeMillis();

            // The window runs from today to 30 days ahead; 30L keeps the product in long, since 30
            // * 24 * 60 * 60 * 1000 = 2,592,000,000 is past the int maximum of 2,147,483,647.
            ObsBaseUtil.getWorkingDay(dateFormat.format(new Date(now)), dateFormat.format(new Date(now + 30L * 24 * 60 * 60 * 1000)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<List<WorkingDayRepo>>() {
                        @Override
                        public void onNext(List<WorkingDayRepo> workingDayRepos) {
                            // An empty or null reply is logged and not saved, so the next call
                            // tries again.
                            if (workingDayRepos == null || workingDayRepos.isEmpty()) {
                                Log.w(tag, "onNext: workingDayRepos is null", new NullPointerException("the cache is null and can't get the correct info from service,please check the intenet"));
                                return;
                            }
                            saveWorkDay(context, workingDayRepos);
                        }
                    });
        }
    }

    /**
     * Returns today's working-day record, using the cached list while it reaches at least 15 days
     * ahead and otherwise fetching today through 30 days ahead. The cache is read when this method
     * is called, not on subscribe.
     */
    public static Observable<WorkingDayRepo> getWorkDay(final Context context) {
        final long cur = System.currentTimeMillis();
        final String today = dateFormat.format(new Date(cur));
        final String startDay = today;
        final String endDay = dateFormat.format(new Date(cur + 30L * 24 * 60 * 60 * 1000));
        final String fifteenDaysLater = dateFormat.format(new Date(cur + 15L * 24 * 60 * 60 * 1000));
        // An empty cache string goes straight to the network.
        final Observable<List<WorkingDayRepo>> firstOb = Observable.just(SharedPreUtil.getStringValue(context, "WORK_DAY", ""))
                .flatMap(new Func1<String, Observable<List<WorkingDayRepo>>>() {
                    @Override
                    public Observable<List<WorkingDayRepo>> call(String json) {
                        if (TextUtils.isEmpty(json)) {
                            return ObsBaseUtil.getWorkingDay(startDay, endDay);
                        } else {
                            return Observable.just(new Gson().fromJson(json, new TypeToken<List<WorkingDayRepo>>() {
                            }.getType()));
                        }
                    }
                });
        return firstOb
                .filter(new Func1<List<WorkingDayRepo>, Boolean>() {
                    @Override
                    public Boolean call(List<WorkingDayRepo> workingDayRepos) {
                        // Throwing inside the filter turns an empty or null list into onError
                        // rather than an empty result.
                        if (workingDayRepos == null || workingDayRepos.isEmpty()) {
                            throw new NullPointerException("the workday is null,please retry");
                        }
                        return true;
                    }
                })
                .flatMap(new Func1<List<WorkingDayRepo>, Observable<WorkingDayRepo>>() {
                    @Override
                    public Observable<WorkingDayRepo> call(List<WorkingDayRepo> workingDayRepos) {
                        return Observable.from(workingDayRepos);
                    }
                })
                .filter(new Func1<WorkingDayRepo, Boolean>() {
                    @Override
                    public Boolean call(WorkingDayRepo workingDayRepo) {
                        // Drops past days; with yyyyMMdd strings, compareTo gives date order.
                        return workingDayRepo.getDate().compareTo(today) >= 0;
                    }
                })
                .toSortedList(new Func2<WorkingDayRepo, WorkingDayRepo, Integer>() {
                    @Override
                    public Integer call(WorkingDayRepo workingDayRepo, WorkingDayRepo workingDayRepo2) {
                        return workingDayRepo.getDate().compareTo(workingDayRepo2.getDate());
                    }
                })
                .flatMap(new Func1<List<WorkingDayRepo>, Observable<List<WorkingDayRepo>>>() {
                    @Override
                    public Observable<List<WorkingDayRepo>> call(List<WorkingDayRepo> workingDayRepos) {
                        // A cache holding only past days is replaced by a fresh fetch.
                        if (workingDayRepos.isEmpty()) {
                            return ObsBaseUtil.getWorkingDay(startDay, endDay);
                        }
                        final WorkingDayRepo repo = workingDayRepos.get(workingDayRepos.size() - 1);
                        // The last cached day is compared with the date 15 days ahead: a cache
                        // ending 20 days out is used, one ending 10 days out is refetched.
                        if (repo.getDate().compareTo(fifteenDaysLater) >= 0) {
                            //缓存有效期在半个月之后 直接返回
                            return Observable.just(workingDayRepos);
                        } else {
                            //缓存有效期在半个月以内  更新之
                            return ObsBaseUtil.getWorkingDay(startDay, endDay);
                        }
                    }
                })
                .map(new Func1<List<WorkingDayRepo>, WorkingDayRepo>() {
                    @Override
                    public WorkingDayRepo call(List<WorkingDayRepo> workingDayRepos) {
                        //判断是否更新缓存
                        //判断cache首日是否是今天 说明是更新过的
                        if (workingDayRepos != null && workingDayRepos.get(0).getDate().equals(today)) {
                            // Besides a fresh reply, a filtered cache whose earliest remaining day
                            // is today also passes this check, so it is saved again with past days
                            // removed.
                            saveWorkDay(context, workingDayRepos);
                        }
                        for (WorkingDayRepo day : workingDayRepos) {
                            if (day.getDate().equals(today)) {
                                return day;
                            }
                        }
                        // If today is missing from the list, the earliest entry is returned
                        // instead.
                        return workingDayRepos.get(0);
                    }
                });
    }
}
