/*
 * Read-only view of a segment that RouteInfo hands out, without its geometry.
 */
package com.pribeza.maps.navigation.model;

public interface RouteSegmentInfo {
    int getEdgeId();

    boolean isReversed();

    NavigationActionType getNavigationActionType();

    float getCostEstimated();

    String getStreetName();
}
