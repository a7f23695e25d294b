/*
 * Drives the bus search screen: the line and from/to edit boxes, swap and search buttons, and a
 * three-page history pager (favourites, line history, transfer history) kept in step with a radio
 * group. Favourite stops are read from the local database on a background task and cut to 15. Each
 * stop with ids then gets its own arrival request, whose reply fills in how many stations away the
 * nearest bus is. After each favourites load a Handler reposts refreshRunnable, so loading,
 * requesting and redisplaying repeat at the stored refresh interval until removeHandlerCallBack is
 * called.
 */
package com.galbetra.PuTianTravel.holder;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.CollectionEstopAdapter;
import com.galbetra.PuTianTravel.adapter.HistoryChangeAdapter;
import com.galbetra.PuTianTravel.adapter.LineHistoryAdapter;
import com.galbetra.PuTianTravel.adapter.MyPagerAdapter;
import com.galbetra.PuTianTravel.asyncTask.BaseAsyncTask;
import com.galbetra.PuTianTravel.asyncTask.BaseBusAsyncTask;
import com.galbetra.PuTianTravel.db.manager.citylocation.Collection_EStopManager;
import com.galbetra.PuTianTravel.listener.OnBaseItemClickListener;
import com.galbetra.PuTianTravel.model.BusEstopSetting;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.PuTianTravel.widget.NoScorllViewPager;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.ChangeSolution;
import com.galbetra.app.bus.model.ChangeStation;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.BusEStop;
import com.galbetra.app.bus.model.bus.CollectionEStop;
import com.galbetra.app.bus.model.bus.Direction;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;
import com.galbetra.app.bus.model.galbetra.City;
import com.galbetra.app.bus.net.connection.busApi.BusEStopNetWork;
import com.galbetra.app.bus.net.connection.busApi.StationListNetWork;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交界面holder
 */
public class BusHolder extends BaseHolder{
	// 编辑框前路线
	private EditText editLine;
	// 编辑框从哪里
	private EditText editFrom;
	// 编辑框到那里
	private EditText editTo;
	// 背景
	private View layoutFrom, layoutTo;

	// 中间交换按钮
	private ImageView changeImage;

	// 查询按钮
	private TextView searchButton;

	private NoScorllViewPager historyPager;

	/**
	 * Page order matters: index 0 is favourites, 1 line history and 2 transfer history, which
	 * PagerChangeListener relies on.
	 */
	private List<View> pagerViews = new ArrayList<View>();

	/**
	 * 历史记录tabbar
	 */
	private RadioGroup historyRadioGroup;
	//路线、收藏、换成
	private RadioButton lineRadio, favouriteRadio, changeRadio;
	private ListView lineHistoryListView;
	private ListView changeHistoryListView;
	private LineHistoryAdapter lineHistoryAdapter;
	private HistoryChangeAdapter changeHistoryAdapter;
	private OnBaseItemClickListener itemClickListener;
	private ListView favouriteListView;
	private CollectionEstopAdapter favouriteAdapter;
	private FavouriteLoadTask favouriteLoadTask;
	private BusEstopSetting estopSetting;
	/**
	 * Replaced by each favourites load; arrival replies search this list to write latest values
	 * into the matching stops.
	 */
	private List<CollectionEStop> loadedFavouriteStops = new ArrayList<CollectionEStop>();

	/**
	 * trimmedStops is scratch space for the 15-item cut; lastStops keeps a copy after each arrival
	 * reply so the next reload can carry latest values over by line id.
	 */
	private List<CollectionEStop> trimmedStops = new ArrayList<CollectionEStop>(),
			lastStops = new ArrayList<CollectionEStop>();

	/**
	 * Hold the line and station of the most recent matching arrival reply.
	 */
	private int latestLineId = -1, latestStationId = -1;
	private int arrivePos;
	public final int DELAY_TIME = 10000;

	private TextView cityNameView;

