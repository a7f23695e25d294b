/*
 * Builds the map items for one bus line from a station list set through setData. Each station
 * becomes a centred marker titled with its name; the first uses the begin icon, the last the end
 * icon, and the rest the station icon. When there are at least two stations, a translucent blue
 * line joins their positions in list order. The inherited addToMap draws the result, and taps on
 * the items are not acted on.
 */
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
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.LatLngUtil;
import com.galbetra.app.bus.model.bus.Station;

import java.util.ArrayList;
import java.util.List;

/**
 * One bus line on the map: a marker per station (begin and end marked) and the line's course
 * through them.
 */
public class BusLineOverlay extends OverlayManager {

    private List<Station> stations;

    public BusLineOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /** The line's stations in line order. */
    public void setData(List<Station> stations) {
        this.stations = stations;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        if (stations == null) {
            // No station list has been set, so addToMap adds nothing.
            return null;
        }
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        List<LatLng> points = new ArrayList<LatLng>();
        for (int i = 0; i < stations.size(); i++) {
            // The icon is chosen by position. With a single station, index 0 is both first and
            // last, and the begin icon wins because it is tested first.
            int icon = i == 0 ? R.mipmap.icon_map_begin
                    : i == stations.size() - 1 ? R.mipmap.icon_map_end : R.mipmap.icon_map_busstation;
            LatLng point = LatLngUtil.getLatLng(stations.get(i).pos);
            points.add(point);
            options.add(new MarkerOptions().position(point).title(stations.get(i).name)
                    .zIndex(10).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(icon)));
        }
        // A line needs two points, so a one-station list gets a marker only.
        if (points.size() > 1) {
            // zIndex 0 keeps the course under the station markers, which sit at 10.
            options.add(new PolylineOptions().width(9).color(Color.argb(178, 0, 78, 255)).zIndex(0).points(points));
        }
        return options;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Marker taps are not acted on.
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
