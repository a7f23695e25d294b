package com.galbetra.PuTianTravel.untils.overlayutil;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.galbetra.PuTianTravel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One bus line on the map: a marker per station (begin and end marked) and the line's course.
 */
public class BusLineOverlay extends OverlayManager {

    private BusLineResult lineResult;

    public BusLineOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(BusLineResult result) {
        lineResult = result;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        if (lineResult == null || lineResult.getStations() == null) {
            return null;
        }
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        List<BusLineResult.BusStation> stations = lineResult.getStations();
        for (int i = 0; i < stations.size(); i++) {
            int icon = i == 0 ? R.mipmap.icon_map_begin
                    : i == stations.size() - 1 ? R.mipmap.icon_map_end : R.mipmap.icon_map_busstation;
            options.add(new MarkerOptions().position(stations.get(i).getLocation()).title(stations.get(i).getTitle())
                    .zIndex(10).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(icon)));
        }
        List<LatLng> points = new ArrayList<LatLng>();
        if (lineResult.getSteps() != null) {
            for (BusLineResult.BusStep step : lineResult.getSteps()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        if (points.size() > 1) {
            options.add(new PolylineOptions().width(9).color(Color.argb(178, 0, 78, 255)).zIndex(0).points(points));
        }
        return options;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
