/*
 * Supplies map vector data for a view area from tiles held in the TiledProvider map. refreshData
 * finds the filled-slice keys that cover the view, adds a placeholder tile for each one that is
 * not present, and hands the placeholders to a MapProviderDownloadWorker on the background
 * executor. getMapData gathers the polylines, polygons and info points from the slices that are
 * present and lists the missing slices as unknown bounds. It caches the result until the set of
 * present slices changes.
 */
package com.pribeza.maps.map;

import com.pribeza.maps.geo.BoundsMercator;
import com.pribeza.maps.map.model.MapData;
import com.pribeza.maps.map.model.MapPolyline;
import com.pribeza.maps.map.model.MapPolylineHolder;
import com.pribeza.maps.map.model.MapTile;
import com.pribeza.maps.map.model.TileKey;
import com.pribeza.maps.util.BackgroundExecutor;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

public class MapProvider extends TiledProvider<MapTile> {

    private static final boolean RENDER_TILE_BOUNDS = false;

    private MapData cachedMapData;
    private List<MapTile> cachedFilledSliceList;
    private boolean cachedHasUnknownBounds;

    public MapProvider(int sliceSize, int tilesPerSlice, int fillBitmapResourceId, ConcurrentMap<TileKey, MapTile> map) {
        super(sliceSize, tilesPerSlice, fillBitmapResourceId, map);
    }

    public MapData getMapData(BoundsMercator viewBounds) {
        List<MapTile> filledSliceList = new ArrayList<MapTile>();
        // Slices not yet present, each a square of tileResolution around the slice centre.
        List<BoundsMercator> uknownBoundsList = new ArrayList<BoundsMercator>();

        List<TileKey> tileKeyList = getTileKeyList(viewBounds,
                TileKey.State.FILLED);
        for (TileKey slice : tileKeyList) {
            if (containsTile(slice)) {
                filledSliceList.add(getTile(slice));
            } else {
                uknownBoundsList.add(new BoundsMercator(slice.getCenter(),
                        tileResolution, tileResolution));
            }
        }

        // The cached data is rebuilt when the list of loaded slices changes or when unknown bounds
        // are present now or were present in the cached data.
        if (cachedMapData == null
                || !cachedFilledSliceList.equals(filledSliceList)
                || cachedHasUnknownBounds || !uknownBoundsList.isEmpty()) {

            // Identity set, because merged holders in several slices share one MapPolyline
            // instance, which must appear only once.
            Set<MapPolyline> polylineSet = Sets.newIdentityHashSet();
            List polygonList = new ArrayList<>();
            List infoPointList = new ArrayList<>();
            for (MapTile slice : filledSliceList) {
                for(MapPolylineHolder holder : slice.getPolylineHolders()) {
                    polylineSet.add(holder.getValue());
                }
                polygonList.addAll(slice.getPolygons());
                infoPointList.addAll(slice.getInfoPoints());
            }

            List polylineList = new ArrayList<>(polylineSet);
            // Raw lists are sorted by the elements' natural order, so the element types must be
            // Comparable.
            Collections.sort(polylineList);
            Collections.sort(polygonList);
            Collections.sort(infoPointList);
            cachedMapData = new MapData(polylineList,
                    polygonList, infoPointList,
                    uknownBoundsList);
            // The new slice list is kept to compare against on the next call; list equality
            // depends on both order and MapTile.equals.
            cachedFilledSliceList = filledSliceList;
            cachedHasUnknownBounds = !uknownBoundsList.isEmpty();
        }

        return cachedMapData;
    }

    @Override
    public void refreshData(BoundsMercator viewBounds) {
        List<TileKey> tileKeyList = getTileKeyList(viewBounds,
                TileKey.State.FILLED);

        List<MapTile> notLoadedTileList = new ArrayList<MapTile>();
        for (TileKey position : tileKeyList) {
            if (!containsTile(position)) { // it's not currently loaded
                // The key is switched to REQUESTED and checked again. A placeholder is added and
                // queued only if the key is still absent after that check.
                position.setState(TileKey.State.REQUESTED);
                if (!containsTile(position)) {
                    MapTile dummy = new MapTile(position);
                    // The placeholder is added now, before the download runs, and the worker later
                    // fills it in or removes it.
                    addTile(dummy);
                    notLoadedTileList.add(dummy);
                }
            }
        }

        // enqueue download request if needed
        if (!notLoadedTileList.isEmpty()) {
            // One worker downloads all slices collected by this call.
            BackgroundExecutor.INSTANCE.execute(new MapProviderDownloadWorker(
                    this, notLoadedTileList));
        }
    }

    @Override
    public void clearCachedData() {
        super.clearCachedData();
        // A null cache forces the next getMapData to rebuild.
        cachedMapData = null;
        cachedFilledSliceList = null;
    }

    public static interface MapProviderListener {
        public void onMapDownloadComplete(MapProvider tileProvider);
    }
}
