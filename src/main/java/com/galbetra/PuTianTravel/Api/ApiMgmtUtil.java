/*
 * Builds the search-history list shown to the user from three history managers: lines, POIs and
 * transfer solutions. Each method wraps one manager read in an Observable and zips the line and
 * POI lists into one. It zips that list with the transfer solutions, wraps each entry in a
 * HistoryRepo, then flattens the entries and collects them back into one list sorted by search
 * time. The reads run each time the returned Observable is subscribed, and no scheduler is applied
 * here, so they run on the subscribing thread unless the caller adds one.
 */
package com.galbetra.PuTianTravel.Api;

import android.content.Context;
import android.text.TextUtils;

import com.galbetra.PuTianTravel.Repo.model.HistoryRepo;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_ChangeManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_LineManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_POIManager;
import com.galbetra.app.bus.model.ChangeSolution;
import com.galbetra.app.bus.model.bus.AutoItem;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

public class ApiMgmtUtil {
    /**
     * Returns all entries the three managers give back, unfiltered, sorted by ascending search
     * time; the Observable emits one list and then completes.
     */
    public static Observable<List<HistoryRepo>> getHistoryChangeSolutionList(final Context context, final int limit){

        Observable<List<AutoItem>> lineHistories = Observable.create(new Observable.OnSubscribe<List<AutoItem>>() {
            @Override
            public void call(Subscriber<? super List<AutoItem>> subscriber) {
                List<AutoItem> items = new History_LineManager(context).selectedAll();

                // A null from the manager becomes an empty list so this source still emits one
                // value; zip emits nothing if one of its sources completes without a value.
                if (items != null){
                    subscriber.onNext(items);
                }else {
                    subscriber.onNext(new ArrayList<AutoItem>());
                }

                subscriber.onCompleted();
            }
        });

        Observable<List<AutoItem>> poiHistories = Observable.create(new Observable.OnSubscribe<List<AutoItem>>() {
            @Override
            public void call(Subscriber<? super List<AutoItem>> subscriber) {
                List<AutoItem> items = new History_POIManager(context).selectedAll();

                if (items != null){
                    subscriber.onNext(items);
                }else {
                    subscriber.onNext(new ArrayList<AutoItem>());
                }

                subscriber.onCompleted();
            }
        });

        // Each source emits one list, so zip emits exactly one merged list.
        Observable<List<AutoItem>> lines_pois = Observable.zip(lineHistories, poiHistories, new Func2<List<AutoItem>, List<AutoItem>, List<AutoItem>>() {
            @Override
            public List<AutoItem> call(List<AutoItem> autoItems, List<AutoItem> autoItems2) {
                // POI entries are appended into the line list object itself, so line entries come
                // first and POI entries follow.
                autoItems.addAll(autoItems2);
                return autoItems;
            }
        });

        Observable<List<ChangeSolution>> changeSolutions = Observable.create(new Observable.OnSubscribe<List<ChangeSolution>>() {
            @Override
            public void call(Subscriber<? super List<ChangeSolution>> subscriber) {
                List<ChangeSolution> changeSolution = new History_ChangeManager(context).selectedAll();

                if (changeSolution != null){
                    subscriber.onNext(changeSolution);
                }else {
                    subscriber.onNext(new ArrayList<ChangeSolution>());
                }

                subscriber.onCompleted();
            }
        });

        Observable<List<HistoryRepo>> historyRepoObservable = Observable.zip(lines_pois, changeSolutions, new Func2<List<AutoItem>, List<ChangeSolution>, List<HistoryRepo>>() {
            @Override
            public List<HistoryRepo> call(List<AutoItem> autoItems, List<ChangeSolution> changeSolutions) {
                List<HistoryRepo> historyRepos = new ArrayList<HistoryRepo>();
                for (AutoItem item : autoItems){
                    historyRepos.add(new HistoryRepo(item));
                }

                for (ChangeSolution solution:changeSolutions){
                    historyRepos.add(new HistoryRepo(solution));
                }
                return historyRepos;
            }
        });

        // flatMap turns the single list into a stream of entries so toSortedList can gather them
        // into one sorted list, emitted when the stream completes.
        return historyRepoObservable.flatMap(new Func1<List<HistoryRepo>, Observable<HistoryRepo>>() {
            @Override
            public Observable<HistoryRepo> call(List<HistoryRepo> historyRepos) {
                return Observable.from(historyRepos);
            }
        }).toSortedList(new Func2<HistoryRepo, HistoryRepo, Integer>() {
            @Override
            public Integer call(HistoryRepo historyRepo, HistoryRepo historyRepo2) {
                // Ascending search time.
                return Long.valueOf(historyRepo.getSearchTime()).compareTo(historyRepo2.getSearchTime());
            }
        });
    }

    public static Observable<List<HistoryRepo>> getHistoryList(final Context context, final int limit){
        // An empty keyword matches any entry with a non-empty keyword or name, because
        // String.contains of an empty string is true.
        return getHistoryListWithKeyWord(context, "", limit);
    }

