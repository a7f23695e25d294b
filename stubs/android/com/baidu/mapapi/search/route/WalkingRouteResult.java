/* Stand-in for the Baidu search SDK's WalkingRouteResult (not served by any registry): the walking routes found. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class WalkingRouteResult extends SearchResult {

    List<WalkingRouteLine> routeLines;

    /** The routes, or null when none was found. */
    public List<WalkingRouteLine> getRouteLines() {
        return routeLines;
    }
}
