/*
 * Fills the daytime palette for AbstractMapStyle by overriding its init hooks. These build three
 * EnumMaps of paints (polygon fills, polyline cores, and polyline borders keyed the same as the
 * cores) and return four fixed ARGB colors. Each non-null map value is a new Paint copied from the
 * basePaint argument; only its color changes, plus the stroke cap for the two railway types. So no
 * two entries share a Paint object, even when their colors match.
 */
package com.pribeza.maps.map;

import android.content.Context;
import android.graphics.Paint;

import com.pribeza.maps.map.model.MapPolygonType;
import com.pribeza.maps.map.model.MapPolylineType;

import java.util.EnumMap;
import java.util.Map;

/**
 * UseSparseArrays is the Android lint check that proposes SparseArray for Integer-keyed maps; the
 * maps built here are keyed by enums through EnumMap.
 */
@SuppressWarnings("UseSparseArrays")
public class MapStyleDaylight extends AbstractMapStyle {

    public MapStyleDaylight(Context context) {
        super(context);
    }

    /**
     * Builds fill paints for ten area types; a type with no put here has no entry, so get returns
     * null for it. basePaint is only copied, never modified.
     */
    @Override
    protected Map<MapPolygonType, Paint> initPolygonPaintMap(Paint basePaint) {
        Map<MapPolygonType, Paint> polygonPaintMap = new EnumMap<>(MapPolygonType.class);
        Paint paint;
        // Country
        paint = new Paint(basePaint);
        // COUNTRY, COUNTY and SETTLEMENT share one value, the same one the night style uses for
        // them and both styles use for the TILE_BORDER polyline.
        paint.setColor(0xffff0000);
        polygonPaintMap.put(MapPolygonType.COUNTRY, paint);
        // County
        paint = new Paint(basePaint);
        paint.setColor(0xffff0000);
        polygonPaintMap.put(MapPolygonType.COUNTY, paint);
        // Settlement
        paint = new Paint(basePaint);
        paint.setColor(0xffff0000);
        polygonPaintMap.put(MapPolygonType.SETTLEMENT, paint);
        // Municipal area
        paint = new Paint(basePaint);
        paint.setColor(0xffe6e1d8);
        polygonPaintMap.put(MapPolygonType.MUNICIPAL_AREA, paint);
        // Forest
        paint = new Paint(basePaint);
        paint.setColor(0xffa5cf94);
        polygonPaintMap.put(MapPolygonType.FOREST, paint);
        // Garden plot
        paint = new Paint(basePaint);
        paint.setColor(0xffb5d9a6);
        polygonPaintMap.put(MapPolygonType.GARDEN_PLOT, paint);
        // Green area
        paint = new Paint(basePaint);
        paint.setColor(0xffc2e2b4);
        polygonPaintMap.put(MapPolygonType.GREEN_AREA, paint);
        // River
        paint = new Paint(basePaint);
        paint.setColor(0xff90c2e9);
        // RIVER, LAKE and RESERVOIR share one value, but each gets its own Paint copy, so changing
        // one Paint later leaves the other two as they were.
        polygonPaintMap.put(MapPolygonType.RIVER, paint);
        // Lake
        paint = new Paint(basePaint);
        paint.setColor(0xff90c2e9);
        polygonPaintMap.put(MapPolygonType.LAKE, paint);
        // Reservoir
        paint = new Paint(basePaint);
        paint.setColor(0xff90c2e9);
        polygonPaintMap.put(MapPolygonType.RESERVOIR, paint);
        return polygonPaintMap;
    }

