/*
 * Lets the user pick, from bus lines passed in by the caller, the line at which to be reminded to
 * get off. onCreate reads the station name, position, line list and an Extend object from the
 * intent and shows the lines through SelectNofity_Adapter. When a line is chosen, the adapter's
 * result listener saves a Station as JSON under "changesolution". It then returns result code 89
 * with the name, position and line. getStationInfo builds display text from a count, and init
 * fills line details from Extend data.
 */
package com.galbetra.PuTianTravel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.SelectNofity_Adapter;
import com.galbetra.PuTianTravel.interfaces.ExtendType;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.untils.Util;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.bus.Extend;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Station;

import java.util.List;

public class SelectNotify_Line extends BaseActivity {
    ImageView titleLeftView;
    SelectNofity_Adapter lineAdapter;
    ListView lineListView;
    String stationName;
    int position;
    @Override
    protected void initView() {
        setTitleText("提醒我下车", true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
        setContentView(R.layout.notify_down);
        // The standard title is hidden and the alternate tv_title1 shows the fixed text instead.
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        TextView title = findViewById(R.id.tv_title1);
        title.setText("提醒我下车");
        title.setVisibility(View.VISIBLE);
        titleLeftView = findViewById(R.id.title_left);
        // The left title icon becomes a close button that finishes without setting a result.
        titleLeftView.setImageResource(R.mipmap.login_close_p);
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectNotify_Line.this.finish();
            }
        });
        lineListView=findViewById(R.id.lv_line);
        Intent intent=getIntent();
        stationName=intent.getStringExtra("name");
        // position defaults to 0 when absent and is passed back unchanged in the result.
        position=intent.getIntExtra("position",0);
        Bundle bundle=intent.getBundleExtra("bundle");
        List<Line> data= (List<Line>) intent.getSerializableExtra("list");
        // The caller must supply the "bundle" extra. The "extend" entry inside it may be missing,
        // which leads to the error toast below.
        Extend extend= (Extend) bundle.getSerializable("extend");
        // Logs data.get(0) only when "list" is non-null and non-empty.
        if(data!=null&&!data.isEmpty()) Log.e("是这里吧",data.get(0).latest+"====");
        // Both the line list and extend are needed to build the adapter. Otherwise only the error
        // toast is shown and the list stays empty.
        if(data!=null&&extend!=null){
            if(lineAdapter==null){
                lineAdapter=new SelectNofity_Adapter(getApplicationContext(),data,extend);
                lineAdapter.setSetResultListener(new SelectNofity_Adapter.ResultListener() {
                    @Override
                    public void setResultAction(Line line) {
                        // The saved Station takes off_id as its id and the line's lid in
                        // Estop_sno, with the name from the intent.
                        Station station=new Station();
                        station.id=line.off_id;
                        station.name=stationName;
                        station.Estop_sno=line.lid; //记录所选的车站
                        Intent intent=new Intent();
                        intent.putExtra("name", stationName);
                        intent.putExtra("position", position);
                        intent.putExtra("line",line);
                        // The choice is written to shared preferences before returning, so it
                        // outlives this activity.
                        SharedPreUtil.putStringValue(context,"changesolution",new Gson().toJson(station));
                        // The caller receives result code 89. The intent carries the original name
                        // and position plus the chosen line.
                        setResult(89,intent);
                        finish();
                    }
                });
                lineListView.setAdapter(lineAdapter);
            }else{
                lineAdapter.notifyDataSetChanged();
            }
        }else{
            ToastUtil.showToast(getApplicationContext(),"数据出错啦");
        }
    }

    /**
     * Maps a count to display text: 0 and -2 give arriveStaion, and -1 and -3 give no_bus_. Any
     * other value builds near_bus_ + number + station, so 3 becomes the near_bus_ text, "3" and
     * the station text joined.
     */
    public String getStationInfo(int num) {
        String note_vice;
        switch (num) {
            case 0:
                note_vice = getString(R.string.arriveStaion);
                break;
            case -1:
                note_vice = getString(R.string.no_bus_);
                break;
            case -2:
                note_vice = getString(R.string.arriveStaion);
                break;
            case -3:
                note_vice = getString(R.string.no_bus_);
                break;
            default:
                note_vice = getString(R.string.near_bus_) + num + getString(R.string.station);
        }
        return note_vice;
    }

    public void init(List<Line> mLinesData,Extend extend) {
        // Fills each line in place from the Extend entry matched by its lid. When a match exists,
        // name, from, to and latest are copied over; lines without one keep their values. A null
        // list or extend leaves everything untouched.
        if (mLinesData != null & extend != null) {
            for (int i = 0; i < mLinesData.size(); i++) {
                Line line = mLinesData.get(i);
                Line eline = (Line) Util.getModel(ExtendType.LINE, extend, line.lid);
                if (eline != null) {
                    line.name = eline.name;
                    line.from = eline.from;
                    line.to = eline.to;
                    line.latest = eline.latest;
                }
            }
        }
    }



}
