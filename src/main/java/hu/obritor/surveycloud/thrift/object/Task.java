/*
 * Holds one record of 45 fields that Apache Thrift can write to and read from a protocol: ids,
 * strings for phones, emails, names and extras, six int counters or flags, and five nested
 * NullableLong or NullableInt values. Data comes in through the public fields, the chained
 * setters, the generic setFieldValue, read() or Java deserialization, and goes out through the
 * getters, getFieldValue, write() or Java serialization. read() and write() pick a scheme by the
 * protocol's scheme class: the standard scheme tags every field with its id and type, while the
 * tuple scheme sends a 45-bit presence mask and then only the set values, in id order. Presence is
 * tracked two ways that every method must respect: the eight primitive fields use bits of the
 * private byte __isset_bitfield, and each object field counts as set exactly when it is non-null.
 */
package hu.obritor.surveycloud.thrift.object;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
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

/**
 * Implements TBase so that generic Thrift code can read, write, copy and inspect fields through
 * the _Fields enum. Comparable orders tasks field by field in id order. Serializable is routed
 * through Thrift's compact protocol by the private writeObject and readObject hooks near the end
 * of the class, not through default Java field serialization.
 */
public class Task implements TBase<Task, Task._Fields>, Serializable, Cloneable, Comparable<Task> {
  /**
   * Struct descriptor passed to writeStructBegin by the standard writer; it carries only the
   * struct name, and each field is described separately by the descriptors that follow.
   */
  private static final TStruct STRUCT_DESC = new TStruct("Task");

  /**
   * Each descriptor pairs a field name with its wire type and numeric id. The standard writer
   * emits one before each value, and the reader matches incoming fields by the same id and type.
   * An id here must therefore agree with its _Fields constant, its case in the read switch and its
   * tuple bit (id minus one). Changing one without the others makes data written earlier land in
   * the wrong field or be skipped.
   */
  private static final TField ID_FIELD_DESC = new TField("id", TType.I64, (short)1);
  private static final TField ADDRESS_ID_FIELD_DESC = new TField("addressId", TType.I64, (short)2);
  private static final TField PHONE_NUMBER_FIELD_DESC = new TField("phoneNumber", TType.STRING, (short)3);
  private static final TField PHONE_NUMBER2_FIELD_DESC = new TField("phoneNumber2", TType.STRING, (short)4);
  private static final TField EMAIL_FIELD_DESC = new TField("email", TType.STRING, (short)5);
  /**
   * Nested values such as appointment travel as TType.STRUCT, so the reader expects a whole nested
   * struct under id 6, not a bare number. A sender that puts a plain i64 under id 6 fails the
   * reader's type test and has the value skipped.
   */
  private static final TField APPOINTMENT_FIELD_DESC = new TField("appointment", TType.STRUCT, (short)6);
  private static final TField RESP_FIRST_NAME_FIELD_DESC = new TField("respFirstName", TType.STRING, (short)7);
  private static final TField RESP_LAST_NAME_FIELD_DESC = new TField("respLastName", TType.STRING, (short)8);
  private static final TField RESP_MIDDLE_NAME_FIELD_DESC = new TField("respMiddleName", TType.STRING, (short)9);
  private static final TField RESP_GENDER_FIELD_DESC = new TField("respGender", TType.STRUCT, (short)10);
  private static final TField RESP_AGE_FIELD_DESC = new TField("respAge", TType.STRUCT, (short)11);
  /**
   * respHouseHold and the other int fields are I32 on the wire, while id and addressId are I64.
   * The reader drops a field whose declared type differs, so widening one of these ints to long
   * also needs the wire type changed here and in both schemes.
   */
  private static final TField RESP_HOUSE_HOLD_FIELD_DESC = new TField("respHouseHold", TType.I32, (short)12);
  private static final TField RESP_OTHER_FIELD_DESC = new TField("respOther", TType.STRING, (short)13);
  private static final TField IS_CLOSED_FIELD_DESC = new TField("isClosed", TType.I32, (short)14);
  private static final TField PROJECT_ID_FIELD_DESC = new TField("projectId", TType.I32, (short)15);
  private static final TField USER_ID_FIELD_DESC = new TField("userId", TType.I32, (short)16);
  private static final TField TRY_COUNT_FIELD_DESC = new TField("tryCount", TType.I32, (short)17);
  private static final TField SUCCESSFUL_FIELD_DESC = new TField("successful", TType.I32, (short)18);
  private static final TField RESP_LANGUAGE_FIELD_DESC = new TField("respLanguage", TType.STRING, (short)19);
  private static final TField PARENT_TASK_FIELD_DESC = new TField("parentTask", TType.STRUCT, (short)20);
  private static final TField PERSON_COUNT_IN_HOUSEHOLD_FIELD_DESC = new TField("personCountInHousehold", TType.STRUCT, (short)21);
  private static final TField COMPANY_NAME_FIELD_DESC = new TField("companyName", TType.STRING, (short)22);
  private static final TField CEO_FULL_NAME_FIELD_DESC = new TField("ceoFullName", TType.STRING, (short)23);
  private static final TField CEO_POSITION_FIELD_DESC = new TField("ceoPosition", TType.STRING, (short)24);
  private static final TField PERSON_NAME1_FIELD_DESC = new TField("personName1", TType.STRING, (short)25);
  private static final TField PERSON_NAME2_FIELD_DESC = new TField("personName2", TType.STRING, (short)26);
  private static final TField PERSON_NAME3_FIELD_DESC = new TField("personName3", TType.STRING, (short)27);
  private static final TField PERSON_EMAIL1_FIELD_DESC = new TField("personEmail1", TType.STRING, (short)28);
  private static final TField PERSON_EMAIL2_FIELD_DESC = new TField("personEmail2", TType.STRING, (short)29);
  private static final TField PERSON_EMAIL3_FIELD_DESC = new TField("personEmail3", TType.STRING, (short)30);
  private static final TField PERSON_PHONE1_FIELD_DESC = new TField("personPhone1", TType.STRING, (short)31);
  private static final TField PERSON_PHONE2_FIELD_DESC = new TField("personPhone2", TType.STRING, (short)32);
  private static final TField PERSON_PHONE3_FIELD_DESC = new TField("personPhone3", TType.STRING, (short)33);
  private static final TField EXTRA1_FIELD_DESC = new TField("extra1", TType.STRING, (short)34);
  private static final TField EXTRA2_FIELD_DESC = new TField("extra2", TType.STRING, (short)35);
  private static final TField EXTRA3_FIELD_DESC = new TField("extra3", TType.STRING, (short)36);
  private static final TField EXTRA4_FIELD_DESC = new TField("extra4", TType.STRING, (short)37);
  private static final TField EXTRA5_FIELD_DESC = new TField("extra5", TType.STRING, (short)38);
  private static final TField EXTRA6_FIELD_DESC = new TField("extra6", TType.STRING, (short)39);
  private static final TField EXTRA7_FIELD_DESC = new TField("extra7", TType.STRING, (short)40);
  private static final TField EXTRA8_FIELD_DESC = new TField("extra8", TType.STRING, (short)41);
  private static final TField EXTRA9_FIELD_DESC = new TField("extra9", TType.STRING, (short)42);
  private static final TField EXTRA10_FIELD_DESC = new TField("extra10", TType.STRING, (short)43);
  private static final TField QUESTIONS_HISTORY_FIELD_DESC = new TField("questionsHistory", TType.STRING, (short)44);
  private static final TField CLIENT_ID_FIELD_DESC = new TField("clientId", TType.STRING, (short)45);

  /**
   * Maps a protocol's scheme class to the factory that builds the matching reader and writer. read
   * and write index it with the protocol's getScheme() result, so ordinary protocols use the
   * tagged standard scheme and TTupleProtocol uses the tuple scheme. The static block below fills
   * it once, and afterwards it is only read.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new TaskStandardSchemeFactory());
    schemes.put(TupleScheme.class, new TaskTupleSchemeFactory());
  }

  /**
   * Public fields can be assigned directly, but for the eight primitives that skips the isset bit.
   * After task.id = 5 alone, isSetId() is still false, so the tuple writer omits the value and
   * compareTo ignores it, while equals, toString and the standard writer still use 5.
   */
  public long id;
  public long addressId;
  /**
   * String and struct fields carry no separate flag: null means unset. Assigning null directly
   * therefore has the same effect as calling the matching unset method.
   */
  public String phoneNumber;
  public String phoneNumber2;
  public String email;
  /**
   * Nested struct value. A null reference marks the field unset and keeps it off the wire, and a
   * non-null one is written through its own write method by either scheme.
   */
  public NullableLong appointment;
  public String respFirstName;
  public String respLastName;
  public String respMiddleName;
  public NullableInt respGender;
  public NullableInt respAge;
  /**
   * respHouseHold and the five ints that follow it, like id and addressId, default to 0. Each
   * relies on its bit in __isset_bitfield, not on null, to record whether it was assigned.
   */
  public int respHouseHold;
  public String respOther;
  public int isClosed;
  public int projectId;
  public int userId;
  public int tryCount;
  public int successful;
  public String respLanguage;
  public NullableLong parentTask;
  public NullableInt personCountInHousehold;
  public String companyName;
  public String ceoFullName;
  public String ceoPosition;
  public String personName1;
  public String personName2;
  public String personName3;
  public String personEmail1;
  public String personEmail2;
  public String personEmail3;
  public String personPhone1;
  public String personPhone2;
  public String personPhone3;
  public String extra1;
  public String extra2;
  public String extra3;
  public String extra4;
  public String extra5;
  public String extra6;
  public String extra7;
  public String extra8;
  public String extra9;
  public String extra10;
  public String questionsHistory;
  public String clientId;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * The constants carry ids 1 to 45 with no gaps, and the camel-case names used on the wire and
     * in metaDataMap. Declaration order equals id order, which is also the order followed by
     * equals, compareTo, toString and both schemes.
     */
    ID((short)1, "id"),
    ADDRESS_ID((short)2, "addressId"),
    PHONE_NUMBER((short)3, "phoneNumber"),
    PHONE_NUMBER2((short)4, "phoneNumber2"),
    EMAIL((short)5, "email"),
    APPOINTMENT((short)6, "appointment"),
    RESP_FIRST_NAME((short)7, "respFirstName"),
    RESP_LAST_NAME((short)8, "respLastName"),
    RESP_MIDDLE_NAME((short)9, "respMiddleName"),
    RESP_GENDER((short)10, "respGender"),
    RESP_AGE((short)11, "respAge"),
    RESP_HOUSE_HOLD((short)12, "respHouseHold"),
    RESP_OTHER((short)13, "respOther"),
    IS_CLOSED((short)14, "isClosed"),
    PROJECT_ID((short)15, "projectId"),
    USER_ID((short)16, "userId"),
    TRY_COUNT((short)17, "tryCount"),
    SUCCESSFUL((short)18, "successful"),
    RESP_LANGUAGE((short)19, "respLanguage"),
    PARENT_TASK((short)20, "parentTask"),
    PERSON_COUNT_IN_HOUSEHOLD((short)21, "personCountInHousehold"),
    COMPANY_NAME((short)22, "companyName"),
    CEO_FULL_NAME((short)23, "ceoFullName"),
    CEO_POSITION((short)24, "ceoPosition"),
    PERSON_NAME1((short)25, "personName1"),
    PERSON_NAME2((short)26, "personName2"),
    PERSON_NAME3((short)27, "personName3"),
    PERSON_EMAIL1((short)28, "personEmail1"),
    PERSON_EMAIL2((short)29, "personEmail2"),
    PERSON_EMAIL3((short)30, "personEmail3"),
    PERSON_PHONE1((short)31, "personPhone1"),
    PERSON_PHONE2((short)32, "personPhone2"),
    PERSON_PHONE3((short)33, "personPhone3"),
    EXTRA1((short)34, "extra1"),
    EXTRA2((short)35, "extra2"),
    EXTRA3((short)36, "extra3"),
    EXTRA4((short)37, "extra4"),
    EXTRA5((short)38, "extra5"),
    EXTRA6((short)39, "extra6"),
    EXTRA7((short)40, "extra7"),
    EXTRA8((short)41, "extra8"),
    EXTRA9((short)42, "extra9"),
    EXTRA10((short)43, "extra10"),
    QUESTIONS_HISTORY((short)44, "questionsHistory"),
    CLIENT_ID((short)45, "clientId");

    /**
     * Name-to-constant index used by findByName. The keys are the exact wire names such as
     * phoneNumber, so lookups are case-sensitive and an enum constant name such as PHONE_NUMBER is
     * not found.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // Runs once when the enum class initialises, after all constants exist, so all 45 names are
      // present before any lookup can happen.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Looks the constant up with a switch on the raw id. Ids 1 to 45 return their constant;
      // anything else, including 0 or a negative id from a malformed stream, returns null.
      switch(fieldId) {
        case 1: // ID
          return ID;
        case 2: // ADDRESS_ID
          return ADDRESS_ID;
        case 3: // PHONE_NUMBER
          return PHONE_NUMBER;
        case 4: // PHONE_NUMBER2
          return PHONE_NUMBER2;
        case 5: // EMAIL
          return EMAIL;
        case 6: // APPOINTMENT
          return APPOINTMENT;
        case 7: // RESP_FIRST_NAME
          return RESP_FIRST_NAME;
        case 8: // RESP_LAST_NAME
          return RESP_LAST_NAME;
        case 9: // RESP_MIDDLE_NAME
          return RESP_MIDDLE_NAME;
        case 10: // RESP_GENDER
          return RESP_GENDER;
        case 11: // RESP_AGE
          return RESP_AGE;
        case 12: // RESP_HOUSE_HOLD
          return RESP_HOUSE_HOLD;
        case 13: // RESP_OTHER
          return RESP_OTHER;
        case 14: // IS_CLOSED
          return IS_CLOSED;
        case 15: // PROJECT_ID
          return PROJECT_ID;
        case 16: // USER_ID
          return USER_ID;
        case 17: // TRY_COUNT
          return TRY_COUNT;
        case 18: // SUCCESSFUL
          return SUCCESSFUL;
        case 19: // RESP_LANGUAGE
          return RESP_LANGUAGE;
        case 20: // PARENT_TASK
          return PARENT_TASK;
        case 21: // PERSON_COUNT_IN_HOUSEHOLD
          return PERSON_COUNT_IN_HOUSEHOLD;
        case 22: // COMPANY_NAME
          return COMPANY_NAME;
        case 23: // CEO_FULL_NAME
          return CEO_FULL_NAME;
        case 24: // CEO_POSITION
          return CEO_POSITION;
        case 25: // PERSON_NAME1
          return PERSON_NAME1;
        case 26: // PERSON_NAME2
          return PERSON_NAME2;
        case 27: // PERSON_NAME3
          return PERSON_NAME3;
        case 28: // PERSON_EMAIL1
          return PERSON_EMAIL1;
        case 29: // PERSON_EMAIL2
          return PERSON_EMAIL2;
        case 30: // PERSON_EMAIL3
          return PERSON_EMAIL3;
        case 31: // PERSON_PHONE1
          return PERSON_PHONE1;
        case 32: // PERSON_PHONE2
          return PERSON_PHONE2;
        case 33: // PERSON_PHONE3
          return PERSON_PHONE3;
        case 34: // EXTRA1
          return EXTRA1;
        case 35: // EXTRA2
          return EXTRA2;
        case 36: // EXTRA3
          return EXTRA3;
        case 37: // EXTRA4
          return EXTRA4;
        case 38: // EXTRA5
          return EXTRA5;
        case 39: // EXTRA6
          return EXTRA6;
        case 40: // EXTRA7
          return EXTRA7;
        case 41: // EXTRA8
          return EXTRA8;
        case 42: // EXTRA9
          return EXTRA9;
        case 43: // EXTRA10
          return EXTRA10;
        case 44: // QUESTIONS_HISTORY
          return QUESTIONS_HISTORY;
        case 45: // CLIENT_ID
          return CLIENT_ID;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Turns the null result of findByThriftId into an IllegalArgumentException. For example, 46
      // gives the message "Field 46 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Returns null for unknown names and also for a null name, since HashMap.get accepts a null
      // key and no constant is stored under one.
      return byName.get(name);
    }

    /**
     * The short id written on the wire and the wire name. Both are fixed per constant and returned
     * by the two TFieldIdEnum accessors below.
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
  private static final int __ID_ISSET_ID = 0;
  /**
   * Bit positions in __isset_bitfield for the eight primitive fields, numbered 0 to 7 in field
   * order. They are independent of the Thrift ids: ADDRESS_ID uses bit 1 although its field id is
   * 2, and SUCCESSFUL uses bit 7 with field id 18.
   */
  private static final int __ADDRESSID_ISSET_ID = 1;
  private static final int __RESPHOUSEHOLD_ISSET_ID = 2;
  private static final int __ISCLOSED_ISSET_ID = 3;
  private static final int __PROJECTID_ISSET_ID = 4;
  private static final int __USERID_ISSET_ID = 5;
  private static final int __TRYCOUNT_ISSET_ID = 6;
  private static final int __SUCCESSFUL_ISSET_ID = 7;
  /**
   * One byte holds all eight isset bits and so is exactly full. Example: after setId(7) and
   * setProjectId(3) on a new task, bits 0 and 4 are set, so the byte equals 1 + 16 = 17. The copy
   * constructor copies this byte whole and readObject zeroes it, so both places depend on every
   * primitive flag living here.
   */
  private byte __isset_bitfield = 0;
  /**
   * Per-field metadata keyed by _Fields. It is public, and it is also registered globally under
   * Task.class so that Thrift's metadata lookups can find it without an instance.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // An EnumMap keeps its entries in enum order, which is id order. Every field is registered as
    // DEFAULT, so nothing in Task is required on the wire and validate() has no missing-field
    // checks of its own.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // Each entry repeats the wire name and type from the descriptors above. The scheme code shown
    // here reads and writes through the descriptors and typed calls, not through this map, so the
    // map serves metadata consumers only.
    tmpMap.put(_Fields.ID, new FieldMetaData("id", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.ADDRESS_ID, new FieldMetaData("addressId", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.PHONE_NUMBER, new FieldMetaData("phoneNumber", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PHONE_NUMBER2, new FieldMetaData("phoneNumber2", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.EMAIL, new FieldMetaData("email", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    // Nested fields use StructMetaData naming the wrapper class, which lets metadata consumers
    // recurse into NullableLong and NullableInt.
    tmpMap.put(_Fields.APPOINTMENT, new FieldMetaData("appointment", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, NullableLong.class)));
    tmpMap.put(_Fields.RESP_FIRST_NAME, new FieldMetaData("respFirstName", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.RESP_LAST_NAME, new FieldMetaData("respLastName", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.RESP_MIDDLE_NAME, new FieldMetaData("respMiddleName", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.RESP_GENDER, new FieldMetaData("respGender", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, NullableInt.class)));
    tmpMap.put(_Fields.RESP_AGE, new FieldMetaData("respAge", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, NullableInt.class)));
    tmpMap.put(_Fields.RESP_HOUSE_HOLD, new FieldMetaData("respHouseHold", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.RESP_OTHER, new FieldMetaData("respOther", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.IS_CLOSED, new FieldMetaData("isClosed", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.PROJECT_ID, new FieldMetaData("projectId", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.USER_ID, new FieldMetaData("userId", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.TRY_COUNT, new FieldMetaData("tryCount", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.SUCCESSFUL, new FieldMetaData("successful", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.RESP_LANGUAGE, new FieldMetaData("respLanguage", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PARENT_TASK, new FieldMetaData("parentTask", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, NullableLong.class)));
    tmpMap.put(_Fields.PERSON_COUNT_IN_HOUSEHOLD, new FieldMetaData("personCountInHousehold", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, NullableInt.class)));
    tmpMap.put(_Fields.COMPANY_NAME, new FieldMetaData("companyName", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.CEO_FULL_NAME, new FieldMetaData("ceoFullName", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.CEO_POSITION, new FieldMetaData("ceoPosition", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PERSON_NAME1, new FieldMetaData("personName1", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PERSON_NAME2, new FieldMetaData("personName2", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PERSON_NAME3, new FieldMetaData("personName3", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PERSON_EMAIL1, new FieldMetaData("personEmail1", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PERSON_EMAIL2, new FieldMetaData("personEmail2", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PERSON_EMAIL3, new FieldMetaData("personEmail3", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PERSON_PHONE1, new FieldMetaData("personPhone1", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PERSON_PHONE2, new FieldMetaData("personPhone2", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PERSON_PHONE3, new FieldMetaData("personPhone3", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.EXTRA1, new FieldMetaData("extra1", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.EXTRA2, new FieldMetaData("extra2", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.EXTRA3, new FieldMetaData("extra3", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.EXTRA4, new FieldMetaData("extra4", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.EXTRA5, new FieldMetaData("extra5", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.EXTRA6, new FieldMetaData("extra6", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.EXTRA7, new FieldMetaData("extra7", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.EXTRA8, new FieldMetaData("extra8", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.EXTRA9, new FieldMetaData("extra9", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.EXTRA10, new FieldMetaData("extra10", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.QUESTIONS_HISTORY, new FieldMetaData("questionsHistory", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.CLIENT_ID, new FieldMetaData("clientId", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    // Wrapped as unmodifiable, so holders of the public map cannot add or replace entries after
    // class initialisation.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Runs inside the static initialiser, so the registration takes effect the first time Task is
    // loaded.
    FieldMetaData.addStructMetaDataMap(Task.class, metaDataMap);
  }

  /**
   * Leaves every field unset: object fields null, primitives 0 and __isset_bitfield 0.
   */
  public Task() {
  }

