/*
 * Shows one tab of the user's charter orders in a pull-to-refresh list, and the "type" argument
 * picks the tab. Views are bound in onCreateView. onActivityCreated then builds the adapter over
 * the shared oders list and registers for "Charter" messages on the event bus, and onResume
 * subscribes to them. Every reload goes through loadOders, which sends the user id, a state code
 * and 20 to getCharterList and replaces the list contents on success. Reloads come from the "全部"
 * tab at start, from the first visible display of the other tabs, from a pull-down, from an
 * adapter cancel callback and from throttled bus messages.
 */
package com.galbetra.PuTianTravel.PT.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.activity.CharterOderDetActivity;
import com.galbetra.PuTianTravel.PT.activity.adapter.CharterListAdapter;
import com.galbetra.PuTianTravel.PT.activity.eneity.CharterOderbean;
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
import rx.Subscription;
import rx.functions.Action1;

/**
 * 包车订单列表
 */
public class CharterOderFragment extends RxFragment implements AdapterView.OnItemClickListener,
        CharterListAdapter.CancelCallBack {
    @Bind(R.id.lv_oder)
    ListView lvOder;

    @Bind(R.id.srl_bus)
    SwipeRefreshLayout srlBus;
    @Bind(R.id.view_empty)
    ScrollView viewEmpty;
    private String type;
    /**
     * Set by the first lazy load of a tab other than "全部" and never cleared. Showing that tab
     * again does not fetch again.
     */
    private boolean hasLoaded = false;
    private CharterListAdapter adapter;
    /**
     * updateList clears and refills this same instance, then notifies the adapter that was
     * constructed with it.
     */
    private List<CharterOderbean> oders = new ArrayList<>();
    private Observable<String> busObservable;
    /**
     * Kept so that a later subscribeBus can drop the previous subscription before adding a new
     * one.
     */
    private Subscription busSubscription;
    /**
     * Minimum gap in milliseconds between two bus-triggered reloads. A message 9000 ms or less
     * after the last accepted one is ignored.
     */
    public static final int DELAY_TIME = 9000;
    /**
     * Updated only by bus-triggered reloads, not by pull-down or cancel reloads. Starting at 0,
     * the first message passes the gap check.
     */
    private long lastRefreshTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charter_oders, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // The observable is kept so onResume can subscribe to it and onDestroy can unregister it
        // under the same "Charter" tag. onActivityCreated runs before onResume, so it is set in
        // time.
        busObservable = RxBusUtils.get().register("Charter", String.class);

    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeBus();
    }

    private void subscribeBus() {
        // Dropping the previous subscription first stops repeated resumes from stacking handlers.
        // Each stacked handler would run the reload check again for every message.
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        busSubscription = busObservable.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                handleMessage(s);
            }

            public void handleMessage(String msg) {
                // Both the list and the detail refresh messages reload the list. Any other string
                // on the "Charter" bus is ignored.
                if ("refreshCharterList".equals(msg) || "refreshCharterDetail".equals(msg)) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    // With lastRefreshTime at 100000, a message at 105000 (gap 5000) is dropped.
                    // One at 109001 (gap 9001) reloads and becomes the new reference time.
                    if (currentTime - lastRefreshTime > DELAY_TIME) {
                        lastRefreshTime = currentTime;
                        loadOders();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Uses the same tag and observable that onActivityCreated registered.
        RxBusUtils.get().unregister("Charter", busObservable);
        super.onDestroy();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initViews() {
        // The fragment must be created with an arguments bundle. The type it carries decides both
        // the initial load and the state code used in loadOders.
        type = getArguments().getString("type");
        initListeners();
        adapter = new CharterListAdapter(getActivity(), oders);
        adapter.setCancelCallBackListenter(this);
        lvOder.setDividerHeight(0);
        // The ListView shows viewEmpty in its place whenever the adapter has no rows, including
        // before the first response arrives.
        lvOder.setEmptyView(viewEmpty);
        lvOder.setAdapter(adapter);
        lvOder.setOnItemClickListener(this);
        // Only the "全部" tab loads at once. The other tabs wait for setUserVisibleHint, so pages
        // not yet shown make no request.
        if ("全部".equals(type)) {
            loadOders();
        }

    }

    private void initListeners() {
        lvOder.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Pull-to-refresh is enabled only while the first row sits at the very top of
                    // the list. A pull-down in a scrolled list therefore scrolls the list instead
                    // of refreshing.
                    if (lvOder.getFirstVisiblePosition() == 0 && lvOder.getChildAt(0).getTop() >= lvOder.getListPaddingTop()) {
                        srlBus.setEnabled(true);
                        Log.d("TAG", "reach top!!!");

                    } else {
                        srlBus.setEnabled(false);
                    }
                }
                // Returning false leaves the event to the ListView's own scrolling.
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible is false until the view is attached, so a hint that arrives earlier does
        // nothing. For tabs other than "全部", the first true hint after that triggers the one lazy
        // load.
        if (this.isVisible()) {
            if (isNotAll()) {
                if (isVisibleToUser && hasLoaded == false) {
                    hasLoaded = true;
                    loadOders();
                }
            }
        }

    }

    private void loadOders() {
        // Maps the tab to the server state code: "待付款" to WaitPay, "已付款" to Pay, and "全部", any
        // other text or a null type to All.
        String state = "待付款".equals(type) ? "WaitPay" : "已付款".equals(type) ? "Pay" : "All";
        String userId = MyApplication.getUserId_2();
        MyRequest myRequest = new MyRequest(getActivity());
        // The subscriber gets the activity and a loading text. Results arrive in onNext, and
        // failures arrive as a message string in onError.
        myRequest.getCharterList(new BaseSubscriber<List<CharterOderbean>>(getActivity(), "正在加载...") {

            @Override
            public void onNext(List<CharterOderbean> t) {
                updateList(t);
            }

            @Override
            public void onError(String detailMessage) {
                NewToastUtil.showToast(CharterOderFragment.this.getActivity(), detailMessage);
                // srlBus is null once onDestroyView has unbound the views, so a late response must
                // not touch it.
                if (srlBus != null) {
                    srlBus.setRefreshing(false);
                }

            }

            private void updateList(List<CharterOderbean> t) {
                // Replaces the contents in place so the list shows exactly the latest server
                // result, then stops the refresh spinner.
                oders.clear();
                oders.addAll(t);
                adapter.notifyDataSetChanged();
                if (srlBus != null) {
                    srlBus.setRefreshing(false);
                }
            }
        }, userId, state, 20);

    }

    private boolean isNotAll() {
        return !"全部".equals(type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent toDetail = new Intent();
        // position is used directly as an index into oders, the list the adapter was built with.
        toDetail.putExtra("oderid", oders.get(position).getOrder_id());
        toDetail.setClass(getActivity(), CharterOderDetActivity.class);
        startActivity(toDetail);
    }

    @Override
    public void setCancelCallback() {
        Log.i("charteroder", "charter已取消");
        // A cancellation reported by the adapter reloads at once and skips the bus throttle.
        loadOders();

    }

}
