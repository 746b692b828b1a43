/*
 * The constructor reads the JSON data into lists of records once, and the query methods only read
 * those lists. The synchronized methods guard the per-user records, the id counters and the clock
 * offset. Positions in the data are lat, lon pairs in degrees. getMap and getPois turn them into
 * integer mercator units and cut lines and areas to each tile's square. Geocoding, routing,
 * advertisement and place queries measure metres on a flat local plane instead. Each traffic POI
 * version has a validity window, read against seconds since start plus the time added by passTime.
 * getPois compares the version shown at the last sync with the one shown now, and reports inserts,
 * deletes and updates.
 */
package stubs.maps;

import com.pribeza.maps.thrift.AddressDTO;
import com.pribeza.maps.thrift.AdvertisementDTO;
import com.pribeza.maps.thrift.ComplexStatDTO;
import com.pribeza.maps.thrift.EgerutService;
import com.pribeza.maps.thrift.GeometryDTO;
import com.pribeza.maps.thrift.LatLngMercatorDTO;
import com.pribeza.maps.thrift.LatLngWgs84DTO;
import com.pribeza.maps.thrift.LocationStatDTO;
import com.pribeza.maps.thrift.MapInfoPointDTO;
import com.pribeza.maps.thrift.MapInfoPointTypeDTO;
import com.pribeza.maps.thrift.MapPolygonDTO;
import com.pribeza.maps.thrift.MapPolygonTypeDTO;
import com.pribeza.maps.thrift.MapPolylineDTO;
import com.pribeza.maps.thrift.MapPolylineTypeDTO;
import com.pribeza.maps.thrift.MapTileDTO;
import com.pribeza.maps.thrift.NavigationActionTypeDTO;
import com.pribeza.maps.thrift.PlaceCategoryDTO;
import com.pribeza.maps.thrift.PlaceDTO;
import com.pribeza.maps.thrift.PlaceIconDTO;
import com.pribeza.maps.thrift.PoiDTO;
import com.pribeza.maps.thrift.PoiTileDTO;
import com.pribeza.maps.thrift.PoiTypeDTO;
import com.pribeza.maps.thrift.RouteDTO;
import com.pribeza.maps.thrift.RouteSegmentDTO;
import com.pribeza.maps.thrift.RouteStatDTO;
import com.pribeza.maps.thrift.SettlementDTO;
import com.pribeza.maps.thrift.StreetDTO;
import com.pribeza.maps.thrift.SyncOperationDTO;
import com.pribeza.maps.thrift.UnknownAddressException;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the map server stand-in (see EgerutServer): the calls of EgerutService worked out on the
 * data file, and what the clients send kept for the run. Map positions are in the integer mercator
 * units of the client's ProjectionConverter; distances are in metres.
 */
class EgerutHandler implements EgerutService.Iface {

	private static final double METERS_PER_DEGREE = 111319.49077777777;
	/** Metres per degree of latitude on the earth's surface, for distances. */
	private static final double SURFACE_METERS_PER_DEGREE = 6371000 * Math.PI / 180;
	private static final int SETTLEMENT_PAGE_SIZE = 5;
	/** The stand-in route's speed, in metres per second (50 km/h). */
	private static final double ROUTE_SPEED = 50 / 3.6;

	private record Settlement(int id, String name, int postCode, double[] position) {
	}

	private record Street(int id, int settlement, String name, MapPolylineTypeDTO type, boolean oneWay, int min, int max,
			double[][] line) {
	}

	private record Area(MapPolygonTypeDTO type, double[][] outline) {
	}

	private record PlaceName(MapInfoPointTypeDTO type, String label, double[] position) {
	}

	/** One version of a traffic POI, shown from its start time until its end time. */
	private record Poi(int id, PoiTypeDTO type, double[] position, String description, long from, long until) {
	}

	private record Category(int id, int parent, String name, int icon) {
	}

	private record Place(int id, int category, String name, String address, String phone, String url, double[] position,
			int icon) {
	}

	/** The nearest point of a street to a position: the point, its distance and its share of the street's length. */
	private record Nearest(Street street, double[] point, double distance, double share) {
	}

