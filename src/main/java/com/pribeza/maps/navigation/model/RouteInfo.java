/*
 * Read-only navigation queries implemented by Route; offsets count maneuvers from the current
 * segment, optionally skipping silent ones, and NoSuchElementException signals an offset beyond
 * the counted segments.
 */
package com.pribeza.maps.navigation.model;

import android.graphics.Path;

import com.pribeza.maps.geo.LatLng;

import java.util.List;
import java.util.NoSuchElementException;

public interface RouteInfo {
    int getRouteId();

    List<Path> getRoutePathes();

    LatLng getCurrentPosition();

    LatLng getDestinationPosition();

    float getCurrentBearing();

    float getRemainingTime();

    float getRemainingDistance();

    float getDistanceToAction(int actionOffset, boolean skipSilent) throws NoSuchElementException;

    RouteSegmentInfo getRouteSegmentInfo(int rawOffset, boolean skipSilent) throws NoSuchElementException;
}
