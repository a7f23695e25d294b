/* Stand-in for the Baidu map SDK's MarkerOptions (not served by any registry): marker settings, kept as state. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stores every marker setting as a package field; Marker copies only position and title, and the
 * animation enum has just grow, fewer values than the SDK's.
 */
public class MarkerOptions extends OverlayOptions {

    public enum MarkerAnimateType {
        grow
    }

    LatLng position;
    BitmapDescriptor icon;
    String title;
    int zIndex;
    boolean draggable;
    float anchorX = 0.5f;
    float anchorY = 1.0f;
    float alpha = 1.0f;
    MarkerAnimateType animateType;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType animateType) {
        this.animateType = animateType;
        return this;
    }
}
