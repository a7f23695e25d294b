/* Stand-in for the Baidu map SDK's Overlay (not served by any registry): an item added to a BaiduMap, kept in its list until removed. */
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {

    final BaiduMap map;
    final OverlayOptions options;
    private Bundle extraInfo;

    Overlay(BaiduMap map, OverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    /** Takes the overlay off its map; removing twice does nothing. */
    public void remove() {
        map.removeOverlay(this);
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
