/*
 * Screen listing the bus lines at one station, with pull-to-refresh and a five-second refresh of
 * live data. initData picks the station, either from an app-wide StationList in change mode or
 * from the intent. It then has the presenter load cached data once and starts the polling timer,
 * and network loads follow on each tick and each pull. Results come back through loadStationList,
 * which builds the adapter on the first call and merges later ones into it.
 */
package com.galbetra.PuTianTravel.AAModule.MoreStation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 附近站点汇总的详情页面。
 */
@BindLayout(R.layout.f_more_station_aty)
public class MoreStationAty extends MoreStationMVP {


    MoreStationPresenterImp presenter;



    @Bind(android.R.id.title)
    TextView mTitle;
    @Bind(R.id.srl_bus)
    SwipeRefreshLayout mSrlBus;
    @Bind(R.id.lv_line)
    ListView mLvLine;
    private MoreStationAdp adapter;
    private Station station;


    private long changeIndex = -1;
    private StationList stationList;

    @Bind(R.id.tv_tip)
    TextView mTvTip;

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // The station key must be present even in change mode, where startAty stores a null
        // station; without the key the screen closes.
        if (bundle != null && bundle.containsKey("MoreStationAty_STATION")) {
            if (bundle.containsKey("CHANGE_INDEX")) {
                changeIndex = bundle.getLong("CHANGE_INDEX", -1);

                if (changeIndex != -1) {
                    stationList = (StationList) MyApplication.getApp().getData("CHANGE_STATION_LIST");
                    // The title and tip name the second entry of stas, so both need at least two
                    // stations; otherwise they keep their layout text.
                    if (stationList != null && stationList.stas != null && stationList.stas.size() >= 2) {
                        String staName = stationList.stas.get(1).name;
                        mTitle.setText("更多线路->" + staName);
                        mTvTip.setText("以下线路均可到达" + staName);
                    }
                }
                if (changeIndex != -1 && stationList != null) {
                    station = stationList.sta;
                }
            }
            // Outside change mode, or without the shared list, the station comes from the intent.
            // startAty(context, -1) leaves it null, and the screen finishes here.
            if (station == null) {
                station = (Station) bundle.get("MoreStationAty_STATION");
            }
            if (station == null) {
                finish();
                return;
            }
            presenter = new MoreStationPresenterImp(this);
            presenter.loadStationListFromLocal(station);

            startPolling();
        } else {
            finish();
        }

        mSrlBus.setColorSchemeColors(getResources().getColor(R.color.primaryColor));
        mSrlBus.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadStationListFromNet(station);
            }
        });
    }

    private void startPolling() {

        // Cancelling an earlier timer first keeps repeated calls from running two timers in
        // parallel.
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
        }

        // Ticks at 0, 5, 10 seconds and so on, so the first network load starts right after the
        // local one.
        pollSubscription = Observable.interval(0, 5, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long along) {
                        tick(along);
                    }

                    public void tick(Long aLong) {
                        presenter.loadStationListFromNet(station);
                    }
                });
    }

    private Subscription pollSubscription;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the timer would keep asking the presenter to load after the activity is
        // gone.
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
        }
    }

    @Override
    public void loadStationList(StationList result) {
        if (adapter == null) {

            // In change mode the first build uses the shared StationList and changeIndex instead
            // of the result. Later results only pass through notify, which keeps each row's chosen
            // direction.
            if (stationList != null) {
                adapter = new MoreStationAdp(mContext, stationList, changeIndex);
            } else {
                adapter = new MoreStationAdp(mContext, result);
            }
            mLvLine.setAdapter(adapter);
        } else {
            adapter.notify(result);
        }
    }

    public static void startAty(Context mContext, Station station) {
        startAty(mContext, station, -1);
    }

    public static void startAty(Context mContext, int changeIndex) {
        startAty(mContext, null, changeIndex);

    }

    public static void startAty(Context mContext, Station station, long changeIndex) {
        Intent mIntent = new Intent(mContext, MoreStationAty.class);
        if (changeIndex != -1) {
            mIntent.putExtra("CHANGE_INDEX", changeIndex);
        }
        mIntent.putExtra("MoreStationAty_STATION", station);
        mContext.startActivity(mIntent);
    }

    @Override
    public String getTitleStr() {
        return "更多线路";
    }
}
