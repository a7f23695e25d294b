/*
 * Base fragment that shows a Baidu map centred on the last saved location and moves it when the
 * app broadcasts a location update. onCreateView inflates the layout and binds mMapView, and
 * initMapView then centres the map at zoom 16 using the location_lat and location_lon preferences.
 * While registered, the receiver re-reads those preferences and animates the map there at the
 * current zoom. The location button asks the application to start locating. Map view resume and
 * pause are forwarded, and the onDestory hook turns off the my-location display.
 */
package com.galbetra.PuTianTravel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.androidapi.util.SharedPreUtil;

public class BaseMapFragment extends BaseFragment{
	@Bind(R.id.mapView)
	MapView mMapView;
	public BaiduMap mBaiduMap;

	/**
	 * The position is read from shared preferences rather than from the intent, so the broadcast
	 * only signals that new values are stored; the default coordinates apply when nothing is
	 * saved.
	 */
	private BroadcastReceiver receiver= new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("doudou_action_location".equals(intent.getAction())) {
				BDLocation location = new BDLocation();
				location.setLatitude(Double.parseDouble(SharedPreUtil.getStringValue(context,"location_lat","25.4599622")));
				location.setLongitude(Double.parseDouble(SharedPreUtil.getStringValue(context,"location_lon","119.014230")));
				// Passes true so the location marker also moves, and keeps the user's current zoom
				// instead of resetting it to 16.
				refreshLocation(location,true,mBaiduMap.getMapStatus().zoom);
			}
		}
	};
	@Override
	protected void onDestory() {
		if(mBaiduMap!=null){
			mBaiduMap.setMyLocationEnabled(false);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// ButterKnife.bind must run before mMapView is read on the next line, or it is still null.
		View view=inflater.inflate(R.layout.map_base,null);
		ButterKnife.bind(this,view);
		mBaiduMap=mMapView.getMap();
		initMapView();
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		registReceiver(receiver,"doudou_action_location");
		mMapView.onResume();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemUtils.initSystemStatueBar(context);
	}
	@Override
	public void onStop() {
		super.onStop();
		unRegistReceiver(receiver);
	}
	/**
	 * Button clicks arrive through onClick_ from the binder, not through this listener.
	 */
	@Override
	public void onClick(View v) {

	}
	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@OnClick({R.id.btn_location,R.id.btn_zoom_minus,R.id.btn_zoom_plus})
	public void onClick_(View v){
		// Only the location button acts here; the zoom buttons fall to the default branch and do
		// nothing.
		switch (v.getId()){
			case R.id.btn_location:
				MyApplication.getApp().startLocation();
				break;
			default:
				break;
		}
	}

	/**
	 * 设置中心点和缩放比例
	 * */
	public void initMapView() {
		if(mMapView!=null) {
			mBaiduMap = mMapView.getMap();
			// Turning on the my-location layer lets the setMyLocationData call in refreshLocation
			// show a marker.
			mBaiduMap.setMyLocationEnabled(true);
			BDLocation location1 = new BDLocation();
			location1.setLatitude(Double.parseDouble(SharedPreUtil.getStringValue(context,"location_lat","25.4599622")));
			location1.setLongitude(Double.parseDouble(SharedPreUtil.getStringValue(context,"location_lon","119.014230")));
			LatLng latLng = new LatLng(location1.getLatitude(), location1
					.getLongitude());
			float zoomLevel = 16.0f;
			// With no saved values, the map centres on latitude 25.4599622, longitude 119.014230
			// at zoom 16.
			MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
					.zoom(zoomLevel).target(latLng).build());
			if (msu != null) {
				mBaiduMap.setMapStatus(msu);
			}
		}
	}

	/**
	 * 刷新位置
	 * */
	public void refreshLocation(BDLocation location, boolean isFirstLoc,float zoomlevel) {
		if (mBaiduMap != null) {
			// The accuracy radius also comes from preferences (default 0) and replaces the radius
			// the caller's location carried; a stored value that is not a number makes parseFloat
			// throw.
			location.setRadius(Float.parseFloat(SharedPreUtil.getStringValue(context,"location_radius","0")));
			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoomlevel).target(latLng).build());
			if (msu != null) {
				// Animates rather than sets the status, so the map pans to the new point.
				mBaiduMap.animateMapStatus(msu);
			}
			// When false, only the camera moves and the location marker stays where it was.
			if (isFirstLoc) {
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						.direction(0).latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				mBaiduMap.setMyLocationData(locData);
			}
		}
	}
}
