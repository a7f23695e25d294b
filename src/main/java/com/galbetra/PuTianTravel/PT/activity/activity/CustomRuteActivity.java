/*
 * Shows one bus line's details and route on a Baidu map, and can track a bus for an order.
 * initData reads the ids and start-station name from the launching Intent, then loadRouteDetail
 * fetches the route; the result passes through showRouteDetail, which fills the text views and
 * distance, into drawRoute, which places markers and the route polyline. When an order id is
 * present, drawRoute also adds a bus marker and starts a handler loop that refetches the bus
 * position every five seconds until onDestroy clears the handler.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.nostra13.universalimageloader.utils.L;
import com.galbetra.PuTianTravel.AAModule.Circle.activity.BaseActivity;
import com.galbetra.PuTianTravel.AAModule.Login.LoginAty;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.eneity.CurrentBusPostionBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.RouteDetailBean;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.FormatUtil;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.galbetra.PuTianTravel.untils.TitleBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomRuteActivity extends BaseActivity
									implements View.OnClickListener{
	/**
	 * lineId and lineTimeId are both the route request's parameters and the extras forwarded to
	 * the reservation screen; a non-empty orderId turns on live bus tracking.
	 */
	private String lineId;
	private String lineTimeId;
	private String orderId;
	@Bind(R.id.mapview)
	MapView mMapView;
	BaiduMap baiduMap;
	@Bind(R.id.tv_line_name)
	TextView tvLineName;
	@Bind(R.id.title)
	TextView bg_title;
	@Bind(R.id.tv_line_time)
	TextView tvLineTime;
	@Bind(R.id.tv_price)
	TextView tvPrice;
	@Bind(R.id.tv_position_start)
	TextView tvPositionStart;
	@Bind(R.id.tv_end_station)
	TextView tvEndStation;
	@Bind(R.id.tv_up_postion)
	TextView tvUpPostion;
	@Bind(R.id.tv_distance)
	TextView tvDistance;
	@Bind(R.id.tv_ride_time)
	TextView tvRideTime;
	@Bind(R.id.ll_detail)
	LinearLayout llDetail;
	@Bind(R.id.zoomin)
	Button zoomin;
	@Bind(R.id.zoomout)
	Button zoomout;

    /**
     * stationMarker is reassigned for every marker added per station, so after drawRoute it holds
     * only the last one. busMarker exists only when an orderId was given and is moved by each
     * position response.
     */
    private Marker stationMarker;
    private Marker startMarker;
    private Marker endMarker;
    private Marker busMarker;
    private String startName;

	private TextView stationTipView;
	List<LatLng> lineLatLngs;
	int count = 0;
	private TextView poiNameView;
	private View tipView;
	private Handler handler;
	MarkerOptions markerOptions = null;
	Bitmap mBitmap = null;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_custom_rute_detail;
	}

	@Override
	protected void initData() {
		super.initData();
		initTitle();
		handler = new Handler();
		lineId = getIntent().getStringExtra("lineId");
		lineTimeId = getIntent().getStringExtra("linetimeId");
		startName = getIntent().getStringExtra("startName");
		// startName is later compared with equals against each station name in drawRoute; a
		// non-empty placeholder keeps that call from running on null when the extra is absent.
		if(TextUtils.isEmpty(startName)){
			startName = "init";
		}

		orderId = getIntent().getStringExtra("orderId");
		baiduMap = mMapView.getMap();
		// The listener reads the Bundle that drawRoute attaches to each station label marker;
		// markers without one, such as start, end, site icons and bus, are ignored.
		baiduMap.setOnMarkerClickListener(markerClickListener);
		mMapView.showZoomControls(false);
        tipView = LayoutInflater.from(this).inflate(R.layout.map_tip, null);
        poiNameView = (TextView) tipView.findViewById(R.id.poi_name);
		loadRouteDetail();
		initZoomButtons();
	}

	private BaiduMap.OnMarkerClickListener markerClickListener= new BaiduMap.OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(Marker marker) {
			if(marker!=null){
				Bundle bundle = marker.getExtraInfo();
				if(bundle!=null){
					String  pictureUrl = bundle.getString("pictureUrl");
					String    stationName= bundle.getString("stationName");
					RouteDetailBean.StationBean	infor = (RouteDetailBean.StationBean) bundle.getSerializable("infor");

					// Bundles written in drawRoute always hold both infor and stationName, so a
					// non-empty name implies infor is present.
					if(!TextUtils.isEmpty(stationName)) {
						tvUpPostion.setText(infor.getName());
						tvRideTime.setText(infor.getRideTime());
						// The user's position comes from stored preference strings, with fixed
						// fallback coordinates when none were saved; the same lookup appears in
						// showRouteDetail and moveToMyLocation.
						double lat = Double.parseDouble(SharedPreUtil.getStringValue(CustomRuteActivity.this,
								"location_lat",
								"25.4599622"));
						double lon = Double.parseDouble(SharedPreUtil.getStringValue(CustomRuteActivity.this,
								"location_lon",
								"119.014230"));
						LatLng latlng = new LatLng(lat, lon);
						LatLng orderLot = new LatLng(infor.getLat(), infor.getLon());
						double distance = DistanceUtil.getDistance(latlng, orderLot);
						// DistanceUtil returns metres. Above 3000 the fixed label is shown;
						// otherwise the raw kilometre value is shown, e.g. 1234.5 m becomes
						// "1.2345km" with no rounding.
						if (distance > 3000) {
							tvDistance.setText("大于3km");
						} else {
							tvDistance.setText((distance/1000.0) + "km");
						}
					}
					if(!TextUtils.isEmpty(pictureUrl)){
						Intent intent = new Intent();
						intent.putExtra("pictureUrl",pictureUrl);
						intent.putExtra("stationName",stationName);
						intent.setClass(CustomRuteActivity.this, MapImageActivity.class);
						startActivity(intent);
					}
				}
			}
			return false;
		}
	};

	private void loadRouteDetail() {
		// BaseSubscriber receives the loading text shown during the request. onNext casts the
		// result to RouteDetailBean, and an error only raises a toast, leaving the map empty.
		new MyRequest(this).getRuteDetail(new BaseSubscriber(this,"正在加载...") {
			@Override
			public void onNext(Object o) {
				handleRouteDetail((RouteDetailBean) o);
			}
			@Override
			public void onError(String e) {
				NewToastUtil.showToast(CustomRuteActivity.this, e);
			}

			public void handleRouteDetail(RouteDetailBean bean) {
				showRouteDetail(bean);
			}
		},lineId,lineTimeId);
	}

	/**
	 * 车辆实时位置
	 */
	private void loadBusPosition(String orderID) {
		new MyRequest(this).getCurrentBusPostion(new BaseSubscriber(this,"") {
			@Override
			public void onNext(Object o) {
				handleBusPosition((CurrentBusPostionBean) o);
			}
			@Override
			public void onError(String e) {
				NewToastUtil.showToast(CustomRuteActivity.this, e);
			}

			public void handleBusPosition(CurrentBusPostionBean bean) {
				// Each successful poll stamps the title bar with the device's current time, not a
				// time from the response, and moves the existing bus marker; no new marker is
				// added.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss     ");
				String str = format.format(new Date(System.currentTimeMillis()));
				bg_title.setText("最后更新时间 "+str);
				busMarker.setPosition(new LatLng(bean.getLat(),bean.getLon()));
			}
		},orderID);
	}

	private void initZoomButtons() {
		zoomin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				float zoom = baiduMap.getMapStatus().zoom;
				L.i(Float.toString(zoom));
				// The limit check uses the level before zooming, so a press at 18 still zooms once
				// more, and only a press above 18 disables zoomin. Each successful press
				// re-enables the opposite button.
				if (zoom <= 18) {
					baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
					zoomout.setEnabled(true);
				} else {
					Toast.makeText(CustomRuteActivity.this.getApplication(), "已经放至最大！",
							Toast.LENGTH_SHORT).show();
					zoomin.setEnabled(false);
				}
			}
		});

		zoomout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				float zoom = baiduMap.getMapStatus().zoom;
				// Mirrors the zoom-in handler with a lower bound of 4: a press at or below 4
				// disables zoomout instead of zooming.
				if (zoom > 4) {
					baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
					zoomin.setEnabled(true);

				} else {
					zoomout.setEnabled(false);
					Toast.makeText(CustomRuteActivity.this.getApplication(), "已经缩至最小！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Requires a line object and at least one station in the response. The boarding point shown
	 * first is the line's begin station, and the distance is measured to station index 0.
	 */
	private void showRouteDetail(RouteDetailBean bean) {
		llDetail.setVisibility(View.VISIBLE);
		tvLineName.setText(bean.getLine().getLineName());
		tvLineTime.setText(bean.getLine().getSendTime());
		tvPrice.setText("￥"+bean.getLine().getPrice()+"/次");
		tvPositionStart.setText(bean.getLine().getBeginStation());
		tvEndStation.setText(bean.getLine().getEndStation());
		tvUpPostion.setText(bean.getLine().getBeginStation());
		tvRideTime.setText(bean.getLine().getSendTime());

		double lat = Double.parseDouble(SharedPreUtil.getStringValue(this,
				"location_lat",
				"25.4599622"));
		double lon = Double.parseDouble(SharedPreUtil.getStringValue(this,
				"location_lon",
				"119.014230"));
		LatLng latlng = new LatLng(lat, lon);
		LatLng orderLot = new LatLng(bean.getStation().get(0).getLat(), bean.getStation().get(0).getLon());
		double distance = DistanceUtil.getDistance(latlng, orderLot);
		if (distance > 3000) {
			tvDistance.setText("大于3km");
		} else {
			tvDistance.setText((distance/1000.0) + "km");
		}
		drawRoute(bean);
	}

	private void drawRoute(RouteDetailBean bean) {
        lineLatLngs = new ArrayList<LatLng>();
		List<LatLng> staData = new ArrayList<LatLng>();
		/**
		 * 线路坐标点，地图以中间点为中心
		 */
		for (int i = 0 ;i < bean.getMap().size(); i++){
			// Each map entry is a coordinate pair stored longitude first, so index 1 becomes
			// latitude and index 0 longitude.
			double []lineLatlng = bean.getMap().get(i);
            LatLng point = new LatLng(lineLatlng[1],lineLatlng[0]);
			lineLatLngs.add(point);
			// Centering happens once, on the first pass, at the middle entry (size-1)/2: with 7
			// points that is index 3, with 6 points index 2. An empty map list never centers the
			// view.
			if(i==0){
				double []lineLatlng2 = bean.getMap().get((bean.getMap().size()-1)/2);
				LatLng centerPoint = new LatLng(lineLatlng2[1],lineLatlng2[0]);
				baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(centerPoint, 15));
			}
		}

		// The first pass places a site icon centered on every station; these markers get no extra
		// info, so taps on them are ignored.
		for (RouteDetailBean.StationBean gbean:bean.getStation()){
			LatLng staPoint = new LatLng(gbean.getLat(),gbean.getLon());
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.mipmap.map_site);
			markerOptions = new MarkerOptions().position(staPoint)
					.anchor(0.5f, 0.5f)
					.icon(bitmap);
			stationMarker = (Marker) baiduMap.addOverlay(markerOptions);
			markerOptions = null;
		}
		for (RouteDetailBean.StationBean gbean:bean.getStation()) {
			LatLng staPoint = new LatLng(gbean.getLat(), gbean.getLon());
			// Only the station whose name equals startName gets the extra label marker; the
			// placeholder from initData matches only a station with that exact name.
			if(startName.equals(gbean.getName())){
				baiduMap.addOverlay(new MarkerOptions().position(staPoint)
						.anchor(1.0f, 0.4f)
						.icon(BitmapDescriptorFactory
								.fromResource(R.mipmap.map_label)));
			}

            String mPicture = gbean.getPicture();

            // A fresh tip view is inflated per station because fromView turns the view's current
            // look into the marker icon. A station with a picture gets a leading drawable, sized
            // to its minimum bounds so setCompoundDrawables can draw it.
            stationTipView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.map_tip_news, null);
            if (!TextUtils.isEmpty(mPicture)) {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.map_video);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                stationTipView.setCompoundDrawables(drawable, null, null, null);
            }else{
				stationTipView.setCompoundDrawables(null,null,null,null);
			}
            stationTipView.setText(gbean.getName());
            stationMarker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(staPoint)
					.anchor(0.0f,1.0f)
					.icon(BitmapDescriptorFactory.fromView(stationTipView)));
            // The bundle carries the station bean plus its picture URL and name, which is
            // everything markerClickListener reads back.
            Bundle bundle = new Bundle() ;
            bundle.putSerializable("infor",gbean);
            bundle.putString("pictureUrl",gbean.getPicture());
            bundle.putString("stationName",gbean.getName());
            stationMarker.setExtraInfo(bundle);
		}
		baiduMap.addOverlay(new PolylineOptions()
				.points(lineLatLngs)
				.width(FormatUtil.dip2px(3))
				.color(Color.parseColor("#18aaf2")));

        // Start and end markers use the first and last entries of the station list, not of the map
        // points.
        LatLng startPoint = new LatLng(bean.getStation().get(0).getLat(), bean.getStation().get(0).getLon());
        LatLng endPoint = new LatLng(bean.getStation().get(bean.getStation().size()-1).getLat(), bean.getStation().get(bean.getStation().size()-1).getLon());
        startMarker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(startPoint)
				.icon(BitmapDescriptorFactory
						.fromResource(R.mipmap.map_start)));
        endMarker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(endPoint)
				.icon(BitmapDescriptorFactory
						.fromResource(R.mipmap.map_end)));
		if (!TextUtils.isEmpty(orderId)) {
			bg_title.setVisibility(View.VISIBLE);
            busMarker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(startPoint)
					.icon(BitmapDescriptorFactory
							.fromResource(R.mipmap.map_bus)));
			loadBusPosition(orderId);
			// 每5秒刷新一次车辆位置
			handler.post(new Runnable() {
				@Override
				public void run() {
					handler.postDelayed(this, 5000);
					loadBusPosition(orderId);
				}
			});
		}else {
			bg_title.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Removing all callbacks with a null token stops the five-second polling loop; without
			// it the runnable would keep firing after the screen is gone.
			handler.removeCallbacksAndMessages(null);
		}
		mMapView.onDestroy();
		
	}

	/**
	 * 标题栏
	 */
	private void initTitle() {
		new TitleBuilder(this).setMiddleTitleText("线路详情").setLeftImageRes(R.xml.button_back).setLeftTextOrImageListener(this);
	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds every annotated field and the onClick handler to this activity's views; initData
		// relies on mMapView, zoomin, zoomout and the text views already being set.
		ButterKnife.bind(this);
	}

	@OnClick({R.id.btn_reserve,R.id.title_left_iv,R.id.btn_location})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_iv:
				finish();
				break;
			case R.id.btn_reserve:
				// Reserving needs a logged-in user. An empty user id shows a login prompt whose
				// confirm opens LoginAty and whose cancel does nothing; otherwise the reservation
				// screen receives lineId and lineTimeId.
				if (TextUtils.isEmpty(MyApplication.getUserId_2())) {
					new DialogComm(CustomRuteActivity.this, new DialogCommDoneCallback() {
						@Override
						public void dialogCommConfirm(DialogTypeEnum type) {
							Intent intent2 = new Intent();
							intent2.setClass(CustomRuteActivity.this, LoginAty.class);
							startActivity(intent2);
						}

						@Override
						public void dialogCommCancel() {

						}
					}, DialogTypeEnum.DialogLogin)
							.show("提示", "该操作需要登录哦!\r\n是否选择登录");
				} else {
					Intent intent = new Intent();
					intent.putExtra("linetimeId", lineTimeId);
					intent.putExtra("lineId", lineId);
					intent.setClass(this, ImmRerseverActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.btn_location:
				// Recenters at zoom 15 on the stored position and shows a toast; no fresh location
				// is requested here.
				moveToMyLocation();
				NewToastUtil.showToast(this, getResources().getString(R.string.location_ing));
				break;
			default:
				break;
		}
	}

	private void moveToMyLocation() {
		double lat = Double.parseDouble(SharedPreUtil.getStringValue(this,
				"location_lat",
				"25.4599622"));
		double lon = Double.parseDouble(SharedPreUtil.getStringValue(this,
				"location_lon",
				"119.014230"));
		LatLng latlng = new LatLng(lat, lon);
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latlng, 15));
	}
}
