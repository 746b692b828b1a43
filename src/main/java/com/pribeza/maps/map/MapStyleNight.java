/*
 * Fills the night palette for AbstractMapStyle through the same hooks as the daytime style. The
 * map keys, railway caps and null border entries are the same; only color values differ. ROUTE,
 * TILE_BORDER, COUNTRY, COUNTY and SETTLEMENT keep the daytime values. Each non-null map value is
 * a new Paint copied from the basePaint argument with its color set, so no two entries share a
 * Paint object, even where values repeat.
 */
package com.pribeza.maps.map;

import android.content.Context;
import android.graphics.Paint;

import com.pribeza.maps.map.model.MapPolygonType;
import com.pribeza.maps.map.model.MapPolylineType;

import java.util.EnumMap;
import java.util.Map;

/**
 * UseSparseArrays is the Android lint check that proposes SparseArray for Integer-keyed maps;
 * these maps are keyed by enums through EnumMap.
 */
@SuppressWarnings("UseSparseArrays")
public class MapStyleNight extends AbstractMapStyle {

    public MapStyleNight(Context context) {
        super(context);
    }

    /**
     * Builds fill paints for ten area types; a type not put here has no entry, and get returns
     * null for it. basePaint is only copied.
     */
    @Override
    protected Map<MapPolygonType, Paint> initPolygonPaintMap(Paint basePaint) {
        Map<MapPolygonType, Paint> polygonPaintMap = new EnumMap<>(MapPolygonType.class);
        Paint paint;
        // Country
        paint = new Paint(basePaint);
        // COUNTRY, COUNTY and SETTLEMENT keep the daytime value, which is also the TILE_BORDER
        // polyline value in both styles.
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
        // MUNICIPAL_AREA, FOREST, GARDEN_PLOT and GREEN_AREA each get a distinct value.
        paint.setColor(0xff2a3038);
        polygonPaintMap.put(MapPolygonType.MUNICIPAL_AREA, paint);
        // Forest
        paint = new Paint(basePaint);
        paint.setColor(0xff2e3f33);
        polygonPaintMap.put(MapPolygonType.FOREST, paint);
        // Garden plot
        paint = new Paint(basePaint);
        paint.setColor(0xff384e3f);
        polygonPaintMap.put(MapPolygonType.GARDEN_PLOT, paint);
        // Green area
        paint = new Paint(basePaint);
        paint.setColor(0xff4e6b57);
        polygonPaintMap.put(MapPolygonType.GREEN_AREA, paint);
        // River
        paint = new Paint(basePaint);
        // RIVER, LAKE and RESERVOIR share one value but hold separate Paint copies, so a later
        // change to one does not reach the others.
        paint.setColor(0xff2f586b);
        polygonPaintMap.put(MapPolygonType.RIVER, paint);
        // Lake
        paint = new Paint(basePaint);
        paint.setColor(0xff2f586b);
        polygonPaintMap.put(MapPolygonType.LAKE, paint);
        // Reservoir
        paint = new Paint(basePaint);
        paint.setColor(0xff2f586b);
        polygonPaintMap.put(MapPolygonType.RESERVOIR, paint);
        return polygonPaintMap;
    }