    /**
     * Builds core paints for twenty line types, with the same keys as initPolylineBorderPaintMap,
     * so each type here also has a border entry, which may be null.
     */
    @Override
    protected Map<MapPolylineType, Paint> initPolylinePaintMap(Paint basePaint) {
        Map<MapPolylineType, Paint> polylinePaintMap = new EnumMap<>(MapPolylineType.class);
        Paint paint;
        // Route
        paint = new Paint(basePaint);
        paint.setColor(0xff59a1ec);
        // ROUTE and TILE_BORDER are the only polyline types whose core value is the same in the
        // night style.
        polylinePaintMap.put(MapPolylineType.ROUTE, paint);
        // Motorway
        paint = new Paint(basePaint);
        paint.setColor(0xffffc800);
        polylinePaintMap.put(MapPolylineType.MOTORWAY, paint);
        // Semi motorway
        paint = new Paint(basePaint);
        // SEMI_MOTORWAY, the A to D roads and TUNNEL share this core value and also one border
        // value in initPolylineBorderPaintMap.
        paint.setColor(0xfffafac6);
        polylinePaintMap.put(MapPolylineType.SEMI_MOTORWAY, paint);
        // Slip road
        paint = new Paint(basePaint);
        paint.setColor(0xffffdea2);
        polylinePaintMap.put(MapPolylineType.SLIP_ROAD, paint);
        // A
        paint = new Paint(basePaint);
        paint.setColor(0xfffafac6);
        polylinePaintMap.put(MapPolylineType.A_ROAD, paint);
        // B
        paint = new Paint(basePaint);
        paint.setColor(0xfffafac6);
        polylinePaintMap.put(MapPolylineType.B_ROAD, paint);
        // C
        paint = new Paint(basePaint);
        paint.setColor(0xfffafac6);
        polylinePaintMap.put(MapPolylineType.C_ROAD, paint);
        // D
        paint = new Paint(basePaint);
        paint.setColor(0xfffafac6);
        polylinePaintMap.put(MapPolylineType.D_ROAD, paint);
        // Street
        paint = new Paint(basePaint);
        // STREET and PARKING share both their core and their border values.
        paint.setColor(0xffffffff);
        polylinePaintMap.put(MapPolylineType.STREET, paint);
        // Parking
        paint = new Paint(basePaint);
        paint.setColor(0xffffffff);
        polylinePaintMap.put(MapPolylineType.PARKING, paint);
        // Sidewalk
        paint = new Paint(basePaint);
        // SIDEWALK, STAIRWAY and both ferry types share this core value and one border value.
        paint.setColor(0xffcfc3ae);
        polylinePaintMap.put(MapPolylineType.SIDEWALK, paint);
        // Stairway
        paint = new Paint(basePaint);
        paint.setColor(0xffcfc3ae);
        polylinePaintMap.put(MapPolylineType.STAIRWAY, paint);
        // Dirt road
        paint = new Paint(basePaint);
        // DIRT_ROAD has a core paint but a null border entry; its core value equals
        // initSimplifiedPolylineColor and the border value shared by several other types.
        paint.setColor(0xffc8beb4);
        polylinePaintMap.put(MapPolylineType.DIRT_ROAD, paint);
        // Tunnel
        paint = new Paint(basePaint);
        paint.setColor(0xfffafac6);
        polylinePaintMap.put(MapPolylineType.TUNNEL, paint);
        // Ferry
        paint = new Paint(basePaint);
        paint.setColor(0xffcfc3ae);
        polylinePaintMap.put(MapPolylineType.FERRY, paint);
        // Passenger Ferry
        paint = new Paint(basePaint);
        paint.setColor(0xffcfc3ae);
        polylinePaintMap.put(MapPolylineType.PASSENGER_FERRY, paint);
        // Local railway
        paint = new Paint(basePaint);
        paint.setColor(0xfff6f3ee);
        // A square cap extends each line end by half the stroke width instead of stopping flat;
        // the railway border paints use the same cap, so core and border ends have one shape.
        paint.setStrokeCap(Paint.Cap.SQUARE);
        polylinePaintMap.put(MapPolylineType.RAILWAY_LOCAL, paint);
        paint = new Paint(basePaint);
        // Main railway
        paint = new Paint(basePaint);
        // Hex letter case does not change the value: 0XFFF6F3EE equals the local railway's
        // 0xfff6f3ee.
        paint.setColor(0XFFF6F3EE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        polylinePaintMap.put(MapPolylineType.RAILWAY_MAIN, paint);
        paint = new Paint(basePaint);
        // Country boundary
        paint = new Paint(basePaint);
        // BOUNDARY_COUNTRY and TILE_BORDER have core paints here but null entries in the border
        // map.
        paint.setColor(0xffeba492);
        polylinePaintMap.put(MapPolylineType.BOUNDARY_COUNTRY, paint);
        // TILE_BORDER
        paint = new Paint(basePaint);
        paint.setColor(0xffff0000);
        polylinePaintMap.put(MapPolylineType.TILE_BORDER, paint);
        return polylinePaintMap;
    }

    /**
     * Uses the same twenty keys as the core map. DIRT_ROAD, BOUNDARY_COUNTRY and TILE_BORDER are
     * stored with null values, which EnumMap allows: containsKey is true for them, yet get returns
     * null, just as for an absent key.
     */
    @Override
    protected Map<MapPolylineType, Paint> initPolylineBorderPaintMap(Paint basePaint) {
        Map<MapPolylineType, Paint> polylineBorderPaintMap = new EnumMap<>(MapPolylineType.class);
        // Route
        Paint paint = new Paint(basePaint);
        paint.setColor(0xff2182e6);
        polylineBorderPaintMap.put(MapPolylineType.ROUTE, paint);
        // Motorway
        paint = new Paint(basePaint);
        paint.setColor(0xffc4950e);
        polylineBorderPaintMap.put(MapPolylineType.MOTORWAY, paint);
        // Semi motorway
        paint = new Paint(basePaint);
        paint.setColor(0xffeba327);
        polylineBorderPaintMap.put(MapPolylineType.SEMI_MOTORWAY, paint);
        // Slip road
        paint = new Paint(basePaint);
        // This value recurs as the border of STREET, PARKING, SIDEWALK, STAIRWAY and both ferries,
        // as the DIRT_ROAD core and as initSimplifiedPolylineColor. Each is a separate literal, so
        // editing one leaves the rest unchanged.
        paint.setColor(0xffc8beb4);
        polylineBorderPaintMap.put(MapPolylineType.SLIP_ROAD, paint);
        // A
        paint = new Paint(basePaint);
        // The same border value serves SEMI_MOTORWAY, the A to D roads and TUNNEL.
        paint.setColor(0xffeba327);
        polylineBorderPaintMap.put(MapPolylineType.A_ROAD, paint);
        // B
        paint = new Paint(basePaint);
        paint.setColor(0xffeba327);
        polylineBorderPaintMap.put(MapPolylineType.B_ROAD, paint);
        // C
        paint = new Paint(basePaint);
        paint.setColor(0xffeba327);
        polylineBorderPaintMap.put(MapPolylineType.C_ROAD, paint);
        // D
        paint = new Paint(basePaint);
        paint.setColor(0xffeba327);
        polylineBorderPaintMap.put(MapPolylineType.D_ROAD, paint);
        // Street
        paint = new Paint(basePaint);
        paint.setColor(0xffc8beb4);
        polylineBorderPaintMap.put(MapPolylineType.STREET, paint);
        // Parking
        paint = new Paint(basePaint);
        paint.setColor(0xffc8beb4);
        polylineBorderPaintMap.put(MapPolylineType.PARKING, paint);
        // Sidewalk
        paint = new Paint(basePaint);
        paint.setColor(0xffc8beb4);
        polylineBorderPaintMap.put(MapPolylineType.SIDEWALK, paint);
        // Stairway
        paint = new Paint(basePaint);
        paint.setColor(0xffc8beb4);
        polylineBorderPaintMap.put(MapPolylineType.STAIRWAY, paint);
        // Dirt road
        polylineBorderPaintMap.put(MapPolylineType.DIRT_ROAD, null);
        // Tunnel
        paint = new Paint(basePaint);
        paint.setColor(0xffeba327);
        polylineBorderPaintMap.put(MapPolylineType.TUNNEL, paint);
        // Ferry
        paint = new Paint(basePaint);
        paint.setColor(0xffc8beb4);
        polylineBorderPaintMap.put(MapPolylineType.FERRY, paint);
        // Passenger Ferry
        paint = new Paint(basePaint);
        paint.setColor(0xffc8beb4);
        polylineBorderPaintMap.put(MapPolylineType.PASSENGER_FERRY, paint);
        // Local railway
        paint = new Paint(basePaint);
        // 0xffB8B4B0 here and 0XFFB8B4B0 for the main railway are one value written in different
        // letter case.
        paint.setColor(0xffB8B4B0);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        polylineBorderPaintMap.put(MapPolylineType.RAILWAY_LOCAL, paint);
        // Main railway
        paint = new Paint(basePaint);
        paint.setColor(0XFFB8B4B0);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        polylineBorderPaintMap.put(MapPolylineType.RAILWAY_MAIN, paint);
        // Country boundary
        polylineBorderPaintMap.put(MapPolylineType.BOUNDARY_COUNTRY, null);
        // TILE_BORDER
        polylineBorderPaintMap.put(MapPolylineType.TILE_BORDER, null);
        return polylineBorderPaintMap;
    }

    /**
     * The remaining hooks return plain color ints, not Paint objects; each has alpha byte ff and
     * so is fully opaque.
     */
    @Override
    protected int initBackgroundColor() {
        return 0xfff4eedf;
    }

    @Override
    protected int initInfoPointLabelColor() {
        return 0xff4a4a4a;
    }

    @Override
    protected int initPolylineLabelColor() {
        // Same value as initInfoPointLabelColor, written in different letter case.
        return 0xff4A4A4A;
    }

    @Override
    protected int initSimplifiedPolylineColor() {
        // Matches the DIRT_ROAD core value and the shared border value above.
        return 0xffc8beb4;
    }
}