  /**
   * Constructor taking all 45 fields. It marks all eight primitives as set even when they are
   * passed 0, so new Task(0, 0, ...) differs from new Task() for the tuple writer and compareTo.
   * Object arguments are stored as given, and a null argument leaves that field unset.
   */
  public Task(
    long id, 
    long addressId, 
    String phoneNumber, 
    String phoneNumber2, 
    String email, 
    NullableLong appointment, 
    String respFirstName, 
    String respLastName, 
    String respMiddleName, 
    NullableInt respGender, 
    NullableInt respAge, 
    int respHouseHold, 
    String respOther, 
    int isClosed, 
    int projectId, 
    int userId, 
    int tryCount, 
    int successful, 
    String respLanguage, 
    NullableLong parentTask, 
    NullableInt personCountInHousehold, 
    String companyName, 
    String ceoFullName, 
    String ceoPosition, 
    String personName1, 
    String personName2, 
    String personName3, 
    String personEmail1, 
    String personEmail2, 
    String personEmail3, 
    String personPhone1, 
    String personPhone2, 
    String personPhone3, 
    String extra1, 
    String extra2, 
    String extra3, 
    String extra4, 
    String extra5, 
    String extra6, 
    String extra7, 
    String extra8, 
    String extra9, 
    String extra10, 
    String questionsHistory, 
    String clientId)
  {
    // Delegates to the empty constructor, which does nothing beyond field defaults, so every
    // assignment below starts from the all-unset state.
    this();
    this.id = id;
    // Each primitive assignment is paired with its isset call. Without it, a passed value would be
    // invisible to the tuple writer and to compareTo.
    setIdIsSet(true);
    this.addressId = addressId;
    setAddressIdIsSet(true);
    this.phoneNumber = phoneNumber;
    this.phoneNumber2 = phoneNumber2;
    this.email = email;
    // Nested arguments are kept by reference, so the caller and this task hold the same wrapper
    // objects.
    this.appointment = appointment;
    this.respFirstName = respFirstName;
    this.respLastName = respLastName;
    this.respMiddleName = respMiddleName;
    this.respGender = respGender;
    this.respAge = respAge;
    this.respHouseHold = respHouseHold;
    setRespHouseHoldIsSet(true);
    this.respOther = respOther;
    this.isClosed = isClosed;
    setIsClosedIsSet(true);
    this.projectId = projectId;
    setProjectIdIsSet(true);
    this.userId = userId;
    setUserIdIsSet(true);
    this.tryCount = tryCount;
    setTryCountIsSet(true);
    this.successful = successful;
    setSuccessfulIsSet(true);
    this.respLanguage = respLanguage;
    this.parentTask = parentTask;
    this.personCountInHousehold = personCountInHousehold;
    this.companyName = companyName;
    this.ceoFullName = ceoFullName;
    this.ceoPosition = ceoPosition;
    this.personName1 = personName1;
    this.personName2 = personName2;
    this.personName3 = personName3;
    this.personEmail1 = personEmail1;
    this.personEmail2 = personEmail2;
    this.personEmail3 = personEmail3;
    this.personPhone1 = personPhone1;
    this.personPhone2 = personPhone2;
    this.personPhone3 = personPhone3;
    this.extra1 = extra1;
    this.extra2 = extra2;
    this.extra3 = extra3;
    this.extra4 = extra4;
    this.extra5 = extra5;
    this.extra6 = extra6;
    this.extra7 = extra7;
    this.extra8 = extra8;
    this.extra9 = extra9;
    this.extra10 = extra10;
    this.questionsHistory = questionsHistory;
    this.clientId = clientId;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public Task(Task other) {
    // Copies the isset byte first, so the primitive fields below can be assigned directly, without
    // touching their flags, and still end with the same presence as other. A null other throws
    // NullPointerException here.
    __isset_bitfield = other.__isset_bitfield;
    this.id = other.id;
    this.addressId = other.addressId;
    // Strings are immutable, so sharing the reference is enough. The isSet guard only skips fields
    // that are null and would stay null anyway.
    if (other.isSetPhoneNumber()) {
      this.phoneNumber = other.phoneNumber;
    }
    if (other.isSetPhoneNumber2()) {
      this.phoneNumber2 = other.phoneNumber2;
    }
    if (other.isSetEmail()) {
      this.email = other.email;
    }
    if (other.isSetAppointment()) {
      // Builds a new wrapper with the NullableLong constructor that takes another instance, so
      // this task does not hold the same wrapper object as other.
      this.appointment = new NullableLong(other.appointment);
    }
    if (other.isSetRespFirstName()) {
      this.respFirstName = other.respFirstName;
    }
    if (other.isSetRespLastName()) {
      this.respLastName = other.respLastName;
    }
    if (other.isSetRespMiddleName()) {
      this.respMiddleName = other.respMiddleName;
    }
    if (other.isSetRespGender()) {
      this.respGender = new NullableInt(other.respGender);
    }
    if (other.isSetRespAge()) {
      this.respAge = new NullableInt(other.respAge);
    }
    // Primitive values are copied unconditionally; their presence came across with
    // __isset_bitfield above.
    this.respHouseHold = other.respHouseHold;
    if (other.isSetRespOther()) {
      this.respOther = other.respOther;
    }
    this.isClosed = other.isClosed;
    this.projectId = other.projectId;
    this.userId = other.userId;
    this.tryCount = other.tryCount;
    this.successful = other.successful;
    if (other.isSetRespLanguage()) {
      this.respLanguage = other.respLanguage;
    }
    if (other.isSetParentTask()) {
      this.parentTask = new NullableLong(other.parentTask);
    }
    if (other.isSetPersonCountInHousehold()) {
      this.personCountInHousehold = new NullableInt(other.personCountInHousehold);
    }
    if (other.isSetCompanyName()) {
      this.companyName = other.companyName;
    }
    if (other.isSetCeoFullName()) {
      this.ceoFullName = other.ceoFullName;
    }
    if (other.isSetCeoPosition()) {
      this.ceoPosition = other.ceoPosition;
    }
    if (other.isSetPersonName1()) {
      this.personName1 = other.personName1;
    }
    if (other.isSetPersonName2()) {
      this.personName2 = other.personName2;
    }
    if (other.isSetPersonName3()) {
      this.personName3 = other.personName3;
    }
    if (other.isSetPersonEmail1()) {
      this.personEmail1 = other.personEmail1;
    }
    if (other.isSetPersonEmail2()) {
      this.personEmail2 = other.personEmail2;
    }
    if (other.isSetPersonEmail3()) {
      this.personEmail3 = other.personEmail3;
    }
    if (other.isSetPersonPhone1()) {
      this.personPhone1 = other.personPhone1;
    }
    if (other.isSetPersonPhone2()) {
      this.personPhone2 = other.personPhone2;
    }
    if (other.isSetPersonPhone3()) {
      this.personPhone3 = other.personPhone3;
    }
    if (other.isSetExtra1()) {
      this.extra1 = other.extra1;
    }
    if (other.isSetExtra2()) {
      this.extra2 = other.extra2;
    }
    if (other.isSetExtra3()) {
      this.extra3 = other.extra3;
    }
    if (other.isSetExtra4()) {
      this.extra4 = other.extra4;
    }
    if (other.isSetExtra5()) {
      this.extra5 = other.extra5;
    }
    if (other.isSetExtra6()) {
      this.extra6 = other.extra6;
    }
    if (other.isSetExtra7()) {
      this.extra7 = other.extra7;
    }
    if (other.isSetExtra8()) {
      this.extra8 = other.extra8;
    }
    if (other.isSetExtra9()) {
      this.extra9 = other.extra9;
    }
    if (other.isSetExtra10()) {
      this.extra10 = other.extra10;
    }
    if (other.isSetQuestionsHistory()) {
      this.questionsHistory = other.questionsHistory;
    }
    if (other.isSetClientId()) {
      this.clientId = other.clientId;
    }
  }

  /**
   * Returns a new Task built by the copy constructor. The two share only immutable Strings, not
   * wrapper objects, so a setter called on one later leaves the other unchanged.
   */
  public Task deepCopy() {
    return new Task(this);
  }

  @Override
  public void clear() {
    // Returns the task to its freshly constructed state: each primitive loses its isset bit and
    // goes back to 0, and every object field is nulled. For example, after clear(), equals against
    // new Task() is true and compareTo against it returns 0.
    setIdIsSet(false);
    this.id = 0;
    setAddressIdIsSet(false);
    this.addressId = 0;
    this.phoneNumber = null;
    this.phoneNumber2 = null;
    this.email = null;
    this.appointment = null;
    this.respFirstName = null;
    this.respLastName = null;
    this.respMiddleName = null;
    this.respGender = null;
    this.respAge = null;
    setRespHouseHoldIsSet(false);
    this.respHouseHold = 0;
    this.respOther = null;
    setIsClosedIsSet(false);
    this.isClosed = 0;
    setProjectIdIsSet(false);
    this.projectId = 0;
    setUserIdIsSet(false);
    this.userId = 0;
    setTryCountIsSet(false);
    this.tryCount = 0;
    setSuccessfulIsSet(false);
    this.successful = 0;
    this.respLanguage = null;
    this.parentTask = null;
    this.personCountInHousehold = null;
    this.companyName = null;
    this.ceoFullName = null;
    this.ceoPosition = null;
    this.personName1 = null;
    this.personName2 = null;
    this.personName3 = null;
    this.personEmail1 = null;
    this.personEmail2 = null;
    this.personEmail3 = null;
    this.personPhone1 = null;
    this.personPhone2 = null;
    this.personPhone3 = null;
    this.extra1 = null;
    this.extra2 = null;
    this.extra3 = null;
    this.extra4 = null;
    this.extra5 = null;
    this.extra6 = null;
    this.extra7 = null;
    this.extra8 = null;
    this.extra9 = null;
    this.extra10 = null;
    this.questionsHistory = null;
    this.clientId = null;
  }

  /**
   * Returns the stored value whether or not it is marked set. An unset id reads as 0 on a fresh
   * task, or as its last value after unsetId, so check isSetId() when 0 could be a real id.
   */
  public long getId() {
    return this.id;
  }

  /**
   * Assigns the value, marks it set and returns this for chaining. For example, new
   * Task().setId(1).setProjectId(2) leaves bits 0 and 4 of __isset_bitfield set.
   */
  public Task setId(long id) {
    this.id = id;
    setIdIsSet(true);
    return this;
  }

  /**
   * Clears only the flag. The long keeps its old value, which equals, toString and the standard
   * writer still use.
   */
  public void unsetId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ID_ISSET_ID);
  }

  /** Returns true if field id is set (has been assigned a value) and false otherwise */
  public boolean isSetId() {
    // Tests bit 0 of the isset byte through Thrift's EncodingUtils.
    return EncodingUtils.testBit(__isset_bitfield, __ID_ISSET_ID);
  }

  /**
   * Sets or clears bit 0 without touching the value. The readers call this right after assigning
   * the field directly.
   */
  public void setIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ID_ISSET_ID, value);
  }

  public long getAddressId() {
    return this.addressId;
  }

  public Task setAddressId(long addressId) {
    this.addressId = addressId;
    setAddressIdIsSet(true);
    return this;
  }

  public void unsetAddressId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ADDRESSID_ISSET_ID);
  }

  /** Returns true if field addressId is set (has been assigned a value) and false otherwise */
  public boolean isSetAddressId() {
    return EncodingUtils.testBit(__isset_bitfield, __ADDRESSID_ISSET_ID);
  }

  public void setAddressIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ADDRESSID_ISSET_ID, value);
  }

  public String getPhoneNumber() {
    return this.phoneNumber;
  }

  /**
   * Stores the reference as given. Passing null has the same effect as unsetPhoneNumber, since a
   * String field's presence is judged by non-null.
   */
  public Task setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    return this;
  }

  /**
   * Nulling the reference is the whole unset; there is no separate flag to clear.
   */
  public void unsetPhoneNumber() {
    this.phoneNumber = null;
  }

  /** Returns true if field phoneNumber is set (has been assigned a value) and false otherwise */
  public boolean isSetPhoneNumber() {
    // An object field is present when its reference is non-null. The empty string therefore counts
    // as set, and both schemes write it.
    return this.phoneNumber != null;
  }

  /**
   * Only false has an effect, clearing the string. True cannot supply a value, so it does nothing,
   * which is why the readers can call it right after assigning.
   */
  public void setPhoneNumberIsSet(boolean value) {
    if (!value) {
      this.phoneNumber = null;
    }
  }

  public String getPhoneNumber2() {
    return this.phoneNumber2;
  }

  public Task setPhoneNumber2(String phoneNumber2) {
    this.phoneNumber2 = phoneNumber2;
    return this;
  }

  public void unsetPhoneNumber2() {
    this.phoneNumber2 = null;
  }

  /** Returns true if field phoneNumber2 is set (has been assigned a value) and false otherwise */
  public boolean isSetPhoneNumber2() {
    return this.phoneNumber2 != null;
  }

  public void setPhoneNumber2IsSet(boolean value) {
    if (!value) {
      this.phoneNumber2 = null;
    }
  }

  public String getEmail() {
    return this.email;
  }

  public Task setEmail(String email) {
    this.email = email;
    return this;
  }

  public void unsetEmail() {
    this.email = null;
  }

  /** Returns true if field email is set (has been assigned a value) and false otherwise */
  public boolean isSetEmail() {
    return this.email != null;
  }

  public void setEmailIsSet(boolean value) {
    if (!value) {
      this.email = null;
    }
  }

  public NullableLong getAppointment() {
    return this.appointment;
  }

  /**
   * Keeps the caller's wrapper by reference. Later changes the caller makes to that object show up
   * in this task, and in anything written from it afterwards.
   */
  public Task setAppointment(NullableLong appointment) {
    this.appointment = appointment;
    return this;
  }

  public void unsetAppointment() {
    this.appointment = null;
  }

  /** Returns true if field appointment is set (has been assigned a value) and false otherwise */
  public boolean isSetAppointment() {
    return this.appointment != null;
  }

  public void setAppointmentIsSet(boolean value) {
    if (!value) {
      this.appointment = null;
    }
  }

  /**
   * respFirstName, respLastName and respMiddleName are independent strings; each may be null on
   * its own, and nothing in this class joins or checks them together.
   */
  public String getRespFirstName() {
    return this.respFirstName;
  }

  public Task setRespFirstName(String respFirstName) {
    this.respFirstName = respFirstName;
    return this;
  }

  public void unsetRespFirstName() {
    this.respFirstName = null;
  }

  /** Returns true if field respFirstName is set (has been assigned a value) and false otherwise */
  public boolean isSetRespFirstName() {
    return this.respFirstName != null;
  }

  public void setRespFirstNameIsSet(boolean value) {
    if (!value) {
      this.respFirstName = null;
    }
  }

  public String getRespLastName() {
    return this.respLastName;
  }

  public Task setRespLastName(String respLastName) {
    this.respLastName = respLastName;
    return this;
  }

  public void unsetRespLastName() {
    this.respLastName = null;
  }

  /** Returns true if field respLastName is set (has been assigned a value) and false otherwise */
  public boolean isSetRespLastName() {
    return this.respLastName != null;
  }

  public void setRespLastNameIsSet(boolean value) {
    if (!value) {
      this.respLastName = null;
    }
  }

  public String getRespMiddleName() {
    return this.respMiddleName;
  }

  public Task setRespMiddleName(String respMiddleName) {
    this.respMiddleName = respMiddleName;
    return this;
  }

  public void unsetRespMiddleName() {
    this.respMiddleName = null;
  }

  /** Returns true if field respMiddleName is set (has been assigned a value) and false otherwise */
  public boolean isSetRespMiddleName() {
    return this.respMiddleName != null;
  }

  public void setRespMiddleNameIsSet(boolean value) {
    if (!value) {
      this.respMiddleName = null;
    }
  }

  public NullableInt getRespGender() {
    return this.respGender;
  }

  /**
   * Presence is decided by the reference alone, so any non-null wrapper is counted as set and
   * written, whatever it contains.
   */
  public Task setRespGender(NullableInt respGender) {
    this.respGender = respGender;
    return this;
  }

  public void unsetRespGender() {
    this.respGender = null;
  }

  /** Returns true if field respGender is set (has been assigned a value) and false otherwise */
  public boolean isSetRespGender() {
    return this.respGender != null;
  }

  public void setRespGenderIsSet(boolean value) {
    if (!value) {
      this.respGender = null;
    }
  }

  public NullableInt getRespAge() {
    return this.respAge;
  }

  public Task setRespAge(NullableInt respAge) {
    this.respAge = respAge;
    return this;
  }

  public void unsetRespAge() {
    this.respAge = null;
  }

  /** Returns true if field respAge is set (has been assigned a value) and false otherwise */
  public boolean isSetRespAge() {
    return this.respAge != null;
  }

  public void setRespAgeIsSet(boolean value) {
    if (!value) {
      this.respAge = null;
    }
  }

  public int getRespHouseHold() {
    return this.respHouseHold;
  }

  /**
   * Like the other int setters, it accepts any int without a range check and sets bit 2 of the
   * isset byte.
   */
  public Task setRespHouseHold(int respHouseHold) {
    this.respHouseHold = respHouseHold;
    setRespHouseHoldIsSet(true);
    return this;
  }

  /**
   * Clears bit 2 but keeps the old int, so a later setRespHouseHoldIsSet(true) brings back that
   * old value rather than 0.
   */
  public void unsetRespHouseHold() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __RESPHOUSEHOLD_ISSET_ID);
  }

  /** Returns true if field respHouseHold is set (has been assigned a value) and false otherwise */
  public boolean isSetRespHouseHold() {
    return EncodingUtils.testBit(__isset_bitfield, __RESPHOUSEHOLD_ISSET_ID);
  }

  public void setRespHouseHoldIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __RESPHOUSEHOLD_ISSET_ID, value);
  }

  public String getRespOther() {
    return this.respOther;
  }

  public Task setRespOther(String respOther) {
    this.respOther = respOther;
    return this;
  }

  public void unsetRespOther() {
    this.respOther = null;
  }

  /** Returns true if field respOther is set (has been assigned a value) and false otherwise */
  public boolean isSetRespOther() {
    return this.respOther != null;
  }

  public void setRespOtherIsSet(boolean value) {
    if (!value) {
      this.respOther = null;
    }
  }

  public int getIsClosed() {
    return this.isClosed;
  }

  /**
   * isClosed is an int, not a boolean. Any int is stored and marked set with bit 3, and both
   * schemes send the full 32-bit value.
   */
  public Task setIsClosed(int isClosed) {
    this.isClosed = isClosed;
    setIsClosedIsSet(true);
    return this;
  }

  public void unsetIsClosed() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ISCLOSED_ISSET_ID);
  }

  /** Returns true if field isClosed is set (has been assigned a value) and false otherwise */
  public boolean isSetIsClosed() {
    return EncodingUtils.testBit(__isset_bitfield, __ISCLOSED_ISSET_ID);
  }

  public void setIsClosedIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ISCLOSED_ISSET_ID, value);
  }

  public int getProjectId() {
    return this.projectId;
  }

  public Task setProjectId(int projectId) {
    this.projectId = projectId;
    setProjectIdIsSet(true);
    return this;
  }

  public void unsetProjectId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PROJECTID_ISSET_ID);
  }

  /** Returns true if field projectId is set (has been assigned a value) and false otherwise */
  public boolean isSetProjectId() {
    return EncodingUtils.testBit(__isset_bitfield, __PROJECTID_ISSET_ID);
  }

  public void setProjectIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PROJECTID_ISSET_ID, value);
  }

  public int getUserId() {
    return this.userId;
  }

  public Task setUserId(int userId) {
    this.userId = userId;
    setUserIdIsSet(true);
    return this;
  }

  public void unsetUserId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __USERID_ISSET_ID);
  }

  /** Returns true if field userId is set (has been assigned a value) and false otherwise */
  public boolean isSetUserId() {
    return EncodingUtils.testBit(__isset_bitfield, __USERID_ISSET_ID);
  }

  public void setUserIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __USERID_ISSET_ID, value);
  }

  public int getTryCount() {
    return this.tryCount;
  }

  /**
   * Replaces the counter outright. Raising it means reading getTryCount and passing the new value
   * here, which also marks bit 6.
   */
  public Task setTryCount(int tryCount) {
    this.tryCount = tryCount;
    setTryCountIsSet(true);
    return this;
  }

  public void unsetTryCount() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TRYCOUNT_ISSET_ID);
  }

  /** Returns true if field tryCount is set (has been assigned a value) and false otherwise */
  public boolean isSetTryCount() {
    return EncodingUtils.testBit(__isset_bitfield, __TRYCOUNT_ISSET_ID);
  }

  public void setTryCountIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TRYCOUNT_ISSET_ID, value);
  }

  public int getSuccessful() {
    return this.successful;
  }

  /**
   * Marks bit 7. Like the other int setters it takes any value, 0 included, and a 0 set this way
   * then counts as present.
   */
  public Task setSuccessful(int successful) {
    this.successful = successful;
    setSuccessfulIsSet(true);
    return this;
  }

  public void unsetSuccessful() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __SUCCESSFUL_ISSET_ID);
  }

  /** Returns true if field successful is set (has been assigned a value) and false otherwise */
  public boolean isSetSuccessful() {
    return EncodingUtils.testBit(__isset_bitfield, __SUCCESSFUL_ISSET_ID);
  }

  /**
   * Bit 7 is the top bit of the signed byte, so with all eight primitives set the byte holds -1.
   * testBit still reads it bit by bit.
   */
  public void setSuccessfulIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __SUCCESSFUL_ISSET_ID, value);
  }

  /**
   * Stored as a free-form string; this class applies no format or value check to respLanguage.
   */
  public String getRespLanguage() {
    return this.respLanguage;
  }

  public Task setRespLanguage(String respLanguage) {
    this.respLanguage = respLanguage;
    return this;
  }

  public void unsetRespLanguage() {
    this.respLanguage = null;
  }

  /** Returns true if field respLanguage is set (has been assigned a value) and false otherwise */
  public boolean isSetRespLanguage() {
    return this.respLanguage != null;
  }

  public void setRespLanguageIsSet(boolean value) {
    if (!value) {
      this.respLanguage = null;
    }
  }

  /**
   * Returns the held wrapper itself, so changes made through the returned object alter this task.
   */
  public NullableLong getParentTask() {
    return this.parentTask;
  }

  public Task setParentTask(NullableLong parentTask) {
    this.parentTask = parentTask;
    return this;
  }

  public void unsetParentTask() {
    this.parentTask = null;
  }

  /** Returns true if field parentTask is set (has been assigned a value) and false otherwise */
  public boolean isSetParentTask() {
    return this.parentTask != null;
  }

  public void setParentTaskIsSet(boolean value) {
    if (!value) {
      this.parentTask = null;
    }
  }

  /**
   * respHouseHold, a plain int with an isset bit, and this wrapper are separate fields with wire
   * ids 12 and 21; setting one never touches the other.
   */
  public NullableInt getPersonCountInHousehold() {
    return this.personCountInHousehold;
  }

  public Task setPersonCountInHousehold(NullableInt personCountInHousehold) {
    this.personCountInHousehold = personCountInHousehold;
    return this;
  }

  public void unsetPersonCountInHousehold() {
    this.personCountInHousehold = null;
  }

  /** Returns true if field personCountInHousehold is set (has been assigned a value) and false otherwise */
  public boolean isSetPersonCountInHousehold() {
    return this.personCountInHousehold != null;
  }

  public void setPersonCountInHouseholdIsSet(boolean value) {
    if (!value) {
      this.personCountInHousehold = null;
    }
  }

  /**
   * companyName, ceoFullName and ceoPosition are plain strings with ids 22 to 24; like every
   * string here they travel unchanged and unchecked.
   */
  public String getCompanyName() {
    return this.companyName;
  }

  public Task setCompanyName(String companyName) {
    this.companyName = companyName;
    return this;
  }

  public void unsetCompanyName() {
    this.companyName = null;
  }

  /** Returns true if field companyName is set (has been assigned a value) and false otherwise */
  public boolean isSetCompanyName() {
    return this.companyName != null;
  }

  public void setCompanyNameIsSet(boolean value) {
    if (!value) {
      this.companyName = null;
    }
  }

  public String getCeoFullName() {
    return this.ceoFullName;
  }

  public Task setCeoFullName(String ceoFullName) {
    this.ceoFullName = ceoFullName;
    return this;
  }

  public void unsetCeoFullName() {
    this.ceoFullName = null;
  }

  /** Returns true if field ceoFullName is set (has been assigned a value) and false otherwise */
  public boolean isSetCeoFullName() {
    return this.ceoFullName != null;
  }

  public void setCeoFullNameIsSet(boolean value) {
    if (!value) {
      this.ceoFullName = null;
    }
  }

  public String getCeoPosition() {
    return this.ceoPosition;
  }

  public Task setCeoPosition(String ceoPosition) {
    this.ceoPosition = ceoPosition;
    return this;
  }

  public void unsetCeoPosition() {
    this.ceoPosition = null;
  }

  /** Returns true if field ceoPosition is set (has been assigned a value) and false otherwise */
  public boolean isSetCeoPosition() {
    return this.ceoPosition != null;
  }

  public void setCeoPositionIsSet(boolean value) {
    if (!value) {
      this.ceoPosition = null;
    }
  }

  /**
   * The person name, email and phone slots occupy ids 25 to 33 and tuple bits 24 to 32. The
   * numbered slots are independent, so slot 2 may be set while slot 1 is null.
   */
  public String getPersonName1() {
    return this.personName1;
  }

  public Task setPersonName1(String personName1) {
    this.personName1 = personName1;
    return this;
  }

  public void unsetPersonName1() {
    this.personName1 = null;
  }

  /** Returns true if field personName1 is set (has been assigned a value) and false otherwise */
  public boolean isSetPersonName1() {
    return this.personName1 != null;
  }

  public void setPersonName1IsSet(boolean value) {
    if (!value) {
      this.personName1 = null;
    }
  }

  public String getPersonName2() {
    return this.personName2;
  }

  public Task setPersonName2(String personName2) {
    this.personName2 = personName2;
    return this;
  }

  public void unsetPersonName2() {
    this.personName2 = null;
  }

  /** Returns true if field personName2 is set (has been assigned a value) and false otherwise */
  public boolean isSetPersonName2() {
    return this.personName2 != null;
  }

  public void setPersonName2IsSet(boolean value) {
    if (!value) {
      this.personName2 = null;
    }
  }

  public String getPersonName3() {
    return this.personName3;
  }

  public Task setPersonName3(String personName3) {
    this.personName3 = personName3;
    return this;
  }

  public void unsetPersonName3() {
    this.personName3 = null;
  }

  /** Returns true if field personName3 is set (has been assigned a value) and false otherwise */
  public boolean isSetPersonName3() {
    return this.personName3 != null;
  }

  public void setPersonName3IsSet(boolean value) {
    if (!value) {
      this.personName3 = null;
    }
  }

  public String getPersonEmail1() {
    return this.personEmail1;
  }

  public Task setPersonEmail1(String personEmail1) {
    this.personEmail1 = personEmail1;
    return this;
  }

  public void unsetPersonEmail1() {
    this.personEmail1 = null;
  }

  /** Returns true if field personEmail1 is set (has been assigned a value) and false otherwise */
  public boolean isSetPersonEmail1() {
    return this.personEmail1 != null;
  }

  public void setPersonEmail1IsSet(boolean value) {
    if (!value) {
      this.personEmail1 = null;
    }
  }

  public String getPersonEmail2() {
    return this.personEmail2;
  }

  public Task setPersonEmail2(String personEmail2) {
    this.personEmail2 = personEmail2;
    return this;
  }

  public void unsetPersonEmail2() {
    this.personEmail2 = null;
  }

  /** Returns true if field personEmail2 is set (has been assigned a value) and false otherwise */
  public boolean isSetPersonEmail2() {
    return this.personEmail2 != null;
  }

  public void setPersonEmail2IsSet(boolean value) {
    if (!value) {
      this.personEmail2 = null;
    }
  }

  public String getPersonEmail3() {
    return this.personEmail3;
  }

  public Task setPersonEmail3(String personEmail3) {
    this.personEmail3 = personEmail3;
    return this;
  }

  public void unsetPersonEmail3() {
    this.personEmail3 = null;
  }

  /** Returns true if field personEmail3 is set (has been assigned a value) and false otherwise */
  public boolean isSetPersonEmail3() {
    return this.personEmail3 != null;
  }

  public void setPersonEmail3IsSet(boolean value) {
    if (!value) {
      this.personEmail3 = null;
    }
  }

  public String getPersonPhone1() {
    return this.personPhone1;
  }

  public Task setPersonPhone1(String personPhone1) {
    this.personPhone1 = personPhone1;
    return this;
  }

  public void unsetPersonPhone1() {
    this.personPhone1 = null;
  }

  /** Returns true if field personPhone1 is set (has been assigned a value) and false otherwise */
  public boolean isSetPersonPhone1() {
    return this.personPhone1 != null;
  }

  public void setPersonPhone1IsSet(boolean value) {
    if (!value) {
      this.personPhone1 = null;
    }
  }

  public String getPersonPhone2() {
    return this.personPhone2;
  }

  public Task setPersonPhone2(String personPhone2) {
    this.personPhone2 = personPhone2;
    return this;
  }

  public void unsetPersonPhone2() {
    this.personPhone2 = null;
  }

  /** Returns true if field personPhone2 is set (has been assigned a value) and false otherwise */
  public boolean isSetPersonPhone2() {
    return this.personPhone2 != null;
  }

  public void setPersonPhone2IsSet(boolean value) {
    if (!value) {
      this.personPhone2 = null;
    }
  }

  public String getPersonPhone3() {
    return this.personPhone3;
  }

  public Task setPersonPhone3(String personPhone3) {
    this.personPhone3 = personPhone3;
    return this;
  }

  public void unsetPersonPhone3() {
    this.personPhone3 = null;
  }

  /** Returns true if field personPhone3 is set (has been assigned a value) and false otherwise */
  public boolean isSetPersonPhone3() {
    return this.personPhone3 != null;
  }

  public void setPersonPhone3IsSet(boolean value) {
    if (!value) {
      this.personPhone3 = null;
    }
  }

  /**
   * extra1 to extra10 hold ids 34 to 43 and tuple bits 33 to 42; this class never interprets their
   * contents.
   */
  public String getExtra1() {
    return this.extra1;
  }

  public Task setExtra1(String extra1) {
    this.extra1 = extra1;
    return this;
  }

  public void unsetExtra1() {
    this.extra1 = null;
  }

  /** Returns true if field extra1 is set (has been assigned a value) and false otherwise */
  public boolean isSetExtra1() {
    return this.extra1 != null;
  }

  public void setExtra1IsSet(boolean value) {
    if (!value) {
      this.extra1 = null;
    }
  }

  public String getExtra2() {
    return this.extra2;
  }

  public Task setExtra2(String extra2) {
    this.extra2 = extra2;
    return this;
  }

  public void unsetExtra2() {
    this.extra2 = null;
  }

  /** Returns true if field extra2 is set (has been assigned a value) and false otherwise */
  public boolean isSetExtra2() {
    return this.extra2 != null;
  }

  public void setExtra2IsSet(boolean value) {
    if (!value) {
      this.extra2 = null;
    }
  }

  public String getExtra3() {
    return this.extra3;
  }

  public Task setExtra3(String extra3) {
    this.extra3 = extra3;
    return this;
  }

  public void unsetExtra3() {
    this.extra3 = null;
  }

  /** Returns true if field extra3 is set (has been assigned a value) and false otherwise */
  public boolean isSetExtra3() {
    return this.extra3 != null;
  }

  public void setExtra3IsSet(boolean value) {
    if (!value) {
      this.extra3 = null;
    }
  }

  public String getExtra4() {
    return this.extra4;
  }

  public Task setExtra4(String extra4) {
    this.extra4 = extra4;
    return this;
  }

  public void unsetExtra4() {
    this.extra4 = null;
  }

  /** Returns true if field extra4 is set (has been assigned a value) and false otherwise */
  public boolean isSetExtra4() {
    return this.extra4 != null;
  }

  public void setExtra4IsSet(boolean value) {
    if (!value) {
      this.extra4 = null;
    }
  }

  public String getExtra5() {
    return this.extra5;
  }

  public Task setExtra5(String extra5) {
    this.extra5 = extra5;
    return this;
  }

  public void unsetExtra5() {
    this.extra5 = null;
  }

  /** Returns true if field extra5 is set (has been assigned a value) and false otherwise */
  public boolean isSetExtra5() {
    return this.extra5 != null;
  }

  public void setExtra5IsSet(boolean value) {
    if (!value) {
      this.extra5 = null;
    }
  }

  public String getExtra6() {
    return this.extra6;
  }

  public Task setExtra6(String extra6) {
    this.extra6 = extra6;
    return this;
  }

  public void unsetExtra6() {
    this.extra6 = null;
  }

  /** Returns true if field extra6 is set (has been assigned a value) and false otherwise */
  public boolean isSetExtra6() {
    return this.extra6 != null;
  }

  public void setExtra6IsSet(boolean value) {
    if (!value) {
      this.extra6 = null;
    }
  }

  public String getExtra7() {
    return this.extra7;
  }

  public Task setExtra7(String extra7) {
    this.extra7 = extra7;
    return this;
  }

  public void unsetExtra7() {
    this.extra7 = null;
  }

  /** Returns true if field extra7 is set (has been assigned a value) and false otherwise */
  public boolean isSetExtra7() {
    return this.extra7 != null;
  }

  public void setExtra7IsSet(boolean value) {
    if (!value) {
      this.extra7 = null;
    }
  }

  public String getExtra8() {
    return this.extra8;
  }

  public Task setExtra8(String extra8) {
    this.extra8 = extra8;
    return this;
  }

  public void unsetExtra8() {
    this.extra8 = null;
  }

  /** Returns true if field extra8 is set (has been assigned a value) and false otherwise */
  public boolean isSetExtra8() {
    return this.extra8 != null;
  }

  public void setExtra8IsSet(boolean value) {
    if (!value) {
      this.extra8 = null;
    }
  }

  public String getExtra9() {
    return this.extra9;
  }

  public Task setExtra9(String extra9) {
    this.extra9 = extra9;
    return this;
  }

  public void unsetExtra9() {
    this.extra9 = null;
  }

  /** Returns true if field extra9 is set (has been assigned a value) and false otherwise */
  public boolean isSetExtra9() {
    return this.extra9 != null;
  }

  public void setExtra9IsSet(boolean value) {
    if (!value) {
      this.extra9 = null;
    }
  }

  public String getExtra10() {
    return this.extra10;
  }

  public Task setExtra10(String extra10) {
    this.extra10 = extra10;
    return this;
  }

  public void unsetExtra10() {
    this.extra10 = null;
  }

  /** Returns true if field extra10 is set (has been assigned a value) and false otherwise */
  public boolean isSetExtra10() {
    return this.extra10 != null;
  }

  public void setExtra10IsSet(boolean value) {
    if (!value) {
      this.extra10 = null;
    }
  }

  /**
   * Returned exactly as stored. This class never parses or limits questionsHistory, so its format
   * and length are left to callers.
   */
  public String getQuestionsHistory() {
    return this.questionsHistory;
  }

  public Task setQuestionsHistory(String questionsHistory) {
    this.questionsHistory = questionsHistory;
    return this;
  }

  public void unsetQuestionsHistory() {
    this.questionsHistory = null;
  }

  /** Returns true if field questionsHistory is set (has been assigned a value) and false otherwise */
  public boolean isSetQuestionsHistory() {
    return this.questionsHistory != null;
  }

  public void setQuestionsHistoryIsSet(boolean value) {
    if (!value) {
      this.questionsHistory = null;
    }
  }

  public String getClientId() {
    return this.clientId;
  }

  /**
   * clientId is the last field. Its id, 45, is also the highest, which is why the tuple mask is 45
   * bits wide, with clientId at bit 44.
   */
  public Task setClientId(String clientId) {
    this.clientId = clientId;
    return this;
  }

  public void unsetClientId() {
    this.clientId = null;
  }

  /** Returns true if field clientId is set (has been assigned a value) and false otherwise */
  public boolean isSetClientId() {
    return this.clientId != null;
  }

  public void setClientIdIsSet(boolean value) {
    if (!value) {
      this.clientId = null;
    }
  }

  /**
   * Generic setter keyed by _Fields. Null unsets the field; any other value is cast to the field's
   * Java type and passed to the typed setter, so the isset bits stay consistent. A value of the
   * wrong class throws ClassCastException, and a null field throws NullPointerException from the
   * enum switch.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case ID:
      if (value == null) {
        unsetId();
      } else {
        // Needs a Long. Passing Integer 5 for ID fails the cast instead of widening, even though
        // setId itself takes a long.
        setId((Long)value);
      }
      break;

    case ADDRESS_ID:
      if (value == null) {
        unsetAddressId();
      } else {
        setAddressId((Long)value);
      }
      break;

    case PHONE_NUMBER:
      if (value == null) {
        unsetPhoneNumber();
      } else {
        setPhoneNumber((String)value);
      }
      break;

    case PHONE_NUMBER2:
      if (value == null) {
        unsetPhoneNumber2();
      } else {
        setPhoneNumber2((String)value);
      }
      break;

    case EMAIL:
      if (value == null) {
        unsetEmail();
      } else {
        setEmail((String)value);
      }
      break;

    case APPOINTMENT:
      if (value == null) {
        unsetAppointment();
      } else {
        // Nested fields take the wrapper object itself, stored by reference as in setAppointment.
        setAppointment((NullableLong)value);
      }
      break;

    case RESP_FIRST_NAME:
      if (value == null) {
        unsetRespFirstName();
      } else {
        setRespFirstName((String)value);
      }
      break;

    case RESP_LAST_NAME:
      if (value == null) {
        unsetRespLastName();
      } else {
        setRespLastName((String)value);
      }
      break;

    case RESP_MIDDLE_NAME:
      if (value == null) {
        unsetRespMiddleName();
      } else {
        setRespMiddleName((String)value);
      }
      break;

    case RESP_GENDER:
      if (value == null) {
        unsetRespGender();
      } else {
        setRespGender((NullableInt)value);
      }
      break;

    case RESP_AGE:
      if (value == null) {
        unsetRespAge();
      } else {
        setRespAge((NullableInt)value);
      }
      break;

    case RESP_HOUSE_HOLD:
      if (value == null) {
        unsetRespHouseHold();
      } else {
        // Int fields need an Integer; a Long such as 3L fails the cast.
        setRespHouseHold((Integer)value);
      }
      break;

    case RESP_OTHER:
      if (value == null) {
        unsetRespOther();
      } else {
        setRespOther((String)value);
      }
      break;

    case IS_CLOSED:
      if (value == null) {
        unsetIsClosed();
      } else {
        setIsClosed((Integer)value);
      }
      break;

    case PROJECT_ID:
      if (value == null) {
        unsetProjectId();
      } else {
        setProjectId((Integer)value);
      }
      break;

    case USER_ID:
      if (value == null) {
        unsetUserId();
      } else {
        setUserId((Integer)value);
      }
      break;

    case TRY_COUNT:
      if (value == null) {
        unsetTryCount();
      } else {
        setTryCount((Integer)value);
      }
      break;

    case SUCCESSFUL:
      if (value == null) {
        unsetSuccessful();
      } else {
        setSuccessful((Integer)value);
      }
      break;

    case RESP_LANGUAGE:
      if (value == null) {
        unsetRespLanguage();
      } else {
        setRespLanguage((String)value);
      }
      break;

    case PARENT_TASK:
      if (value == null) {
        unsetParentTask();
      } else {
        setParentTask((NullableLong)value);
      }
      break;

    case PERSON_COUNT_IN_HOUSEHOLD:
      if (value == null) {
        unsetPersonCountInHousehold();
      } else {
        setPersonCountInHousehold((NullableInt)value);
      }
      break;

    case COMPANY_NAME:
      if (value == null) {
        unsetCompanyName();
      } else {
        setCompanyName((String)value);
      }
      break;

    case CEO_FULL_NAME:
      if (value == null) {
        unsetCeoFullName();
      } else {
        setCeoFullName((String)value);
      }
      break;

    case CEO_POSITION:
      if (value == null) {
        unsetCeoPosition();
      } else {
        setCeoPosition((String)value);
      }
      break;

    case PERSON_NAME1:
      if (value == null) {
        unsetPersonName1();
      } else {
        setPersonName1((String)value);
      }
      break;

    case PERSON_NAME2:
      if (value == null) {
        unsetPersonName2();
      } else {
        setPersonName2((String)value);
      }
      break;

    case PERSON_NAME3:
      if (value == null) {
        unsetPersonName3();
      } else {
        setPersonName3((String)value);
      }
      break;

    case PERSON_EMAIL1:
      if (value == null) {
        unsetPersonEmail1();
      } else {
        setPersonEmail1((String)value);
      }
      break;

    case PERSON_EMAIL2:
      if (value == null) {
        unsetPersonEmail2();
      } else {
        setPersonEmail2((String)value);
      }
      break;

    case PERSON_EMAIL3:
      if (value == null) {
        unsetPersonEmail3();
      } else {
        setPersonEmail3((String)value);
      }
      break;

    case PERSON_PHONE1:
      if (value == null) {
        unsetPersonPhone1();
      } else {
        setPersonPhone1((String)value);
      }
      break;

    case PERSON_PHONE2:
      if (value == null) {
        unsetPersonPhone2();
      } else {
        setPersonPhone2((String)value);
      }
      break;

    case PERSON_PHONE3:
      if (value == null) {
        unsetPersonPhone3();
      } else {
        setPersonPhone3((String)value);
      }
      break;

    case EXTRA1:
      if (value == null) {
        unsetExtra1();
      } else {
        setExtra1((String)value);
      }
      break;

    case EXTRA2:
      if (value == null) {
        unsetExtra2();
      } else {
        setExtra2((String)value);
      }
      break;

    case EXTRA3:
      if (value == null) {
        unsetExtra3();
      } else {
        setExtra3((String)value);
      }
      break;

    case EXTRA4:
      if (value == null) {
        unsetExtra4();
      } else {
        setExtra4((String)value);
      }
      break;

    case EXTRA5:
      if (value == null) {
        unsetExtra5();
      } else {
        setExtra5((String)value);
      }
      break;

    case EXTRA6:
      if (value == null) {
        unsetExtra6();
      } else {
        setExtra6((String)value);
      }
      break;

    case EXTRA7:
      if (value == null) {
        unsetExtra7();
      } else {
        setExtra7((String)value);
      }
      break;

    case EXTRA8:
      if (value == null) {
        unsetExtra8();
      } else {
        setExtra8((String)value);
      }
      break;

    case EXTRA9:
      if (value == null) {
        unsetExtra9();
      } else {
        setExtra9((String)value);
      }
      break;

    case EXTRA10:
      if (value == null) {
        unsetExtra10();
      } else {
        setExtra10((String)value);
      }
      break;

    case QUESTIONS_HISTORY:
      if (value == null) {
        unsetQuestionsHistory();
      } else {
        setQuestionsHistory((String)value);
      }
      break;

    case CLIENT_ID:
      if (value == null) {
        unsetClientId();
      } else {
        setClientId((String)value);
      }
      break;

    }
  }

  /**
   * Generic getter. Primitives come back boxed through Long.valueOf or Integer.valueOf, and an
   * unset one still returns its stored number; an unset object field returns null.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case ID:
      // Boxes the value even when isSetId() is false, so a returned 0 does not show whether the id
      // was assigned.
      return Long.valueOf(getId());

    case ADDRESS_ID:
      return Long.valueOf(getAddressId());

    case PHONE_NUMBER:
      return getPhoneNumber();

    case PHONE_NUMBER2:
      return getPhoneNumber2();

    case EMAIL:
      return getEmail();

    case APPOINTMENT:
      return getAppointment();

    case RESP_FIRST_NAME:
      return getRespFirstName();

    case RESP_LAST_NAME:
      return getRespLastName();

    case RESP_MIDDLE_NAME:
      return getRespMiddleName();

    case RESP_GENDER:
      return getRespGender();

    case RESP_AGE:
      return getRespAge();

    case RESP_HOUSE_HOLD:
      return Integer.valueOf(getRespHouseHold());

    case RESP_OTHER:
      return getRespOther();

    case IS_CLOSED:
      return Integer.valueOf(getIsClosed());

    case PROJECT_ID:
      return Integer.valueOf(getProjectId());

    case USER_ID:
      return Integer.valueOf(getUserId());

    case TRY_COUNT:
      return Integer.valueOf(getTryCount());

    case SUCCESSFUL:
      return Integer.valueOf(getSuccessful());

    case RESP_LANGUAGE:
      return getRespLanguage();

    case PARENT_TASK:
      return getParentTask();

    case PERSON_COUNT_IN_HOUSEHOLD:
      return getPersonCountInHousehold();

    case COMPANY_NAME:
      return getCompanyName();

    case CEO_FULL_NAME:
      return getCeoFullName();

    case CEO_POSITION:
      return getCeoPosition();

    case PERSON_NAME1:
      return getPersonName1();

    case PERSON_NAME2:
      return getPersonName2();

    case PERSON_NAME3:
      return getPersonName3();

    case PERSON_EMAIL1:
      return getPersonEmail1();

    case PERSON_EMAIL2:
      return getPersonEmail2();

    case PERSON_EMAIL3:
      return getPersonEmail3();

    case PERSON_PHONE1:
      return getPersonPhone1();

    case PERSON_PHONE2:
      return getPersonPhone2();

    case PERSON_PHONE3:
      return getPersonPhone3();

    case EXTRA1:
      return getExtra1();

    case EXTRA2:
      return getExtra2();

    case EXTRA3:
      return getExtra3();

    case EXTRA4:
      return getExtra4();

    case EXTRA5:
      return getExtra5();

    case EXTRA6:
      return getExtra6();

    case EXTRA7:
      return getExtra7();

    case EXTRA8:
      return getExtra8();

    case EXTRA9:
      return getExtra9();

    case EXTRA10:
      return getExtra10();

    case QUESTIONS_HISTORY:
      return getQuestionsHistory();

    case CLIENT_ID:
      return getClientId();

    }
    // Reached only for a _Fields value not handled above; each of the 45 constants returns
    // earlier. A null field throws NullPointerException at the switch before getting here.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Unlike getFieldValue, a null field is rejected explicitly with IllegalArgumentException
    // before the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    // Dispatches to the per-field check, so primitives answer from the isset byte and object
    // fields from their null test.
    switch (field) {
    case ID:
      return isSetId();
    case ADDRESS_ID:
      return isSetAddressId();
    case PHONE_NUMBER:
      return isSetPhoneNumber();
    case PHONE_NUMBER2:
      return isSetPhoneNumber2();
    case EMAIL:
      return isSetEmail();
    case APPOINTMENT:
      return isSetAppointment();
    case RESP_FIRST_NAME:
      return isSetRespFirstName();
    case RESP_LAST_NAME:
      return isSetRespLastName();
    case RESP_MIDDLE_NAME:
      return isSetRespMiddleName();
    case RESP_GENDER:
      return isSetRespGender();
    case RESP_AGE:
      return isSetRespAge();
    case RESP_HOUSE_HOLD:
      return isSetRespHouseHold();
    case RESP_OTHER:
      return isSetRespOther();
    case IS_CLOSED:
      return isSetIsClosed();
    case PROJECT_ID:
      return isSetProjectId();
    case USER_ID:
      return isSetUserId();
    case TRY_COUNT:
      return isSetTryCount();
    case SUCCESSFUL:
      return isSetSuccessful();
    case RESP_LANGUAGE:
      return isSetRespLanguage();
    case PARENT_TASK:
      return isSetParentTask();
    case PERSON_COUNT_IN_HOUSEHOLD:
      return isSetPersonCountInHousehold();
    case COMPANY_NAME:
      return isSetCompanyName();
    case CEO_FULL_NAME:
      return isSetCeoFullName();
    case CEO_POSITION:
      return isSetCeoPosition();
    case PERSON_NAME1:
      return isSetPersonName1();
    case PERSON_NAME2:
      return isSetPersonName2();
    case PERSON_NAME3:
      return isSetPersonName3();
    case PERSON_EMAIL1:
      return isSetPersonEmail1();
    case PERSON_EMAIL2:
      return isSetPersonEmail2();
    case PERSON_EMAIL3:
      return isSetPersonEmail3();
    case PERSON_PHONE1:
      return isSetPersonPhone1();
    case PERSON_PHONE2:
      return isSetPersonPhone2();
    case PERSON_PHONE3:
      return isSetPersonPhone3();
    case EXTRA1:
      return isSetExtra1();
    case EXTRA2:
      return isSetExtra2();
    case EXTRA3:
      return isSetExtra3();
    case EXTRA4:
      return isSetExtra4();
    case EXTRA5:
      return isSetExtra5();
    case EXTRA6:
      return isSetExtra6();
    case EXTRA7:
      return isSetExtra7();
    case EXTRA8:
      return isSetExtra8();
    case EXTRA9:
      return isSetExtra9();
    case EXTRA10:
      return isSetExtra10();
    case QUESTIONS_HISTORY:
      return isSetQuestionsHistory();
    case CLIENT_ID:
      return isSetClientId();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Accepts any Object and returns false for null or for another class. Subclasses of Task pass
    // the instanceof test and go on to the field comparison.
    if (that == null)
      return false;
    if (that instanceof Task)
      return this.equals((Task)that);
    return false;
  }

  /**
   * Compares the 45 fields in id order and returns false at the first difference. Object fields
   * must be both null, or both non-null and equal by their own equals. Primitive fields are
   * compared by value alone, without their isset bits.
   */
  public boolean equals(Task that) {
    if (that == null)
      return false;

    // Presence of primitives is fixed to true on both sides, so only the values decide. A new Task
    // and one after setId(0) are equal here even though isSetId differs, while compareTo between
    // them is nonzero.
    boolean this_present_id = true;
    boolean that_present_id = true;
    if (this_present_id || that_present_id) {
      if (!(this_present_id && that_present_id))
        return false;
      if (this.id != that.id)
        return false;
    }

    boolean this_present_addressId = true;
    boolean that_present_addressId = true;
    if (this_present_addressId || that_present_addressId) {
      if (!(this_present_addressId && that_present_addressId))
        return false;
      if (this.addressId != that.addressId)
        return false;
    }

    // The leading true is a constant, so only the null test matters. For example, phoneNumber null
    // on one side and "" on the other gives false, because one is set and the other is not.
    boolean this_present_phoneNumber = true && this.isSetPhoneNumber();
    boolean that_present_phoneNumber = true && that.isSetPhoneNumber();
    if (this_present_phoneNumber || that_present_phoneNumber) {
      if (!(this_present_phoneNumber && that_present_phoneNumber))
        return false;
      // Reached only when both strings are non-null, so calling equals on this.phoneNumber cannot
      // throw here.
      if (!this.phoneNumber.equals(that.phoneNumber))
        return false;
    }

    boolean this_present_phoneNumber2 = true && this.isSetPhoneNumber2();
    boolean that_present_phoneNumber2 = true && that.isSetPhoneNumber2();
    if (this_present_phoneNumber2 || that_present_phoneNumber2) {
      if (!(this_present_phoneNumber2 && that_present_phoneNumber2))
        return false;
      if (!this.phoneNumber2.equals(that.phoneNumber2))
        return false;
    }

    boolean this_present_email = true && this.isSetEmail();
    boolean that_present_email = true && that.isSetEmail();
    if (this_present_email || that_present_email) {
      if (!(this_present_email && that_present_email))
        return false;
      if (!this.email.equals(that.email))
        return false;
    }

    boolean this_present_appointment = true && this.isSetAppointment();
    boolean that_present_appointment = true && that.isSetAppointment();
    if (this_present_appointment || that_present_appointment) {
      if (!(this_present_appointment && that_present_appointment))
        return false;
      // Nested wrappers are compared with their own equals, so the result depends on how
      // NullableLong defines equality.
      if (!this.appointment.equals(that.appointment))
        return false;
    }

    boolean this_present_respFirstName = true && this.isSetRespFirstName();
    boolean that_present_respFirstName = true && that.isSetRespFirstName();
    if (this_present_respFirstName || that_present_respFirstName) {
      if (!(this_present_respFirstName && that_present_respFirstName))
        return false;
      if (!this.respFirstName.equals(that.respFirstName))
        return false;
    }

    boolean this_present_respLastName = true && this.isSetRespLastName();
    boolean that_present_respLastName = true && that.isSetRespLastName();
    if (this_present_respLastName || that_present_respLastName) {
      if (!(this_present_respLastName && that_present_respLastName))
        return false;
      if (!this.respLastName.equals(that.respLastName))
        return false;
    }

    boolean this_present_respMiddleName = true && this.isSetRespMiddleName();
    boolean that_present_respMiddleName = true && that.isSetRespMiddleName();
    if (this_present_respMiddleName || that_present_respMiddleName) {
      if (!(this_present_respMiddleName && that_present_respMiddleName))
        return false;
      if (!this.respMiddleName.equals(that.respMiddleName))
        return false;
    }

    boolean this_present_respGender = true && this.isSetRespGender();
    boolean that_present_respGender = true && that.isSetRespGender();
    if (this_present_respGender || that_present_respGender) {
      if (!(this_present_respGender && that_present_respGender))
        return false;
      if (!this.respGender.equals(that.respGender))
        return false;
    }

    boolean this_present_respAge = true && this.isSetRespAge();
    boolean that_present_respAge = true && that.isSetRespAge();
    if (this_present_respAge || that_present_respAge) {
      if (!(this_present_respAge && that_present_respAge))
        return false;
      if (!this.respAge.equals(that.respAge))
        return false;
    }

    // respHouseHold and the five ints after it follow the same always-present rule as id,
    // comparing stored values only.
    boolean this_present_respHouseHold = true;
    boolean that_present_respHouseHold = true;
    if (this_present_respHouseHold || that_present_respHouseHold) {
      if (!(this_present_respHouseHold && that_present_respHouseHold))
        return false;
      if (this.respHouseHold != that.respHouseHold)
        return false;
    }

    boolean this_present_respOther = true && this.isSetRespOther();
    boolean that_present_respOther = true && that.isSetRespOther();
    if (this_present_respOther || that_present_respOther) {
      if (!(this_present_respOther && that_present_respOther))
        return false;
      if (!this.respOther.equals(that.respOther))
        return false;
    }

    boolean this_present_isClosed = true;
    boolean that_present_isClosed = true;
    if (this_present_isClosed || that_present_isClosed) {
      if (!(this_present_isClosed && that_present_isClosed))
        return false;
      if (this.isClosed != that.isClosed)
        return false;
    }

    boolean this_present_projectId = true;
    boolean that_present_projectId = true;
    if (this_present_projectId || that_present_projectId) {
      if (!(this_present_projectId && that_present_projectId))
        return false;
      if (this.projectId != that.projectId)
        return false;
    }

    boolean this_present_userId = true;
    boolean that_present_userId = true;
    if (this_present_userId || that_present_userId) {
      if (!(this_present_userId && that_present_userId))
        return false;
      if (this.userId != that.userId)
        return false;
    }

    boolean this_present_tryCount = true;
    boolean that_present_tryCount = true;
    if (this_present_tryCount || that_present_tryCount) {
      if (!(this_present_tryCount && that_present_tryCount))
        return false;
      if (this.tryCount != that.tryCount)
        return false;
    }

    boolean this_present_successful = true;
    boolean that_present_successful = true;
    if (this_present_successful || that_present_successful) {
      if (!(this_present_successful && that_present_successful))
        return false;
      if (this.successful != that.successful)
        return false;
    }

    boolean this_present_respLanguage = true && this.isSetRespLanguage();
    boolean that_present_respLanguage = true && that.isSetRespLanguage();
    if (this_present_respLanguage || that_present_respLanguage) {
      if (!(this_present_respLanguage && that_present_respLanguage))
        return false;
      if (!this.respLanguage.equals(that.respLanguage))
        return false;
    }

    boolean this_present_parentTask = true && this.isSetParentTask();
    boolean that_present_parentTask = true && that.isSetParentTask();
    if (this_present_parentTask || that_present_parentTask) {
      if (!(this_present_parentTask && that_present_parentTask))
        return false;
      if (!this.parentTask.equals(that.parentTask))
        return false;
    }

    boolean this_present_personCountInHousehold = true && this.isSetPersonCountInHousehold();
    boolean that_present_personCountInHousehold = true && that.isSetPersonCountInHousehold();
    if (this_present_personCountInHousehold || that_present_personCountInHousehold) {
      if (!(this_present_personCountInHousehold && that_present_personCountInHousehold))
        return false;
      if (!this.personCountInHousehold.equals(that.personCountInHousehold))
        return false;
    }

    boolean this_present_companyName = true && this.isSetCompanyName();
    boolean that_present_companyName = true && that.isSetCompanyName();
    if (this_present_companyName || that_present_companyName) {
      if (!(this_present_companyName && that_present_companyName))
        return false;
      if (!this.companyName.equals(that.companyName))
        return false;
    }

    boolean this_present_ceoFullName = true && this.isSetCeoFullName();
    boolean that_present_ceoFullName = true && that.isSetCeoFullName();
    if (this_present_ceoFullName || that_present_ceoFullName) {
      if (!(this_present_ceoFullName && that_present_ceoFullName))
        return false;
      if (!this.ceoFullName.equals(that.ceoFullName))
        return false;
    }

    boolean this_present_ceoPosition = true && this.isSetCeoPosition();
    boolean that_present_ceoPosition = true && that.isSetCeoPosition();
    if (this_present_ceoPosition || that_present_ceoPosition) {
      if (!(this_present_ceoPosition && that_present_ceoPosition))
        return false;
      if (!this.ceoPosition.equals(that.ceoPosition))
        return false;
    }

    boolean this_present_personName1 = true && this.isSetPersonName1();
    boolean that_present_personName1 = true && that.isSetPersonName1();
    if (this_present_personName1 || that_present_personName1) {
      if (!(this_present_personName1 && that_present_personName1))
        return false;
      if (!this.personName1.equals(that.personName1))
        return false;
    }

    boolean this_present_personName2 = true && this.isSetPersonName2();
    boolean that_present_personName2 = true && that.isSetPersonName2();
    if (this_present_personName2 || that_present_personName2) {
      if (!(this_present_personName2 && that_present_personName2))
        return false;
      if (!this.personName2.equals(that.personName2))
        return false;
    }

    boolean this_present_personName3 = true && this.isSetPersonName3();
    boolean that_present_personName3 = true && that.isSetPersonName3();
    if (this_present_personName3 || that_present_personName3) {
      if (!(this_present_personName3 && that_present_personName3))
        return false;
      if (!this.personName3.equals(that.personName3))
        return false;
    }

    boolean this_present_personEmail1 = true && this.isSetPersonEmail1();
    boolean that_present_personEmail1 = true && that.isSetPersonEmail1();
    if (this_present_personEmail1 || that_present_personEmail1) {
      if (!(this_present_personEmail1 && that_present_personEmail1))
        return false;
      if (!this.personEmail1.equals(that.personEmail1))
        return false;
    }

    boolean this_present_personEmail2 = true && this.isSetPersonEmail2();
    boolean that_present_personEmail2 = true && that.isSetPersonEmail2();
    if (this_present_personEmail2 || that_present_personEmail2) {
      if (!(this_present_personEmail2 && that_present_personEmail2))
        return false;
      if (!this.personEmail2.equals(that.personEmail2))
        return false;
    }

    boolean this_present_personEmail3 = true && this.isSetPersonEmail3();
    boolean that_present_personEmail3 = true && that.isSetPersonEmail3();
    if (this_present_personEmail3 || that_present_personEmail3) {
      if (!(this_present_personEmail3 && that_present_personEmail3))
        return false;
      if (!this.personEmail3.equals(that.personEmail3))
        return false;
    }

    boolean this_present_personPhone1 = true && this.isSetPersonPhone1();
    boolean that_present_personPhone1 = true && that.isSetPersonPhone1();
    if (this_present_personPhone1 || that_present_personPhone1) {
      if (!(this_present_personPhone1 && that_present_personPhone1))
        return false;
      if (!this.personPhone1.equals(that.personPhone1))
        return false;
    }

    boolean this_present_personPhone2 = true && this.isSetPersonPhone2();
    boolean that_present_personPhone2 = true && that.isSetPersonPhone2();
    if (this_present_personPhone2 || that_present_personPhone2) {
      if (!(this_present_personPhone2 && that_present_personPhone2))
        return false;
      if (!this.personPhone2.equals(that.personPhone2))
        return false;
    }

    boolean this_present_personPhone3 = true && this.isSetPersonPhone3();
    boolean that_present_personPhone3 = true && that.isSetPersonPhone3();
    if (this_present_personPhone3 || that_present_personPhone3) {
      if (!(this_present_personPhone3 && that_present_personPhone3))
        return false;
      if (!this.personPhone3.equals(that.personPhone3))
        return false;
    }

    boolean this_present_extra1 = true && this.isSetExtra1();
    boolean that_present_extra1 = true && that.isSetExtra1();
    if (this_present_extra1 || that_present_extra1) {
      if (!(this_present_extra1 && that_present_extra1))
        return false;
      if (!this.extra1.equals(that.extra1))
        return false;
    }

    boolean this_present_extra2 = true && this.isSetExtra2();
    boolean that_present_extra2 = true && that.isSetExtra2();
    if (this_present_extra2 || that_present_extra2) {
      if (!(this_present_extra2 && that_present_extra2))
        return false;
      if (!this.extra2.equals(that.extra2))
        return false;
    }

    boolean this_present_extra3 = true && this.isSetExtra3();
    boolean that_present_extra3 = true && that.isSetExtra3();
    if (this_present_extra3 || that_present_extra3) {
      if (!(this_present_extra3 && that_present_extra3))
        return false;
      if (!this.extra3.equals(that.extra3))
        return false;
    }

    boolean this_present_extra4 = true && this.isSetExtra4();
    boolean that_present_extra4 = true && that.isSetExtra4();
    if (this_present_extra4 || that_present_extra4) {
      if (!(this_present_extra4 && that_present_extra4))
        return false;
      if (!this.extra4.equals(that.extra4))
        return false;
    }

    boolean this_present_extra5 = true && this.isSetExtra5();
    boolean that_present_extra5 = true && that.isSetExtra5();
    if (this_present_extra5 || that_present_extra5) {
      if (!(this_present_extra5 && that_present_extra5))
        return false;
      if (!this.extra5.equals(that.extra5))
        return false;
    }

    boolean this_present_extra6 = true && this.isSetExtra6();
    boolean that_present_extra6 = true && that.isSetExtra6();
    if (this_present_extra6 || that_present_extra6) {
      if (!(this_present_extra6 && that_present_extra6))
        return false;
      if (!this.extra6.equals(that.extra6))
        return false;
    }

    boolean this_present_extra7 = true && this.isSetExtra7();
    boolean that_present_extra7 = true && that.isSetExtra7();
    if (this_present_extra7 || that_present_extra7) {
      if (!(this_present_extra7 && that_present_extra7))
        return false;
      if (!this.extra7.equals(that.extra7))
        return false;
    }

    boolean this_present_extra8 = true && this.isSetExtra8();
    boolean that_present_extra8 = true && that.isSetExtra8();
    if (this_present_extra8 || that_present_extra8) {
      if (!(this_present_extra8 && that_present_extra8))
        return false;
      if (!this.extra8.equals(that.extra8))
        return false;
    }

    boolean this_present_extra9 = true && this.isSetExtra9();
    boolean that_present_extra9 = true && that.isSetExtra9();
    if (this_present_extra9 || that_present_extra9) {
      if (!(this_present_extra9 && that_present_extra9))
        return false;
      if (!this.extra9.equals(that.extra9))
        return false;
    }

    boolean this_present_extra10 = true && this.isSetExtra10();
    boolean that_present_extra10 = true && that.isSetExtra10();
    if (this_present_extra10 || that_present_extra10) {
      if (!(this_present_extra10 && that_present_extra10))
        return false;
      if (!this.extra10.equals(that.extra10))
        return false;
    }

    boolean this_present_questionsHistory = true && this.isSetQuestionsHistory();
    boolean that_present_questionsHistory = true && that.isSetQuestionsHistory();
    if (this_present_questionsHistory || that_present_questionsHistory) {
      if (!(this_present_questionsHistory && that_present_questionsHistory))
        return false;
      if (!this.questionsHistory.equals(that.questionsHistory))
        return false;
    }

    boolean this_present_clientId = true && this.isSetClientId();
    boolean that_present_clientId = true && that.isSetClientId();
    if (this_present_clientId || that_present_clientId) {
      if (!(this_present_clientId && that_present_clientId))
        return false;
      if (!this.clientId.equals(that.clientId))
        return false;
    }

    // Every field matched.
    return true;
  }

  @Override
  public int hashCode() {
    // Returns the same value for every Task, which agrees with equals, since equal tasks get equal
    // hashes; hash-based collections then rely entirely on equals to tell tasks apart.
    return 0;
  }

  @Override
  public int compareTo(Task other) {
    // Different runtime classes, such as a subclass, are ordered by class name before any field is
    // examined. A null other throws NullPointerException here.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    // Holds each step's result. The first nonzero one is returned, so lower field ids take
    // priority.
    int lastComparison = 0;

    // Compares presence first. Boolean.FALSE sorts before TRUE, so a task with id unset precedes
    // one with id set, giving -1 whatever the stored values are.
    lastComparison = Boolean.valueOf(isSetId()).compareTo(other.isSetId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Compares values only when both sides are set, which the previous step has already ensured.
    // Two unset ids count as tied even if their stored longs differ.
    if (isSetId()) {
      // Numeric comparison of the longs; for example, id 3 against id 10 gives a negative result.
      lastComparison = TBaseHelper.compareTo(this.id, other.id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAddressId()).compareTo(other.isSetAddressId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAddressId()) {
      lastComparison = TBaseHelper.compareTo(this.addressId, other.addressId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPhoneNumber()).compareTo(other.isSetPhoneNumber());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPhoneNumber()) {
      // Strings are ordered by natural lexicographic comparison, so "10" sorts before "9" even in
      // a phone number field.
      lastComparison = TBaseHelper.compareTo(this.phoneNumber, other.phoneNumber);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPhoneNumber2()).compareTo(other.isSetPhoneNumber2());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPhoneNumber2()) {
      lastComparison = TBaseHelper.compareTo(this.phoneNumber2, other.phoneNumber2);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEmail()).compareTo(other.isSetEmail());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEmail()) {
      lastComparison = TBaseHelper.compareTo(this.email, other.email);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAppointment()).compareTo(other.isSetAppointment());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAppointment()) {
      // Nested wrappers are ordered by delegating to the wrapper's own compareTo through
      // TBaseHelper.
      lastComparison = TBaseHelper.compareTo(this.appointment, other.appointment);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRespFirstName()).compareTo(other.isSetRespFirstName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRespFirstName()) {
      lastComparison = TBaseHelper.compareTo(this.respFirstName, other.respFirstName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRespLastName()).compareTo(other.isSetRespLastName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRespLastName()) {
      lastComparison = TBaseHelper.compareTo(this.respLastName, other.respLastName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRespMiddleName()).compareTo(other.isSetRespMiddleName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRespMiddleName()) {
      lastComparison = TBaseHelper.compareTo(this.respMiddleName, other.respMiddleName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRespGender()).compareTo(other.isSetRespGender());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRespGender()) {
      lastComparison = TBaseHelper.compareTo(this.respGender, other.respGender);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRespAge()).compareTo(other.isSetRespAge());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRespAge()) {
      lastComparison = TBaseHelper.compareTo(this.respAge, other.respAge);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Unlike equals, the ordering consults the isset bit for respHouseHold and the other ints, so
    // a task with respHouseHold unset sorts before one that set it to 0.
    lastComparison = Boolean.valueOf(isSetRespHouseHold()).compareTo(other.isSetRespHouseHold());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRespHouseHold()) {
      lastComparison = TBaseHelper.compareTo(this.respHouseHold, other.respHouseHold);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRespOther()).compareTo(other.isSetRespOther());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRespOther()) {
      lastComparison = TBaseHelper.compareTo(this.respOther, other.respOther);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIsClosed()).compareTo(other.isSetIsClosed());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIsClosed()) {
      lastComparison = TBaseHelper.compareTo(this.isClosed, other.isClosed);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetProjectId()).compareTo(other.isSetProjectId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetProjectId()) {
      lastComparison = TBaseHelper.compareTo(this.projectId, other.projectId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUserId()).compareTo(other.isSetUserId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUserId()) {
      lastComparison = TBaseHelper.compareTo(this.userId, other.userId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTryCount()).compareTo(other.isSetTryCount());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTryCount()) {
      lastComparison = TBaseHelper.compareTo(this.tryCount, other.tryCount);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSuccessful()).compareTo(other.isSetSuccessful());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSuccessful()) {
      lastComparison = TBaseHelper.compareTo(this.successful, other.successful);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRespLanguage()).compareTo(other.isSetRespLanguage());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRespLanguage()) {
      lastComparison = TBaseHelper.compareTo(this.respLanguage, other.respLanguage);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetParentTask()).compareTo(other.isSetParentTask());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetParentTask()) {
      lastComparison = TBaseHelper.compareTo(this.parentTask, other.parentTask);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPersonCountInHousehold()).compareTo(other.isSetPersonCountInHousehold());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPersonCountInHousehold()) {
      lastComparison = TBaseHelper.compareTo(this.personCountInHousehold, other.personCountInHousehold);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCompanyName()).compareTo(other.isSetCompanyName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCompanyName()) {
      lastComparison = TBaseHelper.compareTo(this.companyName, other.companyName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCeoFullName()).compareTo(other.isSetCeoFullName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCeoFullName()) {
      lastComparison = TBaseHelper.compareTo(this.ceoFullName, other.ceoFullName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCeoPosition()).compareTo(other.isSetCeoPosition());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCeoPosition()) {
      lastComparison = TBaseHelper.compareTo(this.ceoPosition, other.ceoPosition);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPersonName1()).compareTo(other.isSetPersonName1());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPersonName1()) {
      lastComparison = TBaseHelper.compareTo(this.personName1, other.personName1);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPersonName2()).compareTo(other.isSetPersonName2());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPersonName2()) {
      lastComparison = TBaseHelper.compareTo(this.personName2, other.personName2);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPersonName3()).compareTo(other.isSetPersonName3());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPersonName3()) {
      lastComparison = TBaseHelper.compareTo(this.personName3, other.personName3);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPersonEmail1()).compareTo(other.isSetPersonEmail1());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPersonEmail1()) {
      lastComparison = TBaseHelper.compareTo(this.personEmail1, other.personEmail1);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPersonEmail2()).compareTo(other.isSetPersonEmail2());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPersonEmail2()) {
      lastComparison = TBaseHelper.compareTo(this.personEmail2, other.personEmail2);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPersonEmail3()).compareTo(other.isSetPersonEmail3());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPersonEmail3()) {
      lastComparison = TBaseHelper.compareTo(this.personEmail3, other.personEmail3);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPersonPhone1()).compareTo(other.isSetPersonPhone1());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPersonPhone1()) {
      lastComparison = TBaseHelper.compareTo(this.personPhone1, other.personPhone1);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPersonPhone2()).compareTo(other.isSetPersonPhone2());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPersonPhone2()) {
      lastComparison = TBaseHelper.compareTo(this.personPhone2, other.personPhone2);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPersonPhone3()).compareTo(other.isSetPersonPhone3());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPersonPhone3()) {
      lastComparison = TBaseHelper.compareTo(this.personPhone3, other.personPhone3);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExtra1()).compareTo(other.isSetExtra1());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExtra1()) {
      lastComparison = TBaseHelper.compareTo(this.extra1, other.extra1);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExtra2()).compareTo(other.isSetExtra2());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExtra2()) {
      lastComparison = TBaseHelper.compareTo(this.extra2, other.extra2);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExtra3()).compareTo(other.isSetExtra3());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExtra3()) {
      lastComparison = TBaseHelper.compareTo(this.extra3, other.extra3);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExtra4()).compareTo(other.isSetExtra4());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExtra4()) {
      lastComparison = TBaseHelper.compareTo(this.extra4, other.extra4);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExtra5()).compareTo(other.isSetExtra5());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExtra5()) {
      lastComparison = TBaseHelper.compareTo(this.extra5, other.extra5);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExtra6()).compareTo(other.isSetExtra6());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExtra6()) {
      lastComparison = TBaseHelper.compareTo(this.extra6, other.extra6);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExtra7()).compareTo(other.isSetExtra7());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExtra7()) {
      lastComparison = TBaseHelper.compareTo(this.extra7, other.extra7);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExtra8()).compareTo(other.isSetExtra8());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExtra8()) {
      lastComparison = TBaseHelper.compareTo(this.extra8, other.extra8);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExtra9()).compareTo(other.isSetExtra9());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExtra9()) {
      lastComparison = TBaseHelper.compareTo(this.extra9, other.extra9);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExtra10()).compareTo(other.isSetExtra10());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExtra10()) {
      lastComparison = TBaseHelper.compareTo(this.extra10, other.extra10);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetQuestionsHistory()).compareTo(other.isSetQuestionsHistory());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetQuestionsHistory()) {
      lastComparison = TBaseHelper.compareTo(this.questionsHistory, other.questionsHistory);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // clientId is compared last, so it only breaks ties when all 44 earlier fields match.
    lastComparison = Boolean.valueOf(isSetClientId()).compareTo(other.isSetClientId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetClientId()) {
      lastComparison = TBaseHelper.compareTo(this.clientId, other.clientId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // All 45 fields tied, so the two tasks order as equal.
    return 0;
  }

  /**
   * Bridges TBase's id lookup to the enum switch; unknown ids return null rather than throwing.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // Picks the scheme by the protocol's scheme class and lets it fill this instance. If the
    // protocol's scheme class is not one of the two registered keys, schemes.get returns null and
    // the call throws NullPointerException.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    // Same dispatch for output. With the standard scheme the struct is validated before anything
    // is written.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Builds a one-line dump of all 45 fields in id order, as Task(id:..., addressId:..., ...).
    // Primitives are printed even when unset, and absent objects print as null.
    StringBuilder sb = new StringBuilder("Task(");
    boolean first = true;

    sb.append("id:");
    // Primitives are appended as numbers regardless of their isset bit, so an unset id shows as
    // id:0 on a fresh task.
    sb.append(this.id);
    first = false;
    // first is set to false just before each of these tests, so the test always passes and every
    // field after id gets a leading comma and space.
    if (!first) sb.append(", ");
    sb.append("addressId:");
    sb.append(this.addressId);
    first = false;
    if (!first) sb.append(", ");
    sb.append("phoneNumber:");
    // Null is spelled out rather than omitted, so every field name always appears. String values
    // are printed raw, without quotes or escaping, so a value containing ", " can look like two
    // fields.
    if (this.phoneNumber == null) {
      sb.append("null");
    } else {
      sb.append(this.phoneNumber);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("phoneNumber2:");
    if (this.phoneNumber2 == null) {
      sb.append("null");
    } else {
      sb.append(this.phoneNumber2);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("email:");
    if (this.email == null) {
      sb.append("null");
    } else {
      sb.append(this.email);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("appointment:");
    if (this.appointment == null) {
      sb.append("null");
    } else {
      // Nested wrappers print through their own toString.
      sb.append(this.appointment);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("respFirstName:");
    if (this.respFirstName == null) {
      sb.append("null");
    } else {
      sb.append(this.respFirstName);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("respLastName:");
    if (this.respLastName == null) {
      sb.append("null");
    } else {
      sb.append(this.respLastName);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("respMiddleName:");
    if (this.respMiddleName == null) {
      sb.append("null");
    } else {
      sb.append(this.respMiddleName);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("respGender:");
    if (this.respGender == null) {
      sb.append("null");
    } else {
      sb.append(this.respGender);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("respAge:");
    if (this.respAge == null) {
      sb.append("null");
    } else {
      sb.append(this.respAge);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("respHouseHold:");
    sb.append(this.respHouseHold);
    first = false;
    if (!first) sb.append(", ");
    sb.append("respOther:");
    if (this.respOther == null) {
      sb.append("null");
    } else {
      sb.append(this.respOther);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("isClosed:");
    sb.append(this.isClosed);
    first = false;
    if (!first) sb.append(", ");
    sb.append("projectId:");
    sb.append(this.projectId);
    first = false;
    if (!first) sb.append(", ");
    sb.append("userId:");
    sb.append(this.userId);
    first = false;
    if (!first) sb.append(", ");
    sb.append("tryCount:");
    sb.append(this.tryCount);
    first = false;
    if (!first) sb.append(", ");
    sb.append("successful:");
    sb.append(this.successful);
    first = false;
    if (!first) sb.append(", ");
    sb.append("respLanguage:");
    if (this.respLanguage == null) {
      sb.append("null");
    } else {
      sb.append(this.respLanguage);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("parentTask:");
    if (this.parentTask == null) {
      sb.append("null");
    } else {
      sb.append(this.parentTask);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("personCountInHousehold:");
    if (this.personCountInHousehold == null) {
      sb.append("null");
    } else {
      sb.append(this.personCountInHousehold);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("companyName:");
    if (this.companyName == null) {
      sb.append("null");
    } else {
      sb.append(this.companyName);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("ceoFullName:");
    if (this.ceoFullName == null) {
      sb.append("null");
    } else {
      sb.append(this.ceoFullName);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("ceoPosition:");
    if (this.ceoPosition == null) {
      sb.append("null");
    } else {
      sb.append(this.ceoPosition);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("personName1:");
    if (this.personName1 == null) {
      sb.append("null");
    } else {
      sb.append(this.personName1);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("personName2:");
    if (this.personName2 == null) {
      sb.append("null");
    } else {
      sb.append(this.personName2);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("personName3:");
    if (this.personName3 == null) {
      sb.append("null");
    } else {
      sb.append(this.personName3);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("personEmail1:");
    if (this.personEmail1 == null) {
      sb.append("null");
    } else {
      sb.append(this.personEmail1);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("personEmail2:");
    if (this.personEmail2 == null) {
      sb.append("null");
    } else {
      sb.append(this.personEmail2);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("personEmail3:");
    if (this.personEmail3 == null) {
      sb.append("null");
    } else {
      sb.append(this.personEmail3);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("personPhone1:");
    if (this.personPhone1 == null) {
      sb.append("null");
    } else {
      sb.append(this.personPhone1);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("personPhone2:");
    if (this.personPhone2 == null) {
      sb.append("null");
    } else {
      sb.append(this.personPhone2);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("personPhone3:");
    if (this.personPhone3 == null) {
      sb.append("null");
    } else {
      sb.append(this.personPhone3);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("extra1:");
    if (this.extra1 == null) {
      sb.append("null");
    } else {
      sb.append(this.extra1);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("extra2:");
    if (this.extra2 == null) {
      sb.append("null");
    } else {
      sb.append(this.extra2);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("extra3:");
    if (this.extra3 == null) {
      sb.append("null");
    } else {
      sb.append(this.extra3);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("extra4:");
    if (this.extra4 == null) {
      sb.append("null");
    } else {
      sb.append(this.extra4);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("extra5:");
    if (this.extra5 == null) {
      sb.append("null");
    } else {
      sb.append(this.extra5);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("extra6:");
    if (this.extra6 == null) {
      sb.append("null");
    } else {
      sb.append(this.extra6);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("extra7:");
    if (this.extra7 == null) {
      sb.append("null");
    } else {
      sb.append(this.extra7);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("extra8:");
    if (this.extra8 == null) {
      sb.append("null");
    } else {
      sb.append(this.extra8);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("extra9:");
    if (this.extra9 == null) {
      sb.append("null");
    } else {
      sb.append(this.extra9);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("extra10:");
    if (this.extra10 == null) {
      sb.append("null");
    } else {
      sb.append(this.extra10);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("questionsHistory:");
    if (this.questionsHistory == null) {
      sb.append("null");
    } else {
      sb.append(this.questionsHistory);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("clientId:");
    if (this.clientId == null) {
      sb.append("null");
    } else {
      sb.append(this.clientId);
    }
    first = false;
    // The closing parenthesis ends the dump. No trailing comma is left, because separators are
    // written before each field rather than after.
    sb.append(")");
    return sb.toString();
  }

  /**
   * Has no checks of its own, since every Task field is DEFAULT. It only asks each non-null nested
   * wrapper to validate itself, and a TException from one of them propagates to the caller. The
   * standard scheme calls it after reading and before writing.
   */
  public void validate() throws TException {
    if (appointment != null) {
      appointment.validate();
    }
    if (respGender != null) {
      respGender.validate();
    }
    if (respAge != null) {
      respAge.validate();
    }
    if (parentTask != null) {
      parentTask.validate();
    }
    if (personCountInHousehold != null) {
      personCountInHousehold.validate();
    }
  }

  /**
   * Java serialization hook. Instead of default field-by-field serialization, the whole task is
   * written with Thrift's compact protocol onto the object stream, so the serialized bytes follow
   * the Thrift field layout.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      // TCompactProtocol uses the standard scheme, so this goes through the tagged writer,
      // including its validate call. Null objects are left out and all eight primitives are
      // written.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      // writeObject may only throw IOException, so a Thrift failure is wrapped, with the original
      // kept as its cause.
      throw new IOException(te);
    }
  }

  /**
   * Counterpart of writeObject. It must read with the same compact protocol writeObject used, or
   * the bytes will not parse.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Java deserialization does not run the default constructor, so reset the isset flags here.
      __isset_bitfield = 0;
      // Fills the fields from the stream through the standard reader, which sets the isset bit for
      // each primitive it finds and validates at the end.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      // Same wrapping as on the write side; a malformed or truncated stream surfaces as an
      // IOException that carries the TException.
      throw new IOException(te);
    }
  }

  /**
   * Builds a fresh standard scheme on every read or write. The scheme keeps no state between
   * calls, so creating one each time costs only an allocation.
   */
  private static class TaskStandardSchemeFactory implements SchemeFactory {
    public TaskStandardScheme getScheme() {
      return new TaskStandardScheme();
    }
  }

  /**
   * Tagged encoding: each field goes out with its id and type, so a reader can skip unknown ids
   * and accept fields in any order.
   */
  private static class TaskStandardScheme extends StandardScheme<Task> {

    /**
     * Reads field headers until STOP, assigning each known id whose wire type matches and skipping
     * everything else. It never clears the struct first, so fields absent from the input keep
     * whatever values they already held.
     */
    public void read(TProtocol iprot, Task struct) throws TException {
      TField schemeField;
      // readStructBegin here and readStructEnd after the loop bracket the struct as Thrift
      // protocols require, even where a particular protocol does nothing for them.
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // STOP marks the end of the field list. Its header carries no id or value, so the loop
        // leaves before readFieldEnd.
        if (schemeField.type == TType.STOP) { 
          break;
        }
        // Dispatches on the numeric id, not the name. Renaming a field therefore keeps old data
        // readable, while renumbering it does not.
        switch (schemeField.id) {
          case 1: // ID
            // A field with a known id but an unexpected type is skipped rather than failing the
            // read. For example, an id 1 sent as I32 leaves id unset.
            if (schemeField.type == TType.I64) {
              struct.id = iprot.readI64();
              // Marks the primitive present, so the tuple writer and compareTo will see it.
              struct.setIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // ADDRESS_ID
            if (schemeField.type == TType.I64) {
              struct.addressId = iprot.readI64();
              struct.setAddressIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // PHONE_NUMBER
            if (schemeField.type == TType.STRING) {
              struct.phoneNumber = iprot.readString();
              // For strings this call changes nothing; presence already follows from the non-null
              // assignment above.
              struct.setPhoneNumberIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // PHONE_NUMBER2
            if (schemeField.type == TType.STRING) {
              struct.phoneNumber2 = iprot.readString();
              struct.setPhoneNumber2IsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // EMAIL
            if (schemeField.type == TType.STRING) {
              struct.email = iprot.readString();
              struct.setEmailIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // APPOINTMENT
            if (schemeField.type == TType.STRUCT) {
              // A new wrapper is allocated before reading, so any wrapper held before is replaced,
              // not filled in place. The nested read consumes the whole inner struct, up to its
              // own STOP.
              struct.appointment = new NullableLong();
              struct.appointment.read(iprot);
              struct.setAppointmentIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // RESP_FIRST_NAME
            if (schemeField.type == TType.STRING) {
              struct.respFirstName = iprot.readString();
              struct.setRespFirstNameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // RESP_LAST_NAME
            if (schemeField.type == TType.STRING) {
              struct.respLastName = iprot.readString();
              struct.setRespLastNameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // RESP_MIDDLE_NAME
            if (schemeField.type == TType.STRING) {
              struct.respMiddleName = iprot.readString();
              struct.setRespMiddleNameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // RESP_GENDER
            if (schemeField.type == TType.STRUCT) {
              struct.respGender = new NullableInt();
              struct.respGender.read(iprot);
              struct.setRespGenderIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // RESP_AGE
            if (schemeField.type == TType.STRUCT) {
              struct.respAge = new NullableInt();
              struct.respAge.read(iprot);
              struct.setRespAgeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // RESP_HOUSE_HOLD
            if (schemeField.type == TType.I32) {
              // Int fields are read with readI32. A value sent as I64 under id 12 fails the type
              // test and is skipped, leaving the previous respHouseHold and its flag as they were.
              struct.respHouseHold = iprot.readI32();
              struct.setRespHouseHoldIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // RESP_OTHER
            if (schemeField.type == TType.STRING) {
              struct.respOther = iprot.readString();
              struct.setRespOtherIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 14: // IS_CLOSED
            if (schemeField.type == TType.I32) {
              struct.isClosed = iprot.readI32();
              struct.setIsClosedIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 15: // PROJECT_ID
            if (schemeField.type == TType.I32) {
              struct.projectId = iprot.readI32();
              struct.setProjectIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 16: // USER_ID
            if (schemeField.type == TType.I32) {
              struct.userId = iprot.readI32();
              struct.setUserIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 17: // TRY_COUNT
            if (schemeField.type == TType.I32) {
              struct.tryCount = iprot.readI32();
              struct.setTryCountIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 18: // SUCCESSFUL
            if (schemeField.type == TType.I32) {
              struct.successful = iprot.readI32();
              struct.setSuccessfulIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 19: // RESP_LANGUAGE
            if (schemeField.type == TType.STRING) {
              struct.respLanguage = iprot.readString();
              struct.setRespLanguageIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 20: // PARENT_TASK
            if (schemeField.type == TType.STRUCT) {
              // Same replace-then-read pattern as appointment. The new NullableLong starts in
              // whatever state its no-argument constructor gives, and only the inner fields the
              // sender wrote change it.
              struct.parentTask = new NullableLong();
              struct.parentTask.read(iprot);
              struct.setParentTaskIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 21: // PERSON_COUNT_IN_HOUSEHOLD
            if (schemeField.type == TType.STRUCT) {
              struct.personCountInHousehold = new NullableInt();
              struct.personCountInHousehold.read(iprot);
              struct.setPersonCountInHouseholdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 22: // COMPANY_NAME
            if (schemeField.type == TType.STRING) {
              struct.companyName = iprot.readString();
              struct.setCompanyNameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 23: // CEO_FULL_NAME
            if (schemeField.type == TType.STRING) {
              struct.ceoFullName = iprot.readString();
              struct.setCeoFullNameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 24: // CEO_POSITION
            if (schemeField.type == TType.STRING) {
              struct.ceoPosition = iprot.readString();
              struct.setCeoPositionIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 25: // PERSON_NAME1
            if (schemeField.type == TType.STRING) {
              struct.personName1 = iprot.readString();
              struct.setPersonName1IsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 26: // PERSON_NAME2
            if (schemeField.type == TType.STRING) {
              struct.personName2 = iprot.readString();
              struct.setPersonName2IsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 27: // PERSON_NAME3
            if (schemeField.type == TType.STRING) {
              struct.personName3 = iprot.readString();
              struct.setPersonName3IsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 28: // PERSON_EMAIL1
            if (schemeField.type == TType.STRING) {
              struct.personEmail1 = iprot.readString();
              struct.setPersonEmail1IsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 29: // PERSON_EMAIL2
            if (schemeField.type == TType.STRING) {
              struct.personEmail2 = iprot.readString();
              struct.setPersonEmail2IsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 30: // PERSON_EMAIL3
            if (schemeField.type == TType.STRING) {
              struct.personEmail3 = iprot.readString();
              struct.setPersonEmail3IsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 31: // PERSON_PHONE1
            if (schemeField.type == TType.STRING) {
              struct.personPhone1 = iprot.readString();
              struct.setPersonPhone1IsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 32: // PERSON_PHONE2
            if (schemeField.type == TType.STRING) {
              struct.personPhone2 = iprot.readString();
              struct.setPersonPhone2IsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 33: // PERSON_PHONE3
            if (schemeField.type == TType.STRING) {
              struct.personPhone3 = iprot.readString();
              struct.setPersonPhone3IsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 34: // EXTRA1
            if (schemeField.type == TType.STRING) {
              struct.extra1 = iprot.readString();
              struct.setExtra1IsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 35: // EXTRA2
            if (schemeField.type == TType.STRING) {
              struct.extra2 = iprot.readString();
              struct.setExtra2IsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 36: // EXTRA3
            if (schemeField.type == TType.STRING) {
              struct.extra3 = iprot.readString();
              struct.setExtra3IsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 37: // EXTRA4
            if (schemeField.type == TType.STRING) {
              struct.extra4 = iprot.readString();
              struct.setExtra4IsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 38: // EXTRA5
            if (schemeField.type == TType.STRING) {
              struct.extra5 = iprot.readString();
              struct.setExtra5IsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 39: // EXTRA6
            if (schemeField.type == TType.STRING) {
              struct.extra6 = iprot.readString();
              struct.setExtra6IsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 40: // EXTRA7
            if (schemeField.type == TType.STRING) {
              struct.extra7 = iprot.readString();
              struct.setExtra7IsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 41: // EXTRA8
            if (schemeField.type == TType.STRING) {
              struct.extra8 = iprot.readString();
              struct.setExtra8IsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 42: // EXTRA9
            if (schemeField.type == TType.STRING) {
              struct.extra9 = iprot.readString();
              struct.setExtra9IsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 43: // EXTRA10
            if (schemeField.type == TType.STRING) {
              struct.extra10 = iprot.readString();
              struct.setExtra10IsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 44: // QUESTIONS_HISTORY
            if (schemeField.type == TType.STRING) {
              struct.questionsHistory = iprot.readString();
              struct.setQuestionsHistoryIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 45: // CLIENT_ID
            if (schemeField.type == TType.STRING) {
              struct.clientId = iprot.readString();
              struct.setClientIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown ids, for example 46 from a sender with more fields, are skipped together with
          // their whole value, nested structs included.
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Closes each field, skipped ones included, before the next header is read.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs only after the whole struct is read, so a nested failure is reported after all fields
      // have been assigned.
      struct.validate();
    }

    /**
     * Writes every primitive, and each non-null object field with its header, in id order, then
     * STOP.
     */
    public void write(TProtocol oprot, Task struct) throws TException {
      // Validates first, so a failing nested wrapper aborts the write before any bytes are
      // written.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // id and addressId are written unconditionally, even when their isset bits are clear, so a
      // reader always ends with both marked set. The same holds for the six int fields.
      oprot.writeFieldBegin(ID_FIELD_DESC);
      oprot.writeI64(struct.id);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(ADDRESS_ID_FIELD_DESC);
      oprot.writeI64(struct.addressId);
      oprot.writeFieldEnd();
      // Null strings are left out. A reader then keeps its own value for that field, which is null
      // on a fresh task.
      if (struct.phoneNumber != null) {
        oprot.writeFieldBegin(PHONE_NUMBER_FIELD_DESC);
        oprot.writeString(struct.phoneNumber);
        oprot.writeFieldEnd();
      }
      if (struct.phoneNumber2 != null) {
        oprot.writeFieldBegin(PHONE_NUMBER2_FIELD_DESC);
        oprot.writeString(struct.phoneNumber2);
        oprot.writeFieldEnd();
      }
      if (struct.email != null) {
        oprot.writeFieldBegin(EMAIL_FIELD_DESC);
        oprot.writeString(struct.email);
        oprot.writeFieldEnd();
      }
      // Nested values are written as a field header followed by the wrapper's own struct encoding.
      if (struct.appointment != null) {
        oprot.writeFieldBegin(APPOINTMENT_FIELD_DESC);
        struct.appointment.write(oprot);
        oprot.writeFieldEnd();
      }
      if (struct.respFirstName != null) {
        oprot.writeFieldBegin(RESP_FIRST_NAME_FIELD_DESC);
        oprot.writeString(struct.respFirstName);
        oprot.writeFieldEnd();
      }
      if (struct.respLastName != null) {
        oprot.writeFieldBegin(RESP_LAST_NAME_FIELD_DESC);
        oprot.writeString(struct.respLastName);
        oprot.writeFieldEnd();
      }
      if (struct.respMiddleName != null) {
        oprot.writeFieldBegin(RESP_MIDDLE_NAME_FIELD_DESC);
        oprot.writeString(struct.respMiddleName);
        oprot.writeFieldEnd();
      }
      if (struct.respGender != null) {
        oprot.writeFieldBegin(RESP_GENDER_FIELD_DESC);
        struct.respGender.write(oprot);
        oprot.writeFieldEnd();
      }
      if (struct.respAge != null) {
        oprot.writeFieldBegin(RESP_AGE_FIELD_DESC);
        struct.respAge.write(oprot);
        oprot.writeFieldEnd();
      }
      // respHouseHold goes out unconditionally, between respAge and respOther, keeping the output
      // in id order. The reader accepts any order, but this keeps the output aligned with the
      // descriptors.
      oprot.writeFieldBegin(RESP_HOUSE_HOLD_FIELD_DESC);
      oprot.writeI32(struct.respHouseHold);
      oprot.writeFieldEnd();
      if (struct.respOther != null) {
        oprot.writeFieldBegin(RESP_OTHER_FIELD_DESC);
        oprot.writeString(struct.respOther);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(IS_CLOSED_FIELD_DESC);
      oprot.writeI32(struct.isClosed);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(PROJECT_ID_FIELD_DESC);
      oprot.writeI32(struct.projectId);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(USER_ID_FIELD_DESC);
      oprot.writeI32(struct.userId);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(TRY_COUNT_FIELD_DESC);
      oprot.writeI32(struct.tryCount);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(SUCCESSFUL_FIELD_DESC);
      oprot.writeI32(struct.successful);
      oprot.writeFieldEnd();
      if (struct.respLanguage != null) {
        oprot.writeFieldBegin(RESP_LANGUAGE_FIELD_DESC);
        oprot.writeString(struct.respLanguage);
        oprot.writeFieldEnd();
      }
      if (struct.parentTask != null) {
        oprot.writeFieldBegin(PARENT_TASK_FIELD_DESC);
        struct.parentTask.write(oprot);
        oprot.writeFieldEnd();
      }
      if (struct.personCountInHousehold != null) {
        oprot.writeFieldBegin(PERSON_COUNT_IN_HOUSEHOLD_FIELD_DESC);
        struct.personCountInHousehold.write(oprot);
        oprot.writeFieldEnd();
      }
      if (struct.companyName != null) {
        oprot.writeFieldBegin(COMPANY_NAME_FIELD_DESC);
        oprot.writeString(struct.companyName);
        oprot.writeFieldEnd();
      }
      if (struct.ceoFullName != null) {
        oprot.writeFieldBegin(CEO_FULL_NAME_FIELD_DESC);
        oprot.writeString(struct.ceoFullName);
        oprot.writeFieldEnd();
      }
      if (struct.ceoPosition != null) {
        oprot.writeFieldBegin(CEO_POSITION_FIELD_DESC);
        oprot.writeString(struct.ceoPosition);
        oprot.writeFieldEnd();
      }
      if (struct.personName1 != null) {
        oprot.writeFieldBegin(PERSON_NAME1_FIELD_DESC);
        oprot.writeString(struct.personName1);
        oprot.writeFieldEnd();
      }
      if (struct.personName2 != null) {
        oprot.writeFieldBegin(PERSON_NAME2_FIELD_DESC);
        oprot.writeString(struct.personName2);
        oprot.writeFieldEnd();
      }
      if (struct.personName3 != null) {
        oprot.writeFieldBegin(PERSON_NAME3_FIELD_DESC);
        oprot.writeString(struct.personName3);
        oprot.writeFieldEnd();
      }
      if (struct.personEmail1 != null) {
        oprot.writeFieldBegin(PERSON_EMAIL1_FIELD_DESC);
        oprot.writeString(struct.personEmail1);
        oprot.writeFieldEnd();
      }
      if (struct.personEmail2 != null) {
        oprot.writeFieldBegin(PERSON_EMAIL2_FIELD_DESC);
        oprot.writeString(struct.personEmail2);
        oprot.writeFieldEnd();
      }
      if (struct.personEmail3 != null) {
        oprot.writeFieldBegin(PERSON_EMAIL3_FIELD_DESC);
        oprot.writeString(struct.personEmail3);
        oprot.writeFieldEnd();
      }
      if (struct.personPhone1 != null) {
        oprot.writeFieldBegin(PERSON_PHONE1_FIELD_DESC);
        oprot.writeString(struct.personPhone1);
        oprot.writeFieldEnd();
      }
      if (struct.personPhone2 != null) {
        oprot.writeFieldBegin(PERSON_PHONE2_FIELD_DESC);
        oprot.writeString(struct.personPhone2);
        oprot.writeFieldEnd();
      }
      if (struct.personPhone3 != null) {
        oprot.writeFieldBegin(PERSON_PHONE3_FIELD_DESC);
        oprot.writeString(struct.personPhone3);
        oprot.writeFieldEnd();
      }
      if (struct.extra1 != null) {
        oprot.writeFieldBegin(EXTRA1_FIELD_DESC);
        oprot.writeString(struct.extra1);
        oprot.writeFieldEnd();
      }
      if (struct.extra2 != null) {
        oprot.writeFieldBegin(EXTRA2_FIELD_DESC);
        oprot.writeString(struct.extra2);
        oprot.writeFieldEnd();
      }
      if (struct.extra3 != null) {
        oprot.writeFieldBegin(EXTRA3_FIELD_DESC);
        oprot.writeString(struct.extra3);
        oprot.writeFieldEnd();
      }
      if (struct.extra4 != null) {
        oprot.writeFieldBegin(EXTRA4_FIELD_DESC);
        oprot.writeString(struct.extra4);
        oprot.writeFieldEnd();
      }
      if (struct.extra5 != null) {
        oprot.writeFieldBegin(EXTRA5_FIELD_DESC);
        oprot.writeString(struct.extra5);
        oprot.writeFieldEnd();
      }
      if (struct.extra6 != null) {
        oprot.writeFieldBegin(EXTRA6_FIELD_DESC);
        oprot.writeString(struct.extra6);
        oprot.writeFieldEnd();
      }
      if (struct.extra7 != null) {
        oprot.writeFieldBegin(EXTRA7_FIELD_DESC);
        oprot.writeString(struct.extra7);
        oprot.writeFieldEnd();
      }
      if (struct.extra8 != null) {
        oprot.writeFieldBegin(EXTRA8_FIELD_DESC);
        oprot.writeString(struct.extra8);
        oprot.writeFieldEnd();
      }
      if (struct.extra9 != null) {
        oprot.writeFieldBegin(EXTRA9_FIELD_DESC);
        oprot.writeString(struct.extra9);
        oprot.writeFieldEnd();
      }
      if (struct.extra10 != null) {
        oprot.writeFieldBegin(EXTRA10_FIELD_DESC);
        oprot.writeString(struct.extra10);
        oprot.writeFieldEnd();
      }
      if (struct.questionsHistory != null) {
        oprot.writeFieldBegin(QUESTIONS_HISTORY_FIELD_DESC);
        oprot.writeString(struct.questionsHistory);
        oprot.writeFieldEnd();
      }
      if (struct.clientId != null) {
        oprot.writeFieldBegin(CLIENT_ID_FIELD_DESC);
        oprot.writeString(struct.clientId);
        oprot.writeFieldEnd();
      }
      // The STOP marker ends the field list; the reader's loop relies on it to know where this
      // struct ends.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Factory for the tuple scheme, chosen when the protocol reports TupleScheme, as TTupleProtocol
   * does.
   */
  private static class TaskTupleSchemeFactory implements SchemeFactory {
    public TaskTupleScheme getScheme() {
      return new TaskTupleScheme();
    }
  }

  /**
   * Untagged encoding: a presence mask, then bare values with no ids or types, so both ends must
   * have exactly this field list in this order.
   */
  private static class TaskTupleScheme extends TupleScheme<Task> {

    @Override
    public void write(TProtocol prot, Task struct) throws TException {
      // The cast relies on the dispatch in read and write sending only TTupleProtocol instances
      // here. Called directly with another protocol, it throws ClassCastException.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i stands for the field with id i + 1 and is set exactly when that field is present:
      // primitives by their isset bits, objects by a non-null reference.
      BitSet optionals = new BitSet();
      if (struct.isSetId()) {
        // Unlike the standard writer, this writer leaves out an id whose isset bit is clear, even
        // if its stored value is nonzero.
        optionals.set(0);
      }
      if (struct.isSetAddressId()) {
        optionals.set(1);
      }
      if (struct.isSetPhoneNumber()) {
        optionals.set(2);
      }
      if (struct.isSetPhoneNumber2()) {
        optionals.set(3);
      }
      if (struct.isSetEmail()) {
        optionals.set(4);
      }
      if (struct.isSetAppointment()) {
        optionals.set(5);
      }
      if (struct.isSetRespFirstName()) {
        optionals.set(6);
      }
      if (struct.isSetRespLastName()) {
        optionals.set(7);
      }
      if (struct.isSetRespMiddleName()) {
        optionals.set(8);
      }
      if (struct.isSetRespGender()) {
        optionals.set(9);
      }
      if (struct.isSetRespAge()) {
        optionals.set(10);
      }
      if (struct.isSetRespHouseHold()) {
        optionals.set(11);
      }
      if (struct.isSetRespOther()) {
        optionals.set(12);
      }
      if (struct.isSetIsClosed()) {
        optionals.set(13);
      }
      if (struct.isSetProjectId()) {
        optionals.set(14);
      }
      if (struct.isSetUserId()) {
        optionals.set(15);
      }
      if (struct.isSetTryCount()) {
        optionals.set(16);
      }
      if (struct.isSetSuccessful()) {
        optionals.set(17);
      }
      if (struct.isSetRespLanguage()) {
        optionals.set(18);
      }
      if (struct.isSetParentTask()) {
        optionals.set(19);
      }
      if (struct.isSetPersonCountInHousehold()) {
        optionals.set(20);
      }
      if (struct.isSetCompanyName()) {
        optionals.set(21);
      }
      if (struct.isSetCeoFullName()) {
        optionals.set(22);
      }
      if (struct.isSetCeoPosition()) {
        optionals.set(23);
      }
      if (struct.isSetPersonName1()) {
        optionals.set(24);
      }
      if (struct.isSetPersonName2()) {
        optionals.set(25);
      }
      if (struct.isSetPersonName3()) {
        optionals.set(26);
      }
      if (struct.isSetPersonEmail1()) {
        optionals.set(27);
      }
      if (struct.isSetPersonEmail2()) {
        optionals.set(28);
      }
      if (struct.isSetPersonEmail3()) {
        optionals.set(29);
      }
      if (struct.isSetPersonPhone1()) {
        optionals.set(30);
      }
      if (struct.isSetPersonPhone2()) {
        optionals.set(31);
      }
      if (struct.isSetPersonPhone3()) {
        optionals.set(32);
      }
      if (struct.isSetExtra1()) {
        optionals.set(33);
      }
      if (struct.isSetExtra2()) {
        optionals.set(34);
      }
      if (struct.isSetExtra3()) {
        optionals.set(35);
      }
      if (struct.isSetExtra4()) {
        optionals.set(36);
      }
      if (struct.isSetExtra5()) {
        optionals.set(37);
      }
      if (struct.isSetExtra6()) {
        optionals.set(38);
      }
      if (struct.isSetExtra7()) {
        optionals.set(39);
      }
      if (struct.isSetExtra8()) {
        optionals.set(40);
      }
      if (struct.isSetExtra9()) {
        optionals.set(41);
      }
      if (struct.isSetExtra10()) {
        optionals.set(42);
      }
      if (struct.isSetQuestionsHistory()) {
        optionals.set(43);
      }
      if (struct.isSetClientId()) {
        optionals.set(44);
      }
      // Writes the 45-bit mask first. For example, a task with only id and clientId set gets bits
      // 0 and 44, followed by one i64 and one string.
      oprot.writeBitSet(optionals, 45);
      // Values follow in the same bit order as the mask, each only if its bit is set, so reader
      // and writer walk the same sequence.
      if (struct.isSetId()) {
        oprot.writeI64(struct.id);
      }
      if (struct.isSetAddressId()) {
        oprot.writeI64(struct.addressId);
      }
      if (struct.isSetPhoneNumber()) {
        oprot.writeString(struct.phoneNumber);
      }
      if (struct.isSetPhoneNumber2()) {
        oprot.writeString(struct.phoneNumber2);
      }
      if (struct.isSetEmail()) {
        oprot.writeString(struct.email);
      }
      if (struct.isSetAppointment()) {
        // Nested wrappers are written through their own write on the same tuple protocol, with no
        // field header before them.
        struct.appointment.write(oprot);
      }
      if (struct.isSetRespFirstName()) {
        oprot.writeString(struct.respFirstName);
      }
      if (struct.isSetRespLastName()) {
        oprot.writeString(struct.respLastName);
      }
      if (struct.isSetRespMiddleName()) {
        oprot.writeString(struct.respMiddleName);
      }
      if (struct.isSetRespGender()) {
        struct.respGender.write(oprot);
      }
      if (struct.isSetRespAge()) {
        struct.respAge.write(oprot);
      }
      if (struct.isSetRespHouseHold()) {
        oprot.writeI32(struct.respHouseHold);
      }
      if (struct.isSetRespOther()) {
        oprot.writeString(struct.respOther);
      }
      if (struct.isSetIsClosed()) {
        oprot.writeI32(struct.isClosed);
      }
      if (struct.isSetProjectId()) {
        oprot.writeI32(struct.projectId);
      }
      if (struct.isSetUserId()) {
        oprot.writeI32(struct.userId);
      }
      if (struct.isSetTryCount()) {
        oprot.writeI32(struct.tryCount);
      }
      if (struct.isSetSuccessful()) {
        oprot.writeI32(struct.successful);
      }
      if (struct.isSetRespLanguage()) {
        oprot.writeString(struct.respLanguage);
      }
      if (struct.isSetParentTask()) {
        struct.parentTask.write(oprot);
      }
      if (struct.isSetPersonCountInHousehold()) {
        struct.personCountInHousehold.write(oprot);
      }
      if (struct.isSetCompanyName()) {
        oprot.writeString(struct.companyName);
      }
      if (struct.isSetCeoFullName()) {
        oprot.writeString(struct.ceoFullName);
      }
      if (struct.isSetCeoPosition()) {
        oprot.writeString(struct.ceoPosition);
      }
      if (struct.isSetPersonName1()) {
        oprot.writeString(struct.personName1);
      }
      if (struct.isSetPersonName2()) {
        oprot.writeString(struct.personName2);
      }
      if (struct.isSetPersonName3()) {
        oprot.writeString(struct.personName3);
      }
      if (struct.isSetPersonEmail1()) {
        oprot.writeString(struct.personEmail1);
      }
      if (struct.isSetPersonEmail2()) {
        oprot.writeString(struct.personEmail2);
      }
      if (struct.isSetPersonEmail3()) {
        oprot.writeString(struct.personEmail3);
      }
      if (struct.isSetPersonPhone1()) {
        oprot.writeString(struct.personPhone1);
      }
      if (struct.isSetPersonPhone2()) {
        oprot.writeString(struct.personPhone2);
      }
      if (struct.isSetPersonPhone3()) {
        oprot.writeString(struct.personPhone3);
      }
      if (struct.isSetExtra1()) {
        oprot.writeString(struct.extra1);
      }
      if (struct.isSetExtra2()) {
        oprot.writeString(struct.extra2);
      }
      if (struct.isSetExtra3()) {
        oprot.writeString(struct.extra3);
      }
      if (struct.isSetExtra4()) {
        oprot.writeString(struct.extra4);
      }
      if (struct.isSetExtra5()) {
        oprot.writeString(struct.extra5);
      }
      if (struct.isSetExtra6()) {
        oprot.writeString(struct.extra6);
      }
      if (struct.isSetExtra7()) {
        oprot.writeString(struct.extra7);
      }
      if (struct.isSetExtra8()) {
        oprot.writeString(struct.extra8);
      }
      if (struct.isSetExtra9()) {
        oprot.writeString(struct.extra9);
      }
      if (struct.isSetExtra10()) {
        oprot.writeString(struct.extra10);
      }
      if (struct.isSetQuestionsHistory()) {
        oprot.writeString(struct.questionsHistory);
      }
      if (struct.isSetClientId()) {
        oprot.writeString(struct.clientId);
      }
    }

    /**
     * Reads the mask, then each value whose bit is set, in bit order. Fields whose bits are clear
     * are left as they were, and this path makes no validate call.
     */
    @Override
    public void read(TProtocol prot, Task struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // The width 45 must match the writer's; a different width would misread the mask and every
      // value after it.
      BitSet incoming = iprot.readBitSet(45);
      if (incoming.get(0)) {
        // Assigns and marks set together, so after a round trip isSetId is true exactly when the
        // sender had it set.
        struct.id = iprot.readI64();
        struct.setIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.addressId = iprot.readI64();
        struct.setAddressIdIsSet(true);
      }
      if (incoming.get(2)) {
        struct.phoneNumber = iprot.readString();
        struct.setPhoneNumberIsSet(true);
      }
      if (incoming.get(3)) {
        struct.phoneNumber2 = iprot.readString();
        struct.setPhoneNumber2IsSet(true);
      }
      if (incoming.get(4)) {
        struct.email = iprot.readString();
        struct.setEmailIsSet(true);
      }
      if (incoming.get(5)) {
        // A fresh wrapper reads its own tuple encoding directly from the stream, replacing any
        // wrapper held before.
        struct.appointment = new NullableLong();
        struct.appointment.read(iprot);
        struct.setAppointmentIsSet(true);
      }
      if (incoming.get(6)) {
        struct.respFirstName = iprot.readString();
        struct.setRespFirstNameIsSet(true);
      }
      if (incoming.get(7)) {
        struct.respLastName = iprot.readString();
        struct.setRespLastNameIsSet(true);
      }
      if (incoming.get(8)) {
        struct.respMiddleName = iprot.readString();
        struct.setRespMiddleNameIsSet(true);
      }
      if (incoming.get(9)) {
        struct.respGender = new NullableInt();
        struct.respGender.read(iprot);
        struct.setRespGenderIsSet(true);
      }
      if (incoming.get(10)) {
        struct.respAge = new NullableInt();
        struct.respAge.read(iprot);
        struct.setRespAgeIsSet(true);
      }
      if (incoming.get(11)) {
        // Ints come back as 32-bit values. These reads mirror the writer's order exactly, so
        // reordering either side shifts every later value.
        struct.respHouseHold = iprot.readI32();
        struct.setRespHouseHoldIsSet(true);
      }
      if (incoming.get(12)) {
        struct.respOther = iprot.readString();
        struct.setRespOtherIsSet(true);
      }
      if (incoming.get(13)) {
        struct.isClosed = iprot.readI32();
        struct.setIsClosedIsSet(true);
      }
      if (incoming.get(14)) {
        struct.projectId = iprot.readI32();
        struct.setProjectIdIsSet(true);
      }
      if (incoming.get(15)) {
        struct.userId = iprot.readI32();
        struct.setUserIdIsSet(true);
      }
      if (incoming.get(16)) {
        struct.tryCount = iprot.readI32();
        struct.setTryCountIsSet(true);
      }
      if (incoming.get(17)) {
        struct.successful = iprot.readI32();
        struct.setSuccessfulIsSet(true);
      }
      if (incoming.get(18)) {
        struct.respLanguage = iprot.readString();
        struct.setRespLanguageIsSet(true);
      }
      if (incoming.get(19)) {
        struct.parentTask = new NullableLong();
        struct.parentTask.read(iprot);
        struct.setParentTaskIsSet(true);
      }
      if (incoming.get(20)) {
        struct.personCountInHousehold = new NullableInt();
        struct.personCountInHousehold.read(iprot);
        struct.setPersonCountInHouseholdIsSet(true);
      }
      if (incoming.get(21)) {
        struct.companyName = iprot.readString();
        struct.setCompanyNameIsSet(true);
      }
      if (incoming.get(22)) {
        struct.ceoFullName = iprot.readString();
        struct.setCeoFullNameIsSet(true);
      }
      if (incoming.get(23)) {
        struct.ceoPosition = iprot.readString();
        struct.setCeoPositionIsSet(true);
      }
      if (incoming.get(24)) {
        struct.personName1 = iprot.readString();
        struct.setPersonName1IsSet(true);
      }
      if (incoming.get(25)) {
        struct.personName2 = iprot.readString();
        struct.setPersonName2IsSet(true);
      }
      if (incoming.get(26)) {
        struct.personName3 = iprot.readString();
        struct.setPersonName3IsSet(true);
      }
      if (incoming.get(27)) {
        struct.personEmail1 = iprot.readString();
        struct.setPersonEmail1IsSet(true);
      }
      if (incoming.get(28)) {
        struct.personEmail2 = iprot.readString();
        struct.setPersonEmail2IsSet(true);
      }
      if (incoming.get(29)) {
        struct.personEmail3 = iprot.readString();
        struct.setPersonEmail3IsSet(true);
      }
      if (incoming.get(30)) {
        struct.personPhone1 = iprot.readString();
        struct.setPersonPhone1IsSet(true);
      }
      if (incoming.get(31)) {
        struct.personPhone2 = iprot.readString();
        struct.setPersonPhone2IsSet(true);
      }
      if (incoming.get(32)) {
        struct.personPhone3 = iprot.readString();
        struct.setPersonPhone3IsSet(true);
      }
      if (incoming.get(33)) {
        struct.extra1 = iprot.readString();
        struct.setExtra1IsSet(true);
      }
      if (incoming.get(34)) {
        struct.extra2 = iprot.readString();
        struct.setExtra2IsSet(true);
      }
      if (incoming.get(35)) {
        struct.extra3 = iprot.readString();
        struct.setExtra3IsSet(true);
      }
      if (incoming.get(36)) {
        struct.extra4 = iprot.readString();
        struct.setExtra4IsSet(true);
      }
      if (incoming.get(37)) {
        struct.extra5 = iprot.readString();
        struct.setExtra5IsSet(true);
      }
      if (incoming.get(38)) {
        struct.extra6 = iprot.readString();
        struct.setExtra6IsSet(true);
      }
      if (incoming.get(39)) {
        struct.extra7 = iprot.readString();
        struct.setExtra7IsSet(true);
      }
      if (incoming.get(40)) {
        struct.extra8 = iprot.readString();
        struct.setExtra8IsSet(true);
      }
      if (incoming.get(41)) {
        struct.extra9 = iprot.readString();
        struct.setExtra9IsSet(true);
      }
      if (incoming.get(42)) {
        struct.extra10 = iprot.readString();
        struct.setExtra10IsSet(true);
      }
      if (incoming.get(43)) {
        struct.questionsHistory = iprot.readString();
        struct.setQuestionsHistoryIsSet(true);
      }
      // clientId is the last value. Nothing on the wire marks the end of a tuple struct, so the
      // reader stops exactly where the mask says.
      if (incoming.get(44)) {
        struct.clientId = iprot.readString();
        struct.setClientIdIsSet(true);
      }
    }
  }

}
