/*
 * Collects the settings for a new marker through chained setters, each storing one value and
 * returning this. Until set, the position is null and the icon resource is 0.
 */
package com.pribeza.maps;

import com.pribeza.maps.geo.LatLng;

/**
 * What AntaresMap.addMarker needs for a new marker: its WGS84 position and the drawable resource
 * of its icon. The setters return this, so calls can be chained.
 */
public class MarkerOptions {

    private LatLng position;
    private int iconResource;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions iconResource(int iconResource) {
        this.iconResource = iconResource;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getIconResource() {
        return iconResource;
    }
}
