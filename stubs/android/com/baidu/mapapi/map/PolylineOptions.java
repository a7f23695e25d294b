/* Stand-in for the Baidu map SDK's PolylineOptions (not served by any registry): line settings, kept as state. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores line settings as fields; points and colorsValues copy the given list, so later changes to
 * the caller's list are not seen.
 */
public class PolylineOptions extends OverlayOptions {

    List<LatLng> points = new ArrayList<LatLng>();
    List<Integer> colorsValues;
    int width = 5;
    int color = 0xFF000000;
    int zIndex;
    boolean dottedLine;

    public PolylineOptions points(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
        return this;
    }

    public PolylineOptions colorsValues(List<Integer> colorsValues) {
        this.colorsValues = new ArrayList<Integer>(colorsValues);
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }
}
