/*
 * Acts as the process-wide Application object. On create it starts crash reporting, analytics,
 * maps, sharing and sound helpers, registers a network receiver and asks for a single location
 * fix, whose result is saved to shared preferences and announced by broadcast. The static
 * accessors all go through the instance field, so they work only after onCreate has set it.
 * Session values such as user id, city, token and account live in the in-memory dataStore map and
 * are mirrored to preferences, and the getters read memory first and fall back to preferences. An
 * inner AsyncTask loads a bus line and its stations from the local static database and returns
 * them through dataStore and a callback.
 */
package com.galbetra.PuTianTravel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.squareup.leakcanary.RefWatcher;
import com.galbetra.PuTianTravel.Repo.Rev.UserAccountBean;
import com.galbetra.PuTianTravel.asyncTask.BaseAsyncTask;
import com.galbetra.PuTianTravel.crash.CrashHandler;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticLinesManager;
import com.galbetra.PuTianTravel.holder.ChildHolder;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.interfaces.StaticDBCallback;
import com.galbetra.PuTianTravel.receive.NetReceive;
import com.galbetra.PuTianTravel.untils.DebugUtils;
import com.galbetra.PuTianTravel.untils.LatLngUtil;
import com.galbetra.PuTianTravel.untils.SoundUtils;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.androidapi.util.DebugUtil;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.interfaces.StaticValues;
import com.galbetra.app.bus.model.bus.BusEStop;
import com.galbetra.app.bus.model.bus.LineDetail;
import com.galbetra.app.bus.model.bus.Reverse;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.galbetra.City;
import com.tencent.bugly.Bugly;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends MultiDexApplication
		implements IValueNames {

	/**
	 * Assigned in onCreate after super.onCreate(); every static helper below dereferences it, so
	 * calling them earlier throws NullPointerException.
	 */
	public static MyApplication instance;
	public static boolean firstLaunch = true;
	public static boolean isFirst = true;
	LocationClient locationClient;
	private HashMap<String, Object> tempData = new HashMap<String, Object>();
	/**
	 * Process-lifetime key/value cache behind putData/getData. It is lost when the process dies,
	 * which is why most setters also write the value to SharedPreferences.
	 */
	private Map<String, Object> dataStore = new HashMap<String, Object>();
	/**
	 * Activities registered through savaActivity, so clearActivity can finish them together.
	 */
	public List<Activity> list = new ArrayList<Activity>();
	static Context appContext;
	private IWXAPI wxApi;

	public static MyApplication getApp() {
		return instance;
	}

	@Override
	public void onCreate() {
		Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		// Only the creation callback does anything: it logs the class name of each new activity.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				Log.i("页面创建",activity.getClass().getName());
			}

			@Override
			public void onActivityStarted(Activity activity) {

			}

			@Override
			public void onActivityResumed(Activity activity) {

			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityStopped(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}
		});
		MobclickAgent.setCatchUncaughtExceptions(false);
		//微信分享
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		Log.i("MyApplication", "onCreate: "+System.currentTimeMillis());
		SoundUtils.init(this);
		//是否是第一次启动
		isFirst = SharedPreUtil.getBooleanValue(this, "app_is_first", true);
		if (isFirst)
			SharedPreUtil.putBooleanValue(this, "app_is_first", false);
		DebugUtil.isDebug = false;
		// instance and appContext must be set before startLocation below, because
		// initLocationClient builds the client from context().
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
		CrashHandler.getInstance().init(appContext);
		SDKInitializer.initialize(getApplicationContext());
		// Registered programmatically for the lifetime of the process, so NetReceive hears
		// connectivity changes without a manifest entry.
		registerReceiver(new NetReceive(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		startLocation();
		StaticValues.setAppName("doudou");
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");// 微信APPID，AppSecret
		PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");// 新浪微博appkey，appSecret
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");// QQappid，appKey

	}

	/**
	 * The application context of this process is this MyApplication object, so the cast succeeds
	 * once appContext has been set in onCreate.
	 */
	public synchronized static MyApplication context() {
		return (MyApplication) appContext;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed in attachBaseContext so classes in secondary dex files can be loaded before
		// onCreate runs.
		MultiDex.install(this);
	}

	public static RefWatcher getRefWatcher(Context context) {
		return instance.refWatcher;
	}

	private RefWatcher refWatcher;

	/**
	 * Builds the Baidu client with high accuracy, GPS enabled, bd09ll coordinates and address
	 * lookup, and attaches LocationReceiver as its listener.
	 */
	private void initLocationClient() {
		locationClient = new LocationClient(context());
		locationClient.registerLocationListener(new LocationReceiver());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// A scan span of 0 combined with stopLocation in the listener means each startLocation
		// call produces one fix rather than periodic updates.
		option.setScanSpan(0);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
	}

	class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// The client is stopped before anything else, so a later fix needs a new startLocation
			// call.
			stopLocation();
			if (location != null) {
				saveLocation(location);
				String cityCode=location.getCityCode();
				String cityName=location.getCity();
				// City name and code are written only when present, so an empty result keeps the
				// previously saved values.
				if(!TextUtils.isEmpty(cityName)){
					com.galbetra.PuTianTravel.untils.SharedPreUtil.putStringValue(MyApplication.context(),"city",cityName);

				}
				if(!TextUtils.isEmpty(cityCode)){
					com.galbetra.PuTianTravel.untils.SharedPreUtil.putStringValue(MyApplication.context(),"cityCode",cityCode);

				}
				// The text built here is used only for logging; GPS fixes add speed and satellite
				// count, and network fixes add the address string.
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				sb.append(location.getTime());
				sb.append("\nerror code : ");
				sb.append(location.getLocType());
				sb.append("\nlatitude : ");
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(location.getLongitude());
				sb.append("\nradius : ");
				sb.append(location.getRadius());
				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					sb.append("\nspeed : ");
					sb.append(location.getSpeed());
					sb.append("\nsatellite : ");
					sb.append(location.getSatelliteNumber());
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					sb.append("\naddr : ");
					sb.append(location.getAddrStr());
				}
				// Sent after saveLocation, so receivers of this action can read the new
				// coordinates and city from preferences.
				sendBroadcast(new Intent("doudou_action_location"));
				Log.d("MyApplication","onReceiveLocation: "+sb.toString());
				if(!TextUtils.isEmpty(cityName)){
					// The trailing 市 is removed before comparing, so a city of "莆田市" matches "莆田"
					// and its coordinates are passed to LatLngUtil.
					if(cityName.replace("市","").equals("莆田")){
						LatLngUtil.setLatLng(MyApplication.instance,location.getLatitude()+"",location.getLongitude()+"");
					}
				}
				Log.e("BDtion", cityName + "==" + location.getLatitude() + "=" + location.getLongitude());
				DebugUtil.printDebugInfo(sb.toString());
			}

		}

	}

	/**
	 * Most recent city and district from a fix; isSameCity compares them with the city the user
	 * selected.
	 */
	private static String locationCity, locationDistrict;

	/**
	 * Stores the fix under the location_* preference keys and the cur_city_name /
	 * cur_district_name data keys.
	 */
	private void saveLocation(BDLocation location) {
		if (location != null) {

			double lat = location.getLatitude();
			double lon = location.getLongitude();

			String cityX = location.getCity();
			String disX = location.getDistrict();

			locationCity = cityX;
			locationDistrict = disX;

			String localdesc = location.getAddrStr();// 地址信息
			// 位置
			Address address = location.getAddress();
			if (address != null) {
				String streetname = address.street;
				// When the address or its street is missing, the fixed street "软件园" is stored, so
				// the "street" key always holds a non-empty value after a fix.
				if (TextUtils.isEmpty(streetname)) {
					com.galbetra.PuTianTravel.untils.SharedPreUtil.putStringValue(instance, "street", "软件园");

				} else {
					com.galbetra.PuTianTravel.untils.SharedPreUtil.putStringValue(instance, "street", streetname);
				}
			} else {
				com.galbetra.PuTianTravel.untils.SharedPreUtil.putStringValue(instance, "street", "软件园");
			}

			// When either coordinate equals Double.MIN_VALUE, the fix is replaced with fixed
			// coordinates, city and address before anything is saved.
			if (lat == Double.MIN_VALUE || lon == Double.MIN_VALUE) {
				// 经纬度无效时以莆田市政府为默认值
				DebugUtils.printDebugInfo("经纬度错误", "lat:" + lat + "lon:" + lon);
				lat = Double.parseDouble("25.4599622");
				lon = Double.parseDouble("119.014230");
				cityX = "莆田";
				localdesc = "福建省莆田市市政府";
			}

			// Coordinates are saved as strings under keys ending in "_", which getLatitude and
			// getLongitude parse back.
			SharedPreUtil.putStringValue(context(),
					"location_lat_", Double.toString(lat));
			SharedPreUtil.putStringValue(context(),
					"location_lon_", Double.toString(lon));
			SharedPreUtil.putStringValue(context(),
					"location_city", cityX);
			SharedPreUtil.putStringValue(context(),
					"location_city_addr", localdesc);
			SharedPreUtil.putStringValue(context(),
					"location_radius", Float.toString(location.getRadius()));

			// The district is stored as reported, even when the coordinates were replaced by the
			// defaults above.
			putData("cur_city_name", cityX);
			putData("cur_district_name", disX);

		}
	}

	// 重启定位
	public void startLocation() {

		// The client is created lazily and started only when it is not already running, so
		// repeated calls reuse one client and only issue another request.
		if (ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// 请求位置信息
			if (locationClient == null) {
				initLocationClient();
			}
			if (!locationClient.isStarted()) {
				locationClient.start();
			}
			requestLocation();
		}

		if (locationClient == null) {
			initLocationClient();
		}
		if (!locationClient.isStarted()) {
			locationClient.start();
		}
		requestLocation();
	}

	private void stopLocation() {
		// Called only from the listener, which exists only after initLocationClient, so
		// locationClient is non-null here.
		if (locationClient.isStarted()) {
			locationClient.stop();
		}
	}

	private void requestLocation() {
		locationClient.requestLocation();
	}

	public static LatLng getLocationPoint() {
		// parseDouble throws NumberFormatException when the preference is absent and the ""
		// default is returned.
		double latitude = Double.parseDouble(SharedPreUtil.getStringValue(
				context(), "location_lat", ""));
		double longitude = Double.parseDouble(SharedPreUtil.getStringValue(
				context(), "location_lon", ""));

		LatLng point = new LatLng(latitude, longitude);
		return point;
	}

	public static double getLatitude(Context context) {
		// Before the first fix has been saved the value is "", and parseDouble throws
		// NumberFormatException.
		return Double.parseDouble(SharedPreUtil.getStringValue(context,
				"location_lat_", ""));
	}

	public static double getLongitude(Context context) {
		return Double.parseDouble(SharedPreUtil.getStringValue(context,
				"location_lon_", ""));
	}

	/******************************** 一些必要的东东 ******************************************/

	public static void setUserId(String userId) {
		instance.putData("userId", userId);
		SharedPreUtil.putStringValue(instance, "userId", userId);
	}

	public static void setCurrentCity(String city) {
		instance.putData("currentCity", city);
		SharedPreUtil.putStringValue(instance, "currentCity", city);
	}

	public static void setSelectCity(String city) {
		instance.putData("selectCity", city);
		SharedPreUtil.putStringValue(instance, "selectCity", city);
	}

	public static String getCurrentCity() {
		// Memory is checked first and preferences second; a value read from preferences is not
		// copied back into dataStore.
		String ret = (String) instance.getData("currentCity");
		if (TextUtils.isEmpty(ret)) {
			ret = SharedPreUtil.getStringValue(instance, "currentCity", "");
		}
		return ret;
	}

	public static String getSelectCity() {
		String ret = (String) instance.getData("selectCity");
		if (TextUtils.isEmpty(ret)) {
			ret = SharedPreUtil.getStringValue(instance, "selectCity", "");
		}
		return ret;
	}

	public static String getUserId_2() {
		String ret = (String) instance.getData("userId");
		if (TextUtils.isEmpty(ret)) {
			ret = SharedPreUtil.getStringValue(instance, "userId", "");
		}
		return ret;
	}

	public static String tempUseId() {
		return "402896f357c121d70157fb8cacea1c1e";
	}

	@Deprecated
	public static UserAccountBean getAppAccount() {
		return getUserAccount();
	}

	public static UserAccountBean getUserAccount() {
		return (UserAccountBean) instance.getData("user_account");
	}

	public static void setUserAccount(UserAccountBean account) {
		// When the new account has no bitmap, the previous account's bitmap is carried over so the
		// avatar survives an account refresh.
		UserAccountBean tempAccount = getUserAccount();
		if (tempAccount != null && account != null
				&& account.getBitmap() == null) {
			account.setBitmap(tempAccount.getBitmap());
		}

		// A null account is also saved and stored, which is how logOut clears the session in both
		// places.
		com.galbetra.PuTianTravel.untils.SharedPreUtil.saveObject(instance, "user_account", account);
		instance.putData("user_account", account);
	}

	@Deprecated
	public static String getPhone() {
		String ret = (String) instance.getData("phone");
		if (TextUtils.isEmpty(ret)) {
			ret = SharedPreUtil.getStringValue(instance, "phone", "");
		}
		return ret;
	}

	@Deprecated
	public static void putPhone(String phone) {
		instance.putData("phone", phone);
		SharedPreUtil.putStringValue(instance, "phone", phone);
	}

	@Deprecated
	public static String getLoginId() {
		String ret = (String) instance.getData("loginId");
		if (TextUtils.isEmpty(ret)) {
			ret = SharedPreUtil.getStringValue(instance, "loginId", "");
		}
		return ret;
	}

	@Deprecated
	public static void putLoginId(String loginId) {
		instance.putData("loginId", loginId);
		SharedPreUtil.putStringValue(instance, "loginId", loginId);
	}

	@Deprecated
	public static void putAccount(UserAccountBean account) {
		// Throws NullPointerException when account is null.
		setUserId(account.getId());
		putPhone(account.getPhone());
		putLoginId(account.getLoginId());
	}

	public synchronized static void logOut() {
		// Clearing the user id alone is enough for isLogin to return false; the account is cleared
		// as well.
		instance.putData("userId", "");
		SharedPreUtil.putStringValue(instance, "userId", "");
		setUserAccount(null);
	}

	/**
	 * 是否已登录：用户ID不为空且账号信息存在
	 */
	public synchronized static boolean isLogin() {
		boolean ret = false;
		// Logged in only when both a user id and an account object exist; otherwise the log names
		// which one is missing.
		if (!TextUtils.isEmpty(getUserId_2()) && getUserAccount() != null) {
			ret = true;
		} else {
			if (TextUtils.isEmpty(getUserId_2())) {
				Log.i("MyApplication","isLogin: user is empty");
			}else {
				Log.i("MyApplication","isLogin: UserAccountBean is null");

			}
		}
		return ret;
	}

	public static String getToken() {
		return (String) instance.getData("token ");
	}

	public static void setToken(String token) {
		instance.putData("token ", token);
		SharedPreUtil.putStringValue(instance, "token ", token);
	}

	public static String getImei() {
		String imei = "";
		// Without READ_PHONE_STATE the method returns "". With it, the lookup goes memory, then
		// preferences, then the device, and a value read from the device is written back to both.
		if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(
				instance, Manifest.permission.READ_PHONE_STATE)) {

		}else {
			imei = (String) instance.getData("imei");
			if (TextUtils.isEmpty(imei)) {
				imei = SharedPreUtil.getStringValue(instance, "imei", "");
				if (TextUtils.isEmpty(imei)) {
					imei = SystemUtils.getImei(instance);
					SharedPreUtil.putStringValue(instance, "imei", imei);
				}
				instance.putData("imei", imei);
			}
		}
		return imei;
	}

	public static String getMac() {
		String mac = (String) instance.getData("sha_mac_addr");
		if (TextUtils.isEmpty(mac)) {
			mac = SharedPreUtil.getStringValue(instance, "sha_mac_addr", "");
			if (TextUtils.isEmpty(mac)) {
				mac = SystemUtils.getImei(instance);
				SharedPreUtil.putStringValue(instance, "sha_mac_addr", mac);
			}
			instance.putData("sha_mac", mac);
		}
		return mac;

	}

	public boolean isFirst() {
		// Reads "isFirstRun", a key separate from the "app_is_first" flag handled in onCreate.
		return SharedPreUtil.getBooleanValue(context(), "isFirstRun", true);
	}

	public void putData(String key, Object value) {
		dataStore.put(key, value);
	}

	public Object getData(String key) {
		return dataStore.get(key);
	}

	public String getCityName() {
		City ret = (City) getData("cur_city");
		// The name is taken only when discernible has exactly two entries; otherwise the fixed
		// default "莆田" is returned.
		if (ret != null && ret.discernible != null
				&& ret.discernible.length == 2) {
			return ret.discernible[1];
		}
		return "莆田";
	}

	public void savaActivity(Activity activity) {
		list.add(activity);
	}

	public void clearActivity() {
		// Finishes every activity passed to savaActivity; the list keeps its entries afterwards.
		for (Activity activity : list) {
			activity.finish();
		}
	}

	public boolean isFinish() {
		// The download-finished flag is stored per city code, so the key for the default code is
		// "isdownloadfinishedputian".
		String code = SharedPreUtil.getStringValue(context(), "current_cityCode", "putian");
		return SharedPreUtil.getBooleanValue(context(), "isdownloadfinished" + code, false);
	}

	private HashMap<String, Object> walks = new HashMap<String, Object>();

	public void saveWalks(String key, Object object) {
		walks.put(key, object);
	}

	/**
	 * Returns the live map, so changes made by callers show up in later calls.
	 */
	public HashMap<String, Object> getWalks() {
		return walks;
	}

	public void clearWalks() {
		walks.clear();
	}

	public void getLineStation(long lineId,StaticDBCallback callback) {
		// Runs the query off the UI thread; the result comes back through the callback and the
		// "key_static_station" data entry.
		new GetLineStationAsyncTask(context(),lineId,callback).execute();
	}


	/**
	 * Callback order: onStart before the work, onError on an exception in the background step, and
	 * onComplete(stationCount) afterwards.
	 */
	public class GetLineStationAsyncTask extends BaseAsyncTask{
		StaticDBCallback callback;
		long lineId;
		public GetLineStationAsyncTask(Context context,long lineId,StaticDBCallback callback) {
			super(context);
			this.callback=callback;
			this.lineId=lineId;
		}
		/**
		 * Stays 0 when offline data is not downloaded or the query returns null, and onComplete
		 * reports that 0.
		 */
		int stationCount=0;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			callback.onStart();
		}
		@Override
		protected Object doInBackground(Object... params) {
			try {
				// The local database is queried only after the current city's download has
				// finished; otherwise nothing is loaded and the count stays 0.
				if (isFinish()) {
					List<Station> data = new ArrayList<Station>();
					StaticLinesManager helper = new StaticLinesManager(context);
					data = helper.selectLineStation(lineId);
					if (data != null) {
						BusEStop busEStop = new BusEStop();
						busEStop.line_home = new LineDetail();
						busEStop.line_home.line = helper.selectLine(lineId);
						busEStop.line_home.sta = data;
						// A nonzero opposite field is the line id of the reverse direction, which
						// is wrapped in a Reverse so callers can switch direction.
						if (busEStop.line_home.line.opposite != 0) {
							Reverse r = new Reverse();
							r.lid = busEStop.line_home.line.opposite;
							busEStop.opposite_dire = r;
						}
						// The result is handed over through dataStore rather than the callback, so
						// callers read it with getData after onComplete.
						MyApplication.this.putData("key_static_station", busEStop);
					}
					// For example, a line with 18 stations reports 18; a null query result reports
					// 0.
					stationCount = data != null ?data.size(): 0;
					if (helper != null)
						helper.closeHelper();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// onComplete still follows after onError, carrying whatever count was reached
				// before the exception.
				callback.onError();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);
			callback.onComplete(stationCount);
		}

		public LatLng getMyLocation() {

			// parseDouble throws NumberFormatException when the stored value is "".
			double latitude = Double.parseDouble(SharedPreUtil
					.getStringValue(context, "location_lat", ""));
			double longitude = Double.parseDouble(SharedPreUtil
					.getStringValue(context, "location_lon", ""));

			LatLng myLocation = new LatLng(latitude, longitude);
			return myLocation;
		}
	}

	public ChildHolder getChildHolder() {
		return childHolder;
	}

	public void setChildHolder(ChildHolder childHolder) {
		this.childHolder = childHolder;
	}

	private ChildHolder childHolder;

	public boolean isSameCity() {
		try {
			// When no fix has provided both a city and a district, or no city is selected, the
			// answer defaults to true.
			if (!TextUtils.isEmpty(locationCity)
					&& !TextUtils.isEmpty(locationDistrict)) {
				City city = (City) instance.getData("cur_city");
				if (city == null) {
					return true;
				}
				String currentcity = city.name;
				if (TextUtils.isEmpty(currentcity)) {
					return true;
				}
				// For example, "莆田市" becomes "莆田", and the last character of the district is
				// dropped, so "荔城区" becomes "荔城"; a match on either one counts as the same city.
				String cityName = locationCity.replace("市", "");
				String districtName = locationDistrict.substring(0,
						locationDistrict.length() - 1);
				// The selected name "武夷新区" is compared as "建阳".
				if (currentcity.equals("武夷新区")) {
					currentcity = "建阳";
				}
				return currentcity.contains(districtName)
						|| currentcity.contains(cityName);
			} else {
				return true;

			}
		} catch (Exception e) {
			// Any exception, for example substring on an unusual district value, also counts as
			// the same city.
			return true;

		}

	}

}
