/*
 * Draws one transfer plan on the map. page is set from outside, and initView then reads the plan
 * list and its two ends from application data and draws the overlays. The draw order is: origin
 * marker, then for each leg a boarding marker, a dotted walk to it, a straight bus line and an
 * alighting marker, and finally a walk to the destination. Last, the map is centred on the first
 * point found. setPage must come before initView, since initView runs on activity creation and can
 * be called again to redraw.
 */
package com.galbetra.PuTianTravel.fragment;

import android.graphics.Color;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.app.bus.model.ChangeStation;
import com.galbetra.app.bus.model.bus.ChangeSolution;
import com.galbetra.app.bus.model.bus.Extend;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Solution;
import com.galbetra.app.bus.model.bus.Station;

import java.util.ArrayList;
import java.util.List;

/**
 * Map of one transfer plan: the origin and destination markers, each bus leg from its boarding
 * to its alighting stop, and dotted walking links between them. The plans come from the
 * application data "change_list" (the query result) and "change_the_list" (its two ends); page
 * picks the plan.
 */
public class BusChangeSolutionPageOnMapFragment extends BaseMapFragment {
    /**
     * Index into the plan list. An index out of range makes initView return without drawing.
     */
    private int page;

    /**
     * Only stores the index. The map changes on the next initView call.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Redraws the map for the current page. Does nothing before the map exists or when the page
     * has no plan.
     */
    public void initView() {
        // mBaiduMap comes from BaseMapFragment and is null until that map exists.
        if (mBaiduMap == null) {
            return;
        }
        ChangeSolution changeList = (ChangeSolution) MyApplication.getApp().getData("change_list");
        // A different ChangeSolution class from the plan list, used only for the origin and
        // destination. It may be null, in which case no end markers or end walks are drawn.
        com.galbetra.app.bus.model.ChangeSolution ends =
                (com.galbetra.app.bus.model.ChangeSolution) MyApplication.getApp().getData("change_the_list");
        // This return comes before clear(), so the overlays of the previous draw stay on the map.
        if (changeList == null || changeList.solution == null || page < 0 || page >= changeList.solution.size()) {
            return;
        }
        // Cleared before drawing so that switching pages does not stack one plan's overlays on
        // another's.
        mBaiduMap.clear();
        Solution solution = changeList.solution.get(page);
        Extend extend = changeList.extend;

        // The walk runs origin -> first boarding stop -> (transfer) -> last alighting stop -> destination.
        List<LatLng> walkPoints = new ArrayList<LatLng>();
        LatLng from = ends == null ? null : getLatLng(ends.from);
        LatLng to = ends == null ? null : getLatLng(ends.to);
        if (from != null) {
            addMarker(from, R.mipmap.icon_map_line_begin, ends.from.name);
            walkPoints.add(from);
        }
        // The map centres on the origin, or on the first boarding stop when the origin has no
        // position.
        LatLng focus = from;
        List<List<Line>> legs = new ArrayList<List<Line>>();
        legs.add(solution.section1);
        // A plan whose type is "1" draws only section1; any other type also draws section2.
        if (!"1".equals(solution.type)) {
            legs.add(solution.section2);
        }
        for (List<Line> leg : legs) {
            if (leg == null || leg.isEmpty()) {
                continue;
            }
            // Only the first Line of a leg supplies the boarding and alighting ids, which are
            // looked up in the plan list's extend stations.
            Station on = findStation(extend, leg.get(0).on_id);
            Station off = findStation(extend, leg.get(0).off_id);
            LatLng onPoint = on == null ? null : getLatLng(on.pos);
            LatLng offPoint = off == null ? null : getLatLng(off.pos);
            if (onPoint != null) {
                addMarker(onPoint, R.mipmap.tran, on.name);
                walkPoints.add(onPoint);
                // Draws from the last point before this one. With an origin, walkPoints is {from,
                // onPoint}, so a dotted line runs from origin to boarding stop. Without one, the
                // list has a single point and nothing is drawn.
                drawWalk(walkPoints);
                if (focus == null) {
                    focus = onPoint;
                }
            }
            // The bus ride is a straight segment from boarding to alighting stop, 10 wide, and
            // only when both stops have positions.
            if (onPoint != null && offPoint != null) {
                List<LatLng> busPoints = new ArrayList<LatLng>();
                busPoints.add(onPoint);
                busPoints.add(offPoint);
                mBaiduMap.addOverlay(new PolylineOptions().points(busPoints).width(10)
                        .color(getResources().getColor(R.color.green_map)));
            }
            // The next walk starts from this leg's alighting stop. If that stop has no position,
            // the list stays empty and the next boarding stop gets no dotted link.
            walkPoints = new ArrayList<LatLng>();
            if (offPoint != null) {
                addMarker(offPoint, R.mipmap.tran, off.name);
                walkPoints.add(offPoint);
            }
        }
        if (to != null) {
            addMarker(to, R.mipmap.icon_map_line_end, ends.to.name);
            walkPoints.add(to);
            drawWalk(walkPoints);
        }
        // BDLocation only carries the focus coordinates to refreshLocation, which keeps the map's
        // current zoom.
        if (focus != null) {
            BDLocation location = new BDLocation();
            location.setLatitude(focus.latitude);
            location.setLongitude(focus.longitude);
            refreshLocation(location, false, mBaiduMap.getMapStatus().zoom);
        }
    }

    /**
     * A dotted line from the previous point to the newest one, when both exist.
     */
    private void drawWalk(List<LatLng> points) {
        // walkPoints never holds more than two points here, so the line joins the previous point
        // to the newest.
        if (points.size() >= 2) {
            List<LatLng> walk = new ArrayList<LatLng>();
            walk.add(points.get(points.size() - 2));
            walk.add(points.get(points.size() - 1));
            mBaiduMap.addOverlay(new PolylineOptions().points(walk).width(6).color(Color.GRAY).dottedLine(true));
        }
    }

    private void addMarker(LatLng point, int iconId, String title) {
        mBaiduMap.addOverlay(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(iconId)).title(title));
    }

    /**
     * Linear scan that returns the first station with that id, or null when the extend data or its
     * station list is missing.
     */
    private Station findStation(Extend extend, int id) {
        if (extend == null || extend.station == null) {
            return null;
        }
        for (Station station : extend.station) {
            if (station.id == id) {
                return station;
            }
        }
        return null;
    }

    private LatLng getLatLng(ChangeStation station) {
        return station == null ? null : getLatLng(station.pos);
    }

    /**
     * pos is {longitude, latitude} as strings.
     */
    private LatLng getLatLng(String[] pos) {
        if (pos == null || pos.length < 2 || pos[0] == null || pos[1] == null) {
            return null;
        }
        // LatLng takes latitude first, so the two entries are swapped: {"119.5", "25.5"} gives
        // LatLng(25.5, 119.5). Text that is not a number makes Double.parseDouble throw
        // NumberFormatException out of initView.
        return new LatLng(Double.parseDouble(pos[1]), Double.parseDouble(pos[0]));
    }
}
