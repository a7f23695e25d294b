/*
 * Builds the list of collected transfer trips from values stored through SharedPreUtil.
 * getCollectChangeList reads the stored list of trip URLs. For each URL it reads the stored route
 * solutions, the endpoint names and types, and the indices of the saved solutions, then turns
 * those indices into CollectSolutionRepo rows with buildSolutionRepos. Trips left with no rows are
 * dropped, and the rest are emitted as one list. The per-URL work runs on the io scheduler and the
 * result arrives on the Android main thread, and getCollectChange applies the same threading
 * around ObsUtils.getCollectChangeRepo.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectChange;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbetra.PuTianTravel.Repo.model.CollectChangeRepo;
import com.galbetra.PuTianTravel.Repo.model.CollectSolutionRepo;
import com.galbetra.PuTianTravel.untils.OUtil.ObsUtils;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.galbetra.app.bus.model.bus.ChangeSolution;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Solution;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class CollectChangeModelImp {
    private static final String TAG = CollectChangeModelImp.class.getSimpleName();

    public Observable<List<CollectChangeRepo>> getCollectChange(Context mContext){
        return ObsUtils.getCollectChangeRepo(mContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<CollectChangeRepo>> getCollectChangeList(final Context context){
        // 读取中转方案listUrl集合
        String strListUrl = (String) SharedPreUtil.getObj(context, "listUrl");
        // These reads run on the calling thread as soon as the method is called, not on the io
        // scheduler, which only covers work done after subscription. A null string parses to null,
        // which becomes an empty list and so an empty result.
        List<String> listUrl = new Gson().fromJson(strListUrl,new TypeToken<List<String>>(){}.getType());
        if (listUrl==null){
            listUrl = new ArrayList<>();
        }

        // 去重
        HashSet hashSet = new HashSet(listUrl);
        // Duplicates pass through a HashSet, so the URLs come back in hash order rather than
        // stored order. For example, [b, a, b] yields a and b once each, in no promised order.
        listUrl.clear();
        listUrl.addAll(hashSet);

        // The two flatMaps fan the URL list out into single URLs and then each URL into one trip.
        // Every stored URL is processed on its own before filter and toList gather the trips that
        // remain.
        return Observable.just(listUrl)
                .flatMap(new Func1<List<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<String> stringList) {
                        return urlsToObservable(stringList);
                    }
                    public Observable<String> urlsToObservable(List<String> list){
                        return Observable.from(list);
                    }
                })
                .flatMap(new Func1<String,Observable<CollectChangeRepo>>() {
                    @Override
                    public Observable<CollectChangeRepo> call(String s) {
                        return toCollectChangeRepo(s);
                    }
                    public Observable<CollectChangeRepo> toCollectChangeRepo(String url) {
                        // 获取路线方案集合和简略路线方案
                        ChangeSolution solutions = (ChangeSolution) SharedPreUtil.getObj(context, url);
                        // Two objects are read per URL. The one stored under the URL itself
                        // supplies the solution list, and the one under the URL plus "1" supplies
                        // the from and to names. Both casts require those stored types.
                        com.galbetra.app.bus.model.ChangeSolution changeSolution = (com.galbetra.app.bus.model.ChangeSolution) SharedPreUtil.getObj(context, url + "1");
                        CollectChangeRepo repo = new CollectChangeRepo();
                        repo.setFromName(changeSolution.from.name);
                        repo.setToName(changeSolution.to.name);
                        // 读取出发站和到达站及其类型,默认为空
                        String from = SharedPreUtil.getStringValue(context, url + "from", "");
                        String to = SharedPreUtil.getStringValue(context, url + "to", "");
                        String fromType = SharedPreUtil.getStringValue(context, url + "fromType", "");
                        String toType = SharedPreUtil.getStringValue(context, url + "toType", "");
                        // 收藏的路线方案下标
                        String listPos = (String) SharedPreUtil.getObj(context, url + "listPage");
                        // The stored index string takes two shapes: a JSON array such as
                        // "[0,2,2]", parsed as a list of integers, or a bare number such as "3",
                        // parsed on its own. Anything else, including a missing or empty value or
                        // text like "1,2", leaves the list empty. The trip then gets no solutions
                        // and is filtered out below.
                        List<Integer> listPage = new ArrayList<>();
                        if(!TextUtils.isEmpty(listPos)){
                            if(listPos.contains("[")){// [0,1,2,3]
                                listPage.addAll((List<Integer>) new Gson().fromJson(listPos, new TypeToken<List<Integer>>() {
                                }.getType()));
                            }else if(TextUtils.isDigitsOnly(listPos)){// 0、1、2、3
                                listPage.add(Integer.parseInt(listPos));
                            }
                        }

                        // 去重
                        HashSet hashSet = new HashSet(listPage);
                        // For example, [0,2,2] becomes 0 and 2 once each. The order may change,
                        // and buildSolutionRepos emits rows in this order.
                        listPage.clear();
                        listPage.addAll(hashSet);

                        repo.setUrl(url);
                        repo.setFrom(from);
                        repo.setTo(to);
                        repo.setFromType(fromType);
                        repo.setToType(toType);
                        // The raw stored index string is kept as it was read, not the deduplicated
                        // list.
                        repo.setPosition(listPos);

                        // just(repo) and the solution-row list each emit exactly one item, so
                        // zipWith yields one trip carrying its rows.
                        return Observable.just(repo)
                                .zipWith(buildSolutionRepos(context,solutions.solution,listPage), new Func2<CollectChangeRepo, List<CollectSolutionRepo>, CollectChangeRepo>() {
                                    @Override
                                    public CollectChangeRepo call(CollectChangeRepo collectChangeRepo, List<CollectSolutionRepo> solutionRepos) {
                                        return zipSolutions(collectChangeRepo,solutionRepos);
                                    }
                                    public CollectChangeRepo zipSolutions(CollectChangeRepo collectChangeRepo, List<CollectSolutionRepo> solutionRepos) {
                                        collectChangeRepo.setSolutionRepos(solutionRepos);
                                        return collectChangeRepo;
                                    }
                                });
                    }
                })
                .filter(new Func1<CollectChangeRepo, Boolean>() {
                    @Override
                    public Boolean call(CollectChangeRepo repo) {
                        // Trips whose row list is null or empty are dropped and logged. If every
                        // trip is dropped, toList still emits one empty list, which the presenter
                        // treats as the empty state.
                        return hasSolutions(repo);
                    }
                    public Boolean hasSolutions(CollectChangeRepo repo){
                        boolean result = repo !=null&&repo.getSolutionRepos()!=null&&!repo.getSolutionRepos().isEmpty();
                        if(!result){
                            Log.i(TAG, "call: solution is empty");
                        }
                        return result;
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Picks the saved solutions by index and converts each into a display row.
     */
    private Observable<List<CollectSolutionRepo>> buildSolutionRepos(final Context context, List<Solution> solutions, List<Integer> listPage) {
        // 根据所有收藏方案下标，从solution集合中读取对应方案
        List<Solution> newSolutions = new ArrayList<>();
        // Indices outside 0 to size-1 are skipped. For example, with three solutions and indices
        // [0,5,2], solutions 0 and 2 are kept and 5 is ignored.
        for (Integer pos : listPage) {
            if(pos>=0&&pos<solutions.size()){
                Solution solution = solutions.get(pos);
                // 记录solution的id,即方案下标
                solution.id = pos;
                // The id is written onto the stored Solution object itself. frequency compares
                // with equals, so a solution already in newSolutions is not added twice.
                if (Collections.frequency(newSolutions, solution) < 1)
                    newSolutions.add(solution);
            }
        }

        return Observable.from(newSolutions)
                .map(new Func1<Solution, CollectSolutionRepo>() {
                    @Override
                    public CollectSolutionRepo call(Solution solution) {
                        return toSolutionRepo(solution);
                    }
                    public CollectSolutionRepo toSolutionRepo(Solution solution) {
                        CollectSolutionRepo repo = new CollectSolutionRepo();
                        // The id carries the solution's index in the stored list, as set above.
                        repo.setId(solution.id);
                        // 拼接线路名称
                        StringBuilder sb = new StringBuilder();
                        // Each section's line names are joined with "/". Lines named 1, 12 and 20
                        // give "1/12/20", and a null or empty section gives an empty string.
                        List<Line> sec1 = solution.section1;
                        if (sec1 != null && !sec1.isEmpty()) {
                            sb.append(sec1.get(0).name);
                            for (int i = 1; i < sec1.size(); i++) {
                                sb.append("/").append(sec1.get(i).name);
                            }
                        }
                        StringBuilder sb2 = new StringBuilder();
                        List<Line> sec2 = solution.section2;
                        if (sec2 != null && !sec2.isEmpty()) {
                            sb2.append(sec2.get(0).name);
                            for (int i = 1; i < sec2.size(); i++) {
                                sb2.append("/").append(sec2.get(i).name);
                            }
                        }

                        repo.setFrom(sb.toString());
                        repo.setTo(sb2.toString());
                        // Interval and distance come only from the first line of section1.
                        repo.setInterval(solution.section1.get(0).interval);
                        repo.setDistance(solution.section1.get(0).dis);
                        return repo;
                    }
                })
                .toList();
    }
}