    /**
     * Same pipeline as the unfiltered version, but each source keeps only entries whose text
     * contains keyWord, at most limit per source, and the result is sorted by descending search
     * time; with limit 5 the merged list can hold up to 15 entries.
     */
    public static Observable<List<HistoryRepo>> getHistoryListWithKeyWord(final Context context, final String keyWord, final int limit){
        Observable<List<AutoItem>> lineHistories = Observable.create(new Observable.OnSubscribe<List<AutoItem>>() {
            @Override
            public void call(Subscriber<? super List<AutoItem>> subscriber) {
                List<AutoItem> items = new History_LineManager(context).selectedAll();

                List<AutoItem> items_result = new ArrayList<AutoItem>();

                int count = 0;
                for(AutoItem item: items){
                    // A line matches if its keyword or its name is non-empty and contains keyWord;
                    // the test is case-sensitive.
                    if ((!TextUtils.isEmpty(item.keyword) && item.keyword.contains(keyWord)) ||
                            (!TextUtils.isEmpty(item.name) && item.name.contains(keyWord))){
                        // count rises on every match: with limit 2, matches at count 0 and 1 are
                        // added and the third finds 2 < 2 false and ends the scan; a limit of 0 or
                        // less adds nothing.
                        if (count++ < limit)
                            items_result.add(item);
                        else
                            break;
                    }

                }

                subscriber.onNext(items_result);
                subscriber.onCompleted();
            }
        });

        Observable<List<AutoItem>> poiHistories = Observable.create(new Observable.OnSubscribe<List<AutoItem>>() {
            @Override
            public void call(Subscriber<? super List<AutoItem>> subscriber) {
                List<AutoItem> items = new History_POIManager(context).selectedAll();

                List<AutoItem> items_result = new ArrayList<AutoItem>();

                int count = 0;
                for(AutoItem item: items){
                    // POI entries must also have the type "type_station", so other POI types are
                    // left out even when their text matches.
                    if (((!TextUtils.isEmpty(item.keyword) && item.keyword.contains(keyWord)) ||
                            (!TextUtils.isEmpty(item.name) && item.name.contains(keyWord))) &&
                            item.type.equals("type_station")){
                        if (count ++ < limit)
                            items_result.add(item);
                        else
                            break;
                    }
                }

                subscriber.onNext(items_result);

                subscriber.onCompleted();
            }
        });

        Observable<List<AutoItem>> lines_pois = Observable.zip(lineHistories, poiHistories, new Func2<List<AutoItem>, List<AutoItem>, List<AutoItem>>() {
            @Override
            public List<AutoItem> call(List<AutoItem> autoItems, List<AutoItem> autoItems2) {
                // Both lists here were built fresh above, so appending leaves the managers' lists
                // untouched.
                autoItems.addAll(autoItems2);
                return autoItems;
            }
        });

        Observable<List<ChangeSolution>> changeSolutions = Observable.create(new Observable.OnSubscribe<List<ChangeSolution>>() {
            @Override
            public void call(Subscriber<? super List<ChangeSolution>> subscriber) {
                List<ChangeSolution> changeSolution = new History_ChangeManager(context).selectedAll();

                List<ChangeSolution> changeResult = new ArrayList<ChangeSolution>();

                int count = 0;
                for (ChangeSolution solution:changeSolution){
                    // A transfer solution matches on the name of its from place or its to place;
                    // an end that is null is passed over in the test.
                    if ((solution.from != null && !TextUtils.isEmpty(solution.from.name) && solution.from.name.contains(keyWord)) ||
                            (solution.to != null && !TextUtils.isEmpty(solution.to.name) && solution.to.name.contains(keyWord))){
                        if (count ++ < limit)
                            changeResult.add(solution);
                        else
                            break;
                    }
                }


                subscriber.onNext(changeResult);

                subscriber.onCompleted();
            }
        });

        Observable<List<HistoryRepo>> historyRepoObservable = Observable.zip(lines_pois, changeSolutions, new Func2<List<AutoItem>, List<ChangeSolution>, List<HistoryRepo>>() {
            @Override
            public List<HistoryRepo> call(List<AutoItem> autoItems, List<ChangeSolution> changeSolutions) {
                List<HistoryRepo> historyRepos = new ArrayList<HistoryRepo>();
                for (AutoItem item : autoItems){
                    historyRepos.add(new HistoryRepo(item));
                }

                for (ChangeSolution solution:changeSolutions){
                    historyRepos.add(new HistoryRepo(solution));
                }
                return historyRepos;
            }
        });

        return historyRepoObservable.flatMap(new Func1<List<HistoryRepo>, Observable<HistoryRepo>>() {
            @Override
            public Observable<HistoryRepo> call(List<HistoryRepo> historyRepos) {
                return Observable.from(historyRepos);
            }
        }).toSortedList(new Func2<HistoryRepo, HistoryRepo, Integer>() {
            @Override
            public Integer call(HistoryRepo historyRepo, HistoryRepo historyRepo2) {
                // The arguments are swapped compared with the ascending comparator, so entries
                // with the larger search time come first.
                return Long.valueOf(historyRepo2.getSearchTime()).compareTo(historyRepo.getSearchTime());
            }
        });
    }
}