	/** What a user has sent during the run. */
	private static class User {
		final Map<String, String> deviceInfo;
		final Map<String, String> state = new HashMap<>();
		int lifeSigns;
		final List<RouteStatDTO> routeStats = new ArrayList<>();
		final List<LocationStatDTO> locationStats = new ArrayList<>();
		final List<ComplexStatDTO> complexStats = new ArrayList<>();
		final List<String> advertisementAcks = new ArrayList<>();

		User(Map<String, String> deviceInfo) {
			this.deviceInfo = deviceInfo;
		}
	}

	private final List<Settlement> settlements = new ArrayList<>();
	private final List<Street> streets = new ArrayList<>();
	private final List<Area> areas = new ArrayList<>();
	private final List<PlaceName> placeNames = new ArrayList<>();
	private final List<Poi> pois = new ArrayList<>();
	private final List<Category> categories = new ArrayList<>();
	private final List<Place> places = new ArrayList<>();
	private final Map<Integer, byte[]> icons = new HashMap<>();
	private final AdvertisementDTO advertisement;

	private final long startMillis = System.currentTimeMillis();
	private long passedSeconds;
	private final Map<Integer, User> users = new HashMap<>();
	private int nextUserId = 1;
	private int nextRouteId = 1;

	EgerutHandler(JSONObject data) throws JSONException, IOException {
		for (JSONObject o : objects(data, "settlements")) {
			settlements.add(new Settlement(o.getInt("id"), o.getString("name"), o.getInt("postCode"), point(o, "position")));
		}
		for (JSONObject o : objects(data, "streets")) {
			JSONArray numbers = o.getJSONArray("houseNumbers");
			streets.add(new Street(o.getInt("id"), o.getInt("settlement"), o.getString("name"),
					MapPolylineTypeDTO.valueOf(o.getString("type")), o.optBoolean("oneWay"), numbers.getInt(0),
					numbers.getInt(1), points(o.getJSONArray("line"))));
		}
		for (JSONObject o : objects(data, "areas")) {
			areas.add(new Area(MapPolygonTypeDTO.valueOf(o.getString("type")), points(o.getJSONArray("outline"))));
		}
		for (JSONObject o : objects(data, "placeNames")) {
			placeNames.add(new PlaceName(MapInfoPointTypeDTO.valueOf(o.getString("type")), o.getString("label"),
					point(o, "position")));
		}
		for (JSONObject o : objects(data, "trafficPois")) {
			pois.add(new Poi(o.getInt("id"), PoiTypeDTO.valueOf(o.getString("type")), point(o, "position"),
					o.getString("description"), o.optLong("from", Long.MIN_VALUE), o.optLong("until", Long.MAX_VALUE)));
		}
		for (JSONObject o : objects(data, "placeCategories")) {
			categories.add(new Category(o.getInt("id"), o.optInt("parent", -1), o.getString("name"), o.getInt("icon")));
		}
		for (JSONObject o : objects(data, "places")) {
			places.add(new Place(o.getInt("id"), o.getInt("category"), o.getString("name"), o.getString("address"),
					o.getString("phone"), o.getString("url"), point(o, "position"), o.getInt("icon")));
		}
		for (JSONObject o : objects(data, "icons")) {
			// a plain placeholder image: 16 x 16 pixels of the icon's colour
			BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.decode(o.getString("color")).getRGB();
			image.setRGB(0, 0, 16, 16, rgbs(rgb, 16 * 16), 0, 16);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			icons.put(o.getInt("id"), png.toByteArray());
		}
		JSONObject ad = data.getJSONObject("advertisement");
		advertisement = new AdvertisementDTO(ad.getInt("id"), ad.getString("text"), ad.getString("url"),
				wgs84(point(ad, "position")));
	}

	/** Moves the clock that the traffic POIs' times are read on. */
	synchronized void passTime(int seconds) {
		passedSeconds += seconds;
	}

	/** Seconds since the server's start. */
	private synchronized long now() {
		return (System.currentTimeMillis() - startMillis) / 1000 + passedSeconds;
	}

	// Registration, life sign and uploads

	@Override
	public synchronized int registerUser(Map<String, String> deviceInfo) {
		int userId = nextUserId++;
		users.put(userId, new User(deviceInfo));
		return userId;
	}

	private User user(int userId) {
		return users.computeIfAbsent(userId, id -> new User(new HashMap<>()));
	}

