/* Stand-in for the Baidu search SDK's TransitRouteResult (not served by any registry): the transit routes found. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class TransitRouteResult extends SearchResult {

    List<TransitRouteLine> routeLines;

    /** The routes, or null when none was found. */
    public List<TransitRouteLine> getRouteLines() {
        return routeLines;
    }
}
