/*
 * Lists the user's custom-bus orders in three tabs and offers a dropdown from the title for
 * switching to other kinds of orders. initData styles the status bar, builds one
 * CustomOderFragment per tab and links the ViewPager to the TabLayout, then makes the title text
 * open or close the popup. showPopup builds a fresh PopupWindow every time and anchors it below
 * titleLine, and its two choices open the charter-order screen or a taxi-record page and then
 * close this activity.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.AAModule.Circle.activity.BaseActivity;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.adapter.TabOderAdapter;
import com.galbetra.PuTianTravel.PT.activity.fragment.CustomOderFragment;
import com.galbetra.PuTianTravel.PT.activity.utils.NoDoubleClickListener;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomListActivity extends BaseActivity {

    @Bind(R.id.tab_inquery)
    TabLayout tabInquery;
    @Bind(R.id.vp_inquery)
    ViewPager vpInquery;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_line)
    View titleLine;
    /**
     * The order must match the fragments built in initTabs, because the adapter pairs each title
     * with the fragment at the same index.
     */
    private String[] tabTitles = {"全部", "待付款", "已付款"};
    private TabOderAdapter tabAdapter;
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
        titleText.setText("定制公交订单");
        // Replaces any click listener already on the title, so a tap toggles the popup: it
        // dismisses one that is showing and otherwise builds a new one.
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
        // Each fragment gets its tab label as the "type" argument, so the fragment decides what to
        // show from these same strings.
        List fragments = new ArrayList<>();
        fragments.add(createOrderFragment("全部"));
        fragments.add(createOrderFragment("待付款"));
        fragments.add(createOrderFragment("已付款"));
        // The null argument fills a slot of TabOderAdapter that this screen does not use.
        tabAdapter = new TabOderAdapter(getSupportFragmentManager(), tabTitles, null, fragments);
        vpInquery.setAdapter(tabAdapter);
        tabInquery.setTabMode(TabLayout.MODE_FIXED);
        tabInquery.setupWithViewPager(vpInquery);
        vpInquery.setCurrentItem(0);
        // With three pages a limit of 3 goes past the two neighbours a page can have, so every tab
        // stays alive and none is rebuilt when the user switches tabs.
        vpInquery.setOffscreenPageLimit(3);
    }

    private CustomOderFragment createOrderFragment(String type) {
        CustomOderFragment fragment = new CustomOderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * title_text is listed but has no case, so clicks sent here for it do nothing; its popup
     * toggle comes from the listener set in initData.
     */
    @OnClick({R.id.title_left_iv, R.id.title_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                CustomListActivity.this.finish();
                break;
        }
    }

    /**
     * Each call inflates and assigns a new PopupWindow, so the field always refers to the most
     * recently shown popup, which the toggle in initData checks.
     */
    private void showPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_oder_layout, null);
        TextView tvCustom = (TextView) contentView.findViewById(R.id.tv_custom);
        tvCustom.setText("团体包车订单");
        // findViewById on a view whose own id matches returns that view, so the listener is set on
        // tvCustom itself.
        tvCustom.findViewById(R.id.tv_custom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CustomListActivity.this, CharterOderActivity.class));
                popupWindow.dismiss();
                finish();
            }
        });
        contentView.findViewById(R.id.tv_taxi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The signed-in user's phone is added to the query string of the taxi-record page
                // that TaxiPayDetial loads, together with a title.
                String phone = MyApplication.getUserAccount().getPhone();
                Intent intent = new Intent();
                intent.putExtra("url", "http://taxi-records.example/home/gettaxirecord?phone=" + phone);
                intent.putExtra("title", "出租车订单");
                intent.setClass(CustomListActivity.this, TaxiPayDetial.class);
                startActivity(intent);
                // After launching the new screen the popup is dismissed and this activity
                // finishes, so going back skips this list.
                popupWindow.dismiss();
                finish();
            }
        });

        // The empty area of the popup layout closes the popup when tapped, with no navigation.
        contentView.findViewById(R.id.empty_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        contentView.measure(0, 0);


        // Full width and content height, so the menu spans the screen under the title bar.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        //点击外部消失
        popupWindow.setOutsideTouchable(true);
        //设置弹窗外的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchoring to titleLine opens the popup directly below the title divider.
        popupWindow.showAsDropDown(titleLine);
    }

}
