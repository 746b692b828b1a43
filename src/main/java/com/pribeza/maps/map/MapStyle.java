/*
 * Declares the lookups a map style answers: background color, paints for polylines, polygons,
 * one-way marks and labels, and whether a polyline type is drawn simplified at a zoom.
 */
package com.pribeza.maps.map;

import android.graphics.Paint;

import com.pribeza.maps.map.model.MapInfoPointType;
import com.pribeza.maps.map.model.MapPolygonType;
import com.pribeza.maps.map.model.MapPolylineType;

public interface MapStyle {
    int getBackgroundColor();
    Paint getPolylinePaint(MapPolylineType type, int zoom, boolean shouldFilter, boolean isSelected);
    Paint getPolygonPaint(MapPolygonType type);
    Paint getOneWayPaint(MapPolylineType type);
    Paint getInfoPointLabelPaint(MapInfoPointType type);
    Paint getPolylineLabelPaint();
    boolean isPolylineSimplified(MapPolylineType type, int zoom);
}
