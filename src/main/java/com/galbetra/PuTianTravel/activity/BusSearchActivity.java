/*
 * Search screen for bus lines, stations and places. Each edit stores the trimmed keyword and, when
 * it is non-empty, swaps the history list for the suggestion list and runs getAutoItemAsyncTask.
 * That task reads matching lines and stations from the local tables, then fires a Baidu POI search
 * whose listener appends place items and a final search item. getLineOrStation runs a network line
 * search and, one second later, a network station search; both append to lineAndStationItems and
 * show it in a DialogComm. keyword, resultItems and lineAndStationItems are shared between these
 * tasks and listeners.
 */
package com.galbetra.PuTianTravel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.AutoItemAdapter;
import com.galbetra.PuTianTravel.adapter.onclick.onAutoItemClickListener;
import com.galbetra.PuTianTravel.asyncTask.BaseAsyncTask;
import com.galbetra.PuTianTravel.asyncTask.BaseBusAsyncTask;
import com.galbetra.PuTianTravel.asyncTask.getStationOrLineHistoryAsyncTask;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticLinesManager;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticStationsManager;
import com.galbetra.PuTianTravel.interfaces.Callback.GetLineOrStationCallback;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.net.connection.BusEStopNetWork;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.PoiGeoPointUtil;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.BusEStop;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;
import com.galbetra.app.bus.model.galbetra.City;
import com.galbetra.app.bus.net.connection.busApi.StationListNetWork;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路、站点和地点的搜索界面
 */
public class BusSearchActivity extends BaseActivity implements GetLineOrStationCallback, IValueNames {

