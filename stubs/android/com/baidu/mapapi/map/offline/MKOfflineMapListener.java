/* Stand-in for the Baidu map SDK's MKOfflineMapListener (not served by any registry): hears of offline map events. */
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {

    /** type is an MKOfflineMap.TYPE_* event; for TYPE_DOWNLOAD_UPDATE, state is the city id. */
    void onGetOfflineMapState(int type, int state);
}
