/*
 * Translates between the Thrift transport DTOs and the application's own model objects for map
 * geometry, POIs, routes, addresses and places. Most methods go from DTO to model (the "Reverse"
 * ones), and a few go from model to DTO: coordinates, POI types, settlements, streets and
 * addresses. Enum translations are explicit switches that pair constants by name. List converters
 * build a list of the same size and convert each element in order, either by calling the
 * single-item converter or by repeating its constructor call inline. Composite converters such as
 * route and address are built from the smaller ones; nothing is stored between calls.
 */
package com.pribeza.maps.server;

import com.pribeza.maps.geo.LatLng;
import com.pribeza.maps.geo.LatLngMercator;
import com.pribeza.maps.map.model.MapInfoPoint;
import com.pribeza.maps.map.model.MapInfoPointType;
import com.pribeza.maps.map.model.MapPolygon;
import com.pribeza.maps.map.model.MapPolygonType;
import com.pribeza.maps.map.model.MapPolyline;
import com.pribeza.maps.map.model.MapPolylineType;
import com.pribeza.maps.map.model.Poi;
import com.pribeza.maps.map.model.PoiType;
import com.pribeza.maps.model.Address;
import com.pribeza.maps.model.Place;
import com.pribeza.maps.model.PlaceCategory;
import com.pribeza.maps.model.Settlement;
import com.pribeza.maps.model.Street;
import com.pribeza.maps.navigation.model.NavigationActionType;
import com.pribeza.maps.navigation.model.Route;
import com.pribeza.maps.navigation.model.RouteSegment;
import com.pribeza.maps.thrift.AddressDTO;
import com.pribeza.maps.thrift.LatLngMercatorDTO;
import com.pribeza.maps.thrift.LatLngWgs84DTO;
import com.pribeza.maps.thrift.MapInfoPointDTO;
import com.pribeza.maps.thrift.MapInfoPointTypeDTO;
import com.pribeza.maps.thrift.MapPolygonDTO;
import com.pribeza.maps.thrift.MapPolygonTypeDTO;
import com.pribeza.maps.thrift.MapPolylineDTO;
import com.pribeza.maps.thrift.MapPolylineTypeDTO;
import com.pribeza.maps.thrift.NavigationActionTypeDTO;
import com.pribeza.maps.thrift.PlaceCategoryDTO;
import com.pribeza.maps.thrift.PlaceDTO;
import com.pribeza.maps.thrift.PoiDTO;
import com.pribeza.maps.thrift.PoiTypeDTO;
import com.pribeza.maps.thrift.RouteDTO;
import com.pribeza.maps.thrift.RouteSegmentDTO;
import com.pribeza.maps.thrift.SettlementDTO;
import com.pribeza.maps.thrift.StreetDTO;
import com.google.common.primitives.Shorts;

import java.util.ArrayList;
import java.util.List;

/**
 * Static-only holder with no fields, so results depend only on the arguments passed in.
 */
public class DTOConverter {

    /**
     * Private so the class cannot be instantiated; every member is reached statically.
     */
    private DTOConverter() {

    }

    /**
     * Each case maps a DTO constant to the model constant of the same name. The default branch
     * throws IllegalArgumentException for any DTO constant not listed here, so a constant added on
     * the Thrift side must also be added here. A null argument makes the switch itself throw
     * NullPointerException. Used by convertListMapPolygonDTOReverse for each polygon's type.
     */
    public static MapPolygonType convertMapPolygonTypeDTOReverse(MapPolygonTypeDTO polygonType) {
        switch (polygonType) {
            case COUNTRY:
                return MapPolygonType.COUNTRY;
            case COUNTY:
                return MapPolygonType.COUNTY;
            case SETTLEMENT:
                return MapPolygonType.SETTLEMENT;
            case MUNICIPAL_AREA:
                return MapPolygonType.MUNICIPAL_AREA;
            case RIVER:
                return MapPolygonType.RIVER;
            case LAKE:
                return MapPolygonType.LAKE;
            case RESERVOIR:
                return MapPolygonType.RESERVOIR;
            case FOREST:
                return MapPolygonType.FOREST;
            case GARDEN_PLOT:
                return MapPolygonType.GARDEN_PLOT;
            case GREEN_AREA:
                return MapPolygonType.GREEN_AREA;
            default:
                throw new IllegalArgumentException("Unknown MapPolygonTypeDTO: " + polygonType);
        }
    }

