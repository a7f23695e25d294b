/*
 * Shows the stations of one bus line, read from application data under "key_static_station",
 * scrolls to the rider's current station and lets them pick a later station to be reminded to get
 * off at. Picking starts GetOffBusService with that station's coordinates and name, stores its id
 * under "downStationId", flags it in the line's station list and finishes with result 200. If
 * another station is already flagged, a confirmation dialog comes first and dialogCommConfirm does
 * the same set-up. Tapping a flagged station, or the cancel text, undoes the remind.
 */
package com.galbetra.PuTianTravel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.BusEstopListAdapter;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.service.GetOffBusService;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.bus.BusEStop;
import com.galbetra.app.bus.model.bus.Station;

import java.util.List;

/**
 *choose  the station you want to get off  the bus
 *
 *
 */
public class BusEstopGetOffRemindActivity extends BaseActivity implements AdapterView.OnItemClickListener, BusEstopListAdapter.onSelectDownIndex, DialogCommDoneCallback,IValueNames {

	private BusEStop estopStop;
	private ListView estopListView;

	private TextView busLineText;
	private TextView stationNumText;
	private TextView gotoSetButton;
	private TextView cancelRemindText;
	private TextView arrowText;
	private TextView toText;
	private String lineName;
	private String lineTo;

	private BusEstopListAdapter estopAdapter;

	/**
	 * Both ids come from the launching intent and are -1 when the extra is missing.
	 */
	private int stationId;
	private int lineId;

	//选择预提醒站屏幕下拉
	private int stationIndex ;

	private int scrollOffset;
	/**
	 * Becomes true after a successful cancel and is reset before each cancel attempt.
	 */
	private boolean remindCancelled;
	/**
	 * Station last tapped in onItemClick; dialogCommConfirm reads it, so the confirmation dialog
	 * must only appear after it has been set.
	 */
	private Station selectedStation;

