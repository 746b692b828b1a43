/*
 * Downloads the points for one batch of tiles off the UI thread and writes the outcome back into
 * the PoiProvider that queued it. A successful server call stamps each tile with the time the
 * request started, marks it FILLED and forwards the sync result, while a failed one drops the
 * whole batch from the cache.
 */
package com.pribeza.maps.map;

import com.pribeza.maps.map.model.Poi;
import com.pribeza.maps.map.model.PoiTile;
import com.pribeza.maps.map.model.TileKey;
import com.pribeza.maps.server.ServerCommManager;
import com.pribeza.maps.server.TConnectionException;
import com.pribeza.maps.thrift.SyncOperationDTO;

import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;
import org.apache.thrift.transport.TTransportException;

public class PoiProviderDownloadWorker implements Runnable {

	private PoiProvider poiProvider;
	private List<PoiTile> poiTiles;

	public PoiProviderDownloadWorker(PoiProvider poiProvider, List<PoiTile> poiTiles) {
		this.poiProvider = poiProvider;
		this.poiTiles = poiTiles;
	}

	@Override
	public void run() {
		Map<SyncOperationDTO, List<Poi>> result = null;
		// Taken before the request, so a tile's age counts from when its download began.
		long now = System.currentTimeMillis();
		try {
			result = ServerCommManager.INSTANCE.getPois(poiTiles, poiProvider.getTileResolution(), null);
		} catch (TConnectionException e1) {
			e1.printStackTrace();
		} catch (TTransportException e1) {
			e1.printStackTrace();
		} catch (TException e1) {
			e1.printStackTrace();
		}

		if (null != result) {
			for (PoiTile poiTile : poiTiles) {
				poiTile.setLastDataRefresh(now);
				poiProvider.updateTileState(poiTile, TileKey.State.FILLED);
			}
			poiProvider.fireDownloadCompleteEvent(result);
		} else {
			// Removed tiles, already filled ones included, count as missing on the next
			// refreshData and are requested again.
			for (PoiTile poiTile : poiTiles) {
				poiProvider.removeTile(poiTile);
			}
		}
	}

}
