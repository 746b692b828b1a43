/*
 * Maps each navigation action constant to a fixed integer wire code, from 1 through 27, and back
 * again. getValue gives the code to send, and findByValue turns a received code back into its
 * constant. Any code outside that range gives null, so callers must check the result before they
 * use it.
 */
package com.pribeza.maps.thrift;

public enum NavigationActionTypeDTO implements org.apache.thrift.TEnum {
  SILENT_FORWARD(1),
  FORWARD(2),
  RIGHT(3),
  LEFT(4),
  EASY_RIGHT(5),
  EASY_LEFT(6),
  HARD_RIGHT(7),
  HARD_LEFT(8),
  KEEP_RIGHT(9),
  KEEP_LEFT(10),
  OVERPASS_ON(11),
  OVERPASS_OFF(12),
  BRIDGE(13),
  TUNNEL(14),
  FERRY(15),
  HIGHWAY_EXIT(16),
  ROUNDABOUT_1(17),
  ROUNDABOUT_2(18),
  ROUNDABOUT_3(19),
  ROUNDABOUT_4(20),
  ROUNDABOUT_5(21),
  ROUNDABOUT_6(22),
  ROUNDABOUT_7(23),
  ROUNDABOUT_8(24),
  ROUNDABOUT_9(25),
  ROUNDABOUT_SILENT_FORWARD(26),
  ARRIVAL(27);

  /**
   * Wire code for this constant. The constructor sets it once and nothing changes it afterwards.
   */
  private final int value;

  private NavigationActionTypeDTO(int value) {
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
  public static NavigationActionTypeDTO findByValue(int value) { 
    // Example: findByValue(17) yields ROUNDABOUT_1, while 0 or 28 fall to the default and give
    // null. Each case must keep the same number as its constant's constructor argument, or a code
    // will not map back to the constant that produced it.
    switch (value) {
      case 1:
        return SILENT_FORWARD;
      case 2:
        return FORWARD;
      case 3:
        return RIGHT;
      case 4:
        return LEFT;
      case 5:
        return EASY_RIGHT;
      case 6:
        return EASY_LEFT;
      case 7:
        return HARD_RIGHT;
      case 8:
        return HARD_LEFT;
      case 9:
        return KEEP_RIGHT;
      case 10:
        return KEEP_LEFT;
      case 11:
        return OVERPASS_ON;
      case 12:
        return OVERPASS_OFF;
      case 13:
        return BRIDGE;
      case 14:
        return TUNNEL;
      case 15:
        return FERRY;
      case 16:
        return HIGHWAY_EXIT;
      case 17:
        return ROUNDABOUT_1;
      case 18:
        return ROUNDABOUT_2;
      case 19:
        return ROUNDABOUT_3;
      case 20:
        return ROUNDABOUT_4;
      case 21:
        return ROUNDABOUT_5;
      case 22:
        return ROUNDABOUT_6;
      case 23:
        return ROUNDABOUT_7;
      case 24:
        return ROUNDABOUT_8;
      case 25:
        return ROUNDABOUT_9;
      case 26:
        return ROUNDABOUT_SILENT_FORWARD;
      case 27:
        return ARRIVAL;
      default:
        return null;
    }
  }
}
