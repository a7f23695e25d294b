/*
 * Runs the inquiry screen as a fragment with a two-tab pager of history and station lists, a city
 * label, a banner web view and buttons that open the map, city list, search, collection and
 * transfer screens. onCreate starts loading the station lists that the map button needs. initData
 * then builds the pager and restores the last tab from shared preferences, keeps the city label in
 * sync from an observable and a broadcast, and creates the presenter. onResume and
 * setUserVisibleHint use that presenter to ask about circle messages. The city receiver is
 * registered in initData and unregistered in onDestroyView, so each view creation must pair with
 * one destruction.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.PuTianTravel.AAModule.Collection.CollectAty;
import com.galbetra.PuTianTravel.AAModule.Inquery.Adp.SearchPagerAdp;
import com.galbetra.PuTianTravel.AAModule.Inquery.History.HistoryFg;
import com.galbetra.PuTianTravel.AAModule.Inquery.Station.StationFg;
import com.galbetra.PuTianTravel.AAModule.Inquery.Station.StationModelImp;
import com.galbetra.PuTianTravel.AAModule.Search.SearchActivity;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.activity.BusChangeSolutionsActivity;
import com.galbetra.PuTianTravel.activity.CityListActivity;
import com.galbetra.PuTianTravel.activity.NearByMapActivity;
import com.galbetra.PuTianTravel.activity.felix.Fragment.BaseFg;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.PuTianTravel.untils.OUtil.ObsBaseUtil;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.bus.StationList;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.ArrayList;
import java.util.List;

@BindLayout(R.layout.f_inquery_fg)
public class InquiryFg extends InquiryMVP implements InquiryViewI {

    @Bind(R.id.tv_map)TextView mTvMap;
    @Bind(R.id.tv_collection) TextView mTvCollection;
    @Bind(R.id.tv_change) TextView mTvChange;
    @Bind(R.id.vp_inquery) ViewPager mVpInquery;
    @Bind(R.id.tab_inquery) TabLayout mTabInquery;
    @Bind(R.id.tv_city_name)TextView mTvCityName;
    @Bind(R.id.iv_banner) WebView mIvBanner;
    @Bind(R.id.back) ImageView back;
    @Bind(R.id.webview_bg) LinearLayout webView_bg;

    /**
     * These indices follow the order in which initData adds the fragments: history at 0, station
     * at 1.
     */
    private final int tabHistory = 0;
    private final int tabStation = 1;
    /**
     * Defaults to the station tab when no tab has been saved yet.
     */
    private int pagerIndex = tabStation;
    private int currentPage = 0;
    private InquiryPresentImp presenter;
    private SearchPagerAdp adapter;
    StationModelImp stationModel;

    @Override protected void initData(View view) {
        super.initData(view);
        // "LAST_PAGER" is written in onPageSelected, so the tab chosen last time is restored here.
        pagerIndex = SharedPreUtil.getIntValue(mContext,"LAST_PAGER",tabStation);
        currentPage = pagerIndex;
        fragments = new ArrayList<>();
        fragments.add(new HistoryFg());
        fragments.add(new StationFg());
        adapter = new SearchPagerAdp(getActivity(), getChildFragmentManager(), fragments);
        mVpInquery.setAdapter(adapter);
        mTabInquery.setupWithViewPager(mVpInquery);
        mVpInquery.setCurrentItem(pagerIndex);
        // The listener is added after the initial setCurrentItem, so only later tab changes are
        // saved.
        mVpInquery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                currentPage = position;
                SharedPreUtil.putIntValue(mContext,"LAST_PAGER",position);
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
        // The emitted value is cast to String, so the observable must emit city names.
        ObsBaseUtil.getSelCityName().subscribe(new BaseSubscriber() {
            @Override public void onNext(Object o) {
                setCityName((String) o);
            }

            private void setCityName(String name){
                mTvCityName.setText(name);
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CHANGE_CITY);
        // Registered on mContext, so it must be unregistered in onDestroyView or the context keeps
        // a receiver that points at this fragment.
        mContext.registerReceiver(cityReceiver, intentFilter);
        presenter = new InquiryPresentImp(this);
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // presenter stays null until initData runs, so a visibility hint that arrives before the
        // view exists is ignored.
        if(isVisibleToUser && presenter != null){
            presenter.hasCircle(MyApplication.getApp().getUserId_2());
        }
    }

    @Override public void hasCircle(boolean hasCircle) {

    }

    @Override public WebView getWebView() {
        return mIvBanner;
    }

    @Override public void onResume() {
        super.onResume();
        // This repeats the circle check each time the fragment resumes, not only when it becomes
        // visible in a pager.
        if (presenter != null) {
            presenter.hasCircle(MyApplication.getApp().getUserId_2());
        }
    }
    @Override public void onDestroyView() {
        super.onDestroyView();
        if(cityReceiver != null){
            mContext.unregisterReceiver(cityReceiver);
        }
    }

    /**
     * Starts empty, so tapping the map before the load finishes shows the error toast instead of
     * failing on a null list.
     */
    List<StationList> stationLists =  new ArrayList<>();

    List<BaseFg> fragments;
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stationModel = new StationModelImp();
        // Each emission replaces stationLists with the loaded list.
        stationModel.getDataStation(getActivity(), false).subscribe(new BaseSubscriber() {
            @Override public void onNext(Object o) {
                setStationLists((List<StationList>) o);
            }

            private void setStationLists(List<StationList> o) {
                Log.e("stationLists",o.size()+"ge");
                 stationLists= o;
            }
        });
    }

    @Override public void onDestroy() {
        super.onDestroy();
        LoadingUIHelper.hideDialogForLoading();
    }

    @OnClick({R.id.tv_map,R.id.tv_city_name,R.id.back,R.id.et_search,R.id.tv_collection,R.id.tv_change})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_map:
                // Only the first station list's sta value is passed to the map screen.
                if (stationLists.size() > 0) {
                    Intent intent = new Intent(mContext, NearByMapActivity.class);
                    intent.putExtra("nearby_station_data", stationLists.get(0).sta);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(mContext, "数据异常");
                }
                break;
            case R.id.tv_city_name:
                CityListActivity.startAtyWithMenu(mContext);
                break;
            case R.id.back:
                // back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.et_search:
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case R.id.tv_collection:
                CollectAty.startAty(mContext);
                break;
            case R.id.tv_change:
                BusChangeSolutionsActivity.startAty(mContext);
                break;
        }
    }
    private static final String ACTION_CHANGE_CITY = "action_change_city";
    /**
     * Reads the current city from the application's "cur_city" data, not from the intent, and
     * leaves the label unchanged when that city or its name is missing or empty.
     */
    private BroadcastReceiver cityReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            if(ACTION_CHANGE_CITY.equals(intent.getAction())){
                City data = (City) MyApplication.getApp().getData("cur_city");
                if(data != null && !TextUtils.isEmpty(data.name)){
                    mTvCityName.setText(data.name);
                }
            }
        }
    };
}
