/*
 * The map server classes that the first commit holds as Java
 * (src/main/java/com/pribeza/maps/thrift). Declared here for egerut.thrift to include;
 * the build does not generate this file. Field ids and wire types are those of the
 * committed classes: they are the serialized form.
 */
namespace java com.pribeza.maps.thrift

include "../egerut_types.thrift"

enum NetworkTypeDTO {
	UNKNOWN = 1,
	CDMA = 2,
	EDGE = 3,
	EVDO_0 = 4,
	EVDO_A = 5,
	GPRS = 6,
	HSDPA = 7,
	HSPA = 8,
	HSUPA = 9,
	UMTS = 10,
	CDMA2000_1X = 11
}

enum NavigationActionTypeDTO {
	SILENT_FORWARD = 1,
	FORWARD = 2,
	RIGHT = 3,
	LEFT = 4,
	EASY_RIGHT = 5,
	EASY_LEFT = 6,
	HARD_RIGHT = 7,
	HARD_LEFT = 8,
	KEEP_RIGHT = 9,
	KEEP_LEFT = 10,
	OVERPASS_ON = 11,
	OVERPASS_OFF = 12,
	BRIDGE = 13,
	TUNNEL = 14,
	FERRY = 15,
	HIGHWAY_EXIT = 16,
	ROUNDABOUT_1 = 17,
	ROUNDABOUT_2 = 18,
	ROUNDABOUT_3 = 19,
	ROUNDABOUT_4 = 20,
	ROUNDABOUT_5 = 21,
	ROUNDABOUT_6 = 22,
	ROUNDABOUT_7 = 23,
	ROUNDABOUT_8 = 24,
	ROUNDABOUT_9 = 25,
	ROUNDABOUT_SILENT_FORWARD = 26,
	ARRIVAL = 27
}

struct ActiveCellStatDTO {
	1: optional i32 gsmCid,
	2: optional i32 gsmLac,
	3: optional i32 cdmaSystemId,
	4: optional i32 cdmaNetworkId,
	5: optional i32 cdmaBaseStationId,
	6: optional i32 cdmaBaseStationLat,
	7: optional i32 cdmaBaseStationLon,
	8: optional i16 gsmBitErrorRate,
	9: optional i16 gsmSignalStrength,
	10: optional i16 cdmaDbm,
	11: optional i16 cdmaEcio,
	12: optional i16 evdoDbm,
	13: optional i16 evdoEcio,
	14: optional i16 evdoSnr
}

struct NeighbouringCellStatDTO {
	1: optional i32 gsmCid,
	2: optional i32 gsmLac,
	3: optional i16 umtsPsc,
	4: optional i16 rssi
}

struct ComplexStatDTO {
	1: egerut_types.LocationStatDTO locationStat,
	2: NetworkTypeDTO networkType,
	3: ActiveCellStatDTO activeCellStat,
	4: list<NeighbouringCellStatDTO> neighbouringCellStats,
	5: optional double roadQuality
}

struct RouteSegmentDTO {
	1: i32 edgeId,
	2: bool reversed,
	3: bool restricted,
	4: egerut_types.MapPolylineTypeDTO type,
	5: NavigationActionTypeDTO navigationActionType,
	6: double costEstimated,
	7: string streetName,
	8: list<egerut_types.LatLngWgs84DTO> waypoints
}
