/*
 * Four named outcome constants, with no behaviour attached to them.
 */
package com.pribeza.maps.navigation.model;

public enum NavigationResult {
    POSITION_CHANGED,
    SEGMENT_CHANGED,
    ROUTE_LEFT,
    NAVIGATION_FINISHED
}
