/* Stand-in for the Baidu map SDK's MapStatus (not served by any registry): the map's centre and zoom level. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    /** Zoom range of the map; levels outside it are clamped. */
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        /** Unset parts (null target, no zoom) keep the map's current value when applied. */
        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
