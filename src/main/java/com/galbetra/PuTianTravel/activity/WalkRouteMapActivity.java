/*
 * Shows a walking route between two points inside a WalkRouteMapFragment. onCreate binds the views
 * with ButterKnife. initData then reads the start and end coordinates and names from intent
 * extras, builds Baidu map LatLng values, and calls showRoute, which puts a new fragment into
 * R.id.layout_content. Resume, pause and touch events are also forwarded to the Bugtags library.
 */
package com.galbetra.PuTianTravel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.bugtags.library.Bugtags;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.fragment.WalkRouteMapFragment;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;

public class WalkRouteMapActivity extends FragmentActivity implements IValueNames {
    private WalkRouteMapFragment routeFragment;
    private LatLng startLatLng;
    private LatLng endLatLng;
    private String fromName;
    private String endName;
    @Bind(R.id.title_left)
    ImageView title_left;
    @Bind(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_walk_route_map);
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
        // Binding must come after setContentView and before initData, because initData writes to
        // tv_title.
        ButterKnife.bind(this);
        initData();
    }

    protected void initData() {
        tv_title.setText(R.string.walk_route);
        Intent intent = getIntent();
        // Every coordinate arrives as a string extra. Double.parseDouble throws a
        // NullPointerException when an extra is missing and a NumberFormatException when it is not
        // a number, so callers must supply all four.
        String start_lon = intent.getStringExtra("walk_start_lon");
        String start_lat = intent.getStringExtra("walk_start_lat");
        String end_lon = intent.getStringExtra("walk_end_lon");
        String end_lat = intent.getStringExtra("walk_end_lat");
        fromName = intent.getStringExtra("walk_from");
        endName = intent.getStringExtra("walk_end");
        // LatLng takes latitude first, so the lat extras go first: lat "25.4" with lon "119.0"
        // gives LatLng(25.4, 119.0).
        startLatLng = new LatLng(Double.parseDouble(start_lat), Double.parseDouble(start_lon));
        endLatLng = new LatLng(Double.parseDouble(end_lat), Double.parseDouble(end_lon));
        showRoute();
    }

    @OnClick(R.id.title_left)
    public void onClick_(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }

    /**
     * 显示路线规划页面
     */
    private void showRoute() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        routeFragment = new WalkRouteMapFragment();
        routeFragment.setContext(this);
        // Both points are assigned in initData just before showRoute is called, so the route data
        // is passed whenever showRoute is reached from there.
        if (startLatLng != null && endLatLng != null) {
            routeFragment.setWalkData(fromName, endName, startLatLng, endLatLng);
        }
        fragmentTransaction.replace(R.id.layout_content, routeFragment);
        // commitAllowingStateLoss still commits after the activity's state has been saved, but the
        // fragment change is then not restored with that state.
        fragmentTransaction.commitAllowingStateLoss();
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

        // Each touch is reported to Bugtags before normal dispatch. The result of super decides
        // whether the event was handled.
        Bugtags.onDispatchTouchEvent(this, ev);

        return super.dispatchTouchEvent(ev);
    }
}
