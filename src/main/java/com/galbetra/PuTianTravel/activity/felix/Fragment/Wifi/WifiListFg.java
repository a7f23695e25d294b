/*
 * Lists nearby Wi-Fi networks and tries to join the one tapped. initData builds the spinner
 * animation, the adapter over wifiList and a throttled item-click handler. Each onResume turns
 * Wi-Fi on and fetches a fresh list from ApiUtils.getWIFI, replacing wifiList's contents in place.
 * A tap hides the row's connecting label, spins its loading icon and calls WifiUtils.ConnectWifi
 * with the row's AP name. On failure it shows a toast and restores the row.
 */
package com.galbetra.PuTianTravel.activity.felix.Fragment.Wifi;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.galbetra.PuTianTravel.AAModule.Base.MySubscriber;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.activity.MainActivity;
import com.galbetra.PuTianTravel.activity.felix.Fragment.BaseFg;
import com.galbetra.PuTianTravel.adapter.NewWifiAdp;
import com.galbetra.PuTianTravel.model.NewWifiBO;
import com.galbetra.PuTianTravel.untils.ApiUtils;
import com.galbetra.PuTianTravel.untils.WifiUtils;
import com.galbetra.androidapi.util.DensityUtil;
import com.galbetra.androidapi.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@BindLayout(R.layout.f_fg_wifi)
public class WifiListFg extends BaseFg {
    @Bind(R.id.lv_wifi)
    ListView lvWifi;

    /**
     * The adapter is given this exact list object, so the list must be changed in place rather
     * than reassigned.
     */
    List<NewWifiBO> wifiList;
    NewWifiAdp wifiAdapter;

    //存放选中的WiFi
    private NewWifiBO selectedWifi = null;

    //存放当前WIFI加载效果是否显示/隐藏
    ImageView loadingView;
    /**
     * Together with loadingView, points at the views of the row tapped most recently.
     */
    TextView connectingView;
    //WIFI加载动画
    RotateAnimation loadingAnimation;

    /**
     * Runs from OptimizeFg.initData(View) after ButterKnife.bind, so lvWifi is already set here.
     */
    @Override
    public void initData() {
        super.initData();

        // Rotates from 0 to 359 degrees around a pivot 8dp from the view's left and top, converted
        // to pixels. It makes one turn per 500 ms and repeats forever at a steady speed.
        loadingAnimation = new RotateAnimation(0, 359, DensityUtil.dip2px(mContext, 8.0F), DensityUtil.dip2px(mContext, 8.0F));
        loadingAnimation.setDuration(500);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setInterpolator(new LinearInterpolator());

        wifiList = new ArrayList<>();
        wifiAdapter = new NewWifiAdp(mContext, wifiList);

        lvWifi.setAdapter(wifiAdapter);

        lvWifi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Starts at 0, so the first tap always passes the 5000 ms check.
            long lastClickTime = 0;

            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                long curClickTime = System.currentTimeMillis();
                long time = curClickTime - lastClickTime;
                // Updated on every tap, including ignored ones. Taps 3 s and then 7 s after a
                // handled tap are both ignored, because the second comes only 4 s after the first
                // ignored one.
                lastClickTime = curClickTime;
                // 防止对Item快速点击而引起的重复操作
                if (time >= 5000) {
                    // Set before the connect attempt, whether or not that attempt succeeds.
                    MainActivity.willGoToWebView = true;
                    loadingView = (ImageView) v.findViewById(R.id.iv_loading);
                    connectingView = (TextView) v.findViewById(R.id.tv_curconnect);
                    if (connectingView != null)
                        connectingView.setVisibility(View.GONE);

                    if (loadingView != null) {
                        // 显示加载动画
                        loadingView.setVisibility(View.VISIBLE);
                        if (loadingAnimation != null) {
                            loadingView.startAnimation(loadingAnimation);
                        }
                    }
                    // position indexes wifiList directly because the adapter holds this same list.
                    // On success the spinner keeps running.
                    if (WifiUtils.ConnectWifi(mContext, wifiList.get(position).getApName())) {
                    } else {
                        ToastUtil.showToast(mContext, "连接失败，请重试");
                        // 隐藏加载动画
                        if (connectingView != null)
                            connectingView.setVisibility(View.VISIBLE);

                        if (loadingView != null)
                            loadingView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning to the screen refreshes the list.
        loadWifiList();
    }

    /**
     * 方法:用户进入该页面,搜索WiFi并在WiFi列表显示
     */
    private void loadWifiList() {
        WifiUtils.openWifi(mContext);
        ApiUtils.getWIFI(mContext).subscribe(new MySubscriber() {
            @Override
            public void onNext(Object o) {
                // Expects the observable to emit a List of NewWifiBO; any other type fails this
                // cast.
                List<NewWifiBO> wifiBOList = (List<NewWifiBO>) o;
                updateWifiList(wifiBOList);
            }

            /**
             * 刷新数据列表
             */
            public void updateWifiList(List<NewWifiBO> newWifiBOs) {
                // clear then addAll keeps the list object the adapter holds, and
                // notifyDataSetChanged then redraws the rows.
                wifiList.clear();
                wifiList.addAll(newWifiBOs);
                wifiAdapter.notifyDataSetChanged();
            }
        });
    }

}
