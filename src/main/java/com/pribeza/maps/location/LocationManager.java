/*
 * A single enum instance tracks the device location from Android's GPS and network providers and
 * forwards updates to registered listeners. Construction seeds a fixed default fix and a state
 * map, and builds three native callbacks. onApplicationCreate must run before those callbacks
 * fire, because it fetches the native manager they use, registers them, and may replace the
 * default with a saved last-known fix. A GPS fix takes over from any other provider, stops network
 * updates, and passes through the filters before delivery. Satellite status events mark GPS
 * available or unavailable from the age of its last fix, and onApplicationDestroy clears
 * listeners, resets states and unregisters the callbacks.
 */
package com.pribeza.maps.location;

import android.content.Context;
import android.location.GpsStatus;
import android.os.SystemClock;

import com.pribeza.maps.application.ApplicationLifecycleListener;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handles the device's location.<br>
 * Contains listeners to native location providers and notifies the listeners implementing
 * a very simple interface.
 *
 * The application lifecycle events start and stop the native location updates.
 *
 * Use this class by registering location listeners to receive
 * the location from a native location provider, and the location status.
 *
 * For example:
 *      LocationManager.INSTANCE.addLocationListener(myListener, LocationProvider.GPS);
 *
 */
public enum LocationManager implements ApplicationLifecycleListener {

	INSTANCE;


	/**
	 * Union of both per-provider lists, used for provider-changed events. Because it is a Set, a
	 * listener registered for both providers gets each such event once.
	 */
	private Set<LocationListener> locationListeners = new HashSet<LocationListener>();
	/**
	 * These are Lists, so a listener added twice is called twice per event, and one remove drops
	 * only one occurrence.
	 */
	private List<LocationListener> gpsLocationListeners = new ArrayList<LocationListener>();
	private List<LocationListener> networkLocationListeners = new ArrayList<LocationListener>();

	/**
	 * Applied in order, and only to GPS fixes, which they may modify in place; network fixes skip
	 * them.
	 */
	private List<LocationFilter> locationFilters = new ArrayList<LocationFilter>();

	/**
	 * The constructor gives every provider an entry, so lookups by a non-null provider never
	 * return null.
	 */
	private Map<LocationProvider, LocationProviderState> locationProviderStates =
			new EnumMap<LocationProvider, LocationProviderState>(LocationProvider.class);

	/**
	 * Starts as the fixed default fix, is replaced by a saved fix at startup, and is then replaced
	 * by each delivered fix.
	 */
	private Location lastKnownLocation;

	private LocationProvider currentLocationProvider;

	private NativeLocationListenerAdapter nativeGpsLocationListener;
	private NativeLocationListenerAdapter nativeNetworkLocationListener;
	private GpsStatus.Listener nativeGpsStatusListener;
	/**
	 * SystemClock.elapsedRealtime of the last GPS fix, in ms. onApplicationCreate sets it to -1,
	 * meaning no fix yet, and the status listener ignores satellite events while it holds that
	 * value.
	 */
	private long lastGpsLocationTs;

	private android.location.LocationManager nativeLocationManager;



