/* Stand-in for the Baidu map SDK's OverlayOptions (not served by any registry): common base of the overlay option builders. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    OverlayOptions() {
    }
}
