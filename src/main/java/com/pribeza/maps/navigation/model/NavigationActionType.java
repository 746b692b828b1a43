/*
 * Maneuver kinds attached to each route segment; isSilent marks the two forward kinds that Route
 * leaves out of its maneuver counts when a query sets skipSilent.
 */
package com.pribeza.maps.navigation.model;

public enum NavigationActionType {
    SILENT_FORWARD,
    FORWARD,
    RIGHT,
    LEFT,
    EASY_RIGHT,
    EASY_LEFT,
    HARD_RIGHT,
    HARD_LEFT,
    KEEP_RIGHT,
    KEEP_LEFT,
    OVERPASS_ON,
    OVERPASS_OFF,
    BRIDGE,
    TUNNEL,
    FERRY,
    HIGHWAY_EXIT,
    ROUNDABOUT_1,
    ROUNDABOUT_2,
    ROUNDABOUT_3,
    ROUNDABOUT_4,
    ROUNDABOUT_5,
    ROUNDABOUT_6,
    ROUNDABOUT_7,
    ROUNDABOUT_8,
    ROUNDABOUT_9,
    ROUNDABOUT_SILENT_FORWARD,
    ARRIVAL;

    public boolean isSilent() {
        return this == SILENT_FORWARD || this == ROUNDABOUT_SILENT_FORWARD;
    }
}
