/*
 * Wraps a MapComponent view as a map API that works in WGS84 LatLng, converting to and from
 * Mercator through ProjectionConverter at every boundary. addMarker builds a MapMarker view and a
 * public Marker from MarkerOptions and links the two both ways. Clicks on the component or on any
 * marker are routed to listeners that can be set at any time.
 */
package com.pribeza.maps;

import android.view.View;

import com.pribeza.maps.geo.LatLng;
import com.pribeza.maps.geo.LatLngMercator;
import com.pribeza.maps.geo.ProjectionConverter;
import com.pribeza.maps.map.MapComponent;
import com.pribeza.maps.map.MapMarker;

public class AntaresMap {

    private MapComponent mapComponent;

    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;

    /**
     * One instance is shared by every MapMarker, and it finds the clicked Marker from the view
     * itself.
     */
    private MapMarkerClickListener mapMarkerClickListener;

    public AntaresMap(MapComponent mapComponent) {
        this.mapComponent = mapComponent;
        mapMarkerClickListener = new MapMarkerClickListener();
        mapComponent.setOnClickListener(new MapComponent.OnClickListener() {
            @Override
            public void onClick(LatLngMercator location) {
                // The listener is read at click time, so one set after construction takes effect,
                // and while it is null map clicks are dropped.
                if (onMapClickListener != null) {
                    onMapClickListener.onMapClick(ProjectionConverter.mercatorToWgs84(location));
                }
            }
        });
    }

    public final Marker addMarker(MarkerOptions markerOptions) {
        MapMarker mapMarker = new MapMarker(mapComponent.getContext());
        // The view gets the Mercator position, while the Marker keeps the WGS84 position exactly
        // as it was passed in.
        mapMarker.setPosition(ProjectionConverter.wgs84ToMercator(markerOptions.getPosition()));
        mapMarker.setImageResource(markerOptions.getIconResource());
        mapMarker.setOnClickListener(mapMarkerClickListener);
        mapComponent.addMapMarker(mapMarker);

        Marker marker = new Marker();
        marker.setMapMarker(mapMarker);
        marker.setPosition(markerOptions.getPosition());
        // This back link lets the shared click listener turn a clicked MapMarker view into its
        // Marker.
        mapMarker.setMarker(marker);

        return marker;
    }

    public final void removeMarker(Marker marker) {
        mapComponent.removeMapMarker(marker.getMapMarker());
    }

    public final void clearMarkers() {
        mapComponent.clearMapMarkers();
    }

    public final void setOnMapClickListener(OnMapClickListener onMapClickListener) {
        this.onMapClickListener = onMapClickListener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener) {
        this.onMarkerClickListener = onMarkerClickListener;
    }

    private class MapMarkerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (onMarkerClickListener != null) {
                // The boolean returned by the listener is not used here.
                onMarkerClickListener.onMarkerClick(((MapMarker) v).getMarker());
            }
        }
    }

    public interface OnMapClickListener {

        void onMapClick(LatLng location);
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }
}
