/*
 * Lists routes in one of two tabs chosen by the "type" argument: "已开通" requests state Open, and
 * every other type requests WaitOpen. onActivityCreated builds an adapter over the routes list and
 * loads the "已开通" tab at once. Other tabs load once, the first time they become visible to the
 * user. A successful response replaces the contents of routes and notifies the adapter, and a
 * failure shows the message as a toast.
 */
package com.galbetra.PuTianTravel.PT.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.PT.activity.adapter.RouteAdapter;
import com.galbetra.PuTianTravel.PT.activity.eneity.RuteBean;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.R;
import com.galbetra.androidapi.util.ToastUtil;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

public class CustomLineFragment extends RxFragment {
    @Bind(R.id.list_line)
    ListView listLine;
    @Bind(R.id.view_empty)
    LinearLayout viewEmpty;

    private String type;
    /**
     * Set by the first lazy load of a tab other than "已开通" and never cleared. That tab therefore
     * loads once per fragment instance.
     */
    private boolean hasLoaded = false;
    /**
     * Created in initViews and handed to the adapter. updateRoutes refills this instance in place.
     */
    private List<RuteBean> routes;
    private RouteAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout parameters are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_custom_line, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private boolean isNotOpen() {
        return !"已开通".equals(type);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints before the view is shown are ignored. The "已开通" tab is skipped because initViews
        // already loaded it.
        if (this.isVisible()) {
            if (isNotOpen()) {
                if (isVisibleToUser && !hasLoaded) {
                    hasLoaded = true;
                    loadRoutes();
                }
            }
        }
    }


    private void loadRoutes() {
        // For example, type "已开通" sends Open, while any other value, including null, sends
        // WaitOpen.
        String state = "已开通".equals(type) ? "Open" : "WaitOpen";
        MyRequest myRequest = new MyRequest(getActivity());
        myRequest.getRuteList(new BaseSubscriber<List<RuteBean>>(getActivity(), "正在加载...") {
                                  @Override
                                  public void onNext(List<RuteBean> t) {
                                      updateRoutes(t);
                                  }
                                  @Override
                                  public void onError(String msg) {
                                      ToastUtil.showToast(CustomLineFragment.this.getActivity(),msg);
                                  }
                                  // Copies the result through temp, then refills routes in place.
                                  // An empty result leaves routes empty, so the empty view shows.
                                  public void updateRoutes(List<RuteBean> t) {
                                      List<RuteBean> temp = new ArrayList<>();
                                      temp.clear();
                                      routes.clear();
                                      temp.addAll(t);
                                      routes.addAll(temp);
                                      adapter.notifyDataSetChanged();
                                  }
                              }
                , "", state, 100);
    }

    private void initViews() {
        type = getArguments().getString("type");
        routes = new ArrayList<>();
        adapter = new RouteAdapter(getActivity(), routes);
        // viewEmpty replaces the list whenever the adapter has no rows.
        listLine.setEmptyView(viewEmpty);
        listLine.setAdapter(adapter);
        listLine.setDividerHeight(0);
        if ("已开通".equals(type)) {
            loadRoutes();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