	private LocationManager() {
		locationFilters.add(new DefaultLocationFilter());

		// Fallback fix tagged DEFAULT with a very coarse accuracy of 100000, so something is
		// returned before any native fix exists.
		lastKnownLocation = new Location(LocationProvider.DEFAULT, 47.5, 19.047, 0d, 0f, 0f, 100000f, System.currentTimeMillis());
		currentLocationProvider = LocationProvider.DEFAULT;
		locationProviderStates.put(LocationProvider.GPS, LocationProviderState.UNAVAILABLE);
		locationProviderStates.put(LocationProvider.NETWORK, LocationProviderState.UNAVAILABLE);
		locationProviderStates.put(LocationProvider.SAVED, LocationProviderState.UNAVAILABLE);
		locationProviderStates.put(LocationProvider.DEFAULT, LocationProviderState.AVAILABLE);


		nativeGpsLocationListener = new NativeLocationListenerAdapter() {
			@Override
			public void onLocationChanged(android.location.Location location) {
				// On the first GPS fix after another provider, this stops network updates,
				// switches to GPS and notifies every listener. Nothing here requests network
				// updates again.
				if (currentLocationProvider != LocationProvider.GPS) {
					// If there was another location provider before,
					// remove it and let's continue with the GPS provider.
					nativeLocationManager.removeUpdates(nativeNetworkLocationListener);

					LocationProvider oldLocationProvider = currentLocationProvider;
					currentLocationProvider = LocationProvider.GPS;

					fireLocationProviderChangedEvent(oldLocationProvider, LocationProvider.GPS);
				}

				// The timestamp is recorded before filtering, so the status listener sees the fix
				// time even when a filter alters the fix.
				lastGpsLocationTs = SystemClock.elapsedRealtime();

				Location locationWrapper = convertNativeLocation(LocationProvider.GPS, location);
				// DefaultLocationFilter may zero the speed and copy the previous bearing into this
				// wrapper before listeners see it.
				for (LocationFilter filter : locationFilters) {
					filter.executeFilter(locationWrapper);
				}

				fireLocationChangedEvent(locationWrapper);
			}
		};

		nativeNetworkLocationListener = new NativeLocationListenerAdapter() {

			@Override
			public void onLocationChanged(android.location.Location location) {
				// Switch to the network provider unless GPS is already in use
				if (currentLocationProvider != LocationProvider.GPS
						&& currentLocationProvider != LocationProvider.NETWORK) {
					// Switches only from DEFAULT or SAVED. Once GPS is current, network fixes are
					// still delivered to network listeners, but the provider stays GPS.
					LocationProvider oldLocationProvider = currentLocationProvider;
					currentLocationProvider = LocationProvider.NETWORK;
					fireLocationProviderChangedEvent(oldLocationProvider, LocationProvider.NETWORK);
				}

				// Network fixes bypass locationFilters.
				Location locationWrapper = convertNativeLocation(LocationProvider.NETWORK, location);
				fireLocationChangedEvent(locationWrapper);
			}
		};

		nativeGpsStatusListener = new GpsStatus.Listener() {

			// Remembers the last reported GPS availability. It starts false, so the first fresh
			// fix produces an available event.
			boolean gpsProviderAvailable = false;

			@Override
			public void onGpsStatusChanged(int event) {
				// Only satellite status events, which keep arriving while GPS runs, trigger the
				// freshness check.
				if (event != GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
					return;
				}

				// No GPS fix since startup, so the GPS state stays as it is.
				if (lastGpsLocationTs == -1) {
					return;
				}

				// GPS counts as available while its last fix is younger than 3 seconds
				boolean currentlyAvailable = (SystemClock.elapsedRealtime() - lastGpsLocationTs) < 3000;
				// Events fire only on transitions. Example: with the last fix at 10000 ms, a
				// status event at 12500 gives 2500 < 3000, so GPS is available; a later event at
				// 13500 gives 3500, so one unavailable event fires.
				if (gpsProviderAvailable != currentlyAvailable) {
					gpsProviderAvailable = currentlyAvailable;
					if (gpsProviderAvailable) {
						locationProviderStates.put(LocationProvider.GPS, LocationProviderState.AVAILABLE);
						fireLocationProviderAvailableEvent(LocationProvider.GPS);
					} else {
						locationProviderStates.put(LocationProvider.GPS, LocationProviderState.UNAVAILABLE);
						fireLocationProviderTemporarilyUnavailableEvent(LocationProvider.GPS);
					}
				}
			}
		};
	}


