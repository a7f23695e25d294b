/* Stand-in for the Baidu map SDK's MapStatusUpdate (not served by any registry): a change to apply to a map status. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    /** New centre, or null to keep the current one. */
    private final LatLng target;
    /** New zoom, or NaN to keep the current one. */
    private final float zoom;
    /** Added to the zoom after the above. */
    private final float zoomBy;

    MapStatusUpdate(LatLng target, float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus current) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = Float.isNaN(zoom) ? current.zoom : zoom;
        return new MapStatus(newTarget, newZoom + zoomBy);
    }
}
