/*
 * Contract for advancing a route on each location fix; reset runs before every newly loaded route.
 */
package com.pribeza.maps.navigation;

import com.pribeza.maps.location.Location;
import com.pribeza.maps.navigation.model.NavigationResult;
import com.pribeza.maps.navigation.model.Route;

public interface Navigator {
    NavigationResult navigate(Route route, Location location);
    void reset();
}
