/*
 * Shows one tab of the user's custom line orders with pull-to-refresh, using the same layout as
 * the charter orders. onActivityCreated binds the adapter to the oders list, loads the "全部" tab at
 * once and registers the "Custom" bus tag. Each onResume subscribes the single field
 * refreshSubscriber, and onDestroy unregisters the tag and unsubscribes it. Every reload goes
 * through loadOders, which maps the tab to a state code and refills oders in place on success.
 * Reloads also come from a pull-down, the first visible display of other tabs, an adapter cancel
 * callback and throttled bus messages.
 */
package com.galbetra.PuTianTravel.PT.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.adapter.CustomListAdapter;
import com.galbetra.PuTianTravel.PT.activity.eneity.CustomOderBean;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.PT.activity.utils.RxBusUtils;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 定制专线订单列表
 */
public class CustomOderFragment extends RxFragment implements CustomListAdapter.CancelCallBack {
    @Bind(R.id.lv_oder)
    ListView lvOder;

    @Bind(R.id.srl_bus)
    SwipeRefreshLayout srlBus;
    @Bind(R.id.view_empty)
    ScrollView viewEmpty;
    private String type;
    /**
     * Set by the first lazy load of a tab other than "全部" and never cleared.
     */
    private boolean hasLoaded = false;
    private CustomListAdapter adapter;
    /**
     * The adapter is constructed with this instance, and updateOders clears and refills it rather
     * than replacing it.
     */
    private List<CustomOderBean> oders = new ArrayList<>();
    private Observable<String> busObservable;
    /**
     * Minimum gap in milliseconds between two bus-triggered reloads. A message 9000 ms or less
     * after the last accepted one is ignored.
     */
    public static final int DELAY_TIME = 9000;
    /**
     * Updated only by bus-triggered reloads. Starting at 0, the first message passes the gap
     * check.
     */
    private long lastRefreshTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view ids lv_oder, srl_bus and view_empty come from this shared layout.
        View view = inflater.inflate(R.layout.fragment_charter_oders, container, false);//引用包车请订单布局
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Registered after initViews and before onResume, which subscribes to it under the same
        // "Custom" tag.
        busObservable = RxBusUtils.get().register("Custom", String.class);
    }

    private void initViews() {
        type = getArguments().getString("type");
        initListeners();
        adapter = new CustomListAdapter(getActivity(), oders);
        adapter.setCancelCallBackListenter(this);
        lvOder.setEmptyView(viewEmpty);
        lvOder.setAdapter(adapter);
        lvOder.setEmptyView(viewEmpty);
        lvOder.setDividerHeight(0);
        // Only the "全部" tab loads at once. The other tabs wait for setUserVisibleHint.
        if ("全部".equals(type)) {
            loadOders();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshSubscriber is a field initializer, so it already exists here even though it is
        // declared at the end of the class.
        busObservable.subscribe(refreshSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same tag and observable, then ends the field subscriber.
        RxBusUtils.get().unregister("Custom", busObservable);
        unsubscribeRefresh();
    }

    private void unsubscribeRefresh() {
        // Unsubscribes only while the subscriber is still subscribed.
        if (!refreshSubscriber.isUnsubscribed()) {
            refreshSubscriber.unsubscribe();
        }
    }

    private void initListeners() {
        lvOder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Pull-to-refresh is enabled only while the first row sits at the very top of
                    // the list. Returning false leaves the event to the list's own scrolling.
                    if (lvOder.getFirstVisiblePosition() == 0 && lvOder.getChildAt(0).getTop() >= lvOder.getListPaddingTop()) {
                        srlBus.setEnabled(true);
                    } else {
                        srlBus.setEnabled(false);
                    }
                }
                return false;
            }

        });
        srlBus.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        srlBus.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadOders();
            }
        });

    }

    private boolean isNotAll() {
        return !"全部".equals(type);
    }


    private void loadOders() {
        // Maps the tab to the server state code: "待付款" to WaitPay, "已付款" to Pay, and "全部", any
        // other text or a null type to All.
        String state = "待付款".equals(type) ? "WaitPay" : "已付款".equals(type) ? "Pay" : "All";
        String userId = MyApplication.getUserId_2();

        MyRequest myRequest = new MyRequest(getActivity());
        myRequest.getCustomList(new BaseSubscriber<List<CustomOderBean>>(getActivity(), "正在加载...") {
                                    @Override
                                    public void onNext(List<CustomOderBean> t) {
                                        updateOders(t);
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        NewToastUtil.showToast(CustomOderFragment.this.getActivity(), msg);
                                        // srlBus is null after onDestroyView unbinds the views, so
                                        // a late error must not touch it.
                                        if (srlBus != null) {
                                            srlBus.setRefreshing(false);
                                        }
                                    }

                                    // Copies through temp, then refills oders in place and
                                    // notifies the adapter. An empty result leaves the empty view
                                    // showing.
                                    public void updateOders(List<CustomOderBean> t) {
                                        List<CustomOderBean> temp = new ArrayList<>();
                                        temp.clear();
                                        oders.clear();
                                        temp.addAll(t);
                                        oders.addAll(temp);
                                        adapter.notifyDataSetChanged();
                                        Log.i("onRefresh", "执行刷新");
                                        if (srlBus != null) {
                                            srlBus.setRefreshing(false);
                                        }
                                    }
                                },
                userId, state, 20);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.isVisible()) {
            // isVisible is false until the view is attached, so an early hint does nothing. For
            // tabs other than "全部", the first true hint after that loads once.
            if (isNotAll()) {
                if (isVisibleToUser && hasLoaded == false) {
                    hasLoaded = true;
                    loadOders();
                }
            }
        }
    }

    @Override
    public void setCancelCallback() {
        Log.i("custom", "custom已取消");
        // A cancellation reported by the adapter reloads at once and skips the bus throttle.
        loadOders();
    }

    /**
     * Kept as a field so onDestroy can unsubscribe the same object that onResume subscribed. Its
     * handler reads lastRefreshTime and calls loadOders on the enclosing fragment.
     */
    Subscriber<String> refreshSubscriber = new Subscriber<String>() {
        @Override
        public void onCompleted() {
            Log.i("rxsub", "onCompleted");
        }

        @Override
        public void onError(Throwable e) {
            // Bus errors are only logged and do not reload the list.
            Log.i("rxsub", "onError:" + e.getMessage());
        }

        @Override
        public void onNext(String s) {
            handleMessage(s);
        }

        public void handleMessage(String msg) {
            // Both the list and the detail refresh messages reload the list. Other strings on the
            // "Custom" bus are ignored.
            if ("refreshCustomList".equals(msg) || "refreshCustomDetail".equals(msg)) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // With lastRefreshTime at 50000, a message at 59000 (gap 9000) is dropped. One at
                // 59001 reloads and becomes the new reference time.
                if (currentTime - lastRefreshTime > DELAY_TIME) {
                    lastRefreshTime = currentTime;
                    loadOders();
                }

            }
        }
    };

}
