/*
 * Map server types that the committed classes (committed/egerut_committed.thrift) refer to.
 * Kept apart from egerut.thrift, which includes the committed declarations, so that the
 * committed file can include these without a circular include.
 */
namespace java com.pribeza.maps.thrift

/** WGS84 position in degrees. */
struct LatLngWgs84DTO {
	1: double lat,
	2: double lon
}

/** Road and line types the server sends; the client adds its own (ROUTE, TILE_BORDER). */
enum MapPolylineTypeDTO {
	MOTORWAY = 1,
	SEMI_MOTORWAY = 2,
	A_ROAD = 3,
	B_ROAD = 4,
	C_ROAD = 5,
	D_ROAD = 6,
	STREET = 7,
	DIRT_ROAD = 8,
	SLIP_ROAD = 9,
	PARKING = 10,
	TUNNEL = 11,
	RAILWAY_LOCAL = 12,
	RAILWAY_MAIN = 13,
	FERRY = 14,
	PASSENGER_FERRY = 15,
	SIDEWALK = 16,
	STAIRWAY = 17,
	BOUNDARY_COUNTRY = 18
}

/** One location fix, as com.pribeza.maps.location.Location holds it; time in ms since the epoch. */
struct LocationStatDTO {
	1: LatLngWgs84DTO position,
	2: double altitude,
	3: double speed,
	4: double bearing,
	5: double accuracy,
	6: i64 time
}
