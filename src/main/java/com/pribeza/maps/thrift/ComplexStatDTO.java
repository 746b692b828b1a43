/*
 * Defines a Thrift-serializable record that bundles a location statistic, a network type, an
 * active-cell statistic, a list of neighbouring-cell statistics and an optional road-quality
 * number. The read and write methods pick a scheme from the static schemes map by the protocol's
 * scheme class. The standard scheme writes tagged fields and skips ones it does not recognise; the
 * tuple scheme writes a five-bit presence mask followed by only the present values in field-id
 * order. Object fields count as set when non-null, while the primitive roadQuality is tracked by a
 * bit in __isset_bitfield that its setter raises. Java serialization is redirected through the
 * compact protocol, so both paths share one wire layout.
 */
package com.pribeza.maps.thrift;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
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

public class ComplexStatDTO implements TBase<ComplexStatDTO, ComplexStatDTO._Fields>, java.io.Serializable, Cloneable, Comparable<ComplexStatDTO> {
  /**
   * Struct name passed to writeStructBegin by the standard scheme.
   */
  private static final TStruct STRUCT_DESC = new TStruct("ComplexStatDTO");

  /**
   * Each descriptor pairs a field name with its wire type and numeric id; ids 1 to 5 must stay in
   * step with findByThriftId and with the case labels in the standard scheme's read switch, or
   * written fields will be skipped on reading.
   */
  private static final TField LOCATION_STAT_FIELD_DESC = new TField("locationStat", TType.STRUCT, (short)1);
  private static final TField NETWORK_TYPE_FIELD_DESC = new TField("networkType", TType.I32, (short)2);
  private static final TField ACTIVE_CELL_STAT_FIELD_DESC = new TField("activeCellStat", TType.STRUCT, (short)3);
  private static final TField NEIGHBOURING_CELL_STATS_FIELD_DESC = new TField("neighbouringCellStats", TType.LIST, (short)4);
  private static final TField ROAD_QUALITY_FIELD_DESC = new TField("roadQuality", TType.DOUBLE, (short)5);

  /**
   * Maps a scheme class to its factory, so read and write can dispatch on whatever
   * iprot.getScheme() or oprot.getScheme() reports: StandardScheme for field-tagged protocols,
   * TupleScheme for TTupleProtocol.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new ComplexStatDTOStandardSchemeFactory());
    schemes.put(TupleScheme.class, new ComplexStatDTOTupleSchemeFactory());
  }

  /**
   * Object-typed fields use null to mean unset, so no isset bit is kept for them.
   */
  public LocationStatDTO locationStat;
  /**
   * 
   * @see NetworkTypeDTO
   */
  public NetworkTypeDTO networkType;
  public ActiveCellStatDTO activeCellStat;
  public List<NeighbouringCellStatDTO> neighbouringCellStats;
  /**
   * A primitive double cannot be null, so whether it is present lives in bit 0 of
   * __isset_bitfield; a value of 0.0 alone says nothing about presence.
   */
  public double roadQuality; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    LOCATION_STAT((short)1, "locationStat"),
    /**
     * 
     * @see NetworkTypeDTO
     */
    NETWORK_TYPE((short)2, "networkType"),
    ACTIVE_CELL_STAT((short)3, "activeCellStat"),
    NEIGHBOURING_CELL_STATS((short)4, "neighbouringCellStats"),
    ROAD_QUALITY((short)5, "roadQuality");