	/** Keeps the client's state and answers with all that the server holds for the user. */
	@Override
	public synchronized Map<String, String> sendLifeSign(int userId, Map<String, String> clientState) {
		User user = user(userId);
		user.state.putAll(clientState);
		user.lifeSigns++;
		Map<String, String> answer = new HashMap<>(user.deviceInfo);
		answer.putAll(user.state);
		answer.put("userId", String.valueOf(userId));
		answer.put("lifeSigns", String.valueOf(user.lifeSigns));
		answer.put("routeStats", String.valueOf(user.routeStats.size()));
		answer.put("locationStats", String.valueOf(user.locationStats.size()));
		answer.put("complexStats", String.valueOf(user.complexStats.size()));
		answer.put("advertisementAcks", String.join(";", user.advertisementAcks));
		return answer;
	}

	@Override
	public synchronized void sendAdveretisementAck(int userId, int advertisementId, boolean clicked, double distance) {
		user(userId).advertisementAcks.add(advertisementId + (clicked ? " clicked" : " shown") + " at " + Math.round(distance) + " m");
	}

	@Override
	public synchronized void sendRouteStats(int userId, int routeId, List<RouteStatDTO> routeStats) {
		user(userId).routeStats.addAll(routeStats);
	}

	@Override
	public synchronized void sendLocationStats(int userId, List<LocationStatDTO> locations) {
		user(userId).locationStats.addAll(locations);
	}

	@Override
	public synchronized void sendComplexStats(int userId, String name, boolean enabled, List<ComplexStatDTO> envelops) {
		user(userId).complexStats.addAll(envelops);
	}

	// Map tiles and traffic POIs

