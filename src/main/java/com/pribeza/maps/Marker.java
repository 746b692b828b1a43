/*
 * Public handle for a marker on an AntaresMap, pairing the MapMarker view with the WGS84 position
 * given when the marker was added. Only code in this package can create or link it.
 */
package com.pribeza.maps;

import com.pribeza.maps.geo.LatLng;
import com.pribeza.maps.map.MapMarker;

@SuppressWarnings("unused")
public class Marker {

    private MapMarker mapMarker;
    private LatLng position;

    Marker() {
    }

    MapMarker getMapMarker() {
        return mapMarker;
    }

    void setMapMarker(MapMarker mapMarker) {
        this.mapMarker = mapMarker;
    }

    public LatLng getPosition() {
        return position;
    }

    void setPosition(LatLng position) {
        this.position = position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Marker marker = (Marker) o;

        // Two markers are equal when both the linked MapMarker and the position match, with two
        // nulls counting as a match.
        if (mapMarker != null ? !mapMarker.equals(marker.mapMarker) : marker.mapMarker != null) {
            return false;
        }
        if (position != null ? !position.equals(marker.position) : marker.position != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, with null hashed as 0: field hashes 7 and 3 give 31*7+3
        // = 220.
        int result = mapMarker != null ? mapMarker.hashCode() : 0;
        result = 31 * result + (position != null ? position.hashCode() : 0);
        return result;
    }
}
