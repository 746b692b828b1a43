/*
 * Callbacks through which navigation reports its progress: destination set, planning started,
 * route loaded, position and segment moves, arrival, leaving the route and cancellation. Every
 * event about a planned route passes its RouteInfo.
 */
package com.pribeza.maps.navigation;

import com.pribeza.maps.model.Address;
import com.pribeza.maps.navigation.model.RouteInfo;

/**
 * Receives the events of NavigationManager, on the thread that runs it.
 */
public interface NavigationListener {

    /**
     * A new destination was set; planning starts once a location is known.
     */
    void onRoutePlanningRequested(Address destination);

    /**
     * Planning has begun; no data comes with it.
     */
    void onRoutePlanning();

    /**
     * A planned route arrived. suppressEvent is true for a silent plan or replan.
     */
    void onRouteLoaded(RouteInfo routeInfo, boolean suppressEvent);

    void onRoutePositionChanged(RouteInfo routeInfo);

    /**
     * The current segment moved forward by movedSteps segments.
     */
    void onRouteSegmentChanged(RouteInfo routeInfo, int movedSteps);

    void onArrival(RouteInfo routeInfo);

    /**
     * The user left the route; a replan follows.
     */
    void onRouteLeft(RouteInfo routeInfo);

    void onNavigationCanceled(RouteInfo routeInfo);
}
