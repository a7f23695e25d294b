/* Stand-in for the Baidu map SDK's MapStatusUpdateFactory (not served by any registry): makes map status changes. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

    /** Width in pixels of the view newLatLngBounds fits the box into (there is no real view). */
    static final double BOUNDS_VIEW_PIXELS = 1000;
    /** Pixels across the whole world (360 degrees of longitude) at zoom level 0. */
    static final double WORLD_PIXELS_AT_ZOOM_0 = 256;

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        if (status == null) {
            return null;
        }
        return new MapStatusUpdate(status.target, status.zoom, 0f);
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        if (target == null) {
            return null;
        }
        return new MapStatusUpdate(target, Float.NaN, 0f);
    }

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        if (target == null) {
            return null;
        }
        return new MapStatusUpdate(target, zoom, 0f);
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate(null, Float.NaN, 1f);
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(null, Float.NaN, -1f);
    }

    /**
     * Centres the map on the box and takes the highest zoom level at which the box's larger
     * side (in degrees) fits BOUNDS_VIEW_PIXELS; a box that is a single point keeps the zoom.
     */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        if (bounds == null) {
            return null;
        }
        LatLng target = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        if (span <= 0) {
            return new MapStatusUpdate(target, Float.NaN, 0f);
        }
        double zoom = Math.log(360 * BOUNDS_VIEW_PIXELS / (span * WORLD_PIXELS_AT_ZOOM_0)) / Math.log(2);
        return new MapStatusUpdate(target, (float) Math.floor(zoom), 0f);
    }
}