    /**
     * Same name-for-name mapping for line types. Both convertListMapPolylineDTOReverse and
     * convertRouteSegmentDTOReverse call it, so an unmapped constant fails map drawing and route
     * conversion alike. Null input throws NullPointerException from the switch.
     */
    public static MapPolylineType convertMapPolylineTypeDTOReverse(MapPolylineTypeDTO polylineType) {
        switch (polylineType) {
            case MOTORWAY:
                return MapPolylineType.MOTORWAY;
            case SEMI_MOTORWAY:
                return MapPolylineType.SEMI_MOTORWAY;
            case A_ROAD:
                return MapPolylineType.A_ROAD;
            case B_ROAD:
                return MapPolylineType.B_ROAD;
            case C_ROAD:
                return MapPolylineType.C_ROAD;
            case D_ROAD:
                return MapPolylineType.D_ROAD;
            case STREET:
                return MapPolylineType.STREET;
            case DIRT_ROAD:
                return MapPolylineType.DIRT_ROAD;
            case SLIP_ROAD:
                return MapPolylineType.SLIP_ROAD;
            case PARKING:
                return MapPolylineType.PARKING;
            case TUNNEL:
                return MapPolylineType.TUNNEL;
            case RAILWAY_LOCAL:
                return MapPolylineType.RAILWAY_LOCAL;
            case RAILWAY_MAIN:
                return MapPolylineType.RAILWAY_MAIN;
            case FERRY:
                return MapPolylineType.FERRY;
            case PASSENGER_FERRY:
                return MapPolylineType.PASSENGER_FERRY;
            case SIDEWALK:
                return MapPolylineType.SIDEWALK;
            case STAIRWAY:
                return MapPolylineType.STAIRWAY;
            case BOUNDARY_COUNTRY:
                return MapPolylineType.BOUNDARY_COUNTRY;
            default:
                throw new IllegalArgumentException("Unknown MapPolylineTypeDTO: " + polylineType);
        }
    }

    /**
     * Maps info point size classes by name, and is called once per point by
     * convertListMapInfoPointDTOReverse; any unlisted constant throws IllegalArgumentException.
     */
    public static MapInfoPointType convertMapInfoPointTypeDTOReverse(MapInfoPointTypeDTO infoPointType) {
        switch (infoPointType) {
            case EXTRA_SMALL:
                return MapInfoPointType.EXTRA_SMALL;
            case SMALL:
                return MapInfoPointType.SMALL;
            case MEDIUM:
                return MapInfoPointType.MEDIUM;
            case LARGE:
                return MapInfoPointType.LARGE;
            case EXTRA_LARGE:
                return MapInfoPointType.EXTRA_LARGE;
            default:
                throw new IllegalArgumentException("Unknown MapInfoPointTypeDTO: " + infoPointType);
        }
    }

    /**
     * The only enum conversion in the model-to-DTO direction; convertPoiTypeDTOReverse is its
     * inverse, and the two must list the same constants for a POI type to round-trip.
     */
    public static PoiTypeDTO convertPoiTypeToDTO(PoiType poiType) {
        switch (poiType) {
            case ACCIDENT:
                return PoiTypeDTO.ACCIDENT;
            case CONSTRUCTION:
                return PoiTypeDTO.CONSTRUCTION;
            case HAZARD:
                return PoiTypeDTO.HAZARD;
            case PROGRAM:
                return PoiTypeDTO.PROGRAM;
            case TRAFFICJAM:
                return PoiTypeDTO.TRAFFICJAM;
            case TRAFFIPAX:
                return PoiTypeDTO.TRAFFIPAX;
            default:
                throw new IllegalArgumentException("Unknown PoiType: " + poiType);
        }
    }

    /**
     * Inverse of convertPoiTypeToDTO, used by convertListPoiDTOReverse for each POI.
     */
    public static PoiType convertPoiTypeDTOReverse(PoiTypeDTO poiType){
        switch (poiType) {
            case ACCIDENT:
                return PoiType.ACCIDENT;
            case CONSTRUCTION:
                return PoiType.CONSTRUCTION;
            case HAZARD:
                return PoiType.HAZARD;
            case PROGRAM:
                return PoiType.PROGRAM;
            case TRAFFICJAM:
                return PoiType.TRAFFICJAM;
            case TRAFFIPAX:
                return PoiType.TRAFFIPAX;
            default:
                throw new IllegalArgumentException("Unknown PoiTypeDTO: " + poiType);
        }
    }