    /**
     * Builds core paints for twenty line types, keyed the same as initPolylineBorderPaintMap,
     * where some of these types map to null.
     */
    @Override
    protected Map<MapPolylineType, Paint> initPolylinePaintMap(Paint basePaint) {
        Map<MapPolylineType, Paint> polylinePaintMap = new EnumMap<>(MapPolylineType.class);
        Paint paint;
        // Route
        paint = new Paint(basePaint);
        // ROUTE keeps its daytime core and border values; every other type except TILE_BORDER has
        // a night-only core value.
        paint.setColor(0xff59a1ec);
        polylinePaintMap.put(MapPolylineType.ROUTE, paint);
        // Motorway
        paint = new Paint(basePaint);
        // MOTORWAY has core and border values shared with no other type.
        paint.setColor(0xff33393d);
        polylinePaintMap.put(MapPolylineType.MOTORWAY, paint);
        // Semi motorway
        paint = new Paint(basePaint);
        // SEMI_MOTORWAY, the A to D roads and TUNNEL share this core value and also one border
        // value.
        paint.setColor(0xff464e54);
        polylinePaintMap.put(MapPolylineType.SEMI_MOTORWAY, paint);
        // Slip road
        paint = new Paint(basePaint);
        paint.setColor(0xff3e464b);
        polylinePaintMap.put(MapPolylineType.SLIP_ROAD, paint);
        // A
        paint = new Paint(basePaint);
        paint.setColor(0xff464e54);
        polylinePaintMap.put(MapPolylineType.A_ROAD, paint);
        // B
        paint = new Paint(basePaint);
        paint.setColor(0xff464e54);
        polylinePaintMap.put(MapPolylineType.B_ROAD, paint);
        // C
        paint = new Paint(basePaint);
        paint.setColor(0xff464e54);
        polylinePaintMap.put(MapPolylineType.C_ROAD, paint);
        // D
        paint = new Paint(basePaint);
        paint.setColor(0xff464e54);
        polylinePaintMap.put(MapPolylineType.D_ROAD, paint);
        // Street
        paint = new Paint(basePaint);
        // STREET and PARKING share this core value; their border value is the common one used by
        // many types.
        paint.setColor(0xff4f5b66);
        polylinePaintMap.put(MapPolylineType.STREET, paint);
        // Parking
        paint = new Paint(basePaint);
        paint.setColor(0xff4f5b66);
        polylinePaintMap.put(MapPolylineType.PARKING, paint);
        // Sidewalk
        paint = new Paint(basePaint);
        // SIDEWALK, STAIRWAY and both ferry types share this core value.
        paint.setColor(0xff636466);
        polylinePaintMap.put(MapPolylineType.SIDEWALK, paint);
        // Stairway
        paint = new Paint(basePaint);
        paint.setColor(0xff636466);
        polylinePaintMap.put(MapPolylineType.STAIRWAY, paint);
        // Dirt road
        paint = new Paint(basePaint);
        // DIRT_ROAD's core value equals initSimplifiedPolylineColor and the common border value,
        // while its own border entry is null.
        paint.setColor(0xff8190a1);
        polylinePaintMap.put(MapPolylineType.DIRT_ROAD, paint);
        // Tunnel
        paint = new Paint(basePaint);
        paint.setColor(0xff464e54);
        polylinePaintMap.put(MapPolylineType.TUNNEL, paint);
        // Ferry
        paint = new Paint(basePaint);
        paint.setColor(0xff636466);
        polylinePaintMap.put(MapPolylineType.FERRY, paint);
        // Passenger Ferry
        paint = new Paint(basePaint);
        paint.setColor(0xff636466);
        polylinePaintMap.put(MapPolylineType.PASSENGER_FERRY, paint);
        // Local railway
        paint = new Paint(basePaint);
        paint.setColor(0xff4b4d61);
        // A square cap extends each line end by half the stroke width; both railway border paints
        // set the same cap, so core and border ends match in shape.
        paint.setStrokeCap(Paint.Cap.SQUARE);
        polylinePaintMap.put(MapPolylineType.RAILWAY_LOCAL, paint);
        paint = new Paint(basePaint);
        // Main railway
        paint = new Paint(basePaint);
        // 0XFF4B4D61 is the same value as the local railway's 0xff4b4d61; hex letter case does not
        // matter.
        paint.setColor(0XFF4B4D61);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        polylinePaintMap.put(MapPolylineType.RAILWAY_MAIN, paint);
        paint = new Paint(basePaint);
        // Country boundary
        paint = new Paint(basePaint);
        // BOUNDARY_COUNTRY and TILE_BORDER get core paints but null border entries.
        paint.setColor(0xff6b4444);
        polylinePaintMap.put(MapPolylineType.BOUNDARY_COUNTRY, paint);
        // TILE_BORDER
        paint = new Paint(basePaint);
        paint.setColor(0xffff0000);
        polylinePaintMap.put(MapPolylineType.TILE_BORDER, paint);
        return polylinePaintMap;
    }

