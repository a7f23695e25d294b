/*
 * Shows the order-query screen: a fixed TabLayout over a ViewPager of three CharterOderFragment
 * pages, one per order type, and a title that toggles a drop-down menu. initData sets the status
 * bar, builds the tabs, then installs the title's toggle listener. showPopup builds a fresh
 * PopupWindow each time it opens, and its entries open the custom order list or a taxi-order page
 * and then finish this activity. popupWindow is shared between the title toggle and the popup's
 * own click handlers.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.AAModule.Circle.activity.BaseActivity;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.adapter.TabOderAdapter;
import com.galbetra.PuTianTravel.PT.activity.fragment.CharterOderFragment;
import com.galbetra.PuTianTravel.PT.activity.utils.NoDoubleClickListener;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单查询主界面
 **/

public class CharterOderActivity extends BaseActivity {

    @Bind(R.id.tab_inquery)
    TabLayout tabInquery;
    @Bind(R.id.vp_inquery)
    ViewPager vpInquery;
    @Bind(R.id.title_line)
    View titleLine;
    /**
     * Order must match the fragments added in initTabs, because tab i takes its label from
     * tabTitles[i].
     */
    private String[] tabTitles = {"全部", "待付款", "已付款"};
    private TabOderAdapter tabAdapter;
    @Bind(R.id.title_text)
    TextView titleText;
    /**
     * Null until the first open; each showPopup replaces it with a new window, and the title
     * toggle checks whichever window is current.
     */
    private PopupWindow popupWindow;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_charter_oder_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        StatusBarUtil.StatusBarLightMode(this);
        initTabs();
        // Replaces any click listener already on titleText. A showing popup is dismissed,
        // otherwise a new one is built, so repeated taps alternate between open and closed.
        titleText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                   showPopup();
                }
            }
        });
    }

    private void initTabs() {
        // Each fragment's type string equals the tab title at the same index, so page i lists the
        // orders its label names.
        List<CharterOderFragment> list = new ArrayList<>();
        list.add(createOrderFragment("全部"));
        list.add(createOrderFragment("待付款"));
        list.add(createOrderFragment("已付款"));
        tabAdapter = new TabOderAdapter(getSupportFragmentManager(), tabTitles, null, list);
        vpInquery.setAdapter(tabAdapter);
        tabInquery.setTabMode(TabLayout.MODE_FIXED);
        tabInquery.setupWithViewPager(vpInquery);
        vpInquery.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every page attached, so switching tabs does not
        // recreate fragment views.
        vpInquery.setOffscreenPageLimit(3);
    }

    private CharterOderFragment createOrderFragment(String type) {
        CharterOderFragment f = new CharterOderFragment();
        Bundle b = new Bundle();
        // The type goes in the arguments bundle rather than a field, so it survives when the
        // framework recreates the fragment.
        b.putString("type", type);
        f.setArguments(b);
        return f;
    }

    @OnClick({R.id.title_left_iv, R.id.title_text})
    public void onClick(View view) {
        // Only the left title icon is handled here; a title_text click reaching this method
        // matches no case and does nothing.
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
        }
    }

    private void showPopup() {
        final View popView = LayoutInflater.from(this).inflate(R.layout.pop_oder_layout, null);
        // 给popupwindow插件的view设置点击事件
        popView.findViewById(R.id.tv_custom).setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each menu entry starts its target, dismisses the popup and finishes this
                        // screen, so Back from the new screen does not return here.
                        startActivity(new Intent(CharterOderActivity.this, CustomListActivity.class));
                        popupWindow.dismiss();
                        finish();

                    }
                }
        );
        // 给popupwindow插件的view设置点击事件
        popView.findViewById(R.id.tv_taxi).setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String phone = MyApplication.getUserAccount().getPhone();
                        Intent i = new Intent();
                        // The taxi page receives its URL and title as extras, and the URL carries
                        // the logged-in account's phone as the phone query parameter.
                        i.putExtra("url", "http://taxi.example/home/gettaxirecord?phone=" + phone);
                        i.putExtra("title", "出租车订单");
                        i.setClass(CharterOderActivity.this, TaxiPayDetial.class);
                        startActivity(i);
                        popupWindow.dismiss();
                        finish();
                    }
                }
        );

        // Tapping the popup's empty area closes it without navigating.
        popView.findViewById(R.id.empty_layout).setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                }
        );
        popView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        popupWindow = new PopupWindow(popView,
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Focusable, so an outside touch only dismisses the popup instead of also reaching the
        // title, and Back closes the popup before the activity.
        popupWindow.setFocusable(true);
        // 设置popupwindow点击外面后消失
        popupWindow.setOutsideTouchable(true);
        // Older platform versions need a non-null background before outside touches and Back can
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(new android.graphics.drawable.BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchors the full-width popup just below titleLine.
        popupWindow.showAsDropDown(titleLine);
    }

}
