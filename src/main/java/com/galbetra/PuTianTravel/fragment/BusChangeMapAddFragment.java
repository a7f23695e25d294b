/*
 * Map screen for choosing a transfer station by dragging the map. The map centre is
 * reverse-geocoded with Baidu's GeoCoder, and the first nearby POI name is shown in a
 * TextSwitcher. Confirming returns that name and coordinates as a ChangeStation. onCreate sets up
 * the host activity's title bar, starts location and geocodes the application's current point, and
 * each finished map move stores the new centre and geocodes it again. The addressValid flag ties
 * these steps together, and setData must be called before confirming so that the result code and
 * stations passed to StartChangeUntil are filled in.
 */
package com.galbetra.PuTianTravel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.StartChangeUntil;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.interfaces.Change;
import com.galbetra.app.bus.model.ChangeStation;

public class BusChangeMapAddFragment extends BaseMapFragment implements View.OnClickListener, BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener {

	private TextSwitcher locationSwitcher;
	private ImageView leftButton;
	private ImageView rightButton;
	private TextView rightTextButton;
	private TextView titleView;
	private GeoCoder geoCoder;
	private LatLng location;
	private String address;

	/**
	 * Starts true and is changed only by map movement and reverse-geocode replies.
	 */
	private boolean addressValid = true;

	/**
	 * Used as the activity result code and passed to StartChangeUntil; filled by setData.
	 */
	public int changeType;
	public ChangeStation fromStation;
	public ChangeStation toStation;
	public boolean isFor;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getApp().startLocation();
		// activity must be set through setActivity before onCreate runs. These views are looked up
		// in the host activity's layout, not this fragment's.
		locationSwitcher = (TextSwitcher) activity.findViewById(R.id.tv_geo);
		leftButton = (ImageView) activity.findViewById(R.id.title_left);
		rightButton = (ImageView) activity.findViewById(R.id.title_right);
		rightTextButton = (TextView) activity.findViewById(R.id.title_button_right);
		titleView = (TextView) activity.findViewById(R.id.tv_title);
		rightButton.setVisibility(View.GONE);
		rightTextButton.setVisibility(View.VISIBLE);
		rightTextButton.setText(R.string.sure);
		titleView.setText(R.string.map_select);
		leftButton.setOnClickListener(this);
		rightTextButton.setOnClickListener(this);
		initLocationSwitcher();
		initGeoCoder();
		// The first lookup uses the application's current point, not the map centre.
		location = MyApplication.getApp().getLocationPoint();
		reverseGeoCode(location);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onStop destroys and nulls the coder, so a new one is built when the fragment comes back.
		if (geoCoder == null) {
			initGeoCoder();
		}
		// mBaiduMap is assigned in onCreateView, which runs after onCreate, so the listener can
		// only be attached from here.
		mBaiduMap.setOnMapStatusChangeListener(this);
	}

	/**
	 * Builds the TextViews the switcher swaps between: a semi-transparent grey bar with white,
	 * centred, 20sp text, and long names shortened in the middle.
	 */
	class SwitcherTextFactory implements ViewSwitcher.ViewFactory {
		@Override
		public View makeView() {
			TextView tv = new TextView(context);
			tv.setBackgroundColor(Color.parseColor("#A0666666"));
			tv.setTextColor(Color.parseColor("#FFFFFF"));
			tv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			tv.setTextSize(20);
			tv.setGravity(Gravity.CENTER);
			tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			tv.setPadding(10, 5, 10, 5);
			return tv;
		}

	}

	private void initGeoCoder() {
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
	}

	/**
	 * Skipped while the coder is destroyed; otherwise the reply arrives later in
	 * onGetReverseGeoCodeResult.
	 */
	private void reverseGeoCode(LatLng latLng) {
		if (geoCoder != null) {
			ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
			reverseGeoCodeOption.location(latLng);
			geoCoder.reverseGeoCode(reverseGeoCodeOption);
		}
	}

	/**
	 * New text slides in from the left while the old text slides out to the right.
	 */
	private void initLocationSwitcher() {
		locationSwitcher.setFactory(new SwitcherTextFactory());

		Animation anim1 = AnimationUtils.loadAnimation(context,
				android.R.anim.slide_in_left);
		Animation anim2 = AnimationUtils.loadAnimation(context,
				android.R.anim.slide_out_right);

		locationSwitcher.setInAnimation(anim1);
		locationSwitcher.setOutAnimation(anim2);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.title_left:
				((Activity) context).finish();
				break;
			case R.id.title_button_right:
				// False while the map is moving and after a failed result or one with an empty
				// name; true again once a reply with a name arrives.
				if (addressValid) {
					ChangeStation changeStation = new ChangeStation(Change.ChangeType.MAP);
					changeStation.name = address;
					// pos holds longitude first and latitude second, both as strings.
					changeStation.pos = new String[]{Double.toString(location.longitude), Double.toString(location.latitude)};
					returnStation(changeStation);
				} else {
					ToastUtil.showToast(context, R.string.null_change_);
				}
				break;
			default:
				break;
		}
	}


	/**
	 * The result code is changeType and the station goes under the key intent_station;
	 * StartChangeUntil also receives the stations and flag from setData.
	 */
	private void returnStation(ChangeStation station) {
		Intent intent = new Intent();
		intent.putExtra("intent_station", station);
		((Activity) context).setResult(changeType, intent);
		((Activity) context).finish();
		StartChangeUntil.matchStartChange(context,changeType,station,fromStation,toStation,isFor);
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// This class only requests reverse geocoding, and the forward-geocode result is ignored
		// either way.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			addressValid = false;
			return;
		}
		// A successful reply with no POIs leaves addressValid and address as they were.
		if (result.getPoiList() != null && !result.getPoiList().isEmpty()) {
			// Only the first POI is used; for example, POIs [A, B] give a station named A.
			address = result.getPoiList().get(0).name;
			if (!TextUtils.isEmpty(address)) {
				locationSwitcher.setText(address);
				locationSwitcher.setVisibility(View.VISIBLE);
				addressValid = true;
			} else {
				addressValid = false;
				// Cleared so that a name from an earlier reply is not returned.
				address = "";
				locationSwitcher.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Released and nulled, so reverseGeoCode skips requests until onResume builds a new coder.
		geoCoder.destroy();
		geoCoder = null;
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {
		// Any camera movement invalidates the shown name until the next reply.
		addressValid = false;
	}

	@Override
	public void onMapStatusChange(MapStatus mapStatus) {
		addressValid = false;
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		// Not valid until the reverse-geocode reply for the new centre arrives; address keeps
		// its old value until then.
		addressValid = false;
		// The new centre becomes the position returned on confirm; dragging to 25.46, 119.02 makes
		// those the station's coordinates.
		location = mapStatus.target;
		reverseGeoCode(location);
	}

	/**
	 * Call before the user confirms: these values feed the result code and StartChangeUntil in
	 * returnStation.
	 */
	public void setData(int changeType, ChangeStation fromStation, ChangeStation toStation, boolean isFor) {
		this.changeType=changeType;
		this.fromStation=fromStation;
		this.toStation=toStation;
		this.isFor=isFor;
	}
}