    /**
     * Uses the same twenty keys as the core map. DIRT_ROAD, BOUNDARY_COUNTRY and TILE_BORDER are
     * stored as null values, so containsKey is true for them while get returns null, as it would
     * for a missing key.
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
        paint.setColor(0xff91a0a8);
        polylineBorderPaintMap.put(MapPolylineType.MOTORWAY, paint);
        // Semi motorway
        paint = new Paint(basePaint);
        paint.setColor(0xff778594);
        polylineBorderPaintMap.put(MapPolylineType.SEMI_MOTORWAY, paint);
        // Slip road
        paint = new Paint(basePaint);
        // This value recurs as the border of STREET, PARKING, SIDEWALK, STAIRWAY and both ferries,
        // as the DIRT_ROAD core and as initSimplifiedPolylineColor. Each is its own literal, so
        // changing one does not change the others.
        paint.setColor(0xff8190a1);
        polylineBorderPaintMap.put(MapPolylineType.SLIP_ROAD, paint);
        // A
        paint = new Paint(basePaint);
        // The same border value serves SEMI_MOTORWAY, the A to D roads and TUNNEL.
        paint.setColor(0xff778594);
        polylineBorderPaintMap.put(MapPolylineType.A_ROAD, paint);
        // B
        paint = new Paint(basePaint);
        paint.setColor(0xff778594);
        polylineBorderPaintMap.put(MapPolylineType.B_ROAD, paint);
        // C
        paint = new Paint(basePaint);
        paint.setColor(0xff778594);
        polylineBorderPaintMap.put(MapPolylineType.C_ROAD, paint);
        // D
        paint = new Paint(basePaint);
        paint.setColor(0xff778594);
        polylineBorderPaintMap.put(MapPolylineType.D_ROAD, paint);
        // Street
        paint = new Paint(basePaint);
        paint.setColor(0xff8190a1);
        polylineBorderPaintMap.put(MapPolylineType.STREET, paint);
        // Parking
        paint = new Paint(basePaint);
        paint.setColor(0xff8190a1);
        polylineBorderPaintMap.put(MapPolylineType.PARKING, paint);
        // Sidewalk
        paint = new Paint(basePaint);
        paint.setColor(0xff8190a1);
        polylineBorderPaintMap.put(MapPolylineType.SIDEWALK, paint);
        // Stairway
        paint = new Paint(basePaint);
        paint.setColor(0xff8190a1);
        polylineBorderPaintMap.put(MapPolylineType.STAIRWAY, paint);
        // Dirt road
        polylineBorderPaintMap.put(MapPolylineType.DIRT_ROAD, null);
        // Tunnel
        paint = new Paint(basePaint);
        paint.setColor(0xff778594);
        polylineBorderPaintMap.put(MapPolylineType.TUNNEL, paint);
        // Ferry
        paint = new Paint(basePaint);
        paint.setColor(0xff8190a1);
        polylineBorderPaintMap.put(MapPolylineType.FERRY, paint);
        // Passenger Ferry
        paint = new Paint(basePaint);
        paint.setColor(0xff8190a1);
        polylineBorderPaintMap.put(MapPolylineType.PASSENGER_FERRY, paint);
        // Local railway
        paint = new Paint(basePaint);
        // 0xff7d7b99 and the main railway's 0XFF7D7B99 are one value in different letter case.
        paint.setColor(0xff7d7b99);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        polylineBorderPaintMap.put(MapPolylineType.RAILWAY_LOCAL, paint);
        // Main railway
        paint = new Paint(basePaint);
        paint.setColor(0XFF7D7B99);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        polylineBorderPaintMap.put(MapPolylineType.RAILWAY_MAIN, paint);
        // Country boundary
        polylineBorderPaintMap.put(MapPolylineType.BOUNDARY_COUNTRY, null);
        // TILE_BORDER
        polylineBorderPaintMap.put(MapPolylineType.TILE_BORDER, null);
        return polylineBorderPaintMap;
    }

    /**
     * The remaining hooks return plain color ints rather than Paint objects; each has alpha byte
     * ff, so each is fully opaque.
     */
    @Override
    protected int initBackgroundColor() {
        return 0xff1b2025;
    }

    @Override
    protected int initInfoPointLabelColor() {
        return 0xffccd3d9;
    }

    @Override
    protected int initPolylineLabelColor() {
        // Same value as initInfoPointLabelColor, so both kinds of label share one color.
        return 0xffccd3d9;
    }

    @Override
    protected int initSimplifiedPolylineColor() {
        // Matches the DIRT_ROAD core value and the shared border value above.
        return 0xff8190a1;
    }
}
