/*
 * Runs a search screen that merges matching history, lines and stations from a web service,
 * stations from a local database and places from the map library's city search into one list
 * grouped by category. Each edit of the text field clears the shared lists, filters history into
 * resultItems, then starts requestLines (which chains into loadStations) and getAutoItemAsyncTask,
 * whose onPostExecute finally issues the city search answered in poiListener. Line, station and
 * database answers are dropped when the keyword has changed since they were sent. Accepted rows
 * enter resultItems, are regrouped under one title row per category into displayItems and handed
 * to a single SearchItemAdapter. A scroll listener keeps a floating copy of the current group's
 * title above the list.
 */
package com.galbetra.PuTianTravel.AAModule.Search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.galbetra.PuTianTravel.AAModule.Circle.photo.util.DensityUtils;
import com.galbetra.PuTianTravel.Api.ApiManager;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.model.HistoryRepo;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.adapter.SearchItemAdapter;
import com.galbetra.PuTianTravel.adapter.onclick.onSearchAutoItemClickListener;
import com.galbetra.PuTianTravel.asyncTask.BaseAsyncTask;
import com.galbetra.PuTianTravel.asyncTask.BaseBusAsyncTask;
import com.galbetra.PuTianTravel.asyncTask.HistoryRxTask;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticLinesManager;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticStationsManager;
import com.galbetra.PuTianTravel.entity.Bean_Bus_Line;
import com.galbetra.PuTianTravel.entity.Bean_SiteList;
import com.galbetra.PuTianTravel.interfaces.Callback.DefDialogCallback;
import com.galbetra.PuTianTravel.interfaces.Callback.GetLineOrStationCallback;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.model.HistoryAutoItem;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.LatLngUtil;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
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
import com.galbetra.app.bus.net.connection.busApi.BusEStopNetWork;
import com.galbetra.app.bus.net.connection.busApi.StationListNetWork;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@BindLayout(R.layout.f_search_activity)
public class SearchActivity extends SearchMVP
		implements GetLineOrStationCallback{
	/**
	 * onStart registers the receiver for this action; a matching broadcast sets needRefresh, which
	 * onResume reads.
	 */
	public static final String USER_BROD_ACTION = "user.broadcast.action";
	public static  boolean 		isRefresh=false;
	SearchPresentImp presenter;
	 /**
	  * Current search text, trimmed and with single quotes removed; every asynchronous callback
	  * compares its own copy with this field to drop answers for an older text.
	  */
	 String keyword;
	private PoiSearch poiSearch = null;
    private int pageCounter=0;
	@Bind(R.id.tv_cancel)  TextView tvCancel;
    @Bind(R.id.et_search)    EditText mEtSearch;
	@Bind(R.id.ll_empty) LinearLayout llEmpty;
	@Bind(R.id.lv_history) ListView lv_history;
	@Bind(R.id.search_lv) ListView searchLv;//输入框中的搜索结果
	@Bind(R.id.list_header) View floatLayout;//输入栏以下的悬浮显示view
	@Bind(R.id.float_textview) TextView float_tv;//输入栏以下的悬浮显示view
	@Bind(R.id.float_textview1) TextView float_tv1;//输入栏以下的悬浮显示view

	View historyTopView;
	HistoryRxTask historyTask;
	private StaticLinesManager linesManager;
	private DialogComm dialog;
	private Handler			  handler;
	/**
	 * True once the floating header has been placed at top margin 0 with the current group title;
	 * the scroll listener clears it when the header is hidden or pushed, so the next scroll places
	 * it again.
	 */
	private boolean floatShown = false;

	//存放不同类的autoitem
	List<AutoItem> poiItems = new ArrayList<>();
	/**
	 * Replaced, not filled, by each line or station callback with the list that callback just
	 * built.
	 */
	List<AutoItem> stationItems = new ArrayList<>();
	/**
	 * The dialog created in initData holds this same list; getLineOrStation clears it and the two
	 * dialog tasks append to it before showAndUpdate.
	 */
	List<AutoItem> dialogItems = new ArrayList<>();//存放dialog里的数据
    /**
     * Collects database stations copied as type_poi rows and places from each city search result;
     * every entry is added to resultItems as category "5" whenever a city search result arrives.
     */
    List<AutoItem> allPoiItems = new ArrayList<>();

    private SearchItemAdapter adapter;
	/**
	 * Replaced in initData by the list HistoryRxTask returns; the keyword filter reads it, and the
	 * clear-history dialog is offered only while it has entries.
	 */
	List<HistoryAutoItem> historyItems = new ArrayList<>();
	List<AutoItem> autoItems = new ArrayList<>();
    List<HistoryAutoItem> filteredItems = new ArrayList<>();
	/**
	 * What the adapter and the scroll listener index: resultItems with a tag row in front of each
	 * run of equal category. Each rebuild assigns a new list, so the adapter must be handed it
	 * again through setList.
	 */
	List<HistoryAutoItem> displayItems = new ArrayList<>();
	/**
	 * Untagged matches of the current keyword, cleared on every edit; rows from the network and
	 * database enter through addInOrder, city search rows are appended at the end.
	 */
	List<HistoryAutoItem> resultItems = new ArrayList<>();

	RefreshReceiver refreshReceiver = new RefreshReceiver();

	/**
	 * Database stations for the current keyword, refilled from found in
	 * getAutoItemAsyncTask.onPostExecute.
	 */
	private List<AutoItem> selectedStations =new ArrayList<>();

    @Override
	protected void initData(){
		super.initData();
		// Reads searchLv, so the ButterKnife fields must already be bound when initData runs.
		initScrollListener();
        historyTopView = LayoutInflater.from(mContext).inflate(R.layout.history_top, null);
        linesManager = new StaticLinesManager(getApplicationContext());
        dialog = new DialogComm(this , dialogItems ,DialogTypeEnum.DialogRealSearch);
        handler = new Handler();
		poiSearch = PoiSearch.newInstance();
		// poiListener receives the answers to the searchInCity call made at the end of
		// getAutoItemAsyncTask.
		poiSearch.setOnGetPoiSearchResultListener(poiListener);

		presenter = new SearchPresentImp(this);
		historyItems.clear();
		// floatShown is a primitive passed by value, so the task gets the flag as it is now and
		// sees no later change.
		historyTask = new HistoryRxTask(this,lv_history,R.mipmap.icon_input_tine,floatLayout,floatShown);
		historyTask.execute();

		// Read straight after execute; this list is what the keyword filter and the clear-history
		// click work with.
		historyItems = historyTask.getHistoryData();

		if (historyItems.size() == 0){
			llEmpty.setVisibility(View.VISIBLE);
		}else {
			llEmpty.setVisibility(View.GONE);
		}

		mEtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit: empty text returns to the history list, any other text
				// starts a new search round.
				llEmpty.setVisibility(View.GONE);
				setEmptyVisiable(false);
				// Example: the text " a'b " becomes "ab".
				String search = s.toString().replace("'", "").trim();
				keyword = search;
				// Text made only of spaces or quotes counts as empty here, so it reloads history
				// and hides the result list.
				if (TextUtils.isEmpty(keyword)) {
					//清空显示的数据,显示历史记录
                    lv_history.getHeaderViewsCount();
                    historyTask = new HistoryRxTask(SearchActivity.this,lv_history,R.mipmap.icon_input_tine,floatLayout,floatShown);
					historyTask.execute();
					// The empty view is shown when the history list has no adapter yet or no rows.
					if(lv_history.getAdapter()==null || lv_history.getAdapter().getCount()==0)
						llEmpty.setVisibility(View.VISIBLE);
					lv_history.setVisibility(View.VISIBLE);
					searchLv.setVisibility(View.GONE);
				} else {
					// Every list from the previous round is cleared before any new request, so the
					// callbacks of this keyword start from nothing.
					filteredItems.clear();
					lv_history.setVisibility(View.GONE);
					searchLv.setVisibility(View.VISIBLE);
					displayItems.clear();
					Log.e("查询历史",keyword+"==");

					stationItems.clear();
					allPoiItems.clear();
					poiItems.clear();
					selectedStations.clear();
					resultItems.clear();
					// Keeps only history entries whose name contains the keyword and puts a tag
					// row with the category's title before each new category. Example: matches a,
					// b in category 1 and c in category 3 give tag 1, a, b, tag 3, c.
					if (historyItems.size()!= 0 ){
						List<HistoryAutoItem> tempList = new ArrayList<>();
						String cate = "";
						tempList.clear();
						for (HistoryAutoItem item : historyItems) {
							if (item.name.contains(keyword)) {
								resultItems.add(item);
								// A tag is added whenever the category differs from the previous
								// match's, so the history order decides how many tags each
								// category gets.
								if (!item.category.equals(cate)) {
									HistoryAutoItem tag = new HistoryAutoItem();
									if (item.category.equals("1")) {
										tag.title = "查询历史";
									} else if (item.category.equals("2")) {
										tag.title = "附近站点";
									} else if (item.category.equals("3")) {
										tag.title = "线路";
									} else if (item.category.equals("4")) {
										tag.title = "车站";
									} else if (item.category.equals("5")) {
										tag.title = "到这里去";
									}
									tag.category = item.category;
									tag.isTag = true;
									cate = item.category;
									tempList.add(tag);
								}
								tempList.add(item);
							}
						    displayItems = tempList;
					    }

						Log.e("历史记录的数据",""+displayItems.size());
						// The adapter is created on first use; every later rebuild passes the new
						// displayItems through setList.
						if (adapter == null) {
							adapter = new SearchItemAdapter(mContext, displayItems);
							searchLv.setAdapter(adapter);
						} else {
							adapter.setList(displayItems);
						}
					}
					// Both requests read the keyword field as it is now, and their callbacks
					// compare it again when the answer arrives.
					requestLines();
					new getAutoItemAsyncTask(mContext, searchLv, keyword).execute();
				}
			}
		});
	}

	/**
	 * Asks the line service for lines matching the keyword near the user's position; on success it
	 * turns them into category "3" rows and passes them on to loadStations, which adds stations
	 * before anything is shown.
	 */
	private void requestLines() {
		LatLng latLng = LatLngUtil.getLatLng(mContext);
		// Copy compared in onResponse: if the user has typed since, the answer is discarded.
		final String requestKeyword = keyword;
		// The position is sent as longitude then latitude joined by a comma; for example longitude
		// 1.5 and latitude 2.5 give "1.5,2.5".
		ApiManager.getService2().getLine(keyword, latLng.longitude+","+latLng.latitude).enqueue(new Callback<Bean_Bus_Line>() {
			@Override
			public void onResponse(Call<Bean_Bus_Line> call, Response<Bean_Bus_Line> response) {
				if (!requestKeyword.equals(keyword)) {
					return;
				}
				Log.i("sss", "");
				// Only an HTTP success whose body has a success flag of 1 is used; otherwise
				// loadStations is not called and this round shows no lines or stations from this
				// chain.
				if(response.isSuccessful()&&response.body().getSuccess()==1){
					List<Bean_Bus_Line.ResultBean.LineBean> arrayList = response.body().getResult().getLine();
					List<AutoItem> autoItems = new ArrayList<>();
					for (Bean_Bus_Line.ResultBean.LineBean bean : arrayList) {
						AutoItem autoItem = new AutoItem();
						autoItem.name = bean.getName();
						autoItem.id = bean.getId();
						autoItem.category = "3";
						autoItem.type="type_line";
						autoItems.add(autoItem);
					}
					loadStations(autoItems);
				}
			}

			@Override
			public void onFailure(Call<Bean_Bus_Line> call, Throwable t) {
				// On a network failure the chain stops here and no station request follows.
				t.printStackTrace();
			}
		});

	}

	/**
	 * Requests stations for the keyword, appends them as category "4" rows to the line list it was
	 * given, merges the whole list into resultItems and rebuilds displayItems from it.
	 */
	private void loadStations(final List<AutoItem> list) {
		final String requestKeyword = keyword;
		ApiManager.getService2().getSite(keyword, 1, 50).enqueue(new Callback<Bean_SiteList>() {
			@Override
			public void onResponse(Call<Bean_SiteList> call, Response<Bean_SiteList> response) {
				if (!requestKeyword.equals(keyword)) {
					return;
				}
				Log.i("sss", "");
				if(response.isSuccessful()&&response.body().getSuccess()==1){
					List<Bean_SiteList.ResultBean.StasBean> arrayList= response.body().getResult().getStas();
					for (Bean_SiteList.ResultBean.StasBean bean : arrayList) {
						AutoItem autoItem = new AutoItem();
						autoItem.name = bean.getName();
						autoItem.id = bean.getId();
						autoItem.category = "4";
						autoItem.type = "type_station";
						// Stations go into the same list as the lines from requestLines, so both
						// end up in stationItems and resultItems together.
						list.add(autoItem);
					}
					if (list != null) {
						//当前搜索的是站点类,放集合
						stationItems.clear();
						// stationItems now refers to the caller's list itself.
						stationItems = list;

						if (stationItems.size()!= 0 ){
							for (AutoItem item : stationItems) {
								HistoryAutoItem historyAutoItem = new HistoryAutoItem();
								historyAutoItem.keyword = item.keyword;
								historyAutoItem.abbr = item.abbr;
								historyAutoItem.name = item.name;
								historyAutoItem.id = item.id;
								historyAutoItem.distance = item.distance;
								historyAutoItem.iconId = item.iconId;
								historyAutoItem.type = item.type;
								historyAutoItem.category =item.category;
								historyAutoItem.abbr = item.abbr;
								historyAutoItem.pos = item.pos;
								// Inserted in category order, so the groups stay 1, then 3, then
								// 4.
								addInOrder(historyAutoItem);
							}

							// Rebuilds displayItems from all of resultItems, so history and rows
							// from callbacks that arrived earlier are listed too.
							if (resultItems.size()>0 && resultItems!= null){
								List<HistoryAutoItem> tempList = new ArrayList<>();
								String cate = "";
								tempList.clear();
								for (HistoryAutoItem item : resultItems) {
										  if (!item.category.equals(cate)){
											  HistoryAutoItem tag = new HistoryAutoItem();
											  if (item.category.equals("1")){
												  tag.title = "查询历史";
											  }else if (item.category.equals("2")){
												  tag.title = "附近站点";
											  }else if (item.category.equals("3")){
												  tag.title = "线路";
											  }else if (item.category.equals("4")){
												  tag.title = "车站";
											  }else if (item.category.equals("5")){
												  tag.title = "到这里去";
											  }
											  tag.category = item.category;
											  tag.isTag = true;
											  cate = item.category;
											  tempList.add(tag);
										  }
										  tempList.add(item);
									}

								displayItems = tempList;
								}

							if (adapter == null) {
								adapter = new SearchItemAdapter(mContext, displayItems);
								searchLv.setAdapter(adapter);
							} else {
								adapter.setList(displayItems);
							}
						}
						// The item click listener is attached only once rows from this request
						// exist.
						searchLv.setOnItemClickListener(new onSearchAutoItemClickListener(SearchActivity.this, SearchActivity.this));

					}
				}
			}

			@Override
			public void onFailure(Call<Bean_SiteList> call, Throwable t) {
				t.printStackTrace();
			}
		});

	}
	/**
	 * Both line requests (requestLines and getAutoItemAsyncTask) answer with the same lines, so a
	 * row already listed in the same category is not added again.
	 */
	private void addInOrder(HistoryAutoItem item) {
		for (HistoryAutoItem listed : resultItems) {
			if (listed.id == item.id && item.category.equals(listed.category) && TextUtils.equals(item.type, listed.type)) {
				return;
			}
		}
		// Walks back from the end while the previous row's category sorts after the new one, so
		// the item lands after every row of equal or lower category. Example: categories 1, 3, 4,
		// 4 and a new "3" give index 2, resulting in 1, 3, 3, 4, 4.
		int index = resultItems.size();
		while (index > 0 && resultItems.get(index - 1).category.compareTo(item.category) > 0) {
			index--;
		}
		resultItems.add(index, item);
	}

	/**	onResume里面要判断如果needRefresh为true，执行线程刷新*/
	@Override
    protected void onResume() {
		super.onResume();
		if (needRefresh) {
			llEmpty.setVisibility(View.GONE);
			// Reloads history through the current historyTask; needRefresh is left true, so each
			// later resume reloads as well.
			historyTask.getRefrshData();
		}
    }

	@Override
	protected void onStart() {
		super.onStart();
		//接收历史编辑界面的刷新广播
		IntentFilter intentFilter = new IntentFilter(USER_BROD_ACTION);
		// The receiver stays registered until onDestroy unregisters it.
		registerReceiver(refreshReceiver,intentFilter);
	}

	/**
	 * Hides the keyboard once searchLv starts scrolling, and keeps floatLayout above the list as a
	 * copy of the title of the group at the top.
	 */
	private void initScrollListener() {
		searchLv.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
												 int scrollState) {
					// Any state other than idle means the list is being scrolled.
					if (scrollState != SCROLL_STATE_IDLE) {
						InputMethodManager imm = (InputMethodManager) mContext
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(searchLv.getWindowToken(), 0);
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
									 int visibleItemCount, int totalItemCount) {
					// 第一个Item看不到时，展示悬浮的View
					if (visibleItemCount != 0) {
						View v1 = view.getChildAt(0);
						View v2 = view.getChildAt(1);
						if (v1 == null || v2 == null || floatLayout == null) {
							return;
						}
						// At the very top the list's own first tag row is fully visible, so the
						// floating copy is hidden.
						if (firstVisibleItem == 0 && v1.getTop() == 0) {
							Log.d("hehe", "float hide");
							floatLayout.setVisibility(View.INVISIBLE);
							floatShown = false;
						} else {
							floatLayout.setVisibility(View.VISIBLE);
							Log.d("hehe", "floatLayout setVisibility VISIBLE ");
						}

						// When the row after the first visible one is a tag and the first row's
						// bottom is above the second row's height, the next title is pushing the
						// header up, and the header is offset by the difference. Example: a bottom
						// of 30 and a height of 50 give a top margin of -20, sliding it 20 pixels
						// up.
						if (displayItems.size() > 0
								&& displayItems.get(firstVisibleItem + 1).isTag
								&& v1.getBottom() < v2.getHeight()) {
							Log.d("hehe", "float push");
							ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) floatLayout
									.getLayoutParams();
							margin.setMargins(margin.leftMargin, v1.getBottom()
											- v2.getHeight(), margin.rightMargin,
									v1.getBottom());
							floatLayout.setLayoutParams(margin);
							int pos = firstVisibleItem;
							// Searches back from the first visible row for the tag of its group
							// and shows that title in the header.
							while (pos >= 0) {
								if (displayItems.get(pos).isTag) {
									TextView textView = (TextView) floatLayout
											.findViewById(R.id.float_textview);
									TextView textView1 = (TextView) floatLayout
											.findViewById(R.id.float_textview1);
									textView.setVisibility(View.GONE);
									textView1.setVisibility(View.VISIBLE);
									textView.setText(displayItems.get(pos).title);
									textView1.setText(displayItems.get(pos).title);

									break;
								} else {
									pos--;
								}
							}
							// Cleared so that the header is placed back at top margin 0 once the
							// push is over.
							floatShown = false;
						} else {
							Log.d("hehe", "float should show");
							// The header is placed and retitled only once per stretch; floatShown
							// then stays true until it is hidden or pushed again.
							if (!floatShown) {
								ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) floatLayout
										.getLayoutParams();
								Log.d("hehe", floatLayout.getHeight() + "");
								margin.setMargins(margin.leftMargin, 0,
										margin.rightMargin, floatLayout.getHeight());
								floatLayout.setLayoutParams(margin);
								int pos = firstVisibleItem;
								while (pos >= 0) {
									if (displayItems.get(pos).isTag) {
										TextView textView = (TextView) floatLayout
												.findViewById(R.id.float_textview);
										TextView textView1 = (TextView) floatLayout
												.findViewById(R.id.float_textview1);
										textView.setVisibility(View.GONE);
										textView1.setVisibility(View.VISIBLE);
										textView.setText(displayItems.get(pos).title);
										textView1.setText(displayItems.get(pos).title);
										floatShown = true;
										break;
									} else {
										pos--;
									}
								}
								Log.d("hehe", "float show ok");
							}
						}
					}
				}
			});
		}

	/**
	 * Second half of a search round: onPreExecute sends another line request whose rows are filed
	 * under category "3", doInBackground reads matching stations from the local database, and
	 * onPostExecute files them under "4", copies them as type_poi rows and starts the city search.
	 */
	public class getAutoItemAsyncTask extends AsyncTask<Object, Integer, List<AutoItem>> {
		private Context context;
		private ListView listView;
		/**
		 * The keyword at creation; each callback compares it with the activity's current keyword
		 * to drop results for older text.
		 */
		private String keyword;
		/**
		 * Set by doInBackground only when the database read succeeds; onPostExecute copies it into
		 * selectedStations.
		 */
		private List<AutoItem> found;

		public getAutoItemAsyncTask(Context context,ListView listView,String keyword) {
			this.context = context;
			this.listView = listView;
			this.keyword  = keyword;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LatLng latLng = LatLngUtil.getLatLng(mContext);
			// execute runs onPreExecute on the calling thread before returning, so the activity's
			// keyword still equals this task's keyword when the request is sent.
			ApiManager.getService2().getLine(SearchActivity.this.keyword, latLng.longitude+","+latLng.latitude).enqueue(new Callback<Bean_Bus_Line>() {
				@Override
				public void onResponse(Call<Bean_Bus_Line> call, Response<Bean_Bus_Line> response) {
					if (!keyword.equals(SearchActivity.this.keyword)) {
						return;
					}
					Log.i("sss", "");
					if(response.isSuccessful()&&response.body().getSuccess()==1){
						List<Bean_Bus_Line.ResultBean.LineBean> arrayList = response.body().getResult().getLine();
						List<AutoItem> autoItems = new ArrayList<>();
						for (Bean_Bus_Line.ResultBean.LineBean bean : arrayList) {
							AutoItem autoItem = new AutoItem();
							autoItem.name = bean.getName();
							autoItem.id = bean.getId();
							// Overwritten to "3" before insertion, which lets addInOrder match
							// these rows against the identical ones from requestLines.
							autoItem.category = "4";
							autoItem.type = "type_line";
							autoItems.add(autoItem);
						}
						if (autoItems != null) {
							//当前搜索的是站点类,放集合
							stationItems.clear();
							// stationItems is replaced by this line list.
							stationItems = autoItems;

							if (stationItems.size()!= 0 ){
								for (AutoItem item : stationItems) {
									HistoryAutoItem historyAutoItem = new HistoryAutoItem();
									historyAutoItem.keyword = item.keyword;
									historyAutoItem.abbr = item.abbr;
									historyAutoItem.name = item.name;
									historyAutoItem.id = item.id;
									historyAutoItem.distance = item.distance;
									historyAutoItem.iconId = item.iconId;
									historyAutoItem.type = item.type;
									historyAutoItem.category =item.category;
									historyAutoItem.abbr = item.abbr;
									historyAutoItem.pos = item.pos;
									historyAutoItem.category = "3";
									addInOrder(historyAutoItem);
								}

								if (resultItems.size()>0 && resultItems!= null){
									List<HistoryAutoItem> tempList = new ArrayList<>();
									String cate = "";
									tempList.clear();
									for (HistoryAutoItem item : resultItems) {
										if (!item.category.equals(cate)){
											HistoryAutoItem tag = new HistoryAutoItem();
											if (item.category.equals("1")){
												tag.title = "查询历史";
											}else if (item.category.equals("2")){
												tag.title = "附近站点";
											}else if (item.category.equals("3")){
												tag.title = "线路";
											}else if (item.category.equals("4")){
												tag.title = "车站";
											}else if (item.category.equals("5")){
												tag.title = "到这里去";
											}
											tag.category = item.category;
											tag.isTag = true;
											cate = item.category;
											tempList.add(tag);
										}
										tempList.add(item);
									}

									displayItems = tempList;
								}

								if (adapter == null) {
									adapter = new SearchItemAdapter(mContext, displayItems);
									searchLv.setAdapter(adapter);
								} else {
									adapter.setList(displayItems);
								}
							}
							searchLv.setOnItemClickListener(new onSearchAutoItemClickListener(SearchActivity.this, SearchActivity.this));

						}
					}
				}

				@Override
				public void onFailure(Call<Bean_Bus_Line> call, Throwable t) {
					t.printStackTrace();
				}
			});
		}


		/**
		 * On any exception it returns a single row named after the keyword and leaves found null,
		 * so onPostExecute lists that row under "4" but adds nothing to selectedStations.
		 */
		@Override
		protected List<AutoItem> doInBackground(Object... params) {
			List<AutoItem> items ;
			try {
				StaticStationsManager manager = new StaticStationsManager(context);
				// Runs off the main thread; onPostExecute copies the result into selectedStations.
				try {
					items = manager.selectedStation(SearchActivity.this.keyword);
				} finally {
					// The database helper is closed even when the query throws.
					manager.closeHelper();
				}
				found = items;
			} catch (Exception e) {
				e.printStackTrace();
				items = new ArrayList<AutoItem>();
				AutoItem autoItem = new AutoItem();
				autoItem.name = SearchActivity.this.keyword;
				items.add(autoItem);
				return items;
			}
			// Returns the stations found, which onPostExecute copies into selectedStations.
			return items;
		}

		@Override
		protected void onPostExecute(List<AutoItem> autoItems) {
			super.onPostExecute(autoItems);
			// A result for an older keyword is dropped entirely, including the city search that
			// would follow.
			if (!keyword.equals(SearchActivity.this.keyword)) {
				return;
			}
			selectedStations.clear();
			if (found != null) {
				selectedStations.addAll(found);
			}

			// When the database gives no rows, nothing is merged or redrawn here; the city search
			// below still runs.
			if (autoItems != null && autoItems.size() != 0) {
				for (AutoItem item : autoItems) {
					HistoryAutoItem historyAutoItem = new HistoryAutoItem();
					historyAutoItem.keyword = item.keyword;
					historyAutoItem.abbr = item.abbr;
					historyAutoItem.name = item.name;
					historyAutoItem.abbr = item.abbr;
					historyAutoItem.distance = item.distance;
					historyAutoItem.iconId = item.iconId;
					historyAutoItem.id = item.id;
					historyAutoItem.type = item.type;
					historyAutoItem.category =item.category;
					historyAutoItem.pos = item.pos;
					// Database rows are filed under "4" whatever category they carried.
					historyAutoItem.category = "4";
					addInOrder(historyAutoItem);
				}

				List<HistoryAutoItem> tempList = new ArrayList<>();
				String cate = "";
				tempList.clear();
				for (HistoryAutoItem item : resultItems) {
					if (!item.category.equals(cate)){
						HistoryAutoItem tag = new HistoryAutoItem();
						if (item.category.equals("1")){
							tag.title = "查询历史";
						}else if (item.category.equals("2")){
							tag.title = "附近站点";
						}else if (item.category.equals("3")){
							tag.title = "线路";
						}else if (item.category.equals("4")){
							tag.title = "车站";
						}else if (item.category.equals("5")){
							tag.title = "到这里去";
						}
						tag.category = item.category;
						tag.isTag = true;
						cate = item.category;
						tempList.add(tag);
					}
					tempList.add(item);
				}

				displayItems = tempList;
				if (adapter == null) {
					adapter = new SearchItemAdapter(mContext, displayItems);
					searchLv.setAdapter(adapter);
				} else {
					adapter.setList(displayItems);
				}


				//当前搜索的是站点类,放集合
				for (AutoItem item : selectedStations) {
					AutoItem autoItem = new AutoItem();
					autoItem.pos = item.pos;
					autoItem.name = item.name;
					autoItem.abbr = item.abbr;
					autoItem.id = item.id;
					autoItem.type = "type_poi";
					autoItem.iconId  = R.drawable.icon_station;
					poiItems.add(autoItem);
				}
				allPoiItems.addAll(poiItems);
			}

			Log.e("poi搜索",keyword);
			// Uses the city name the application holds; results arrive in poiListener.
			if (poiSearch != null){
				// Requests the first page, numbered 0, with 15 places. poiListener reads places
				// only from results that contain any.
				poiSearch.searchInCity((new PoiCitySearchOption())
						.city(MyApplication.getApp().getCityName())
						.keyword(keyword)
						.pageNum(0).pageCapacity(15));
			}
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.StatusBarLightMode(this);
		// Runs the generated SearchActivity$$ViewBinder; the @Bind fields stay null until this
		// call.
		ButterKnife.bind(this);
	}

	@OnClick({R.id.tv_cancel, R.id.float_textview})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_cancel:
				SystemUtils.hideKeyboard(mContext,view);
				finish();
				break;
			case R.id.float_textview:
				// The clear-history dialog is offered only while historyItems has entries.
				if (historyItems.size()>0) {
					showClearHistoryDialog();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Refills dialogItems from two network tasks: lines from BusStopTask at once and stations from
	 * StationListTask one second later; each shows the dialog with the list as it stands.
	 */
	@Override
	public void getLineOrStation() {
		Log.i("SearchActivity", "getLineOrStation");
		dialogItems.clear();
		new BusStopTask(getApplicationContext(), keyword).execute();
		// The delayed task is posted on handler, whose pending callbacks onDestroy removes, so it
		// is not started after the activity is destroyed.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				new StationListTask(getApplicationContext(), keyword).execute();
			}
		}, 1000);
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null){
			unregisterReceiver(refreshReceiver);
			Log.e("销毁广播","ok");
		}
		handler.removeCallbacksAndMessages(null);
		// Releases the PoiSearch created in initData.
		poiSearch.destroy();
        if (linesManager != null)
            linesManager.closeHelper();
    }

	/**
	 * Looks up stations for the keyword in the current city and, in onComplete, appends them to
	 * dialogItems as type_station rows.
	 */
	class StationListTask extends BaseBusAsyncTask {
		private String keyword;

		protected StationListTask(Context context, String keyword) {
			super(context);
			this.keyword = keyword;
		}
		@Override
		protected Object doInBackground(Object... params) {
			return new StationListNetWork(context, (City) MyApplication
					.getApp().getData("cur_city"), keyword, 3,
					3, true);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onError(String msg) {

		}

		@Override
		protected void onComplete(Object result) {
			StationList stationList = (StationList) result;
			// Shows the dialog when stations came back; with none, a no-result toast appears only
			// if BusStopTask added nothing either.
			if (stationList != null && stationList.stas != null && !stationList.stas.isEmpty()){
				for (Station station : stationList.stas) {
					AutoItem autoItem = new AutoItem();
					autoItem.id = station.id;
					autoItem.name = station.name;
					autoItem.type = "type_station";
					autoItem.pos = station.pos;
					dialogItems.add(autoItem);
				}
				dialog.showAndUpdate(dialogItems,keyword);
			}else if (dialogItems != null && dialogItems.isEmpty()){
				ToastUtil.showToast(this.context, R.string.no_result);
			}
		}

		@Override
		protected void onTodo() {

		}

	}

	/**
	 * Looks up lines for the keyword in the current city and adds them to dialogItems, each
	 * labelled with the name of its last stored station.
	 */
	class BusStopTask extends BaseAsyncTask {
		private String keyword;

		public BusStopTask(Context context, String keyword) {
			super(context);
			this.keyword = keyword;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Object doInBackground(Object... params) {
			return new BusEStopNetWork(context, (City) MyApplication.getApp()
					.getData("cur_city"), keyword, true)
					.getData();
		}

		@Override
		protected void onPostExecute(Object result) {
			BusEStop busEStop = (BusEStop) result;
			// Nothing is added or shown when the activity is finishing.
			if (busEStop != null && !isFinishing()) {
				// A non-empty line list is used; otherwise a single line_home line is added when
				// present.
				if (busEStop.line != null && !busEStop.line.isEmpty()) {
					for (Line line : busEStop.line) {
						AutoItem autoItem = new AutoItem();
						autoItem.id = line.id;
						autoItem.name = line.name;
						autoItem.type = "type_line";
						List<Station> stationList = linesManager
								.selectLineStation(line.id);
						if (stationList != null && !stationList.isEmpty()){
							// The row's keyword holds the last station of the line from
							// linesManager; stations A, B, C give C.
							autoItem.keyword = stationList.get(stationList.size()-1).name;
						}
						dialogItems.add(autoItem);
					}
				} else if (busEStop.line_home != null && busEStop.line_home.line != null) {
					AutoItem autoItem = new AutoItem();
					autoItem.id = busEStop.line_home.line.id;
					autoItem.name = busEStop.line_home.line.name;
					autoItem.type = "type_line";
					List<Station> stationList = linesManager.selectLineStation(busEStop.line_home.line.id);
					if (stationList != null && !stationList.isEmpty()){
						autoItem.keyword = stationList.get(stationList.size()-1).name;
					}
					dialogItems.add(autoItem);
				}
				dialog.showAndUpdate(dialogItems,keyword);
			}
		}
	}

	/**
	 * Asks for confirmation, then deletes all history through the presenter and empties
	 * historyItems; the empty view is shown only when the search field is empty.
	 */
	private void showClearHistoryDialog() {
		new DialogComm(SearchActivity.this, new DefDialogCallback() {
			@Override
			public void dialogCommConfirm(DialogTypeEnum dte) {
                presenter.delAll(SearchActivity.this.mContext);
                historyItems.clear();
                Log.i("clear", "clear search 1046");
                setHistoryVisiable(false);
                if (TextUtils.isEmpty(mEtSearch.getText()))
                    setEmptyVisiable(true);
            }
		}).show("", "确定清除历史么？");
	}

	@Override
	public void loadHistory(List<HistoryRepo> historyRepo) {
		Log.e("历史",historyRepo.size()+"个");
	}
	@Override
	public void loadLine(List<com.galbetra.app.bus.model.bus.Line> list, String keyword) {
		LoadingUIHelper.hideDialogForLoading();

	}

	@Override
	public void loadStation(List<AutoItem> list) {
		Log.i("SearchActivity", "loadStation: size=" + list.size());
	}

	@Override
	public void loadNear(List<Station> list) {

	}

    @Override
    public void loadPoi(List<PoiInfo> poiInfos) {

    }

    @Override
	public void setLineVisiable(boolean isVisiable) {

	}

	@Override
	public void setHistoryVisiable(boolean isVisiable) {

	}


	@Override
	public void setStationVisiable(boolean isVisiable) {

	}

	@Override
	public void setNearVisiable(boolean isVisiable) {

	}

    @Override
    public void setPoiVisiable(boolean isVisiable) {

    }

    @Override
	public void setEmptyVisiable(boolean isVisiable) {
		llEmpty.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
	}


	@Override
	protected void onBackClick(View v) {
		hideKeyboardOnBack();
		super.onBackClick(v);
	}

	private void hideKeyboardOnBack() {
		// Treats the keyboard as open when the content view is more than 50 dp shorter than the
		// window; only then is the soft input toggled, since toggling while it is closed would
		// open it.
		if (DensityUtils.getWindowHeight(this) >
				(getWindow().getDecorView().findViewById(android.R.id.content).getHeight()+DensityUtils.dp2px(mContext,50))){
			InputMethodManager inputMethod = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			Log.i("SearchActivity", "onBackClick: RESULT_UNCHANGED_HIDDEN");
			inputMethod.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_HIDDEN, 0);
		}
	}

	private OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener()
	{
		@Override
		public void onGetPoiDetailResult(PoiDetailResult result)
		{
		}

		@Override
		public void onGetPoiIndoorResult(PoiIndoorResult result)
		{
		}

		// Merges the city search answer: new places replace poiItems, every entry of allPoiItems
		// is appended to resultItems as category "5", and displayItems is rebuilt.
		@Override
		public void onGetPoiResult(PoiResult result) {


			// Places are read only when the result contains any. poiItems is emptied first, while
			// entries already copied into allPoiItems stay.
			if (result.getAllPoi() != null){

				//加载更多
				if (poiItems != null && poiItems.size() > 0){
					poiItems.clear();
				}

				for(int i=0; i<result.getAllPoi().size();i++){
					PoiInfo poi = result.getAllPoi().get(i);
					Log.e("poi",poi.name+"=="+poi.address);

					// Bus and subway line places are skipped; any other place becomes a type_poi
					// row with its address as abbr.
					if (poi.type == PoiInfo.POITYPE.BUS_LINE || poi.type == PoiInfo.POITYPE.SUBWAY_LINE){
						continue;
					}else{

					AutoItem autoItem = new AutoItem();
					autoItem.pos = PoiGeoPointUtil.getPos(poi.location);
					autoItem.name = poi.name;
					autoItem.abbr = poi.address;
					autoItem.type = "type_poi";
					poiItems.add(autoItem);}
				}
				allPoiItems.addAll(poiItems);
			}


			//加载poi分页数据
			if (allPoiItems.size()!=0){
				// Appended at the end rather than through addInOrder; category "5" is the highest
				// in use, so the grouping still holds.
				for (AutoItem item : allPoiItems) {
					HistoryAutoItem historyAutoItem = new HistoryAutoItem();
					historyAutoItem.keyword = item.keyword;
					historyAutoItem.abbr = item.abbr;
					historyAutoItem.name = item.name;
					historyAutoItem.id = item.id;
					historyAutoItem.distance = item.distance;
					historyAutoItem.iconId = item.iconId;
					historyAutoItem.type = item.type;
					historyAutoItem.category ="5";
					historyAutoItem.pos = item.pos;
					resultItems.add(historyAutoItem);
				}

                    List<HistoryAutoItem> tempList = new ArrayList<>();
                    String cate = "";
                    tempList.clear();
                    for (HistoryAutoItem item : resultItems) {
						if (!item.category.equals(cate)){
							HistoryAutoItem tag = new HistoryAutoItem();
							if (item.category.equals("1")){
								tag.title = "查询历史";
							}else if (item.category.equals("2")){
								tag.title = "附近站点";
							}else if (item.category.equals("3")){
								tag.title = "线路";
							}else if (item.category.equals("4")){
								tag.title = "车站";
							}else if (item.category.equals("5")){
								tag.title = "到这里去";
							}
							tag.category = item.category;
							tag.isTag = true;
							cate = item.category;
							tempList.add(tag);
						}
						tempList.add(item);
					}

				displayItems =tempList;

				if (adapter == null) {
					adapter = new SearchItemAdapter(mContext, displayItems);
					searchLv.setAdapter(adapter);
				} else {
					adapter.setList(displayItems);
				}
			} else if (resultItems.isEmpty()) {
				// The place search answers last: nothing at all matched the keyword.
				setEmptyVisiable(true);
			}


		}
	};

    /**
     * Set by RefreshReceiver and read in onResume; starts false.
     */
    private boolean needRefresh = false;

	class RefreshReceiver extends BroadcastReceiver{
		private RefreshReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The if controls only the assignment; the log line after it runs for every broadcast
			// received.
			if (intent.getAction().equals(USER_BROD_ACTION))
           			 needRefresh = true;
					Log.e("传递广播了","刷新");

		}
	}
}
