/*
 * Shows one bus station and the lines that serve it. initData reads the Station from the launching
 * intent and sets up the list adapter and swipe refresh. It asks the presenter for lines straight
 * away and then every five seconds. The presenter answers through loadLines, which on its first
 * call works out whether the lines run in more than one direction and sets the adapter's
 * direction. After that, the iv_change button flips the direction, and tapping a line opens the
 * view for that line.
 */
package com.galbetra.PuTianTravel.AAModule.SingleStation;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.AAModule.SingleStation.Adp.LineAdp;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Direction;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Station;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@BindLayout(R.layout.f_station_aty)
public class StationAty extends StationMvp {
    @Bind(R.id.srl_bus)
    SwipeRefreshLayout mSrlBus;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.lv_line)
    ListView mLvLine;
    @Bind(R.id.tv_distance)
    TextView mTvDistance;
    /**
     * Backing list shared with the adapter; loadLines replaces its contents in place so the
     * adapter keeps the same reference.
     */
    List<Line> lines;
    StationPresenterImp presenter;
    LineAdp adapter;
    private Station station;
    /**
     * Set on the first load when any direction's run value differs from the first one seen.
     */
    private boolean mixedDirection = false;// 双向混合
    private boolean firstLoad = true;
    /**
     * Flipped by each iv_change click and passed to the adapter.
     */
    private boolean upLink = true;

    @Override
    protected void initData() {
        super.initData();
        StatusBarUtil.StatusBarLightMode(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The key must match the one startAty writes.
            station = (Station) intent.getSerializableExtra("StationAty_STATION");
            mTvName.setText(station.name);
            lines = new ArrayList<>();
            adapter = new LineAdp(this, lines, station.name);
            mLvLine.setAdapter(adapter);
            presenter = new StationPresenterImp(this);
            mSrlBus.setColorSchemeColors(getResources().getColor(R.color.primaryColor));
            mSrlBus.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    presenter.loadLinesFromNet(station);
                }
            });
            // 每5秒刷新一次线路
            Observable.interval(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).compose(this.<Long>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    Log.i(TAG, "initData: station.id" + station.id);
                    logInfo("heheheh" + station.name);
                    // This runs on the main thread because of observeOn, and the subscription is
                    // tied to the activity's lifecycle through bindToLifecycle.
                    presenter.loadLinesFromNet(station);
                }
            });

            mLvLine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // interval is used as an index into dire to pick which direction's lid is
                    // opened.
                    Line line = (Line) parent.getAdapter().getItem(position);
                    Log.i(TAG, "onItemClick: clickhehehehehe" + line.dire.get(line.interval).lid);
                    BusEStopAty.startAty(mContext, line.dire.get(line.interval).lid);
                }
            });
            // Initial load, since the timer's first tick comes only after five seconds.
            presenter.loadLinesFromNet(station);
        } else {
            finish();
        }
    }

    @Override
    public void loadDistanceStation(Station station) {
        double mDistance = station.distance;
        StringBuilder sb = new StringBuilder(this.station.name);
        sb.append("(");
        // For example, 1234.7 gives "name(1234m)" because the int cast drops the fraction, and
        // 3500 gives "name(大于3km)". The label uses this activity's station name, not the passed
        // station's.
        if (mDistance > 3000) {
            sb.append("大于3km");
        } else {
            sb.append((int) mDistance);
            sb.append("m");
        }
        sb.append(")");
        mTvName.setText(sb.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadLines(List<Line> dataList) {
        if (firstLoad) {
            // If the first direction has no run value, the result is thrown away and fetched
            // again, and firstLoad stays set so this check repeats.
            String run = dataList.get(0).dire.get(0).run;
            if (TextUtils.isEmpty(run)) {
                presenter.loadLinesFromNet(station);
                return;
            }
            firstLoad = false;
            // The labelled break leaves both loops at the first direction whose run differs from
            // the reference.
            out:
            for (Line line : dataList) {
                for (Direction direction : line.dire) {
                    if (!run.equals(direction.run)) {
                        mixedDirection = true;
                        break out;
                    }
                }
            }
            if (!mixedDirection) {
                findViewById(R.id.iv_change).setVisibility(View.GONE);
            }
            // Mixed directions start on up-link; otherwise up-link is chosen only when the single
            // direction is "上行".
            boolean upLink = mixedDirection || (!mixedDirection && dataList.get(0).dire.get(0).run.equals("上行"));
            adapter.setToUpLink(upLink);
        }
        // Later loads skip the block above and only stop the refresh spinner and swap in the new
        // lines.
        mSrlBus.setRefreshing(false);
        lines.clear();
        lines.addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    public static void startAty(Context context, Station station) {
        Intent intent = new Intent(context, StationAty.class);
        intent.putExtra("StationAty_STATION", station);
        context.startActivity(intent);
    }

    /**
     * Builds a Station from a search item, using keyword as the name when it is non-empty and name
     * otherwise. It copies id, position and distance.
     */
    public static void startAty(Context context, AutoItem autoItem) {
        Station station = new Station();
        station.id = autoItem.id;
        station.name = TextUtils.isEmpty(autoItem.keyword) ? autoItem.name : autoItem.keyword;
        station.pos = autoItem.pos;
        station.distance = autoItem.distance;
        startAty(context, station);
    }

    @OnClick(R.id.iv_change)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_change:
                upLink = !upLink;
                adapter.setToUpLink(upLink);
                break;
        }
    }
}
