/* Stand-in for the Baidu search SDK's BikingRouteResult (not served by any registry): only a listener parameter type, never delivered. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
