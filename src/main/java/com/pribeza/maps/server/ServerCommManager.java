/*
 * Acts as the app's single client for the remote map service: it turns model objects into Thrift
 * DTOs, makes one blocking RPC and maps the reply back into models. Each public call checks
 * connectivity first, then builds a fresh HTTP transport with the binary protocol, opens it and
 * closes it in a finally block, so no connection outlives a call. Most calls first resolve a user
 * id, which is either read from shared preferences or obtained once by registering the device info
 * collected at startup. onApplicationCreate must run before any request, since it sets the
 * connectivity manager, the preferences and the user state. The server URL can later be switched
 * through the serverVersion preference.
 */
package com.pribeza.maps.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.pribeza.maps.application.ApplicationLifecycleListener;
import com.pribeza.maps.geo.LatLng;
import com.pribeza.maps.location.LocationManager;
import com.pribeza.maps.map.model.MapPolyline;
import com.pribeza.maps.map.model.MapPolylineHolder;
import com.pribeza.maps.map.model.MapTile;
import com.pribeza.maps.map.model.Poi;
import com.pribeza.maps.map.model.PoiTile;
import com.pribeza.maps.map.model.PoiType;
import com.pribeza.maps.model.Address;
import com.pribeza.maps.model.Place;
import com.pribeza.maps.model.PlaceCategory;
import com.pribeza.maps.model.Settlement;
import com.pribeza.maps.model.Street;
import com.pribeza.maps.navigation.model.Route;
import com.pribeza.maps.thrift.AddressDTO;
import com.pribeza.maps.thrift.AdvertisementDTO;
import com.pribeza.maps.thrift.ComplexStatDTO;
import com.pribeza.maps.thrift.EgerutService;
import com.pribeza.maps.thrift.GeometryDTO;
import com.pribeza.maps.thrift.LatLngMercatorDTO;
import com.pribeza.maps.thrift.LatLngWgs84DTO;
import com.pribeza.maps.thrift.LocationStatDTO;
import com.pribeza.maps.thrift.MapTileDTO;
import com.pribeza.maps.thrift.PlaceCategoryDTO;
import com.pribeza.maps.thrift.PlaceDTO;
import com.pribeza.maps.thrift.PlaceIconDTO;
import com.pribeza.maps.thrift.PoiDTO;
import com.pribeza.maps.thrift.PoiTileDTO;
import com.pribeza.maps.thrift.PoiTypeDTO;
import com.pribeza.maps.thrift.RouteBuildingException;
import com.pribeza.maps.thrift.RouteDTO;
import com.pribeza.maps.thrift.RouteStatDTO;
import com.pribeza.maps.thrift.SettlementDTO;
import com.pribeza.maps.thrift.StreetDTO;
import com.pribeza.maps.thrift.SyncOperationDTO;
import com.pribeza.maps.thrift.UnknownAddressException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TTransportException;

/**
 * Singleton
 */