	private EditText inputEdit;
	private ListView autoList;
	private ListView historyList;


	
	/**
	 * Shows the no-result toast for the "no_real_search" broadcast; registered in initData and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver noResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("no_real_search".equals(action)) {
				ToastUtil.showToast(context, R.string.no_result);
			}
		}
	};

	private getStationOrLineHistoryAsyncTask historyTask;
	private Handler handler;

	private StaticLinesManager linesManager;
	private int titleRes;

	@Bind(R.id.view_empty)
	LinearLayout viewEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ButterKnife.bind needs the content view, so both calls come before super.onCreate, and
		// viewEmpty is set from then on.
		setContentView(R.layout.activity_bus_search);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
		StatusBarUtil.StatusBarLightMode(this);

		//poiSearch 的创建
		poiSearch = PoiSearch.newInstance();
		// poiResultListener is a field initializer, so it already exists when registered here;
		// getAutoItemAsyncTask skips the POI search while poiSearch is still null.
		poiSearch.setOnGetPoiSearchResultListener(poiResultListener);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initData() {
		registReceiver(noResultReceiver, "no_real_search");
		titleRes = getIntent().getIntExtra("intent_title", R.string.app_name);
		int resId = R.mipmap.icon_input_tine;
		// The history task fills historyList, so initView must have looked that list up first.
		historyTask = new getStationOrLineHistoryAsyncTask(this, historyList, resId);
		historyTask.execute();
		inputEdit.setHint(R.string.input_notice);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_cancel:
			SystemUtils.hideKeyboard(context, findViewById(R.id.btn_cancel));
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void initView() {

		findViewById(R.id.btn_cancel).setOnClickListener(this);
		handler = new Handler();
		inputEdit = (EditText) findViewById(R.id.edt_input);

		inputEdit.addTextChangedListener(searchTextWatcher);
		autoList = (ListView) findViewById(R.id.lv_auto);
		historyList = (ListView) findViewById(R.id.lv_history);
		setLvAuto(View.GONE);
		setLvHistory(View.VISIBLE);
		linesManager = new StaticLinesManager(context);
		// The dialog is given the same lineAndStationItems list that the two network search tasks
		// fill.
		dialog = new DialogComm(context, lineAndStationItems, DialogTypeEnum.DialogRealSearch);

		// Scrolling either list hides the soft keyboard as soon as the scroll leaves the idle
		// state.
		autoList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(historyList.getWindowToken(), 0);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		historyList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(historyList.getWindowToken(), 0);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	//自动补全列表的适配器
	private AutoItemAdapter autoAdapter;

	//设置自动补全列表显示隐藏
	public void setLvAuto(int visibility){
		// The null check matters once desotryItems has cleared the list fields.
		if(autoList != null)
			autoList.setVisibility(visibility);
	}
	//设置下拉历史表的显示隐藏
	public void setLvHistory(int visibility){
		if(historyList != null)
			historyList.setVisibility(visibility);

	}

	@Override
	protected void desotryItems() {
		autoList = null;
		historyList = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending delayed station search so it cannot run after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		poiSearch.destroy();
		if (historyTask != null)
			historyTask.recycleInstance();
		if (noResultReceiver != null) {
			unregisterReceiver(noResultReceiver);
		}
		if (dialog != null) {
			dialog.recycleDialog();
		}
		if (linesManager != null) {
			linesManager.closeHelper();
		}
	}

	//查询线路和站牌，结果显示在dialog里
	@Override
	public void getLineOrStation() {
			// The Runnable uses the keyword captured here, so text typed during the 1000 ms delay
			// does not change the station query. Station results are added after the line
			// results.
			final String searchKey = keyword;
			// Items from an earlier search are dropped here, because both tasks below only append.
			lineAndStationItems.clear();
			new BusEStopSearchTask(context, searchKey).execute();

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					new StationListSearchTask(context, searchKey).execute();
				}
			}, 1000);
	}

	//输入监听
	private TextWatcher searchTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(final Editable s) {
			// Apostrophes are stripped and the text trimmed, so input of spaces and an apostrophe
			// becomes empty. The box is then cleared, which re-enters this method with an empty
			// Editable, where s.length() is 0 and the recursion stops.
			String str = s.toString().replace("'", "").trim();
			keyword = str;
			if (TextUtils.isEmpty(str)) {
				setLvAuto(View.GONE);
				setLvHistory(View.VISIBLE);
				if (s.length() != 0)
					inputEdit.setText("");
			} else {
				setLvAuto(View.VISIBLE);
				setLvHistory(View.GONE);
				if (keyword != null && keyword.length() > 0) {
					// The task copies keyword when it is built, so later typing does not change
					// its query.
					new getAutoItemAsyncTask(context, autoList, -1).execute();
				}
			}
		}
	};

	class BusEStopSearchTask extends BaseAsyncTask {
		private String keyword;

		public BusEStopSearchTask(Context context, String keyword) {
			super(context);
			this.keyword = keyword;
		}

		public void onPreExecute() {

		}

		protected Object doInBackground(Object... arg0) {
			return new BusEStopNetWork(context, (City) MyApplication.getApp().getData("cur_city"), keyword,  true).getData();
		}

		protected void onPostExecute(Object result) {
			BusEStop busEstop = (BusEStop) result;
			// isFinishing keeps the dialog off a closing activity. Any non-null result shows the
			// dialog, even when no line item was added.
			if (busEstop != null && !isFinishing()) {
				// A result with a line list gives one item per line; otherwise a single line_home
				// line gives one item. Each item's keyword is the name of the last station the
				// local table returns for that line.
				if (busEstop.line != null && !busEstop.line.isEmpty()) {
					for (Line line : busEstop.line) {
						AutoItem item = new AutoItem();
						item.id = line.id;
						item.name = line.name;
						item.type = "type_line";
						List<Station> stations = linesManager.selectLineStation(line.id);
						if (stations != null && !stations.isEmpty()) {
							item.keyword = stations.get(stations.size() - 1).name;
						}
						lineAndStationItems.add(item);
					}
				} else if (busEstop.line_home != null && busEstop.line_home.line != null) {
					AutoItem item = new AutoItem();
					item.id = busEstop.line_home.line.id;
					item.name = busEstop.line_home.line.name;
					item.type = "type_line";
					List<Station> stations = linesManager.selectLineStation(busEstop.line_home.line.id);
					if (stations != null && !stations.isEmpty()) {
						item.keyword = stations.get(stations.size() - 1).name;
					}
					lineAndStationItems.add(item);
				}
				dialog.showAndUpdate(lineAndStationItems, keyword);
			}
		}
	}

	class StationListSearchTask extends BaseBusAsyncTask {
		private String keyword;

		protected StationListSearchTask(Context context, String keyword) {
			super(context);
			this.keyword = keyword;
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			return new StationListNetWork(context, (City) MyApplication.getApp().getData("cur_city"), keyword, 3, 3, true);
		}

		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onTodo() {

		}

		@Override
		protected void onError(String msg) {

		}

		@Override
		protected void onComplete(Object result) {
			// Stations are appended after any line items already in the list. With no stations,
			// the no-result toast appears only if the line search added nothing either.
			StationList stationList = (StationList) result;
			if (stationList != null && stationList.stas != null && !stationList.stas.isEmpty()) {
				for (Station station : stationList.stas) {
					AutoItem item = new AutoItem();
					item.id = station.id;
					item.name = station.name;
					item.type = "type_station";
					item.pos = station.pos;
					lineAndStationItems.add(item);
				}
				dialog.showAndUpdate(lineAndStationItems, keyword);
			} else {
				if (lineAndStationItems != null && lineAndStationItems.isEmpty()) {
					ToastUtil.showToast(context, R.string.no_result);
				}
			}
		}
	}

	/**
	 * Latest trimmed input. The POI listener reads it when its result arrives, so the search item
	 * shows the text at that moment.
	 */
	private String keyword;
	private PoiSearch poiSearch = null;
	List<AutoItem> poiItems = new ArrayList<>();
	/**
	 * resultItems backs the suggestion adapter: getAutoItemAsyncTask replaces it with the local
	 * matches, and the POI listener appends to whichever list it refers to when its result
	 * arrives.
	 */
	List<AutoItem> resultItems = new ArrayList<>();
	List<AutoItem> lineAndStationItems = new ArrayList<>();
	private DialogComm dialog;

