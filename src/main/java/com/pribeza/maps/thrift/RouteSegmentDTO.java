/*
 * Holds one route record (an edge id, two flags, two enum codes, an estimated cost, a street name
 * and a list of waypoint structs) and moves it to and from Thrift protocols. Presence is tracked
 * in two ways: the four primitive fields each have a bit in a one-byte bit field, and the four
 * reference fields count as set when they are non-null. Every isSet, copy, compareTo and
 * tuple-encoding path reads presence from these two sources. The read and write methods pick a
 * codec from a static map keyed by the protocol's scheme class: the standard codec writes tagged
 * fields ending in a stop marker, and the tuple codec writes a presence bit set followed by only
 * the present values. Java serialization goes through the same write and read calls using the
 * compact protocol.
 */
package com.pribeza.maps.thrift;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

@SuppressWarnings({"unused", "WeakerAccess", "SuspiciousNameCombination", "UnusedAssignment", "ConstantConditions"})
public class RouteSegmentDTO implements TBase<RouteSegmentDTO, RouteSegmentDTO._Fields>, Serializable, Cloneable, Comparable<RouteSegmentDTO> {
    // This is the struct name passed to writeStructBegin by the standard codec.
    private static final TStruct STRUCT_DESC = new TStruct("RouteSegmentDTO");

    // Each descriptor pairs a wire name, a type code and a field id. The ids 1 to 8 and the type
    // codes must match the cases in findByThriftId and the checks in the standard read switch, or
    // readers will skip the field.
    private static final TField EDGE_ID_FIELD_DESC = new TField("edgeId", TType.I32, (short)1);
    private static final TField REVERSED_FIELD_DESC = new TField("reversed", TType.BOOL, (short)2);
    private static final TField RESTRICTED_FIELD_DESC = new TField("restricted", TType.BOOL, (short)3);
    private static final TField TYPE_FIELD_DESC = new TField("type", TType.I32, (short)4);
    private static final TField NAVIGATION_ACTION_TYPE_FIELD_DESC = new TField("navigationActionType", TType.I32, (short)5);
    private static final TField COST_ESTIMATED_FIELD_DESC = new TField("costEstimated", TType.DOUBLE, (short)6);
    private static final TField STREET_NAME_FIELD_DESC = new TField("streetName", TType.STRING, (short)7);
    private static final TField WAYPOINTS_FIELD_DESC = new TField("waypoints", TType.LIST, (short)8);

    // Filled only by the static block below. read and write look up a factory here using the
    // protocol's getScheme() result, and each factory call builds a new codec object.
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<>();
    static {
        schemes.put(StandardScheme.class, new RouteSegmentDTOStandardSchemeFactory());
        schemes.put(TupleScheme.class, new RouteSegmentDTOTupleSchemeFactory());
    }