	//提醒个数
	private int arriveCount = 1;

	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so any view lookup made while the base class
		// creates the screen already finds it.
		setContentView(R.layout.activity_bus_estop_get_off_remind);
		super.onCreate(savedInstanceState);
		StatusBarUtil.StatusBarLightMode(this);
	}

	@Override
	protected void initView() {
		setTitleText(R.string.select_get_off);
		estopListView = (ListView) findViewById(R.id.listview_estop_remind);
		busLineText = (TextView) findViewById(R.id.tv_remind_busline);
		stationNumText = (TextView) findViewById(R.id.tv_remind_station_num);
		gotoSetButton = (TextView) findViewById(R.id.btn_goto_set);
		cancelRemindText = (TextView) findViewById(R.id.tv_cancel_remind_station);
		arrowText = (TextView) findViewById(R.id.tv_arrow);
		toText=(TextView)findViewById(R.id.tv_to);
		gotoSetButton.setOnClickListener(this);
		cancelRemindText.setOnClickListener(this);

		// initData passes the loaded line to this adapter through setDataSource, so the adapter
		// has to exist before initData runs.
		estopAdapter = new BusEstopListAdapter(context, estopStop, this, true);
		estopListView.setAdapter(estopAdapter);
		estopListView.setOnItemClickListener(this);
	}


	protected void initData() {

		estopStop = (BusEStop) MyApplication.getApp().getData("key_static_station");
		lineName = getIntent().getStringExtra("line_name");
		lineTo=getIntent().getStringExtra("line_to");
		stationId = getIntent().getIntExtra("lstation_id", -1);
		lineId = getIntent().getIntExtra("line_id", -1);
		if (estopStop != null) {
			// Copies the current station id into the shared line object before the adapter
			// receives it.
			estopStop.req_sta_id = stationId;
		}
		estopAdapter.setDataSource(estopStop);

		locateStation(estopStop);
	}

	@Override
	protected void onResume() {
		super.onResume();

		//获取提醒个数
		switch (SharedPreUtil.getIntValue(context, "sp_arrive_pos", 0)) {
		case 0:
			arriveCount = 1;
			break;
		case 1:
			arriveCount = 2;
			break;
		case 2:
			arriveCount = 3;
			break;
		case 3:
			arriveCount = 5;
			break;
		default:
			break;
		}

		if (lineName != null && arriveCount != -1) {
			stationNumText.setText(getString(R.string.atlast) + arriveCount + getString(R.string.anlast_station));
			busLineText.setText(lineName);
			toText.setText(lineTo);
		}
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_goto_set:
			Intent intentBusSetting = new Intent(context, EstopSettingActivity.class);
			startActivity(intentBusSetting);
			break;
		case R.id.tv_cancel_remind_station:
			List<Station> stations = (List<Station>) MyApplication.getApp().getData("kye_stations");
			// Cancelling needs a non-empty "kye_stations" list and the line's station list;
			// otherwise the tap does nothing, not even the "not set" toast.
			if (stations != null && !stations.isEmpty() && estopStop != null && estopStop.line_home != null && estopStop.line_home.sta != null) {
				remindCancelled = false;
				// Only the first flagged station is cleared: the service is stopped, the stored id
				// is reset to -1 and the list is redrawn.
				for (Station tempStation : estopStop.line_home.sta) {
					if (tempStation.isGetOffStation) {
						Intent intent = new Intent(context, GetOffBusService.class);
						ToastUtil.showToast(context, R.string.cancelGetOffNotifySuccess);
						context.stopService(intent);
						tempStation.isGetOffStation = false;
						SharedPreUtil.putIntValue(context, "downStationId", -1);
						estopAdapter.setDataSource(estopStop);
						remindCancelled = true;
						break;
					}
				}
				if (!remindCancelled) {
					ToastUtil.showToast(context, R.string.not_set_remind);
				}
			}
			break;
		default:
			break;
		}
	}

	public void onSelectedIndex(int index, boolean isDownStation) {

	}

	@SuppressLint("NewApi")
	private void scrollToStation() {
		scrollOffset = 0;
		View view = estopAdapter.getView(0, null, estopListView);
		view.measure(0, 0);
		int h = view.getMeasuredHeight() + estopListView.getDividerHeight();
		if (stationIndex > 4) {
			if (estopAdapter.getCount() - stationIndex > 4) {
				scrollOffset = h * (stationIndex - 4 + 1);
			} else {
				scrollOffset = h * (estopAdapter.getCount() - 8 + 1);
			}
		}
		// Posting delays the scroll until the list has been laid out; the row at stationIndex then
		// slides to 600 pixels below the list top.
		estopListView.post(new Runnable() {
			@Override
			public void run() {
				estopListView.smoothScrollToPositionFromTop(stationIndex, 600);

			}
		});

	}

	/**
	 * Sets stationIndex to the 1-based position of the station whose id equals stationId: if it is
	 * third in line_home.sta, stationIndex becomes 3. With no match, stationIndex keeps its
	 * earlier value, 0 at first.
	 */
	private void locateStation(BusEStop stop) {
		if (stop != null && stop.line_home != null) {
			int pos = 1;
			for (Station tempStation : stop.line_home.sta) {
				if (tempStation.id == stationId) {
					stationIndex = pos;
					break;
				}
				pos++;
			}

			scrollToStation();
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedStation = ((Station) parent.getAdapter().getItem(position));
		if (selectedStation != null) {
			// Positions are 0-based and stationIndex is 1-based, so with stationIndex 3, positions
			// 0 to 2 get the "not available" toast and position 3 onward goes on.
			if (position > stationIndex - 1) {
				Intent intent = new Intent(context, GetOffBusService.class);
				List<Station> stations = (List<Station>) MyApplication.getApp().getData("kye_stations");
				if (stations != null && !stations.isEmpty()) {
					boolean hasRemind = false;
					
					// An unflagged station while any station in "kye_stations" is already flagged
					// needs confirmation; dialogCommConfirm then replaces the existing remind.
					if (!selectedStation.isGetOffStation) {
						for (Station tempStation : stations) {
							if (tempStation.isGetOffStation) {
								hasRemind = true;
								break;
							}
						}
						if (hasRemind) {
							new DialogComm(context, this, DialogTypeEnum.DialogMain).show("", getString(R.string.remind_notice_one));
						} else {
							// pos is {longitude, latitude}.
							intent.putExtra("intent_geo_lat", selectedStation.pos[1]);
							intent.putExtra("intent_geo_lon", selectedStation.pos[0]);
							intent.putExtra("intent_stationname", selectedStation.name);
							intent.putExtra("line_id", lineId);
							intent.putExtra("station_id", stationId);
							SharedPreUtil.putIntValue(context, "downStationId", selectedStation.id);
							context.startService(intent);
							// Exactly one station of the line keeps the flag: the chosen id is set
							// and every other station is cleared.
							for(Station station:estopStop.line_home.sta){
								if(station.id==selectedStation.id){
									station.isGetOffStation=true;
								}else{
									station.isGetOffStation=false;
								}
							}
							ToastUtil.showToast(context, R.string.setGetOffNotifySuccess);
							setResult(200, new Intent());
							finish();
						}
					} else {
						// Tapping the station that is already flagged turns the remind off
						// instead, and the screen stays open.
						ToastUtil.showToast(context, R.string.cancelGetOffNotifySuccess);
						context.stopService(intent);
						selectedStation.isGetOffStation = false;
						SharedPreUtil.putIntValue(context, "downStationId", -1);
						estopAdapter.setDataSource(estopStop);
					}
				}
			} else {
				ToastUtil.showToast(context, R.string.notice_station_is_not);
			}
		}
	}

	@Override
	public void dialogCommCancel() {
	}

	/**
	 * Runs when the user confirms replacing an existing remind. If the service is already running,
	 * startService hands it the new extras rather than creating a second instance.
	 */
	public void dialogCommConfirm(DialogTypeEnum type) {
		Intent intent = new Intent(context, GetOffBusService.class);
		intent.putExtra("intent_geo_lat", selectedStation.pos[1]);
		intent.putExtra("intent_geo_lon", selectedStation.pos[0]);
		intent.putExtra("intent_stationname", selectedStation.name);
		intent.putExtra("line_id", lineId);
		intent.putExtra("station_id", stationId);
		SharedPreUtil.putIntValue(context, "downStationId", selectedStation.id);
		context.startService(intent);
		for(Station station:estopStop.line_home.sta){
			if(station.id==selectedStation.id){
				station.isGetOffStation=true;
			}else{
				station.isGetOffStation=false;
			}
		}
		ToastUtil.showToast(context, R.string.cancelGetOffNotifyChangeSuccess);
		setResult(200, new Intent());
		finish();
}
}
