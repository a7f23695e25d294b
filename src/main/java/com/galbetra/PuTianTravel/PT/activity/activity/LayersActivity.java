/*
 * Shows a Baidu map with one labelled marker, which can move to a saved location or to a place
 * picked in LayersSearchActivity. initData gets the map from the bound MapView, hides its built-in
 * controls and centres it through showMyLocation. Every later move goes through addMarker, which
 * first clears all overlays, so at most one marker exists. Tapping the marker opens an info window
 * showing the name stored in the marker's extra bundle. Custom buttons zoom within fixed bounds,
 * and the activity's pause, resume and destroy callbacks are passed on to the MapView.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.nostra13.universalimageloader.utils.L;
import com.galbetra.PuTianTravel.AAModule.Circle.activity.BaseActivity;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;

public class LayersActivity extends BaseActivity {

    private BaiduMap baiduMap;
    @Bind(R.id.bmapView)
    MapView bmapView;
    /**
     * The single current marker; clearOverlay sets it to null after it removes every overlay.
     */
    private Marker marker;
    private InfoWindow infoWindow;
    /**
     * Loaded once in initData, shared by every marker, and recycled in onDestroy.
     */
    private BitmapDescriptor markerIcon;
    private MarkerOptions markerOptions;
    @Bind(R.id.img_add)
    ImageView imgAdd;
    @Bind(R.id.img_reduce)
    ImageView imgReduce;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layers_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        //隐藏放大缩小
        View child = bmapView.getChildAt(1);
        // Child 1 is hidden only when it is an image or zoom widget, so a different arrangement of
        // the MapView's children leaves it untouched.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        //隐藏比例尺
        bmapView.showScaleControl(false);
        bmapView.showZoomControls(false);
        markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_pos);
        // baiduMap must be assigned before showMyLocation, which centres the map and adds a marker
        // through it.
        baiduMap = bmapView.getMap();
        showMyLocation();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setTrafficEnabled(true);
    }

    private void showMyLocation() {
        // Coordinates are stored as strings under location_lat and location_lon, with fixed
        // defaults when absent; a stored value that is not a number makes parseDouble throw
        // NumberFormatException.
        double lat = Double.parseDouble(SharedPreUtil
                .getStringValue(LayersActivity.this, "location_lat", "25.4599622"));
        double lon = Double.parseDouble(SharedPreUtil
                .getStringValue(LayersActivity.this, "location_lon", "119.014230"));
        LatLng ll = new LatLng(lat, lon);//纬度，经度
        // Centres on the point at zoom level 15 before the marker is added, the same level that
        // search results use.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(ll, 15));
        addMarker(ll, "莆田市政府");
    }

    private void addMarker(LatLng latLng, String name) {
        // Clearing first removes the previous marker and any other overlay, so the map holds only
        // this one.
        resetOverlay();
        markerOptions = new MarkerOptions().position(latLng).icon(markerIcon);
        marker = (Marker) baiduMap.addOverlay(markerOptions);
        Bundle bundle = new Bundle();
        // The name is kept on the marker itself, and markerClickListener reads it back under the
        // same key.
        bundle.putString("name", name);
        marker.setExtraInfo(bundle);
        baiduMap.setOnMarkerClickListener(markerClickListener);
    }

    public void clearOverlay() {
        baiduMap.clear();
        marker = null;
    }

    public void resetOverlay() {
        clearOverlay();
    }

    /**
     * Builds a button labelled with the tapped marker's stored name and shows it as an info
     * window; markers without a bundle are ignored. Tapping the button hides the window again.
     */
    private BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        public boolean onMarkerClick(Marker marker) {
            if (marker == null) {
                return false;
            }
            Bundle extraInfo = marker.getExtraInfo();
            if (extraInfo == null) {
                return false;
            }
            String name = extraInfo.getString("name");
            Button button = new Button(getApplicationContext());
            button.setBackgroundResource(R.drawable.icon_map_dialog);
            button.setText(name);
            button.setPadding(10, 0, 10, 0);
            button.setTextColor(Color.parseColor("#333333"));
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //隐藏InfoWindow
                    baiduMap.hideInfoWindow();
                }
            });
            //InfoWindow显示的地理位置,坐标信息
            LatLng ll = marker.getPosition();
            // -47 is passed as the InfoWindow's y offset relative to the marker position.
            infoWindow = new InfoWindow(button, ll, -47);
            //显示InfoWindow
            baiduMap.showInfoWindow(infoWindow);
            return false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound only after the base onCreate returns; bmapView and the image fields stay
        // null until then.
        ButterKnife.bind(this);
    }

    @Override
    protected void onPause() {
        bmapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        bmapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        bmapView.onDestroy();
        // The shared icon is released after the map is destroyed, once no marker can still draw
        // it.
        markerIcon.recycle();
        super.onDestroy();
    }

    @OnClick({R.id.img_close, R.id.et_serach, R.id.btn_location, R.id.img_add, R.id.img_reduce})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close://关闭
                finish();
                break;
            case R.id.btn_location://定位
                // Re-centres on the stored location and replaces any search marker with the
                // default one.
                showMyLocation();
                NewToastUtil.showToast(LayersActivity.this, "仅提供莆田地区服务");
                break;
            case R.id.et_serach://搜索
                // Request code 666 is the code that onActivityResult checks in both of its result
                // branches.
                Intent searchIntent = new Intent(LayersActivity.this, LayersSearchActivity.class);
                startActivityForResult(searchIntent, 666);
                break;
            case R.id.img_add://放大
                MapStatus mapStatusZoomAdd = baiduMap.getMapStatus();
                float zoomAdd = mapStatusZoomAdd.zoom;
                L.i(Float.toString(zoomAdd));
                // Zooming in is allowed up to level 18 inclusive. At 18.0 one zoomIn step is
                // taken; at 18.5 the toast shows and the add button is disabled. A successful step
                // re-enables the reduce button.
                if (zoomAdd <= 18) {
                    MapStatusUpdate msuZoom = MapStatusUpdateFactory.zoomIn();
                    baiduMap.setMapStatus(msuZoom);
                    imgReduce.setEnabled(true);
                } else {
                    Toast.makeText(getApplication(), "已经放至最大！", Toast.LENGTH_SHORT).show();
                    imgAdd.setEnabled(false);
                }
                break;
            case R.id.img_reduce://缩小
                MapStatus mapStatusZoomSub = baiduMap.getMapStatus();
                // Zooming out stops at level 4. At 4.5 one zoomOut step is taken; at exactly 4 the
                // reduce button is disabled. A successful step re-enables the add button.
                if (mapStatusZoomSub.zoom > 4) {
                    MapStatusUpdate msuZoomSub = MapStatusUpdateFactory.zoomOut();
                    baiduMap.setMapStatus(msuZoomSub);
                    imgAdd.setEnabled(true);
                } else {
                    imgReduce.setEnabled(false);
                    Toast.makeText(getApplication(), "已经缩至最小！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Result 555 carries a SuggestionResult.SuggestionInfo under poi and is labelled with
            // its key. Result 666 carries plain lat, lon and name extras, and missing coordinates
            // are read as 0. In both cases the map centres at zoom 15 and the marker moves there.
            if (requestCode == 666 && resultCode == 555) {
                SuggestionResult.SuggestionInfo info = data.getParcelableExtra("poi");
                LatLng ll = new LatLng(info.pt.latitude, info.pt.longitude);//纬度，经度
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(ll, 15));
                addMarker(ll, info.key);
            } else if (requestCode == 666 && resultCode == 666) {
                double lat = data.getDoubleExtra("lat", 0);
                double lon = data.getDoubleExtra("lon", 0);
                String name = data.getStringExtra("name");
                LatLng ll = new LatLng(lat, lon);//纬度，经度
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(ll, 15));
                addMarker(ll, name);
            }
        }
    }

}