    // Default 0. Whether it counts as set is recorded in bit 0 of __isset_bitfield, not by its
    // value, so 0 can be a real, set edge id.
    public int edgeId;
    // Its presence is bit 1 of __isset_bitfield, because a boolean cannot be null.
    public boolean reversed;
    // Its presence is bit 2 of __isset_bitfield.
    public boolean restricted;
    /**
     * 
     * @see MapPolylineTypeDTO
     */
    public MapPolylineTypeDTO type;
    /**
     * 
     * @see NavigationActionTypeDTO
     */
    public NavigationActionTypeDTO navigationActionType;
    // Its presence is bit 3 of __isset_bitfield. The default is 0.0 until a value is set or read.
    public double costEstimated;
    // A null value means unset. The standard codec leaves the field out of its output while it is
    // null.
    public String streetName;
    // The list is held by reference. The setter and the full constructor store the caller's list
    // itself, so later changes the caller makes to that list show up here. Only the copy
    // constructor builds a new list.
    public List<LatLngWgs84DTO> waypoints;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements TFieldIdEnum {
        EDGE_ID((short)1, "edgeId"),
        REVERSED((short)2, "reversed"),
        RESTRICTED((short)3, "restricted"),
        /**
         * 
         * @see MapPolylineTypeDTO
         */
        TYPE((short)4, "type"),
        /**
         * 
         * @see NavigationActionTypeDTO
         */
        NAVIGATION_ACTION_TYPE((short)5, "navigationActionType"),
        COST_ESTIMATED((short)6, "costEstimated"),
        STREET_NAME((short)7, "streetName"),
        WAYPOINTS((short)8, "waypoints");

        /**
         * Filled once, from every constant's wire name. Lookups therefore take names such as
         * "costEstimated", not the constant names such as "COST_ESTIMATED".
         */
        private static final Map<String, _Fields> byName = new HashMap<>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            // For example, id 6 gives COST_ESTIMATED, while 0, 9 or a negative id fall through to
            // null. fieldForId passes its argument straight here.
            switch(fieldId) {
                case 1: // EDGE_ID
                    return EDGE_ID;
                case 2: // REVERSED
                    return REVERSED;
                case 3: // RESTRICTED
                    return RESTRICTED;
                case 4: // TYPE
                    return TYPE;
                case 5: // NAVIGATION_ACTION_TYPE
                    return NAVIGATION_ACTION_TYPE;
                case 6: // COST_ESTIMATED
                    return COST_ESTIMATED;
                case 7: // STREET_NAME
                    return STREET_NAME;
                case 8: // WAYPOINTS
                    return WAYPOINTS;
                default:
                    return null;
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, throwing an exception
         * if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            // Use this where an unknown id is an error rather than something to skip.
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        /**
         * Find the _Fields constant that matches name, or null if its not found.
         */
        public static _Fields findByName(String name) {
            // The lookup is an exact, case-sensitive HashMap lookup. A null name or an unknown
            // name returns null.
            return byName.get(name);
        }

        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        public short getThriftFieldId() {
            return _thriftId;
        }

        public String getFieldName() {
            return _fieldName;
        }
    }

    // isset id assignments
    private static final int __EDGEID_ISSET_ID = 0;
    private static final int __REVERSED_ISSET_ID = 1;
    private static final int __RESTRICTED_ISSET_ID = 2;
    private static final int __COSTESTIMATED_ISSET_ID = 3;
    // Zero means none of the four primitives is set. The copy constructor copies it whole, and
    // readObject resets it before decoding.
    private byte __isset_bitfield = 0;
    // All eight fields are marked DEFAULT requirement, so validate has nothing to enforce. The two
    // enum fields are described as enums here even though both codecs send them as I32.
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    static {
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
        tmpMap.put(_Fields.EDGE_ID, new FieldMetaData("edgeId", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.REVERSED, new FieldMetaData("reversed", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.BOOL)));
        tmpMap.put(_Fields.RESTRICTED, new FieldMetaData("restricted", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.BOOL)));
        tmpMap.put(_Fields.TYPE, new FieldMetaData("type", TFieldRequirementType.DEFAULT,
                new EnumMetaData(TType.ENUM, MapPolylineTypeDTO.class)));
        tmpMap.put(_Fields.NAVIGATION_ACTION_TYPE, new FieldMetaData("navigationActionType", TFieldRequirementType.DEFAULT,
                new EnumMetaData(TType.ENUM, NavigationActionTypeDTO.class)));
        tmpMap.put(_Fields.COST_ESTIMATED, new FieldMetaData("costEstimated", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.DOUBLE)));
        tmpMap.put(_Fields.STREET_NAME, new FieldMetaData("streetName", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.WAYPOINTS, new FieldMetaData("waypoints", TFieldRequirementType.DEFAULT,
                new ListMetaData(TType.LIST, 
                    new StructMetaData(TType.STRUCT, LatLngWgs84DTO.class))));
        // The map is made read-only before it is published. It is then registered under this
        // class, so Thrift's metadata lookups by struct class can find it.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(RouteSegmentDTO.class, metaDataMap);
    }

    // Leaves every field unset: all isset bits are zero and all references are null.
    public RouteSegmentDTO() {
    }

