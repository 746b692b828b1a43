/*
 * Holds four optional numbers for one neighbouring cell: two 32-bit values and two 16-bit values.
 * Alongside them it keeps a one-byte bitfield that records which of the four have been set. The
 * setters, unsetters and isSet methods all work on that shared bitfield. equals, compareTo,
 * toString and both wire formats look only at fields whose bit is set. read and write pick a codec
 * by the protocol's scheme class: a tagged-field codec that skips unknown or mistyped fields, or a
 * compact tuple codec that writes a 4-bit presence mask and then the values in fixed order. Java
 * serialization routes through the compact protocol.
 */
package com.pribeza.maps.thrift;

import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class NeighbouringCellStatDTO implements org.apache.thrift.TBase<NeighbouringCellStatDTO, NeighbouringCellStatDTO._Fields>, java.io.Serializable, Cloneable, Comparable<NeighbouringCellStatDTO> {
  /**
   * Struct descriptor passed to writeStructBegin by the tagged-field writer.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("NeighbouringCellStatDTO");

  /**
   * Field ids 1 to 4 and their wire types. The tagged-field reader matches incoming ids and types
   * against these same numbers, so changing an id or type breaks reading of data written before
   * the change.
   */
  private static final org.apache.thrift.protocol.TField GSM_CID_FIELD_DESC = new org.apache.thrift.protocol.TField("gsmCid", org.apache.thrift.protocol.TType.I32, (short)1);
  private static final org.apache.thrift.protocol.TField GSM_LAC_FIELD_DESC = new org.apache.thrift.protocol.TField("gsmLac", org.apache.thrift.protocol.TType.I32, (short)2);
  private static final org.apache.thrift.protocol.TField UMTS_PSC_FIELD_DESC = new org.apache.thrift.protocol.TField("umtsPsc", org.apache.thrift.protocol.TType.I16, (short)3);
  private static final org.apache.thrift.protocol.TField RSSI_FIELD_DESC = new org.apache.thrift.protocol.TField("rssi", org.apache.thrift.protocol.TType.I16, (short)4);

  /**
   * Codec factories keyed by scheme class, filled once in the static block below. read and write
   * look up the protocol's getScheme() here. Only the two registered classes resolve; any other
   * class gives null from the lookup.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new NeighbouringCellStatDTOStandardSchemeFactory());
    schemes.put(TupleScheme.class, new NeighbouringCellStatDTOTupleSchemeFactory());
  }

  /**
   * Public and readable even when unset. Whether a field counts as present lives only in
   * __isset_bitfield. Assigning one of these directly, without the matching setXIsSet(true),
   * leaves the value out of writes, equals and toString.
   */
  public int gsmCid; // optional
  public int gsmLac; // optional
  public short umtsPsc; // optional
  public short rssi; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    GSM_CID((short)1, "gsmCid"),
    GSM_LAC((short)2, "gsmLac"),
    UMTS_PSC((short)3, "umtsPsc"),
    RSSI((short)4, "rssi");

    /**
     * Built once from each constant's getFieldName, so findByName matches the exact,
     * case-sensitive wire name, such as "gsmCid".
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
      // Maps ids 1 to 4 to their constants; any other id, such as 0 or 5, gives null.
      switch(fieldId) {
        case 1: // GSM_CID
          return GSM_CID;
        case 2: // GSM_LAC
          return GSM_LAC;
        case 3: // UMTS_PSC
          return UMTS_PSC;
        case 4: // RSSI
          return RSSI;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Same lookup as findByThriftId, but an unknown id raises IllegalArgumentException instead
      // of returning null.
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Example: "rssi" yields RSSI, while "RSSI" or an unknown name yields null, because the map
      // key is the camel-case field name.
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
  private static final int __GSMCID_ISSET_ID = 0;
  private static final int __GSMLAC_ISSET_ID = 1;
  private static final int __UMTSPSC_ISSET_ID = 2;
  private static final int __RSSI_ISSET_ID = 3;
  /**
   * Bit n tells whether field n is present: bit 0 is gsmCid, 1 gsmLac, 2 umtsPsc and 3 rssi. For
   * example, a value of 5 (binary 0101) means gsmCid and umtsPsc are set. The upper four bits are
   * never touched.
   */
  private byte __isset_bitfield = 0;
  private _Fields optionals[] = {_Fields.GSM_CID,_Fields.GSM_LAC,_Fields.UMTS_PSC,_Fields.RSSI};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // An EnumMap keeps the entries in field-id order. The map is wrapped as unmodifiable and
    // registered against this class so that class-based metadata lookups can find it.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.GSM_CID, new FieldMetaData("gsmCid", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.GSM_LAC, new FieldMetaData("gsmLac", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.UMTS_PSC, new FieldMetaData("umtsPsc", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
    tmpMap.put(_Fields.RSSI, new FieldMetaData("rssi", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(NeighbouringCellStatDTO.class, metaDataMap);
  }

  /**
   * Leaves every value at 0 and every presence bit clear.
   */
  public NeighbouringCellStatDTO() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public NeighbouringCellStatDTO(NeighbouringCellStatDTO other) {
    // Copying the bitfield carries over which fields are present. All four values are primitives,
    // so copying them makes the copy fully independent of the source.
    __isset_bitfield = other.__isset_bitfield;
    this.gsmCid = other.gsmCid;
    this.gsmLac = other.gsmLac;
    this.umtsPsc = other.umtsPsc;
    this.rssi = other.rssi;
  }

  public NeighbouringCellStatDTO deepCopy() {
    return new NeighbouringCellStatDTO(this);
  }

  @Override
  public void clear() {
    // Clears each presence bit and zeroes each value, so getters return 0 afterwards.
    setGsmCidIsSet(false);
    this.gsmCid = 0;
    setGsmLacIsSet(false);
    this.gsmLac = 0;
    setUmtsPscIsSet(false);
    this.umtsPsc = 0;
    setRssiIsSet(false);
    this.rssi = 0;
  }

  public int getGsmCid() {
    return this.gsmCid;
  }

  /**
   * Stores the value, marks it present and returns this, so setters can be chained.
   */
  public NeighbouringCellStatDTO setGsmCid(int gsmCid) {
    this.gsmCid = gsmCid;
    setGsmCidIsSet(true);
    return this;
  }

  public void unsetGsmCid() {
    // Clears only the presence bit. The old number stays in gsmCid and is still returned by
    // getGsmCid, but equals, toString and the writers now skip it.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __GSMCID_ISSET_ID);
  }

  /** Returns true if field gsmCid is set (has been assigned a value) and false otherwise */
  public boolean isSetGsmCid() {
    return EncodingUtils.testBit(__isset_bitfield, __GSMCID_ISSET_ID);
  }

  public void setGsmCidIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __GSMCID_ISSET_ID, value);
  }

  public int getGsmLac() {
    return this.gsmLac;
  }

  public NeighbouringCellStatDTO setGsmLac(int gsmLac) {
    this.gsmLac = gsmLac;
    setGsmLacIsSet(true);
    return this;
  }

  public void unsetGsmLac() {
    // As with unsetGsmCid, the stale value remains readable through the getter.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __GSMLAC_ISSET_ID);
  }

  /** Returns true if field gsmLac is set (has been assigned a value) and false otherwise */
  public boolean isSetGsmLac() {
    return EncodingUtils.testBit(__isset_bitfield, __GSMLAC_ISSET_ID);
  }

  public void setGsmLacIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __GSMLAC_ISSET_ID, value);
  }

  public short getUmtsPsc() {
    return this.umtsPsc;
  }

  public NeighbouringCellStatDTO setUmtsPsc(short umtsPsc) {
    this.umtsPsc = umtsPsc;
    setUmtsPscIsSet(true);
    return this;
  }

  public void unsetUmtsPsc() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __UMTSPSC_ISSET_ID);
  }

  /** Returns true if field umtsPsc is set (has been assigned a value) and false otherwise */
  public boolean isSetUmtsPsc() {
    return EncodingUtils.testBit(__isset_bitfield, __UMTSPSC_ISSET_ID);
  }

  public void setUmtsPscIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __UMTSPSC_ISSET_ID, value);
  }

  public short getRssi() {
    return this.rssi;
  }

  public NeighbouringCellStatDTO setRssi(short rssi) {
    this.rssi = rssi;
    setRssiIsSet(true);
    return this;
  }

  public void unsetRssi() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __RSSI_ISSET_ID);
  }

  /** Returns true if field rssi is set (has been assigned a value) and false otherwise */
  public boolean isSetRssi() {
    return EncodingUtils.testBit(__isset_bitfield, __RSSI_ISSET_ID);
  }

  public void setRssiIsSet(boolean value) {
    // With value true this behaves like marking rssi present without changing the number; with
    // false it behaves like unsetRssi.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __RSSI_ISSET_ID, value);
  }

  public void setFieldValue(_Fields field, Object value) {
    // A null value unsets the field; anything else is unboxed with a cast. The box type must match
    // the field: an Integer passed for UMTS_PSC throws ClassCastException.
    switch (field) {
    case GSM_CID:
      if (value == null) {
        unsetGsmCid();
      } else {
        setGsmCid((Integer)value);
      }
      break;

    case GSM_LAC:
      if (value == null) {
        unsetGsmLac();
      } else {
        setGsmLac((Integer)value);
      }
      break;

    case UMTS_PSC:
      if (value == null) {
        unsetUmtsPsc();
      } else {
        setUmtsPsc((Short)value);
      }
      break;

    case RSSI:
      if (value == null) {
        unsetRssi();
      } else {
        setRssi((Short)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    // Returns the boxed value whether or not the field is set, so a never-set field reads as 0.
    // Use isSet to tell absent from zero.
    switch (field) {
    case GSM_CID:
      return Integer.valueOf(getGsmCid());

    case GSM_LAC:
      return Integer.valueOf(getGsmLac());

    case UMTS_PSC:
      return Short.valueOf(getUmtsPsc());

    case RSSI:
      return Short.valueOf(getRssi());

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected up front with IllegalArgumentException; the switch would otherwise
    // fail on null.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case GSM_CID:
      return isSetGsmCid();
    case GSM_LAC:
      return isSetGsmLac();
    case UMTS_PSC:
      return isSetUmtsPsc();
    case RSSI:
      return isSetRssi();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof NeighbouringCellStatDTO)
      return this.equals((NeighbouringCellStatDTO)that);
    return false;
  }

  /**
   * Each field is checked the same way. If neither side has it set, it is skipped. If only one
   * side has it set, the objects differ. If both have it set, the values must match. Example: a
   * has gsmCid unset with a leftover value of 7, and b has it unset with 0; they still compare
   * equal on that field.
   */
  public boolean equals(NeighbouringCellStatDTO that) {
    if (that == null)
      return false;

    boolean this_present_gsmCid = true && this.isSetGsmCid();
    boolean that_present_gsmCid = true && that.isSetGsmCid();
    if (this_present_gsmCid || that_present_gsmCid) {
      if (!(this_present_gsmCid && that_present_gsmCid))
        return false;
      if (this.gsmCid != that.gsmCid)
        return false;
    }

    boolean this_present_gsmLac = true && this.isSetGsmLac();
    boolean that_present_gsmLac = true && that.isSetGsmLac();
    if (this_present_gsmLac || that_present_gsmLac) {
      if (!(this_present_gsmLac && that_present_gsmLac))
        return false;
      if (this.gsmLac != that.gsmLac)
        return false;
    }

    boolean this_present_umtsPsc = true && this.isSetUmtsPsc();
    boolean that_present_umtsPsc = true && that.isSetUmtsPsc();
    if (this_present_umtsPsc || that_present_umtsPsc) {
      if (!(this_present_umtsPsc && that_present_umtsPsc))
        return false;
      if (this.umtsPsc != that.umtsPsc)
        return false;
    }

    boolean this_present_rssi = true && this.isSetRssi();
    boolean that_present_rssi = true && that.isSetRssi();
    if (this_present_rssi || that_present_rssi) {
      if (!(this_present_rssi && that_present_rssi))
        return false;
      if (this.rssi != that.rssi)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Objects of different runtime classes are ordered by class name. Otherwise fields are compared
   * in id order, and for each one an unset field sorts before a set one, because false is less
   * than true. If both are set, the values decide. Example: if this lacks gsmCid and other has it,
   * the result is negative before any value is looked at.
   */
  public int compareTo(NeighbouringCellStatDTO other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetGsmCid()).compareTo(other.isSetGsmCid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGsmCid()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.gsmCid, other.gsmCid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGsmLac()).compareTo(other.isSetGsmLac());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGsmLac()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.gsmLac, other.gsmLac);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUmtsPsc()).compareTo(other.isSetUmtsPsc());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUmtsPsc()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.umtsPsc, other.umtsPsc);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRssi()).compareTo(other.isSetRssi());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRssi()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.rssi, other.rssi);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // Delegates to the codec registered for the protocol's scheme class; write below does the same
    // for output.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("NeighbouringCellStatDTO(");
    boolean first = true;

    if (isSetGsmCid()) {
      sb.append("gsmCid:");
      sb.append(this.gsmCid);
      first = false;
    }
    if (isSetGsmLac()) {
      if (!first) sb.append(", ");
      sb.append("gsmLac:");
      sb.append(this.gsmLac);
      first = false;
    }
    if (isSetUmtsPsc()) {
      if (!first) sb.append(", ");
      sb.append("umtsPsc:");
      sb.append(this.umtsPsc);
      first = false;
    }
    if (isSetRssi()) {
      if (!first) sb.append(", ");
      sb.append("rssi:");
      sb.append(this.rssi);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws org.apache.thrift.TException {
    // check for required fields
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    // Java serialization stores the compact-protocol encoding of the set fields, not the Java
    // fields themselves. A TException is rethrown as an IOException carrying only its message.
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te.getMessage());
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bitfield = 0;
      // Must use the same protocol as writeObject, or the bytes will not decode.
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te.getMessage());
    }
  }

  private static class NeighbouringCellStatDTOStandardSchemeFactory implements SchemeFactory {
    public NeighbouringCellStatDTOStandardScheme getScheme() {
      return new NeighbouringCellStatDTOStandardScheme();
    }
  }

  private static class NeighbouringCellStatDTOStandardScheme extends StandardScheme<NeighbouringCellStatDTO> {

    /**
     * Reads field headers until the STOP marker. A field is taken only when both its id and its
     * wire type match; otherwise its bytes are skipped, so a mistyped field stays unset rather
     * than failing the read. Fields never sent keep whatever the struct already held. validate,
     * called at the end, checks nothing here because every field is optional.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, NeighbouringCellStatDTO struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // GSM_CID
            // Example: field id 1 arriving with type I16 goes to the skip branch, and gsmCid keeps
            // its previous state.
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.gsmCid = iprot.readI32();
              struct.setGsmCidIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // GSM_LAC
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.gsmLac = iprot.readI32();
              struct.setGsmLacIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // UMTS_PSC
            if (schemeField.type == org.apache.thrift.protocol.TType.I16) {
              struct.umtsPsc = iprot.readI16();
              struct.setUmtsPscIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // RSSI
            if (schemeField.type == org.apache.thrift.protocol.TType.I16) {
              struct.rssi = iprot.readI16();
              struct.setRssiIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Skipping an unknown id lets data with extra fields still be read.
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, NeighbouringCellStatDTO struct) throws org.apache.thrift.TException {
      // Writes only the set fields, in id order, each with its own header, and ends with the STOP
      // marker the reader's loop waits for.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.isSetGsmCid()) {
        oprot.writeFieldBegin(GSM_CID_FIELD_DESC);
        oprot.writeI32(struct.gsmCid);
        oprot.writeFieldEnd();
      }
      if (struct.isSetGsmLac()) {
        oprot.writeFieldBegin(GSM_LAC_FIELD_DESC);
        oprot.writeI32(struct.gsmLac);
        oprot.writeFieldEnd();
      }
      if (struct.isSetUmtsPsc()) {
        oprot.writeFieldBegin(UMTS_PSC_FIELD_DESC);
        oprot.writeI16(struct.umtsPsc);
        oprot.writeFieldEnd();
      }
      if (struct.isSetRssi()) {
        oprot.writeFieldBegin(RSSI_FIELD_DESC);
        oprot.writeI16(struct.rssi);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class NeighbouringCellStatDTOTupleSchemeFactory implements SchemeFactory {
    public NeighbouringCellStatDTOTupleScheme getScheme() {
      return new NeighbouringCellStatDTOTupleScheme();
    }
  }

  private static class NeighbouringCellStatDTOTupleScheme extends TupleScheme<NeighbouringCellStatDTO> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, NeighbouringCellStatDTO struct) throws org.apache.thrift.TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetGsmCid()) {
        optionals.set(0);
      }
      if (struct.isSetGsmLac()) {
        optionals.set(1);
      }
      if (struct.isSetUmtsPsc()) {
        optionals.set(2);
      }
      if (struct.isSetRssi()) {
        optionals.set(3);
      }
      // The width of 4 must equal the width passed to readBitSet in read, or the values after the
      // mask are misaligned.
      oprot.writeBitSet(optionals, 4);
      if (struct.isSetGsmCid()) {
        oprot.writeI32(struct.gsmCid);
      }
      if (struct.isSetGsmLac()) {
        oprot.writeI32(struct.gsmLac);
      }
      if (struct.isSetUmtsPsc()) {
        oprot.writeI16(struct.umtsPsc);
      }
      if (struct.isSetRssi()) {
        oprot.writeI16(struct.rssi);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, NeighbouringCellStatDTO struct) throws org.apache.thrift.TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      BitSet incoming = iprot.readBitSet(4);
      if (incoming.get(0)) {
        struct.gsmCid = iprot.readI32();
        struct.setGsmCidIsSet(true);
      }
      if (incoming.get(1)) {
        struct.gsmLac = iprot.readI32();
        struct.setGsmLacIsSet(true);
      }
      if (incoming.get(2)) {
        struct.umtsPsc = iprot.readI16();
        struct.setUmtsPscIsSet(true);
      }
      if (incoming.get(3)) {
        struct.rssi = iprot.readI16();
        struct.setRssiIsSet(true);
      }
    }
  }

}
