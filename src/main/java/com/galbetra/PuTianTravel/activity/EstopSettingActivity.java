/*
 * Lets the user pick a refresh interval, a reminder method and a reminder station count, and
 * switch reminders on or off for the current city. Each choice is an index into a string-array
 * resource. It is stored with SharedPreUtil under its own key and shown as text in a TextView
 * label. initData reads the stored indexes back and sets the labels at start. The three buttons
 * open one shared popup list, and the dialog listeners send single-choice picks through
 * DialogTODO, which relabels and then saves.
 */
package com.galbetra.PuTianTravel.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.SystemSetAdapter;
import com.galbetra.PuTianTravel.interfaces.SystemSetType;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.widget.SlidButton;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒设置
 * 
 */
public class EstopSettingActivity extends BaseActivity implements SlidButton.OnChangedListener {

	/**
	 * Selected indexes into refresh_time, notify_mode and arrive_station_mode; each stays 0 until
	 * initData loads the stored value.
	 */
	private int refreshPos = 0;
	private int noticePos = 0;
	private int arrivePos = 0;
	public TextView tv_refresh_interval;

	public TextView tv_method;

	private List<String> items = new ArrayList<String>();

	public TextView btn_num;

	/**
	 * Gives other code static access to the live screen; onDestroy clears it.
	 */
	public static EstopSettingActivity instance;

	public TextView tv_num;

	/**
	 * A new PopupWindow replaces this on every showPopup call, while popupView, listView and
	 * cancelButton are inflated once in onCreate and reused by each popup.
	 */
	public PopupWindow popupWindow = null;
	View popupView;
	ListView listView;
	TextView cancelButton;
	String[] refreshIntervals;
	String[] notifyModes;
	String[] arriveStationModes;
	/**
	 * Records which setting the open popup edits; showPopup overwrites it on each call.
	 */
	SystemSetType currentType = SystemSetType.REFRESH_INTERNAL;

