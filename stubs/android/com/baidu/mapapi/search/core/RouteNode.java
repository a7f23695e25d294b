/* Stand-in for the Baidu search SDK's RouteNode (not served by any registry): a named point at the end of a route. */
package com.baidu.mapapi.search.core;

public class RouteNode {

    private final String title;

    public RouteNode(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
