/*
 * Keeps one shared cache of point-of-interest tiles at a resolution of 100000 and decides which
 * tiles a map view needs downloaded. refreshData walks the view's tile grid, adds missing tiles in
 * the REQUESTED state and hands them, with filled tiles whose data has aged, to a
 * PoiProviderDownloadWorker on the background executor. The worker later calls back into
 * updateTileState, removeTile and fireDownloadCompleteEvent, which re-posts the server result to
 * the UI handler so registered listeners hear of inserted, updated and deleted points on that
 * thread. A change of the serverVersion preference empties the cache.
 */
package com.pribeza.maps.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.pribeza.maps.application.ApplicationLifecycleListener;
import com.pribeza.maps.geo.BoundsMercator;
import com.pribeza.maps.map.model.Poi;
import com.pribeza.maps.map.model.PoiTile;
import com.pribeza.maps.map.model.TileKey;
import com.pribeza.maps.thrift.SyncOperationDTO;
import com.pribeza.maps.util.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PoiProvider extends TiledProvider<PoiTile> implements ApplicationLifecycleListener,
		SharedPreferences.OnSharedPreferenceChangeListener {

	public static interface PoiProviderListener {

		public void onPoiInserted(List<Poi> insertPois);

		public void onPoiUpdated(List<Poi> updatePois);

		public void onPoiDeleted(List<Poi> removePois);

	}

	/**
	 * Old filled tiles are rechecked at most once per refresh delay, and within a check only tiles
	 * whose data is older than the sync delay are downloaded again.
	 */
	private static final int OUTDATED_DATA_REFRESH_DELAY = 10 * 1000;// 10 seconds
	private static final int OUTDATED_DATA_SYNC_DELAY = 60 * 1000;// 1 minute
	private static PoiProvider INSTANCE = null;

	private long lastOutdatedDataRefresh;
	private List<PoiProviderListener> providerListeners;
	private Handler uiHandler;

	private PoiProvider() {
		// The zoom bounds span the whole int range, so getZoomAffinity returns 0 for every level.
		super(100 * 1000, Integer.MIN_VALUE, Integer.MAX_VALUE);
		providerListeners = new ArrayList<PoiProviderListener>();
		// The no-argument Handler is tied to the looper of the thread that first calls
		// getInstance, and fireDownloadCompleteEvent posts to that thread.
		uiHandler = new Handler();
	}

	public static PoiProvider getInstance() {
		if (null == INSTANCE) {
			INSTANCE = new PoiProvider();
		}
		return INSTANCE;
	}

	@Override
	public void onApplicationCreate(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onApplicationDestroy(Context context) {
		providerListeners.clear();
		PreferenceManager.getDefaultSharedPreferences(context).unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String prefKey) {
		if (prefKey.equals("serverVersion")) {
			clearCachedData();
		}
	}

	public void addPoiProviderListener(PoiProviderListener listener) {
		providerListeners.add(listener);
	}

	public void removePoiProviderListener(PoiProviderListener listener) {
		providerListeners.remove(listener);
	}

	public List<Poi> getAllDownloadedPois() {
		List<Poi> allPois = new ArrayList<Poi>();
		for (PoiTile poiTile : getAllTiles()) {
			// Tiles still REQUESTED have no server data yet and are skipped.
			if (poiTile.getKey().getState() == TileKey.State.FILLED) {
				allPois.addAll(poiTile.getPois());
			}
		}
		return allPois;
	}

	public void fireDownloadCompleteEvent(final Map<SyncOperationDTO, List<Poi>> result) {
		// Listeners run on the handler's thread while the worker thread returns at once. The map
		// must hold a list, possibly empty, under each of INSERT, UPDATE and DELETE; an empty list
		// produces no callback.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				List<Poi> pois = result.get(SyncOperationDTO.INSERT);
				List<Poi> updatedPois = result.get(SyncOperationDTO.UPDATE);
				List<Poi> deletePois = result.get(SyncOperationDTO.DELETE);
				if (!pois.isEmpty()) {
					for (PoiProviderListener listener : providerListeners) {
						listener.onPoiInserted(pois);
					}
				}
				if (!updatedPois.isEmpty()) {
					for (PoiProviderListener listener : providerListeners) {
						listener.onPoiUpdated(updatedPois);
					}
				}
				if (!deletePois.isEmpty()) {
					for (PoiProviderListener listener : providerListeners) {
						listener.onPoiDeleted(deletePois);
					}
				}
			}
		});
	}

	@Override
	public void refreshData(BoundsMercator view) {
		long now = System.currentTimeMillis();
		// Example: last check at 5000 and now 16000 gives 11000 > 10000, so this call also looks
		// at old filled tiles and resets the clock.
		boolean timeToRefreshOldData = now - lastOutdatedDataRefresh > OUTDATED_DATA_REFRESH_DELAY;
		if (timeToRefreshOldData) {
			lastOutdatedDataRefresh = now;
		}
		List<PoiTile> tilesForDownload = new ArrayList<PoiTile>();
		for (TileKey tileKey : getTileKeyList(view, TileKey.State.FILLED)) {
			if (!containsTile(tileKey)) {
				// A tile not cached as FILLED is switched to REQUESTED and checked again, so one
				// already waiting for download is neither re-created nor queued a second time.
				tileKey.setState(TileKey.State.REQUESTED);
				if (!containsTile(tileKey)) {
					PoiTile poiTile = new PoiTile(tileKey);
					addTile(poiTile);
					tilesForDownload.add(poiTile);
				}
			} else if (timeToRefreshOldData) {
				PoiTile poiTile = getTile(tileKey);
				// Example: data refreshed at 30000 with now at 100000 is 70000 old, past the 60000
				// limit, so the tile joins the batch again.
				if (now - poiTile.getLastDataRefresh() > OUTDATED_DATA_SYNC_DELAY) {
					tilesForDownload.add(poiTile);
				}
			}
		}
		if (!tilesForDownload.isEmpty()) {
			// All tiles gathered in one call go to the server through a single worker.
			BackgroundExecutor.INSTANCE.execute(new PoiProviderDownloadWorker(this, tilesForDownload));
		}
	}

}