    /**
     * Name-to-constant index filled once from every enum constant, backing findByName; a name not
     * in the five entries yields null.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Translates a wire id into its constant; any id outside 1 to 5 returns null, which lets
      // callers treat it as an unknown field.
      switch(fieldId) {
        case 1: // LOCATION_STAT
          return LOCATION_STAT;
        case 2: // NETWORK_TYPE
          return NETWORK_TYPE;
        case 3: // ACTIVE_CELL_STAT
          return ACTIVE_CELL_STAT;
        case 4: // NEIGHBOURING_CELL_STATS
          return NEIGHBOURING_CELL_STATS;
        case 5: // ROAD_QUALITY
          return ROAD_QUALITY;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Same lookup as findByThriftId but turns the null for an unknown id into an
      // IllegalArgumentException naming that id.
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

    /**
     * Immutable id and name supplied by each constant's declaration.
     */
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
  private static final int __ROADQUALITY_ISSET_ID = 0;
  /**
   * One byte holds presence bits for primitive fields; only bit __ROADQUALITY_ISSET_ID (0) is
   * used, so setRoadQuality, unsetRoadQuality and isSetRoadQuality all act on this byte.
   */
  private byte __isset_bitfield = 0;
  private _Fields optionals[] = {_Fields.ROAD_QUALITY};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // Builds per-field metadata in an EnumMap, marking roadQuality OPTIONAL and the rest DEFAULT,
    // then publishes it read-only and registers it with FieldMetaData so generic Thrift code can
    // look up this struct's fields by class.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.LOCATION_STAT, new FieldMetaData("locationStat", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, LocationStatDTO.class)));
    tmpMap.put(_Fields.NETWORK_TYPE, new FieldMetaData("networkType", TFieldRequirementType.DEFAULT, 
        new EnumMetaData(TType.ENUM, NetworkTypeDTO.class)));
    tmpMap.put(_Fields.ACTIVE_CELL_STAT, new FieldMetaData("activeCellStat", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, ActiveCellStatDTO.class)));
    tmpMap.put(_Fields.NEIGHBOURING_CELL_STATS, new FieldMetaData("neighbouringCellStats", TFieldRequirementType.DEFAULT, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, NeighbouringCellStatDTO.class))));
    tmpMap.put(_Fields.ROAD_QUALITY, new FieldMetaData("roadQuality", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.DOUBLE)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(ComplexStatDTO.class, metaDataMap);
  }

  public ComplexStatDTO() {
  }

  /**
   * Sets the four object fields only; roadQuality stays unset with its bit cleared, and each
   * argument is stored as given, including null, which leaves that field unset.
   */
  public ComplexStatDTO(
    LocationStatDTO locationStat,
    NetworkTypeDTO networkType,
    ActiveCellStatDTO activeCellStat,
    List<NeighbouringCellStatDTO> neighbouringCellStats)
  {
    this();
    this.locationStat = locationStat;
    this.networkType = networkType;
    this.activeCellStat = activeCellStat;
    this.neighbouringCellStats = neighbouringCellStats;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ComplexStatDTO(ComplexStatDTO other) {
    // Copying the bitfield first carries over roadQuality's presence; the object fields are
    // rebuilt below through their own copy constructors, so nested structs and the list are new
    // objects rather than shared ones.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetLocationStat()) {
      this.locationStat = new LocationStatDTO(other.locationStat);
    }
    if (other.isSetNetworkType()) {
      // The network type is assigned by reference rather than rebuilt.
      this.networkType = other.networkType;
    }
    if (other.isSetActiveCellStat()) {
      this.activeCellStat = new ActiveCellStatDTO(other.activeCellStat);
    }
    if (other.isSetNeighbouringCellStats()) {
      // Pre-sized to the source list, and each element is copied through NeighbouringCellStatDTO's
      // copy constructor.
      List<NeighbouringCellStatDTO> __this__neighbouringCellStats = new ArrayList<NeighbouringCellStatDTO>(other.neighbouringCellStats.size());
      for (NeighbouringCellStatDTO other_element : other.neighbouringCellStats) {
        __this__neighbouringCellStats.add(new NeighbouringCellStatDTO(other_element));
      }
      this.neighbouringCellStats = __this__neighbouringCellStats;
    }
    // Copied whether or not it is set; it only counts when the bit copied at the top is raised.
    this.roadQuality = other.roadQuality;
  }

  public ComplexStatDTO deepCopy() {
    return new ComplexStatDTO(this);
  }

  @Override
  public void clear() {
    // Nulls every object field and lowers the roadQuality bit, then zeroes the double so a later
    // read of the raw field shows 0.0.
    this.locationStat = null;
    this.networkType = null;
    this.activeCellStat = null;
    this.neighbouringCellStats = null;
    setRoadQualityIsSet(false);
    this.roadQuality = 0.0;
  }

  public LocationStatDTO getLocationStat() {
    return this.locationStat;
  }

  /**
   * Returns this so setters can be chained; passing null makes the field unset.
   */
  public ComplexStatDTO setLocationStat(LocationStatDTO locationStat) {
    this.locationStat = locationStat;
    return this;
  }

  public void unsetLocationStat() {
    this.locationStat = null;
  }

  /** Returns true if field locationStat is set (has been assigned a value) and false otherwise */
  public boolean isSetLocationStat() {
    return this.locationStat != null;
  }

  /**
   * Passing true does nothing, because presence of an object field is the non-null reference
   * itself; only false has an effect, clearing the field.
   */
  public void setLocationStatIsSet(boolean value) {
    if (!value) {
      this.locationStat = null;
    }
  }

  /**
   * 
   * @see NetworkTypeDTO
   */
  public NetworkTypeDTO getNetworkType() {
    return this.networkType;
  }

  /**
   * 
   * @see NetworkTypeDTO
   */
  public ComplexStatDTO setNetworkType(NetworkTypeDTO networkType) {
    this.networkType = networkType;
    return this;
  }

  public void unsetNetworkType() {
    this.networkType = null;
  }

  /** Returns true if field networkType is set (has been assigned a value) and false otherwise */
  public boolean isSetNetworkType() {
    return this.networkType != null;
  }

  public void setNetworkTypeIsSet(boolean value) {
    if (!value) {
      this.networkType = null;
    }
  }

  public ActiveCellStatDTO getActiveCellStat() {
    return this.activeCellStat;
  }

  public ComplexStatDTO setActiveCellStat(ActiveCellStatDTO activeCellStat) {
    this.activeCellStat = activeCellStat;
    return this;
  }

  public void unsetActiveCellStat() {
    this.activeCellStat = null;
  }

  /** Returns true if field activeCellStat is set (has been assigned a value) and false otherwise */
  public boolean isSetActiveCellStat() {
    return this.activeCellStat != null;
  }

  public void setActiveCellStatIsSet(boolean value) {
    if (!value) {
      this.activeCellStat = null;
    }
  }

  public int getNeighbouringCellStatsSize() {
    // Reports 0 both for a missing list and for an empty one, so this cannot tell the two apart;
    // isSetNeighbouringCellStats can.
    return (this.neighbouringCellStats == null) ? 0 : this.neighbouringCellStats.size();
  }

  public java.util.Iterator<NeighbouringCellStatDTO> getNeighbouringCellStatsIterator() {
    // Returns null rather than an empty iterator when the list is unset, so callers must check
    // before iterating.
    return (this.neighbouringCellStats == null) ? null : this.neighbouringCellStats.iterator();
  }

  public void addToNeighbouringCellStats(NeighbouringCellStatDTO elem) {
    // Creates the list lazily on the first add, after which isSetNeighbouringCellStats returns
    // true.
    if (this.neighbouringCellStats == null) {
      this.neighbouringCellStats = new ArrayList<NeighbouringCellStatDTO>();
    }
    this.neighbouringCellStats.add(elem);
  }

  public List<NeighbouringCellStatDTO> getNeighbouringCellStats() {
    // Returns the stored list itself, so changes made through it alter this struct.
    return this.neighbouringCellStats;
  }

  public ComplexStatDTO setNeighbouringCellStats(List<NeighbouringCellStatDTO> neighbouringCellStats) {
    // Stores the caller's list without copying it; later changes to that list show up here.
    this.neighbouringCellStats = neighbouringCellStats;
    return this;
  }

  public void unsetNeighbouringCellStats() {
    this.neighbouringCellStats = null;
  }

  /** Returns true if field neighbouringCellStats is set (has been assigned a value) and false otherwise */
  public boolean isSetNeighbouringCellStats() {
    return this.neighbouringCellStats != null;
  }

  public void setNeighbouringCellStatsIsSet(boolean value) {
    if (!value) {
      this.neighbouringCellStats = null;
    }
  }

  public double getRoadQuality() {
    return this.roadQuality;
  }

  public ComplexStatDTO setRoadQuality(double roadQuality) {
    // Raising the bit after storing the value is what makes roadQuality count as present for
    // equals, compareTo, toString and both writers.
    this.roadQuality = roadQuality;
    setRoadQualityIsSet(true);
    return this;
  }

  public void unsetRoadQuality() {
    // Only the bit is lowered; the old double stays in the field but is ignored everywhere
    // presence is checked.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ROADQUALITY_ISSET_ID);
  }

  /** Returns true if field roadQuality is set (has been assigned a value) and false otherwise */
  public boolean isSetRoadQuality() {
    return EncodingUtils.testBit(__isset_bitfield, __ROADQUALITY_ISSET_ID);
  }

  public void setRoadQualityIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ROADQUALITY_ISSET_ID, value);
  }

  /**
   * Generic setter keyed by field constant: a null value unsets the field, anything else is cast
   * to that field's type, so a value of the wrong type throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case LOCATION_STAT:
      if (value == null) {
        unsetLocationStat();
      } else {
        setLocationStat((LocationStatDTO)value);
      }
      break;

    case NETWORK_TYPE:
      if (value == null) {
        unsetNetworkType();
      } else {
        setNetworkType((NetworkTypeDTO)value);
      }
      break;

    case ACTIVE_CELL_STAT:
      if (value == null) {
        unsetActiveCellStat();
      } else {
        setActiveCellStat((ActiveCellStatDTO)value);
      }
      break;

    case NEIGHBOURING_CELL_STATS:
      if (value == null) {
        unsetNeighbouringCellStats();
      } else {
        setNeighbouringCellStats((List<NeighbouringCellStatDTO>)value);
      }
      break;

    case ROAD_QUALITY:
      if (value == null) {
        unsetRoadQuality();
      } else {
        // The Double is unboxed and routed through setRoadQuality, so the presence bit is raised.
        setRoadQuality((Double)value);
      }
      break;

    }
  }

  /**
   * Returns the stored value for the field; roadQuality comes back boxed even when unset, so
   * callers should check isSet first.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case LOCATION_STAT:
      return getLocationStat();

    case NETWORK_TYPE:
      return getNetworkType();

    case ACTIVE_CELL_STAT:
      return getActiveCellStat();

    case NEIGHBOURING_CELL_STATS:
      return getNeighbouringCellStats();

    case ROAD_QUALITY:
      return getRoadQuality();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected up front.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case LOCATION_STAT:
      return isSetLocationStat();
    case NETWORK_TYPE:
      return isSetNetworkType();
    case ACTIVE_CELL_STAT:
      return isSetActiveCellStat();
    case NEIGHBOURING_CELL_STATS:
      return isSetNeighbouringCellStats();
    case ROAD_QUALITY:
      return isSetRoadQuality();
    }
    // Reached only if a new enum constant is added without a matching case above.
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Accepts any object but only another ComplexStatDTO can be equal; everything else goes to the
    // typed overload.
    if (that == null)
      return false;
    if (that instanceof ComplexStatDTO)
      return this.equals((ComplexStatDTO)that);
    return false;
  }

  public boolean equals(ComplexStatDTO that) {
    if (that == null)
      return false;

    // Each field is compared only if set on at least one side; set on one side but not the other
    // means unequal, and unset on both counts as a match.
    boolean this_present_locationStat = true && this.isSetLocationStat();
    boolean that_present_locationStat = true && that.isSetLocationStat();
    if (this_present_locationStat || that_present_locationStat) {
      if (!(this_present_locationStat && that_present_locationStat))
        return false;
      if (!this.locationStat.equals(that.locationStat))
        return false;
    }

    boolean this_present_networkType = true && this.isSetNetworkType();
    boolean that_present_networkType = true && that.isSetNetworkType();
    if (this_present_networkType || that_present_networkType) {
      if (!(this_present_networkType && that_present_networkType))
        return false;
      if (!this.networkType.equals(that.networkType))
        return false;
    }

    boolean this_present_activeCellStat = true && this.isSetActiveCellStat();
    boolean that_present_activeCellStat = true && that.isSetActiveCellStat();
    if (this_present_activeCellStat || that_present_activeCellStat) {
      if (!(this_present_activeCellStat && that_present_activeCellStat))
        return false;
      if (!this.activeCellStat.equals(that.activeCellStat))
        return false;
    }

    boolean this_present_neighbouringCellStats = true && this.isSetNeighbouringCellStats();
    boolean that_present_neighbouringCellStats = true && that.isSetNeighbouringCellStats();
    if (this_present_neighbouringCellStats || that_present_neighbouringCellStats) {
      if (!(this_present_neighbouringCellStats && that_present_neighbouringCellStats))
        return false;
      if (!this.neighbouringCellStats.equals(that.neighbouringCellStats))
        return false;
    }

    boolean this_present_roadQuality = true && this.isSetRoadQuality();
    boolean that_present_roadQuality = true && that.isSetRoadQuality();
    if (this_present_roadQuality || that_present_roadQuality) {
      if (!(this_present_roadQuality && that_present_roadQuality))
        return false;
      // Raw doubles are compared only when both sides have the bit set; for example, one struct
      // holding 0.5 and another holding 0.7 but neither set are equal here.
      if (this.roadQuality != that.roadQuality)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Returns the same value for every instance, so any two objects that equals reports equal also
    // share a hash code.
    return 0;
  }

  public int compareTo(ComplexStatDTO other) {
    // Objects of different runtime classes are ordered by class name before any field is looked
    // at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // For each field, presence is compared first: Boolean ordering puts false before true, so a
    // struct lacking locationStat sorts before one that has it; values are compared only when both
    // have it.
    lastComparison = Boolean.valueOf(isSetLocationStat()).compareTo(other.isSetLocationStat());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLocationStat()) {
      lastComparison = TBaseHelper.compareTo(this.locationStat, other.locationStat);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetNetworkType()).compareTo(other.isSetNetworkType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetNetworkType()) {
      lastComparison = TBaseHelper.compareTo(this.networkType, other.networkType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetActiveCellStat()).compareTo(other.isSetActiveCellStat());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetActiveCellStat()) {
      lastComparison = TBaseHelper.compareTo(this.activeCellStat, other.activeCellStat);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetNeighbouringCellStats()).compareTo(other.isSetNeighbouringCellStats());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetNeighbouringCellStats()) {
      lastComparison = TBaseHelper.compareTo(this.neighbouringCellStats, other.neighbouringCellStats);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRoadQuality()).compareTo(other.isSetRoadQuality());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRoadQuality()) {
      // Fields are tried in id order and the first difference decides; if all five match, the
      // result is 0.
      lastComparison = TBaseHelper.compareTo(this.roadQuality, other.roadQuality);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    // Delegates to the enum lookup, so an unknown id gives null.
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The scheme class reported by the protocol selects the factory, and a fresh scheme instance
    // reads this struct's fields into place.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    // Mirror of read: the same scheme lookup is used for writing.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Object fields are always printed, as null when absent, while roadQuality is appended only
    // when its bit is set.
    StringBuilder sb = new StringBuilder("ComplexStatDTO(");
    boolean first = true;

    sb.append("locationStat:");
    if (this.locationStat == null) {
      sb.append("null");
    } else {
      sb.append(this.locationStat);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("networkType:");
    if (this.networkType == null) {
      sb.append("null");
    } else {
      sb.append(this.networkType);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("activeCellStat:");
    if (this.activeCellStat == null) {
      sb.append("null");
    } else {
      sb.append(this.activeCellStat);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("neighbouringCellStats:");
    if (this.neighbouringCellStats == null) {
      sb.append("null");
    } else {
      sb.append(this.neighbouringCellStats);
    }
    first = false;
    if (isSetRoadQuality()) {
      if (!first) sb.append(", ");
      sb.append("roadQuality:");
      sb.append(this.roadQuality);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks only the nested structs that are present; it imposes no requirement of its own, since
   * no field here is marked required.
   */
  public void validate() throws TException {
    // check for sub-struct validity
    if (locationStat != null) {
      locationStat.validate();
    }
    if (activeCellStat != null) {
      activeCellStat.validate();
    }
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Java serialization is routed through Thrift's compact protocol; a TException is rethrown
      // as an IOException that keeps only the message.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te.getMessage());
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bitfield = 0;
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te.getMessage());
    }
  }

  /**
   * Each getScheme call hands out a new standard-scheme instance.
   */
  private static class ComplexStatDTOStandardSchemeFactory implements SchemeFactory {
    public ComplexStatDTOStandardScheme getScheme() {
      return new ComplexStatDTOStandardScheme();
    }
  }

  /**
   * Field-tagged encoding: every written field carries its id and type, so a reader can skip ids
   * it does not know and tolerate fields in any order.
   */
  private static class ComplexStatDTOStandardScheme extends StandardScheme<ComplexStatDTO> {

    public void read(TProtocol iprot, ComplexStatDTO struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      // Loops until the STOP marker, handling one tagged field per pass.
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        // Each known id is accepted only with its expected wire type; a mismatch is skipped rather
        // than failing, leaving that field as it was.
        switch (schemeField.id) {
          case 1: // LOCATION_STAT
            if (schemeField.type == TType.STRUCT) {
              struct.locationStat = new LocationStatDTO();
              struct.locationStat.read(iprot);
              struct.setLocationStatIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // NETWORK_TYPE
            if (schemeField.type == TType.I32) {
              // The int from the wire is mapped back to an enum constant through
              // NetworkTypeDTO.findByValue.
              struct.networkType = NetworkTypeDTO.findByValue(iprot.readI32());
              struct.setNetworkTypeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // ACTIVE_CELL_STAT
            if (schemeField.type == TType.STRUCT) {
              struct.activeCellStat = new ActiveCellStatDTO();
              struct.activeCellStat.read(iprot);
              struct.setActiveCellStatIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // NEIGHBOURING_CELL_STATS
            if (schemeField.type == TType.LIST) {
              {
                TList _list0 = iprot.readListBegin();
                // The list is sized from the count in the list header, then filled with one
                // freshly read element per entry.
                struct.neighbouringCellStats = new ArrayList<NeighbouringCellStatDTO>(_list0.size);
                for (int _i1 = 0; _i1 < _list0.size; ++_i1)
                {
                  NeighbouringCellStatDTO _elem2;
                  _elem2 = new NeighbouringCellStatDTO();
                  _elem2.read(iprot);
                  struct.neighbouringCellStats.add(_elem2);
                }
                iprot.readListEnd();
              }
              // Presence here follows from the non-null list assigned above.
              struct.setNeighbouringCellStatsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // ROAD_QUALITY
            if (schemeField.type == TType.DOUBLE) {
              struct.roadQuality = iprot.readDouble();
              struct.setRoadQualityIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown field ids are skipped whole, so data written with extra fields can still be
            // read.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // The nested structs are validated only after all fields have been read.
      struct.validate();
    }

    public void write(TProtocol oprot, ComplexStatDTO struct) throws TException {
      // Validation runs before anything is written, so a failure leaves no partial struct in the
      // output.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.locationStat != null) {
        oprot.writeFieldBegin(LOCATION_STAT_FIELD_DESC);
        struct.locationStat.write(oprot);
        oprot.writeFieldEnd();
      }
      // Null object fields are left out of the output entirely, so a reader keeps them unset.
      if (struct.networkType != null) {
        oprot.writeFieldBegin(NETWORK_TYPE_FIELD_DESC);
        oprot.writeI32(struct.networkType.getValue());
        oprot.writeFieldEnd();
      }
      if (struct.activeCellStat != null) {
        oprot.writeFieldBegin(ACTIVE_CELL_STAT_FIELD_DESC);
        struct.activeCellStat.write(oprot);
        oprot.writeFieldEnd();
      }
      if (struct.neighbouringCellStats != null) {
        oprot.writeFieldBegin(NEIGHBOURING_CELL_STATS_FIELD_DESC);
        {
          oprot.writeListBegin(new TList(TType.STRUCT, struct.neighbouringCellStats.size()));
          for (NeighbouringCellStatDTO _iter3 : struct.neighbouringCellStats)
          {
            _iter3.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      // roadQuality is written only when its bit is set, not when its value is nonzero.
      if (struct.isSetRoadQuality()) {
        oprot.writeFieldBegin(ROAD_QUALITY_FIELD_DESC);
        oprot.writeDouble(struct.roadQuality);
        oprot.writeFieldEnd();
      }
      // The STOP marker ends the field sequence that the reader loops over.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Each getScheme call hands out a new tuple-scheme instance.
   */
  private static class ComplexStatDTOTupleSchemeFactory implements SchemeFactory {
    public ComplexStatDTOTupleScheme getScheme() {
      return new ComplexStatDTOTupleScheme();
    }
  }

  private static class ComplexStatDTOTupleScheme extends TupleScheme<ComplexStatDTO> {

    @Override
    public void write(TProtocol prot, ComplexStatDTO struct) throws TException {
      // Only works with a TTupleProtocol; any other protocol fails the cast with
      // ClassCastException.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // One bit per field in id order marks what follows; for example, a struct with only
      // locationStat and roadQuality set gets bits 0 and 4.
      BitSet optionals = new BitSet();
      if (struct.isSetLocationStat()) {
        optionals.set(0);
      }
      if (struct.isSetNetworkType()) {
        optionals.set(1);
      }
      if (struct.isSetActiveCellStat()) {
        optionals.set(2);
      }
      if (struct.isSetNeighbouringCellStats()) {
        optionals.set(3);
      }
      if (struct.isSetRoadQuality()) {
        optionals.set(4);
      }
      // The mask is five bits wide, and the reader must ask for the same width; values then follow
      // in the same order as the bits.
      oprot.writeBitSet(optionals, 5);
      if (struct.isSetLocationStat()) {
        struct.locationStat.write(oprot);
      }
      if (struct.isSetNetworkType()) {
        oprot.writeI32(struct.networkType.getValue());
      }
      if (struct.isSetActiveCellStat()) {
        struct.activeCellStat.write(oprot);
      }
      if (struct.isSetNeighbouringCellStats()) {
        {
          // With no list header in this encoding, the element count is written as a plain int
          // ahead of the elements.
          oprot.writeI32(struct.neighbouringCellStats.size());
          for (NeighbouringCellStatDTO _iter4 : struct.neighbouringCellStats)
          {
            _iter4.write(oprot);
          }
        }
      }
      if (struct.isSetRoadQuality()) {
        oprot.writeDouble(struct.roadQuality);
      }
    }

    @Override
    public void read(TProtocol prot, ComplexStatDTO struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the five-bit mask written by the tuple writer; no field ids travel with this
      // encoding, so reader and writer must agree on field order.
      BitSet incoming = iprot.readBitSet(5);
      if (incoming.get(0)) {
        struct.locationStat = new LocationStatDTO();
        struct.locationStat.read(iprot);
        struct.setLocationStatIsSet(true);
      }
      if (incoming.get(1)) {
        struct.networkType = NetworkTypeDTO.findByValue(iprot.readI32());
        struct.setNetworkTypeIsSet(true);
      }
      if (incoming.get(2)) {
        struct.activeCellStat = new ActiveCellStatDTO();
        struct.activeCellStat.read(iprot);
        struct.setActiveCellStatIsSet(true);
      }
      if (incoming.get(3)) {
        {
          // The count is read as a plain int and wrapped in a TList only to size the list and
          // drive the loop.
          TList _list5 = new TList(TType.STRUCT, iprot.readI32());
          struct.neighbouringCellStats = new ArrayList<NeighbouringCellStatDTO>(_list5.size);
          for (int _i6 = 0; _i6 < _list5.size; ++_i6)
          {
            NeighbouringCellStatDTO _elem7;
            _elem7 = new NeighbouringCellStatDTO();
            _elem7.read(iprot);
            struct.neighbouringCellStats.add(_elem7);
          }
        }
        struct.setNeighbouringCellStatsIsSet(true);
      }
      if (incoming.get(4)) {
        struct.roadQuality = iprot.readDouble();
        struct.setRoadQualityIsSet(true);
      }
    }
  }

}
