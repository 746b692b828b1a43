/*
 * The map server's model and service (com.pribeza.maps.server.ServerCommManager is its client).
 */
namespace java com.pribeza.maps.thrift

include "egerut_types.thrift"
include "committed/egerut_committed.thrift"

/** Mercator position in integer map units. */
struct LatLngMercatorDTO {
	1: i32 lat,
	2: i32 lon
}

/** GeoJSON-style geometry: a point is [longitude, latitude]. */
struct GeometryDTO {
	1: list<double> coordinates
}

enum MapPolygonTypeDTO {
	COUNTRY = 1,
	COUNTY = 2,
	SETTLEMENT = 3,
	MUNICIPAL_AREA = 4,
	RIVER = 5,
	LAKE = 6,
	RESERVOIR = 7,
	FOREST = 8,
	GARDEN_PLOT = 9,
	GREEN_AREA = 10
}

enum MapInfoPointTypeDTO {
	EXTRA_SMALL = 1,
	SMALL = 2,
	MEDIUM = 3,
	LARGE = 4,
	EXTRA_LARGE = 5
}

enum PoiTypeDTO {
	ACCIDENT = 1,
	CONSTRUCTION = 2,
	HAZARD = 3,
	PROGRAM = 4,
	TRAFFICJAM = 5,
	TRAFFIPAX = 6
}

enum SyncOperationDTO {
	INSERT = 1,
	UPDATE = 2,
	DELETE = 3
}

struct MapPolygonDTO {
	1: MapPolygonTypeDTO type,
	2: list<LatLngMercatorDTO> vertexes
}

struct MapPolylineDTO {
	1: egerut_types.MapPolylineTypeDTO type,
	2: list<LatLngMercatorDTO> vertexes,
	3: string label,
	4: bool oneWay
}

struct MapInfoPointDTO {
	1: MapInfoPointTypeDTO type,
	2: LatLngMercatorDTO position,
	3: string label
}

/** The content of one map tile; getMap answers in the order of the tile centres it was given. */
struct MapTileDTO {
	1: list<MapPolylineDTO> polylines,
	2: list<MapPolygonDTO> polygons,
	3: list<MapInfoPointDTO> infoPoints
}

struct PoiDTO {
	1: i32 poiId,
	2: PoiTypeDTO type,
	3: LatLngMercatorDTO position,
	4: string description
}

/**
 * Request: the tile centre and, if the tile was filled before, the seconds since then.
 * Answer: the changes since then, by operation.
 */
struct PoiTileDTO {
	1: LatLngMercatorDTO center,
	2: optional i32 lastSyncAge,
	3: map<SyncOperationDTO, list<PoiDTO>> pois
}

struct SettlementDTO {
	1: i32 id,
	2: string name
}

/** The house number range of the street; -1 where unknown. */
struct StreetDTO {
	1: i32 id,
	2: string name,
	3: i16 minHouseNumber,
	4: i16 maxHouseNumber
}

/** Any part may be absent; houseNumber -1 means none. */
struct AddressDTO {
	1: SettlementDTO settlement,
	2: StreetDTO street,
	3: i16 houseNumber,
	4: egerut_types.LatLngWgs84DTO position
}

struct RouteDTO {
	1: i32 routeId,
	2: list<egerut_committed.RouteSegmentDTO> routeSegments
}

/** Where the user was while following a route, and on which edge of it. */
struct RouteStatDTO {
	1: egerut_types.LocationStatDTO location,
	2: i32 edgeId
}

/** sendAdveretisementAck reports it back by id, whether it was clicked and from how far. */
struct AdvertisementDTO {
	1: i32 id,
	2: string text,
	3: string url,
	4: egerut_types.LatLngWgs84DTO position
}

struct PlaceCategoryDTO {
	1: i32 id,
	2: string name,
	3: optional i32 iconId,
	4: optional i32 placeCount,
	5: optional i32 categoryCount
}

struct PlaceDTO {
	1: i32 id,
	2: string name,
	3: string formattedAddress,
	4: string phone,
	5: string url,
	6: GeometryDTO geometry,
	7: optional i32 iconId
}

/** Asked for by id; the answer carries the image. */
struct PlaceIconDTO {
	1: i32 id,
	2: optional binary icon
}

exception UnknownAddressException {
	1: string message
}

exception RouteBuildingException {
	1: string message
}

service EgerutService {
	i32 registerUser(1: map<string, string> deviceInfo),

	map<string, string> sendLifeSign(1: i32 userId, 2: map<string, string> clientState)
		throws (1: UnknownAddressException unknownAddress),

	RouteDTO getRoute(1: i32 userId, 2: bool useMotorways, 3: AddressDTO fromAddress,
			4: double motorwayPricePerKm, 5: AddressDTO toAddress, 6: map<string, string> options)
		throws (1: UnknownAddressException unknownAddress, 2: RouteBuildingException routeBuilding),

	list<MapTileDTO> getMap(1: i32 userId, 2: list<LatLngMercatorDTO> tiles, 3: i32 minZoom, 4: bool pictures),

	list<PoiTileDTO> getPois(1: i32 userId, 2: list<PoiTileDTO> tiles, 3: i32 minZoom,
			4: list<PoiTypeDTO> limitPoiTypes),

	list<SettlementDTO> getSettlements(1: i32 userId, 2: string name, 3: i32 startRecord, 4: i16 postCode),

	list<StreetDTO> getStreets(1: i32 userId, 2: i32 settlementId, 3: string name, 4: i32 startRecord,
			5: i32 maxResultCount),

	AddressDTO getAddressByPosition(1: i32 userId, 2: egerut_types.LatLngWgs84DTO position, 3: i32 maxDistance)
		throws (1: UnknownAddressException unknownAddress),

	egerut_types.LatLngWgs84DTO getPositionByAddress(1: i32 userId, 2: AddressDTO address)
		throws (1: UnknownAddressException unknownAddress),

	AdvertisementDTO getAdvertisement(1: i32 userId, 2: egerut_types.LatLngWgs84DTO location,
			3: i32 maxDistance, 4: i32 limit, 5: map<string, string> clientState),

	void sendAdveretisementAck(1: i32 userId, 2: i32 advertisementId, 3: bool clicked, 4: double distance),

	void sendRouteStats(1: i32 userId, 2: i32 routeId, 3: list<RouteStatDTO> routeStats),

	void sendLocationStats(1: i32 userId, 2: list<egerut_types.LocationStatDTO> locations),

	void sendComplexStats(1: i32 userId, 2: string name, 3: bool enabled,
			4: list<egerut_committed.ComplexStatDTO> envelops),

	list<PlaceCategoryDTO> getPlaceCategories(1: i32 userId, 2: i32 categoryId),

	set<PlaceIconDTO> getPlaceIcons(1: i32 userId, 2: set<PlaceIconDTO> ids),

	list<PlaceDTO> getPlaces(1: i32 userId, 2: i32 categoryId, 3: GeometryDTO geometry, 4: i32 maxDistance)
}
