/*
 * Shows one bus line on a Baidu map. The line id, station id and line name arrive as Intent extras
 * written by startAty, and the title shows the name. LineMapPresenterImp fetches the line's stops,
 * and loadBusEstop draws them through a BusLineOverlay. The MapView is forwarded the activity's
 * resume, pause and destroy events, and the presenter's pending request is cancelled on destroy.
 */
package com.galbetra.PuTianTravel.AAModule.LineMap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.untils.overlayutil.BusLineOverlay;
import com.galbetra.app.bus.model.bus.BusEStop;

@BindLayout(R.layout.f_line_map)
public class LineMapAty extends LineMapMvp {

    @Bind(R.id.bmapView)
    MapView mBmapView;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    private BaiduMap baiduMap;
    private BusLineOverlay busLineOverlay;
    private int lineId;
    private int stationId;
    private String lineName;
    LineMapPresenterImp presenter;

    @Override
    public void loadBusEstop(BusEStop result) {
        // null when the request failed: the map stays empty.
        if (result != null && result.line_home != null) {
            busLineOverlay.setData(result.line_home.sta);
            busLineOverlay.addToMap();
            busLineOverlay.zoomToSpan();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // All three extras must be present; otherwise the error is logged and the activity is
        // asked to finish.
        if (bundle != null && bundle.containsKey("LineMapAty_LID")&&
                bundle.containsKey("LineMapAty_SID")&&bundle.containsKey("LineMapAty_LNAME")) {
            stationId=bundle.getInt("LineMapAty_SID");
            lineId=bundle.getInt("LineMapAty_LID");
            lineName=bundle.getString("LineMapAty_LNAME");
        }else {
            Log.e(TAG, "initData: there is not sid or lid");
            finish();
        }

        //设置线路名称
        mTvTitle.setText(lineName);

        // The result comes back through loadBusEstop on the main thread, unless onDestroy has
        // cancelled it.
        presenter=new LineMapPresenterImp(this);
        presenter.loadBusEstop(lineId,stationId);

        // The overlay is created after the request has started. This works because the reply is
        // posted to the main thread, and initData is running there, so the reply cannot be handled
        // before initData returns.
        this.baiduMap = mBmapView.getMap();
        busLineOverlay = new BusLineOverlay(baiduMap);
    }

    /**
     * 加载布局前先初始化百度地图SDK
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(int layoutResID) {
        SDKInitializer.initialize(getApplicationContext());
        super.setContentView(layoutResID);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply still on its way must not reach the destroyed map.
        presenter.onDestory();
        mBmapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBmapView.onPause();
    }

    public static void startAty(Context context,int lineId,int stationId,String lineName){
        Intent intent=new Intent(context,LineMapAty.class);
        // These keys must match the three that initData requires.
        intent.putExtra("LineMapAty_LID",lineId);
        intent.putExtra("LineMapAty_SID",stationId);
        intent.putExtra("LineMapAty_LNAME",lineName);
        context.startActivity(intent);
    }

}
