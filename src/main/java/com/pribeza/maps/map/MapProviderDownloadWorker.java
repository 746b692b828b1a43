/*
 * A background job that downloads one batch of placeholder tiles and joins their polylines with
 * adjacent tiles. If the server call succeeds, each tile that has polylines is checked against its
 * four neighbours, looked up first in the same batch and then in the provider, and unmerged pairs
 * are passed to MapObjectUtil.mergeMapTiles. Each tile is then marked FILLED and the manager fires
 * a download-complete event. If the call fails, the batch's tiles are removed from the provider.
 */
package com.pribeza.maps.map;

import com.pribeza.maps.map.model.MapTile;
import com.pribeza.maps.map.model.TileKey;
import com.pribeza.maps.server.ServerCommManager;
import com.pribeza.maps.server.TConnectionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;
import org.apache.thrift.transport.TTransportException;

public class MapProviderDownloadWorker implements Runnable {

    private MapProvider tileProvider;
    private List<MapTile> mapTiles;

    public MapProviderDownloadWorker(MapProvider tileProvider,
            List<MapTile> tiles) {
        this.tileProvider = tileProvider;
        this.mapTiles = tiles;
    }

    @Override
    public void run() {
        int sliceResolution = tileProvider.getTileResolution();

        boolean success = true;

        try {
            // Any of the three Thrift-related exceptions is treated as a failed download.
            success = ServerCommManager.INSTANCE.getMap(
                    mapTiles, sliceResolution, true);
        } catch (TConnectionException e) {
            success = false;
            e.printStackTrace();
        } catch (TTransportException e) {
            success = false;
            e.printStackTrace();
        } catch (TException e) {
            success = false;
            e.printStackTrace();
        }

        if (success) {

            // downloaded tiles indexed by key
            Map<TileKey, MapTile> mapTileMap = new HashMap<TileKey, MapTile>();
            for (MapTile tile : mapTiles) {
                mapTileMap.put(new TileKey(tile.getCenter(), sliceResolution,
                        TileKey.State.FILLED), tile);
            }

            // merge
            List<MapTile> neighbourTiles = new ArrayList<MapTile>();
            for (MapTile tile : mapTiles) {

                if (tile.getPolylineHolders() != null
                        && !tile.getPolylineHolders().isEmpty()) {
                    // The list is reused for each tile, so it is cleared before the neighbours are
                    // collected.
                    neighbourTiles.clear();

                    // check/retrieve neighbour tiles
                    {
                        // The first argument of move is the offset used for "below" and "above";
                        // the second is the offset used for "right" and "left".
                        TileKey belowTilePos = new TileKey(tile.getCenter()
                                .move(sliceResolution, 0), sliceResolution,
                                TileKey.State.FILLED);
                        MapTile belowTile = mapTileMap.get(belowTilePos);
                        if (belowTile == null) {
                            belowTile = tileProvider.getTile(belowTilePos);
                        }
                        if (belowTile != null) {
                            if (!belowTile.isBelowTileMerged()) {

                                // mark both sides so this pair is merged
                                // only once
                                belowTile.setBelowTileMerged(true);
                                tile.setAboveTileMerged(true);

                                if (belowTile.getPolylineHolders() != null
                                        && !belowTile.getPolylineHolders()
                                                .isEmpty()) {
                                    // Pairs are marked merged even when the neighbour has no
                                    // polylines; only neighbours that have polylines are sent to
                                    // the merge.
                                    neighbourTiles.add(belowTile);
                                }
                            }
                        }

                        TileKey rightTilePos = new TileKey(tile
                                .getCenter().move(0, sliceResolution),
                                sliceResolution, TileKey.State.FILLED);
                        MapTile rightTile = mapTileMap.get(rightTilePos);
                        if (rightTile == null) {
                            rightTile = tileProvider.getTile(rightTilePos);
                        }
                        if (rightTile != null) {
                            // Same crosswise marking for the left/right pair: when the right tile
                            // is processed, its left neighbour is this tile, whose right flag is
                            // already set.
                            if (!rightTile.isLeftTileMerged()) {
                                rightTile.setLeftTileMerged(true);
                                tile.setRightTileMerged(true);

                                if (rightTile.getPolylineHolders() != null
                                        && !rightTile.getPolylineHolders()
                                                .isEmpty()) {
                                    neighbourTiles.add(rightTile);
                                }
                            }
                        }

                        // checks above
                        TileKey aboveTilePos = new TileKey(tile
                                .getCenter().move(-sliceResolution, 0),
                                sliceResolution, TileKey.State.FILLED);
                        MapTile aboveTile = mapTileMap.get(aboveTilePos);
                        if (aboveTile == null) {
                            aboveTile = tileProvider.getTile(aboveTilePos);
                        }
                        if (aboveTile != null) {
                            if (!aboveTile.isAboveTileMerged()) {
                                aboveTile.setAboveTileMerged(true);
                                tile.setBelowTileMerged(true);

                                if (aboveTile.getPolylineHolders() != null
                                        && !aboveTile.getPolylineHolders()
                                                .isEmpty()) {
                                    neighbourTiles.add(aboveTile);
                                }
                            }
                        }

                        // checks left
                        TileKey leftTilePos = new TileKey(tile
                                .getCenter()
                                .move(0, -sliceResolution), sliceResolution,
                                TileKey.State.FILLED);
                        MapTile leftTile = mapTileMap.get(leftTilePos);
                        if (leftTile == null) {
                            leftTile = tileProvider.getTile(leftTilePos);
                        }
                        if (leftTile != null) {
                            if (!leftTile.isRightTileMerged()) {
                                leftTile.setRightTileMerged(true);
                                tile.setLeftTileMerged(true);

                                if (leftTile.getPolylineHolders() != null
                                        && !leftTile.getPolylineHolders()
                                                .isEmpty()) {
                                    neighbourTiles.add(leftTile);
                                }
                            }
                        }
                    }

                    // This tile acts as the central tile: its polylines absorb the neighbours'
                    // polylines.
                    if (!neighbourTiles.isEmpty()) {
                        MapObjectUtil.mergeMapTiles(tile,
                                neighbourTiles);
                    }
                }

                // set final state to tile
                tileProvider.updateTileState(tile, TileKey.State.FILLED);
            }

            MapProviderManager.INSTANCE
                    .fireDownloadCompleteEvent(tileProvider);
        } else {
            for (MapTile tile : mapTiles) {
                // Placeholders added by refreshData are dropped after a failed download.
                tileProvider.removeTile(tile);
            }
        }
    }
}
