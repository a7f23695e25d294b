/*
 * Stand-in for the Baidu search SDK's RoutePlanSearch (not served by any registry): a walking
 * search answers with one route straight from start to end: its end nodes carry their positions
 * (and the place name as title when given by name), its one step has the two ends as way points,
 * its length is the great-circle distance (DistanceUtil) and its time that length at 1.2 m/s; a
 * node given by place name is looked up in StubPlaces, and an end that cannot be placed gives
 * RESULT_NOT_FOUND. Transit search has no timetable to plan with and always answers
 * RESULT_NOT_FOUND. Results are posted to the main looper.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StubPlaces;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class RoutePlanSearch {

    /** Walking speed in metres per second. */
    static final double WALKING_SPEED = 1.2;

    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** Returns false (and answers nothing) when destroyed or given no option. */
    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final WalkingRouteResult result = new WalkingRouteResult();
        LatLng start = locate(option.from);
        LatLng end = locate(option.to);
        if (start == null || end == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            int distance = (int) Math.round(DistanceUtil.getDistance(start, end));
            int duration = (int) Math.round(distance / WALKING_SPEED);
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.routeLines = new ArrayList<WalkingRouteLine>();
            WalkingRouteLine.WalkingStep step =
                    new WalkingRouteLine.WalkingStep(Arrays.asList(start, end));
            result.routeLines.add(new WalkingRouteLine(new RouteNode(option.from.placeName, start),
                    new RouteNode(option.to.placeName, end), Collections.singletonList(step),
                    distance, duration));
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    /** Returns false (and answers nothing) when destroyed or given no option. */
    public boolean transitSearch(TransitRoutePlanOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final TransitRouteResult result = new TransitRouteResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetTransitRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static LatLng locate(PlanNode node) {
        if (node == null) {
            return null;
        }
        if (node.location != null) {
            return node.location;
        }
        return StubPlaces.locationOf(node.city, node.placeName);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
