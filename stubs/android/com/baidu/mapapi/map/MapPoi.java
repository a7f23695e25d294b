/* Stand-in for the Baidu map SDK's MapPoi (not served by any registry): a tapped base-map POI; only its type is used. */
package com.baidu.mapapi.map;

public class MapPoi {
}
