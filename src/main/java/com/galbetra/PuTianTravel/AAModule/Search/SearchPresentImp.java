/*
 * Presenter for the search screen: each load method subscribes to a SearchModelImp stream or a
 * network call and turns the result into SearchViewI calls that fill a section and show or hide
 * it. Station results are kept in autoItems so that the later POI callback can decide whether to
 * hide the POI section. Lines come from two paths, the Retrofit request in loadLine and the
 * database-backed getAutoItemAsyncTask. Both share lineAdapter and lines: the first result creates
 * the adapter and attaches it to the ListView, and later results only replace its list. The
 * history methods pass straight through to the model.
 */
package com.galbetra.PuTianTravel.AAModule.Search;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.PuTianTravel.AAModule.Search.Adp.NewLineAdapter;
import com.galbetra.PuTianTravel.Api.ApiManager;
import com.galbetra.PuTianTravel.Repo.model.HistoryRepo;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticLinesManager;
import com.galbetra.PuTianTravel.entity.Bean_Bus_Line;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Station;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;

public class SearchPresentImp {

    private final String tag = getClass().getSimpleName();
    List<AutoItem> items = new ArrayList<>();
    private SearchViewI view;
    private SearchModelImp model;
    /**
     * Created by whichever line path finishes first and reused from then on. lines holds a copy of
     * only that first result; later results go to the adapter through setList and leave lines
     * unchanged.
     */
    private NewLineAdapter lineAdapter;
    /**
     * Last station list delivered by loadAutoItem, null until then. loadPoi reads it so that an
     * empty POI result hides the POI section only when there are no stations either.
     */
    private List<AutoItem> autoItems;
    private List<Line> lines = new ArrayList<>();

    public SearchPresentImp(SearchViewI view) {
        this.view = view;
        model = new SearchModelImp();
    }

    /**
     * A non-empty station list shows the station section and also turns the POI section on. An
     * empty list, or an error, hides only the station section.
     */
    public void loadAutoItem(Context context, String keyword) {
        Log.i(tag, "onNext: " + keyword);
        model.getAutoItem(context, keyword).subscribe(new Subscriber<List<AutoItem>>() {
            @Override
            public void onNext(List<AutoItem> autoItems) {
                showAutoItems(autoItems);

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.setStationVisiable(false);
                e.printStackTrace();
            }

            public void showAutoItems(List<AutoItem> autoItems) {
                SearchPresentImp.this.autoItems = autoItems;
                Log.i(tag, "onNext: " + new Gson().toJson(autoItems));
                if (!autoItems.isEmpty()) {
                    view.setStationVisiable(true);
                    view.setPoiVisiable(true);
                    view.loadStation(autoItems);
                } else {
                    view.setStationVisiable(false);
                }
            }
        });
    }

