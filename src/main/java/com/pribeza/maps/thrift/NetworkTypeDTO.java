package com.pribeza.maps.thrift;

/**
 * Values start at 1, not 0, and the number rather than the ordinal is sent. Keep each constant's
 * value fixed.
 */
public enum NetworkTypeDTO implements org.apache.thrift.TEnum {
  UNKNOWN(1),
  CDMA(2),
  EDGE(3),
  EVDO_0(4),
  EVDO_A(5),
  GPRS(6),
  HSDPA(7),
  HSPA(8),
  HSUPA(9),
  UMTS(10),
  CDMA2000_1X(11);

  private final int value;

  private NetworkTypeDTO(int value) {
    this.value = value;
  }

  /**
   * Get the integer value of this enum value, as defined in the Thrift IDL.
   */
  public int getValue() {
    return value;
  }

  /**
   * Find a the enum type by its integer value, as defined in the Thrift IDL.
   * @return null if the value is not found.
   */
  public static NetworkTypeDTO findByValue(int value) { 
    // Returns null for any number outside 1..11, such as 0.
    switch (value) {
      case 1:
        return UNKNOWN;
      case 2:
        return CDMA;
      case 3:
        return EDGE;
      case 4:
        return EVDO_0;
      case 5:
        return EVDO_A;
      case 6:
        return GPRS;
      case 7:
        return HSDPA;
      case 8:
        return HSPA;
      case 9:
        return HSUPA;
      case 10:
        return UMTS;
      case 11:
        return CDMA2000_1X;
      default:
        return null;
    }
  }
}
