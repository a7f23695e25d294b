/*
 * Shows two tabs over a ViewPager, each backed by a CustomLineFragment whose "type" argument is
 * the same text as its tab title. setupViewPager builds the fragments in tab order, wraps them in
 * a TabOderAdapter together with tabTitles, and links the TabLayout to the pager. ButterKnife
 * binds the views in onCreate and unbinds them in onDestroy, and the back image finishes the
 * activity.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.AAModule.Circle.activity.BaseActivity;
import com.galbetra.PuTianTravel.PT.activity.adapter.TabOderAdapter;
import com.galbetra.PuTianTravel.PT.activity.fragment.CustomLineFragment;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.untils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制线路
 */
public class CustomAllLineActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.tab_inquery)
    TabLayout tabInquery;
    @Bind(R.id.vp_inquery)
    ViewPager vpInquery;
    /**
     * Position i here labels the fragment added i-th in setupViewPager, so the two must stay in
     * the same order.
     */
    private String[] tabTitles = {"已开通", "预售"};


    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_all_line;
    }

    @Override
    protected void initData() {
        super.initData();
        StatusBarUtil.StatusBarLightMode(this);
        setupTitleBar();
        setupViewPager();
    }

    private void setupViewPager() {
        List list = new ArrayList<>();
        // The strings passed here repeat tabTitles, so each fragment's "type" matches the label of
        // its own tab.
        list.add(newLineFragment("已开通"));
        list.add(newLineFragment("预售"));
        TabOderAdapter tabOderAdapter = new TabOderAdapter(getSupportFragmentManager(), tabTitles, null, list);
        vpInquery.setAdapter(tabOderAdapter);
        // Fixed mode spreads the two tabs across the full width instead of scrolling.
        tabInquery.setTabMode(TabLayout.MODE_FIXED);
        // Links tab selection to the pager position in both directions.
        tabInquery.setupWithViewPager(vpInquery);
        vpInquery.setCurrentItem(0);

    }

    /**
     * The tab text is passed as the "type" argument in a Bundle set through setArguments.
     */
    private CustomLineFragment newLineFragment(String tab){
        CustomLineFragment fragment = new CustomLineFragment();
        Bundle bundle =  new Bundle();
        bundle.putString("type",tab);
        fragment.setArguments(bundle);
        return fragment;
    }
    private void setupTitleBar() {
        new TitleBuilder(this)
                .setMiddleTitleText("全部线路")
                .setLeftImageRes(R.xml.button_back)
                .setLeftTextOrImageListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls tabInquery and vpInquery through the ViewBinder's unbind after the base teardown.
        ButterKnife.unbind(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the left title image is handled; it closes the activity.
            case R.id.title_left_iv:
                finish();
                break;
        }
    }

}