public enum ServerCommManager implements ApplicationLifecycleListener, SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * The single enum constant gives exactly one instance per process, so the user id, URL and
	 * preference listener below are shared by every caller.
	 */
	INSTANCE;
	private static final String TAG = "ServerComm";
	private static final String SERVER_URL_PRODUCTION = "http://api.mapserver.example:8080/MapServer-prod-v4-war/service";
	private static final String SERVER_URL_DEVELOPMENT = "http://api.mapserver.example:8080/MapServer-dev-war/service";
	private static final boolean TRACE_ENABLED = false;

	/**
	 * System.setProperty changes a process-wide setting, so on platforms older than Froyo
	 * keep-alive is off for every HTTP connection in the app, not only for these requests.
	 */
	private ServerCommManager() {
		// disable HTTP keep-alive on old platforms
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			System.setProperty("http.keepAlive", "false");
		}
	}

	/**
	 * Read whenever a call builds its transport, so a change made by the preference listener takes
	 * effect on the next request, not on one already running.
	 */
	private String serverUrl = SERVER_URL_PRODUCTION;
	private SharedPreferences prefs;
	private ConnectivityManager connectivityManager;
	/**
	 * Built only when no usable user id is stored, and null otherwise, because in that case
	 * getUserId never needs to register.
	 */
	private Map<String, String> deviceInfo;
	/**
	 * -1 means not yet registered; any other value is sent as the caller id with each request.
	 */
	private int userId;

	@Override
	public void onApplicationCreate(Context app) {
		// Everything assigned here is used by later calls, so this must run before any request;
		// isOnline depends on connectivityManager being set.
		connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Preferences
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		prefs.registerOnSharedPreferenceChangeListener(this);
		// A missing key and a stored -1 both end up as -1, which getUserId treats as unregistered.
		if (prefs.contains("userId")) {
			userId = prefs.getInt("userId", -1);
		} else {
			userId = -1;
		}
		// -42 forces a new registration
		if (userId == -42) {
			userId = -1;
		}
		// register user
		if (userId == -1) {
			// get informations
			Display display = ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// ANDROID_ID can be null, and in that case the literal string null is sent instead of
			// leaving the map entry null.
			String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (androidId == null) {
				androidId = "null";
			}
			// build info map
			deviceInfo = new HashMap<String, String>();
			deviceInfo.put("platform", "ANDROID");
			deviceInfo.put("display.width", String.valueOf(display.getWidth()));
			deviceInfo.put("display.height", String.valueOf(display.getHeight()));
			deviceInfo.put("device.manufacturer", Build.MANUFACTURER);
			deviceInfo.put("device.model", Build.MODEL);
			deviceInfo.put("os.version", Build.VERSION.RELEASE);
			deviceInfo.put("uniqueid", androidId);
		}
		// Resets the URL to production on every start, whatever the stored serverVersion
		// preference says; only a later change of that preference switches it.
		serverUrl = SERVER_URL_PRODUCTION;
	}

	@Override
	public void onApplicationDestroy(Context app) {
		// Looks up the same default preferences from the context rather than through the prefs
		// field, then unregisters this listener.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		prefs.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Other preference keys are ignored, so only the serverVersion setting affects this
		// singleton at runtime.
		if (key.equals("serverVersion")) {
			updateServerUrlByPreference(sharedPreferences);
		}
	}

	public boolean isOnline() {
		// getActiveNetworkInfo returns null when no network is active, which counts as offline,
		// just like a network that exists but is not connected.
		NetworkInfo network = connectivityManager.getActiveNetworkInfo();
		if (network != null && network.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	private void updateServerUrlByPreference(SharedPreferences prefs) {
		// An empty or unrecognised value leaves serverUrl unchanged, but the current URL is still
		// logged.
		String prefValue = prefs.getString("serverVersion", "");
		if (prefValue.equals("production")) {
			serverUrl = SERVER_URL_PRODUCTION;
		} else if (prefValue.equals("development")) {
			serverUrl = SERVER_URL_DEVELOPMENT;
		}
		Log.i(TAG, "Server URL: " + serverUrl);
	}

	/**
	 * Registers lazily: a call made while userId is -1 registers and stores the id, and later
	 * calls return the cached value without network traffic.
	 */
	private int getUserId() throws TConnectionException, TTransportException, TException {
		if (userId == -1) {
			// If registration throws, userId stays -1 and nothing is persisted, so the next
			// request tries again.
			userId = registerUser(deviceInfo);
			// apply writes the preference asynchronously, but the field is already updated, so
			// callers in this process see the new id at once.
			prefs.edit().putInt("userId", userId).apply();
		}
		return userId;
	}

	/**
	 * Uses its own transport, so when called from getUserId inside another request, a second
	 * connection is open alongside the caller's.
	 */
	private int registerUser(Map<String, String> deviceInfo) throws TConnectionException, TTransportException, TException {
		if (!isOnline()) {
			throw new TConnectionException("Can not access the internet!");
		}
		TAntaresHttpClient httpClient = null;

		try {
			// connection
			httpClient = new TAntaresHttpClient(serverUrl);
			TProtocol protocol = new TBinaryProtocol(httpClient);
			EgerutService.Client client = new EgerutService.Client(protocol);
			httpClient.open();

			return client.registerUser(deviceInfo);
		} finally {
			httpClient.close();
		}
	}

	public Map<String, String> sendLifeSign(Map<String, String> clientState) throws //
			TConnectionException, TTransportException, TException, UnknownAddressException {
		if (!isOnline()) {
			throw new TConnectionException("Can not access the internet!");
		}
		TAntaresHttpClient httpClient = null;

		try {
			// connection
			httpClient = new TAntaresHttpClient(serverUrl);
			TProtocol protocol = new TBinaryProtocol(httpClient);
			EgerutService.Client client = new EgerutService.Client(protocol);
			httpClient.open();

			// Resolved after this transport is opened; if registration is needed, it runs over its
			// own connection first, and then this call's request is sent.
			int userId = getUserId();

			return client.sendLifeSign(userId, clientState);
		} finally {
			httpClient.close();
		}
	}

	public Route getRoute(boolean useMotorways, Address from, double motorwayPricePerKm, Address to, Map<String, String> options) throws //
			TConnectionException, TTransportException, TException, UnknownAddressException, RouteBuildingException {
		if (!isOnline()) {
			throw new TConnectionException("Can not access the internet!");
		}
		TAntaresHttpClient httpClient = null;
		// Both addresses are converted before connecting, so a conversion failure happens without
		// any network use.
		AddressDTO fromDTO = DTOConverter.convertAddressToDTO(from);
		AddressDTO toDTO = DTOConverter.convertAddressToDTO(to);

		try {
			// connection
			httpClient = new TAntaresHttpClient(serverUrl);
			TProtocol protocol = new TBinaryProtocol(httpClient);
			EgerutService.Client client = new EgerutService.Client(protocol);
			httpClient.open();

			int userId = getUserId();
			RouteDTO routeDTO = client.getRoute(userId, useMotorways, fromDTO, motorwayPricePerKm, toDTO, options);
			// A null reply yields a null Route rather than an exception.
			Route route = routeDTO != null ? DTOConverter.convertRouteDTOReverse(routeDTO) : null;

			return route;
		} finally {
			httpClient.close();
		}
	}

	public boolean getMap(List<MapTile> tiles, int minZoom, boolean pictures) throws //
			TConnectionException, TTransportException, TException {
		if (!isOnline()) {
			throw new TConnectionException("Can not access the internet!");
		}
		TAntaresHttpClient httpClient = null;
		// Only each tile's center is sent, and the reply is read back by position against the same
		// tiles list.
		List<LatLngMercatorDTO> tileDTOs = new ArrayList<LatLngMercatorDTO>(tiles.size());
		for (MapTile mapTile : tiles) {
			tileDTOs.add(DTOConverter.convertLatLngMercatorToDTO(mapTile.getCenter()));
		}

		try {
			// connection
			httpClient = new TAntaresHttpClient(serverUrl);
			TProtocol protocol = new TBinaryProtocol(httpClient);
			EgerutService.Client client = new EgerutService.Client(protocol);
			httpClient.open();

			int userId = getUserId();
			List<MapTileDTO> resultMapTileDTOs = client.getMap(userId, tileDTOs, minZoom, pictures);
			boolean success = false;

			if (resultMapTileDTOs != null) {
				// Reply entries are matched to input tiles by index, so entry i updates
				// tiles.get(i); the loop is bounded by the reply size, not by the number of tiles.
				for (int i = 0; i < resultMapTileDTOs.size(); i++) {
					MapTileDTO mapTileDTO = resultMapTileDTOs.get(i);
					MapTile mapTile = tiles.get(i);
					// update tile data
					List<MapPolyline> mapPolylines = DTOConverter.convertListMapPolylineDTOReverse(mapTileDTO.getPolylines());
					// Each converted polyline is wrapped in its own holder, and then the tile's
					// polyline list is replaced as a whole.
					List<MapPolylineHolder> polylineHolders = new ArrayList<MapPolylineHolder>();
					for (MapPolyline polyline : mapPolylines) {
						polylineHolders.add(new MapPolylineHolder(polyline));
					}
					mapTile.setPolylineHolders(polylineHolders);
					mapTile.setPolygons(DTOConverter.convertListMapPolygonDTOReverse(mapTileDTO.getPolygons()));
					mapTile.setInfoPoints(DTOConverter.convertListMapInfoPointDTOReverse(mapTileDTO.getInfoPoints()));
				}
				// True means a reply arrived, even an empty one; the result is false only when the
				// server returned null, in which case no tile is touched.
				success = true;
			}

			return success;
		} finally {
			httpClient.close();
		}
	}

	public Map<SyncOperationDTO, List<Poi>> getPois(List<PoiTile> tiles, int minZoom, List<PoiType> limitPoiTypes) throws //
			TConnectionException, TTransportException, TException {
		if (!isOnline()) {
			throw new TConnectionException("Can not access the internet!");
		}
		TAntaresHttpClient httpClient = null;
		// input mapping
		// fill input data
		long currentTimeMillis = System.currentTimeMillis();
		List<PoiTileDTO> poiTileDTOs = new ArrayList<PoiTileDTO>(tiles.size());
		for (PoiTile poiTile : tiles) {
			PoiTileDTO dto = new PoiTileDTO();
			dto.setCenter(DTOConverter.convertLatLngMercatorToDTO(poiTile.getCenter()));
			if (poiTile.getLastDataRefresh() != null) {
				// Age in whole seconds, truncated by integer division: a refresh 90,700 ms ago
				// gives 90. Tiles that were never refreshed leave lastSyncAge unset.
				int secondsAgo = (int) ((currentTimeMillis - poiTile.getLastDataRefresh()) / 1000);
				dto.setLastSyncAge(secondsAgo);
			}
			poiTileDTOs.add(dto);
		}
		List<PoiTypeDTO> limitPoiTypeDTOs;
		if (limitPoiTypes != null) {
			limitPoiTypeDTOs = new ArrayList<PoiTypeDTO>(limitPoiTypes.size());
			for (PoiType poiType : limitPoiTypes) {
				limitPoiTypeDTOs.add(DTOConverter.convertPoiTypeToDTO(poiType));
			}
		} else {
			// input null if no restriction
			limitPoiTypeDTOs = null;
		}

		try {
			// connection
			httpClient = new TAntaresHttpClient(serverUrl);
			TProtocol protocol = new TBinaryProtocol(httpClient);
			EgerutService.Client client = new EgerutService.Client(protocol);
			httpClient.open();

			int userId = getUserId();
			List<PoiTileDTO> resultPoiTileDTOs = client.getPois(userId, poiTileDTOs, minZoom, limitPoiTypeDTOs);
			// Stays null when the server returns null, which lets callers tell a missing reply
			// from a reply with no changes.
			Map<SyncOperationDTO, List<Poi>> result = null;

			if (resultPoiTileDTOs != null) {
				List<Poi> added = new ArrayList<Poi>();
				List<Poi> updated = new ArrayList<Poi>();
				List<Poi> deleted = new ArrayList<Poi>();

				for (int i = 0; i < resultPoiTileDTOs.size(); i++) {
					PoiTileDTO poiTileDTO = resultPoiTileDTOs.get(i);
					// As in getMap, reply entry i is applied to input tile i, and the tiles are
					// changed in place.
					PoiTile poiTile = tiles.get(i);
					// update tile data
					Map<SyncOperationDTO, List<PoiDTO>> syncPoisDTO = poiTileDTO.getPois();
					// Each operation key is optional; an absent key leaves that kind of change out
					// for this tile.
					if (syncPoisDTO.containsKey(SyncOperationDTO.INSERT)) {
						List<Poi> addedPois = DTOConverter.convertListPoiDTOReverse(syncPoisDTO.get(SyncOperationDTO.INSERT));
						poiTile.getPois().addAll(addedPois);
						added.addAll(addedPois);
					}
					if (syncPoisDTO.containsKey(SyncOperationDTO.UPDATE)) {
						List<Poi> updatedPois = DTOConverter.convertListPoiDTOReverse(syncPoisDTO.get(SyncOperationDTO.UPDATE));
						// Removing before adding replaces the old copies, because removeAll
						// matches by Poi equals; without it, both the old and the new version
						// would stay in the tile.
						poiTile.getPois().removeAll(updatedPois);
						poiTile.getPois().addAll(updatedPois);
						updated.addAll(updatedPois);
					}
					if (syncPoisDTO.containsKey(SyncOperationDTO.DELETE)) {
						List<Poi> deletedPois = DTOConverter.convertListPoiDTOReverse(syncPoisDTO.get(SyncOperationDTO.DELETE));
						// Deleted POIs are converted from the reply only to find the matching
						// entries to remove and to report them to the caller.
						poiTile.getPois().removeAll(deletedPois);
						deleted.addAll(deletedPois);
					}
				}

				// A non-null result always has all three keys, with empty lists where nothing
				// changed, and each list gathers changes across all tiles.
				result = new EnumMap<SyncOperationDTO, List<Poi>>(SyncOperationDTO.class);
				result.put(SyncOperationDTO.INSERT, added);
				result.put(SyncOperationDTO.UPDATE, updated);
				result.put(SyncOperationDTO.DELETE, deleted);
			}

			return result;
		} finally {
			httpClient.close();
		}
	}

	public List<Settlement> getSettlements(String name, int startRecord, int postCodeInt) throws //
			TConnectionException, TTransportException, TException {
		if (!isOnline()) {
			throw new TConnectionException("Can not access the internet!");
		}
		TAntaresHttpClient httpClient = null;
		// Narrowed to short for the service call: values up to 32767 pass unchanged, for example
		// 8000 stays 8000, while larger ones wrap, so 40000 becomes -25536.
		short postCode = (short) postCodeInt;

		try {
			// connection
			httpClient = new TAntaresHttpClient(serverUrl);
			TProtocol protocol = new TBinaryProtocol(httpClient);
			EgerutService.Client client = new EgerutService.Client(protocol);
			httpClient.open();

			int userId = getUserId();
			// result mapping
			List<SettlementDTO> settlementDTOs = client.getSettlements(userId, name, startRecord, postCode);
			// A null reply passes through as null, not as an empty list.
			List<Settlement> settlements = settlementDTOs != null ? DTOConverter.convertListSettlementDTOReverse(settlementDTOs) : null;

			return settlements;
		} finally {
			httpClient.close();
		}
	}

	public List<Street> getStreets(int settlementId, String name, int startRecord, int maxResultCount) throws //
			TConnectionException, TTransportException, TException {
		if (!isOnline()) {
			throw new TConnectionException("Can not access the internet!");
		}
		TAntaresHttpClient httpClient = null;

		try {
			// connection
			httpClient = new TAntaresHttpClient(serverUrl);
			TProtocol protocol = new TBinaryProtocol(httpClient);
			EgerutService.Client client = new EgerutService.Client(protocol);
			httpClient.open();

			int userId = getUserId();
			// result mapping
			List<StreetDTO> streetDTOs = client.getStreets(userId, settlementId, name, startRecord, maxResultCount);
			// Same null handling as getSettlements: a null reply gives null, otherwise the DTO
			// list is converted.
			List<Street> streets = streetDTOs != null ? DTOConverter.convertListStreetDTOReverse(streetDTOs) : null;

			return streets;
		} finally {
			httpClient.close();
		}
	}

	public Address getAddressByPosition(LatLng position, int maxDistance) throws //
			TConnectionException, TTransportException, TException, UnknownAddressException {
		if (!isOnline()) {
			throw new TConnectionException("Can not access the internet!");
		}
		TAntaresHttpClient httpClient = null;
		// parameter mapping
		LatLngWgs84DTO target = DTOConverter.convertLatLngWgs84ToDTO(position);

		try {
			// connection
			httpClient = new TAntaresHttpClient(serverUrl);
			TProtocol protocol = new TBinaryProtocol(httpClient);
			EgerutService.Client client = new EgerutService.Client(protocol);
			httpClient.open();

			int userId = getUserId();
			// result mapping
			AddressDTO addressDTO = client.getAddressByPosition(userId, target, maxDistance);
			// A null DTO maps to a null Address, and UnknownAddressException thrown by the client
			// reaches the caller unchanged.
			Address address = addressDTO != null ? DTOConverter.convertAddressDTOReverse(addressDTO) : null;

			return address;
		} finally {
			httpClient.close();
		}
	}

	public LatLng getPositionByAddress(Address address) throws //
			TConnectionException, TTransportException, TException, UnknownAddressException {
		if (!isOnline()) {
			throw new TConnectionException("Can not access the internet!");
		}
		TAntaresHttpClient httpClient = null;
		// parameter mapping
		AddressDTO addressDTO = DTOConverter.convertAddressToDTO(address);

		try {
			// connection
			httpClient = new TAntaresHttpClient(serverUrl);
			TProtocol protocol = new TBinaryProtocol(httpClient);
			EgerutService.Client client = new EgerutService.Client(protocol);
			httpClient.open();

			int userId = getUserId();
			// result mapping
			LatLngWgs84DTO positionDTO = client.getPositionByAddress(userId, addressDTO);
			// Same null handling as getAddressByPosition, converting the WGS84 DTO back into a
			// LatLng.
			LatLng position = positionDTO != null ? DTOConverter.convertLatLngWgs84DTOReverse(positionDTO) : null;

			return position;
		} finally {
			httpClient.close();
		}
	}

	public AdvertisementDTO getAdvertisement(LatLng location, int maxDistance, int limit, Map<String, String> clientState) throws //
			TConnectionException, TTransportException, TException {
		if (!isOnline()) {
			throw new TConnectionException("Can not access the internet!");
		}
		TAntaresHttpClient httpClient = null;

		// parameter mapping
		LatLngWgs84DTO locationDTO = DTOConverter.convertLatLngWgs84ToDTO(location);

		try {
			// connection
			httpClient = new TAntaresHttpClient(serverUrl);
			TProtocol protocol = new TBinaryProtocol(httpClient);
			EgerutService.Client client = new EgerutService.Client(protocol);
			httpClient.open();

			int userId = getUserId();
			// Returned as the raw DTO, with no conversion into a model type.
			AdvertisementDTO advertisement = client.getAdvertisement(userId, locationDTO, maxDistance, limit, clientState);

			return advertisement;
		} finally {
			httpClient.close();
		}
	}

	public void sendAdveretisementAck(int advertisementId, boolean clicked, double distance) throws //
			TConnectionException, TTransportException, TException {
		if (!isOnline()) {
			throw new TConnectionException("Can not access the internet!");
		}
		TAntaresHttpClient httpClient = null;

		try {
			// connection
			httpClient = new TAntaresHttpClient(serverUrl);
			TProtocol protocol = new TBinaryProtocol(httpClient);
			EgerutService.Client client = new EgerutService.Client(protocol);
			httpClient.open();

			int userId = getUserId();
			// Nothing is returned; only failures are reported, through the declared exceptions.
			client.sendAdveretisementAck(userId, advertisementId, clicked, distance);
		} finally {
			httpClient.close();
		}
	}

	public void sendRouteStats(int routeId, List<RouteStatDTO> routeStats) throws //
			TConnectionException, TTransportException, TException {
		if (!isOnline()) {
			throw new TConnectionException("Can not access the internet!");
		}
		TAntaresHttpClient httpClient = null;

		try {
			// connection
			httpClient = new TAntaresHttpClient(serverUrl);
			TProtocol protocol = new TBinaryProtocol(httpClient);
			EgerutService.Client client = new EgerutService.Client(protocol);
			httpClient.open();

			// getUserId is evaluated as an argument after the transport is opened, so any
			// registration finishes before this request is written.
			client.sendRouteStats(getUserId(), routeId, routeStats);
		} finally {
			httpClient.close();
		}
	}

	public void sendLocationStats(List<LocationStatDTO> locations) throws //
			TConnectionException, TTransportException, TException {
		if (!isOnline()) {
			throw new TConnectionException("Can not access the internet!");
		}
		TAntaresHttpClient httpClient = null;

		try {
			// connection
			httpClient = new TAntaresHttpClient(serverUrl);
			TProtocol protocol = new TBinaryProtocol(httpClient);
			EgerutService.Client client = new EgerutService.Client(protocol);
			httpClient.open();

			// Same ordering as sendRouteStats: the user id is resolved, with registration if
			// needed, before the stats are sent.
			client.sendLocationStats(getUserId(), locations);
		} finally {
			httpClient.close();
		}
	}

	public void sendComplexStats(String name, boolean enabled, List<ComplexStatDTO> envelops) throws //
			TConnectionException, TTransportException, TException {
		if (!isOnline()) {
			throw new TConnectionException("Can not access the internet!");
		}
		TAntaresHttpClient httpClient = null;

		try {
			// connection
			httpClient = new TAntaresHttpClient(serverUrl);
			TProtocol protocol = new TBinaryProtocol(httpClient);
			EgerutService.Client client = new EgerutService.Client(protocol);
			httpClient.open();

			// Same ordering as the other stats calls; name, enabled and envelops are forwarded
			// unchanged.
			client.sendComplexStats(getUserId(), name, enabled, envelops);
		} finally {
			httpClient.close();
		}
	}

	public List<PlaceCategory> getPlaceCategories(PlaceCategory category) throws //
			TException, TConnectionException {
		if (!isOnline()) {
			throw new TConnectionException("Can not access the internet!");
		}
		TAntaresHttpClient httpClient = null;
		// A null category is sent as id -1.
		int categoryId = category != null ? category.getId() : -1;

		try {
			// connection
			httpClient = new TAntaresHttpClient(serverUrl);
			TProtocol protocol = new TBinaryProtocol(httpClient);
			EgerutService.Client client = new EgerutService.Client(protocol);
			httpClient.open();

			// Passes the userId field directly instead of calling getUserId, so no registration
			// happens here, and -1 is sent while the device is unregistered.
			List<PlaceCategoryDTO> categories = client.getPlaceCategories(userId, categoryId);

			return categories != null ? DTOConverter.convertListPlaceCategoryDTOReverse(categories) : null;
		} finally {
			httpClient.close();
		}
	}

	public Set<PlaceIconDTO> getPlaceIcons(Set<PlaceIconDTO> ids) throws //
			TException, TConnectionException {
		if (!isOnline()) {
			throw new TConnectionException("Can not access the internet!");
		}
		TAntaresHttpClient httpClient = null;

		try {
			// connection
			httpClient = new TAntaresHttpClient(serverUrl);
			TProtocol protocol = new TBinaryProtocol(httpClient);
			EgerutService.Client client = new EgerutService.Client(protocol);
			httpClient.open();

			// The server's set is returned as is, with the same userId handling as
			// getPlaceCategories.
			return client.getPlaceIcons(userId, ids);
		} finally {
			httpClient.close();
		}
	}

	public List<Place> getPlaces(PlaceCategory category) throws TException, TConnectionException {
		if (!isOnline()) {
			throw new TConnectionException("Can not access the internet!");
		}
		TAntaresHttpClient httpClient = null;
		int categoryId = category != null ? category.getId() : -1;
		// Requires LocationManager to already hold a last known location, whose position is sent
		// with the request.
		LatLng location = LocationManager.INSTANCE.getLastKnownLocation().getPosition();
		GeometryDTO geometry = new GeometryDTO();

		// Coordinates are sent longitude first, then latitude.
		geometry.setCoordinates(Arrays.asList(new Double[] { location.getLng(), location.getLat() }));
		// The same fixed value is sent as maxDistance on every call, and callers cannot change it.
		int maxDistance = 10000;

		try {
			// connection
			httpClient = new TAntaresHttpClient(serverUrl);
			TProtocol protocol = new TBinaryProtocol(httpClient);
			EgerutService.Client client = new EgerutService.Client(protocol);
			httpClient.open();

			List<PlaceDTO> places = client.getPlaces(userId, categoryId, geometry, maxDistance);

			// A null reply gives null; otherwise the DTOs are converted into Place models.
			return places != null ? DTOConverter.convertListPlaceDTOReverse(places) : null;
		} finally {
			httpClient.close();
		}
	}
}
