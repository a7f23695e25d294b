/*
 * Turns a WalkingRouteLine set through setData into map items. One polyline runs through the way
 * points of all steps in step order, followed by a start marker and an end marker where the route
 * has them. Subclasses can override getStartMarker and getTerminalMarker to supply icons; a null
 * from either falls back to the begin or end icon. The inherited addToMap draws the result.
 */
package com.galbetra.PuTianTravel.untils.overlayutil;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.galbetra.PuTianTravel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A walking route on the map: its start and end markers and its course. Subclasses choose the
 * marker icons through getStartMarker / getTerminalMarker.
 */
public class WalkingRouteOverlay extends OverlayManager {

    /**
     * The route that getOverlayOptions draws; it stays null until setData is called.
     */
    private WalkingRouteLine routeLine;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine line) {
        routeLine = line;
    }

    /** The start icon; null for the default one. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** The end icon; null for the default one. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // No route has been set, so there is nothing to draw.
        if (routeLine == null) {
            return null;
        }
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        List<LatLng> points = new ArrayList<LatLng>();
        // The step list and each step's way points may be null. Those are skipped, so a route
        // without way points still gets its markers.
        if (routeLine.getAllStep() != null) {
            for (WalkingRouteLine.WalkingStep step : routeLine.getAllStep()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        // A polyline needs at least two points.
        if (points.size() > 1) {
            // zIndex 0 puts the course below the markers, which are at 10.
            options.add(new PolylineOptions().points(points).width(10).color(Color.argb(178, 0, 78, 255)).zIndex(0));
        }
        if (routeLine.getStarting() != null) {
            // An icon from an overriding subclass is used when it is non-null; otherwise the
            // default begin icon is used.
            BitmapDescriptor icon = getStartMarker();
            options.add(new MarkerOptions().position(routeLine.getStarting().getLocation()).zIndex(10)
                    .icon(icon != null ? icon : BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_begin)));
        }
        if (routeLine.getTerminal() != null) {
            // Same fallback as the start: the override if non-null, else the default end icon.
            BitmapDescriptor icon = getTerminalMarker();
            options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation()).zIndex(10)
                    .icon(icon != null ? icon : BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_end)));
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