    /**
     * Maps turn instructions by name, including the numbered roundabout variants, which are kept
     * as distinct constants rather than a number. Called once per segment from
     * convertRouteSegmentDTOReverse, so one unmapped action makes the whole route conversion
     * throw.
     */
    public static NavigationActionType convertNavigationActionTypeDTOReverse(NavigationActionTypeDTO navigationActionType){
        switch (navigationActionType) {
            case SILENT_FORWARD:
                return NavigationActionType.SILENT_FORWARD;
            case FORWARD:
                return NavigationActionType.FORWARD;
            case RIGHT:
                return NavigationActionType.RIGHT;
            case LEFT:
                return NavigationActionType.LEFT;
            case EASY_RIGHT:
                return NavigationActionType.EASY_RIGHT;
            case EASY_LEFT:
                return NavigationActionType.EASY_LEFT;
            case HARD_RIGHT:
                return NavigationActionType.HARD_RIGHT;
            case HARD_LEFT:
                return NavigationActionType.HARD_LEFT;
            case KEEP_RIGHT:
                return NavigationActionType.KEEP_RIGHT;
            case KEEP_LEFT:
                return NavigationActionType.KEEP_LEFT;
            case OVERPASS_ON:
                return NavigationActionType.OVERPASS_ON;
            case OVERPASS_OFF:
                return NavigationActionType.OVERPASS_OFF;
            case BRIDGE:
                return NavigationActionType.BRIDGE;
            case TUNNEL:
                return NavigationActionType.TUNNEL;
            case FERRY:
                return NavigationActionType.FERRY;
            case HIGHWAY_EXIT:
                return NavigationActionType.HIGHWAY_EXIT;
            case ROUNDABOUT_1:
                return NavigationActionType.ROUNDABOUT_1;
            case ROUNDABOUT_2:
                return NavigationActionType.ROUNDABOUT_2;
            case ROUNDABOUT_3:
                return NavigationActionType.ROUNDABOUT_3;
            case ROUNDABOUT_4:
                return NavigationActionType.ROUNDABOUT_4;
            case ROUNDABOUT_5:
                return NavigationActionType.ROUNDABOUT_5;
            case ROUNDABOUT_6:
                return NavigationActionType.ROUNDABOUT_6;
            case ROUNDABOUT_7:
                return NavigationActionType.ROUNDABOUT_7;
            case ROUNDABOUT_8:
                return NavigationActionType.ROUNDABOUT_8;
            case ROUNDABOUT_9:
                return NavigationActionType.ROUNDABOUT_9;
            case ROUNDABOUT_SILENT_FORWARD:
                return NavigationActionType.ROUNDABOUT_SILENT_FORWARD;
            case ARRIVAL:
                return NavigationActionType.ARRIVAL;
            default:
                throw new IllegalArgumentException("Unknown NavigationActionTypeTypeDTO: " + navigationActionType);
        }
    }

    /**
     * Arguments are positional: latitude first, then the model's lng, which the DTO stores in its
     * field named lon. Swapping them would silently transpose the point.
     */
    public static LatLngMercatorDTO convertLatLngMercatorToDTO(LatLngMercator latLngMercator) {
        return new LatLngMercatorDTO(latLngMercator.getLat(), latLngMercator.getLng());
    }

    /**
     * Reads the DTO's lat and lon fields straight into the Mercator model constructor in the same
     * lat-then-longitude order as convertLatLngMercatorToDTO.
     */
    public static LatLngMercator convertLatLngMercatorDTOReverse(LatLngMercatorDTO latLngMercatorDTO) {
        return new LatLngMercator(latLngMercatorDTO.lat, latLngMercatorDTO.lon);
    }

    /**
     * Repeats the single-point construction inline rather than calling convertLatLngMercatorToDTO,
     * so a change to one must be mirrored in the other. The list is presized to the input size; an
     * empty input gives an empty list, and a null input throws on size().
     */
    public static List<LatLngMercatorDTO> convertListLatLngMercatorToDTO(List<LatLngMercator> latLngMercatorList) {
        List<LatLngMercatorDTO> latLngMercatorDTOList = new ArrayList<LatLngMercatorDTO>(latLngMercatorList.size());
        for (LatLngMercator latLngMercator : latLngMercatorList) {
            latLngMercatorDTOList.add(new LatLngMercatorDTO(latLngMercator.getLat(), latLngMercator.getLng()));
        }
        return latLngMercatorDTOList;
    }

