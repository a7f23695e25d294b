/*
 * Fills a sectioned ListView with recently used places and then with nearby bus stations, and
 * handles taps on its rows. Before the background work starts, the history section is built and
 * shown. The background step gets up to ten nearby stations, from the local station database or
 * from a network lookup. The UI thread then runs walking-route searches one station at a time,
 * sharing stationIndex and nearbyStations, before it sorts the stations and adds them as a second
 * section. The context must be an Activity, because a tap casts it to one and finishes it.
 */
package com.galbetra.PuTianTravel.asyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.HistoryItemAdapter;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticStationsManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_POIManager;
import com.galbetra.PuTianTravel.fragment.BusFragment;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.interfaces.NearbyType;
import com.galbetra.PuTianTravel.interfaces.SortAutoItem;
import com.galbetra.PuTianTravel.net.connection.NearByPoisNetWork;
import com.galbetra.PuTianTravel.untils.LatLngUtil;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.PuTianTravel.widget.SeparatedListView.SeparatedListAdapter;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class getStationHistoryAsyncTask extends AsyncTask<Object,Integer,List<AutoItem>> implements IValueNames
{
	private Context context;
	private SeparatedListAdapter sectionAdapter;
	private ListView listView;
	private HistoryItemAdapter historyAdapter;
	private HistoryItemAdapter locationAdapter;
	private List<AutoItem> historyItems;
	private int mode;
	/**
	 * Preference key under which a tapped row's name is saved. It also picks the tap action:
	 * "history_station", "history_change_from" or "history_change_to".
	 */
	private String historyKey;
	// 初始化路线搜索
	RoutePlanSearch routePlanSearch = null;
	// 当前周边的站点数组
	List<AutoItem> nearbyStations = null;
	//进度条
	private ProgressDialog progressDialog;
	// 是否为计算当前附近站点数组的距离
	public boolean isEndCalculateDistance = true;
	/**
	 * Position in nearbyStations whose walking route is awaited. It is reset to 0 in onPostExecute
	 * and advanced by each walking result.
	 */
	private int stationIndex;
	// 步行线路方案
	WalkingRoutePlanOption walkingOption = null;
	/**
	 * Only stores its arguments; the route search and adapters are created in onPreExecute.
	 */
	public getStationHistoryAsyncTask(Context c, ListView lv, int mode, String historyKey)
	{
		this.listView = lv;
		this.context = c;
		this.mode = mode;
		this.historyKey = historyKey;
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// Created on the UI thread and destroyed either in onPostExecute when no stations were
		// found, or after the last walking result.
		routePlanSearch = RoutePlanSearch.newInstance();
		routePlanSearch.setOnGetRoutePlanResultListener(routeResultListener);
		historyItems = new ArrayList<AutoItem>();
		sectionAdapter = new SeparatedListAdapter(context, R.layout.history_header);

		try 
		{
			// When this returns null or an empty list, no history section is added and the list
			// keeps its previous adapter until the walking results arrive.
			historyItems = new History_POIManager(context).selectedAll(5);

			if (null != historyItems && historyItems.size() > 0) 
			{
				historyAdapter = new HistoryItemAdapter(context, historyItems, R.mipmap.icon_input_tine, true,sectionAdapter);
				sectionAdapter.addSection(context.getString(R.string.history), historyAdapter);
				// History is shown at once, before the nearby stations have been computed.
				this.listView.setAdapter(sectionAdapter);
				this.listView.setOnItemClickListener(new HistoryItemClickListener());
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	//在执行过程中，将执行的计算任务。
	@Override
	protected List<AutoItem> doInBackground(Object... params)
	{
		// Stays null whenever an exception is caught below, but onPostExecute reads the
		// nearbyStations field, so items added before the failure still get route searches.
		List<AutoItem> l = null;
		try
		{
			nearbyStations = new ArrayList<AutoItem>();
			if (nearbyStations != null && nearbyStations.size() > 0)
			{
				nearbyStations.clear();
			}
			//获得当前经纬度。
			LatLng point = LatLngUtil.getLatLng(context);;
			//获得经纬度的坐标
			double lat = point.latitude;//纬度
			double lng = point.longitude;//经度

			// The current city is handed only to the network lookup.
			City c = (City) MyApplication.getApp().getData("cur_city");
			// Chooses the station source: the local database when the application reports it is
			// finished, otherwise the network lookup.
			if(MyApplication.getApp().isFinish())
			{
				StaticStationsManager dbUtil = new StaticStationsManager(context);

				// Coordinates of 1 or less are treated as no location fix; null is returned,
				// nearbyStations stays empty and no route search runs.
				if (lng > 1 && lat > 1)//判断当前的经纬度。
				{
					// Longitude comes first in the array passed to the database query.
					double latlng[] = { lng, lat };
					List<Station> allStations = null;
					try
					{
						//用来获得经纬度坐标的附近的公交站点。
						allStations = dbUtil.selectedLimitsDistanceStation(latlng);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					if (allStations != null && !allStations.isEmpty())
					{
						if(nearbyStations != null && nearbyStations.size()  > 0)
						{
							nearbyStations.clear();
						}
						// The first ten stations are converted. The stored distance is the
						// station's distance times 1000, so 0.35 becomes 350, until a walking
						// route replaces it. The type passed to the constructor is overwritten
						// with "type_station".
						for (int i = 0; i < 10; i++)
						{
							Station station = allStations.get(i);
							AutoItem stationItem = new AutoItem(station.name, R.mipmap.location_nor, station.id, station.distance * 1000, "type_nearby");
							stationItem.name = station.name;
							stationItem.pos = station.pos;
							stationItem.type = "type_station";
							nearbyStations.add(stationItem);
						}
					}
					else
					{
						// Used when the database query failed or found nothing.
						NearByPoisNetWork nearByPoi = new NearByPoisNetWork(context, c, 1000, lat, lng,false);
						
						allStations = nearByPoi.getData();
						if(nearbyStations != null && nearbyStations.size()  > 0)
						{
							nearbyStations.clear();
						}
						for(int i = 0; i < 10; i++)
						{
							Station station = allStations.get(i);
							AutoItem stationItem = new AutoItem(station.name, R.mipmap.location_nor, station.id, station.distance * 1000, "type_nearby");
							stationItem.name = station.name;
							stationItem.pos = station.pos;
							stationItem.type = "type_station";
							nearbyStations.add(stationItem);	
						}	
					}
				}
				else
				{
					return null;
				}
			}
			else
			{
				// Network path taken when the application has not finished, with the same
				// conversion of the first ten results.
				NearByPoisNetWork nearByPoi = new NearByPoisNetWork(context, c, 1000, lat, lng,false);
				
				List<Station> allStations = nearByPoi.getData();
				if(nearbyStations != null && nearbyStations.size()  > 0)
				{
					nearbyStations.clear();
				}
				for(int i = 0; i < 10; i++)
				{
					Station station = allStations.get(i);
					AutoItem stationItem = new AutoItem(station.name, R.mipmap.location_nor, station.id, station.distance * 1000, "type_nearby");
					stationItem.name = station.name;
					stationItem.pos = station.pos;
					stationItem.type = "type_station";
					nearbyStations.add(stationItem);
				}
			}
			//设置数据。
			l = nearbyStations;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return l;
	}

	@Override
	protected void onPostExecute(List<AutoItem> allStations)
	{
		super.onPostExecute(allStations);
		//  开启路线搜索服务
		stationIndex = 0;
		// 没有附近站点时不进行路线搜索
		if (nearbyStations != null && !nearbyStations.isEmpty())
		{
			requestWalkingRoute();
		}
		else
		{
			routePlanSearch.destroy();
		}
	}
		
	// 点击item
	class HistoryItemClickListener implements AdapterView.OnItemClickListener
	{
		private HistoryItemClickListener()
		{}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id)
		{
			// 隐藏键盘
			SystemUtils.hideKeyboard(context, view);
			int typeIndex = parent.getAdapter().getItemViewType(position);
			AutoItem item = null;
			// With exactly two view types, every tapped row is read as an AutoItem. Otherwise only
			// view types 1 and 2 yield an item; any other type leaves item null and the tap does
			// nothing.
			if (parent.getAdapter().getViewTypeCount() == 2)
			{
				// 点对应的列表索引
				item = (AutoItem) ((ListView) parent).getItemAtPosition(position);
			}
			else
			{
				switch (typeIndex)
				{
					case 1:
						// 点对应的列表索引
						item = (AutoItem) ((ListView) parent).getItemAtPosition(position);
						break;
					case 2:
						item = (AutoItem) ((ListView) parent).getItemAtPosition(position);
						break;
				}
			}
			if (item != null)	// 跳转
			{
				// Saved for every key before branching, so even a key matching no branch records
				// the name.
				SharedPreUtil.putStringValue(context, historyKey, item.name);
				if("history_station".equals(historyKey))
				{
					// The chosen station is returned to the caller as an extra, with a result code
					// of RESULT_CANCELED, and is also written to history.
					Intent intent_s = new Intent();
					intent_s.putExtra("NearByFg_STATION", item);
					((Activity) context).setResult(Activity.RESULT_CANCELED, intent_s);
					// 保存在历史记录
					new History_POIManager(context).insert(item);
				}
				else if("history_change_from".equals(historyKey))
				{
					// Relies on the static BusFragment.instance being set when this runs.
					BusFragment.instance.setChange(NearbyType.FROM, item .name);
				}
				else if("history_change_to".equals(historyKey))
				{
					BusFragment.instance.setChange(NearbyType.TO, item .name);
				}
				// Runs for any non-null item, whatever the key, followed by closing the activity.
				context.sendBroadcast(new Intent("action_refresh"));
				((Activity) context).finish();
			}
		}

	}
	// 监听事件
	private OnGetRoutePlanResultListener routeResultListener = new OnGetRoutePlanResultListener()
	{

		public void onGetBikingRouteResult(BikingRouteResult result)
		{}

		public void onGetDrivingRouteResult(DrivingRouteResult result)
		{}

		public void onGetIndoorRouteResult(IndoorRouteResult result)
		{}

		public void onGetMassTransitRouteResult(MassTransitRouteResult result)
		{}

		public void onGetTransitRouteResult(TransitRouteResult result)
		{}

		public void onGetWalkingRouteResult(WalkingRouteResult result)
		{
			// An error result keeps the distance set from the lookup, and the chain still moves on
			// to the next station.
			if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR)
			{
				// Only the first route line is used.
				WalkingRouteLine walkingRouteLine = result.getRouteLines().get(0);
				int distance = walkingRouteLine.getDistance(); // 距离
				// A positive walking distance replaces the value set in doInBackground; otherwise
				// that earlier value is kept.
				if (distance > 0)
				{
					nearbyStations.get(stationIndex).distance = distance;
				}
			}
			// Each result, successful or not, moves on to the next station. With four stations,
			// the fourth result makes stationIndex 4, the size check 4 >= 5 fails and the final
			// branch runs.
			stationIndex++;
			isEndCalculateDistance = true;
			// 迭代
			if (stationIndex < 10 && nearbyStations != null && nearbyStations.size() >= stationIndex + 1) 
			{
				requestWalkingRoute();
				// Cleared only when another request was sent, so the final branch below runs once,
				// after the last station.
				isEndCalculateDistance = false;
			}
			// 全部迭代完之后再请求
			if (isEndCalculateDistance)
			{
				//关闭进度条
				closeProgressBar();				
				// Destroyed before the list is rebuilt, since no further walking requests follow.
				routePlanSearch.destroy();
				if (nearbyStations != null && nearbyStations.size() > 0)
				{
					// Ordered by SortAutoItem, then appended as a second section after history.
					Collections.sort(nearbyStations, new SortAutoItem());
					locationAdapter = new HistoryItemAdapter(context, nearbyStations,-1, true, null);
					sectionAdapter.addSection(context.getString(R.string.location), locationAdapter);
				}
				if (sectionAdapter != null)
				{
					// Set again even when only history exists, so the rebuilt sections are
					// displayed.
					listView.setAdapter(sectionAdapter);
					// 增加listView触发事件
					listView.setOnItemClickListener(new HistoryItemClickListener());
				}

			}
		}
	};
	// 步行搜索方案
	private void requestWalkingRoute()
	{
		//节点应该是从(当前位置)至(公交站点)的路线
		PlanNode stationNode = PlanNode.withLocation(LatLngUtil.getLatLng(nearbyStations.get(stationIndex).pos));
		PlanNode currentNode = PlanNode.withLocation(LatLngUtil.getLatLng(context));
		// One option object is reused for every request; from and to replace its nodes each time.
		if(walkingOption == null)
		{
			walkingOption = new WalkingRoutePlanOption();
		}
		// The walk runs from the current location to the station.
		routePlanSearch.walkingSearch(walkingOption.from(currentNode).to(stationNode));
	}
	/**
	 * 显示加载对话框
	 * @param msg 对话框上显示内容
	 * @param cancelable 是否外部点击触发关闭
	 */
	public void showProgressBar(String msg,boolean cancelable)
	{
		// The dialog is created once and reused on later calls.
		if(progressDialog == null)
		{
			progressDialog = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);
		}
		progressDialog.setCanceledOnTouchOutside(cancelable);
		progressDialog.setMessage(msg);			
		progressDialog.show();
	}
	//关闭进度条
	public void closeProgressBar()
	{
		// closeProgressBar is also reached when showProgressBar was never called, which this null
		// check allows.
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}
}