    // Marks all four primitive fields as set. The reference arguments are stored as given, so
    // passing null for any of them leaves that field unset, and the waypoints list is not copied.
    public RouteSegmentDTO(
    int edgeId,
    boolean reversed,
    boolean restricted,
    MapPolylineTypeDTO type,
    NavigationActionTypeDTO navigationActionType,
    double costEstimated,
    String streetName,
    List<LatLngWgs84DTO> waypoints)
    {
        this();
        this.edgeId = edgeId;
        setEdgeIdIsSet(true);
        this.reversed = reversed;
        setReversedIsSet(true);
        this.restricted = restricted;
        setRestrictedIsSet(true);
        this.type = type;
        this.navigationActionType = navigationActionType;
        this.costEstimated = costEstimated;
        setCostEstimatedIsSet(true);
        this.streetName = streetName;
        this.waypoints = waypoints;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public RouteSegmentDTO(RouteSegmentDTO other) {
        // The bit field is copied first and whole, so the copy's primitive presence matches the
        // source even for values that were unset.
        __isset_bitfield = other.__isset_bitfield;
        this.edgeId = other.edgeId;
        this.reversed = other.reversed;
        this.restricted = other.restricted;
        // Enum constants and Strings are immutable, so sharing the same reference is enough for
        // them.
        if (other.isSetType()) {
            this.type = other.type;
        }
        if (other.isSetNavigationActionType()) {
            this.navigationActionType = other.navigationActionType;
        }
        this.costEstimated = other.costEstimated;
        if (other.isSetStreetName()) {
            this.streetName = other.streetName;
        }
        if (other.isSetWaypoints()) {
            // The new list is sized to the source and filled with a per-element copy. Changes to
            // one object's waypoints or their elements therefore do not reach the other.
            List<LatLngWgs84DTO> copiedWaypoints = new ArrayList<>(other.waypoints.size());
            for (LatLngWgs84DTO other_element : other.waypoints) {
                copiedWaypoints.add(new LatLngWgs84DTO(other_element));
            }
            this.waypoints = copiedWaypoints;
        }
    }

    // Same as the copy constructor. The result shares no mutable state with this object.
    public RouteSegmentDTO deepCopy() {
        return new RouteSegmentDTO(this);
    }

    @Override
    public void clear() {
        // Resets the bits and the values to Java defaults. A cleared instance therefore equals a
        // freshly constructed one and writes the same bytes.
        setEdgeIdIsSet(false);
        this.edgeId = 0;
        setReversedIsSet(false);
        this.reversed = false;
        setRestrictedIsSet(false);
        this.restricted = false;
        this.type = null;
        this.navigationActionType = null;
        setCostEstimatedIsSet(false);
        this.costEstimated = 0.0;
        this.streetName = null;
        this.waypoints = null;
    }

    public int getEdgeId() {
        return this.edgeId;
    }

    // Sets bit 0 together with the value and returns this, so setters can be chained.
    public RouteSegmentDTO setEdgeId(int edgeId) {
        this.edgeId = edgeId;
        setEdgeIdIsSet(true);
        return this;
    }

    // Only bit 0 is cleared; the stored number is kept. getEdgeId still returns it and the
    // standard codec still writes it, while the tuple codec leaves it out.
    public void unsetEdgeId() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __EDGEID_ISSET_ID);
    }

    /** Returns true if field edgeId is set (has been assigned a value) and false otherwise */
    public boolean isSetEdgeId() {
        // For example, a bit field of 0b1001 means edgeId and costEstimated are set, and this
        // returns true.
        return EncodingUtils.testBit(__isset_bitfield, __EDGEID_ISSET_ID);
    }

    // EncodingUtils.setBit sets or clears one bit and returns the new byte. With true, 0b0000
    // becomes 0b0001.
    public void setEdgeIdIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __EDGEID_ISSET_ID, value);
    }

    // Returns the stored value whether or not bit 1 is set.
    public boolean isReversed() {
        return this.reversed;
    }

    // Sets bit 1 along with the value. From an empty bit field the result is 0b0010.
    public RouteSegmentDTO setReversed(boolean reversed) {
        this.reversed = reversed;
        setReversedIsSet(true);
        return this;
    }

    // Clears only bit 1; the boolean keeps its last value.
    public void unsetReversed() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __REVERSED_ISSET_ID);
    }

    /** Returns true if field reversed is set (has been assigned a value) and false otherwise */
    public boolean isSetReversed() {
        return EncodingUtils.testBit(__isset_bitfield, __REVERSED_ISSET_ID);
    }

    // With true on 0b0001 the result is 0b0011; with false, bit 1 is cleared and the other bits
    // stay as they are.
    public void setReversedIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __REVERSED_ISSET_ID, value);
    }

    public boolean isRestricted() {
        return this.restricted;
    }

    // Sets bit 2, so calling setEdgeId, setReversed and then this gives 0b0111.
    public RouteSegmentDTO setRestricted(boolean restricted) {
        this.restricted = restricted;
        setRestrictedIsSet(true);
        return this;
    }

    // Clears bit 2 only; the stored boolean is not reset.
    public void unsetRestricted() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __RESTRICTED_ISSET_ID);
    }

    /** Returns true if field restricted is set (has been assigned a value) and false otherwise */
    public boolean isSetRestricted() {
        return EncodingUtils.testBit(__isset_bitfield, __RESTRICTED_ISSET_ID);
    }

    // Changes bit 2 and leaves the other three presence bits as they are.
    public void setRestrictedIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __RESTRICTED_ISSET_ID, value);
    }

    /**
     * 
     * @see MapPolylineTypeDTO
     */
    public MapPolylineTypeDTO getType() {
        return this.type;
    }

    /**
     * 
     * @see MapPolylineTypeDTO
     */
    public RouteSegmentDTO setType(MapPolylineTypeDTO type) {
        // Passing null has the same effect as unsetType, because presence is judged by null.
        this.type = type;
        return this;
    }

    public void unsetType() {
        this.type = null;
    }

    /** Returns true if field type is set (has been assigned a value) and false otherwise */
    public boolean isSetType() {
        return this.type != null;
    }

    // With true this does nothing, since a reference field counts as set exactly when it is
    // non-null. The codecs call it with true after assigning, and it has no effect there.
    public void setTypeIsSet(boolean value) {
        if (!value) {
            this.type = null;
        }
    }

    /**
     * 
     * @see NavigationActionTypeDTO
     */
    public NavigationActionTypeDTO getNavigationActionType() {
        return this.navigationActionType;
    }

    /**
     * 
     * @see NavigationActionTypeDTO
     */
    public RouteSegmentDTO setNavigationActionType(NavigationActionTypeDTO navigationActionType) {
        // Null unsets the field. Any non-null constant makes it count as set.
        this.navigationActionType = navigationActionType;
        return this;
    }

    public void unsetNavigationActionType() {
        this.navigationActionType = null;
    }

    /** Returns true if field navigationActionType is set (has been assigned a value) and false otherwise */
    public boolean isSetNavigationActionType() {
        return this.navigationActionType != null;
    }

    // With true there is no effect. With false the value is dropped to null.
    public void setNavigationActionTypeIsSet(boolean value) {
        if (!value) {
            this.navigationActionType = null;
        }
    }

    public double getCostEstimated() {
        return this.costEstimated;
    }

    // Sets bit 3 with the value. Any double, including 0.0, then counts as set.
    public RouteSegmentDTO setCostEstimated(double costEstimated) {
        this.costEstimated = costEstimated;
        setCostEstimatedIsSet(true);
        return this;
    }

    // Clears bit 3 only; getCostEstimated still returns the old number.
    public void unsetCostEstimated() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __COSTESTIMATED_ISSET_ID);
    }

    /** Returns true if field costEstimated is set (has been assigned a value) and false otherwise */
    public boolean isSetCostEstimated() {
        return EncodingUtils.testBit(__isset_bitfield, __COSTESTIMATED_ISSET_ID);
    }

    // Changes bit 3 only, so, for example, 0b1111 with false becomes 0b0111.
    public void setCostEstimatedIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __COSTESTIMATED_ISSET_ID, value);
    }

    public String getStreetName() {
        return this.streetName;
    }

    // An empty string counts as set; only null counts as unset.
    public RouteSegmentDTO setStreetName(String streetName) {
        this.streetName = streetName;
        return this;
    }

    public void unsetStreetName() {
        this.streetName = null;
    }

    /** Returns true if field streetName is set (has been assigned a value) and false otherwise */
    public boolean isSetStreetName() {
        return this.streetName != null;
    }

    // With true there is no effect. With false the name is dropped to null.
    public void setStreetNameIsSet(boolean value) {
        if (!value) {
            this.streetName = null;
        }
    }

    // Returns 0 both when the list is unset and when it is empty. Use isSetWaypoints to tell these
    // two cases apart.
    public int getWaypointsSize() {
        return (this.waypoints == null) ? 0 : this.waypoints.size();
    }

    // Returns null rather than an empty iterator when the list is unset, so callers must check for
    // null first.
    public Iterator<LatLngWgs84DTO> getWaypointsIterator() {
        return (this.waypoints == null) ? null : this.waypoints.iterator();
    }

    // The first call on an unset field creates an ArrayList, which also makes the field set. Later
    // calls append to whatever list is held, including one passed in by the caller.
    public void addToWaypoints(LatLngWgs84DTO elem) {
        if (this.waypoints == null) {
            this.waypoints = new ArrayList<>();
        }
        this.waypoints.add(elem);
    }

    // Returns the internal list itself, not a copy. Changes made through it change this object.
    public List<LatLngWgs84DTO> getWaypoints() {
        return this.waypoints;
    }

    public RouteSegmentDTO setWaypoints(List<LatLngWgs84DTO> waypoints) {
        // Stores the reference as given. Passing null unsets the field.
        this.waypoints = waypoints;
        return this;
    }

    public void unsetWaypoints() {
        this.waypoints = null;
    }

    /** Returns true if field waypoints is set (has been assigned a value) and false otherwise */
    public boolean isSetWaypoints() {
        return this.waypoints != null;
    }

    // With true there is no effect. With false the list reference is dropped.
    public void setWaypointsIsSet(boolean value) {
        if (!value) {
            this.waypoints = null;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
        case EDGE_ID:
            if (value == null) {
                unsetEdgeId();
            } else {
                setEdgeId((Integer) value);
            }
            break;

        case REVERSED:
            if (value == null) {
                unsetReversed();
            } else {
                setReversed((Boolean) value);
            }
            break;

        case RESTRICTED:
            if (value == null) {
                unsetRestricted();
            } else {
                setRestricted((Boolean) value);
            }
            break;

        case TYPE:
            if (value == null) {
                unsetType();
            } else {
                setType((MapPolylineTypeDTO) value);
            }
            break;

        case NAVIGATION_ACTION_TYPE:
            if (value == null) {
                unsetNavigationActionType();
            } else {
                setNavigationActionType((NavigationActionTypeDTO) value);
            }
            break;

        case COST_ESTIMATED:
            if (value == null) {
                unsetCostEstimated();
            } else {
                setCostEstimated((Double) value);
            }
            break;

        case STREET_NAME:
            if (value == null) {
                unsetStreetName();
            } else {
                setStreetName((String) value);
            }
            break;

        case WAYPOINTS:
            if (value == null) {
                unsetWaypoints();
            } else {
                // The cast cannot check element types, so a list of other objects is accepted here
                // and fails only when an element is used.
                setWaypoints((List<LatLngWgs84DTO>) value);
            }
            break;

        }
    }

    // Primitives come back boxed, and they are returned even when unset, as 0, false or 0.0. Check
    // isSet first to tell a real zero from no value.
    public Object getFieldValue(_Fields field) {
        switch (field) {
        case EDGE_ID:
            return getEdgeId();

        case REVERSED:
            return isReversed();

        case RESTRICTED:
            return isRestricted();

        case TYPE:
            return getType();

        case NAVIGATION_ACTION_TYPE:
            return getNavigationActionType();

        case COST_ESTIMATED:
            return getCostEstimated();

        case STREET_NAME:
            return getStreetName();

        case WAYPOINTS:
            return getWaypoints();

        }
        // Reached only if a constant is missing from the switch; every current constant returns
        // above.
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
        // A null field is rejected with IllegalArgumentException before the switch.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
        case EDGE_ID:
            return isSetEdgeId();
        case REVERSED:
            return isSetReversed();
        case RESTRICTED:
            return isSetRestricted();
        case TYPE:
            return isSetType();
        case NAVIGATION_ACTION_TYPE:
            return isSetNavigationActionType();
        case COST_ESTIMATED:
            return isSetCostEstimated();
        case STREET_NAME:
            return isSetStreetName();
        case WAYPOINTS:
            return isSetWaypoints();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        // Sends same-class arguments to the typed overload. Any other type is unequal.
        if (obj instanceof RouteSegmentDTO)
            return this.equals((RouteSegmentDTO)obj);
        return false;
    }

    // Primitive fields are compared by value only, ignoring their isset bits. For each reference
    // field, both null means equal, exactly one null means unequal, and otherwise the field's own
    // equals decides.
    public boolean equals(RouteSegmentDTO other) {
        if (other == null)
            return false;

        if (this.edgeId != other.edgeId)
            return false;

        if (this.reversed != other.reversed)
            return false;

        if (this.restricted != other.restricted)
            return false;

        boolean this_present_type = this.isSetType();
        boolean that_present_type = other.isSetType();
        if (this_present_type || that_present_type) {
            if (!(this_present_type && that_present_type))
                return false;
            if (!this.type.equals(other.type))
                return false;
        }

        boolean this_present_navigationActionType = this.isSetNavigationActionType();
        boolean that_present_navigationActionType = other.isSetNavigationActionType();
        if (this_present_navigationActionType || that_present_navigationActionType) {
            if (!(this_present_navigationActionType && that_present_navigationActionType))
                return false;
            if (!this.navigationActionType.equals(other.navigationActionType))
                return false;
        }

        // Compared with !=, so 0.0 and -0.0 count as equal here.
        if (this.costEstimated != other.costEstimated)
            return false;

        boolean this_present_streetName = this.isSetStreetName();
        boolean that_present_streetName = other.isSetStreetName();
        if (this_present_streetName || that_present_streetName) {
            if (!(this_present_streetName && that_present_streetName))
                return false;
            if (!this.streetName.equals(other.streetName))
                return false;
        }

        boolean this_present_waypoints = this.isSetWaypoints();
        boolean that_present_waypoints = other.isSetWaypoints();
        if (this_present_waypoints || that_present_waypoints) {
            if (!(this_present_waypoints && that_present_waypoints))
                return false;
            // List.equals compares element by element in order, so the same waypoints in a
            // different order are unequal.
            if (!this.waypoints.equals(other.waypoints))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int compareTo(RouteSegmentDTO other) {
        // Instances of different classes are ordered by class name before any field is compared.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison;

        // Presence is compared before value, and unset sorts before set. For example, if this has
        // edgeId set and the other does not, Boolean.TRUE compared with false gives 1, so this
        // sorts after.
        lastComparison = Boolean.valueOf(isSetEdgeId()).compareTo(other.isSetEdgeId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Values are compared only when both sides have the field set; two unset fields count as
        // equal whatever values they hold.
        if (isSetEdgeId()) {
            lastComparison = TBaseHelper.compareTo(this.edgeId, other.edgeId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetReversed()).compareTo(other.isSetReversed());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetReversed()) {
            lastComparison = TBaseHelper.compareTo(this.reversed, other.reversed);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetRestricted()).compareTo(other.isSetRestricted());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRestricted()) {
            lastComparison = TBaseHelper.compareTo(this.restricted, other.restricted);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // From here on, presence is the non-null test, so null values sort before any non-null
        // value.
        lastComparison = Boolean.valueOf(isSetType()).compareTo(other.isSetType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetType()) {
            // The enum constants are handed to TBaseHelper.compareTo as Comparable values.
            lastComparison = TBaseHelper.compareTo(this.type, other.type);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetNavigationActionType()).compareTo(other.isSetNavigationActionType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetNavigationActionType()) {
            lastComparison = TBaseHelper.compareTo(this.navigationActionType, other.navigationActionType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCostEstimated()).compareTo(other.isSetCostEstimated());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCostEstimated()) {
            lastComparison = TBaseHelper.compareTo(this.costEstimated, other.costEstimated);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetStreetName()).compareTo(other.isSetStreetName());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStreetName()) {
            lastComparison = TBaseHelper.compareTo(this.streetName, other.streetName);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetWaypoints()).compareTo(other.isSetWaypoints());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetWaypoints()) {
            // Waypoint lists are compared with TBaseHelper's list comparison, which looks at their
            // elements as Comparable values.
            lastComparison = TBaseHelper.compareTo(this.waypoints, other.waypoints);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Zero means every field matched in both presence and value, in id order 1 to 8.
        return 0;
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    public void read(TProtocol iprot) throws TException {
        // The codec is chosen by the protocol's scheme class. Reading only assigns fields found in
        // the input, so fields missing there keep their current values and bits; call clear first
        // to decode into a reused object.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    // Uses the same scheme lookup as read, so one protocol type always reads and writes the same
    // layout.
    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        // Prints all eight fields. Unset primitives show as 0 or false, null references print as
        // "null", and waypoints use the list's toString, which calls each element's toString.
        StringBuilder sb = new StringBuilder("RouteSegmentDTO(");
        sb.append("edgeId:");
        sb.append(this.edgeId);
        sb.append(", ");
        sb.append("reversed:");
        sb.append(this.reversed);
        sb.append(", ");
        sb.append("restricted:");
        sb.append(this.restricted);
        sb.append(", ");
        sb.append("type:");
        if (this.type == null) {
            sb.append("null");
        } else {
            sb.append(this.type);
        }
        sb.append(", ");
        sb.append("navigationActionType:");
        if (this.navigationActionType == null) {
            sb.append("null");
        } else {
            sb.append(this.navigationActionType);
        }
        sb.append(", ");
        sb.append("costEstimated:");
        sb.append(this.costEstimated);
        sb.append(", ");
        sb.append("streetName:");
        if (this.streetName == null) {
            sb.append("null");
        } else {
            sb.append(this.streetName);
        }
        sb.append(", ");
        sb.append("waypoints:");
        if (this.waypoints == null) {
            sb.append("null");
        } else {
            sb.append(this.waypoints);
        }
        sb.append(")");
        return sb.toString();
    }

    // The body is empty, so no field is required. It is still called at the end of the standard
    // read and at the start of the standard write.
    public void validate() throws TException {
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            // Java serialization writes the compact-protocol encoding of this object directly onto
            // the object stream, so the default Java field layout is not used.
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            // A TException is rethrown as an IOException that carries only its message.
            throw new IOException(te.getMessage());
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Java serialization does not run the default constructor, so reset the isset flags.
            __isset_bitfield = 0;
            // Decodes into this object using the same codec lookup as write, so the byte layouts
            // match.
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    // Returns a new standard codec on every call; the codec holds no state.
    private static class RouteSegmentDTOStandardSchemeFactory implements SchemeFactory {
        public RouteSegmentDTOStandardScheme getScheme() {
            return new RouteSegmentDTOStandardScheme();
        }
    }

    // Tagged codec: every field carries its id and type code, so readers can skip fields they do
    // not know.
    private static class RouteSegmentDTOStandardScheme extends StandardScheme<RouteSegmentDTO> {

        /**
         * Reads field headers until a STOP marker. Each header is matched by id and checked
         * against the expected type code. A known id with the wrong type, or an unknown id, is
         * skipped with TProtocolUtil.skip instead of failing.
         */
        public void read(TProtocol iprot, RouteSegmentDTO struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            while (true)
            {
                schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) { 
                    break;
                }
                switch (schemeField.id) {
                    case 1: // EDGE_ID
                        if (schemeField.type == TType.I32) {
                            // After a successful read the isset bit is set, so read-back
                            // primitives count as set even if their value is 0 or false.
                            struct.edgeId = iprot.readI32();
                            struct.setEdgeIdIsSet(true);
                        } else { 
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2: // REVERSED
                        if (schemeField.type == TType.BOOL) {
                            struct.reversed = iprot.readBool();
                            struct.setReversedIsSet(true);
                        } else { 
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3: // RESTRICTED
                        if (schemeField.type == TType.BOOL) {
                            struct.restricted = iprot.readBool();
                            struct.setRestrictedIsSet(true);
                        } else { 
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4: // TYPE
                        if (schemeField.type == TType.I32) {
                            // The enum travels as I32 and is turned back into a constant by
                            // findByValue. Because setTypeIsSet(true) has no effect, the field
                            // counts as set only if that lookup returns non-null.
                            struct.type = com.pribeza.maps.thrift.MapPolylineTypeDTO.findByValue(iprot.readI32());
                            struct.setTypeIsSet(true);
                        } else { 
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5: // NAVIGATION_ACTION_TYPE
                        if (schemeField.type == TType.I32) {
                            // This is read the same way as type: an I32 converted by findByValue,
                            // with presence taken from the result being non-null.
                            struct.navigationActionType = com.pribeza.maps.thrift.NavigationActionTypeDTO.findByValue(iprot.readI32());
                            struct.setNavigationActionTypeIsSet(true);
                        } else { 
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6: // COST_ESTIMATED
                        if (schemeField.type == TType.DOUBLE) {
                            struct.costEstimated = iprot.readDouble();
                            struct.setCostEstimatedIsSet(true);
                        } else { 
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 7: // STREET_NAME
                        if (schemeField.type == TType.STRING) {
                            // Any string read here, including an empty one, makes the field set.
                            struct.streetName = iprot.readString();
                            struct.setStreetNameIsSet(true);
                        } else { 
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 8: // WAYPOINTS
                        if (schemeField.type == TType.LIST) {
                            {
                                // The list header gives the element count. The ArrayList is
                                // pre-sized to it, and each element decodes itself with its own
                                // read.
                                TList list = iprot.readListBegin();
                                struct.waypoints = new ArrayList<>(list.size);
                                LatLngWgs84DTO element;
                                for (int i = 0; i < list.size; ++i)
                                {
                                    element = new LatLngWgs84DTO();
                                    element.read(iprot);
                                    struct.waypoints.add(element);
                                }
                                // readListEnd pairs with readListBegin so that protocols with list
                                // framing stay in step.
                                iprot.readListEnd();
                            }
                            struct.setWaypointsIsSet(true);
                        } else { 
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }
                // Called after every field, including skipped ones, so that each readFieldBegin is
                // paired.
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();

            struct.validate();
        }

        /**
         * The three booleans or ints and costEstimated are always written, even when unset, while
         * the four reference fields are written only when non-null. Fields go out in id order, 1
         * to 8.
         */
        public void write(TProtocol oprot, RouteSegmentDTO struct) throws TException {
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            oprot.writeFieldBegin(EDGE_ID_FIELD_DESC);
            oprot.writeI32(struct.edgeId);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(REVERSED_FIELD_DESC);
            oprot.writeBool(struct.reversed);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(RESTRICTED_FIELD_DESC);
            oprot.writeBool(struct.restricted);
            oprot.writeFieldEnd();
            if (struct.type != null) {
                oprot.writeFieldBegin(TYPE_FIELD_DESC);
                // The enum is sent as its integer value, which the reader turns back into a
                // constant with findByValue.
                oprot.writeI32(struct.type.getValue());
                oprot.writeFieldEnd();
            }
            if (struct.navigationActionType != null) {
                oprot.writeFieldBegin(NAVIGATION_ACTION_TYPE_FIELD_DESC);
                oprot.writeI32(struct.navigationActionType.getValue());
                oprot.writeFieldEnd();
            }
            oprot.writeFieldBegin(COST_ESTIMATED_FIELD_DESC);
            oprot.writeDouble(struct.costEstimated);
            oprot.writeFieldEnd();
            if (struct.streetName != null) {
                oprot.writeFieldBegin(STREET_NAME_FIELD_DESC);
                oprot.writeString(struct.streetName);
                oprot.writeFieldEnd();
            }
            if (struct.waypoints != null) {
                oprot.writeFieldBegin(WAYPOINTS_FIELD_DESC);
                {
                    // The list header declares the element type STRUCT and the count; each element
                    // then writes its own tagged fields.
                    oprot.writeListBegin(new TList(TType.STRUCT, struct.waypoints.size()));
                    for (LatLngWgs84DTO waypoint : struct.waypoints)
                    {
                        waypoint.write(oprot);
                    }
                    oprot.writeListEnd();
                }
                oprot.writeFieldEnd();
            }
            // The stop marker is what ends the read loop on the other side. Without it, the reader
            // would keep reading field headers past this struct.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    // Hands out a new tuple codec for each read or write.
    private static class RouteSegmentDTOTupleSchemeFactory implements SchemeFactory {
        public RouteSegmentDTOTupleScheme getScheme() {
            return new RouteSegmentDTOTupleScheme();
        }
    }

    // Tuple codec: there are no field headers or stop marker, so writer and reader must agree on
    // the exact field order. The protocol is cast to TTupleProtocol, which throws
    // ClassCastException for any other protocol.
    private static class RouteSegmentDTOTupleScheme extends TupleScheme<RouteSegmentDTO> {

        @Override
        public void write(TProtocol prot, RouteSegmentDTO struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // Bit i stands for field id i + 1. For example, if only edgeId and streetName are set,
            // bits 0 and 6 are set.
            BitSet optionals = new BitSet();
            if (struct.isSetEdgeId()) {
                optionals.set(0);
            }
            if (struct.isSetReversed()) {
                optionals.set(1);
            }
            if (struct.isSetRestricted()) {
                optionals.set(2);
            }
            if (struct.isSetType()) {
                optionals.set(3);
            }
            if (struct.isSetNavigationActionType()) {
                optionals.set(4);
            }
            if (struct.isSetCostEstimated()) {
                optionals.set(5);
            }
            if (struct.isSetStreetName()) {
                optionals.set(6);
            }
            if (struct.isSetWaypoints()) {
                optionals.set(7);
            }
            // Exactly eight bits are written, one for each field, and read must ask for the same
            // width.
            oprot.writeBitSet(optionals, 8);
            // The present values follow in the same order as the bits. Unset primitives are left
            // out here, unlike in the standard codec.
            if (struct.isSetEdgeId()) {
                oprot.writeI32(struct.edgeId);
            }
            if (struct.isSetReversed()) {
                oprot.writeBool(struct.reversed);
            }
            if (struct.isSetRestricted()) {
                oprot.writeBool(struct.restricted);
            }
            if (struct.isSetType()) {
                oprot.writeI32(struct.type.getValue());
            }
            if (struct.isSetNavigationActionType()) {
                oprot.writeI32(struct.navigationActionType.getValue());
            }
            if (struct.isSetCostEstimated()) {
                oprot.writeDouble(struct.costEstimated);
            }
            if (struct.isSetStreetName()) {
                oprot.writeString(struct.streetName);
            }
            if (struct.isSetWaypoints()) {
                {
                    // The list length is a bare I32 with no element-type header, and each element
                    // is written with its own write.
                    oprot.writeI32(struct.waypoints.size());
                    for (LatLngWgs84DTO waypoint : struct.waypoints)
                    {
                        waypoint.write(oprot);
                    }
                }
            }
        }

        @Override
        public void read(TProtocol prot, RouteSegmentDTO struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // The eight presence bits come first. Each set bit is then followed by one value, read
            // in the same order the writer used; reading out of order would misread every later
            // value.
            BitSet incoming = iprot.readBitSet(8);
            if (incoming.get(0)) {
                struct.edgeId = iprot.readI32();
                struct.setEdgeIdIsSet(true);
            }
            if (incoming.get(1)) {
                struct.reversed = iprot.readBool();
                struct.setReversedIsSet(true);
            }
            if (incoming.get(2)) {
                struct.restricted = iprot.readBool();
                struct.setRestrictedIsSet(true);
            }
            if (incoming.get(3)) {
                // The same findByValue conversion as in the standard reader, so presence again
                // depends on a non-null result.
                struct.type = com.pribeza.maps.thrift.MapPolylineTypeDTO.findByValue(iprot.readI32());
                struct.setTypeIsSet(true);
            }
            if (incoming.get(4)) {
                struct.navigationActionType = com.pribeza.maps.thrift.NavigationActionTypeDTO.findByValue(iprot.readI32());
                struct.setNavigationActionTypeIsSet(true);
            }
            if (incoming.get(5)) {
                struct.costEstimated = iprot.readDouble();
                struct.setCostEstimatedIsSet(true);
            }
            if (incoming.get(6)) {
                struct.streetName = iprot.readString();
                struct.setStreetNameIsSet(true);
            }
            if (incoming.get(7)) {
                {
                    // A local TList is built from the bare count only to carry the size. No list
                    // header is read because the writer sends none.
                    TList list = new TList(TType.STRUCT, iprot.readI32());
                    struct.waypoints = new ArrayList<>(list.size);
                    LatLngWgs84DTO element;
                    for (int i = 0; i < list.size; ++i)
                    {
                        element = new LatLngWgs84DTO();
                        element.read(iprot);
                        struct.waypoints.add(element);
                    }
                }
                // Has no effect, because a non-null list already counts as set.
                struct.setWaypointsIsSet(true);
            }
        }
    }

}
