/* Stand-in for the Baidu search SDK's GeoCodeResult (not served by any registry): only a listener parameter type, never delivered. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