    /**
     * Inline counterpart of convertLatLngMercatorDTOReverse; output order matches input order, so
     * vertex sequences keep their shape.
     */
    public static List<LatLngMercator> convertListLatLngMercatorDTOReverse(List<LatLngMercatorDTO> latLngMercatorDTOList) {
        List<LatLngMercator> latLngMercatorList = new ArrayList<LatLngMercator>(latLngMercatorDTOList.size());
        for (LatLngMercatorDTO latLngMercatorDTO : latLngMercatorDTOList) {
            latLngMercatorList.add(new LatLngMercator(latLngMercatorDTO.lat, latLngMercatorDTO.lon));
        }
        return latLngMercatorList;
    }

    /**
     * WGS84 points travel in their own DTO type, separate from the Mercator one, so the two
     * coordinate kinds cannot be mixed on the wire.
     */
    public static LatLngWgs84DTO convertLatLngWgs84ToDTO(LatLng latLngWgs84) {
        return new LatLngWgs84DTO(latLngWgs84.getLat(), latLngWgs84.getLng());
    }

    /**
     * Builds the plain LatLng model type, which this class uses for the WGS84 side; route
     * waypoints and address positions come back this way.
     */
    public static LatLng convertLatLngWgs84DTOReverse(LatLngWgs84DTO latLngWgs84DTO) {
        return new LatLng(latLngWgs84DTO.lat, latLngWgs84DTO.lon);
    }

    /**
     * Used for route segment waypoints; presizes the list and converts each point in order.
     */
    public static List<LatLng> convertListLatLngWgs84DTOReverse(List<LatLngWgs84DTO> latLngWgs84DTOList) {
        List<LatLng> latLngList = new ArrayList<LatLng>(latLngWgs84DTOList.size());
        for (LatLngWgs84DTO latLngWgs84DTO : latLngWgs84DTOList) {
            latLngList.add(new LatLng(latLngWgs84DTO.lat, latLngWgs84DTO.lon));
        }
        return latLngList;
    }

    /**
     * Only the type is converted; the DTO's vertexes are handed to MapPolygon unchanged, so their
     * element type must already be what the MapPolygon constructor accepts.
     */
    public static List<MapPolygon> convertListMapPolygonDTOReverse(List<MapPolygonDTO> mapPolygonDTOList) {
        List<MapPolygon> mapPolygonList = new ArrayList<MapPolygon>(mapPolygonDTOList.size());
        for (MapPolygonDTO mapPolygonDTO : mapPolygonDTOList) {
            mapPolygonList.add(new MapPolygon(convertMapPolygonTypeDTOReverse(mapPolygonDTO.type), mapPolygonDTO.vertexes));
        }
        return mapPolygonList;
    }

    /**
     * As with polygons, vertexes pass through unchanged; label and oneWay are copied as is, and
     * only the type goes through the enum mapping.
     */
    public static List<MapPolyline> convertListMapPolylineDTOReverse(List<MapPolylineDTO> mapPolylineDTOList) {
        List<MapPolyline> mapPolylineList = new ArrayList<MapPolyline>(mapPolylineDTOList.size());
        for (MapPolylineDTO mapPolylineDTO : mapPolylineDTOList) {
            mapPolylineList.add(new MapPolyline(convertMapPolylineTypeDTOReverse(mapPolylineDTO.type), mapPolylineDTO.vertexes, mapPolylineDTO.label, mapPolylineDTO.oneWay));
        }
        return mapPolylineList;
    }

    /**
     * Each point's position goes through the Mercator converter, so info points come back in the
     * same coordinate kind as polygon and polyline geometry.
     */
    public static List<MapInfoPoint> convertListMapInfoPointDTOReverse(List<MapInfoPointDTO> mapInfoPointDTOList) {
        List<MapInfoPoint> mapInfoPointList = new ArrayList<MapInfoPoint>(mapInfoPointDTOList.size());
        for (MapInfoPointDTO mapInfoPointDTO : mapInfoPointDTOList) {
            mapInfoPointList.add(new MapInfoPoint(convertMapInfoPointTypeDTOReverse(mapInfoPointDTO.type), convertLatLngMercatorDTOReverse(mapInfoPointDTO.position), mapInfoPointDTO.label));
        }
        return mapInfoPointList;
    }

