/*
 * String identifiers for module types: questionnaire, maps, address lists, address and person
 * forms, GPS steps, start point screens and contact sheet screens. Each value spells its own
 * constant name exactly, including case, so a value and its constant name never differ.
 */
package hu.obritor.surveycloud.control.constant;

public class ModuleTypes {

    public static final String QUESTIONNAIRE = "QUESTIONNAIRE";

    public static final String GOOGLE_MAP = "GOOGLE_MAP";

    public static final String DSM_MAP = "DSM_MAP";

    /**
     * The four SWITCHER values pair the map and the address list in both orders, each with and
     * without the PLUS form of the list.
     */
    public static final String SWITCHER_GOOGLE_MAP_ADDRESS_LIST = "SWITCHER_GOOGLE_MAP_ADDRESS_LIST";

    public static final String SWITCHER_ADDRESS_LIST_GOOGLE_MAP = "SWITCHER_ADDRESS_LIST_GOOGLE_MAP";

    public static final String SWITCHER_GOOGLE_MAP_ADDRESS_LIST_PLUS = "SWITCHER_GOOGLE_MAP_ADDRESS_LIST_PLUS";

    public static final String SWITCHER_ADDRESS_LIST_PLUS_GOOGLE_MAP = "SWITCHER_ADDRESS_LIST_PLUS_GOOGLE_MAP";

    public static final String ADDRESS_LIST = "ADDRESS_LIST";

    public static final String ADDRESS_LIST_PLUS = "ADDRESS_LIST_PLUS";

    public static final String ADDRESS_LIST_WITH_CONFIRM = "ADDRESS_LIST_WITH_CONFIRM";

    public static final String FORM_ADDRESS = "FORM_ADDRESS";

    public static final String FORM_ADDRESS_EXT = "FORM_ADDRESS_EXT";

    public static final String FORM_PERSON_EXT = "FORM_PERSON_EXT";

    public static final String FORM_PERSON = "FORM_PERSON";

    /**
     * GPS has four variants that combine two options, suspend and address distance, in every way.
     */
    public static final String GPS = "GPS";

    public static final String GPS_WITH_SUSPEND = "GPS_WITH_SUSPEND";

    public static final String GPS_WITH_ADDRESS_DISTANCE = "GPS_WITH_ADDRESS_DISTANCE";

    public static final String GPS_WITH_ADDRESS_DISTANCE_AND_SUSPEND = "GPS_WITH_ADDRESS_DISTANCE_AND_SUSPEND";

    public static final String SP_INFO = "SP_INFO";

    public static final String SP_LIST = "SP_LIST";

    /**
     * Each of the three CS kinds (address, door, respondent) has a separate OPENABLE twin further
     * down.
     */
    public static final String CS_ADDRESS = "CS_ADDRESS";

    public static final String CS_DOOR = "CS_DOOR";

    public static final String CS_RESPONDENT = "CS_RESPONDENT";

    public static final String CS_ADDRESS_OPENABLE = "CS_ADDRESS_OPENABLE";

    public static final String CS_DOOR_OPENABLE = "CS_DOOR_OPENABLE";

    public static final String CS_RESPONDENT_OPENABLE = "CS_RESPONDENT_OPENABLE";
}