	/**
	 * Every clickable control forwards to the one listener passed in, which must tell them apart
	 * by view id.
	 */
	public BusHolder(Context context, View view, View.OnClickListener listener) {
		super(context, view, listener);
		if (view != null) {
			editFrom = (EditText) view.findViewById(R.id.bus_edt_change_from);
			editTo = (EditText) view.findViewById(R.id.bus_edt_change_to);
			editLine = (EditText) view.findViewById(R.id.bus_edt_line);
			editLine.setOnClickListener(listener);
			editTo.setOnClickListener(listener);
			editFrom.setOnClickListener(listener);
			changeImage = (ImageView) view.findViewById(R.id.bus_iv_change);
			changeImage.setOnClickListener(listener);
			// 查询
			searchButton = (TextView) view.findViewById(R.id.tv_busChange_search);
			searchButton.setOnClickListener(listener);
			historyPager = (NoScorllViewPager) view.findViewById(R.id.vp_history);
			// initHistoryViews sets the adapter on historyPager, so it must run only after the
			// pager has been found.
			initHistoryViews();
			layoutFrom = view.findViewById(R.id.layout_from);
			layoutTo = view.findViewById(R.id.layout_to);
			historyRadioGroup = (RadioGroup) view.findViewById(R.id.rg_history);
			lineRadio = (RadioButton) view.findViewById(R.id.rb_line);
			changeRadio = (RadioButton) view.findViewById(R.id.rb_change);
			favouriteRadio = (RadioButton) view.findViewById(R.id.rb_favourite);
			cityNameView = (TextView) view.findViewById(R.id.tv_city_list);
			cityNameView.setOnClickListener(listener);
			// The screen starts on the favourites tab, which matches pager page 0.
			favouriteRadio.setChecked(true);
		}
	}

