/*
 * Holds fourteen optional numeric values, seven 32-bit and seven 16-bit, and moves them to and
 * from Thrift protocols. Each value has a presence bit in one shared short bitfield. Setters store
 * a value and raise its bit, while unset methods and clear lower bits. equals, compareTo, toString
 * and both wire schemes consider only fields whose bit is up. read and write pick a field-tagged
 * standard scheme or a bitset-led tuple scheme from the protocol's scheme class, and Java
 * serialization goes through write and read over a compact protocol.
 */
package com.pribeza.maps.thrift;

import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class ActiveCellStatDTO implements org.apache.thrift.TBase<ActiveCellStatDTO, ActiveCellStatDTO._Fields>, java.io.Serializable, Cloneable, Comparable<ActiveCellStatDTO> {
  /**
   * Struct name that the standard scheme passes to writeStructBegin. The tuple scheme writes no
   * struct header, so it never uses this.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("ActiveCellStatDTO");

  /**
   * Each descriptor pairs a wire id with a type tag. The id must agree with the _Fields constant
   * and the case label in the standard reader. The tag must agree with the writeI32 or writeI16
   * call, or a reader that checks the tag skips the field as a mismatch.
   */
  private static final org.apache.thrift.protocol.TField GSM_CID_FIELD_DESC = new org.apache.thrift.protocol.TField("gsmCid", org.apache.thrift.protocol.TType.I32, (short)1);
  private static final org.apache.thrift.protocol.TField GSM_LAC_FIELD_DESC = new org.apache.thrift.protocol.TField("gsmLac", org.apache.thrift.protocol.TType.I32, (short)2);
  private static final org.apache.thrift.protocol.TField CDMA_SYSTEM_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("cdmaSystemId", org.apache.thrift.protocol.TType.I32, (short)3);
  private static final org.apache.thrift.protocol.TField CDMA_NETWORK_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("cdmaNetworkId", org.apache.thrift.protocol.TType.I32, (short)4);
  private static final org.apache.thrift.protocol.TField CDMA_BASE_STATION_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("cdmaBaseStationId", org.apache.thrift.protocol.TType.I32, (short)5);
  private static final org.apache.thrift.protocol.TField CDMA_BASE_STATION_LAT_FIELD_DESC = new org.apache.thrift.protocol.TField("cdmaBaseStationLat", org.apache.thrift.protocol.TType.I32, (short)6);
  private static final org.apache.thrift.protocol.TField CDMA_BASE_STATION_LON_FIELD_DESC = new org.apache.thrift.protocol.TField("cdmaBaseStationLon", org.apache.thrift.protocol.TType.I32, (short)7);
  /**
   * From id 8 on, the tag is I16, so these seven values are written and read as 16-bit integers.
   */
  private static final org.apache.thrift.protocol.TField GSM_BIT_ERROR_RATE_FIELD_DESC = new org.apache.thrift.protocol.TField("gsmBitErrorRate", org.apache.thrift.protocol.TType.I16, (short)8);
  private static final org.apache.thrift.protocol.TField GSM_SIGNAL_STRENGTH_FIELD_DESC = new org.apache.thrift.protocol.TField("gsmSignalStrength", org.apache.thrift.protocol.TType.I16, (short)9);
  private static final org.apache.thrift.protocol.TField CDMA_DBM_FIELD_DESC = new org.apache.thrift.protocol.TField("cdmaDbm", org.apache.thrift.protocol.TType.I16, (short)10);
  private static final org.apache.thrift.protocol.TField CDMA_ECIO_FIELD_DESC = new org.apache.thrift.protocol.TField("cdmaEcio", org.apache.thrift.protocol.TType.I16, (short)11);
  private static final org.apache.thrift.protocol.TField EVDO_DBM_FIELD_DESC = new org.apache.thrift.protocol.TField("evdoDbm", org.apache.thrift.protocol.TType.I16, (short)12);
  private static final org.apache.thrift.protocol.TField EVDO_ECIO_FIELD_DESC = new org.apache.thrift.protocol.TField("evdoEcio", org.apache.thrift.protocol.TType.I16, (short)13);
  private static final org.apache.thrift.protocol.TField EVDO_SNR_FIELD_DESC = new org.apache.thrift.protocol.TField("evdoSnr", org.apache.thrift.protocol.TType.I16, (short)14);

  /**
   * Maps a scheme class to the factory for this struct. read and write look it up with the
   * protocol's getScheme(). It has only two entries, so a protocol that reports any other scheme
   * class gets null back, and the following getScheme() call throws NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    // Each factory builds a new scheme object on every getScheme() call, so no scheme state is
    // shared between reads or writes.
    schemes.put(StandardScheme.class, new ActiveCellStatDTOStandardSchemeFactory());
    schemes.put(TupleScheme.class, new ActiveCellStatDTOTupleSchemeFactory());
  }

  /**
   * The value fields are public, so code can assign them directly. Direct assignment skips the
   * setter and leaves the presence bit down, so write, equals, compareTo and toString all ignore
   * the new value until the matching IsSet method raises the bit.
   */
  public int gsmCid; // optional
  public int gsmLac; // optional
  public int cdmaSystemId; // optional
  public int cdmaNetworkId; // optional
  public int cdmaBaseStationId; // optional
  public int cdmaBaseStationLat; // optional
  public int cdmaBaseStationLon; // optional
  /**
   * The short fields hold -32768 to 32767. Through setFieldValue they accept only a Short box, not
   * an Integer.
   */
  public short gsmBitErrorRate; // optional
  public short gsmSignalStrength; // optional
  public short cdmaDbm; // optional
  public short cdmaEcio; // optional
  public short evdoDbm; // optional
  public short evdoEcio; // optional
  public short evdoSnr; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * Ids run 1 to 14 in declaration order. That same order drives compareTo, toString, the
     * standard writer and the tuple bitset.
     */
    GSM_CID((short)1, "gsmCid"),
    GSM_LAC((short)2, "gsmLac"),
    CDMA_SYSTEM_ID((short)3, "cdmaSystemId"),
    CDMA_NETWORK_ID((short)4, "cdmaNetworkId"),
    CDMA_BASE_STATION_ID((short)5, "cdmaBaseStationId"),
    CDMA_BASE_STATION_LAT((short)6, "cdmaBaseStationLat"),
    CDMA_BASE_STATION_LON((short)7, "cdmaBaseStationLon"),
    GSM_BIT_ERROR_RATE((short)8, "gsmBitErrorRate"),
    GSM_SIGNAL_STRENGTH((short)9, "gsmSignalStrength"),
    CDMA_DBM((short)10, "cdmaDbm"),
    CDMA_ECIO((short)11, "cdmaEcio"),
    EVDO_DBM((short)12, "evdoDbm"),
    EVDO_ECIO((short)13, "evdoEcio"),
    EVDO_SNR((short)14, "evdoSnr");

    /**
     * Filled once when the enum class initialises, keyed by the wire name from each constant.
     * Lookups are exact and case-sensitive, so "GsmCid" does not find GSM_CID.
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
      // Any id outside 1 to 14, such as 0 or 15, falls to default and returns null. fieldForId
      // hands that null straight to its caller.
      switch(fieldId) {
        case 1: // GSM_CID
          return GSM_CID;
        case 2: // GSM_LAC
          return GSM_LAC;
        case 3: // CDMA_SYSTEM_ID
          return CDMA_SYSTEM_ID;
        case 4: // CDMA_NETWORK_ID
          return CDMA_NETWORK_ID;
        case 5: // CDMA_BASE_STATION_ID
          return CDMA_BASE_STATION_ID;
        case 6: // CDMA_BASE_STATION_LAT
          return CDMA_BASE_STATION_LAT;
        case 7: // CDMA_BASE_STATION_LON
          return CDMA_BASE_STATION_LON;
        case 8: // GSM_BIT_ERROR_RATE
          return GSM_BIT_ERROR_RATE;
        case 9: // GSM_SIGNAL_STRENGTH
          return GSM_SIGNAL_STRENGTH;
        case 10: // CDMA_DBM
          return CDMA_DBM;
        case 11: // CDMA_ECIO
          return CDMA_ECIO;
        case 12: // EVDO_DBM
          return EVDO_DBM;
        case 13: // EVDO_ECIO
          return EVDO_ECIO;
        case 14: // EVDO_SNR
          return EVDO_SNR;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Example: 15 makes findByThriftId return null, so this throws IllegalArgumentException with
      // the message "Field 15 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Returns null for any unknown name. Since no null key is ever stored, a null name also
      // yields null rather than an exception.
      return byName.get(name);
    }

    /**
     * Holds the same short id used in the matching TField descriptor and the standard reader's
     * case label.
     */
    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    /**
     * Returns the wire id, for example 10 for CDMA_DBM.
     */
    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __GSMCID_ISSET_ID = 0;
  /**
   * Each field's bit position is its wire id minus one, so gsmLac (id 2) uses bit 1. The positions
   * run 0 to 13, which all fit in the 16 bits of the short bitfield below.
   */
  private static final int __GSMLAC_ISSET_ID = 1;
  private static final int __CDMASYSTEMID_ISSET_ID = 2;
  private static final int __CDMANETWORKID_ISSET_ID = 3;
  private static final int __CDMABASESTATIONID_ISSET_ID = 4;
  private static final int __CDMABASESTATIONLAT_ISSET_ID = 5;
  private static final int __CDMABASESTATIONLON_ISSET_ID = 6;
  private static final int __GSMBITERRORRATE_ISSET_ID = 7;
  private static final int __GSMSIGNALSTRENGTH_ISSET_ID = 8;
  private static final int __CDMADBM_ISSET_ID = 9;
  private static final int __CDMAECIO_ISSET_ID = 10;
  private static final int __EVDODBM_ISSET_ID = 11;
  private static final int __EVDOECIO_ISSET_ID = 12;
  private static final int __EVDOSNR_ISSET_ID = 13;
  /**
   * Starts at 0, meaning no field is present. Example: calling setGsmCid and then setEvdoSnr
   * raises bits 0 and 13, leaving 1 + 8192 = 8193. The copy constructor copies the whole short at
   * once, and readObject resets it to 0.
   */
  private short __isset_bitfield = 0;
  private _Fields optionals[] = {_Fields.GSM_CID,_Fields.GSM_LAC,_Fields.CDMA_SYSTEM_ID,_Fields.CDMA_NETWORK_ID,_Fields.CDMA_BASE_STATION_ID,_Fields.CDMA_BASE_STATION_LAT,_Fields.CDMA_BASE_STATION_LON,_Fields.GSM_BIT_ERROR_RATE,_Fields.GSM_SIGNAL_STRENGTH,_Fields.CDMA_DBM,_Fields.CDMA_ECIO,_Fields.EVDO_DBM,_Fields.EVDO_ECIO,_Fields.EVDO_SNR};
  /**
   * Read-only map from each _Fields constant to its name, OPTIONAL requirement and wire type.
   * Because it is an EnumMap, it iterates in id order.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.GSM_CID, new org.apache.thrift.meta_data.FieldMetaData("gsmCid", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.GSM_LAC, new org.apache.thrift.meta_data.FieldMetaData("gsmLac", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.CDMA_SYSTEM_ID, new org.apache.thrift.meta_data.FieldMetaData("cdmaSystemId", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.CDMA_NETWORK_ID, new org.apache.thrift.meta_data.FieldMetaData("cdmaNetworkId", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.CDMA_BASE_STATION_ID, new org.apache.thrift.meta_data.FieldMetaData("cdmaBaseStationId", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.CDMA_BASE_STATION_LAT, new org.apache.thrift.meta_data.FieldMetaData("cdmaBaseStationLat", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.CDMA_BASE_STATION_LON, new org.apache.thrift.meta_data.FieldMetaData("cdmaBaseStationLon", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.GSM_BIT_ERROR_RATE, new org.apache.thrift.meta_data.FieldMetaData("gsmBitErrorRate", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
    tmpMap.put(_Fields.GSM_SIGNAL_STRENGTH, new org.apache.thrift.meta_data.FieldMetaData("gsmSignalStrength", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
    tmpMap.put(_Fields.CDMA_DBM, new org.apache.thrift.meta_data.FieldMetaData("cdmaDbm", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
    tmpMap.put(_Fields.CDMA_ECIO, new org.apache.thrift.meta_data.FieldMetaData("cdmaEcio", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
    tmpMap.put(_Fields.EVDO_DBM, new org.apache.thrift.meta_data.FieldMetaData("evdoDbm", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
    tmpMap.put(_Fields.EVDO_ECIO, new org.apache.thrift.meta_data.FieldMetaData("evdoEcio", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
    tmpMap.put(_Fields.EVDO_SNR, new org.apache.thrift.meta_data.FieldMetaData("evdoSnr", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
    // Wrapped unmodifiable so callers cannot change the shared metadata. It is then registered in
    // Thrift's global registry under this class, where FieldMetaData.getStructMetaDataMap can look
    // it up.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(ActiveCellStatDTO.class, metaDataMap);
  }

  /**
   * Leaves every value at 0 and every presence bit down, so a new instance writes no fields and
   * prints as "ActiveCellStatDTO()".
   */
  public ActiveCellStatDTO() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ActiveCellStatDTO(ActiveCellStatDTO other) {
    // Copies the bitfield as one short, so presence matches the source bit for bit. Every value
    // field is a primitive, so the copy shares no mutable state with the source. A null argument
    // throws NullPointerException here.
    __isset_bitfield = other.__isset_bitfield;
    this.gsmCid = other.gsmCid;
    this.gsmLac = other.gsmLac;
    this.cdmaSystemId = other.cdmaSystemId;
    this.cdmaNetworkId = other.cdmaNetworkId;
    this.cdmaBaseStationId = other.cdmaBaseStationId;
    this.cdmaBaseStationLat = other.cdmaBaseStationLat;
    this.cdmaBaseStationLon = other.cdmaBaseStationLon;
    this.gsmBitErrorRate = other.gsmBitErrorRate;
    this.gsmSignalStrength = other.gsmSignalStrength;
    this.cdmaDbm = other.cdmaDbm;
    this.cdmaEcio = other.cdmaEcio;
    this.evdoDbm = other.evdoDbm;
    this.evdoEcio = other.evdoEcio;
    this.evdoSnr = other.evdoSnr;
  }

  /**
   * Delegates to the copy constructor, so the copy has the same presence bits and values.
   */
  public ActiveCellStatDTO deepCopy() {
    return new ActiveCellStatDTO(this);
  }

  @Override
  public void clear() {
    // Lowers each bit and zeroes each value. Afterwards the instance matches a freshly built one
    // in both presence and raw values, not just in what equals reports.
    setGsmCidIsSet(false);
    this.gsmCid = 0;
    setGsmLacIsSet(false);
    this.gsmLac = 0;
    setCdmaSystemIdIsSet(false);
    this.cdmaSystemId = 0;
    setCdmaNetworkIdIsSet(false);
    this.cdmaNetworkId = 0;
    setCdmaBaseStationIdIsSet(false);
    this.cdmaBaseStationId = 0;
    setCdmaBaseStationLatIsSet(false);
    this.cdmaBaseStationLat = 0;
    setCdmaBaseStationLonIsSet(false);
    this.cdmaBaseStationLon = 0;
    setGsmBitErrorRateIsSet(false);
    this.gsmBitErrorRate = 0;
    setGsmSignalStrengthIsSet(false);
    this.gsmSignalStrength = 0;
    setCdmaDbmIsSet(false);
    this.cdmaDbm = 0;
    setCdmaEcioIsSet(false);
    this.cdmaEcio = 0;
    setEvdoDbmIsSet(false);
    this.evdoDbm = 0;
    setEvdoEcioIsSet(false);
    this.evdoEcio = 0;
    setEvdoSnrIsSet(false);
    this.evdoSnr = 0;
  }

  /**
   * Returns the stored value whatever the presence bit says. That is 0 if the field was never set,
   * or the last value if it was later unset.
   */
  public int getGsmCid() {
    return this.gsmCid;
  }

  /**
   * Stores the value, raises bit 0 and returns this, so calls chain, as in new
   * ActiveCellStatDTO().setGsmCid(5).setGsmLac(7). Setting 0 still marks the field present, which
   * keeps an explicit 0 distinct from absent on the wire and in equals.
   */
  public ActiveCellStatDTO setGsmCid(int gsmCid) {
    this.gsmCid = gsmCid;
    setGsmCidIsSet(true);
    return this;
  }

  /**
   * Lowers only the bit. The old value stays in the field and getGsmCid still returns it, but
   * every method that checks presence now ignores it.
   */
  public void unsetGsmCid() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __GSMCID_ISSET_ID);
  }

  /** Returns true if field gsmCid is set (has been assigned a value) and false otherwise */
  public boolean isSetGsmCid() {
    return EncodingUtils.testBit(__isset_bitfield, __GSMCID_ISSET_ID);
  }

  /**
   * Raises or lowers bit 0 without touching the value. Both schemes' readers call it after
   * assigning the field directly.
   */
  public void setGsmCidIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __GSMCID_ISSET_ID, value);
  }

  public int getGsmLac() {
    return this.gsmLac;
  }

  /**
   * Raises bit 1 (value 2) alongside storing the value. With setGsmCid also called, the bitfield
   * reads 3.
   */
  public ActiveCellStatDTO setGsmLac(int gsmLac) {
    this.gsmLac = gsmLac;
    setGsmLacIsSet(true);
    return this;
  }

  public void unsetGsmLac() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __GSMLAC_ISSET_ID);
  }

  /** Returns true if field gsmLac is set (has been assigned a value) and false otherwise */
  public boolean isSetGsmLac() {
    return EncodingUtils.testBit(__isset_bitfield, __GSMLAC_ISSET_ID);
  }

  public void setGsmLacIsSet(boolean value) {
    // Flips bit 1 only. Other fields' bits are preserved because EncodingUtils.setBit rewrites a
    // single position.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __GSMLAC_ISSET_ID, value);
  }

  public int getCdmaSystemId() {
    return this.cdmaSystemId;
  }

  /**
   * Raises bit 2 (value 4). The value travels as an I32 under wire id 3.
   */
  public ActiveCellStatDTO setCdmaSystemId(int cdmaSystemId) {
    this.cdmaSystemId = cdmaSystemId;
    setCdmaSystemIdIsSet(true);
    return this;
  }

  /**
   * Leaves cdmaSystemId's stored number in place while marking it absent.
   */
  public void unsetCdmaSystemId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CDMASYSTEMID_ISSET_ID);
  }

  /** Returns true if field cdmaSystemId is set (has been assigned a value) and false otherwise */
  public boolean isSetCdmaSystemId() {
    return EncodingUtils.testBit(__isset_bitfield, __CDMASYSTEMID_ISSET_ID);
  }

  public void setCdmaSystemIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CDMASYSTEMID_ISSET_ID, value);
  }

  public int getCdmaNetworkId() {
    return this.cdmaNetworkId;
  }

  /**
   * Raises bit 3 (value 8). The value travels as an I32 under wire id 4.
   */
  public ActiveCellStatDTO setCdmaNetworkId(int cdmaNetworkId) {
    this.cdmaNetworkId = cdmaNetworkId;
    setCdmaNetworkIdIsSet(true);
    return this;
  }

  public void unsetCdmaNetworkId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CDMANETWORKID_ISSET_ID);
  }

  /** Returns true if field cdmaNetworkId is set (has been assigned a value) and false otherwise */
  public boolean isSetCdmaNetworkId() {
    return EncodingUtils.testBit(__isset_bitfield, __CDMANETWORKID_ISSET_ID);
  }

  public void setCdmaNetworkIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CDMANETWORKID_ISSET_ID, value);
  }

  public int getCdmaBaseStationId() {
    return this.cdmaBaseStationId;
  }

  /**
   * Raises bit 4 (value 16). The value travels as an I32 under wire id 5.
   */
  public ActiveCellStatDTO setCdmaBaseStationId(int cdmaBaseStationId) {
    this.cdmaBaseStationId = cdmaBaseStationId;
    setCdmaBaseStationIdIsSet(true);
    return this;
  }

  public void unsetCdmaBaseStationId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CDMABASESTATIONID_ISSET_ID);
  }

  /** Returns true if field cdmaBaseStationId is set (has been assigned a value) and false otherwise */
  public boolean isSetCdmaBaseStationId() {
    return EncodingUtils.testBit(__isset_bitfield, __CDMABASESTATIONID_ISSET_ID);
  }

  public void setCdmaBaseStationIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CDMABASESTATIONID_ISSET_ID, value);
  }

  public int getCdmaBaseStationLat() {
    return this.cdmaBaseStationLat;
  }

  /**
   * Raises bit 5 (value 32). Any int is accepted; no range is checked.
   */
  public ActiveCellStatDTO setCdmaBaseStationLat(int cdmaBaseStationLat) {
    this.cdmaBaseStationLat = cdmaBaseStationLat;
    setCdmaBaseStationLatIsSet(true);
    return this;
  }

  public void unsetCdmaBaseStationLat() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CDMABASESTATIONLAT_ISSET_ID);
  }

  /** Returns true if field cdmaBaseStationLat is set (has been assigned a value) and false otherwise */
  public boolean isSetCdmaBaseStationLat() {
    return EncodingUtils.testBit(__isset_bitfield, __CDMABASESTATIONLAT_ISSET_ID);
  }

  public void setCdmaBaseStationLatIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CDMABASESTATIONLAT_ISSET_ID, value);
  }

  public int getCdmaBaseStationLon() {
    return this.cdmaBaseStationLon;
  }

  /**
   * Raises bit 6 (value 64), the last of the seven 32-bit fields.
   */
  public ActiveCellStatDTO setCdmaBaseStationLon(int cdmaBaseStationLon) {
    this.cdmaBaseStationLon = cdmaBaseStationLon;
    setCdmaBaseStationLonIsSet(true);
    return this;
  }

  public void unsetCdmaBaseStationLon() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CDMABASESTATIONLON_ISSET_ID);
  }

  /** Returns true if field cdmaBaseStationLon is set (has been assigned a value) and false otherwise */
  public boolean isSetCdmaBaseStationLon() {
    return EncodingUtils.testBit(__isset_bitfield, __CDMABASESTATIONLON_ISSET_ID);
  }

  public void setCdmaBaseStationLonIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CDMABASESTATIONLON_ISSET_ID, value);
  }

  public short getGsmBitErrorRate() {
    return this.gsmBitErrorRate;
  }

  /**
   * Raises bit 7 (value 128). Takes a short, so a caller holding an int must cast, which keeps
   * only the low 16 bits: (short)40000 becomes -25536.
   */
  public ActiveCellStatDTO setGsmBitErrorRate(short gsmBitErrorRate) {
    this.gsmBitErrorRate = gsmBitErrorRate;
    setGsmBitErrorRateIsSet(true);
    return this;
  }

  public void unsetGsmBitErrorRate() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __GSMBITERRORRATE_ISSET_ID);
  }

  /** Returns true if field gsmBitErrorRate is set (has been assigned a value) and false otherwise */
  public boolean isSetGsmBitErrorRate() {
    return EncodingUtils.testBit(__isset_bitfield, __GSMBITERRORRATE_ISSET_ID);
  }

  public void setGsmBitErrorRateIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __GSMBITERRORRATE_ISSET_ID, value);
  }

  public short getGsmSignalStrength() {
    return this.gsmSignalStrength;
  }

  /**
   * Raises bit 8 (value 256). This is the first position beyond the low byte, which is why the
   * bitfield is a short rather than a byte.
   */
  public ActiveCellStatDTO setGsmSignalStrength(short gsmSignalStrength) {
    this.gsmSignalStrength = gsmSignalStrength;
    setGsmSignalStrengthIsSet(true);
    return this;
  }

  public void unsetGsmSignalStrength() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __GSMSIGNALSTRENGTH_ISSET_ID);
  }

  /** Returns true if field gsmSignalStrength is set (has been assigned a value) and false otherwise */
  public boolean isSetGsmSignalStrength() {
    return EncodingUtils.testBit(__isset_bitfield, __GSMSIGNALSTRENGTH_ISSET_ID);
  }

  public void setGsmSignalStrengthIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __GSMSIGNALSTRENGTH_ISSET_ID, value);
  }

  public short getCdmaDbm() {
    return this.cdmaDbm;
  }

  /**
   * Raises bit 9 (value 512). The value is written as I16 under wire id 10.
   */
  public ActiveCellStatDTO setCdmaDbm(short cdmaDbm) {
    this.cdmaDbm = cdmaDbm;
    setCdmaDbmIsSet(true);
    return this;
  }

  public void unsetCdmaDbm() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CDMADBM_ISSET_ID);
  }

  /** Returns true if field cdmaDbm is set (has been assigned a value) and false otherwise */
  public boolean isSetCdmaDbm() {
    return EncodingUtils.testBit(__isset_bitfield, __CDMADBM_ISSET_ID);
  }

  public void setCdmaDbmIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CDMADBM_ISSET_ID, value);
  }

  public short getCdmaEcio() {
    return this.cdmaEcio;
  }

  /**
   * Raises bit 10 (value 1024). The value is written as I16 under wire id 11.
   */
  public ActiveCellStatDTO setCdmaEcio(short cdmaEcio) {
    this.cdmaEcio = cdmaEcio;
    setCdmaEcioIsSet(true);
    return this;
  }

  public void unsetCdmaEcio() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CDMAECIO_ISSET_ID);
  }

  /** Returns true if field cdmaEcio is set (has been assigned a value) and false otherwise */
  public boolean isSetCdmaEcio() {
    return EncodingUtils.testBit(__isset_bitfield, __CDMAECIO_ISSET_ID);
  }

  public void setCdmaEcioIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CDMAECIO_ISSET_ID, value);
  }

  public short getEvdoDbm() {
    return this.evdoDbm;
  }

  /**
   * Raises bit 11 (value 2048). The value is written as I16 under wire id 12.
   */
  public ActiveCellStatDTO setEvdoDbm(short evdoDbm) {
    this.evdoDbm = evdoDbm;
    setEvdoDbmIsSet(true);
    return this;
  }

  public void unsetEvdoDbm() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __EVDODBM_ISSET_ID);
  }

  /** Returns true if field evdoDbm is set (has been assigned a value) and false otherwise */
  public boolean isSetEvdoDbm() {
    return EncodingUtils.testBit(__isset_bitfield, __EVDODBM_ISSET_ID);
  }

  public void setEvdoDbmIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __EVDODBM_ISSET_ID, value);
  }

  public short getEvdoEcio() {
    return this.evdoEcio;
  }

  /**
   * Raises bit 12 (value 4096). The value is written as I16 under wire id 13.
   */
  public ActiveCellStatDTO setEvdoEcio(short evdoEcio) {
    this.evdoEcio = evdoEcio;
    setEvdoEcioIsSet(true);
    return this;
  }

  public void unsetEvdoEcio() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __EVDOECIO_ISSET_ID);
  }

  /** Returns true if field evdoEcio is set (has been assigned a value) and false otherwise */
  public boolean isSetEvdoEcio() {
    return EncodingUtils.testBit(__isset_bitfield, __EVDOECIO_ISSET_ID);
  }

  public void setEvdoEcioIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __EVDOECIO_ISSET_ID, value);
  }

  public short getEvdoSnr() {
    return this.evdoSnr;
  }

  /**
   * Raises bit 13 (value 8192), the highest bit in use. With all fourteen set, the bitfield reads
   * 16383.
   */
  public ActiveCellStatDTO setEvdoSnr(short evdoSnr) {
    this.evdoSnr = evdoSnr;
    setEvdoSnrIsSet(true);
    return this;
  }

  public void unsetEvdoSnr() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __EVDOSNR_ISSET_ID);
  }

  /** Returns true if field evdoSnr is set (has been assigned a value) and false otherwise */
  public boolean isSetEvdoSnr() {
    return EncodingUtils.testBit(__isset_bitfield, __EVDOSNR_ISSET_ID);
  }

  public void setEvdoSnrIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __EVDOSNR_ISSET_ID, value);
  }

  /**
   * Generic setter keyed by _Fields. A null value unsets the field. Any other value is cast to the
   * field's box type, unboxed and passed to the typed setter, which raises the bit.
   */
  public void setFieldValue(_Fields field, Object value) {
    // A null field makes the enum switch throw NullPointerException before any case runs.
    switch (field) {
    case GSM_CID:
      if (value == null) {
        unsetGsmCid();
      } else {
        // The first seven fields need an Integer. Passing a Short or Long here throws
        // ClassCastException and leaves the struct unchanged.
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

    case CDMA_SYSTEM_ID:
      if (value == null) {
        unsetCdmaSystemId();
      } else {
        setCdmaSystemId((Integer)value);
      }
      break;

    case CDMA_NETWORK_ID:
      if (value == null) {
        unsetCdmaNetworkId();
      } else {
        setCdmaNetworkId((Integer)value);
      }
      break;

    case CDMA_BASE_STATION_ID:
      if (value == null) {
        unsetCdmaBaseStationId();
      } else {
        setCdmaBaseStationId((Integer)value);
      }
      break;

    case CDMA_BASE_STATION_LAT:
      if (value == null) {
        unsetCdmaBaseStationLat();
      } else {
        setCdmaBaseStationLat((Integer)value);
      }
      break;

    case CDMA_BASE_STATION_LON:
      if (value == null) {
        unsetCdmaBaseStationLon();
      } else {
        setCdmaBaseStationLon((Integer)value);
      }
      break;

    case GSM_BIT_ERROR_RATE:
      if (value == null) {
        unsetGsmBitErrorRate();
      } else {
        // The last seven fields need a Short. Integer.valueOf(5) here throws ClassCastException,
        // so callers must box as Short.
        setGsmBitErrorRate((Short)value);
      }
      break;

    case GSM_SIGNAL_STRENGTH:
      if (value == null) {
        unsetGsmSignalStrength();
      } else {
        setGsmSignalStrength((Short)value);
      }
      break;

    case CDMA_DBM:
      if (value == null) {
        unsetCdmaDbm();
      } else {
        setCdmaDbm((Short)value);
      }
      break;

    case CDMA_ECIO:
      if (value == null) {
        unsetCdmaEcio();
      } else {
        setCdmaEcio((Short)value);
      }
      break;

    case EVDO_DBM:
      if (value == null) {
        unsetEvdoDbm();
      } else {
        setEvdoDbm((Short)value);
      }
      break;

    case EVDO_ECIO:
      if (value == null) {
        unsetEvdoEcio();
      } else {
        setEvdoEcio((Short)value);
      }
      break;

    case EVDO_SNR:
      if (value == null) {
        unsetEvdoSnr();
      } else {
        setEvdoSnr((Short)value);
      }
      break;

    }
  }

  /**
   * Boxes the stored value without checking presence, so an unset field returns 0 or its stale
   * value. Use isSet to tell the two apart. A null field throws NullPointerException at the
   * switch.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case GSM_CID:
      return Integer.valueOf(getGsmCid());

    case GSM_LAC:
      return Integer.valueOf(getGsmLac());

    case CDMA_SYSTEM_ID:
      return Integer.valueOf(getCdmaSystemId());

    case CDMA_NETWORK_ID:
      return Integer.valueOf(getCdmaNetworkId());

    case CDMA_BASE_STATION_ID:
      return Integer.valueOf(getCdmaBaseStationId());

    case CDMA_BASE_STATION_LAT:
      return Integer.valueOf(getCdmaBaseStationLat());

    case CDMA_BASE_STATION_LON:
      return Integer.valueOf(getCdmaBaseStationLon());

    case GSM_BIT_ERROR_RATE:
      return Short.valueOf(getGsmBitErrorRate());

    case GSM_SIGNAL_STRENGTH:
      return Short.valueOf(getGsmSignalStrength());

    case CDMA_DBM:
      return Short.valueOf(getCdmaDbm());

    case CDMA_ECIO:
      return Short.valueOf(getCdmaEcio());

    case EVDO_DBM:
      return Short.valueOf(getEvdoDbm());

    case EVDO_ECIO:
      return Short.valueOf(getEvdoEcio());

    case EVDO_SNR:
      return Short.valueOf(getEvdoSnr());

    }
    // Reached only if a _Fields constant has no case above. Every current constant has one, so
    // this line does not run today.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Unlike getFieldValue and setFieldValue, which fail on the switch, this rejects null
    // explicitly with IllegalArgumentException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case GSM_CID:
      return isSetGsmCid();
    case GSM_LAC:
      return isSetGsmLac();
    case CDMA_SYSTEM_ID:
      return isSetCdmaSystemId();
    case CDMA_NETWORK_ID:
      return isSetCdmaNetworkId();
    case CDMA_BASE_STATION_ID:
      return isSetCdmaBaseStationId();
    case CDMA_BASE_STATION_LAT:
      return isSetCdmaBaseStationLat();
    case CDMA_BASE_STATION_LON:
      return isSetCdmaBaseStationLon();
    case GSM_BIT_ERROR_RATE:
      return isSetGsmBitErrorRate();
    case GSM_SIGNAL_STRENGTH:
      return isSetGsmSignalStrength();
    case CDMA_DBM:
      return isSetCdmaDbm();
    case CDMA_ECIO:
      return isSetCdmaEcio();
    case EVDO_DBM:
      return isSetEvdoDbm();
    case EVDO_ECIO:
      return isSetEvdoEcio();
    case EVDO_SNR:
      return isSetEvdoSnr();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Null or a non-ActiveCellStatDTO gives false. Anything passing instanceof is compared field
    // by field through the typed overload.
    if (that == null)
      return false;
    if (that instanceof ActiveCellStatDTO)
      return this.equals((ActiveCellStatDTO)that);
    return false;
  }

  /**
   * Compares field by field in id order. If both sides have a field unset, it is skipped whatever
   * the raw numbers are. If one side is set and the other is not, the result is false. If both are
   * set, the values must match. Example: gsmCid unset holding 9 equals gsmCid unset holding 0, but
   * gsmCid set to 0 differs from gsmCid unset.
   */
  public boolean equals(ActiveCellStatDTO that) {
    if (that == null)
      return false;

    // The leading "true &&" leaves the result equal to isSetGsmCid() alone.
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

    boolean this_present_cdmaSystemId = true && this.isSetCdmaSystemId();
    boolean that_present_cdmaSystemId = true && that.isSetCdmaSystemId();
    if (this_present_cdmaSystemId || that_present_cdmaSystemId) {
      if (!(this_present_cdmaSystemId && that_present_cdmaSystemId))
        return false;
      if (this.cdmaSystemId != that.cdmaSystemId)
        return false;
    }

    boolean this_present_cdmaNetworkId = true && this.isSetCdmaNetworkId();
    boolean that_present_cdmaNetworkId = true && that.isSetCdmaNetworkId();
    if (this_present_cdmaNetworkId || that_present_cdmaNetworkId) {
      if (!(this_present_cdmaNetworkId && that_present_cdmaNetworkId))
        return false;
      if (this.cdmaNetworkId != that.cdmaNetworkId)
        return false;
    }

    boolean this_present_cdmaBaseStationId = true && this.isSetCdmaBaseStationId();
    boolean that_present_cdmaBaseStationId = true && that.isSetCdmaBaseStationId();
    if (this_present_cdmaBaseStationId || that_present_cdmaBaseStationId) {
      if (!(this_present_cdmaBaseStationId && that_present_cdmaBaseStationId))
        return false;
      if (this.cdmaBaseStationId != that.cdmaBaseStationId)
        return false;
    }

    boolean this_present_cdmaBaseStationLat = true && this.isSetCdmaBaseStationLat();
    boolean that_present_cdmaBaseStationLat = true && that.isSetCdmaBaseStationLat();
    if (this_present_cdmaBaseStationLat || that_present_cdmaBaseStationLat) {
      if (!(this_present_cdmaBaseStationLat && that_present_cdmaBaseStationLat))
        return false;
      if (this.cdmaBaseStationLat != that.cdmaBaseStationLat)
        return false;
    }

    boolean this_present_cdmaBaseStationLon = true && this.isSetCdmaBaseStationLon();
    boolean that_present_cdmaBaseStationLon = true && that.isSetCdmaBaseStationLon();
    if (this_present_cdmaBaseStationLon || that_present_cdmaBaseStationLon) {
      if (!(this_present_cdmaBaseStationLon && that_present_cdmaBaseStationLon))
        return false;
      if (this.cdmaBaseStationLon != that.cdmaBaseStationLon)
        return false;
    }

    // The short fields follow the same presence-then-value rule, comparing the 16-bit values
    // directly.
    boolean this_present_gsmBitErrorRate = true && this.isSetGsmBitErrorRate();
    boolean that_present_gsmBitErrorRate = true && that.isSetGsmBitErrorRate();
    if (this_present_gsmBitErrorRate || that_present_gsmBitErrorRate) {
      if (!(this_present_gsmBitErrorRate && that_present_gsmBitErrorRate))
        return false;
      if (this.gsmBitErrorRate != that.gsmBitErrorRate)
        return false;
    }

    boolean this_present_gsmSignalStrength = true && this.isSetGsmSignalStrength();
    boolean that_present_gsmSignalStrength = true && that.isSetGsmSignalStrength();
    if (this_present_gsmSignalStrength || that_present_gsmSignalStrength) {
      if (!(this_present_gsmSignalStrength && that_present_gsmSignalStrength))
        return false;
      if (this.gsmSignalStrength != that.gsmSignalStrength)
        return false;
    }

    boolean this_present_cdmaDbm = true && this.isSetCdmaDbm();
    boolean that_present_cdmaDbm = true && that.isSetCdmaDbm();
    if (this_present_cdmaDbm || that_present_cdmaDbm) {
      if (!(this_present_cdmaDbm && that_present_cdmaDbm))
        return false;
      if (this.cdmaDbm != that.cdmaDbm)
        return false;
    }

    boolean this_present_cdmaEcio = true && this.isSetCdmaEcio();
    boolean that_present_cdmaEcio = true && that.isSetCdmaEcio();
    if (this_present_cdmaEcio || that_present_cdmaEcio) {
      if (!(this_present_cdmaEcio && that_present_cdmaEcio))
        return false;
      if (this.cdmaEcio != that.cdmaEcio)
        return false;
    }

    boolean this_present_evdoDbm = true && this.isSetEvdoDbm();
    boolean that_present_evdoDbm = true && that.isSetEvdoDbm();
    if (this_present_evdoDbm || that_present_evdoDbm) {
      if (!(this_present_evdoDbm && that_present_evdoDbm))
        return false;
      if (this.evdoDbm != that.evdoDbm)
        return false;
    }

    boolean this_present_evdoEcio = true && this.isSetEvdoEcio();
    boolean that_present_evdoEcio = true && that.isSetEvdoEcio();
    if (this_present_evdoEcio || that_present_evdoEcio) {
      if (!(this_present_evdoEcio && that_present_evdoEcio))
        return false;
      if (this.evdoEcio != that.evdoEcio)
        return false;
    }

    boolean this_present_evdoSnr = true && this.isSetEvdoSnr();
    boolean that_present_evdoSnr = true && that.isSetEvdoSnr();
    if (this_present_evdoSnr || that_present_evdoSnr) {
      if (!(this_present_evdoSnr && that_present_evdoSnr))
        return false;
      if (this.evdoSnr != that.evdoSnr)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public int compareTo(ActiveCellStatDTO other) {
    // Instances of different runtime classes are ordered by class name. A null other throws
    // NullPointerException on other.getClass().
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Presence is compared first. false sorts before true, so an instance missing gsmCid sorts
    // before one that has it, whatever the value. Example: this unset and other set gives -1. The
    // first field that differs in presence or value decides the result.
    lastComparison = Boolean.valueOf(isSetGsmCid()).compareTo(other.isSetGsmCid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGsmCid()) {
      // Both sides are known to be set here. TBaseHelper compares the ints numerically, so gsmCid
      // -5 against 3 returns a negative number.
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
    lastComparison = Boolean.valueOf(isSetCdmaSystemId()).compareTo(other.isSetCdmaSystemId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCdmaSystemId()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.cdmaSystemId, other.cdmaSystemId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCdmaNetworkId()).compareTo(other.isSetCdmaNetworkId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCdmaNetworkId()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.cdmaNetworkId, other.cdmaNetworkId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCdmaBaseStationId()).compareTo(other.isSetCdmaBaseStationId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCdmaBaseStationId()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.cdmaBaseStationId, other.cdmaBaseStationId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCdmaBaseStationLat()).compareTo(other.isSetCdmaBaseStationLat());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCdmaBaseStationLat()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.cdmaBaseStationLat, other.cdmaBaseStationLat);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCdmaBaseStationLon()).compareTo(other.isSetCdmaBaseStationLon());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCdmaBaseStationLon()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.cdmaBaseStationLon, other.cdmaBaseStationLon);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // The 16-bit fields are ordered the same way, presence first and then numeric value.
    lastComparison = Boolean.valueOf(isSetGsmBitErrorRate()).compareTo(other.isSetGsmBitErrorRate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGsmBitErrorRate()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.gsmBitErrorRate, other.gsmBitErrorRate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGsmSignalStrength()).compareTo(other.isSetGsmSignalStrength());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGsmSignalStrength()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.gsmSignalStrength, other.gsmSignalStrength);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCdmaDbm()).compareTo(other.isSetCdmaDbm());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCdmaDbm()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.cdmaDbm, other.cdmaDbm);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCdmaEcio()).compareTo(other.isSetCdmaEcio());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCdmaEcio()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.cdmaEcio, other.cdmaEcio);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEvdoDbm()).compareTo(other.isSetEvdoDbm());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEvdoDbm()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.evdoDbm, other.evdoDbm);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEvdoEcio()).compareTo(other.isSetEvdoEcio());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEvdoEcio()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.evdoEcio, other.evdoEcio);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEvdoSnr()).compareTo(other.isSetEvdoSnr());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEvdoSnr()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.evdoSnr, other.evdoSnr);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero only when every field has matching presence and every present pair is equal, which is
    // exactly when equals returns true.
    return 0;
  }

  /**
   * Looks up by wire id and returns null for ids outside 1 to 14.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // Uses a fresh scheme from the factory chosen by the protocol's scheme class. Decoding then
    // runs in the matching inner scheme's read.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    // Encoding runs in the matching inner scheme's write. Only present fields reach the wire.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Example output with gsmCid 5 and cdmaDbm -80 set: "ActiveCellStatDTO(gsmCid:5,
    // cdmaDbm:-80)". With nothing set it is "ActiveCellStatDTO()".
    StringBuilder sb = new StringBuilder("ActiveCellStatDTO(");
    // Stays true until a field is printed, so the first printed field gets no leading ", " even
    // when earlier fields are skipped.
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
    if (isSetCdmaSystemId()) {
      if (!first) sb.append(", ");
      sb.append("cdmaSystemId:");
      sb.append(this.cdmaSystemId);
      first = false;
    }
    if (isSetCdmaNetworkId()) {
      if (!first) sb.append(", ");
      sb.append("cdmaNetworkId:");
      sb.append(this.cdmaNetworkId);
      first = false;
    }
    if (isSetCdmaBaseStationId()) {
      if (!first) sb.append(", ");
      sb.append("cdmaBaseStationId:");
      sb.append(this.cdmaBaseStationId);
      first = false;
    }
    if (isSetCdmaBaseStationLat()) {
      if (!first) sb.append(", ");
      sb.append("cdmaBaseStationLat:");
      sb.append(this.cdmaBaseStationLat);
      first = false;
    }
    if (isSetCdmaBaseStationLon()) {
      if (!first) sb.append(", ");
      sb.append("cdmaBaseStationLon:");
      sb.append(this.cdmaBaseStationLon);
      first = false;
    }
    if (isSetGsmBitErrorRate()) {
      if (!first) sb.append(", ");
      sb.append("gsmBitErrorRate:");
      sb.append(this.gsmBitErrorRate);
      first = false;
    }
    if (isSetGsmSignalStrength()) {
      if (!first) sb.append(", ");
      sb.append("gsmSignalStrength:");
      sb.append(this.gsmSignalStrength);
      first = false;
    }
    if (isSetCdmaDbm()) {
      if (!first) sb.append(", ");
      sb.append("cdmaDbm:");
      sb.append(this.cdmaDbm);
      first = false;
    }
    if (isSetCdmaEcio()) {
      if (!first) sb.append(", ");
      sb.append("cdmaEcio:");
      sb.append(this.cdmaEcio);
      first = false;
    }
    if (isSetEvdoDbm()) {
      if (!first) sb.append(", ");
      sb.append("evdoDbm:");
      sb.append(this.evdoDbm);
      first = false;
    }
    if (isSetEvdoEcio()) {
      if (!first) sb.append(", ");
      sb.append("evdoEcio:");
      sb.append(this.evdoEcio);
      first = false;
    }
    if (isSetEvdoSnr()) {
      if (!first) sb.append(", ");
      sb.append("evdoSnr:");
      sb.append(this.evdoSnr);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Every field is optional, so there is nothing to check. The standard scheme calls this before
   * writing and after reading; the tuple scheme does not call it.
   */
  public void validate() throws org.apache.thrift.TException {
  }

  /**
   * Replaces default Java serialization with Thrift's compact encoding written straight into the
   * object stream. A TException becomes an IOException that carries only the message text.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te.getMessage());
    }
  }

  /**
   * Decodes what writeObject wrote, using the same compact protocol. Any decoding TException is
   * rethrown as an IOException with the same message.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // java serialization does not run the constructor, so the isset flags are reset here
      __isset_bitfield = 0;
      // Runs only after the bitfield reset above, so presence comes only from fields actually
      // found in the stream.
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te.getMessage());
    }
  }

  /**
   * Returns a new standard scheme object on each call.
   */
  private static class ActiveCellStatDTOStandardSchemeFactory implements SchemeFactory {
    public ActiveCellStatDTOStandardScheme getScheme() {
      return new ActiveCellStatDTOStandardScheme();
    }
  }

  private static class ActiveCellStatDTOStandardScheme extends StandardScheme<ActiveCellStatDTO> {

    /**
     * Reads field headers until STOP. It does not clear the struct first, so when reading into a
     * reused instance, fields absent from the input keep their old values and bits, and the result
     * is a merge.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, ActiveCellStatDTO struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // A STOP header marks the end of the struct's fields. Any fields still unread at this
        // point are treated as absent.
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        // Dispatches on the wire id. The declared type is then checked before reading, so a field
        // with the right id but the wrong type is consumed and ignored.
        switch (schemeField.id) {
          case 1: // GSM_CID
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.gsmCid = iprot.readI32();
              struct.setGsmCidIsSet(true);
            } else { 
              // Skipping consumes the whole mismatched value, whatever its type, so the next
              // readFieldBegin starts at the following header.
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
          case 3: // CDMA_SYSTEM_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.cdmaSystemId = iprot.readI32();
              struct.setCdmaSystemIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // CDMA_NETWORK_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.cdmaNetworkId = iprot.readI32();
              struct.setCdmaNetworkIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // CDMA_BASE_STATION_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.cdmaBaseStationId = iprot.readI32();
              struct.setCdmaBaseStationIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // CDMA_BASE_STATION_LAT
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.cdmaBaseStationLat = iprot.readI32();
              struct.setCdmaBaseStationLatIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // CDMA_BASE_STATION_LON
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.cdmaBaseStationLon = iprot.readI32();
              struct.setCdmaBaseStationLonIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // GSM_BIT_ERROR_RATE
            // The short fields require the I16 tag. An I32 value under id 8 is skipped rather than
            // narrowed.
            if (schemeField.type == org.apache.thrift.protocol.TType.I16) {
              struct.gsmBitErrorRate = iprot.readI16();
              struct.setGsmBitErrorRateIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // GSM_SIGNAL_STRENGTH
            if (schemeField.type == org.apache.thrift.protocol.TType.I16) {
              struct.gsmSignalStrength = iprot.readI16();
              struct.setGsmSignalStrengthIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // CDMA_DBM
            if (schemeField.type == org.apache.thrift.protocol.TType.I16) {
              struct.cdmaDbm = iprot.readI16();
              struct.setCdmaDbmIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // CDMA_ECIO
            if (schemeField.type == org.apache.thrift.protocol.TType.I16) {
              struct.cdmaEcio = iprot.readI16();
              struct.setCdmaEcioIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // EVDO_DBM
            if (schemeField.type == org.apache.thrift.protocol.TType.I16) {
              struct.evdoDbm = iprot.readI16();
              struct.setEvdoDbmIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // EVDO_ECIO
            if (schemeField.type == org.apache.thrift.protocol.TType.I16) {
              struct.evdoEcio = iprot.readI16();
              struct.setEvdoEcioIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 14: // EVDO_SNR
            if (schemeField.type == org.apache.thrift.protocol.TType.I16) {
              struct.evdoSnr = iprot.readI16();
              struct.setEvdoSnrIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown ids, such as 15 from a sender with more fields, are skipped, so such input
          // still decodes.
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs only after the whole struct, including its end marker, has been consumed.
      struct.validate();
    }

    /**
     * Writes a header and value for each present field in ascending id order, then a STOP marker.
     * Example: with gsmCid and cdmaDbm set, ids 1 (I32) and 10 (I16) are written, and nothing is
     * written for the other twelve.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot, ActiveCellStatDTO struct) throws org.apache.thrift.TException {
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
      if (struct.isSetCdmaSystemId()) {
        oprot.writeFieldBegin(CDMA_SYSTEM_ID_FIELD_DESC);
        oprot.writeI32(struct.cdmaSystemId);
        oprot.writeFieldEnd();
      }
      if (struct.isSetCdmaNetworkId()) {
        oprot.writeFieldBegin(CDMA_NETWORK_ID_FIELD_DESC);
        oprot.writeI32(struct.cdmaNetworkId);
        oprot.writeFieldEnd();
      }
      if (struct.isSetCdmaBaseStationId()) {
        oprot.writeFieldBegin(CDMA_BASE_STATION_ID_FIELD_DESC);
        oprot.writeI32(struct.cdmaBaseStationId);
        oprot.writeFieldEnd();
      }
      if (struct.isSetCdmaBaseStationLat()) {
        oprot.writeFieldBegin(CDMA_BASE_STATION_LAT_FIELD_DESC);
        oprot.writeI32(struct.cdmaBaseStationLat);
        oprot.writeFieldEnd();
      }
      if (struct.isSetCdmaBaseStationLon()) {
        oprot.writeFieldBegin(CDMA_BASE_STATION_LON_FIELD_DESC);
        oprot.writeI32(struct.cdmaBaseStationLon);
        oprot.writeFieldEnd();
      }
      if (struct.isSetGsmBitErrorRate()) {
        oprot.writeFieldBegin(GSM_BIT_ERROR_RATE_FIELD_DESC);
        oprot.writeI16(struct.gsmBitErrorRate);
        oprot.writeFieldEnd();
      }
      if (struct.isSetGsmSignalStrength()) {
        oprot.writeFieldBegin(GSM_SIGNAL_STRENGTH_FIELD_DESC);
        oprot.writeI16(struct.gsmSignalStrength);
        oprot.writeFieldEnd();
      }
      if (struct.isSetCdmaDbm()) {
        oprot.writeFieldBegin(CDMA_DBM_FIELD_DESC);
        oprot.writeI16(struct.cdmaDbm);
        oprot.writeFieldEnd();
      }
      if (struct.isSetCdmaEcio()) {
        oprot.writeFieldBegin(CDMA_ECIO_FIELD_DESC);
        oprot.writeI16(struct.cdmaEcio);
        oprot.writeFieldEnd();
      }
      if (struct.isSetEvdoDbm()) {
        oprot.writeFieldBegin(EVDO_DBM_FIELD_DESC);
        oprot.writeI16(struct.evdoDbm);
        oprot.writeFieldEnd();
      }
      if (struct.isSetEvdoEcio()) {
        oprot.writeFieldBegin(EVDO_ECIO_FIELD_DESC);
        oprot.writeI16(struct.evdoEcio);
        oprot.writeFieldEnd();
      }
      if (struct.isSetEvdoSnr()) {
        oprot.writeFieldBegin(EVDO_SNR_FIELD_DESC);
        oprot.writeI16(struct.evdoSnr);
        oprot.writeFieldEnd();
      }
      // The STOP marker tells the reader's loop where the struct's fields end.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Returns a new tuple scheme object on each call.
   */
  private static class ActiveCellStatDTOTupleSchemeFactory implements SchemeFactory {
    public ActiveCellStatDTOTupleScheme getScheme() {
      return new ActiveCellStatDTOTupleScheme();
    }
  }

  /**
   * Writes no field ids or type tags, only a presence bitset followed by the present values.
   * Reader and writer must therefore share the same field list and order, or values land in the
   * wrong fields.
   */
  private static class ActiveCellStatDTOTupleScheme extends TupleScheme<ActiveCellStatDTO> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, ActiveCellStatDTO struct) throws org.apache.thrift.TException {
      // This cast succeeds because write only picks this scheme when the protocol reports
      // TupleScheme.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i stands for wire id i + 1, which matches the __..._ISSET_ID positions.
      BitSet optionals = new BitSet();
      if (struct.isSetGsmCid()) {
        optionals.set(0);
      }
      if (struct.isSetGsmLac()) {
        optionals.set(1);
      }
      if (struct.isSetCdmaSystemId()) {
        optionals.set(2);
      }
      if (struct.isSetCdmaNetworkId()) {
        optionals.set(3);
      }
      if (struct.isSetCdmaBaseStationId()) {
        optionals.set(4);
      }
      if (struct.isSetCdmaBaseStationLat()) {
        optionals.set(5);
      }
      if (struct.isSetCdmaBaseStationLon()) {
        optionals.set(6);
      }
      if (struct.isSetGsmBitErrorRate()) {
        optionals.set(7);
      }
      if (struct.isSetGsmSignalStrength()) {
        optionals.set(8);
      }
      if (struct.isSetCdmaDbm()) {
        optionals.set(9);
      }
      if (struct.isSetCdmaEcio()) {
        optionals.set(10);
      }
      if (struct.isSetEvdoDbm()) {
        optionals.set(11);
      }
      if (struct.isSetEvdoEcio()) {
        optionals.set(12);
      }
      if (struct.isSetEvdoSnr()) {
        optionals.set(13);
      }
      // Always writes 14 bits, even when none are set, because the reader expects exactly that
      // many. Example: with gsmCid and cdmaDbm present, bits 0 and 9 are set.
      oprot.writeBitSet(optionals, 14);
      // Values follow in the same order as the bits, ints as I32 and shorts as I16, with nothing
      // in between. The reader depends on this order to know which value is which.
      if (struct.isSetGsmCid()) {
        oprot.writeI32(struct.gsmCid);
      }
      if (struct.isSetGsmLac()) {
        oprot.writeI32(struct.gsmLac);
      }
      if (struct.isSetCdmaSystemId()) {
        oprot.writeI32(struct.cdmaSystemId);
      }
      if (struct.isSetCdmaNetworkId()) {
        oprot.writeI32(struct.cdmaNetworkId);
      }
      if (struct.isSetCdmaBaseStationId()) {
        oprot.writeI32(struct.cdmaBaseStationId);
      }
      if (struct.isSetCdmaBaseStationLat()) {
        oprot.writeI32(struct.cdmaBaseStationLat);
      }
      if (struct.isSetCdmaBaseStationLon()) {
        oprot.writeI32(struct.cdmaBaseStationLon);
      }
      if (struct.isSetGsmBitErrorRate()) {
        oprot.writeI16(struct.gsmBitErrorRate);
      }
      if (struct.isSetGsmSignalStrength()) {
        oprot.writeI16(struct.gsmSignalStrength);
      }
      if (struct.isSetCdmaDbm()) {
        oprot.writeI16(struct.cdmaDbm);
      }
      if (struct.isSetCdmaEcio()) {
        oprot.writeI16(struct.cdmaEcio);
      }
      if (struct.isSetEvdoDbm()) {
        oprot.writeI16(struct.evdoDbm);
      }
      if (struct.isSetEvdoEcio()) {
        oprot.writeI16(struct.evdoEcio);
      }
      if (struct.isSetEvdoSnr()) {
        oprot.writeI16(struct.evdoSnr);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, ActiveCellStatDTO struct) throws org.apache.thrift.TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Must read the same 14 bits the writer sent, or every value after the bitset shifts.
      BitSet incoming = iprot.readBitSet(14);
      // Reads present values in bit order. Fields whose bit is clear are left as they were, so, as
      // in the standard scheme, reading into a reused instance merges.
      if (incoming.get(0)) {
        struct.gsmCid = iprot.readI32();
        struct.setGsmCidIsSet(true);
      }
      if (incoming.get(1)) {
        struct.gsmLac = iprot.readI32();
        struct.setGsmLacIsSet(true);
      }
      if (incoming.get(2)) {
        struct.cdmaSystemId = iprot.readI32();
        struct.setCdmaSystemIdIsSet(true);
      }
      if (incoming.get(3)) {
        struct.cdmaNetworkId = iprot.readI32();
        struct.setCdmaNetworkIdIsSet(true);
      }
      if (incoming.get(4)) {
        struct.cdmaBaseStationId = iprot.readI32();
        struct.setCdmaBaseStationIdIsSet(true);
      }
      if (incoming.get(5)) {
        struct.cdmaBaseStationLat = iprot.readI32();
        struct.setCdmaBaseStationLatIsSet(true);
      }
      if (incoming.get(6)) {
        struct.cdmaBaseStationLon = iprot.readI32();
        struct.setCdmaBaseStationLonIsSet(true);
      }
      if (incoming.get(7)) {
        // From bit 7 on, values are read as I16, matching the writer's switch from writeI32 to
        // writeI16.
        struct.gsmBitErrorRate = iprot.readI16();
        struct.setGsmBitErrorRateIsSet(true);
      }
      if (incoming.get(8)) {
        struct.gsmSignalStrength = iprot.readI16();
        struct.setGsmSignalStrengthIsSet(true);
      }
      if (incoming.get(9)) {
        struct.cdmaDbm = iprot.readI16();
        struct.setCdmaDbmIsSet(true);
      }
      if (incoming.get(10)) {
        struct.cdmaEcio = iprot.readI16();
        struct.setCdmaEcioIsSet(true);
      }
      if (incoming.get(11)) {
        struct.evdoDbm = iprot.readI16();
        struct.setEvdoDbmIsSet(true);
      }
      if (incoming.get(12)) {
        struct.evdoEcio = iprot.readI16();
        struct.setEvdoEcioIsSet(true);
      }
      if (incoming.get(13)) {
        struct.evdoSnr = iprot.readI16();
        struct.setEvdoSnrIsSet(true);
      }
    }
  }

}
