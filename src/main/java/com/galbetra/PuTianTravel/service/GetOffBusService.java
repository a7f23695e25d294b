/*
 * Tracks the rider's distance to one chosen stop and raises a get-off alert. Each start command
 * stores the stop from the intent, re-registers a receiver and restarts a timer that broadcasts
 * "action_start_location" every 5000 ms. The receiver starts the Baidu LocationClient, whose
 * listener measures the distance to the stop, updates an ongoing notification and stops the client
 * again. Within 0.2 km the service wakes and unlocks the screen and shows an arrival dialog.
 * Confirming the dialog stops the service, and onDestroy then clears the saved ids, the
 * notification, the timer, the receiver and the locks.
 */
package com.galbetra.PuTianTravel.service;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.BusEstopActivity;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.androidapi.util.SharedPreUtil;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class GetOffBusService extends Service implements DialogCommDoneCallback, IValueNames
{

	public LocationClient locationClient;

	/**
	 * Poll period in milliseconds, used as the repeat interval of the Timer.
	 */
	public static final int Location_INTERVAL = 5000;

	private Context context;

	/**
	 * The stop coordinates are kept as text from the intent. checkArrival parses them with
	 * Double.valueOf on every fix, so they must hold numeric text.
	 */
	private String geoLat;
	private String geoLon;

	private Notification.Builder notificationBuilder;

	private NotificationManager notificationManager;
	private PendingIntent pendingIntent;

	/**
	 * A fixed id makes each update replace the same notification rather than post a new one.
	 */
	public static final int NOTIFY_ID = 2;

	private String stationName;

	private Timer timer;

	private LocationPollTask locationTask;

	private DecimalFormat distanceFormat;

	private BaseReceiver receiver;

	private PowerManager.WakeLock mWakeLock;

	private KeyguardManager.KeyguardLock keyguardLock;

	@Override
	public void onCreate()
	{
		context = this;
		// The client is built here because the receiver and onDestroy call it without a null
		// check.
		initLocationClient(context);

		super.onCreate();
		distanceFormat = new DecimalFormat("0.00");
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if(intent != null)
		{
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// 获取intent信息
			readIntentExtras(intent);
			registerActionReceiver();
			// 启动定时定位
			startLocationTimer();

			// The last location saved in preferences gives a distance at once, without waiting for
			// the first poll. Both values must be present for this to run.
			String lt = SharedPreUtil.getStringValue(context, "location_lat", "");
			String ln = SharedPreUtil.getStringValue(context, "location_lon", "");
			if(!TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ln))
			{
				double lat = Double.valueOf(lt);
				double lon = Double.valueOf(ln);
				checkArrival(context, lat, lon);
			}

		}
		// With the default result the system may restart the service with a null intent. The null
		// check above then skips all setup for that start.
		return super.onStartCommand(intent, flags, startId);
	}

	private void readIntentExtras(Intent intent)
	{
		stationName = intent.getStringExtra("intent_stationname");
		geoLat = intent.getStringExtra("intent_geo_lat");
		geoLon = intent.getStringExtra("intent_geo_lon");
		int lineId = intent.getIntExtra("line_id", 0);
		int sId = intent.getIntExtra("station_id", 0);
		// Missing extras default to 0, so the ids are stored only when both are positive.
		// Otherwise any values saved earlier stay in place.
		if(lineId > 0 && sId > 0)
		{
			SharedPreUtil.putIntValue(context, "sha_line_id", lineId);
			SharedPreUtil.putIntValue(context, "sha_sid", sId);
		}
	}

	private void initLocationClient(Context context)
	{
		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(new MyLocationListenner());

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// checkArrival compares fixes in this coordinate type directly with the intent's stop
		// coordinates, with no conversion between them.
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
	}

	/**
	 * 启动定时器
	 */
	private void startLocationTimer()
	{
		// A cancelled Timer cannot be scheduled again, so the old one is cancelled and a new one
		// is built. This keeps repeated start commands from stacking polling threads.
		cancelTimers();

		timer = new Timer();
		locationTask = new LocationPollTask();
		// A delay of 0 sends the first poll immediately, then one every 5000 ms.
		timer.schedule(locationTask, 0, Location_INTERVAL);
	}

	class LocationPollTask extends TimerTask
	{
		@Override
		public void run()
		{
			try
			{
				// The partial wake lock keeps the CPU awake only around sendBroadcast. The
				// location request itself runs later, in the receiver.
				PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
				PowerManager.WakeLock pl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
				pl.acquire();

				Intent intent = new Intent("action_start_location");
				sendBroadcast(intent);

				if(pl != null)
				{
					pl.release();
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public class MyLocationListenner implements BDLocationListener
	{

		@Override
		public void onReceiveLocation(BDLocation location)
		{
			if(location != null)
			{
				// 定位中心点的坐标
				double centLat = location.getLatitude();
				double centLon = location.getLongitude();
				checkArrival(context, centLat, centLon);
			}

			// The client is stopped after each fix, so every poll makes a single request. The next
			// timer broadcast starts it again.
			locationClient.stop();
		}

	}

	public class BaseReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if("action_start_location".equals(action))
			{
				locationClient.start();
			}
			else if("doudou_action_location".equals(action))
			{
			}
		}
	}

	private void registerActionReceiver()
	{
		// A later start command replaces the receiver of the one before.
		if(receiver != null)
		{
			unregisterReceiver(receiver);
		}
		receiver = new BaseReceiver();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_start_location");
		registerReceiver(receiver, intentFilter);
	}

	private void cancelTimers()
	{
		if(timer != null)
		{
			timer.cancel();
		}
		if(locationTask != null)
		{
			locationTask.cancel();
		}
	}

	private void checkArrival(Context context, double centLat, double centLon)
	{
		if(TextUtils.isEmpty(geoLat) || TextUtils.isEmpty(geoLon))
		{
			return;
		}
		// Fixes with a zero or negative latitude or longitude are ignored, and this drops any 0,0
		// result.
		if((centLat > 0) && (centLon > 0))
		{
			LatLng p1 = new LatLng(centLat, centLon);
			double stationLat = Double.valueOf(geoLat);
			double stationLon = Double.valueOf(geoLon);
			LatLng p2 = new LatLng(stationLat, stationLon);
			double distance = DistanceUtil.getDistance(p1, p2);
			// DistanceUtil returns metres, and the division passes kilometres on, so 350 m becomes
			// 0.35.
			updateNotification(distance / 1000);
		}
	}

	@Override
	public void onDestroy()
	{
		// 重置站点信息
		resetStationState();
		// 关闭服务开启的通知
		cancelNotification();
		// 关闭定位
		locationClient.stop();
		if(receiver != null)
		{
			unregisterReceiver(receiver);
		}
		// The screen may dim and the keyguard come back once the service ends.
		if(mWakeLock != null && mWakeLock.isHeld())
		{
			mWakeLock.release();
		}
		if(keyguardLock != null)
		{
			keyguardLock.reenableKeyguard();
		}
		super.onDestroy();
	}

	/**
	 * 重置站点状态
	 */
	private void resetStationState()
	{
		// A value of -1 marks that no line or stop is being watched any more.
		SharedPreUtil.putIntValue(context, "downStationId", -1);
		SharedPreUtil.putIntValue(context, "sha_line_id", -1);
		SharedPreUtil.putIntValue(context, "sha_sid", -1);
	}

	private void cancelNotification()
	{
		cancelTimers();
		if(notificationManager != null)
		{
			// cancelAll removes every notification this app posted, not only NOTIFY_ID.
			notificationManager.cancelAll();
		}
	}

	/**
	 * 更新通知栏状态
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void updateNotification(double distance)
	{
		// The builder is created once. The first update uses sound defaults, and each later update
		// switches to lights, so only the first distance notice plays a sound.
		if(notificationBuilder == null)
		{
			notificationBuilder = new Notification.Builder(context);
			notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
			notificationBuilder.setWhen(System.currentTimeMillis());
			notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
			notificationBuilder.setOngoing(true);

			Intent notifyIntent = new Intent(context, BusEstopActivity.class);
			pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0);
		}
		else
		{
			notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
			notificationBuilder.setWhen(System.currentTimeMillis());
		}
		if(distanceFormat != null)
		{
			// The "0.00" pattern rounds the kilometre value, so 1.2345 is shown as "1.23".
			String content = getString(R.string.distance) + stationName + distanceFormat.format(distance) + getString(R.string.meter_);

			// The threshold is 0.2 km, which is 200 m. At 0.15 the text becomes the arrival
			// message, all defaults fire and the dialog appears. This repeats on every poll inside
			// the range until the user confirms.
			if(distance <= 0.2)
			{
				notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
				notificationBuilder.setAutoCancel(true);

				content = getString(R.string.arriveStaion) + stationName + getString(R.string.ready2GetOffBus);

				showArriveDialog(content);

			}
			notificationBuilder.setContentTitle(getString(R.string.getOffBusNotifytion));
			notificationBuilder.setContentText(content);
			notificationBuilder.setContentIntent(pendingIntent);
			notificationManager.notify(NOTIFY_ID, notificationBuilder.getNotification());
		}
	}

	protected void showArriveDialog(String msg)
	{

		// 获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是LogCat里用的Tag
		// One wake lock and one keyguard lock serve every alert; onDestroy releases both.
		if(mWakeLock == null)
		{
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "My Tag");
			// 得到键盘锁管理器对象
			KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			keyguardLock = km.newKeyguardLock("unLock");
		}

		// 点亮屏幕
		if(!mWakeLock.isHeld())
		{
			mWakeLock.acquire();
		}

		// 解锁
		keyguardLock.disableKeyguard();

		 // The service passes itself as the callback, so confirming leads to dialogCommConfirm.
		 // Each call inside the range shows a new dialog.
		 new DialogComm(context, this, DialogTypeEnum.DialogOffBus).show("", msg);
	}

	@Override
	public void dialogCommConfirm(DialogTypeEnum dialogType)
	{
		// stopSelf leads to onDestroy, which releases the locks and resets the saved ids. The
		// broadcast lets other components react to the arrival.
		stopSelf();
		sendBroadcast(new Intent("action_arrive"));
	}

	@Override
	public void dialogCommCancel()
	{
	}



}
