/*
 * Keeps one shared tile cache and five map providers, picks the provider for a zoom level, and
 * tells listeners when a provider's download completes. The providers all share the same
 * weight-bounded tile map, so Guava eviction works across every provider at once. A stored
 * "serverVersion" preference change clears each provider's cached data. Download events are posted
 * to the handler's thread, and listeners are called there in the order they were added. Call
 * onApplicationCreate and onApplicationDestroy with the application lifecycle to register and
 * unregister the preference listener.
 */
package com.pribeza.maps.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.pribeza.maps.application.ApplicationLifecycleListener;
import com.pribeza.maps.geo.BoundsMercator;
import com.pribeza.maps.map.model.MapInfoPoint;
import com.pribeza.maps.map.model.MapPolygon;
import com.pribeza.maps.map.model.MapPolyline;
import com.pribeza.maps.map.model.MapPolylineHolder;
import com.pribeza.maps.map.model.MapTile;
import com.pribeza.maps.map.model.TileKey;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.Weigher;

import java.util.ArrayList;
import java.util.List;

public enum MapProviderManager implements ApplicationLifecycleListener, SharedPreferences.OnSharedPreferenceChangeListener {
	
	INSTANCE;
	
	/**
	 * Upper bound on the summed weigher values of all cached tiles, in the weigher's units
	 * (coordinates plus label characters); Guava evicts entries once the total would exceed it.
	 */
	private static final int MAXIMUM_CACHE_WEIGHT = 500000;
	
	private List<MapProvider.MapProviderListener> providerListeners;
	private List<MapProvider> providers;
	private Cache<TileKey, MapTile> dataCache;
	/**
	 * Handler() binds to the Looper of the thread that first touches INSTANCE and throws if that
	 * thread has none, so the enum must first be used on a looper thread.
	 */
	private Handler uiHandler;
		
	private MapProviderManager() {			
		providerListeners = new ArrayList<MapProvider.MapProviderListener>();
		providers = new ArrayList<MapProvider>();
		uiHandler = new Handler();
		
		Weigher<TileKey, MapTile> weigher = new Weigher<TileKey, MapTile>() {
			@Override
			public int weigh(TileKey key, MapTile value) {
				// Example: one polygon of 10 vertexes, one polyline of 5 vertexes labelled "Main"
				// and one unlabelled info point weigh 10 + 5 + 4 + 1 = 20.
				int weight = 0;
				
				if (value.getPolygons() != null) {
					for (MapPolygon polygon : value.getPolygons()) {
						weight += polygon.getVertexes().size(); 
					}
				}					
								
				if (value.getPolylineHolders() != null) {
					for (MapPolylineHolder holder : value.getPolylineHolders()) {
						MapPolyline polyline = holder.getValue();
						
						weight += polyline.getVertexes().size();
						if (polyline.getLabel() != null) {
							weight += polyline.getLabel().length();
						}
					}
				}
				
				if (value.getInfoPoints() != null) {
					for (MapInfoPoint point : value.getInfoPoints()) {
						weight++; // info point weighs as one coordinate
						if (point.getLabel() != null) {
							weight += point.getLabel().length();
						}
					}
				}
				
				return weight;
			}			
		};
		// Guava computes each entry's weight once, when the entry is stored, so later changes to a
		// tile's contents do not change its weight.
		dataCache = CacheBuilder.newBuilder().maximumWeight(MAXIMUM_CACHE_WEIGHT).weigher(weigher).build();		
		
		// providers for each possible zoom
		providers.add(new MapProvider(1000, Integer.MIN_VALUE, 4500, dataCache.asMap()));
		// The second and third arguments chain end to end, and each boundary is three times the
		// previous (4500, 13500, 40500, 121500), from Integer.MIN_VALUE to Integer.MAX_VALUE.
		providers.add(new MapProvider(3000, 4500, 13500, dataCache.asMap()));
		providers.add(new MapProvider(9000, 13500, 40500, dataCache.asMap()));
		providers.add(new MapProvider(27000, 40500, 121500, dataCache.asMap()));
		providers.add(new MapProvider(81000, 121500, Integer.MAX_VALUE, dataCache.asMap()));		
	}
	
	@Override
	public void onApplicationCreate(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		preferences.registerOnSharedPreferenceChangeListener(this);			
	}

	@Override
	public void onApplicationDestroy(Context context) {
		providerListeners.clear();
		// Empties the shared map that every provider was given, so all providers lose their tiles
		// together.
		dataCache.invalidateAll();
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		preferences.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		
		// Any other preference key is ignored.
		if (key.equals("serverVersion")) {
			for (MapProvider provider : providers) {
				provider.clearCachedData();
			}
		}
	}
	
	public void addMapProviderListener(MapProvider.MapProviderListener listener) {
		providerListeners.add(listener);
	}
	
	public void removeMapProviderListener(MapProvider.MapProviderListener listener) {
		providerListeners.remove(listener);
	}
	
	public void fireDownloadCompleteEvent(final MapProvider provider) {
		// Listeners run later on the handler's thread, not on the calling download thread, so the
		// list is iterated there.
		uiHandler.post(new Runnable() {				
			@Override
			public void run() {
				 for (MapProvider.MapProviderListener listener : providerListeners) {
					 listener.onMapDownloadComplete(provider);
				 }
			}
		});
	}
	
	public MapProvider getExactProvider(int zoom) {
		for (MapProvider provider : providers) {
			// An affinity of 0 marks an exact match, and the first such provider in list order
			// wins.
			if (provider.getZoomAffinity(zoom) == 0) {
				return provider;
			}
		}
		
		throw new RuntimeException("No provider found for zoom: " + zoom);
	}
	
	/**
	 * Prefers the exact provider if it has any data for the bounds, else the next provider in the
	 * list if it has some, else the exact one anyway. Example: if index 1 matches exactly and has
	 * no data for the bounds but index 2 has, index 2 is returned. The last provider has no
	 * fallback.
	 */
	public MapProvider getBestProvider(int zoom, BoundsMercator bounds) {
		MapProvider exactProvider = null;
		MapProvider approxProvider = null;
		
		for (int i = 0; i < providers.size(); i++) {
			if (providers.get(i).getZoomAffinity(zoom) == 0) {
				exactProvider = providers.get(i);
				
				if (i != providers.size() - 1) {
					approxProvider = providers.get(i + 1);
				}
				break;
			}
		}

		if (exactProvider.getFillPercentage(bounds) > 0) {
			return exactProvider;
		}
		
		if (approxProvider != null && approxProvider.getFillPercentage(bounds) > 0) {
			return approxProvider;
		}
	
		// no approximated provider or it has no data at all - return the exact provider
		return exactProvider;
	}

}