    /**
     * Fetches lines from the Retrofit service, sending a fixed coordinate string with the keyword.
     * Only a successful HTTP response whose body reports success 1 updates anything. Any other
     * response leaves the views as they were, and a failure only prints its stack trace.
     */
    public void loadLine(final Context context, final ListView listView, final String keyword) {
        String loc = "119.014187,25.460168";
        Call<Bean_Bus_Line> call = ApiManager.getService2().getLine(keyword, loc);
        call.enqueue(new Callback<Bean_Bus_Line>() {
            @Override
            public void onResponse(Call<Bean_Bus_Line> call, Response<Bean_Bus_Line> response) {
                Log.i("sss", "");

                if (response.isSuccessful() && response.body().getSuccess() == 1) {

                    List<Bean_Bus_Line.ResultBean.LineBean> lineBeen = response.body().getResult().getLine();
                    List<Line> list = new ArrayList<>();
                    // Each Line gets only name and lid from the response; id and to are not set
                    // here, unlike lines built from the database.
                    for (Bean_Bus_Line.ResultBean.LineBean lineBean : lineBeen) {
                        Line line = new Line();
                        line.name = lineBean.getName();
                        line.lid = lineBean.getId();
                        list.add(line);
                    }

                    if (SearchPresentImp.this.lineAdapter == null) {
                        SearchPresentImp.this.lines.clear();
                        SearchPresentImp.this.lines.addAll(list);
                        SearchPresentImp.this.lineAdapter = new NewLineAdapter(context, list);
                        listView.setAdapter(SearchPresentImp.this.lineAdapter);

                    } else {
                        SearchPresentImp.this.lineAdapter.setList(list);
                    }
                    // list is never null at this point; an empty response hides the line section
                    // without calling view.loadLine.
                    if (list != null && list.size() > 0) {
                        view.loadLine(list, keyword);
                        view.setLineVisiable(true);
                    } else {
                        view.setLineVisiable(false);
                    }

                }
            }

            @Override
            public void onFailure(Call<Bean_Bus_Line> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }


    /**
     * An empty history hides the history section. The empty placeholder is shown only when the
     * keyword is also empty, so a keyword that matches no history never brings it up. A non-empty
     * history hides the placeholder.
     */
    public void loadHistory(Context context, final String keyword) {
        model.getHistory(context, keyword).subscribe(new Subscriber<List<HistoryRepo>>() {
            @Override
            public void onNext(List<HistoryRepo> list) {
                showHistory(list);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.setHistoryVisiable(false);
            }

            public void showHistory(List<HistoryRepo> list) {
                if (!list.isEmpty()) {
                    view.loadHistory(list);
                    view.setHistoryVisiable(true);
                    view.setEmptyVisiable(false);
                } else {
                    if (TextUtils.isEmpty(keyword)) {
                        view.setEmptyVisiable(true);
                    }
                    view.setHistoryVisiable(false);
                }

            }
        });
    }

    /**
     * A non-empty POI list shows the section. An empty one hides it only when loadAutoItem has
     * delivered no stations or has not delivered yet, because showAutoItems turns the POI section
     * on whenever there are stations.
     */
    public void loadPoi(String keyword) {
        model.getSearchPoi(keyword).subscribe(new Subscriber<List<PoiInfo>>() {
            @Override
            public void onNext(List<PoiInfo> pois) {
                showPoi(pois);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.setPoiVisiable(false);
            }

            public void showPoi(List<PoiInfo> pois) {
                if (!pois.isEmpty()) {
                    view.setPoiVisiable(true);
                    view.loadPoi(pois);
                } else if (autoItems == null || autoItems.isEmpty()) {
                    view.setPoiVisiable(false);
                }
            }
        });
    }

    /**
     * Shows nearby stations only for a non-null, non-empty list. When the same-city check is false
     * the model emits no list, so neither branch runs.
     */
    public void loadNear(Context context) {
        model.getNear(context).subscribe(new BaseSubscriber<List<Station>>() {
            @Override
            public void onNext(List<Station> stations) {
                showNear(stations);
            }

            public void showNear(List<Station> stations) {
                if (stations != null && !stations.isEmpty()) {
                    view.setNearVisiable(true);
                    view.loadNear(stations);
                } else {
                    view.setNearVisiable(false);
                }
            }
        });
    }

    public void updateTime(Context context, HistoryRepo repo) {
        model.updateTime(context, repo);
    }

    public void addHistory(Context context, AutoItem item) {
        model.addHistory(context, item);
    }

    public void addHistory(Context context, Line line) {
        model.addHistory(context, line);
    }

    public void addHistory(Context context, Station station) {
        model.addHistory(context, station);
    }

    public void delAll(Context context) {
        model.delAll(context);
    }

    /**
     * Database path for line suggestions, run on an AsyncTask thread. For each matching AutoItem
     * the full Line is read by id and its to field is taken from the AutoItem keyword.
     * onPostExecute then applies the result on the UI thread with the same adapter rule as
     * loadLine. Unlike getLineSearch, no 20-item cap is applied.
     */
    public class getAutoItemAsyncTask extends AsyncTask<Object, Integer, List<Line>> {
        StaticLinesManager linesManager;
        private Context context;
        private String keyword;
        private ListView listView;

        //使用构造函数接收UI主线程传入的参数
        public getAutoItemAsyncTask(Context c, ListView listView, String str) {
            this.context = c;
            this.keyword = str;
            this.listView = listView;
        }


        @Override
        protected List<Line> doInBackground(Object... params) {
            List<AutoItem> items = new ArrayList<>();
            // If creating the manager or running the query throws, the error is logged and items
            // stays empty, so an empty list is returned.
            try {
                linesManager = new StaticLinesManager(context);
                items = linesManager.selectLine(keyword);
            } catch (Exception e) {
                Log.e(tag, "selectLine failed", e);
            }
            List<Line> list = new ArrayList<>();
            for (AutoItem autoItem : items) {
                Line line = linesManager.selectLine(autoItem.id);
                line.to=autoItem.keyword;
                list.add(line);
            }
            // The helper is closed only after the per-item lookups, because they reuse the same
            // manager.
            if (linesManager != null) linesManager.closeHelper();
            return list;

        }

        @Override
        protected void onPostExecute(List<Line> lines) {  //该方法运行在UI线程当中,并且运行在UI线程当中 可以对UI空间进行设置
            super.onPostExecute(lines);
            if (SearchPresentImp.this.lineAdapter == null) {
                SearchPresentImp.this.lines.clear();
                SearchPresentImp.this.lines.addAll(lines);
                SearchPresentImp.this.lineAdapter = new NewLineAdapter(context, lines);
                listView.setAdapter(SearchPresentImp.this.lineAdapter);

            } else {
                SearchPresentImp.this.lineAdapter.setList(lines);
            }
            // An empty result still replaces the adapter's list and then hides the line section.
            if (lines != null && lines.size() > 0) {
                view.loadLine(lines, keyword);
                view.setLineVisiable(true);
            } else {
                view.setLineVisiable(false);
            }
        }
    }

}
