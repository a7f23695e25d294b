/* Stand-in for the Baidu map SDK's MKOLSearchRecord (not served by any registry): a city that has an offline map. */
package com.baidu.mapapi.map.offline;

public class MKOLSearchRecord {

    public int cityID;
    /** Size of the city's offline map in bytes. */
    public int size;
}
