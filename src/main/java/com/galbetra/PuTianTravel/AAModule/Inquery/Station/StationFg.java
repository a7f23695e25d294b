/*
 * Shows the stations near the user as an expandable list, each group opened to show its collected
 * lines. initData asks the presenter to load the stations and shows a loading dialog, which
 * loadStationList closes after filling or refreshing the adapter. onResume registers a city-change
 * receiver that triggers the same load again and, after half a second, checks on a background
 * thread whether the user is in the same city, storing the answer in the static isSameCity that
 * StationAdp reads to choose how to show distance. Tapping a station opens its detail screen.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery.Station;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.PuTianTravel.AAModule.SingleStation.StationAty;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.activity.MainActivity;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.PuTianTravel.untils.OUtil.ObsBaseUtil;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@BindLayout(R.layout.f_station_fg)
public class StationFg extends StationMvp {

    @Bind(R.id.elv_bus)
    ExpandableListView mElvBus;
    List<StationList> stations;
    StationAdp adapter;
    StationPresenterImp presenter;
    /**
     * Static and shared with StationAdp; it starts true, so distances are computed until the city
     * check answers, and a new value only shows once rows are bound again.
     */
    public static Boolean isSameCity = true;

    private Handler handler = new Handler();
    private Runnable sameCityCheck;

    @Override
    protected void initData(View view) {
        super.initData(view);
        StatusBarUtil.StatusBarLightMode(getActivity());
        LoadingUIHelper.showDialogForLoading(getActivity(), "正在加载中...", true);
        presenter = new StationPresenterImp(this);
        presenter.loadStationListsFromLocal(mContext);
        /**station点击进入进入station详情*/
        mElvBus.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                /**点击station后进入当前stationdetail, 参数：当前点击station属性 */
                if (stations != null && stations.size() > groupPosition) {
                    Station station = stations.get(groupPosition).sta;
                    StationAty.startAty(getActivity(), station);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        registerCityReceiver();
        sameCityCheck = new Runnable() {
            @Override
            public void run() {
                ObsBaseUtil.isSameCity().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                       .subscribe(new BaseSubscriber<Boolean>() {
                           @Override
                           public void onNext(Boolean sameCity) {
                               setSameCity(sameCity);
                           }

                           public void setSameCity(Boolean inSameCity) {
                               isSameCity = inSameCity;
                           }
                       });
            }
        };
        // The check runs on the io scheduler and delivers on the main thread; the delay is counted
        // from each onResume, and each resume posts a new Runnable.
        handler.postDelayed(sameCityCheck, 500);
    }

    @Override
    public void loadStationList(List<StationList> stations) {
        if (adapter == null) {
            if (this.stations == null) {
                this.stations = stations;
            } else {
                String name = stations.get(0).sta.name;
                Log.e("stationFrament", name);
                SharedPreUtil.putStringValue(getActivity(), "NearStationName", name);
                this.stations.addAll(stations);
            }

            adapter = new StationAdp(mContext, this.stations);
            mElvBus.setAdapter(adapter);
        } else {
            // Clearing first replaces the old stations instead of appending; the name is only
            // stored when the new list has an entry.
            this.stations.clear();
            if (!stations.isEmpty()) {
                String name = stations.get(0).sta.name;
                Log.e("stationFrament", name);
                SharedPreUtil.putStringValue(getActivity(), "NearStationName", name);
            }
            this.stations.addAll(stations);
            adapter.notifyDataSetChanged();
        }
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mElvBus.expandGroup(i);
        }
        LoadingUIHelper.hideDialogForLoading();
    }

    @Override
    public String getTitleStr() {
        return "附近站点";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingUIHelper.hideDialogForLoading();
    }

    @OnClick(R.id.tv_more_station)
    public void onClick(View view) {
        if (getActivity() instanceof MainActivity) {
            MainActivity.instance.goNear(null);
        } else {
            // SearchBusActivity hosts this page too: the bus main screen opens on its nearby tab
            SharedPreUtil.putIntValue(mContext, "KEY_LAST_PAGER", R.id.rb_nearby);
            startActivity(new Intent(mContext, MainActivity.class));
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
    }

    private BroadcastReceiver cityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "onReceive: " + action);
            // Only the city-change action reloads, using the same presenter call as initData.
            if ("action_change_city".equals(action)) {
                presenter.loadStationListsFromLocal(context);
            }
        }
    };

    private void registerCityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_change_city");
        mContext.registerReceiver(cityChangeReceiver, filter);
    }

    private void unregisterCityReceiver() {
        if (cityChangeReceiver != null) {
            mContext.unregisterReceiver(cityChangeReceiver);
        }
    }

    /**
     * The receiver registered in onResume is released here together with any loading dialog still
     * showing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LoadingUIHelper.hideDialogForLoading();
        unregisterCityReceiver();
    }
}