	private OnGetPoiSearchResultListener poiResultListener = new OnGetPoiSearchResultListener() {
		public void onGetPoiResult(PoiResult result) {
			// POIs are taken only when the result holds any. The trailing search item below
			// is added either way.
			if (result.getAllPoi() != null) {
				// Earlier POI items are cleared so each result is deduplicated only against
				// itself.
				if (poiItems != null && poiItems.size() > 0) {
					poiItems.clear();
				}
				List<PoiInfo> pois = result.getAllPoi();
				for (int i = 0; i < pois.size(); i++) {
					PoiInfo tempInfo = result.getAllPoi().get(i);
					PoiInfo.POITYPE ptype = tempInfo.type;
					Log.e("poigggg", tempInfo.name + "==" + tempInfo.address);
					// Bus and subway line POIs are skipped. A POI whose name and type match one
					// already kept is dropped, so two results with the same name yield one item.
					if (ptype != PoiInfo.POITYPE.BUS_LINE && ptype != PoiInfo.POITYPE.SUBWAY_LINE) {
						AutoItem item = new AutoItem();
						item.pos = PoiGeoPointUtil.getPos(tempInfo.location);
						item.name = tempInfo.name;
						item.type = "type_poi";
						boolean canAdd = true;
						for (AutoItem item1 : poiItems) {
							if (item.name.equals(item1.name) && item.type.equals(item1.type)) {
								canAdd = false;
							}
						}
						if (canAdd) {
							poiItems.add(item);
						}
					}
				}
				resultItems.addAll(poiItems);
			}
			// The closing item has a null type and shows the search label followed by the keyword
			// in brackets: keyword "park" gives the label then "[park]".
			AutoItem item = new AutoItem();
			item.name = getString(R.string.searcher) + "[" + keyword + "]";
			item.type = null;
			resultItems.add(item);
			if (autoAdapter != null) {
				autoAdapter.setList(resultItems, keyword);
				autoAdapter.notifyDataSetChanged();
			}
		}

		public void onGetPoiDetailResult(PoiDetailResult result) {
		}

		@Override
		public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

		}
	};
	//自动补全查询
	public class getAutoItemAsyncTask extends AsyncTask<Object, Integer, List<AutoItem>> {
		private Context context;
		private ListView listView;
		private int notice = 0;
		/**
		 * Captured when the task is built, so the query stays fixed while the user keeps typing.
		 */
		private String keyword = BusSearchActivity.this.keyword;

		public getAutoItemAsyncTask(Context context, ListView lv, int appType) {
			this.context = context;
			listView = lv;
			notice = appType;
		}


		@Override
		protected List<AutoItem> doInBackground(Object... params) {
			List<AutoItem> items = new ArrayList<>();
			try {
				StaticLinesManager linesManager = new StaticLinesManager(context);
				try {
					// Line matches come first and station matches are appended; each helper is
					// closed even if its query throws.
					items = linesManager.selectLine(keyword);
				} finally {
					linesManager.closeHelper();
				}
				StaticStationsManager stationsManager = new StaticStationsManager(context);
				try {
					items.addAll(stationsManager.selectedStation(keyword));
				} finally {
					stationsManager.closeHelper();
				}
			} catch (Exception e) {
				e.printStackTrace();
				items = new ArrayList<AutoItem>();
				AutoItem item = new AutoItem();
				item.name = keyword;
				items.add(item);
			} finally {
				// Whenever poiSearch exists, the POI search starts, even after a failure, asking
				// for the first page of up to 15 places in the current city; its answer comes back
				// through poiResultListener.
				if (poiSearch != null)
					poiSearch.searchInCity((new PoiCitySearchOption()).city(MyApplication.getApp().getCityName())
							.keyword(keyword).pageNum(0).pageCapacity(15));
			}
			return items;
		}

		@Override
		protected void onPostExecute(List<AutoItem> result) {
			super.onPostExecute(result);
			if (result != null) {
				// The old list is emptied before resultItems is pointed at the new result.
				resultItems.clear();
				resultItems = result;
				// The adapter is built on the first result and only refilled after that.
				if (autoAdapter == null) {
					autoAdapter = new AutoItemAdapter(context, resultItems, keyword);
					listView.setAdapter(autoAdapter);
				} else {
					autoAdapter.setList(resultItems, keyword);
				}
				listView.setOnItemClickListener(new onAutoItemClickListener(context, BusSearchActivity.this));
			}
		}
	}

	
	
}
