/*
 * Lets the user pick a point by dragging a Baidu map and returns it to the host activity. onCreate
 * starts location, wires the host's title bar, builds the address switcher and geocoder, and
 * reverse-geocodes the app's stored location point. Each time the map stops moving, its centre
 * becomes currentPoint and is reverse-geocoded, and the first POI name in the result is shown and
 * re-enables confirm. Confirm packs the name and coordinates into a ChangeStation, sets it as the
 * activity result with changeType as the result code, and finishes. The geocoder is destroyed in
 * onStop and recreated in onResume.
 */
package com.galbetra.PuTianTravel.activity.bao_che_select_point;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.galbetra.PuTianTravel.fragment.BaseMapFragment;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.interfaces.Change;
import com.galbetra.app.bus.model.ChangeStation;

public class BaoCheMapAddFragment extends BaseMapFragment implements
        View.OnClickListener, BaiduMap.OnMapStatusChangeListener,
        OnGetGeoCoderResultListener {

    private ImageView backButton, rightButton;
    private TextView titleView, confirmButton;
    private TextSwitcher addressSwitcher;
    private GeoCoder geoCoder;
    /**
     * Result code for setResult, set through setData by the host before the fragment is committed.
     */
    public int changeType;

    private String poiName; // 选择的地点的名称
    private LatLng currentPoint; // 选择的点的坐标
    private boolean locationValid = true; // 当前地点标记是否有效，如果没有选择地点不能确定

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getApp().startLocation();
        // Views are found on the host activity, so the host layout must contain tv_geo and the
        // title bar ids; if one is missing, a NullPointerException is thrown below.
        addressSwitcher = (TextSwitcher) activity.findViewById(R.id.tv_geo);
        backButton = (ImageView) activity.findViewById(R.id.title_left);
        rightButton = (ImageView) activity.findViewById(R.id.title_right);
        confirmButton = (TextView) activity.findViewById(R.id.title_button_right);
        titleView = (TextView) activity.findViewById(R.id.tv_title);

        rightButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(R.string.sure);

        titleView.setText(R.string.map_select);

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        initAddressSwitcher();
        initGeoCoder();
        // The first lookup uses the app's stored location point, before the user has moved the
        // map.
        currentPoint = MyApplication.getApp().getLocationPoint();
        requestAddress(currentPoint);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop destroys and clears the geocoder, so coming back to the fragment needs a new one.
        if (geoCoder == null) {
            initGeoCoder();
        }
        mBaiduMap.setOnMapStatusChangeListener(this);
    }

    /**
     * 初始化百度地图 编码获取器
     */
    private void initGeoCoder() {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    /**
     * 请求指定坐标点的地址信息
     */
    private void requestAddress(LatLng latLng) {
        // Between onStop and onResume the geocoder is null and requests are silently dropped;
        // otherwise the answer arrives later in onGetReverseGeoCodeResult.
        if (geoCoder != null) {
            ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
            reverseGeoCodeOption.location(latLng);
            geoCoder.reverseGeoCode(reverseGeoCodeOption);
        }
    }

    /**
     * 初始化地点名称部分的视图
     */
    private void initAddressSwitcher() {
        // The factory supplies the TextViews the switcher alternates between, and new text slides
        // in from the left.
        addressSwitcher.setFactory(new TextViewFactory());
        addressSwitcher.setInAnimation(AnimationUtils.loadAnimation(context,
                android.R.anim.slide_in_left));
        addressSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context,
                android.R.anim.slide_out_right));
    }

    /**
     * 标题栏按钮的点击处理
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.title_left:
                ((Activity) context).finish();
                break;
            case R.id.title_button_right:// 确定
                // locationValid starts true and is cleared while the map moves and by a failed or
                // nameless lookup; in those states a confirm shows a toast instead.
                if (locationValid) {
                    ChangeStation s = new ChangeStation(Change.ChangeType.MAP);
                    s.name = this.poiName;
                    // pos holds longitude first, then latitude, as decimal strings, e.g. latitude
                    // 25.4 and longitude 119.0 give {"119.0", "25.4"}.
                    s.pos = new String[]{Double.toString(currentPoint.longitude),
                            Double.toString(currentPoint.latitude)};
                    returnStation(s);
                } else {
                    ToastUtil.showToast(context, R.string.null_change_);
                }
                break;

        }
    }

    /**
     * 传递数据
     *
     * @param station
     */
    private void returnStation(ChangeStation station) {
        // The station travels under the intent_station extra, and the result code is changeType
        // rather than RESULT_OK, so callers must check for that code.
        Intent intent = new Intent();
        intent.putExtra("intent_station", station);
        ((Activity) context).setResult(changeType, intent);
        ((Activity) context).finish();
    }

    /**
     * 地址编码结果返回
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
            // 获取地址错误
        }
    }

    /**
     * 反向地址编码结果返回
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A failed lookup blocks confirm until a later lookup succeeds.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            // 获取反向地址编码结果错误
            locationValid = false;
            return;
        }
        // With an empty or missing POI list, locationValid and the shown name stay as they were,
        // so after a map move confirm remains blocked.
        if (result.getPoiList() != null && !result.getPoiList().isEmpty()) {
            this.poiName = result.getPoiList().get(0).name;
            if (!TextUtils.isEmpty(poiName)) {
                addressSwitcher.setText(poiName);
                addressSwitcher.setVisibility(View.VISIBLE);
                locationValid = true;
            } else {
                // 获取的地点名称为空
                locationValid = false;
                poiName = "";
                addressSwitcher.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        geoCoder.destroy();
        geoCoder = null;
    }

    /**
     * 地图状态开始改变
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    /**
     * 地图状态变化中
     */
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        // Confirm is refused while the map is moving. onMapStatusChangeFinish requests the address
        // of the new centre, and a resolved name re-enables it.
        locationValid = false;
    }

    /**
     * 地图状态改变结束[停止滑动]，地址编码获取当前点坐标
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Confirm stays blocked until the reverse geocode of the new centre returns a name.
        locationValid = false;
        currentPoint = mapStatus.target;
        requestAddress(currentPoint);
    }

    /**
     * 地点名称切换器的视图工厂
     */
    class TextViewFactory implements ViewSwitcher.ViewFactory {
        @Override
        public View makeView() {
            TextView t = new TextView(context);
            // Translucent grey background behind white text, so the name stays readable over the
            // map.
            t.setBackgroundColor(Color.parseColor("#A0666666"));
            t.setTextColor(Color.parseColor("#FFFFFF"));
            t.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            t.setTextSize(20);
            t.setGravity(Gravity.CENTER);
            t.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            t.setPadding(10, 5, 10, 5);
            return t;
        }
    }

    /**
     * Called by the host before the fragment is committed.
     */
    public void setData(int changeType) {
        this.changeType = changeType;
    }
}