    /**
     * Keeps the server-side poiId and description, and converts the type and the Mercator position
     * through their own converters.
     */
    public static List<Poi> convertListPoiDTOReverse(List<PoiDTO> poiDTOList){
        List<Poi> poiList = new ArrayList<Poi>(poiDTOList.size());
        for (PoiDTO poiDTO : poiDTOList){
            poiList.add(new Poi(poiDTO.poiId, convertPoiTypeDTOReverse(poiDTO.type), convertLatLngMercatorDTOReverse(poiDTO.position), poiDTO.description));
        }
        return poiList;
    }

    /**
     * Converts type and action first, then waypoints as WGS84 points. The estimated cost is cast
     * to float before being passed on, so any precision beyond float is dropped. edgeId, reversed,
     * restricted and streetName are copied without checks.
     */
    public static RouteSegment convertRouteSegmentDTOReverse(RouteSegmentDTO routeSegmentDTO){
        MapPolylineType mapPolylineType= convertMapPolylineTypeDTOReverse(routeSegmentDTO.type);
        NavigationActionType navigationActionType = convertNavigationActionTypeDTOReverse(routeSegmentDTO.navigationActionType);
        List<LatLng> waypoints= convertListLatLngWgs84DTOReverse(routeSegmentDTO.waypoints);
        return new RouteSegment(routeSegmentDTO.edgeId, routeSegmentDTO.reversed, routeSegmentDTO.restricted, mapPolylineType,
                navigationActionType, (float)routeSegmentDTO.costEstimated, routeSegmentDTO.streetName, waypoints);
    }

    /**
     * Segments are appended in the order the DTO lists them, which keeps the driving order; a
     * failure in any one segment propagates and no Route is returned.
     */
    public static Route convertRouteDTOReverse(RouteDTO routeDTO){
        // Presized from the DTO's segment count; a null segment list throws NullPointerException
        // here.
        List<RouteSegment> routeSegments= new ArrayList<>(routeDTO.routeSegments.size());
        for (RouteSegmentDTO routeSegmentDTO : routeDTO.routeSegments){
            routeSegments.add(convertRouteSegmentDTOReverse(routeSegmentDTO));
        }
        return new Route(routeDTO.routeId, routeSegments);
    }

    /**
     * Copies only id and name; Settlement carries nothing else across the wire here.
     */
    public static SettlementDTO convertSettlementToDTO(Settlement settlement) {
        return new SettlementDTO(settlement.getId(), settlement.getName());
    }

    /**
     * Field-for-field inverse of convertSettlementToDTO.
     */
    public static Settlement convertSettlementDTOReverse(SettlementDTO settlementDTO) {
        return new Settlement(settlementDTO.id, settlementDTO.name);
    }

    /**
     * Builds each Settlement inline with the same constructor call as convertSettlementDTOReverse.
     */
    public static List<Settlement> convertListSettlementDTOReverse(List<SettlementDTO> settlementDTOList) {
        List<Settlement> settlementList = new ArrayList<Settlement>(settlementDTOList.size());
        for (SettlementDTO settlementDTO : settlementDTOList) {
            settlementList.add(new Settlement(settlementDTO.id, settlementDTO.name));
        }
        return settlementList;
    }

    /**
     * The two trailing short fields are always sent as -1, because the Street model provides only
     * id and name to fill the DTO with.
     */
    public static StreetDTO convertStreetToDTO(Street street) {
        return new StreetDTO(street.getId(), street.getName(), (short)-1, (short)-1);
    }

    /**
     * Reads back only id and name; the two short fields of the DTO are dropped.
     */
    public static Street convertStreetDTOReverse(StreetDTO streetDTO) {
        return new Street(streetDTO.id, streetDTO.name);
    }

    /**
     * Inline element-by-element version of convertStreetDTOReverse, keeping input order.
     */
    public static List<Street> convertListStreetDTOReverse(List<StreetDTO> streetDTOList) {
        List<Street> streetList = new ArrayList<Street>(streetDTOList.size());
        for (StreetDTO streetDTO : streetDTOList) {
            streetList.add(new Street(streetDTO.id, streetDTO.name));
        }
        return streetList;
    }

    /**
     * Each optional part is checked for null separately: a missing settlement, street or position
     * becomes a null DTO field, and a missing house number becomes -1.
     */
    public static AddressDTO convertAddressToDTO(Address address) {
        SettlementDTO settlementDTO = address.getSettlement() != null ? convertSettlementToDTO(address.getSettlement()) : null;
        StreetDTO streetDTO = address.getStreet() != null ? convertStreetToDTO(address.getStreet()) : null;
        int houseNumber = address.getHouseNumber() != null ? address.getHouseNumber() : -1;
        LatLngWgs84DTO latLngWgs84DTO = address.getPosition() != null ? convertLatLngWgs84ToDTO(address.getPosition()) : null;
        // Shorts.checkedCast throws IllegalArgumentException for values outside the short range:
        // 12 passes as 12 and null becomes -1, but 40000 exceeds 32767 and fails the whole
        // conversion.
        return new AddressDTO(settlementDTO, streetDTO, Shorts.checkedCast(houseNumber), latLngWgs84DTO);
    }

