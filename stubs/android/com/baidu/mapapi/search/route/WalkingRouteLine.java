/*
 * Stand-in for the Baidu search SDK's WalkingRouteLine (not served by any registry): one walking
 * route, its ends, its steps (each with the points it passes), its length and time.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class WalkingRouteLine {

    /** One leg of the walk. */
    public static class WalkingStep {
        final List<LatLng> wayPoints;

        WalkingStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        /** The points the leg passes, in walking order. */
        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }

    final RouteNode starting;
    final RouteNode terminal;
    final List<WalkingStep> steps;
    final int distance;
    final int duration;

    WalkingRouteLine(RouteNode starting, RouteNode terminal, List<WalkingStep> steps,
            int distance, int duration) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    /** The legs of the walk, in walking order. */
    public List<WalkingStep> getAllStep() {
        return steps;
    }

    /** Length in metres. */
    public int getDistance() {
        return distance;
    }
}