	@Override
	public void onApplicationCreate(Context context) {

		// Stored in the field because the GPS callback uses it to stop network updates.
		nativeLocationManager = (android.location.LocationManager)
				context.getSystemService(Context.LOCATION_SERVICE);

		// Reset before the status listener is registered, so satellite events are ignored until a
		// GPS fix arrives.
		lastGpsLocationTs = -1;

		nativeLocationManager.addGpsStatusListener(nativeGpsStatusListener);

		android.location.Location gpsLastKnownLocation = null;
		android.location.Location networkLastKnownLocation = null;
		// A provider is requested only if it is enabled at this point; minTime and minDistance of
		// 0 ask for every update.
		if (nativeLocationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			nativeLocationManager.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER,
					0, 0, nativeGpsLocationListener);

			gpsLastKnownLocation = nativeLocationManager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
		}
		if (nativeLocationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
			nativeLocationManager.requestLocationUpdates(android.location.LocationManager.NETWORK_PROVIDER,
					0, 0, nativeNetworkLocationListener);

			networkLastKnownLocation = nativeLocationManager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
		}

		Location lastKnownLocation = null;
		// The GPS last-known fix wins over the network one, and either way the fix is tagged
		// SAVED.
		if (gpsLastKnownLocation != null) {
			lastKnownLocation = convertNativeLocation(LocationProvider.SAVED, gpsLastKnownLocation);
		} else if (networkLastKnownLocation != null) {
			lastKnownLocation = convertNativeLocation(LocationProvider.SAVED, networkLastKnownLocation);
		}

