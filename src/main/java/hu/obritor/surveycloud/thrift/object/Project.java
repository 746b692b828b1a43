/*
 * Holds one project record as thirty public fields and moves it through Apache Thrift, either
 * field-tagged through the standard scheme or position-packed through the tuple scheme, picked by
 * the protocol handed to read or write. The twenty numeric fields record presence as bits in one
 * shared int, while the ten string fields count as present whenever they are non-null. Setters,
 * clear, the copy constructor, compareTo and both schemes read or update that presence state. Java
 * serialization is sent through the same Thrift read and write using the compact protocol.
 */
package hu.obritor.surveycloud.thrift.object;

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

/**
 * Implements TBase so Thrift code can read, write, copy and inspect the record generically through
 * _Fields, Comparable through a field-by-field ordering, and Serializable by handing the object
 * stream to TCompactProtocol in writeObject and readObject. Copies are made with the copy
 * constructor or deepCopy.
 */
@SuppressWarnings("all") public class Project implements org.apache.thrift.TBase<Project, Project._Fields>, java.io.Serializable, Cloneable, Comparable<Project> {
  /**
   * Struct header written at the start of every standard-scheme write; only its name is carried,
   * and the tuple scheme never uses it.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("Project");

  /**
   * Each descriptor pairs a wire name, a Thrift type code and a numeric id, and the standard write
   * emits it just before the value. The id and type must match the case labels and type checks in
   * the standard read, because a field that arrives with a different type is skipped rather than
   * converted, and the target field is left untouched.
   */
  private static final org.apache.thrift.protocol.TField ID_FIELD_DESC = new org.apache.thrift.protocol.TField("id", org.apache.thrift.protocol.TType.I32, (short)1);
  private static final org.apache.thrift.protocol.TField NAME_FIELD_DESC = new org.apache.thrift.protocol.TField("name", org.apache.thrift.protocol.TType.STRING, (short)2);
  /**
   * Both date fields are declared I64 and held as long; the standard read accepts them only when
   * tagged I64, and nothing in this class gives the number a unit or interprets it.
   */
  private static final org.apache.thrift.protocol.TField START_DATE_FIELD_DESC = new org.apache.thrift.protocol.TField("startDate", org.apache.thrift.protocol.TType.I64, (short)3);
  private static final org.apache.thrift.protocol.TField END_DATE_FIELD_DESC = new org.apache.thrift.protocol.TField("endDate", org.apache.thrift.protocol.TType.I64, (short)4);
  /**
   * modules, like every STRING descriptor here, is written only when the Java field is non-null,
   * so for a given object this descriptor may never appear on the wire at all.
   */
  private static final org.apache.thrift.protocol.TField MODULES_FIELD_DESC = new org.apache.thrift.protocol.TField("modules", org.apache.thrift.protocol.TType.STRING, (short)5);
  private static final org.apache.thrift.protocol.TField CONTACT_SHEET_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("contactSheetId", org.apache.thrift.protocol.TType.I32, (short)6);
  private static final org.apache.thrift.protocol.TField QUESTIONNAIRE_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("questionnaireId", org.apache.thrift.protocol.TType.I32, (short)7);
  private static final org.apache.thrift.protocol.TField DEFAULT_LANGUAGE_FIELD_DESC = new org.apache.thrift.protocol.TField("defaultLanguage", org.apache.thrift.protocol.TType.I32, (short)8);
  private static final org.apache.thrift.protocol.TField LANGUAGES_FIELD_DESC = new org.apache.thrift.protocol.TField("languages", org.apache.thrift.protocol.TType.STRING, (short)9);
  private static final org.apache.thrift.protocol.TField TRY_MIN_COUNT_FIELD_DESC = new org.apache.thrift.protocol.TField("tryMinCount", org.apache.thrift.protocol.TType.I32, (short)10);
  private static final org.apache.thrift.protocol.TField MAX_QPER_ADDRESS_FIELD_DESC = new org.apache.thrift.protocol.TField("maxQPerAddress", org.apache.thrift.protocol.TType.I32, (short)11);
  private static final org.apache.thrift.protocol.TField MAX_QPER_HOUSEHOLD_FIELD_DESC = new org.apache.thrift.protocol.TField("maxQPerHousehold", org.apache.thrift.protocol.TType.I32, (short)12);
  private static final org.apache.thrift.protocol.TField MIN_QPER_PROJECT_FIELD_DESC = new org.apache.thrift.protocol.TField("minQPerProject", org.apache.thrift.protocol.TType.I32, (short)13);
  private static final org.apache.thrift.protocol.TField STATE_FIELD_DESC = new org.apache.thrift.protocol.TField("state", org.apache.thrift.protocol.TType.I32, (short)14);
  private static final org.apache.thrift.protocol.TField USER_CREATOR_FIELD_DESC = new org.apache.thrift.protocol.TField("userCreator", org.apache.thrift.protocol.TType.I32, (short)15);
  private static final org.apache.thrift.protocol.TField DESCRIPTION_FIELD_DESC = new org.apache.thrift.protocol.TField("description", org.apache.thrift.protocol.TType.STRING, (short)16);
  private static final org.apache.thrift.protocol.TField ADDRESS_COLUMNS_DEF_FIELD_DESC = new org.apache.thrift.protocol.TField("addressColumnsDef", org.apache.thrift.protocol.TType.STRING, (short)17);
  private static final org.apache.thrift.protocol.TField CONTACT_COLUMNS_DEF_FIELD_DESC = new org.apache.thrift.protocol.TField("contactColumnsDef", org.apache.thrift.protocol.TType.STRING, (short)18);
  private static final org.apache.thrift.protocol.TField ADULT_AGE_FIELD_DESC = new org.apache.thrift.protocol.TField("adultAge", org.apache.thrift.protocol.TType.I32, (short)19);
  private static final org.apache.thrift.protocol.TField MAX_AGE_FIELD_DESC = new org.apache.thrift.protocol.TField("maxAge", org.apache.thrift.protocol.TType.I32, (short)20);
  private static final org.apache.thrift.protocol.TField QS_QID_FIELD_DESC = new org.apache.thrift.protocol.TField("qsQId", org.apache.thrift.protocol.TType.I32, (short)21);
  private static final org.apache.thrift.protocol.TField COUNTRY_FIELD_DESC = new org.apache.thrift.protocol.TField("country", org.apache.thrift.protocol.TType.STRING, (short)22);
  private static final org.apache.thrift.protocol.TField TIME_ZONE_FIELD_DESC = new org.apache.thrift.protocol.TField("timeZone", org.apache.thrift.protocol.TType.STRING, (short)23);
  /**
   * isTest, isCompany, checkDist, saveCoord and webfill are carried as I32 rather than BOOL, so
   * any integer round-trips unchanged and no mapping to true or false happens in this class.
   */
  private static final org.apache.thrift.protocol.TField IS_TEST_FIELD_DESC = new org.apache.thrift.protocol.TField("isTest", org.apache.thrift.protocol.TType.I32, (short)24);
  private static final org.apache.thrift.protocol.TField IS_COMPANY_FIELD_DESC = new org.apache.thrift.protocol.TField("isCompany", org.apache.thrift.protocol.TType.I32, (short)25);
  private static final org.apache.thrift.protocol.TField CHECK_DIST_FIELD_DESC = new org.apache.thrift.protocol.TField("checkDist", org.apache.thrift.protocol.TType.I32, (short)26);
  private static final org.apache.thrift.protocol.TField SAVE_COORD_FIELD_DESC = new org.apache.thrift.protocol.TField("saveCoord", org.apache.thrift.protocol.TType.I32, (short)27);
  private static final org.apache.thrift.protocol.TField WEBFILL_FIELD_DESC = new org.apache.thrift.protocol.TField("webfill", org.apache.thrift.protocol.TType.I32, (short)28);
  private static final org.apache.thrift.protocol.TField WEBFILL_RETURN_URL_FIELD_DESC = new org.apache.thrift.protocol.TField("webfillReturnUrl", org.apache.thrift.protocol.TType.STRING, (short)29);
  private static final org.apache.thrift.protocol.TField EXTRA_COLUMN_NAMES_FIELD_DESC = new org.apache.thrift.protocol.TField("extraColumnNames", org.apache.thrift.protocol.TType.STRING, (short)30);

  /**
   * Maps each scheme class to the factory for its Project-specific implementation; read and write
   * look up the key that the protocol returns from getScheme. It is filled once in the static
   * block below and never changed afterwards, and each factory call returns a fresh scheme object,
   * so no decoding state carries over between calls.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    // StandardScheme is the key reported by the field-tagged protocols such as binary and compact,
    // including the compact protocol used by writeObject and readObject.
    schemes.put(StandardScheme.class, new ProjectStandardSchemeFactory());
    // TTupleProtocol reports TupleScheme, which routes it to the positional encoding at the end of
    // this class.
    schemes.put(TupleScheme.class, new ProjectTupleSchemeFactory());
  }

  /**
   * The fields are public, so code may assign them directly; doing that for a numeric field does
   * not touch __isset_bitfield, so isSetId stays false until setIdIsSet(true) is called, whereas a
   * string field becomes present as soon as it holds a non-null value.
   */
  public int id;
  public String name;
  /**
   * 64-bit value; setStartDate and setEndDate apply no check that the start comes before the end.
   */
  public long startDate;
  public long endDate;
  public String modules;
  public int contactSheetId;
  public int questionnaireId;
  public int defaultLanguage;
  /**
   * languages and defaultLanguage are stored independently; nothing in this class checks that one
   * refers to the other.
   */
  public String languages;
  public int tryMinCount;
  public int maxQPerAddress;
  public int maxQPerHousehold;
  public int minQPerProject;
  /**
   * Any int is accepted; setters, readers, equals and compareTo treat it as an opaque number.
   */
  public int state;
  public int userCreator;
  public String description;
  public String addressColumnsDef;
  public String contactColumnsDef;
  /**
   * adultAge and maxAge have no enforced relation here, so a maxAge below adultAge is stored and
   * transmitted unchanged.
   */
  public int adultAge;
  public int maxAge;
  public int qsQId;
  public String country;
  public String timeZone;
  public int isTest;
  public int isCompany;
  public int checkDist;
  public int saveCoord;
  public int webfill;
  public String webfillReturnUrl;
  /**
   * Last field, id 30; the tuple scheme maps it to bit 29, the highest position in its 30-bit
   * presence vector.
   */
  public String extraColumnNames;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * Constants are listed in id order 1 to 30, so each ordinal equals its id minus one; the
     * EnumMap in metaDataMap iterates in this order, and these short ids are what the standard
     * scheme puts on the wire.
     */
    ID((short)1, "id"),
    NAME((short)2, "name"),
    START_DATE((short)3, "startDate"),
    END_DATE((short)4, "endDate"),
    MODULES((short)5, "modules"),
    CONTACT_SHEET_ID((short)6, "contactSheetId"),
    QUESTIONNAIRE_ID((short)7, "questionnaireId"),
    DEFAULT_LANGUAGE((short)8, "defaultLanguage"),
    LANGUAGES((short)9, "languages"),
    TRY_MIN_COUNT((short)10, "tryMinCount"),
    MAX_QPER_ADDRESS((short)11, "maxQPerAddress"),
    MAX_QPER_HOUSEHOLD((short)12, "maxQPerHousehold"),
    MIN_QPER_PROJECT((short)13, "minQPerProject"),
    STATE((short)14, "state"),
    USER_CREATOR((short)15, "userCreator"),
    DESCRIPTION((short)16, "description"),
    ADDRESS_COLUMNS_DEF((short)17, "addressColumnsDef"),
    CONTACT_COLUMNS_DEF((short)18, "contactColumnsDef"),
    ADULT_AGE((short)19, "adultAge"),
    MAX_AGE((short)20, "maxAge"),
    QS_QID((short)21, "qsQId"),
    COUNTRY((short)22, "country"),
    TIME_ZONE((short)23, "timeZone"),
    IS_TEST((short)24, "isTest"),
    IS_COMPANY((short)25, "isCompany"),
    CHECK_DIST((short)26, "checkDist"),
    SAVE_COORD((short)27, "saveCoord"),
    WEBFILL((short)28, "webfill"),
    WEBFILL_RETURN_URL((short)29, "webfillReturnUrl"),
    EXTRA_COLUMN_NAMES((short)30, "extraColumnNames");