	/**
	 * All three dialog listeners follow this pattern: only a changed choice is relabeled and
	 * saved, so tapping the current item just closes the dialog. For example, tapping item 2 while
	 * arrivePos is 0 stores 2 under sp_arrive_pos.
	 */
	protected DialogInterface.OnClickListener ArriveListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialogInterface, int which) {
			if (arrivePos != which) {
				arrivePos = which;
				DialogTODO(which, "sp_arrive_pos");
			}
			dialogInterface.dismiss();
		}
	};

	protected DialogInterface.OnClickListener RefreshListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialogInterface, int which) {
			if (refreshPos != which) {
				refreshPos = which;
				DialogTODO(which, "sp_refresh_pos");
			}
			dialogInterface.dismiss();
		}
	};

	protected DialogInterface.OnClickListener NoticeListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialogInterface, int which) {
			if (noticePos != which) {
				noticePos = which;
				DialogTODO(which, "sp_notice_pos");
			}
			dialogInterface.dismiss();
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The popup's cancel view closes the popup and then still passes the click on to the
		// superclass handler.
		case R.id.ly_cancle:
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
			super.onClick(view);
			break;
		case R.id.btn_refresh_interval:
			showPopup(SystemSetType.REFRESH_INTERNAL, refreshIntervals);
			break;
		case R.id.btn_method:
			showPopup(SystemSetType.REMIND_METHOD, notifyModes);
			break;
		case R.id.btn_num:
			showPopup(SystemSetType.REMIND_STATIONNUM, arriveStationModes);
			break;
		default:
			super.onClick(view);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is checked here, so repeats from a held key go to the
		// superclass; while the popup shows, back closes it instead of leaving the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return false;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Each call pairs a fresh adapter over stringsRes with the shared list view and makes a tap on
	 * the root layout close the popup. It then shows a full-screen, focusable popup with a
	 * half-transparent background, centered over the view with id main.
	 */
	private void showPopup(final SystemSetType type, String[] stringsRes) {
		final SystemSetAdapter adapter = new SystemSetAdapter(context, stringsRes, type, listView);
		listView.setAdapter(adapter);
		popupView.findViewById(R.id.layout_pop_root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		currentType=type;
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.half_translate)));   //设置PopupWindow的背景
		popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
	}
	/**
	 * The single-choice list opens with pos checked, so the stored choice is preselected; the
	 * builder and dialog fields are overwritten on each call.
	 */
	public void createDialog(int title, int itemsRes, int pos, DialogInterface.OnClickListener listener) {
		dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(title).setSingleChoiceItems(itemsRes, pos, listener);
		dialog = dialogBuilder.create();
		if (dialog != null && !dialog.isShowing())
			dialog.show();
	}

	/**
	 * Any key other than sp_arrive_pos and sp_refresh_pos falls through to the notify_mode array
	 * and tv_method, so sp_notice_pos takes that branch; position must be a valid index into the
	 * chosen array.
	 */
	private void updateLabel(int position, String prefKey) {
		if (prefKey.equals("sp_arrive_pos")) {
			String label = context.getResources().getStringArray(R.array.arrive_station_mode)[position];
			tv_num.setText(label);
		}else if (prefKey.equals("sp_refresh_pos")) {
			String label = context.getResources().getStringArray(R.array.refresh_time)[position];
			tv_refresh_interval.setText(label);
		} else {
			String label = context.getResources().getStringArray(R.array.notify_mode)[position];
			tv_method.setText(label);
		}
	}

	/**
	 * Dialog回调逻辑，针对选中的项目进行相应的数据更改
	 * 
	 * @param position
	 * @param prefKey
	 */
	public void DialogTODO(int position, String prefKey) {
		// The label is set from the resource array before the index is persisted under the same
		// key.
		updateLabel(position, prefKey);
		SharedPreUtil.putIntValue(context, prefKey, position);
	}

	private AlertDialog dialog;

	private AlertDialog.Builder dialogBuilder;

	@Override
	protected void onSaveInstanceState(Bundle icicle) {
		super.onSaveInstanceState(icicle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_estop_setting);
		super.onCreate(savedInstanceState);
		StatusBarUtil.StatusBarLightMode(this);
		instance = this;
		LayoutInflater inflater = getLayoutInflater();
		// Inflated with no parent once per activity, so every popup shown later reuses this view.
		popupView = inflater.inflate(R.layout.layout_system_set, null);
		listView = (ListView) popupView.findViewById(R.id.lv_set);
		cancelButton = (TextView) popupView.findViewById(R.id.ly_cancle);
		cancelButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		refreshPos = SharedPreUtil.getIntValue(context, "sp_refresh_pos",0);
		noticePos = SharedPreUtil.getIntValue(context, "sp_notice_pos",0);
		arrivePos = SharedPreUtil.getIntValue(context, "sp_arrive_pos",0);
		// Labels are read straight from resources, so they can be set before the three arrays
		// below are cached for showPopup.
		updateLabel(refreshPos, "sp_refresh_pos");
		updateLabel(noticePos, "sp_notice_pos");
		updateLabel(arrivePos, "sp_arrive_pos");
		refreshIntervals = getResources().getStringArray(R.array.refresh_time);
		notifyModes = getResources().getStringArray(R.array.notify_mode);
		arriveStationModes = getResources().getStringArray(R.array.arrive_station_mode);

	}

	@Override
	protected void initView() {
		tv_refresh_interval = (TextView) findViewById(R.id.tv_refresh_interval);
		tv_method = (TextView) findViewById(R.id.tv_method);
		tv_num = (TextView) findViewById(R.id.tv_num);
		((SlidButton) findViewById(R.id.slipBtn)).SetOnChangedListener(this);
		setOnBaseClickListener(R.id.btn_refresh_interval, R.id.btn_method, R.id.btn_num);
	}

	@Override
	public void OnChanged(boolean checkState) {
		City city = (City) myApplication.getData("cur_city");
		// The switch state is kept per city by appending the current city's code to the key, e.g.
		// a code of 5 gives the key switch_status5.
		SharedPreUtil.putBooleanValue(context, "switch_status"+city.code, checkState);
		if (checkState) {
			ToastUtil.showToast(context, "打开了。。。");
		} else {
			ToastUtil.showToast(context, "关闭了。。。");
		}
	}

	@Override
	protected void onResume() {
		setTitleText("提醒设置");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points here, so a newer instance that
		// already replaced it stays reachable.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	public static void startAty(Context ctx) {
		ctx.startActivity(new Intent(ctx, EstopSettingActivity.class));
	}
}