		if (lastKnownLocation != null) {
			// The saved fix gets coarse accuracy and zero bearing and speed. If neither provider
			// had a fix, the default fix and the DEFAULT provider remain.
			lastKnownLocation.setAccuracy(2000f);
			lastKnownLocation.setBearing(0f);
			lastKnownLocation.setSpeed(0f);

			this.lastKnownLocation = lastKnownLocation;
			// With SAVED current, the next GPS or network fix switches provider and fires a
			// provider-changed event.
			this.currentLocationProvider = LocationProvider.SAVED;
			locationProviderStates.put(LocationProvider.SAVED, LocationProviderState.AVAILABLE);
		}
	}

	@Override
	public void onApplicationDestroy(Context context) {
		// lastKnownLocation is kept, so getLastKnownLocation still returns the last fix after
		// destroy.
		this.locationListeners.clear();
		this.gpsLocationListeners.clear();
		this.networkLocationListeners.clear();
		this.currentLocationProvider = LocationProvider.DEFAULT;
		locationProviderStates.put(LocationProvider.GPS, LocationProviderState.UNAVAILABLE);
		locationProviderStates.put(LocationProvider.NETWORK, LocationProviderState.UNAVAILABLE);
		locationProviderStates.put(LocationProvider.SAVED, LocationProviderState.UNAVAILABLE);

		// The native manager is fetched again from the context rather than read from the field.
		android.location.LocationManager nativeLocationManager =
				(android.location.LocationManager)
						context.getSystemService(Context.LOCATION_SERVICE);

		nativeLocationManager.removeUpdates(nativeNetworkLocationListener);
		nativeLocationManager.removeUpdates(nativeGpsLocationListener);
		nativeLocationManager.removeGpsStatusListener(nativeGpsStatusListener);
	}


	/**
	 * For a null provider, EnumMap.get returns null instead of throwing.
	 */
	public LocationProviderState getLocationProviderState(LocationProvider locationProvider) {
		return this.locationProviderStates.get(locationProvider);
	}

	/**
	 * return the currently used location provider.
	 */
	public LocationProvider getCurrentLocationProvider() {
		return this.currentLocationProvider;
	}


	/**
	 * Returns the stored instance itself, not a copy.
	 */
	public Location getLastKnownLocation() {
		return this.lastKnownLocation;
	}





	/**
	 * Register a {@link LocationListener} to start obtaining location updates from
	 * the requested {@link LocationProvider}
	 * @param locationListener Interface that will receive location changes from the requested {@link LocationProvider}
	 * @param locationProvider The native location provider; static providers are rejected.
	 */
	public void addLocationListener(LocationListener locationListener,
			LocationProvider locationProvider) {

		// Switching on a null provider throws NullPointerException.
		switch (locationProvider) {
		case GPS :
			// Adding to the Set ignores duplicates; adding to the List does not.
			locationListeners.add(locationListener);
			gpsLocationListeners.add(locationListener);
			break;
		case NETWORK :
			locationListeners.add(locationListener);
			networkLocationListeners.add(locationListener);
			break;
		default:
			// static providers don't deliver location updates
			throw new IllegalArgumentException(locationProvider.name() + " is a static provider!");
		}
	}


	/**
	 * The listener leaves the union set only when it is no longer in the other provider's list, so
	 * it keeps getting provider-changed events while registered for either provider.
	 */
	public void removeLocationListener(LocationListener locationListener,
			LocationProvider locationProvider) {
		switch (locationProvider) {
		case GPS :
			gpsLocationListeners.remove(locationListener);
			if (!networkLocationListeners.contains(locationListener)) {
				locationListeners.remove(locationListener);
			}
			break;
		case NETWORK :
			networkLocationListeners.remove(locationListener);
			if (!gpsLocationListeners.contains(locationListener)) {
				locationListeners.remove(locationListener);
			}
			break;
		default:
			// static providers don't deliver location updates
			throw new IllegalArgumentException(locationProvider.name() + " is a static provider!");
		}
	}


	/**
	 * The fix is stored as last known before dispatch. The fix's provider tag picks the listener
	 * list, and fixes with other tags are stored but reach no listener.
	 */
	private void fireLocationChangedEvent(Location location) {
		this.lastKnownLocation = location;
		switch (location.getProvider()) {
		case GPS :
			for (LocationListener locationChangeListener : gpsLocationListeners) {
				locationChangeListener.onLocationChanged(location, LocationProvider.GPS);
			}
			break;
		case NETWORK :
			for (LocationListener locationChangeListener : networkLocationListeners) {
				locationChangeListener.onLocationChanged(location, LocationProvider.NETWORK);
			}
			break;
		}
	}

	/**
	 * Goes to every registered listener, whatever provider it registered for.
	 */
	private void fireLocationProviderChangedEvent(LocationProvider oldLocationProvider, LocationProvider newLocationProvider) {
		for (LocationListener locationChangeListener : locationListeners) {
			locationChangeListener.onLocationProviderChanged(oldLocationProvider, newLocationProvider);
		}
	}

	/**
	 * The listener list is chosen by provider; DEFAULT and SAVED notify no one.
	 */
	private void fireLocationProviderTemporarilyUnavailableEvent(LocationProvider locationProvider) {
		switch (locationProvider) {
		case NETWORK :
			for (LocationListener locationChangeListener : networkLocationListeners) {
				locationChangeListener.onProviderTemporarilyUnavailable(LocationProvider.NETWORK);
			}
			break;
		case GPS :
			for (LocationListener locationChangeListener : gpsLocationListeners) {
				locationChangeListener.onProviderTemporarilyUnavailable(LocationProvider.GPS);
			}
			break;
		}
	}

	private void fireLocationProviderAvailableEvent(LocationProvider locationProvider) {
		switch (locationProvider) {
		case NETWORK :
			for (LocationListener locationChangeListener : networkLocationListeners) {
				locationChangeListener.onProviderAvailable(LocationProvider.NETWORK);
			}
			break;
		case GPS :
			for (LocationListener locationChangeListener : gpsLocationListeners) {
				locationChangeListener.onProviderAvailable(LocationProvider.GPS);
			}
			break;
		}
	}



	/**
	 * Convert nativeLocation to wrapper Location format
	 */
	private Location convertNativeLocation(LocationProvider provider, android.location.Location nativeLocation) {
		// Returns null for null input, which onApplicationCreate checks before using the result.
		if (nativeLocation != null) {
			return new Location(provider, nativeLocation.getLatitude(), nativeLocation.getLongitude(),
					nativeLocation.getAltitude(), nativeLocation.getSpeed(), nativeLocation.getBearing(),
					nativeLocation.getAccuracy(), nativeLocation.getTime());
		}

		return null;
	}

}