	/** One tile for each centre: the objects in the square of side minZoom around it, lines and areas cut at its sides. */
	@Override
	public List<MapTileDTO> getMap(int userId, List<LatLngMercatorDTO> tiles, int minZoom, boolean pictures) {
		List<MapTileDTO> answer = new ArrayList<>();
		for (LatLngMercatorDTO center : tiles) {
			double[] box = box(center, minZoom);
			MapTileDTO tile = new MapTileDTO(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
			for (Street street : streets) {
				for (List<LatLngMercatorDTO> piece : clipLine(mercator(street.line), box)) {
					tile.polylines.add(new MapPolylineDTO(street.type, piece, street.name, street.oneWay));
				}
			}
			for (Area area : areas) {
				List<LatLngMercatorDTO> outline = clipArea(mercator(area.outline), box);
				if (outline.size() >= 3) {
					tile.polygons.add(new MapPolygonDTO(area.type, outline));
				}
			}
			for (PlaceName name : placeNames) {
				LatLngMercatorDTO position = mercator(name.position);
				if (inside(position, box)) {
					tile.infoPoints.add(new MapInfoPointDTO(name.type, position, name.label));
				}
			}
			answer.add(tile);
		}
		return answer;
	}

	/**
	 * One tile for each tile asked: on a first fetch the POIs shown now in the tile's square; with
	 * lastSyncAge, what changed since then.
	 */
	@Override
	public List<PoiTileDTO> getPois(int userId, List<PoiTileDTO> tiles, int minZoom, List<PoiTypeDTO> limitPoiTypes) {
		long now = now();
		List<PoiTileDTO> answer = new ArrayList<>();
		for (PoiTileDTO asked : tiles) {
			double[] box = box(asked.center, minZoom);
			Set<Integer> ids = new HashSet<>();
			for (Poi poi : pois) {
				if (inside(mercator(poi.position), box) && (limitPoiTypes == null || limitPoiTypes.contains(poi.type))) {
					ids.add(poi.id);
				}
			}
			Map<SyncOperationDTO, List<PoiDTO>> changes = new EnumMap<>(SyncOperationDTO.class);
			for (int id : ids) {
				Poi then = asked.isSetLastSyncAge() ? shown(id, now - asked.lastSyncAge) : null;
				Poi current = shown(id, now);
				if (then == null && current != null) {
					change(changes, SyncOperationDTO.INSERT, current);
				} else if (then != null && current == null) {
					change(changes, SyncOperationDTO.DELETE, then);
				} else if (then != current) {
					change(changes, SyncOperationDTO.UPDATE, current);
				}
			}
			answer.add(new PoiTileDTO(asked.center, changes));
		}
		return answer;
	}

	/** The version of the POI shown at the time, or null. */
	private Poi shown(int id, long time) {
		for (Poi poi : pois) {
			if (poi.id == id && poi.from <= time && time < poi.until) {
				return poi;
			}
		}
		return null;
	}

	private void change(Map<SyncOperationDTO, List<PoiDTO>> changes, SyncOperationDTO operation, Poi poi) {
		changes.computeIfAbsent(operation, o -> new ArrayList<>())
				.add(new PoiDTO(poi.id, poi.type, mercator(poi.position), poi.description));
	}

	// Settlements, streets and geocoding

	@Override
	public List<SettlementDTO> getSettlements(int userId, String name, int startRecord, short postCode) {
		List<SettlementDTO> found = new ArrayList<>();
		for (Settlement settlement : settlements) {
			if (startsWith(settlement.name, name) && (postCode <= 0 || settlement.postCode == postCode)) {
				found.add(new SettlementDTO(settlement.id, settlement.name));
			}
		}
		return page(found, startRecord, SETTLEMENT_PAGE_SIZE);
	}

	@Override
	public List<StreetDTO> getStreets(int userId, int settlementId, String name, int startRecord, int maxResultCount) {
		List<StreetDTO> found = new ArrayList<>();
		for (Street street : streets) {
			if (street.settlement == settlementId && startsWith(street.name, name)) {
				found.add(streetDTO(street));
			}
		}
		return page(found, startRecord, maxResultCount);
	}

	/** The nearest street within maxDistance metres, with the house number of the nearest point along its range. */
	@Override
	public AddressDTO getAddressByPosition(int userId, LatLngWgs84DTO position, int maxDistance) throws UnknownAddressException {
		Nearest nearest = nearestStreet(new double[] { position.lat, position.lon });
		if (nearest == null || nearest.distance > maxDistance) {
			throw new UnknownAddressException("No street within " + maxDistance + " m");
		}
		Street street = nearest.street;
		Settlement settlement = settlement(street.settlement);
		short houseNumber = (short) Math.round(street.min + nearest.share * (street.max - street.min));
		return new AddressDTO(new SettlementDTO(settlement.id, settlement.name), streetDTO(street), houseNumber,
				wgs84(nearest.point));
	}

	@Override
	public LatLngWgs84DTO getPositionByAddress(int userId, AddressDTO address) throws UnknownAddressException {
		return wgs84(position(address));
	}

	/**
	 * The address's position: as given, else its house number placed along its street's range (the
	 * street's middle without a number), else its settlement's centre.
	 */
	private double[] position(AddressDTO address) throws UnknownAddressException {
		if (address.position != null) {
			return new double[] { address.position.lat, address.position.lon };
		}
		for (Street street : streets) {
			if (address.street != null && (street.id == address.street.id || street.name.equalsIgnoreCase(address.street.name)
					&& (address.settlement == null || address.settlement.id == street.settlement))) {
				if (address.houseNumber == -1) {
					return along(street.line, 0.5);
				}
				if (address.houseNumber < street.min || address.houseNumber > street.max) {
					throw new UnknownAddressException("No house number " + address.houseNumber + " in " + street.name);
				}
				return along(street.line, (address.houseNumber - street.min) / (double) Math.max(1, street.max - street.min));
			}
		}
		if (address.street == null && address.settlement != null) {
			for (Settlement settlement : settlements) {
				if (settlement.id == address.settlement.id || settlement.name.equalsIgnoreCase(address.settlement.name)) {
					return settlement.position;
				}
			}
		}
		throw new UnknownAddressException("Unknown address");
	}

	private Nearest nearestStreet(double[] position) {
		Nearest nearest = null;
		for (Street street : streets) {
			double length = length(street.line);
			double before = 0;
			for (int i = 0; i + 1 < street.line.length; i++) {
				double[] a = street.line[i];
				double[] b = street.line[i + 1];
				// on a plane around the position: x east, y north, in metres
				double cos = Math.cos(Math.toRadians(position[0]));
				double ax = (a[1] - position[1]) * cos, ay = a[0] - position[0];
				double dx = (b[1] - a[1]) * cos, dy = b[0] - a[0];
				double t = dx == 0 && dy == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / (dx * dx + dy * dy)));
				double[] point = { a[0] + t * (b[0] - a[0]), a[1] + t * (b[1] - a[1]) };
				double distance = distance(position, point);
				if (nearest == null || distance < nearest.distance) {
					nearest = new Nearest(street, point, distance, (before + distance(a, point)) / length);
				}
				before += distance(a, b);
			}
		}
		return nearest;
	}

	private Settlement settlement(int id) {
		for (Settlement settlement : settlements) {
			if (settlement.id == id) {
				return settlement;
			}
		}
		throw new IllegalStateException("No settlement " + id + " in the data");
	}

	private static StreetDTO streetDTO(Street street) {
		return new StreetDTO(street.id, street.name, (short) street.min, (short) street.max);
	}

	// Routing and advertisement: plain stand-ins

	/**
	 * A plain route, not built on the streets, of three legs, each named after the street nearest to
	 * its end: it leaves the start to the left of the destination, turns right a third of the way
	 * along, left two thirds along and goes on to the destination. (Its legs are not exactly
	 * north-south or east-west: the client's renderer culls a path whose bounds are a line.)
	 */
	@Override
	public synchronized RouteDTO getRoute(int userId, boolean useMotorways, AddressDTO fromAddress, double motorwayPricePerKm,
			AddressDTO toAddress, Map<String, String> options) throws UnknownAddressException {
		double[] start = position(fromAddress);
		double[] destination = position(toAddress);
		List<RouteSegmentDTO> segments = new ArrayList<>();
		if (distance(start, destination) >= 1) {
			// on a plane around the start (x east, y north): a third of the way and a sixth to the
			// left, then two thirds and a sixth to the right: a right turn, a left turn, the arrival
			double cos = Math.cos(Math.toRadians(start[0]));
			double dx = (destination[1] - start[1]) * cos;
			double dy = destination[0] - start[0];
			double[] first = { start[0] + dy / 3 + dx / 6, start[1] + (dx / 3 - dy / 6) / cos };
			double[] second = { start[0] + dy * 2 / 3 - dx / 6, start[1] + (dx * 2 / 3 + dy / 6) / cos };
			segments.add(segment(1, start, first, NavigationActionTypeDTO.RIGHT));
			segments.add(segment(2, first, second, NavigationActionTypeDTO.LEFT));
			segments.add(segment(3, second, destination, NavigationActionTypeDTO.ARRIVAL));
		} else {
			segments.add(segment(1, start, destination, NavigationActionTypeDTO.ARRIVAL));
		}
		return new RouteDTO(nextRouteId++, segments);
	}

	private RouteSegmentDTO segment(int edgeId, double[] from, double[] to, NavigationActionTypeDTO action) {
		// named after the street nearest to where it leads
		Nearest nearest = nearestStreet(to);
		String streetName = nearest != null ? nearest.street.name : "";
		return new RouteSegmentDTO(edgeId, false, false, MapPolylineTypeDTO.STREET, action,
				Math.max(1, distance(from, to) / ROUTE_SPEED), streetName, Arrays.asList(wgs84(from), wgs84(to)));
	}

	/** The data's advertisement if it lies within maxDistance metres, else an empty one. */
	@Override
	public AdvertisementDTO getAdvertisement(int userId, LatLngWgs84DTO location, int maxDistance, int limit,
			Map<String, String> clientState) {
		double[] position = { advertisement.position.lat, advertisement.position.lon };
		if (distance(new double[] { location.lat, location.lon }, position) <= maxDistance) {
			return advertisement;
		}
		return new AdvertisementDTO();
	}

	// Places

	@Override
	public List<PlaceCategoryDTO> getPlaceCategories(int userId, int categoryId) {
		List<PlaceCategoryDTO> answer = new ArrayList<>();
		for (Category category : categories) {
			if (category.parent == categoryId) {
				PlaceCategoryDTO dto = new PlaceCategoryDTO(category.id, category.name);
				dto.setIconId(category.icon);
				int placeCount = 0;
				for (Place place : places) {
					if (within(place.category, category.id)) {
						placeCount++;
					}
				}
				dto.setPlaceCount(placeCount);
				dto.setCategoryCount((int) categories.stream().filter(c -> c.parent == category.id).count());
				answer.add(dto);
			}
		}
		return answer;
	}

	@Override
	public Set<PlaceIconDTO> getPlaceIcons(int userId, Set<PlaceIconDTO> ids) {
		Set<PlaceIconDTO> answer = new HashSet<>();
		for (PlaceIconDTO asked : ids) {
			if (icons.containsKey(asked.id)) {
				answer.add(new PlaceIconDTO(asked.id).setIcon(icons.get(asked.id)));
			}
		}
		return answer;
	}

	/** The places of the category and its sub-categories (all for -1) within maxDistance metres, nearest first. */
	@Override
	public List<PlaceDTO> getPlaces(int userId, int categoryId, GeometryDTO geometry, int maxDistance) {
		double[] center = { geometry.coordinates.get(1), geometry.coordinates.get(0) };
		List<Place> found = new ArrayList<>();
		for (Place place : places) {
			if ((categoryId == -1 || within(place.category, categoryId)) && distance(center, place.position) <= maxDistance) {
				found.add(place);
			}
		}
		found.sort(Comparator.comparingDouble(place -> distance(center, place.position)));
		List<PlaceDTO> answer = new ArrayList<>();
		for (Place place : found) {
			PlaceDTO dto = new PlaceDTO(place.id, place.name, place.address, place.phone, place.url,
					new GeometryDTO(Arrays.asList(place.position[1], place.position[0])));
			answer.add(dto.setIconId(place.icon));
		}
		return answer;
	}

	/** Whether the category is the ancestor one or lies below it. */
	private boolean within(int categoryId, int ancestorId) {
		for (int id = categoryId; id != -1; ) {
			if (id == ancestorId) {
				return true;
			}
			int current = id;
			id = categories.stream().filter(c -> c.id == current).findFirst().map(Category::parent).orElse(-1);
		}
		return false;
	}

	// Geometry

	/** Mercator units as the client's ProjectionConverter computes them. */
	private static int meters(double degrees) {
		return (int) (degrees * METERS_PER_DEGREE + 0.5);
	}

	private static LatLngMercatorDTO mercator(double[] position) {
		double latRad = (90 + position[0]) * Math.PI / 360;
		return new LatLngMercatorDTO(meters(Math.log(Math.tan(latRad)) / (Math.PI / 180)), meters(position[1]));
	}

	private static List<LatLngMercatorDTO> mercator(double[][] positions) {
		List<LatLngMercatorDTO> list = new ArrayList<>();
		for (double[] position : positions) {
			list.add(mercator(position));
		}
		return list;
	}

	private static LatLngWgs84DTO wgs84(double[] position) {
		return new LatLngWgs84DTO(position[0], position[1]);
	}

	/** The tile's square around its centre: min lat, max lat, min lon, max lon. */
	private static double[] box(LatLngMercatorDTO center, int side) {
		return new double[] { center.lat - side / 2.0, center.lat + side / 2.0, center.lon - side / 2.0, center.lon + side / 2.0 };
	}

	/** Inside, counting the square's lower sides in and its upper sides out, so a point lies in one tile only. */
	private static boolean inside(LatLngMercatorDTO p, double[] box) {
		return box[0] <= p.lat && p.lat < box[1] && box[2] <= p.lon && p.lon < box[3];
	}

	/**
	 * The pieces of a line inside the square. Where a piece ends on a side, the next tile's piece
	 * starts at the same point (the same arithmetic on the same segment), so the client can join them.
	 */
	private static List<List<LatLngMercatorDTO>> clipLine(List<LatLngMercatorDTO> line, double[] box) {
		List<List<LatLngMercatorDTO>> pieces = new ArrayList<>();
		List<LatLngMercatorDTO> piece = null;
		for (int i = 0; i + 1 < line.size(); i++) {
			LatLngMercatorDTO a = line.get(i);
			LatLngMercatorDTO b = line.get(i + 1);
			// Liang-Barsky: the segment's part inside is a + t (b - a) for t0 <= t <= t1
			double t0 = 0;
			double t1 = 1;
			double[] p = { a.lat - b.lat, b.lat - a.lat, a.lon - b.lon, b.lon - a.lon };
			double[] q = { a.lat - box[0], box[1] - a.lat, a.lon - box[2], box[3] - a.lon };
			for (int k = 0; k < 4 && t0 < t1; k++) {
				if (p[k] == 0) {
					t1 = q[k] < 0 ? -1 : t1;
				} else if (p[k] < 0) {
					t0 = Math.max(t0, q[k] / p[k]);
				} else {
					t1 = Math.min(t1, q[k] / p[k]);
				}
			}
			if (t0 >= t1) {
				piece = null;
				continue;
			}
			if (piece == null || t0 > 0) {
				piece = new ArrayList<>();
				piece.add(at(a, b, t0));
				pieces.add(piece);
			}
			piece.add(at(a, b, t1));
			if (t1 < 1) {
				piece = null;
			}
		}
		return pieces;
	}

	private static LatLngMercatorDTO at(LatLngMercatorDTO a, LatLngMercatorDTO b, double t) {
		return new LatLngMercatorDTO((int) Math.round(a.lat + t * (b.lat - a.lat)), (int) Math.round(a.lon + t * (b.lon - a.lon)));
	}

	/** The part of an area inside the square (Sutherland-Hodgman, one side after the other). */
	private static List<LatLngMercatorDTO> clipArea(List<LatLngMercatorDTO> outline, double[] box) {
		List<double[]> points = new ArrayList<>();
		for (LatLngMercatorDTO p : outline) {
			points.add(new double[] { p.lat, p.lon });
		}
		for (int side = 0; side < 4 && !points.isEmpty(); side++) {
			int axis = side / 2;
			double bound = box[side];
			double sign = side % 2 == 0 ? 1 : -1;
			List<double[]> kept = new ArrayList<>();
			for (int i = 0; i < points.size(); i++) {
				double[] previous = points.get((i + points.size() - 1) % points.size());
				double[] current = points.get(i);
				boolean previousIn = sign * (previous[axis] - bound) >= 0;
				boolean currentIn = sign * (current[axis] - bound) >= 0;
				if (previousIn != currentIn) {
					double t = (bound - previous[axis]) / (current[axis] - previous[axis]);
					kept.add(new double[] { previous[0] + t * (current[0] - previous[0]), previous[1] + t * (current[1] - previous[1]) });
				}
				if (currentIn) {
					kept.add(current);
				}
			}
			points = kept;
		}
		List<LatLngMercatorDTO> clipped = new ArrayList<>();
		for (double[] p : points) {
			clipped.add(new LatLngMercatorDTO((int) Math.round(p[0]), (int) Math.round(p[1])));
		}
		return clipped;
	}

	/** Metres between two positions, on a plane around them (enough within a town). */
	private static double distance(double[] a, double[] b) {
		double dy = (b[0] - a[0]) * SURFACE_METERS_PER_DEGREE;
		double dx = (b[1] - a[1]) * SURFACE_METERS_PER_DEGREE * Math.cos(Math.toRadians((a[0] + b[0]) / 2));
		return Math.hypot(dx, dy);
	}

	private static double length(double[][] line) {
		double length = 0;
		for (int i = 0; i + 1 < line.length; i++) {
			length += distance(line[i], line[i + 1]);
		}
		return length;
	}

	/** The point at the given share of the line's length. */
	private static double[] along(double[][] line, double share) {
		double rest = share * length(line);
		for (int i = 0; i + 1 < line.length; i++) {
			double step = distance(line[i], line[i + 1]);
			if (rest <= step && step > 0) {
				double t = rest / step;
				return new double[] { line[i][0] + t * (line[i + 1][0] - line[i][0]), line[i][1] + t * (line[i + 1][1] - line[i][1]) };
			}
			rest -= step;
		}
		return line[line.length - 1];
	}

	// Data file and lists

	private static List<JSONObject> objects(JSONObject data, String key) throws JSONException {
		JSONArray array = data.getJSONArray(key);
		List<JSONObject> objects = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			objects.add(array.getJSONObject(i));
		}
		return objects;
	}

	private static double[] point(JSONObject o, String key) throws JSONException {
		JSONArray a = o.getJSONArray(key);
		return new double[] { a.getDouble(0), a.getDouble(1) };
	}

	private static double[][] points(JSONArray array) throws JSONException {
		double[][] points = new double[array.length()][];
		for (int i = 0; i < array.length(); i++) {
			points[i] = new double[] { array.getJSONArray(i).getDouble(0), array.getJSONArray(i).getDouble(1) };
		}
		return points;
	}

	private static int[] rgbs(int rgb, int count) {
		int[] rgbs = new int[count];
		Arrays.fill(rgbs, rgb);
		return rgbs;
	}

	private static boolean startsWith(String text, String prefix) {
		return prefix == null || text.toLowerCase().startsWith(prefix.toLowerCase());
	}

	private static <T> List<T> page(List<T> list, int start, int size) {
		int from = Math.max(0, Math.min(start, list.size()));
		return new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(0, size))));
	}
}
