/*
 * Draws one Baidu bus line search result on the map and answers marker taps. The owning screen
 * calls setData and setPopView before the overlay is added. getOverlayOptions supplies one marker
 * per station, in station order, followed by one polyline through every step's way points.
 * onMarkerClick treats a marker's index in the inherited mOverlayList as a station index, which
 * holds only while station markers lead that list in the order built here. Markers outside that
 * list, such as vehicle markers that carry a car_no extra, get a small self-closing label instead
 * of the station popup.
 */
package com.galbetra.PuTianTravel.PT.activity.BusOverlay;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.holder.BusStationPopHolder;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.PuTianTravel.untils.overlayutil.OverlayManager;

import java.util.ArrayList;
import java.util.List;

public class BusLineOverlay extends OverlayManager {

    /**
     * Null until setData; getOverlayOptions returns null while it is unset.
     */
    private BusLineResult lineResult = null;

    private BaiduMap baiduMap;
    private Context context;
    /**
     * Set by setPopView and reused for every station popup, so only one station popup's content
     * exists at a time.
     */
    private View popView;

    public BusLineOverlay(BaiduMap baiduMap, Context context) {
        super(baiduMap);
        this.baiduMap = baiduMap;
        this.context = context;
    }

    public void setPopView(View popView0) {
        popView = popView0;
    }

    public void setData(BusLineResult result) {
        lineResult = result;
    }

    /**
     * 自定义公交站点图标
     */
    BitmapDescriptor stationIcon = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_map_busstation);

    /**
     * 自定义公交起点图标
     */
    BitmapDescriptor beginIcon = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_map_begin);

    /**
     * 自定义公交终点图标
     */
    BitmapDescriptor endIcon = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_map_end);

    /**
     * Station markers come first and in order, then the route line, so a marker's position in the
     * list equals its station index.
     */
    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        // No result or no station list yields null rather than an empty list.
        if (lineResult == null || lineResult.getStations() == null) {
            return null;
        }
        List<OverlayOptions> overlayOptionses = new ArrayList<OverlayOptions>();

        for (int i = 0; i < lineResult.getStations().size(); i++) {
            BusLineResult.BusStation station = lineResult.getStations().get(i);

            // The first station gets the begin icon and the last the end icon. With a single
            // station, index 0 is both, and the begin icon wins because this check comes first.
            if (i == 0) {
                // zIndex 10 keeps station markers above the polyline drawn at zIndex 0, and anchor
                // 0.5, 0.5 centres the icon on the stop.
                overlayOptionses.add((new MarkerOptions())
                        .position(station.getLocation()).zIndex(10)
                        .anchor(0.5f, 0.5f).icon(beginIcon));
            } else if (i == lineResult.getStations().size() - 1) {
                overlayOptionses.add((new MarkerOptions())
                        .position(station.getLocation()).zIndex(10)
                        .anchor(0.5f, 0.5f).icon(endIcon));
            } else {
                overlayOptionses.add((new MarkerOptions())
                        .position(station.getLocation()).zIndex(10)
                        .anchor(0.5f, 0.5f).icon(stationIcon));
            }

        }

        // add line
        List<LatLng> points = new ArrayList<LatLng>();
        // Way points of every step are joined in step order into one path; steps with no way
        // points add nothing.
        for (BusLineResult.BusStep step : lineResult.getSteps()) {
            if (step.getWayPoints() != null) {
                points.addAll(step.getWayPoints());
            }
        }
        // The line is added only when there are points. Width 9 and alpha 178 of 255 give a blue
        // line that is about 70 percent opaque.
        if (points.size() > 0) {
            overlayOptionses.add(new PolylineOptions().width(9)
                    .color(Color.argb(178, 0, 78, 255)).zIndex(0).points(points));
        }
        return overlayOptionses;

    }

    /**
     * Opens the name popup for the station at this index and returns false, which onMarkerClick
     * passes on as its own result.
     */
    public boolean onBusStationClick(int index) {
        if (lineResult.getStations() != null && lineResult.getStations().get(index) != null) {
            Log.i("baidumapsdk", "BusLineOverlay onBusStationClick");
            showStationPop(popView, context, lineResult.getStations().get(index).getTitle(), lineResult.getStations().get(index).getLocation());
        }
        return false;
    }

    /**
     * Binds the station name into popView through BusStationPopHolder, then shows that view
     * anchored at the stop.
     */
    private void showStationPop(View popView, Context context, String busName, LatLng latLng) {
        BusStationPopHolder stationPopHolder = new BusStationPopHolder(context, popView);
        stationPopHolder.setBusName(busName);
        // The y offset is minus 10 dp converted to pixels for this device.
        InfoWindow window = new InfoWindow(popView, latLng, -SystemUtils.dip2px(context, 10));
        baiduMap.showInfoWindow(window);
    }

    /**
     * Markers found in mOverlayList route to onBusStationClick by their list index. Any other
     * marker with a non-empty car_no extra gets a button label at its position, and tapping the
     * label hides it again.
     */
    @Override
    public final boolean onMarkerClick(Marker marker) {
        boolean isClick = false;
        // mOverlayList is inherited; membership separates this line's own overlays from vehicle
        // markers added straight to the map by the screen.
        if (mOverlayList != null && mOverlayList.contains(marker)) {
            isClick = onBusStationClick(mOverlayList.indexOf(marker));
        } else if (marker != null) {
            Bundle bundle = marker.getExtraInfo();
            if(bundle != null){
                String carNo = bundle.getString("car_no");
                // Markers with no car_no, or an empty one, are ignored, and the tap returns false.
                if(!TextUtils.isEmpty(carNo)){
                    Button textButton = new Button(context);
                    textButton.setBackgroundResource(R.drawable.icon_map_dialog);
                    textButton.setText(carNo);
                    textButton.setPadding(10,0,10,0);
                    textButton.setTextColor(Color.parseColor("#333333"));
                    textButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            baiduMap.hideInfoWindow();
                        }
                    });
                    LatLng latLng = marker.getPosition();
                    // The -47 offset is a raw value, not converted from dp like the station popup
                    // offset.
                    InfoWindow mInfoWindow = new InfoWindow(textButton, latLng, -47);
                    baiduMap.showInfoWindow(mInfoWindow);
                }
            }
        }
        return isClick;
    }


    /**
     * Taps on the route line are not handled.
     */
    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

}
