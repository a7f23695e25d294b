/*
 * Refreshes the local bus line and station tables for one city from the network, and tracks
 * progress in a per-city preference flag. onHandleIntent reads the city code and an MD5 from the
 * intent and passes them to DownLoadDb. DownLoadDb clears the flag, fetches the static data, and
 * writes lines first, then stations. Only when both writes report success does it store the MD5,
 * set the flag back to true and broadcast "down_isfinished".
 */
package com.galbetra.PuTianTravel.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticLinesManager;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticStationsManager;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.model.StaticData;
import com.galbetra.PuTianTravel.net.connection.CityStaticNetWork;
import com.galbetra.androidapi.util.SharedPreUtil;

public class DownloadDBService extends IntentService implements IValueNames
{


	/**
	 * Assigned in onCreate, which the framework runs before onHandleIntent, so DownLoadDb can rely
	 * on it there.
	 */
	private Context context;

	public DownloadDBService()
	{
		super("doudou_upgrade");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	public DownloadDBService(String name)
	{
		super(name);
	}

	public void stop()
	{
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		context = this;
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		String city = intent.getStringExtra("intent_code");
		// The keys are read exactly as written here. A sender using any other key leaves the value
		// null.
		String md5 = intent.getStringExtra("intnet_md5");
		DownLoadDb(md5, city);
	}

	public void DownLoadDb(String md5, String city)
	{
		// 更新下载数据库为false
		SharedPreUtil.putBooleanValue(context, "isdownloadfinished" + city, false);
		// The flag is cleared before the fetch, so a failed fetch, a null result or a failed write
		// leaves the city marked unfinished.
		StaticData staticData = new CityStaticNetWork(context, false).getData();
		if(staticData != null)
		{
			// 公交车
			StaticLinesManager linesManager = null;
			// Both results start false, so an empty or null line list or station list counts as a
			// failure and the MD5 is not stored.
			boolean lineResult = false;
			if(staticData.line != null && !staticData.line.isEmpty())
			{
				linesManager = new StaticLinesManager(context);
				lineResult = linesManager.updataAllLineData(staticData.line);
				if(linesManager != null)
				{
					linesManager.closeHelper();
				}
			}

			// 公交站
			boolean stationsResult = false;
			if(staticData.station != null && !staticData.station.isEmpty())
			{
				StaticStationsManager stationsManager = new StaticStationsManager(context);
				stationsResult = stationsManager.updataAllData(staticData.station);

			}

			// 更新标记
			if(lineResult && stationsResult)
			{
				// A new manager is opened here because the one used for the line update was
				// already closed.
				linesManager = new StaticLinesManager(this);
				linesManager.updataMD5(md5, city);
				if(linesManager != null)
				{
					linesManager.closeHelper();
				}
				// 更新下载数据库为finished
				SharedPreUtil.putBooleanValue(context, "isdownloadfinished" + city, true);
				MyApplication.getApp().sendBroadcast(new Intent("down_isfinished"));
			}

		}
	}


}
