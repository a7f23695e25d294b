/*
 * Shows a transfer solution's route on a map, opened with a page index from its intent. onCreate
 * sets the layout, binds views and runs initData. initData takes both solution lists from the
 * application store, titles the screen with the route's start and end names, sets up a pager of
 * solution pages at that index, and then always places a map fragment given the same page. Page
 * changes pass the new index to that fragment and rebuild its view. Bugtags is told of each
 * resume, pause and touch event.
 */
package com.galbetra.PuTianTravel.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bugtags.library.Bugtags;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.MyChangePagerOnMapAdapter;
import com.galbetra.PuTianTravel.fragment.BusChangeSolutionPageOnMapFragment;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.widget.JazzyViewPager.JazzyViewPager;
import com.galbetra.app.bus.model.bus.ChangeSolution;

/**
 * 显示换乘方案路径和路线的Activity.
 */
public class BusChangeSolutionPageOnMapActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, IValueNames {

    private MyChangePagerOnMapAdapter adapter;


    @Bind(R.id.vp_change_map)
    JazzyViewPager vp_change;
    @Bind(R.id.title_left)
    ImageView title_left;
    @Bind(R.id.tv_title)
    TextView tv_title;

    private ChangeSolution changeList;
    private com.galbetra.app.bus.model.ChangeSolution changeTheList;
    private int page;
    private BusChangeSolutionPageOnMapFragment mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_solution_page_on_map);
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
        // Binding happens after the layout is set and before initData, so the fields initData uses
        // are already filled.
        ButterKnife.bind(this);
        initData();
    }

    protected void initData() {
        changeList = (ChangeSolution) MyApplication.getApp().getData("change_list");
        changeTheList = (com.galbetra.app.bus.model.ChangeSolution) MyApplication.getApp().getData("change_the_list");
        // -2 when the extra is missing; the pager is then left without an adapter, but the map
        // fragment still receives -2.
        page = getIntent().getIntExtra("page", -2);
        if (changeTheList != null) {
            // The title needs only changeTheList; without it the title text is left as it is.
            tv_title.setText(changeTheList.from.name + " " + getString(R.string.arrow) + " " + changeTheList.to.name);
        }


        if (changeList != null && changeList != null && page != -2) {
            if (vp_change != null) {
                adapter = new MyChangePagerOnMapAdapter(this, changeList);
                vp_change.setAdapter(adapter);
            }
            // Allowing one offscreen page per solution keeps every solution page alive.
            vp_change.setOffscreenPageLimit(changeList.solution.size());
            vp_change.setPagingEnabled(false);
            vp_change.setOnPageChangeListener(this);
            vp_change.setCurrentItem(page);
        }
        // Runs whether or not the pager was set up.
        showMapFragment(page);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // setCurrentItem in initData can fire this while mapFragment is still null; the change is
        // then only recorded, and the page reaches the fragment through showMapFragment.
        this.page = position;
        if (mapFragment != null) {
            mapFragment.setPage(page);
            mapFragment.initView();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @OnClick({R.id.title_left})
    public void onClick_(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                BusChangeSolutionPageOnMapActivity.this.finish();
                break;

            default:
                break;
        }
    }

    /**
     * Each call makes a new fragment and replaces whatever is in layout_content.
     * commitAllowingStateLoss lets the commit go through even after state has been saved, but that
     * change is then not kept in the saved state.
     */
    private void showMapFragment(int page) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        mapFragment = new BusChangeSolutionPageOnMapFragment();
        mapFragment.setContext(BusChangeSolutionPageOnMapActivity.this);
        mapFragment.setPage(page);
        transaction.replace(R.id.layout_content, mapFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Bugtags sees every touch before normal dispatch, and the dispatch result is returned
        // unchanged.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
