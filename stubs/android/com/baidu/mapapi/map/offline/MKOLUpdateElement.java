/* Stand-in for the Baidu map SDK's MKOLUpdateElement (not served by any registry): the download state of one city's offline map. */
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {

    /** The values of status the stand-in MKOfflineMap uses. */
    static final int DOWNLOADING = 1;
    static final int WAITING = 2;
    static final int SUSPENDED = 3;
    static final int FINISHED = 4;

    public int cityID;
    public String cityName;
    /** Bytes downloaded. */
    public int size;
    /** Size of the whole map in bytes. */
    public int serversize;
    /** Percent downloaded. */
    public int ratio;
    public int status;
    /** Whether a newer map is on the server; the stand-in's maps are always current. */
    public boolean update;

    /** A copy, so that callers cannot change the map's own record. */
    MKOLUpdateElement copy() {
        MKOLUpdateElement element = new MKOLUpdateElement();
        element.cityID = cityID;
        element.cityName = cityName;
        element.size = size;
        element.serversize = serversize;
        element.ratio = ratio;
        element.status = status;
        element.update = update;
        return element;
    }
}