    /**
     * Name-to-constant index for findByName, built once when the enum class initialises. Keys are
     * the exact wire names, so lookup is case-sensitive: "qsQId" finds QS_QID but "qsqid" finds
     * nothing.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // EnumSet.allOf yields every constant; since each field name is distinct, no entry
      // overwrites another and the map ends with 30 keys.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Plain switch from wire id to constant, used by fieldForId; for example 14 gives STATE. Ids
      // outside 1 to 30, including 0 and negatives, fall to the default and give null, which lets
      // callers treat the id as unknown instead of failing.
      switch(fieldId) {
        case 1: // ID
          return ID;
        case 2: // NAME
          return NAME;
        case 3: // START_DATE
          return START_DATE;
        case 4: // END_DATE
          return END_DATE;
        case 5: // MODULES
          return MODULES;
        case 6: // CONTACT_SHEET_ID
          return CONTACT_SHEET_ID;
        case 7: // QUESTIONNAIRE_ID
          return QUESTIONNAIRE_ID;
        case 8: // DEFAULT_LANGUAGE
          return DEFAULT_LANGUAGE;
        case 9: // LANGUAGES
          return LANGUAGES;
        case 10: // TRY_MIN_COUNT
          return TRY_MIN_COUNT;
        case 11: // MAX_QPER_ADDRESS
          return MAX_QPER_ADDRESS;
        case 12: // MAX_QPER_HOUSEHOLD
          return MAX_QPER_HOUSEHOLD;
        case 13: // MIN_QPER_PROJECT
          return MIN_QPER_PROJECT;
        case 14: // STATE
          return STATE;
        case 15: // USER_CREATOR
          return USER_CREATOR;
        case 16: // DESCRIPTION
          return DESCRIPTION;
        case 17: // ADDRESS_COLUMNS_DEF
          return ADDRESS_COLUMNS_DEF;
        case 18: // CONTACT_COLUMNS_DEF
          return CONTACT_COLUMNS_DEF;
        case 19: // ADULT_AGE
          return ADULT_AGE;
        case 20: // MAX_AGE
          return MAX_AGE;
        case 21: // QS_QID
          return QS_QID;
        case 22: // COUNTRY
          return COUNTRY;
        case 23: // TIME_ZONE
          return TIME_ZONE;
        case 24: // IS_TEST
          return IS_TEST;
        case 25: // IS_COMPANY
          return IS_COMPANY;
        case 26: // CHECK_DIST
          return CHECK_DIST;
        case 27: // SAVE_COORD
          return SAVE_COORD;
        case 28: // WEBFILL
          return WEBFILL;
        case 29: // WEBFILL_RETURN_URL
          return WEBFILL_RETURN_URL;
        case 30: // EXTRA_COLUMN_NAMES
          return EXTRA_COLUMN_NAMES;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Wraps the lenient lookup: fieldId 31 returns null there and becomes an
      // IllegalArgumentException here, with the id in the message.
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // A null or unknown name gives null, because HashMap allows a null key lookup and no
      // constant is stored under null.
      return byName.get(name);
    }

    /**
     * Short id as declared for the struct; the standard scheme compares incoming field ids against
     * the same numbers in its switch.
     */
    private final short _thriftId;
    private final String _fieldName;

    /**
     * Each constant stores its id and wire name in final fields, so both lookups stay fixed for
     * the life of the program.
     */
    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    /**
     * Returned as a short, matching the id width of the TField descriptors above.
     */
    public short getThriftFieldId() {
      return _thriftId;
    }

    /**
     * The wire name, which is also the key under which byName stores this constant.
     */
    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __ID_ISSET_ID = 0;
  /**
   * Bit positions inside __isset_bitfield, one per numeric field, from 0 for id up to 19 for
   * webfill. String fields have no bit; their presence is their non-null state. Positions must
   * stay below 32 because all the flags live in a single int.
   */
  private static final int __STARTDATE_ISSET_ID = 1;
  private static final int __ENDDATE_ISSET_ID = 2;
  private static final int __CONTACTSHEETID_ISSET_ID = 3;
  private static final int __QUESTIONNAIREID_ISSET_ID = 4;
  private static final int __DEFAULTLANGUAGE_ISSET_ID = 5;
  private static final int __TRYMINCOUNT_ISSET_ID = 6;
  private static final int __MAXQPERADDRESS_ISSET_ID = 7;
  private static final int __MAXQPERHOUSEHOLD_ISSET_ID = 8;
  private static final int __MINQPERPROJECT_ISSET_ID = 9;
  private static final int __STATE_ISSET_ID = 10;
  private static final int __USERCREATOR_ISSET_ID = 11;
  private static final int __ADULTAGE_ISSET_ID = 12;
  private static final int __MAXAGE_ISSET_ID = 13;
  private static final int __QSQID_ISSET_ID = 14;
  private static final int __ISTEST_ISSET_ID = 15;
  private static final int __ISCOMPANY_ISSET_ID = 16;
  private static final int __CHECKDIST_ISSET_ID = 17;
  private static final int __SAVECOORD_ISSET_ID = 18;
  private static final int __WEBFILL_ISSET_ID = 19;
  /**
   * Presence flags for the numeric fields, changed through EncodingUtils calls, wholesale by the
   * copy constructor and reset by readObject. For example, on a fresh object setStartDate sets bit
   * 1 and setState sets bit 10, leaving the value 2 + 1024 = 1026; isSetStartDate then tests bit 1
   * and returns true, and unsetStartDate clears it, bringing the word back to 1024 while the
   * stored date remains.
   */
  private int __isset_bitfield = 0;
  /**
   * Public, read-only description of every field for reflective Thrift tools; it is fully built in
   * the static block before any outside code can read it.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps entries in _Fields declaration order, so iterating the finished map visits ids
    // 1 through 30 in sequence.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // Every field is registered with requirement type DEFAULT rather than REQUIRED or OPTIONAL,
    // which fits validate doing nothing and the standard write emitting numeric fields
    // unconditionally.
    tmpMap.put(_Fields.ID, new FieldMetaData("id", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.NAME, new FieldMetaData("name", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.START_DATE, new FieldMetaData("startDate", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
    tmpMap.put(_Fields.END_DATE, new FieldMetaData("endDate", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
    tmpMap.put(_Fields.MODULES, new FieldMetaData("modules", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.CONTACT_SHEET_ID, new FieldMetaData("contactSheetId", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.QUESTIONNAIRE_ID, new FieldMetaData("questionnaireId", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.DEFAULT_LANGUAGE, new FieldMetaData("defaultLanguage", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.LANGUAGES, new FieldMetaData("languages", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.TRY_MIN_COUNT, new FieldMetaData("tryMinCount", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.MAX_QPER_ADDRESS, new FieldMetaData("maxQPerAddress", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.MAX_QPER_HOUSEHOLD, new FieldMetaData("maxQPerHousehold", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.MIN_QPER_PROJECT, new FieldMetaData("minQPerProject", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.STATE, new FieldMetaData("state", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.USER_CREATOR, new FieldMetaData("userCreator", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.DESCRIPTION, new FieldMetaData("description", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.ADDRESS_COLUMNS_DEF, new FieldMetaData("addressColumnsDef", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.CONTACT_COLUMNS_DEF, new FieldMetaData("contactColumnsDef", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.ADULT_AGE, new FieldMetaData("adultAge", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.MAX_AGE, new FieldMetaData("maxAge", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.QS_QID, new FieldMetaData("qsQId", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.COUNTRY, new FieldMetaData("country", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.TIME_ZONE, new FieldMetaData("timeZone", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.IS_TEST, new FieldMetaData("isTest", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.IS_COMPANY, new FieldMetaData("isCompany", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.CHECK_DIST, new FieldMetaData("checkDist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.SAVE_COORD, new FieldMetaData("saveCoord", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.WEBFILL, new FieldMetaData("webfill", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.WEBFILL_RETURN_URL, new FieldMetaData("webfillReturnUrl", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.EXTRA_COLUMN_NAMES, new FieldMetaData("extraColumnNames", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    // Wrapped as unmodifiable so callers cannot add or remove entries; the FieldMetaData objects
    // inside are the same ones built above.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map in Thrift's global registry keyed by Project.class, so
    // FieldMetaData.getStructMetaDataMap can find it once this class has been initialised.
    FieldMetaData.addStructMetaDataMap(Project.class, metaDataMap);
  }

  /**
   * Leaves every numeric field at 0 with its presence bit clear and every string null, so isSet
   * returns false for all 30 fields.
   */
  public Project() {
  }

