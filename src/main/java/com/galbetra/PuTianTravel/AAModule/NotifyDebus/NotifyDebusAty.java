/*
 * Activity where the user picks the stop to be reminded at before getting off. initData reads the
 * BusEStop and the preselected station id from the launching intent and hands the BusEStop to
 * NotifyDebusPresenterImp, which calls back loadBusEStop to create or refresh NotifyDebusAdp.
 * Tapping an enabled row whose station is not marked isArrive returns the station through
 * setResult, starts NotifyService for that line and station, and closes the screen. Any other row
 * only shows a toast. startAty launches it for a result with request code 123.
 */
package com.galbetra.PuTianTravel.AAModule.NotifyDebus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.activity.EstopSettingActivity;
import com.galbetra.PuTianTravel.service.NotifyService;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.bus.BusEStop;
import com.galbetra.app.bus.model.bus.Station;

/**
 * 下车提醒站点选择
 */
@BindLayout(R.layout.f_notify_debus_aty)
public class NotifyDebusAty extends NotifyDebusMVP {
    public static final String KEY_SID = "NotifyDebusAty_SID";
    public static final String KEY_SID_NAME = "NotifyDebusAty_SID_NAME";
    public static final String KEY_LID = "NotifyDebusAty_LID";
    public static final String KEY_STATION = "STATION";


    NotifyDebusPresenterImp presenter;

    @Bind(R.id.tv_line)
    TextView mTvLine;
    @Bind(R.id.tv_to)
    TextView mTvTo;
    @Bind(R.id.lv_line)
    ListView mLvLine;


    private NotifyDebusAdp adapter;

    private BusEStop busEStop;
    private long stationId = -1;

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // Without the BusEStop extra there is nothing to list, so the screen closes; the return
        // keeps the rest of initData from running.
        if (bundle == null || !bundle.containsKey("NotifyDebusAty_BUSESTOP")) {
            this.finish();
            return;
        }
        busEStop = (BusEStop) bundle.get("NotifyDebusAty_BUSESTOP");
        // getLong yields 0, not -1, if the extra is missing.
        stationId = bundle.getLong(KEY_SID);

        // The model emits through Observable.just without a scheduler, so the adapter is set on
        // mLvLine before loadBusEStop returns.
        presenter = new NotifyDebusPresenterImp(this);
        presenter.loadBusEStop(busEStop);

        mLvLine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Station station = (Station) parent.getAdapter().getItem(position);

                // Rows are refused when disabled or when the station is the one the model marked
                // isArrive.
                if (view.isEnabled() && !station.isArrive) {
                    Intent intent = new Intent();
                    // Station and line ids are cast to long, so the caller must read KEY_SID and
                    // KEY_LID with getLongExtra.
                    intent.putExtra(KEY_SID, (long) station.id);
                    intent.putExtra(KEY_SID_NAME, station.name);
                    intent.putExtra(KEY_LID, (long) busEStop.line_home.line.id);
                    intent.putExtra(KEY_STATION, station);
                    setResult(RESULT_OK, intent);

                    NotifyService.startService(mContext, busEStop.line_home.line.id, station);
                    ToastUtil.showToast(mContext, "设置成功");
                    finish();
                } else {
                    ToastUtil.showToast(mContext, "此站不可选");
                }
            }
        });

    }

    @Override
    public void loadBusEStop(BusEStop busEStop) {
        // The first delivery creates the adapter with stationId as the marked stop; later
        // deliveries keep that mark and only swap the stations.
        if(adapter==null){
            adapter = new NotifyDebusAdp(mContext, busEStop, stationId);
            mLvLine.setAdapter(adapter);
        }else{
            adapter.notify(busEStop);
        }
    }

    @OnClick(R.id.click_setting)
    public void onClick() {
        EstopSettingActivity.startAty(mContext);
    }


    @Override
    public String getTitleStr() {
        return "选择下车站";
    }

    /**
     * context is cast to Activity so that the result returns to it with request code 123; any
     * other Context throws ClassCastException.
     */
    public static void startAty(Context context,BusEStop busEStop, long stationId) {
        Intent intent = new Intent(context, NotifyDebusAty.class);
        intent.putExtra("NotifyDebusAty_BUSESTOP", busEStop);
        intent.putExtra(KEY_SID, stationId);
        ((Activity) context).startActivityForResult(intent, 123);
    }


}
