/*
 * Hosts the map point picker. It sets the layout, styles the status bar, binds views and reads the
 * intent_IS_FOR flag. It then places a BaoCheMapAddFragment in R.id.content, passing itself as
 * context and activity and changeType as the fragment's result code.
 */
package com.galbetra.PuTianTravel.activity.bao_che_select_point;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import butterknife.ButterKnife;

import com.bugtags.library.Bugtags;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.untils.SystemUtils;

/**
 * 地图定位
 */

public class BaoCheMapAddActivity extends FragmentActivity implements IValueNames {

    /**
     * Handed to the fragment, which uses it as the result code for setResult when a point is
     * confirmed.
     */
    public static final int changeType = 805;

    public boolean isFor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be in place before the fragment is added, since the fragment finds the
        // title bar and address views on this activity.
        setContentView(R.layout.activity_bus_change_map_add);
        SystemUtils.initSystemStatueBar(this);
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
        ButterKnife.bind(this);
        initData();
    }

    protected void initData() {
        isFor = getIntent().getBooleanExtra("intent_IS_FOR", false);
        addMapFragment();
    }

    private void addMapFragment() {
        FragmentManager fManager = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fManager.beginTransaction();
        BaoCheMapAddFragment mapFragment = new BaoCheMapAddFragment();
        mapFragment.setContext(this);
        mapFragment.setActivity(this);
        mapFragment.setData(changeType);
        transaction.replace(R.id.content, mapFragment);
        // Allows committing even after state has been saved, at the cost of losing the transaction
        // on restore.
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
    public boolean dispatchTouchEvent(MotionEvent event) {
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }
}