  /**
   * Sets every numeric field and marks each one present, even when the value passed is 0; a string
   * argument counts as present only if it is non-null, so passing null for name leaves isSetName
   * false.
   */
  public Project(
    int id,
    String name,
    long startDate,
    long endDate,
    String modules,
    int contactSheetId,
    int questionnaireId,
    int defaultLanguage,
    String languages,
    int tryMinCount,
    int maxQPerAddress,
    int maxQPerHousehold,
    int minQPerProject,
    int state,
    int userCreator,
    String description,
    String addressColumnsDef,
    String contactColumnsDef,
    int adultAge,
    int maxAge,
    int qsQId,
    String country,
    String timeZone,
    int isTest,
    int isCompany,
    int checkDist,
    int saveCoord,
    int webfill,
    String webfillReturnUrl,
    String extraColumnNames)
  {
    // Runs the no-argument constructor first, which does nothing beyond field defaults, so
    // __isset_bitfield starts at 0 before the flags below are raised one by one.
    this();
    this.id = id;
    setIdIsSet(true);
    this.name = name;
    this.startDate = startDate;
    setStartDateIsSet(true);
    this.endDate = endDate;
    setEndDateIsSet(true);
    this.modules = modules;
    this.contactSheetId = contactSheetId;
    setContactSheetIdIsSet(true);
    this.questionnaireId = questionnaireId;
    setQuestionnaireIdIsSet(true);
    this.defaultLanguage = defaultLanguage;
    setDefaultLanguageIsSet(true);
    this.languages = languages;
    this.tryMinCount = tryMinCount;
    setTryMinCountIsSet(true);
    this.maxQPerAddress = maxQPerAddress;
    setMaxQPerAddressIsSet(true);
    this.maxQPerHousehold = maxQPerHousehold;
    setMaxQPerHouseholdIsSet(true);
    this.minQPerProject = minQPerProject;
    setMinQPerProjectIsSet(true);
    this.state = state;
    setStateIsSet(true);
    this.userCreator = userCreator;
    setUserCreatorIsSet(true);
    this.description = description;
    this.addressColumnsDef = addressColumnsDef;
    this.contactColumnsDef = contactColumnsDef;
    this.adultAge = adultAge;
    setAdultAgeIsSet(true);
    this.maxAge = maxAge;
    setMaxAgeIsSet(true);
    this.qsQId = qsQId;
    setQsQIdIsSet(true);
    this.country = country;
    this.timeZone = timeZone;
    this.isTest = isTest;
    setIsTestIsSet(true);
    this.isCompany = isCompany;
    setIsCompanyIsSet(true);
    this.checkDist = checkDist;
    setCheckDistIsSet(true);
    this.saveCoord = saveCoord;
    setSaveCoordIsSet(true);
    this.webfill = webfill;
    setWebfillIsSet(true);
    this.webfillReturnUrl = webfillReturnUrl;
    this.extraColumnNames = extraColumnNames;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public Project(Project other) {
    // The whole flag word is copied at once, so every numeric field keeps the same set or unset
    // state as in other, including a value still stored after an unset call.
    __isset_bitfield = other.__isset_bitfield;
    this.id = other.id;
    // String references are shared rather than duplicated; because Java strings are immutable this
    // still yields an independent copy. A null source field is skipped, leaving this copy's field
    // at its null default.
    if (other.isSetName()) {
      this.name = other.name;
    }
    this.startDate = other.startDate;
    this.endDate = other.endDate;
    if (other.isSetModules()) {
      this.modules = other.modules;
    }
    this.contactSheetId = other.contactSheetId;
    this.questionnaireId = other.questionnaireId;
    this.defaultLanguage = other.defaultLanguage;
    if (other.isSetLanguages()) {
      this.languages = other.languages;
    }
    this.tryMinCount = other.tryMinCount;
    this.maxQPerAddress = other.maxQPerAddress;
    this.maxQPerHousehold = other.maxQPerHousehold;
    this.minQPerProject = other.minQPerProject;
    this.state = other.state;
    this.userCreator = other.userCreator;
    if (other.isSetDescription()) {
      this.description = other.description;
    }
    if (other.isSetAddressColumnsDef()) {
      this.addressColumnsDef = other.addressColumnsDef;
    }
    if (other.isSetContactColumnsDef()) {
      this.contactColumnsDef = other.contactColumnsDef;
    }
    this.adultAge = other.adultAge;
    this.maxAge = other.maxAge;
    this.qsQId = other.qsQId;
    if (other.isSetCountry()) {
      this.country = other.country;
    }
    if (other.isSetTimeZone()) {
      this.timeZone = other.timeZone;
    }
    this.isTest = other.isTest;
    this.isCompany = other.isCompany;
    this.checkDist = other.checkDist;
    this.saveCoord = other.saveCoord;
    this.webfill = other.webfill;
    if (other.isSetWebfillReturnUrl()) {
      this.webfillReturnUrl = other.webfillReturnUrl;
    }
    if (other.isSetExtraColumnNames()) {
      this.extraColumnNames = other.extraColumnNames;
    }
  }

  /**
   * Satisfies TBase by delegating to the copy constructor, so the result equals this object and,
   * holding only primitives and immutable strings, shares no mutable state with it.
   */
  public Project deepCopy() {
    return new Project(this);
  }

  /**
   * Returns the object to the no-argument constructor state: every flag cleared, numbers zeroed,
   * strings nulled. Unlike the unset methods, this also resets the stored numeric values, so getId
   * returns 0 afterwards.
   */
  @Override
  public void clear() {
    setIdIsSet(false);
    this.id = 0;
    this.name = null;
    setStartDateIsSet(false);
    this.startDate = 0;
    setEndDateIsSet(false);
    this.endDate = 0;
    this.modules = null;
    setContactSheetIdIsSet(false);
    this.contactSheetId = 0;
    setQuestionnaireIdIsSet(false);
    this.questionnaireId = 0;
    setDefaultLanguageIsSet(false);
    this.defaultLanguage = 0;
    this.languages = null;
    setTryMinCountIsSet(false);
    this.tryMinCount = 0;
    setMaxQPerAddressIsSet(false);
    this.maxQPerAddress = 0;
    setMaxQPerHouseholdIsSet(false);
    this.maxQPerHousehold = 0;
    setMinQPerProjectIsSet(false);
    this.minQPerProject = 0;
    setStateIsSet(false);
    this.state = 0;
    setUserCreatorIsSet(false);
    this.userCreator = 0;
    this.description = null;
    this.addressColumnsDef = null;
    this.contactColumnsDef = null;
    setAdultAgeIsSet(false);
    this.adultAge = 0;
    setMaxAgeIsSet(false);
    this.maxAge = 0;
    setQsQIdIsSet(false);
    this.qsQId = 0;
    this.country = null;
    this.timeZone = null;
    setIsTestIsSet(false);
    this.isTest = 0;
    setIsCompanyIsSet(false);
    this.isCompany = 0;
    setCheckDistIsSet(false);
    this.checkDist = 0;
    setSaveCoordIsSet(false);
    this.saveCoord = 0;
    setWebfillIsSet(false);
    this.webfill = 0;
    this.webfillReturnUrl = null;
    this.extraColumnNames = null;
  }

  /**
   * Returns the stored number whether or not the field is set; after unsetId the previous value is
   * still returned, so callers that need presence must ask isSetId.
   */
  public int getId() {
    return this.id;
  }

  /**
   * Returns this so setters can be chained, for example new Project().setId(7).setName("x"); the
   * presence bit is raised even when the value is 0.
   */
  public Project setId(int id) {
    this.id = id;
    setIdIsSet(true);
    return this;
  }

  /**
   * Clears only the presence bit. The id value stays in the field, still counts in equals and is
   * still written by the standard scheme, while the tuple scheme and compareTo treat the field as
   * absent; so a standard-scheme round trip makes it present again on the reading side.
   */
  public void unsetId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ID_ISSET_ID);
  }

  /** Returns true if field id is set (has been assigned a value) and false otherwise */
  public boolean isSetId() {
    // Tests bit 0; with __isset_bitfield at 1026 (bits 1 and 10) this returns false.
    return EncodingUtils.testBit(__isset_bitfield, __ID_ISSET_ID);
  }

  /**
   * Raises or clears the flag without touching the value; both readers call it with true right
   * after assigning a field taken from the wire.
   */
  public void setIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ID_ISSET_ID, value);
  }

  public String getName() {
    return this.name;
  }

  /**
   * Passing null has the same effect as unsetName, because a string's presence is its non-null
   * state.
   */
  public Project setName(String name) {
    this.name = name;
    return this;
  }

  public void unsetName() {
    this.name = null;
  }

  /** Returns true if field name is set (has been assigned a value) and false otherwise */
  public boolean isSetName() {
    // Presence is derived rather than stored: any non-null value, whatever its length, counts as
    // set, and only null counts as unset.
    return this.name != null;
  }

  /**
   * With true this does nothing, because a string becomes present only by holding a value; with
   * false it nulls the field. Both readers call it with true after assigning, where it therefore
   * changes nothing.
   */
  public void setNameIsSet(boolean value) {
    if (!value) {
      this.name = null;
    }
  }

  public long getStartDate() {
    return this.startDate;
  }

  /**
   * Stores the value and raises bit 1 of __isset_bitfield in the same call.
   */
  public Project setStartDate(long startDate) {
    this.startDate = startDate;
    setStartDateIsSet(true);
    return this;
  }

  public void unsetStartDate() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __STARTDATE_ISSET_ID);
  }

  /** Returns true if field startDate is set (has been assigned a value) and false otherwise */
  public boolean isSetStartDate() {
    // Tests bit 1 of the flag word, independent of whether the stored date is 0.
    return EncodingUtils.testBit(__isset_bitfield, __STARTDATE_ISSET_ID);
  }

  public void setStartDateIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __STARTDATE_ISSET_ID, value);
  }

  public long getEndDate() {
    return this.endDate;
  }

  /**
   * No comparison with startDate is made, so an end before the start is stored as given.
   */
  public Project setEndDate(long endDate) {
    this.endDate = endDate;
    setEndDateIsSet(true);
    return this;
  }

  public void unsetEndDate() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ENDDATE_ISSET_ID);
  }

  /** Returns true if field endDate is set (has been assigned a value) and false otherwise */
  public boolean isSetEndDate() {
    return EncodingUtils.testBit(__isset_bitfield, __ENDDATE_ISSET_ID);
  }

  public void setEndDateIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ENDDATE_ISSET_ID, value);
  }

  public String getModules() {
    return this.modules;
  }

  /**
   * Stores the reference as passed; null makes the field absent for equals, compareTo and both
   * schemes.
   */
  public Project setModules(String modules) {
    this.modules = modules;
    return this;
  }

  public void unsetModules() {
    this.modules = null;
  }

  /** Returns true if field modules is set (has been assigned a value) and false otherwise */
  public boolean isSetModules() {
    return this.modules != null;
  }

  public void setModulesIsSet(boolean value) {
    if (!value) {
      this.modules = null;
    }
  }

  public int getContactSheetId() {
    return this.contactSheetId;
  }

  /**
   * Stored as an opaque int and flagged in bit 3; nothing here looks the number up elsewhere.
   */
  public Project setContactSheetId(int contactSheetId) {
    this.contactSheetId = contactSheetId;
    setContactSheetIdIsSet(true);
    return this;
  }

  public void unsetContactSheetId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CONTACTSHEETID_ISSET_ID);
  }

  /** Returns true if field contactSheetId is set (has been assigned a value) and false otherwise */
  public boolean isSetContactSheetId() {
    return EncodingUtils.testBit(__isset_bitfield, __CONTACTSHEETID_ISSET_ID);
  }

  public void setContactSheetIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CONTACTSHEETID_ISSET_ID, value);
  }

  public int getQuestionnaireId() {
    return this.questionnaireId;
  }

  public Project setQuestionnaireId(int questionnaireId) {
    this.questionnaireId = questionnaireId;
    setQuestionnaireIdIsSet(true);
    return this;
  }

  public void unsetQuestionnaireId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __QUESTIONNAIREID_ISSET_ID);
  }

  /** Returns true if field questionnaireId is set (has been assigned a value) and false otherwise */
  public boolean isSetQuestionnaireId() {
    return EncodingUtils.testBit(__isset_bitfield, __QUESTIONNAIREID_ISSET_ID);
  }

  public void setQuestionnaireIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __QUESTIONNAIREID_ISSET_ID, value);
  }

  public int getDefaultLanguage() {
    return this.defaultLanguage;
  }

  /**
   * Independent of languages; any int is accepted and marked present in bit 5.
   */
  public Project setDefaultLanguage(int defaultLanguage) {
    this.defaultLanguage = defaultLanguage;
    setDefaultLanguageIsSet(true);
    return this;
  }

  /**
   * Clears bit 5 only; the number remains readable through getDefaultLanguage and still takes part
   * in equals.
   */
  public void unsetDefaultLanguage() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __DEFAULTLANGUAGE_ISSET_ID);
  }

  /** Returns true if field defaultLanguage is set (has been assigned a value) and false otherwise */
  public boolean isSetDefaultLanguage() {
    return EncodingUtils.testBit(__isset_bitfield, __DEFAULTLANGUAGE_ISSET_ID);
  }

  public void setDefaultLanguageIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __DEFAULTLANGUAGE_ISSET_ID, value);
  }

  public String getLanguages() {
    return this.languages;
  }

  public Project setLanguages(String languages) {
    this.languages = languages;
    return this;
  }

  public void unsetLanguages() {
    this.languages = null;
  }

  /** Returns true if field languages is set (has been assigned a value) and false otherwise */
  public boolean isSetLanguages() {
    return this.languages != null;
  }

  public void setLanguagesIsSet(boolean value) {
    if (!value) {
      this.languages = null;
    }
  }

  public int getTryMinCount() {
    return this.tryMinCount;
  }

  /**
   * Stored and flagged in bit 6; no lower or upper bound is applied.
   */
  public Project setTryMinCount(int tryMinCount) {
    this.tryMinCount = tryMinCount;
    setTryMinCountIsSet(true);
    return this;
  }

  public void unsetTryMinCount() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TRYMINCOUNT_ISSET_ID);
  }

  /** Returns true if field tryMinCount is set (has been assigned a value) and false otherwise */
  public boolean isSetTryMinCount() {
    return EncodingUtils.testBit(__isset_bitfield, __TRYMINCOUNT_ISSET_ID);
  }

  public void setTryMinCountIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TRYMINCOUNT_ISSET_ID, value);
  }

  public int getMaxQPerAddress() {
    return this.maxQPerAddress;
  }

  public Project setMaxQPerAddress(int maxQPerAddress) {
    this.maxQPerAddress = maxQPerAddress;
    setMaxQPerAddressIsSet(true);
    return this;
  }

  public void unsetMaxQPerAddress() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MAXQPERADDRESS_ISSET_ID);
  }

  /** Returns true if field maxQPerAddress is set (has been assigned a value) and false otherwise */
  public boolean isSetMaxQPerAddress() {
    return EncodingUtils.testBit(__isset_bitfield, __MAXQPERADDRESS_ISSET_ID);
  }

  public void setMaxQPerAddressIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MAXQPERADDRESS_ISSET_ID, value);
  }

  public int getMaxQPerHousehold() {
    return this.maxQPerHousehold;
  }

  /**
   * maxQPerHousehold is not compared with maxQPerAddress or minQPerProject; this setter only
   * assigns and raises its own bit, 8.
   */
  public Project setMaxQPerHousehold(int maxQPerHousehold) {
    this.maxQPerHousehold = maxQPerHousehold;
    setMaxQPerHouseholdIsSet(true);
    return this;
  }

  public void unsetMaxQPerHousehold() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MAXQPERHOUSEHOLD_ISSET_ID);
  }

  /** Returns true if field maxQPerHousehold is set (has been assigned a value) and false otherwise */
  public boolean isSetMaxQPerHousehold() {
    return EncodingUtils.testBit(__isset_bitfield, __MAXQPERHOUSEHOLD_ISSET_ID);
  }

  public void setMaxQPerHouseholdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MAXQPERHOUSEHOLD_ISSET_ID, value);
  }

  public int getMinQPerProject() {
    return this.minQPerProject;
  }

  public Project setMinQPerProject(int minQPerProject) {
    this.minQPerProject = minQPerProject;
    setMinQPerProjectIsSet(true);
    return this;
  }

  public void unsetMinQPerProject() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MINQPERPROJECT_ISSET_ID);
  }

  /** Returns true if field minQPerProject is set (has been assigned a value) and false otherwise */
  public boolean isSetMinQPerProject() {
    return EncodingUtils.testBit(__isset_bitfield, __MINQPERPROJECT_ISSET_ID);
  }

  public void setMinQPerProjectIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MINQPERPROJECT_ISSET_ID, value);
  }

  public int getState() {
    return this.state;
  }

  public Project setState(int state) {
    this.state = state;
    setStateIsSet(true);
    return this;
  }

  public void unsetState() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __STATE_ISSET_ID);
  }

  /** Returns true if field state is set (has been assigned a value) and false otherwise */
  public boolean isSetState() {
    return EncodingUtils.testBit(__isset_bitfield, __STATE_ISSET_ID);
  }

  public void setStateIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __STATE_ISSET_ID, value);
  }

  public int getUserCreator() {
    return this.userCreator;
  }

  /**
   * Raises bit 11; the value is compared numerically in equals and compareTo like every other int
   * field.
   */
  public Project setUserCreator(int userCreator) {
    this.userCreator = userCreator;
    setUserCreatorIsSet(true);
    return this;
  }

  public void unsetUserCreator() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __USERCREATOR_ISSET_ID);
  }

  /** Returns true if field userCreator is set (has been assigned a value) and false otherwise */
  public boolean isSetUserCreator() {
    return EncodingUtils.testBit(__isset_bitfield, __USERCREATOR_ISSET_ID);
  }

  public void setUserCreatorIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __USERCREATOR_ISSET_ID, value);
  }

  public String getDescription() {
    return this.description;
  }

  public Project setDescription(String description) {
    this.description = description;
    return this;
  }

  public void unsetDescription() {
    this.description = null;
  }

  /** Returns true if field description is set (has been assigned a value) and false otherwise */
  public boolean isSetDescription() {
    return this.description != null;
  }

  public void setDescriptionIsSet(boolean value) {
    if (!value) {
      this.description = null;
    }
  }

  public String getAddressColumnsDef() {
    return this.addressColumnsDef;
  }

  /**
   * Held verbatim; this class never parses or splits the text.
   */
  public Project setAddressColumnsDef(String addressColumnsDef) {
    this.addressColumnsDef = addressColumnsDef;
    return this;
  }

  public void unsetAddressColumnsDef() {
    this.addressColumnsDef = null;
  }

  /** Returns true if field addressColumnsDef is set (has been assigned a value) and false otherwise */
  public boolean isSetAddressColumnsDef() {
    return this.addressColumnsDef != null;
  }

  public void setAddressColumnsDefIsSet(boolean value) {
    if (!value) {
      this.addressColumnsDef = null;
    }
  }

  public String getContactColumnsDef() {
    return this.contactColumnsDef;
  }

  public Project setContactColumnsDef(String contactColumnsDef) {
    this.contactColumnsDef = contactColumnsDef;
    return this;
  }

  public void unsetContactColumnsDef() {
    this.contactColumnsDef = null;
  }

  /** Returns true if field contactColumnsDef is set (has been assigned a value) and false otherwise */
  public boolean isSetContactColumnsDef() {
    return this.contactColumnsDef != null;
  }

  public void setContactColumnsDefIsSet(boolean value) {
    if (!value) {
      this.contactColumnsDef = null;
    }
  }

  public int getAdultAge() {
    return this.adultAge;
  }

  public Project setAdultAge(int adultAge) {
    this.adultAge = adultAge;
    setAdultAgeIsSet(true);
    return this;
  }

  public void unsetAdultAge() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ADULTAGE_ISSET_ID);
  }

  /** Returns true if field adultAge is set (has been assigned a value) and false otherwise */
  public boolean isSetAdultAge() {
    return EncodingUtils.testBit(__isset_bitfield, __ADULTAGE_ISSET_ID);
  }

  public void setAdultAgeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ADULTAGE_ISSET_ID, value);
  }

  public int getMaxAge() {
    return this.maxAge;
  }

  /**
   * Raises bit 13; setAdultAge uses bit 12, so the two ages have separate presence.
   */
  public Project setMaxAge(int maxAge) {
    this.maxAge = maxAge;
    setMaxAgeIsSet(true);
    return this;
  }

  public void unsetMaxAge() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MAXAGE_ISSET_ID);
  }

  /** Returns true if field maxAge is set (has been assigned a value) and false otherwise */
  public boolean isSetMaxAge() {
    return EncodingUtils.testBit(__isset_bitfield, __MAXAGE_ISSET_ID);
  }

  public void setMaxAgeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MAXAGE_ISSET_ID, value);
  }

  public int getQsQId() {
    return this.qsQId;
  }

  public Project setQsQId(int qsQId) {
    this.qsQId = qsQId;
    setQsQIdIsSet(true);
    return this;
  }

  /**
   * Clears bit 14 while the stored value survives and is still written by the standard scheme, so
   * a standard-scheme reader sees qsQId as set again.
   */
  public void unsetQsQId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __QSQID_ISSET_ID);
  }

  /** Returns true if field qsQId is set (has been assigned a value) and false otherwise */
  public boolean isSetQsQId() {
    return EncodingUtils.testBit(__isset_bitfield, __QSQID_ISSET_ID);
  }

  public void setQsQIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __QSQID_ISSET_ID, value);
  }

  public String getCountry() {
    return this.country;
  }

  public Project setCountry(String country) {
    this.country = country;
    return this;
  }

  /**
   * Nulling the field is the whole of a string's unset state; equals, compareTo and both writers
   * then treat country as absent.
   */
  public void unsetCountry() {
    this.country = null;
  }

  /** Returns true if field country is set (has been assigned a value) and false otherwise */
  public boolean isSetCountry() {
    return this.country != null;
  }

  public void setCountryIsSet(boolean value) {
    if (!value) {
      this.country = null;
    }
  }

  public String getTimeZone() {
    return this.timeZone;
  }

  /**
   * The text is kept as given; no time-zone lookup is made here, so any string is accepted.
   */
  public Project setTimeZone(String timeZone) {
    this.timeZone = timeZone;
    return this;
  }

  public void unsetTimeZone() {
    this.timeZone = null;
  }

  /** Returns true if field timeZone is set (has been assigned a value) and false otherwise */
  public boolean isSetTimeZone() {
    return this.timeZone != null;
  }

  public void setTimeZoneIsSet(boolean value) {
    if (!value) {
      this.timeZone = null;
    }
  }

  public int getIsTest() {
    return this.isTest;
  }

  /**
   * Any int, not only 0 or 1, is stored and flagged in bit 15.
   */
  public Project setIsTest(int isTest) {
    this.isTest = isTest;
    setIsTestIsSet(true);
    return this;
  }

  public void unsetIsTest() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ISTEST_ISSET_ID);
  }

  /** Returns true if field isTest is set (has been assigned a value) and false otherwise */
  public boolean isSetIsTest() {
    return EncodingUtils.testBit(__isset_bitfield, __ISTEST_ISSET_ID);
  }

  public void setIsTestIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ISTEST_ISSET_ID, value);
  }

  public int getIsCompany() {
    return this.isCompany;
  }

  /**
   * Flagged in bit 16, separately from isTest in bit 15.
   */
  public Project setIsCompany(int isCompany) {
    this.isCompany = isCompany;
    setIsCompanyIsSet(true);
    return this;
  }

  public void unsetIsCompany() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ISCOMPANY_ISSET_ID);
  }

  /** Returns true if field isCompany is set (has been assigned a value) and false otherwise */
  public boolean isSetIsCompany() {
    return EncodingUtils.testBit(__isset_bitfield, __ISCOMPANY_ISSET_ID);
  }

  public void setIsCompanyIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ISCOMPANY_ISSET_ID, value);
  }

  public int getCheckDist() {
    return this.checkDist;
  }

  public Project setCheckDist(int checkDist) {
    this.checkDist = checkDist;
    setCheckDistIsSet(true);
    return this;
  }

  public void unsetCheckDist() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CHECKDIST_ISSET_ID);
  }

  /** Returns true if field checkDist is set (has been assigned a value) and false otherwise */
  public boolean isSetCheckDist() {
    return EncodingUtils.testBit(__isset_bitfield, __CHECKDIST_ISSET_ID);
  }

  public void setCheckDistIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CHECKDIST_ISSET_ID, value);
  }

  public int getSaveCoord() {
    return this.saveCoord;
  }

  /**
   * Raises bit 18; the value is sent as a plain I32 by both schemes.
   */
  public Project setSaveCoord(int saveCoord) {
    this.saveCoord = saveCoord;
    setSaveCoordIsSet(true);
    return this;
  }

  public void unsetSaveCoord() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __SAVECOORD_ISSET_ID);
  }

  /** Returns true if field saveCoord is set (has been assigned a value) and false otherwise */
  public boolean isSetSaveCoord() {
    return EncodingUtils.testBit(__isset_bitfield, __SAVECOORD_ISSET_ID);
  }

  public void setSaveCoordIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __SAVECOORD_ISSET_ID, value);
  }

  public int getWebfill() {
    return this.webfill;
  }

  /**
   * Raises bit 19, the highest presence bit in use; webfillReturnUrl is a separate string field
   * with no bit of its own.
   */
  public Project setWebfill(int webfill) {
    this.webfill = webfill;
    setWebfillIsSet(true);
    return this;
  }

  public void unsetWebfill() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __WEBFILL_ISSET_ID);
  }

  /** Returns true if field webfill is set (has been assigned a value) and false otherwise */
  public boolean isSetWebfill() {
    return EncodingUtils.testBit(__isset_bitfield, __WEBFILL_ISSET_ID);
  }

  public void setWebfillIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __WEBFILL_ISSET_ID, value);
  }

  public String getWebfillReturnUrl() {
    return this.webfillReturnUrl;
  }

  /**
   * The URL text is stored verbatim; no parsing or check of its form happens here.
   */
  public Project setWebfillReturnUrl(String webfillReturnUrl) {
    this.webfillReturnUrl = webfillReturnUrl;
    return this;
  }

  public void unsetWebfillReturnUrl() {
    this.webfillReturnUrl = null;
  }

  /** Returns true if field webfillReturnUrl is set (has been assigned a value) and false otherwise */
  public boolean isSetWebfillReturnUrl() {
    return this.webfillReturnUrl != null;
  }

  public void setWebfillReturnUrlIsSet(boolean value) {
    if (!value) {
      this.webfillReturnUrl = null;
    }
  }

  public String getExtraColumnNames() {
    return this.extraColumnNames;
  }

  /**
   * Last setter in id order; like the other string setters it changes presence only through
   * nullness.
   */
  public Project setExtraColumnNames(String extraColumnNames) {
    this.extraColumnNames = extraColumnNames;
    return this;
  }

  public void unsetExtraColumnNames() {
    this.extraColumnNames = null;
  }

  /** Returns true if field extraColumnNames is set (has been assigned a value) and false otherwise */
  public boolean isSetExtraColumnNames() {
    return this.extraColumnNames != null;
  }

  public void setExtraColumnNamesIsSet(boolean value) {
    if (!value) {
      this.extraColumnNames = null;
    }
  }

  /**
   * Generic setter for reflective callers: the value must be boxed to match the field, Integer for
   * int fields, Long for the two dates and String for text, while null routes to the unset method.
   * A null field argument throws NullPointerException from the switch on the enum.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case ID:
      if (value == null) {
        unsetId();
      } else {
        // The cast to Integer followed by auto-unboxing means passing a Long, even 5L, throws
        // ClassCastException instead of narrowing.
        setId((Integer)value);
      }
      break;

    case NAME:
      if (value == null) {
        unsetName();
      } else {
        setName((String)value);
      }
      break;

    case START_DATE:
      if (value == null) {
        unsetStartDate();
      } else {
        // Here the opposite holds: an Integer such as 5 is rejected by the Long cast, so callers
        // must pass 5L.
        setStartDate((Long)value);
      }
      break;

    case END_DATE:
      if (value == null) {
        unsetEndDate();
      } else {
        setEndDate((Long)value);
      }
      break;

    // String cases cast to String; null goes to the unset method, which for strings has the same
    // effect as storing null.
    case MODULES:
      if (value == null) {
        unsetModules();
      } else {
        setModules((String)value);
      }
      break;

    case CONTACT_SHEET_ID:
      if (value == null) {
        unsetContactSheetId();
      } else {
        setContactSheetId((Integer)value);
      }
      break;

    case QUESTIONNAIRE_ID:
      if (value == null) {
        unsetQuestionnaireId();
      } else {
        setQuestionnaireId((Integer)value);
      }
      break;

    case DEFAULT_LANGUAGE:
      if (value == null) {
        unsetDefaultLanguage();
      } else {
        setDefaultLanguage((Integer)value);
      }
      break;

    case LANGUAGES:
      if (value == null) {
        unsetLanguages();
      } else {
        setLanguages((String)value);
      }
      break;

    case TRY_MIN_COUNT:
      if (value == null) {
        unsetTryMinCount();
      } else {
        setTryMinCount((Integer)value);
      }
      break;

    case MAX_QPER_ADDRESS:
      if (value == null) {
        unsetMaxQPerAddress();
      } else {
        setMaxQPerAddress((Integer)value);
      }
      break;

    case MAX_QPER_HOUSEHOLD:
      if (value == null) {
        unsetMaxQPerHousehold();
      } else {
        setMaxQPerHousehold((Integer)value);
      }
      break;

    case MIN_QPER_PROJECT:
      if (value == null) {
        unsetMinQPerProject();
      } else {
        setMinQPerProject((Integer)value);
      }
      break;

    case STATE:
      if (value == null) {
        unsetState();
      } else {
        setState((Integer)value);
      }
      break;

    case USER_CREATOR:
      if (value == null) {
        unsetUserCreator();
      } else {
        setUserCreator((Integer)value);
      }
      break;

    case DESCRIPTION:
      if (value == null) {
        unsetDescription();
      } else {
        setDescription((String)value);
      }
      break;

    case ADDRESS_COLUMNS_DEF:
      if (value == null) {
        unsetAddressColumnsDef();
      } else {
        setAddressColumnsDef((String)value);
      }
      break;

    case CONTACT_COLUMNS_DEF:
      if (value == null) {
        unsetContactColumnsDef();
      } else {
        setContactColumnsDef((String)value);
      }
      break;

    case ADULT_AGE:
      if (value == null) {
        unsetAdultAge();
      } else {
        setAdultAge((Integer)value);
      }
      break;

    case MAX_AGE:
      if (value == null) {
        unsetMaxAge();
      } else {
        setMaxAge((Integer)value);
      }
      break;

    case QS_QID:
      if (value == null) {
        unsetQsQId();
      } else {
        setQsQId((Integer)value);
      }
      break;

    case COUNTRY:
      if (value == null) {
        unsetCountry();
      } else {
        setCountry((String)value);
      }
      break;

    case TIME_ZONE:
      if (value == null) {
        unsetTimeZone();
      } else {
        setTimeZone((String)value);
      }
      break;

    case IS_TEST:
      if (value == null) {
        unsetIsTest();
      } else {
        setIsTest((Integer)value);
      }
      break;

    case IS_COMPANY:
      if (value == null) {
        unsetIsCompany();
      } else {
        setIsCompany((Integer)value);
      }
      break;

    case CHECK_DIST:
      if (value == null) {
        unsetCheckDist();
      } else {
        setCheckDist((Integer)value);
      }
      break;

    case SAVE_COORD:
      if (value == null) {
        unsetSaveCoord();
      } else {
        setSaveCoord((Integer)value);
      }
      break;

    case WEBFILL:
      if (value == null) {
        unsetWebfill();
      } else {
        setWebfill((Integer)value);
      }
      break;

    case WEBFILL_RETURN_URL:
      if (value == null) {
        unsetWebfillReturnUrl();
      } else {
        setWebfillReturnUrl((String)value);
      }
      break;

    case EXTRA_COLUMN_NAMES:
      if (value == null) {
        unsetExtraColumnNames();
      } else {
        setExtraColumnNames((String)value);
      }
      break;

    }
  }

  /**
   * Numeric fields come back autoboxed as Integer or Long and always carry a value, even when
   * unset, so getFieldValue(ID) on a fresh object yields 0, not null. Only string fields can yield
   * null.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case ID:
      return getId();

    case NAME:
      return getName();

    case START_DATE:
      // The 64-bit dates come back boxed as Long, matching the type setFieldValue requires for
      // them.
      return getStartDate();

    case END_DATE:
      return getEndDate();

    case MODULES:
      return getModules();

    case CONTACT_SHEET_ID:
      return getContactSheetId();

    case QUESTIONNAIRE_ID:
      return getQuestionnaireId();

    case DEFAULT_LANGUAGE:
      return getDefaultLanguage();

    case LANGUAGES:
      return getLanguages();

    case TRY_MIN_COUNT:
      return getTryMinCount();

    case MAX_QPER_ADDRESS:
      return getMaxQPerAddress();

    case MAX_QPER_HOUSEHOLD:
      return getMaxQPerHousehold();

    case MIN_QPER_PROJECT:
      return getMinQPerProject();

    case STATE:
      return getState();

    case USER_CREATOR:
      return getUserCreator();

    case DESCRIPTION:
      return getDescription();

    case ADDRESS_COLUMNS_DEF:
      return getAddressColumnsDef();

    case CONTACT_COLUMNS_DEF:
      return getContactColumnsDef();

    case ADULT_AGE:
      return getAdultAge();

    case MAX_AGE:
      return getMaxAge();

    case QS_QID:
      return getQsQId();

    case COUNTRY:
      return getCountry();

    case TIME_ZONE:
      return getTimeZone();

    case IS_TEST:
      return getIsTest();

    case IS_COMPANY:
      return getIsCompany();

    case CHECK_DIST:
      return getCheckDist();

    case SAVE_COORD:
      return getSaveCoord();

    case WEBFILL:
      return getWebfill();

    case WEBFILL_RETURN_URL:
      return getWebfillReturnUrl();

    case EXTRA_COLUMN_NAMES:
      return getExtraColumnNames();

    }
    // Reached only if the switch matched no case; every constant has its own return above, and a
    // null field throws earlier from the switch.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Unlike getFieldValue, a null field is rejected explicitly with IllegalArgumentException
    // before the switch is reached.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case ID:
      return isSetId();
    case NAME:
      return isSetName();
    case START_DATE:
      return isSetStartDate();
    case END_DATE:
      return isSetEndDate();
    case MODULES:
      return isSetModules();
    case CONTACT_SHEET_ID:
      return isSetContactSheetId();
    case QUESTIONNAIRE_ID:
      return isSetQuestionnaireId();
    case DEFAULT_LANGUAGE:
      return isSetDefaultLanguage();
    case LANGUAGES:
      return isSetLanguages();
    case TRY_MIN_COUNT:
      return isSetTryMinCount();
    case MAX_QPER_ADDRESS:
      return isSetMaxQPerAddress();
    case MAX_QPER_HOUSEHOLD:
      return isSetMaxQPerHousehold();
    case MIN_QPER_PROJECT:
      return isSetMinQPerProject();
    case STATE:
      return isSetState();
    case USER_CREATOR:
      return isSetUserCreator();
    case DESCRIPTION:
      return isSetDescription();
    case ADDRESS_COLUMNS_DEF:
      return isSetAddressColumnsDef();
    case CONTACT_COLUMNS_DEF:
      return isSetContactColumnsDef();
    case ADULT_AGE:
      return isSetAdultAge();
    case MAX_AGE:
      return isSetMaxAge();
    case QS_QID:
      return isSetQsQId();
    case COUNTRY:
      return isSetCountry();
    case TIME_ZONE:
      return isSetTimeZone();
    case IS_TEST:
      return isSetIsTest();
    case IS_COMPANY:
      return isSetIsCompany();
    case CHECK_DIST:
      return isSetCheckDist();
    case SAVE_COORD:
      return isSetSaveCoord();
    case WEBFILL:
      return isSetWebfill();
    case WEBFILL_RETURN_URL:
      return isSetWebfillReturnUrl();
    case EXTRA_COLUMN_NAMES:
      return isSetExtraColumnNames();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    // Objects of other types are never equal; a Project, or any subclass of it, goes to the typed
    // overload below.
    if (that instanceof Project)
      return this.equals((Project)that);
    return false;
  }

  public boolean equals(Project that) {
    if (that == null)
      return false;

    // For numeric fields both presence flags are fixed at true, so the values are always compared
    // and the isset bits are ignored: an unset id of 0 equals a set id of 0, while an unset id
    // still holding 5 differs from one holding 0.
    boolean this_present_id = true;
    boolean that_present_id = true;
    if (this_present_id || that_present_id) {
      if (!(this_present_id && that_present_id))
        return false;
      if (this.id != that.id)
        return false;
    }

    // Strings take presence from nullness: both null passes, exactly one null returns false, and
    // two non-null values go through String.equals, which is case-sensitive.
    boolean this_present_name = true && this.isSetName();
    boolean that_present_name = true && that.isSetName();
    if (this_present_name || that_present_name) {
      if (!(this_present_name && that_present_name))
        return false;
      // Dereferencing this.name cannot throw here, since the presence test above established that
      // both names are non-null.
      if (!this.name.equals(that.name))
        return false;
    }

    boolean this_present_startDate = true;
    boolean that_present_startDate = true;
    if (this_present_startDate || that_present_startDate) {
      if (!(this_present_startDate && that_present_startDate))
        return false;
      if (this.startDate != that.startDate)
        return false;
    }

    boolean this_present_endDate = true;
    boolean that_present_endDate = true;
    if (this_present_endDate || that_present_endDate) {
      if (!(this_present_endDate && that_present_endDate))
        return false;
      if (this.endDate != that.endDate)
        return false;
    }

    boolean this_present_modules = true && this.isSetModules();
    boolean that_present_modules = true && that.isSetModules();
    if (this_present_modules || that_present_modules) {
      if (!(this_present_modules && that_present_modules))
        return false;
      if (!this.modules.equals(that.modules))
        return false;
    }

    boolean this_present_contactSheetId = true;
    boolean that_present_contactSheetId = true;
    if (this_present_contactSheetId || that_present_contactSheetId) {
      if (!(this_present_contactSheetId && that_present_contactSheetId))
        return false;
      if (this.contactSheetId != that.contactSheetId)
        return false;
    }

    boolean this_present_questionnaireId = true;
    boolean that_present_questionnaireId = true;
    if (this_present_questionnaireId || that_present_questionnaireId) {
      if (!(this_present_questionnaireId && that_present_questionnaireId))
        return false;
      if (this.questionnaireId != that.questionnaireId)
        return false;
    }

    boolean this_present_defaultLanguage = true;
    boolean that_present_defaultLanguage = true;
    if (this_present_defaultLanguage || that_present_defaultLanguage) {
      if (!(this_present_defaultLanguage && that_present_defaultLanguage))
        return false;
      if (this.defaultLanguage != that.defaultLanguage)
        return false;
    }

    boolean this_present_languages = true && this.isSetLanguages();
    boolean that_present_languages = true && that.isSetLanguages();
    if (this_present_languages || that_present_languages) {
      if (!(this_present_languages && that_present_languages))
        return false;
      if (!this.languages.equals(that.languages))
        return false;
    }

    boolean this_present_tryMinCount = true;
    boolean that_present_tryMinCount = true;
    if (this_present_tryMinCount || that_present_tryMinCount) {
      if (!(this_present_tryMinCount && that_present_tryMinCount))
        return false;
      if (this.tryMinCount != that.tryMinCount)
        return false;
    }

    boolean this_present_maxQPerAddress = true;
    boolean that_present_maxQPerAddress = true;
    if (this_present_maxQPerAddress || that_present_maxQPerAddress) {
      if (!(this_present_maxQPerAddress && that_present_maxQPerAddress))
        return false;
      if (this.maxQPerAddress != that.maxQPerAddress)
        return false;
    }

    boolean this_present_maxQPerHousehold = true;
    boolean that_present_maxQPerHousehold = true;
    if (this_present_maxQPerHousehold || that_present_maxQPerHousehold) {
      if (!(this_present_maxQPerHousehold && that_present_maxQPerHousehold))
        return false;
      if (this.maxQPerHousehold != that.maxQPerHousehold)
        return false;
    }

    boolean this_present_minQPerProject = true;
    boolean that_present_minQPerProject = true;
    if (this_present_minQPerProject || that_present_minQPerProject) {
      if (!(this_present_minQPerProject && that_present_minQPerProject))
        return false;
      if (this.minQPerProject != that.minQPerProject)
        return false;
    }

    boolean this_present_state = true;
    boolean that_present_state = true;
    if (this_present_state || that_present_state) {
      if (!(this_present_state && that_present_state))
        return false;
      if (this.state != that.state)
        return false;
    }

    boolean this_present_userCreator = true;
    boolean that_present_userCreator = true;
    if (this_present_userCreator || that_present_userCreator) {
      if (!(this_present_userCreator && that_present_userCreator))
        return false;
      if (this.userCreator != that.userCreator)
        return false;
    }

    boolean this_present_description = true && this.isSetDescription();
    boolean that_present_description = true && that.isSetDescription();
    if (this_present_description || that_present_description) {
      if (!(this_present_description && that_present_description))
        return false;
      if (!this.description.equals(that.description))
        return false;
    }

    boolean this_present_addressColumnsDef = true && this.isSetAddressColumnsDef();
    boolean that_present_addressColumnsDef = true && that.isSetAddressColumnsDef();
    if (this_present_addressColumnsDef || that_present_addressColumnsDef) {
      if (!(this_present_addressColumnsDef && that_present_addressColumnsDef))
        return false;
      if (!this.addressColumnsDef.equals(that.addressColumnsDef))
        return false;
    }

    boolean this_present_contactColumnsDef = true && this.isSetContactColumnsDef();
    boolean that_present_contactColumnsDef = true && that.isSetContactColumnsDef();
    if (this_present_contactColumnsDef || that_present_contactColumnsDef) {
      if (!(this_present_contactColumnsDef && that_present_contactColumnsDef))
        return false;
      if (!this.contactColumnsDef.equals(that.contactColumnsDef))
        return false;
    }

    boolean this_present_adultAge = true;
    boolean that_present_adultAge = true;
    if (this_present_adultAge || that_present_adultAge) {
      if (!(this_present_adultAge && that_present_adultAge))
        return false;
      if (this.adultAge != that.adultAge)
        return false;
    }

    boolean this_present_maxAge = true;
    boolean that_present_maxAge = true;
    if (this_present_maxAge || that_present_maxAge) {
      if (!(this_present_maxAge && that_present_maxAge))
        return false;
      if (this.maxAge != that.maxAge)
        return false;
    }

    boolean this_present_qsQId = true;
    boolean that_present_qsQId = true;
    if (this_present_qsQId || that_present_qsQId) {
      if (!(this_present_qsQId && that_present_qsQId))
        return false;
      if (this.qsQId != that.qsQId)
        return false;
    }

    boolean this_present_country = true && this.isSetCountry();
    boolean that_present_country = true && that.isSetCountry();
    if (this_present_country || that_present_country) {
      if (!(this_present_country && that_present_country))
        return false;
      if (!this.country.equals(that.country))
        return false;
    }

    boolean this_present_timeZone = true && this.isSetTimeZone();
    boolean that_present_timeZone = true && that.isSetTimeZone();
    if (this_present_timeZone || that_present_timeZone) {
      if (!(this_present_timeZone && that_present_timeZone))
        return false;
      if (!this.timeZone.equals(that.timeZone))
        return false;
    }

    boolean this_present_isTest = true;
    boolean that_present_isTest = true;
    if (this_present_isTest || that_present_isTest) {
      if (!(this_present_isTest && that_present_isTest))
        return false;
      if (this.isTest != that.isTest)
        return false;
    }

    boolean this_present_isCompany = true;
    boolean that_present_isCompany = true;
    if (this_present_isCompany || that_present_isCompany) {
      if (!(this_present_isCompany && that_present_isCompany))
        return false;
      if (this.isCompany != that.isCompany)
        return false;
    }

    boolean this_present_checkDist = true;
    boolean that_present_checkDist = true;
    if (this_present_checkDist || that_present_checkDist) {
      if (!(this_present_checkDist && that_present_checkDist))
        return false;
      if (this.checkDist != that.checkDist)
        return false;
    }

    boolean this_present_saveCoord = true;
    boolean that_present_saveCoord = true;
    if (this_present_saveCoord || that_present_saveCoord) {
      if (!(this_present_saveCoord && that_present_saveCoord))
        return false;
      if (this.saveCoord != that.saveCoord)
        return false;
    }

    boolean this_present_webfill = true;
    boolean that_present_webfill = true;
    if (this_present_webfill || that_present_webfill) {
      if (!(this_present_webfill && that_present_webfill))
        return false;
      if (this.webfill != that.webfill)
        return false;
    }

    boolean this_present_webfillReturnUrl = true && this.isSetWebfillReturnUrl();
    boolean that_present_webfillReturnUrl = true && that.isSetWebfillReturnUrl();
    if (this_present_webfillReturnUrl || that_present_webfillReturnUrl) {
      if (!(this_present_webfillReturnUrl && that_present_webfillReturnUrl))
        return false;
      if (!this.webfillReturnUrl.equals(that.webfillReturnUrl))
        return false;
    }

    boolean this_present_extraColumnNames = true && this.isSetExtraColumnNames();
    boolean that_present_extraColumnNames = true && that.isSetExtraColumnNames();
    if (this_present_extraColumnNames || that_present_extraColumnNames) {
      if (!(this_present_extraColumnNames && that_present_extraColumnNames))
        return false;
      if (!this.extraColumnNames.equals(that.extraColumnNames))
        return false;
    }

    // Reached only when all 30 fields matched under the rules above.
    return true;
  }

  /**
   * Every Project hashes to 0, which meets the rule that equal objects have equal hashes;
   * hash-based collections then rely entirely on equals to tell instances apart.
   */
  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public int compareTo(Project other) {
    // Objects of different runtime classes are ordered by class name alone and no fields are
    // compared. A null other throws NullPointerException from getClass.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Presence is compared before value: Boolean ordering puts false before true, so a Project
    // whose id is unset sorts before one whose id is set, whatever the numbers. This step reads
    // the isset bits, so an unset id of 0 against a set id of 0 gives -1 even though equals
    // reports the two objects equal.
    lastComparison = Boolean.valueOf(isSetId()).compareTo(other.isSetId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Values are compared only when both are set, since the previous step already returned if
    // exactly one was; ids 5 and 7 give a negative result and no later field is examined.
    if (isSetId()) {
      // TBaseHelper compares the ints by relational tests and returns -1, 0 or 1, so no
      // subtraction overflow can flip the sign.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.id, other.id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Fields are visited in id order, so id dominates, then name, then startDate and so on; the
    // first difference decides the result.
    lastComparison = Boolean.valueOf(isSetName()).compareTo(other.isSetName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetName()) {
      // TBaseHelper delegates to String.compareTo, which orders by UTF-16 code unit, so "B" sorts
      // before "a".
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.name, other.name);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetStartDate()).compareTo(other.isSetStartDate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStartDate()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.startDate, other.startDate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEndDate()).compareTo(other.isSetEndDate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEndDate()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.endDate, other.endDate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetModules()).compareTo(other.isSetModules());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetModules()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.modules, other.modules);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetContactSheetId()).compareTo(other.isSetContactSheetId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetContactSheetId()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.contactSheetId, other.contactSheetId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetQuestionnaireId()).compareTo(other.isSetQuestionnaireId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetQuestionnaireId()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.questionnaireId, other.questionnaireId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDefaultLanguage()).compareTo(other.isSetDefaultLanguage());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDefaultLanguage()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.defaultLanguage, other.defaultLanguage);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLanguages()).compareTo(other.isSetLanguages());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLanguages()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.languages, other.languages);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTryMinCount()).compareTo(other.isSetTryMinCount());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTryMinCount()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.tryMinCount, other.tryMinCount);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMaxQPerAddress()).compareTo(other.isSetMaxQPerAddress());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMaxQPerAddress()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.maxQPerAddress, other.maxQPerAddress);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMaxQPerHousehold()).compareTo(other.isSetMaxQPerHousehold());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMaxQPerHousehold()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.maxQPerHousehold, other.maxQPerHousehold);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMinQPerProject()).compareTo(other.isSetMinQPerProject());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMinQPerProject()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.minQPerProject, other.minQPerProject);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetState()).compareTo(other.isSetState());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetState()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.state, other.state);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUserCreator()).compareTo(other.isSetUserCreator());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUserCreator()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.userCreator, other.userCreator);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDescription()).compareTo(other.isSetDescription());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDescription()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.description, other.description);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAddressColumnsDef()).compareTo(other.isSetAddressColumnsDef());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAddressColumnsDef()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.addressColumnsDef, other.addressColumnsDef);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetContactColumnsDef()).compareTo(other.isSetContactColumnsDef());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetContactColumnsDef()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.contactColumnsDef, other.contactColumnsDef);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAdultAge()).compareTo(other.isSetAdultAge());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAdultAge()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.adultAge, other.adultAge);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMaxAge()).compareTo(other.isSetMaxAge());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMaxAge()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.maxAge, other.maxAge);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetQsQId()).compareTo(other.isSetQsQId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetQsQId()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.qsQId, other.qsQId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCountry()).compareTo(other.isSetCountry());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCountry()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.country, other.country);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTimeZone()).compareTo(other.isSetTimeZone());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTimeZone()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.timeZone, other.timeZone);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIsTest()).compareTo(other.isSetIsTest());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIsTest()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isTest, other.isTest);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIsCompany()).compareTo(other.isSetIsCompany());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIsCompany()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isCompany, other.isCompany);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCheckDist()).compareTo(other.isSetCheckDist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCheckDist()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.checkDist, other.checkDist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSaveCoord()).compareTo(other.isSetSaveCoord());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSaveCoord()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.saveCoord, other.saveCoord);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWebfill()).compareTo(other.isSetWebfill());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWebfill()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.webfill, other.webfill);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWebfillReturnUrl()).compareTo(other.isSetWebfillReturnUrl());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWebfillReturnUrl()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.webfillReturnUrl, other.webfillReturnUrl);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExtraColumnNames()).compareTo(other.isSetExtraColumnNames());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExtraColumnNames()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.extraColumnNames, other.extraColumnNames);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero only when every field has the same presence and, where present, the same value.
    return 0;
  }

  /**
   * Delegates to the lenient lookup, so an unknown id gives null rather than an exception.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // The protocol names its scheme class, the map supplies the matching factory, and the factory
    // builds a new scheme that fills this object in place. A protocol reporting a class other than
    // the two registered keys makes get return null, and the chained call then throws
    // NullPointerException.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    // Same dispatch as read, so the encoding an object receives depends only on the protocol
    // passed in.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  /**
   * Prints every field as name:value in id order; numeric fields show their stored value even when
   * unset, and null strings show as the text null.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("Project(");
    // first is cleared right after the opening field, so every later field is preceded by a comma
    // and space and the output has no leading separator.
    boolean first = true;

    sb.append("id:");
    sb.append(this.id);
    first = false;
    if (!first) sb.append(", ");
    sb.append("name:");
    if (this.name == null) {
      sb.append("null");
    } else {
      sb.append(this.name);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("startDate:");
    sb.append(this.startDate);
    first = false;
    if (!first) sb.append(", ");
    sb.append("endDate:");
    sb.append(this.endDate);
    first = false;
    if (!first) sb.append(", ");
    sb.append("modules:");
    if (this.modules == null) {
      sb.append("null");
    } else {
      sb.append(this.modules);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("contactSheetId:");
    sb.append(this.contactSheetId);
    first = false;
    if (!first) sb.append(", ");
    sb.append("questionnaireId:");
    sb.append(this.questionnaireId);
    first = false;
    if (!first) sb.append(", ");
    sb.append("defaultLanguage:");
    sb.append(this.defaultLanguage);
    first = false;
    if (!first) sb.append(", ");
    sb.append("languages:");
    if (this.languages == null) {
      sb.append("null");
    } else {
      sb.append(this.languages);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("tryMinCount:");
    sb.append(this.tryMinCount);
    first = false;
    if (!first) sb.append(", ");
    sb.append("maxQPerAddress:");
    sb.append(this.maxQPerAddress);
    first = false;
    if (!first) sb.append(", ");
    sb.append("maxQPerHousehold:");
    sb.append(this.maxQPerHousehold);
    first = false;
    if (!first) sb.append(", ");
    sb.append("minQPerProject:");
    sb.append(this.minQPerProject);
    first = false;
    if (!first) sb.append(", ");
    sb.append("state:");
    sb.append(this.state);
    first = false;
    if (!first) sb.append(", ");
    sb.append("userCreator:");
    sb.append(this.userCreator);
    first = false;
    if (!first) sb.append(", ");
    sb.append("description:");
    if (this.description == null) {
      sb.append("null");
    } else {
      sb.append(this.description);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("addressColumnsDef:");
    if (this.addressColumnsDef == null) {
      sb.append("null");
    } else {
      sb.append(this.addressColumnsDef);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("contactColumnsDef:");
    if (this.contactColumnsDef == null) {
      sb.append("null");
    } else {
      sb.append(this.contactColumnsDef);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("adultAge:");
    sb.append(this.adultAge);
    first = false;
    if (!first) sb.append(", ");
    sb.append("maxAge:");
    sb.append(this.maxAge);
    first = false;
    if (!first) sb.append(", ");
    sb.append("qsQId:");
    sb.append(this.qsQId);
    first = false;
    if (!first) sb.append(", ");
    sb.append("country:");
    if (this.country == null) {
      sb.append("null");
    } else {
      sb.append(this.country);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("timeZone:");
    if (this.timeZone == null) {
      sb.append("null");
    } else {
      sb.append(this.timeZone);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("isTest:");
    sb.append(this.isTest);
    first = false;
    if (!first) sb.append(", ");
    sb.append("isCompany:");
    sb.append(this.isCompany);
    first = false;
    if (!first) sb.append(", ");
    sb.append("checkDist:");
    sb.append(this.checkDist);
    first = false;
    if (!first) sb.append(", ");
    sb.append("saveCoord:");
    sb.append(this.saveCoord);
    first = false;
    if (!first) sb.append(", ");
    sb.append("webfill:");
    sb.append(this.webfill);
    first = false;
    if (!first) sb.append(", ");
    sb.append("webfillReturnUrl:");
    if (this.webfillReturnUrl == null) {
      sb.append("null");
    } else {
      sb.append(this.webfillReturnUrl);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("extraColumnNames:");
    if (this.extraColumnNames == null) {
      sb.append("null");
    } else {
      sb.append(this.extraColumnNames);
    }
    first = false;
    // A fresh Project prints as Project(id:0, name:null, startDate:0, and so on through
    // extraColumnNames:null).
    sb.append(")");
    return sb.toString();
  }

  /**
   * Empty, in line with the DEFAULT requirement type of every field in metaDataMap; the standard
   * scheme calls it after reading and before writing, while the tuple scheme never calls it.
   */
  public void validate() throws org.apache.thrift.TException {
  }

  /**
   * Java serialization hook: instead of default field serialization, the whole struct is encoded
   * with TCompactProtocol onto the object stream. TCompactProtocol reports the standard scheme, so
   * the field-tagged write is used, and a TException is wrapped in the IOException that
   * ObjectOutputStream callers expect.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Counterpart of writeObject. Deserialization does not run a Project constructor, so the
   * standard read fills fields on top of Java defaults; strings start null and become set only if
   * they are present in the stream.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // reset the isset flags before reading the serialized fields
      __isset_bitfield = 0;
      // Mirrors writeObject: the same compact protocol reports the standard scheme, so the
      // field-tagged reader decodes exactly what writeObject wrote.
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Returns a new scheme each time the schemes map is consulted by read or write.
   */
  private static class ProjectStandardSchemeFactory implements SchemeFactory {
    public ProjectStandardScheme getScheme() {
      return new ProjectStandardScheme();
    }
  }

  /**
   * Field-tagged encoding: each value travels with its id and type, so a reader can skip fields it
   * does not know and accept fields in any order.
   */
  private static class ProjectStandardScheme extends StandardScheme<Project> {

    /**
     * Fills the given struct in place without clearing it first, so a field missing from the
     * stream keeps whatever value and flag the struct already had; only readObject resets the
     * flags beforehand.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, Project struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Each pass consumes one field header; the loop ends only at the STOP marker the writer
        // emits after the last field.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        // Dispatch on the wire id; a value is stored only when the id matches a case label and the
        // type matches the expected one.
        switch (schemeField.id) {
          case 1: // ID
            // A field 1 tagged with any other type would be decoded wrongly if read as I32;
            // instead it is skipped and id keeps its previous value and flag.
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              // readI32 consumes exactly the value, and the flag is raised right after so isSetId
              // reflects that the wire carried it.
              struct.id = iprot.readI32();
              struct.setIdIsSet(true);
            } else { 
              // skip consumes the whole value of the given type, nested content included, so the
              // stream stays aligned on the next field header.
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // NAME
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.name = iprot.readString();
              // For a string field this call changes nothing, because assigning the non-null value
              // just read already made the field present.
              struct.setNameIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // START_DATE
            if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
              // The dates must arrive tagged I64; readI64 fills the long and bit 1 is raised next.
              struct.startDate = iprot.readI64();
              struct.setStartDateIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // END_DATE
            if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
              struct.endDate = iprot.readI64();
              struct.setEndDateIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // MODULES
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.modules = iprot.readString();
              struct.setModulesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // CONTACT_SHEET_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.contactSheetId = iprot.readI32();
              struct.setContactSheetIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // QUESTIONNAIRE_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.questionnaireId = iprot.readI32();
              struct.setQuestionnaireIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // DEFAULT_LANGUAGE
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.defaultLanguage = iprot.readI32();
              struct.setDefaultLanguageIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // LANGUAGES
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.languages = iprot.readString();
              struct.setLanguagesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // TRY_MIN_COUNT
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.tryMinCount = iprot.readI32();
              struct.setTryMinCountIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // MAX_QPER_ADDRESS
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.maxQPerAddress = iprot.readI32();
              struct.setMaxQPerAddressIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // MAX_QPER_HOUSEHOLD
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.maxQPerHousehold = iprot.readI32();
              struct.setMaxQPerHouseholdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // MIN_QPER_PROJECT
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.minQPerProject = iprot.readI32();
              struct.setMinQPerProjectIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 14: // STATE
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.state = iprot.readI32();
              struct.setStateIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 15: // USER_CREATOR
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.userCreator = iprot.readI32();
              struct.setUserCreatorIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 16: // DESCRIPTION
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.description = iprot.readString();
              struct.setDescriptionIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 17: // ADDRESS_COLUMNS_DEF
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.addressColumnsDef = iprot.readString();
              struct.setAddressColumnsDefIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 18: // CONTACT_COLUMNS_DEF
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.contactColumnsDef = iprot.readString();
              struct.setContactColumnsDefIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 19: // ADULT_AGE
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.adultAge = iprot.readI32();
              struct.setAdultAgeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 20: // MAX_AGE
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.maxAge = iprot.readI32();
              struct.setMaxAgeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 21: // QS_QID
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.qsQId = iprot.readI32();
              struct.setQsQIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 22: // COUNTRY
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.country = iprot.readString();
              struct.setCountryIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 23: // TIME_ZONE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.timeZone = iprot.readString();
              struct.setTimeZoneIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 24: // IS_TEST
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.isTest = iprot.readI32();
              struct.setIsTestIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 25: // IS_COMPANY
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.isCompany = iprot.readI32();
              struct.setIsCompanyIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 26: // CHECK_DIST
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.checkDist = iprot.readI32();
              struct.setCheckDistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 27: // SAVE_COORD
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.saveCoord = iprot.readI32();
              struct.setSaveCoordIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 28: // WEBFILL
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.webfill = iprot.readI32();
              struct.setWebfillIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 29: // WEBFILL_RETURN_URL
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.webfillReturnUrl = iprot.readString();
              struct.setWebfillReturnUrlIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 30: // EXTRA_COLUMN_NAMES
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.extraColumnNames = iprot.readString();
              struct.setExtraColumnNamesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Ids outside 1 to 30 are consumed and ignored, so data from a writer with extra fields
          // still decodes.
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Paired with readFieldBegin for every field, skipped ones included.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Runs after the whole struct is consumed; with validate empty, no missing field is ever
      // reported.
      struct.validate();
    }

    /**
     * Writes fields in id order: numeric fields unconditionally, strings only when non-null.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot, Project struct) throws org.apache.thrift.TException {
      // Validation precedes any output, so a check that throws leaves nothing half-written on the
      // protocol.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Numeric fields are written without consulting their presence bits, so a reader of this
      // output marks id as set even if it was unset here, and receives the stored value, 0 on a
      // fresh object.
      oprot.writeFieldBegin(ID_FIELD_DESC);
      oprot.writeI32(struct.id);
      oprot.writeFieldEnd();
      // A null string is omitted; the reader then leaves its field as it was, null for a new
      // object.
      if (struct.name != null) {
        oprot.writeFieldBegin(NAME_FIELD_DESC);
        oprot.writeString(struct.name);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(START_DATE_FIELD_DESC);
      oprot.writeI64(struct.startDate);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(END_DATE_FIELD_DESC);
      oprot.writeI64(struct.endDate);
      oprot.writeFieldEnd();
      if (struct.modules != null) {
        oprot.writeFieldBegin(MODULES_FIELD_DESC);
        oprot.writeString(struct.modules);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(CONTACT_SHEET_ID_FIELD_DESC);
      oprot.writeI32(struct.contactSheetId);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(QUESTIONNAIRE_ID_FIELD_DESC);
      oprot.writeI32(struct.questionnaireId);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(DEFAULT_LANGUAGE_FIELD_DESC);
      oprot.writeI32(struct.defaultLanguage);
      oprot.writeFieldEnd();
      if (struct.languages != null) {
        oprot.writeFieldBegin(LANGUAGES_FIELD_DESC);
        oprot.writeString(struct.languages);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(TRY_MIN_COUNT_FIELD_DESC);
      oprot.writeI32(struct.tryMinCount);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(MAX_QPER_ADDRESS_FIELD_DESC);
      oprot.writeI32(struct.maxQPerAddress);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(MAX_QPER_HOUSEHOLD_FIELD_DESC);
      oprot.writeI32(struct.maxQPerHousehold);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(MIN_QPER_PROJECT_FIELD_DESC);
      oprot.writeI32(struct.minQPerProject);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(STATE_FIELD_DESC);
      oprot.writeI32(struct.state);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(USER_CREATOR_FIELD_DESC);
      oprot.writeI32(struct.userCreator);
      oprot.writeFieldEnd();
      if (struct.description != null) {
        oprot.writeFieldBegin(DESCRIPTION_FIELD_DESC);
        oprot.writeString(struct.description);
        oprot.writeFieldEnd();
      }
      if (struct.addressColumnsDef != null) {
        oprot.writeFieldBegin(ADDRESS_COLUMNS_DEF_FIELD_DESC);
        oprot.writeString(struct.addressColumnsDef);
        oprot.writeFieldEnd();
      }
      if (struct.contactColumnsDef != null) {
        oprot.writeFieldBegin(CONTACT_COLUMNS_DEF_FIELD_DESC);
        oprot.writeString(struct.contactColumnsDef);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(ADULT_AGE_FIELD_DESC);
      oprot.writeI32(struct.adultAge);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(MAX_AGE_FIELD_DESC);
      oprot.writeI32(struct.maxAge);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(QS_QID_FIELD_DESC);
      oprot.writeI32(struct.qsQId);
      oprot.writeFieldEnd();
      if (struct.country != null) {
        oprot.writeFieldBegin(COUNTRY_FIELD_DESC);
        oprot.writeString(struct.country);
        oprot.writeFieldEnd();
      }
      if (struct.timeZone != null) {
        oprot.writeFieldBegin(TIME_ZONE_FIELD_DESC);
        oprot.writeString(struct.timeZone);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(IS_TEST_FIELD_DESC);
      oprot.writeI32(struct.isTest);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(IS_COMPANY_FIELD_DESC);
      oprot.writeI32(struct.isCompany);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(CHECK_DIST_FIELD_DESC);
      oprot.writeI32(struct.checkDist);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(SAVE_COORD_FIELD_DESC);
      oprot.writeI32(struct.saveCoord);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(WEBFILL_FIELD_DESC);
      oprot.writeI32(struct.webfill);
      oprot.writeFieldEnd();
      if (struct.webfillReturnUrl != null) {
        oprot.writeFieldBegin(WEBFILL_RETURN_URL_FIELD_DESC);
        oprot.writeString(struct.webfillReturnUrl);
        oprot.writeFieldEnd();
      }
      if (struct.extraColumnNames != null) {
        oprot.writeFieldBegin(EXTRA_COLUMN_NAMES_FIELD_DESC);
        oprot.writeString(struct.extraColumnNames);
        oprot.writeFieldEnd();
      }
      // The STOP marker ends the read loop on the other side; without it the reader would take
      // following bytes as another field header.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Supplies the positional scheme chosen when the protocol reports TupleScheme.
   */
  private static class ProjectTupleSchemeFactory implements SchemeFactory {
    public ProjectTupleScheme getScheme() {
      return new ProjectTupleScheme();
    }
  }

  /**
   * Positional encoding: one presence vector followed by the present values, with no ids or types,
   * so writer and reader must agree on the exact field list, bit positions and order.
   */
  private static class ProjectTupleScheme extends TupleScheme<Project> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, Project struct) throws org.apache.thrift.TException {
      // The cast throws ClassCastException if a protocol reports TupleScheme without being a
      // TTupleProtocol.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i stands for field id i + 1; an object with only id and name set produces bits 0 and
      // 1.
      BitSet optionals = new BitSet();
      // Unlike the standard write, presence bits are honoured here, so an unset numeric field is
      // not sent and arrives unset.
      if (struct.isSetId()) {
        optionals.set(0);
      }
      if (struct.isSetName()) {
        optionals.set(1);
      }
      if (struct.isSetStartDate()) {
        optionals.set(2);
      }
      if (struct.isSetEndDate()) {
        optionals.set(3);
      }
      if (struct.isSetModules()) {
        optionals.set(4);
      }
      if (struct.isSetContactSheetId()) {
        optionals.set(5);
      }
      if (struct.isSetQuestionnaireId()) {
        optionals.set(6);
      }
      if (struct.isSetDefaultLanguage()) {
        optionals.set(7);
      }
      if (struct.isSetLanguages()) {
        optionals.set(8);
      }
      if (struct.isSetTryMinCount()) {
        optionals.set(9);
      }
      if (struct.isSetMaxQPerAddress()) {
        optionals.set(10);
      }
      if (struct.isSetMaxQPerHousehold()) {
        optionals.set(11);
      }
      if (struct.isSetMinQPerProject()) {
        optionals.set(12);
      }
      if (struct.isSetState()) {
        optionals.set(13);
      }
      if (struct.isSetUserCreator()) {
        optionals.set(14);
      }
      if (struct.isSetDescription()) {
        optionals.set(15);
      }
      if (struct.isSetAddressColumnsDef()) {
        optionals.set(16);
      }
      if (struct.isSetContactColumnsDef()) {
        optionals.set(17);
      }
      if (struct.isSetAdultAge()) {
        optionals.set(18);
      }
      if (struct.isSetMaxAge()) {
        optionals.set(19);
      }
      if (struct.isSetQsQId()) {
        optionals.set(20);
      }
      if (struct.isSetCountry()) {
        optionals.set(21);
      }
      if (struct.isSetTimeZone()) {
        optionals.set(22);
      }
      if (struct.isSetIsTest()) {
        optionals.set(23);
      }
      if (struct.isSetIsCompany()) {
        optionals.set(24);
      }
      if (struct.isSetCheckDist()) {
        optionals.set(25);
      }
      if (struct.isSetSaveCoord()) {
        optionals.set(26);
      }
      if (struct.isSetWebfill()) {
        optionals.set(27);
      }
      if (struct.isSetWebfillReturnUrl()) {
        optionals.set(28);
      }
      if (struct.isSetExtraColumnNames()) {
        optionals.set(29);
      }
      // The width of 30 must equal the width passed to readBitSet, or every value that follows
      // would be misaligned.
      oprot.writeBitSet(optionals, 30);
      // Values follow in the same order as the bits, each written only if its bit was set above,
      // so the reader can consume them by walking the vector.
      if (struct.isSetId()) {
        oprot.writeI32(struct.id);
      }
      if (struct.isSetName()) {
        oprot.writeString(struct.name);
      }
      if (struct.isSetStartDate()) {
        oprot.writeI64(struct.startDate);
      }
      if (struct.isSetEndDate()) {
        oprot.writeI64(struct.endDate);
      }
      if (struct.isSetModules()) {
        oprot.writeString(struct.modules);
      }
      if (struct.isSetContactSheetId()) {
        oprot.writeI32(struct.contactSheetId);
      }
      if (struct.isSetQuestionnaireId()) {
        oprot.writeI32(struct.questionnaireId);
      }
      if (struct.isSetDefaultLanguage()) {
        oprot.writeI32(struct.defaultLanguage);
      }
      if (struct.isSetLanguages()) {
        oprot.writeString(struct.languages);
      }
      if (struct.isSetTryMinCount()) {
        oprot.writeI32(struct.tryMinCount);
      }
      if (struct.isSetMaxQPerAddress()) {
        oprot.writeI32(struct.maxQPerAddress);
      }
      if (struct.isSetMaxQPerHousehold()) {
        oprot.writeI32(struct.maxQPerHousehold);
      }
      if (struct.isSetMinQPerProject()) {
        oprot.writeI32(struct.minQPerProject);
      }
      if (struct.isSetState()) {
        oprot.writeI32(struct.state);
      }
      if (struct.isSetUserCreator()) {
        oprot.writeI32(struct.userCreator);
      }
      if (struct.isSetDescription()) {
        oprot.writeString(struct.description);
      }
      if (struct.isSetAddressColumnsDef()) {
        oprot.writeString(struct.addressColumnsDef);
      }
      if (struct.isSetContactColumnsDef()) {
        oprot.writeString(struct.contactColumnsDef);
      }
      if (struct.isSetAdultAge()) {
        oprot.writeI32(struct.adultAge);
      }
      if (struct.isSetMaxAge()) {
        oprot.writeI32(struct.maxAge);
      }
      if (struct.isSetQsQId()) {
        oprot.writeI32(struct.qsQId);
      }
      if (struct.isSetCountry()) {
        oprot.writeString(struct.country);
      }
      if (struct.isSetTimeZone()) {
        oprot.writeString(struct.timeZone);
      }
      if (struct.isSetIsTest()) {
        oprot.writeI32(struct.isTest);
      }
      if (struct.isSetIsCompany()) {
        oprot.writeI32(struct.isCompany);
      }
      if (struct.isSetCheckDist()) {
        oprot.writeI32(struct.checkDist);
      }
      if (struct.isSetSaveCoord()) {
        oprot.writeI32(struct.saveCoord);
      }
      if (struct.isSetWebfill()) {
        oprot.writeI32(struct.webfill);
      }
      if (struct.isSetWebfillReturnUrl()) {
        oprot.writeString(struct.webfillReturnUrl);
      }
      if (struct.isSetExtraColumnNames()) {
        oprot.writeString(struct.extraColumnNames);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, Project struct) throws org.apache.thrift.TException {
      // Same cast as in the writer; a protocol of another class throws ClassCastException here.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the 30-bit presence vector first; a clear bit means the value is absent from the
      // stream and the struct's field is left as it was, not reset.
      BitSet incoming = iprot.readBitSet(30);
      // With bits 0 and 2 set, an I32 for id and then an I64 for startDate are read next, with
      // nothing for name in between.
      if (incoming.get(0)) {
        struct.id = iprot.readI32();
        struct.setIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.name = iprot.readString();
        struct.setNameIsSet(true);
      }
      if (incoming.get(2)) {
        struct.startDate = iprot.readI64();
        struct.setStartDateIsSet(true);
      }
      if (incoming.get(3)) {
        struct.endDate = iprot.readI64();
        struct.setEndDateIsSet(true);
      }
      if (incoming.get(4)) {
        // setModulesIsSet(true) changes nothing for a string; presence follows from the non-null
        // value just read.
        struct.modules = iprot.readString();
        struct.setModulesIsSet(true);
      }
      if (incoming.get(5)) {
        struct.contactSheetId = iprot.readI32();
        struct.setContactSheetIdIsSet(true);
      }
      if (incoming.get(6)) {
        struct.questionnaireId = iprot.readI32();
        struct.setQuestionnaireIdIsSet(true);
      }
      if (incoming.get(7)) {
        struct.defaultLanguage = iprot.readI32();
        struct.setDefaultLanguageIsSet(true);
      }
      if (incoming.get(8)) {
        struct.languages = iprot.readString();
        struct.setLanguagesIsSet(true);
      }
      if (incoming.get(9)) {
        struct.tryMinCount = iprot.readI32();
        struct.setTryMinCountIsSet(true);
      }
      if (incoming.get(10)) {
        struct.maxQPerAddress = iprot.readI32();
        struct.setMaxQPerAddressIsSet(true);
      }
      if (incoming.get(11)) {
        struct.maxQPerHousehold = iprot.readI32();
        struct.setMaxQPerHouseholdIsSet(true);
      }
      if (incoming.get(12)) {
        struct.minQPerProject = iprot.readI32();
        struct.setMinQPerProjectIsSet(true);
      }
      if (incoming.get(13)) {
        struct.state = iprot.readI32();
        struct.setStateIsSet(true);
      }
      if (incoming.get(14)) {
        struct.userCreator = iprot.readI32();
        struct.setUserCreatorIsSet(true);
      }
      if (incoming.get(15)) {
        struct.description = iprot.readString();
        struct.setDescriptionIsSet(true);
      }
      if (incoming.get(16)) {
        struct.addressColumnsDef = iprot.readString();
        struct.setAddressColumnsDefIsSet(true);
      }
      if (incoming.get(17)) {
        struct.contactColumnsDef = iprot.readString();
        struct.setContactColumnsDefIsSet(true);
      }
      if (incoming.get(18)) {
        struct.adultAge = iprot.readI32();
        struct.setAdultAgeIsSet(true);
      }
      if (incoming.get(19)) {
        struct.maxAge = iprot.readI32();
        struct.setMaxAgeIsSet(true);
      }
      if (incoming.get(20)) {
        struct.qsQId = iprot.readI32();
        struct.setQsQIdIsSet(true);
      }
      if (incoming.get(21)) {
        struct.country = iprot.readString();
        struct.setCountryIsSet(true);
      }
      if (incoming.get(22)) {
        struct.timeZone = iprot.readString();
        struct.setTimeZoneIsSet(true);
      }
      if (incoming.get(23)) {
        struct.isTest = iprot.readI32();
        struct.setIsTestIsSet(true);
      }
      if (incoming.get(24)) {
        struct.isCompany = iprot.readI32();
        struct.setIsCompanyIsSet(true);
      }
      if (incoming.get(25)) {
        struct.checkDist = iprot.readI32();
        struct.setCheckDistIsSet(true);
      }
      if (incoming.get(26)) {
        struct.saveCoord = iprot.readI32();
        struct.setSaveCoordIsSet(true);
      }
      if (incoming.get(27)) {
        struct.webfill = iprot.readI32();
        struct.setWebfillIsSet(true);
      }
      if (incoming.get(28)) {
        struct.webfillReturnUrl = iprot.readString();
        struct.setWebfillReturnUrlIsSet(true);
      }
      // Final optional value; nothing follows it, since the tuple encoding has no STOP marker.
      if (incoming.get(29)) {
        struct.extraColumnNames = iprot.readString();
        struct.setExtraColumnNamesIsSet(true);
      }
    }
  }

}