	//公交历史初始化
	private void initHistoryViews() {
		// Any inflation or lookup failure is printed and leaves the pager without pages.
		try {
			if (context != null) {
				View viewFavourite = LayoutInflater.from(context).inflate(R.layout.sublayout_line_favourite, null);
				View viewLine = LayoutInflater.from(context).inflate(R.layout.sublayout_line_history, null);
				View viewChange = LayoutInflater.from(context).inflate(R.layout.sublayout_change_history, null);
				lineHistoryListView = (ListView) viewLine.findViewById(R.id.lv_history_line);
				changeHistoryListView = (ListView) viewChange.findViewById(R.id.lv_history_change);
				favouriteListView = (ListView) viewFavourite.findViewById(R.id.lv_line_favourite);
				View linestub = viewLine.findViewById(R.id.empty);
				View changestub = viewChange.findViewById(R.id.empty);
				View favouriteView = viewFavourite.findViewById(R.id.empty);
				// Each list shows its own empty view while its adapter has no rows.
				favouriteListView.setEmptyView(favouriteView);
				lineHistoryListView.setEmptyView(linestub);
				changeHistoryListView.setEmptyView(changestub);
				pagerViews.add(viewFavourite);
				pagerViews.add(viewLine);
				pagerViews.add(viewChange);
				historyPager.setAdapter(new MyPagerAdapter(pagerViews));
				historyPager.setOnPageChangeListener(new PagerChangeListener());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// viewpager变化监听器
	class PagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Maps the page index to its tab; indices other than 0, 1 and 2 change nothing.
			if (position == 0) {
				favouriteRadio.setChecked(true);
			} else if (position == 1) {
				lineRadio.setChecked(true);
			} else if (position == 2) {
				changeRadio.setChecked(true);
			}
		}
	}

	public void setPager(int i) {

		if (historyPager != null) {
			historyPager.setCurrentItem(i);
		}
	}

	public void clearEdt() {
		// The from box resets to the my_location string, and the to and line boxes are emptied.
		editFrom.setText(R.string.my_location);
		editTo.setText("");
		editLine.setText("");
	}

	public void setRadioGroupListener(RadioGroup.OnCheckedChangeListener radioListener) {
		if (historyRadioGroup != null)
			historyRadioGroup.setOnCheckedChangeListener(radioListener);
	}

	public void setLineHistory(List<AutoItem> list, OnBaseItemClickListener listener) {

		// Only the first call creates the adapter and binds the click listener; later calls just
		// swap the list, so a listener passed later is ignored.
		if (lineHistoryAdapter == null) {
			lineHistoryAdapter = new LineHistoryAdapter(context, list);
			lineHistoryListView.setAdapter(lineHistoryAdapter);
			lineHistoryListView.setOnItemClickListener(listener);
		} else {
			lineHistoryAdapter.setList(list);
		}
	}

	public void setFavourite(OnBaseItemClickListener listener) {
		// The stored listener is attached only when the favourites adapter is first created; this
		// first load's completion starts the periodic refresh.
		itemClickListener = listener;
		new FavouriteLoadTask().execute();
	}

	private void loadSettings() {
		// Defaults when unset: refresh 5000 ms, notice type 0 and arrival count 0; the refresh
		// value becomes the delay before the next favourites reload.
		int refresh = SharedPreUtil.getIntValue(context, "sp_refresh_pos", 5000);
		int notice = SharedPreUtil.getIntValue(context, "sp_notice_pos", 0);
		arrivePos = SharedPreUtil.getIntValue(context, "sp_arrive_pos", 0);
		estopSetting = new BusEstopSetting();
		estopSetting.setRefreshInterval(refresh);
		estopSetting.setRemindType(notice);
		estopSetting.setRemindArriveNum(arrivePos);
	}

	private void requestStopStatus(List<CollectionEStop> stopList) {
		for (CollectionEStop iStop : stopList) {
			// Stops with a zero line or station id are skipped; each remaining stop gets its own
			// task, so replies can come back in any order.
			if (iStop.lineId != 0 && iStop.stationId != 0) {
				BusEStopTask busEStopTask = new BusEStopTask(context, iStop.lineId, iStop.stationId, false);
				busEStopTask.execute();
			}
		}
	}

	public void removeHandlerCallBack() {
		// Removes only pending refreshRunnable posts; a task already running still finishes.
		handler.removeCallbacks(refreshRunnable);
	}

	private void loadFavourites(boolean refresh) {
		// Clears any pending refresh and cancels a load still running. A new load starts only when
		// the network is available; with no network nothing reposts refreshRunnable, so the cycle
		// stops.
		removeHandlerCallBack();
		if (favouriteLoadTask != null) {
			if (favouriteLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
				favouriteLoadTask.cancel(true);
			}
		}
		if (SystemUtils.getNetworkStatus(context)) {
			favouriteLoadTask = new FavouriteLoadTask();
			favouriteLoadTask.execute();
		}
	}

	class FavouriteLoadTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] objects) {
			return queryFavourites(objects);
		}

		@Override
		protected void onPostExecute(Object object) {
			// Runs on the UI thread; the raw result is cast back to the favourites list.
			applyFavourites((List<CollectionEStop>) object);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected List<CollectionEStop> queryFavourites(Object... params) {
			Collection_EStopManager co = new Collection_EStopManager(context);
			return co.selectedAll();
		}

		protected void applyFavourites(List<CollectionEStop> list) {
			super.onPostExecute(list);
			loadSettings();
			trimmedStops.clear();
			// The database list itself becomes loadedFavouriteStops, so the trimming below edits
			// that same list.
			loadedFavouriteStops = list;
			// 最多保留前15条收藏
			if (loadedFavouriteStops != null && loadedFavouriteStops.size() > 15) {
				// With 20 favourites, indices 0 to 14 are copied, the list is cleared and refilled
				// with those 15; lists of 15 or fewer are kept unchanged.
				for (int i = 0; i < loadedFavouriteStops.size(); i++) {
					if (i < 15) {
						trimmedStops.add(loadedFavouriteStops.get(i));
					}
				}
				loadedFavouriteStops.clear();
				loadedFavouriteStops.addAll(trimmedStops);
			}
			// Each stop starts at -1 and takes the latest value of the first saved stop with the
			// same line id, ignoring station id, so counts from the previous round show until
			// fresh replies arrive.
			if (lastStops != null) {
				for (CollectionEStop i : loadedFavouriteStops) {
					i.latest = -1;
					for (CollectionEStop k : lastStops) {
						if (i.lineId == k.lineId) {
							i.latest = k.latest;
							break;
						}
					}

				}
			}
			if (favouriteAdapter == null) {
				favouriteAdapter = new CollectionEstopAdapter(context, loadedFavouriteStops, false);
				favouriteListView.setAdapter(favouriteAdapter);
				favouriteListView.setOnItemClickListener(itemClickListener);
			} else {
				favouriteAdapter.setList(loadedFavouriteStops);
			}
			if (list != null) {
				// Sends one arrival request per stop, then schedules the next full reload after
				// refreshInterval milliseconds.
				requestStopStatus(loadedFavouriteStops);
				handler.postDelayed(refreshRunnable, estopSetting.refreshInterval);
			} else if (list.size() == 0) {
				removeHandlerCallBack();
			}
		}
	}

	/**
	 * Each run reloads favourites, and each completed load posts this runnable again, which forms
	 * the periodic refresh.
	 */
	Runnable refreshRunnable = new Runnable() {

		@Override
		public void run() {
			loadFavourites(false);
		}
	};

	/**
	 * Fetches live arrival data for one line and station and writes the nearest-bus distance into
	 * the matching favourites.
	 */
	class BusEStopTask extends BaseAsyncTask {
		int lineId;
		int stationId;

		public BusEStopTask(Context context, int lineId, int stationId,
                            boolean autoRefresh) {
			super(context);
			this.lineId = lineId;
			this.stationId = stationId;
		}

		private String lineName;
		String stopName;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Object doInBackground(Object... params) {
			BusEStopNetWork busEstop = null;
			// The query form depends on what is set: a stop name; otherwise a positive station id
			// with the line id; otherwise the line id with the line name.
			if (!TextUtils.isEmpty(stopName)) {
				busEstop = new BusEStopNetWork(context,
						(City) MyApplication.getApp().getData("cur_city"), stopName, true);
			} else if (stationId > 0) {
				busEstop = new BusEStopNetWork(context,
						(City) MyApplication.getApp().getData("cur_city"), lineId, stationId, true, -1, true);
			} else {
				busEstop = new BusEStopNetWork(context,
						(City) MyApplication.getApp().getData("cur_city"), lineId, lineName, true);
			}
			return busEstop.getData();
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				int position = -1;
				BusEStop stop = (BusEStop) result;
				if (stop != null) {
					if (stop.line_home != null) {
						int k = 0;
						// k tracks each station's index along the line. For the first favourite
						// with this line and station, the bus data is built for that index first,
						// then that station's latest value is copied into the favourite and the
						// list is redrawn.
						for (Station station : stop.line_home.sta) {
							for (CollectionEStop i : loadedFavouriteStops) {
								if (!(i.lineId == stop.line_home.line.id && station.id == i.stationId))
									continue;
								else {
									position = k;
									bulidCurrStationBusData(stop.status, stop.line_home.sta, position);
									i.latest = station.latest;
									latestLineId = i.lineId;
									latestStationId = station.id;
									favouriteAdapter.notifyDataSetChanged();
									break;
								}
							}
							k++;
						}
						// Snapshot that the next applyFavourites uses to keep latest values across
						// reloads.
						lastStops.clear();
						lastStops.addAll(loadedFavouriteStops);
					}
				}
			}
		}
	}

	/**
	 * For each vehicle status whose station number sno (1-based) is at or before station_index,
	 * latest becomes the number of stations in between: index 5 and sno 3 give 5 - 2 = 3. With
	 * more than one vehicle, second gets the same distance; otherwise, from the second status on,
	 * it is measured from the previous status's sno. Later qualifying statuses overwrite earlier
	 * ones.
	 */
	public void bulidCurrStationBusData(List<com.galbetra.app.bus.model.bus.Status> list,
			List<Station> stations, int station_index) {
		if (list != null) {
			int current_sno, i = 0;
			for (com.galbetra.app.bus.model.bus.Status stu : list) {
				current_sno = stu.sno;
				if (current_sno - 1 <= station_index) {
					stations.get(station_index).latest = station_index - (current_sno - 1);
					if (stu.vehicle.size() > 1) {
						stations.get(station_index).second = station_index - (current_sno - 1);
					} else {
						if (i > 0) {
							stations.get(station_index).second = station_index - (list.get(i - 1).sno - 1);
						}
					}
				}
				i++;
			}
		}
	}

	Runnable stationRefreshRunnable = new Runnable() {

		@Override
		public void run() {
			refreshStationList();
		}
	};

	/**
	 * 站点刷新
	 */
	private void refreshStationList() {
		// Cancels a running station list task before starting another; nothing is requested while
		// selectedLineId is 0.
		if (stationListTask != null) {
			if (stationListTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
				stationListTask.cancel(true);
			}
		}
		if (selectedLineId != 0) {
			stationListTask = new StationListTask(context, selectedLineId, false);
			stationListTask.execute();
		}
	}

	private List<CollectionEStop> favouriteStops = new ArrayList<CollectionEStop>();
	private List<CollectionEStop> updatedFavouriteStops = new ArrayList<CollectionEStop>();

	private long selectedLineId = 0;

	private StationListTask stationListTask = null;

	class StationListTask extends BaseBusAsyncTask {
		private long lineId;
		private boolean autoRefresh;

		protected StationListTask(Context context, long lineId, boolean autoRefresh) {
			super(context);
			this.lineId = lineId;
			this.autoRefresh = autoRefresh;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Runs on a worker thread; the current city is read from the application data under
			// "cur_city".
			return new StationListNetWork(context, (City) MyApplication.getApp().getData("cur_city"), lineId,
					true);
		}

		@Override
		protected void onError(String msg) {

		}

		@Override
		protected void onComplete(Object result) {
			if (result != null) {
				StationList stationList = (StationList) result;
				// Requires a non-empty line list; matched favourites are appended to
				// updatedFavouriteStops, which then becomes the favourites adapter's list.
				if (null != stationList && null != stationList.line && !stationList.line.isEmpty()) {
					for (int i = 0; i < stationList.line.size(); i++) {
						Line line = stationList.line.get(i);
						if (line != null) {
							for (int j = 0; j < line.dire.size(); j++) {
								Direction dire = line.dire.get(j);
								if (dire != null) {
									// 每个方向只更新第一个匹配的收藏
									for (CollectionEStop stop : favouriteStops) {
										if (dire.lid == stop.lineId) {
											stop.latest = dire.latest;
											updatedFavouriteStops.add(stop);
											break;
										}
									}
								}
							}
						}
					}
					if (favouriteAdapter == null) {
						favouriteAdapter = new CollectionEstopAdapter(context, updatedFavouriteStops, false);
						favouriteListView.setAdapter(favouriteAdapter);
					} else {
						favouriteAdapter.setList(updatedFavouriteStops);
					}
				}
			}
		}

		@Override
		protected void onTodo() {

		}

	}

	/**
	 * Runs on the handler's thread; it removes pending station refresh posts and drops the task
	 * reference.
	 */
	Runnable stopRunnable = new Runnable() {
		@Override
		public void run() {
			handler.removeCallbacks(stationRefreshRunnable);
			if (stationListTask != null) {
				stationListTask = null;
			}
		}
	};

	/**
	 * 停止计时更新
	 */
	public void stopLine() {
		if (handler != null) {
			// Posted instead of run directly, so the removal happens on the handler's thread.
			handler.post(stopRunnable);
		}
	}

	public String getFrom() {
		// Returns an empty string when the box was never found.
		if (editFrom != null) {
			return editFrom.getText().toString();
		} else {
			return "";
		}
	}

	public String getTo() {
		if (editTo != null) {
			return editTo.getText().toString();
		} else {
			return "";
		}

	}

	public void setLine(String from) {
		if (editFrom != null && !TextUtils.isEmpty(from)) {
			editLine.setText(from);
		}
	}

	public void setChangeFrom(String from) {
		if (editFrom != null && !TextUtils.isEmpty(from)) {
			editFrom.setText(from);
		}
	}

	public void setChangeFrom(ChangeStation from) {
		// A null station empties the box, while the string overload leaves the box unchanged for
		// empty input.
		if (editFrom != null && from != null) {
			editFrom.setText(from.name);
		} else {
			editFrom.setText("");
		}

	}

	public void setChangeTo(ChangeStation to) {
		if (editTo != null && to != null) {
			editTo.setText(to.name);
		} else {
			editTo.setText("");
		}
	}

	public void setChangeTo(String to) {
		if (editTo != null && !TextUtils.isEmpty(to)) {
			editTo.setText(to);
		}
	}

	public EditText getEdtFrom() {
		return editFrom;
	}

	public EditText getEdtTo() {
		return editTo;
	}

	public void setChangeHistory(List<ChangeSolution> changeSolutions, OnBaseItemClickListener listener) {
		// As with line history, the click listener is bound only on the first call.
		if (changeHistoryAdapter == null) {
			changeHistoryAdapter = new HistoryChangeAdapter(context, changeSolutions);
			changeHistoryListView.setAdapter(changeHistoryAdapter);
			changeHistoryListView.setOnItemClickListener(listener);
		} else {
			changeHistoryAdapter.setList(changeSolutions);
		}
	}

	public View getLayoutFrom() {
		return layoutFrom;
	}

	public View getLayoutTo() {
		return layoutTo;
	}

	@Override
	protected void destory() {

	}

	public void setCityName(String areaName) {
		cityNameView.setText(areaName);
	}
	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that creates
	 * the holder; messages are ignored, and it only runs posted runnables.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};
}