    /**
     * Inverse of convertAddressToDTO: each null DTO part stays null. Because -1 marks an absent
     * house number, an address can't carry -1 as a real number.
     */
    public static Address convertAddressDTOReverse(AddressDTO addressDTO) {
        Settlement settlement = addressDTO.settlement != null ? convertSettlementDTOReverse(addressDTO.settlement) : null;
        Street street = addressDTO.street != null ? convertStreetDTOReverse(addressDTO.street) : null;
        LatLng latLngWgs84 = addressDTO.position != null ? convertLatLngWgs84DTOReverse(addressDTO.position) : null;
        // A -1 house number stands for "no house number" and comes back as null.
        return new Address(settlement, street, addressDTO.houseNumber != -1 ? addressDTO.houseNumber : null, latLngWgs84);
    }

	/**
	 * A null DTO yields null rather than an exception. Id and name are copied always.
	 */
	public static PlaceCategory convertPlaceCategoryDTOReverse(PlaceCategoryDTO placeCategoryDTO){
		if(placeCategoryDTO == null)
			return null;
		PlaceCategory placeCategory = new PlaceCategory();
		placeCategory.setId(placeCategoryDTO.getId());
		placeCategory.setName(placeCategoryDTO.getName());
		// The optional Thrift fields are copied only when their isSet flag is true, so unset ones
		// keep whatever default a fresh PlaceCategory has instead of a zero read from the DTO.
		if(placeCategoryDTO.isSetIconId())
			placeCategory.setIconId(placeCategoryDTO.getIconId());
		if(placeCategoryDTO.isSetPlaceCount())
			placeCategory.setPlaceCount(placeCategoryDTO.getPlaceCount());
		if(placeCategoryDTO.isSetCategoryCount())
			placeCategory.setCategoryCount(placeCategoryDTO.getCategoryCount());
		return placeCategory;
	}

	/**
	 * A null list returns null, not an empty list, so callers must check for null; null elements
	 * become null entries through convertPlaceCategoryDTOReverse.
	 */
	public static List<PlaceCategory> convertListPlaceCategoryDTOReverse(List<PlaceCategoryDTO> placeCategoryDTOs){
		if(placeCategoryDTOs == null)
			return null;
		List<PlaceCategory> result = new ArrayList<>(placeCategoryDTOs.size());
		for(PlaceCategoryDTO placeCategoryDTO : placeCategoryDTOs)
			result.add(convertPlaceCategoryDTOReverse(placeCategoryDTO));
		return result;
	}

	/**
	 * Returns null for a null DTO; the basic text fields are copied without isSet checks.
	 */
	public static Place convertPlaceDTOReverse(PlaceDTO placeDTO){
		if(placeDTO == null)
			return null;
		Place place = new Place();
		place.setId(placeDTO.getId());
		place.setName(placeDTO.getName());
		place.setFormattedAddress(placeDTO.getFormattedAddress());
		place.setPhone(placeDTO.getPhone());
		place.setUrl(placeDTO.getUrl());
		// The geometry's coordinate list holds longitude at index 0 and latitude at index 1, so
		// latitude is read from get(1). A missing geometry or a list shorter than two throws here.
		place.setLat(placeDTO.getGeometry().getCoordinates().get(1));
		place.setLon(placeDTO.getGeometry().getCoordinates().get(0));
		// Only iconId is treated as optional; when it is unset the Place keeps its own default.
		if(placeDTO.isSetIconId())
			place.setIconId(placeDTO.getIconId());
		return place;
	}

	/**
	 * Like the category list converter, a null list gives null and each element, null ones
	 * included, goes through convertPlaceDTOReverse in order.
	 */
	public static List<Place> convertListPlaceDTOReverse(List<PlaceDTO> placeDTOs){
		if(placeDTOs == null)
			return null;
		List<Place> result = new ArrayList<>(placeDTOs.size());
		for(PlaceDTO placeDTO : placeDTOs)
			result.add(convertPlaceDTOReverse(placeDTO));
		return result;
	}
}
