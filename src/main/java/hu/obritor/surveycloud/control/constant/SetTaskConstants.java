/*
 * Tokens for set task instructions: field settings, popups, date bounds, saving coordinates or
 * time, closing tasks, module moves and reverse geocoding parts. Most are plain literals.
 * SET_FIELD and CLOSE are regular expressions, and several others carry a fixed argument in
 * parentheses, such as NEW_LINE(true).
 */
package hu.obritor.surveycloud.control.constant;

public class SetTaskConstants {

    /**
     * As a regex, this matches text such as SET_FIELD(status,1): escaped parentheses around two
     * non-empty parts joined by a comma. Because .+ is greedy and may contain commas,
     * SET_FIELD(a,b,c) also matches.
     */
    public static final String SET_FIELD = "SET_FIELD\\(.+,.+\\)";  // field, value
    /**
     * Tokens with literal parentheses such as this one must be compared as plain text. Used as a
     * regex, the parentheses would form a group instead of matching themselves.
     */
    public static final String IS_POPUP_QUESTION = "IS_POPUP_QUESTION(true)";
    public static final String DATE_MINIMUM = "DATE_MINIMUM";
    public static final String DATE_MAXIMUM = "DATE_MAXIMUM";
    public static final String SAVER_QUESTION = "SAVER_QUESTION";
    public static final String CREATE_APPOINTMENT = "EDIT(appointment)";
    public static final String EDIT_TASK_SUCCESS = "EDIT_TASK(close_successful)";
    public static final String EDIT_TASK_UNSUCCESS = "EDIT_TASK(close_unsuccessful)";
    public static final String CAN_BE_EMPTY = "CAN_BE_EMPTY";
    public static final String REQUIRED_FIELD = "REQUIRED_FIELD";
    public static final String ONLY_ONE_QUESTION_HAS_RESULT = "ONLY_ONE_QUESTION_HAS_RESULT(true)";
    /**
     * TABLE_ADDRESS and TABLE_TASK are lowercase table names, unlike the uppercase instruction
     * tokens.
     */
    public static final String TABLE_ADDRESS = "address";
    public static final String FIELD_POSITION = "FIELD_POSITION";
    public static final String SAVE_COORD = "SAVE_COORD";
    public static final String TABLE_TASK = "task";
    public static final String NEXT_MODULE = "NEXT_MODULE";
    public static final String BACK_TO_QUESTION = "BACK_TO_QUESTION";
    public static final String BACK_CHECKING = "BACK_CHECKING";
    public static final String NEW_LINE_WITH_SEPARATOR = "NEW_LINE_WITH_SEPARATOR";
    /**
     * The lazy group captures the text inside the parentheses. CLOSE() also matches, with an empty
     * group.
     */
    public static final String CLOSE = "CLOSE\\((.*?)\\)";
    public static final String SAVE_TIME = "SAVE_TIME";
    public static final String RANDOM_QUESTION = "RANDOM_QUESTION";
    public static final String MIN_RESPONSE_COUNT = "MIN_RESPONSE_COUNT";
    public static final String SAVE_COORD_AND_UPDATE_ADDRESS = "SAVE_COORD_AND_UPDATE_ADDRESS";
    public static final String DATE_FIELD = "DATE_FIELD";
    public static final String TIME_FIELD = "TIME_FIELD";
    public static final String JUMP_WITHOUT_DELETE = "JUMP_WITHOUT_DELETE";
    public static final String NEW_LINE  = "NEW_LINE(true)";
    public static final String KEEP_RESULTS = "KEEP_RESULTS";
    public static final String INVERSE_GEOCODING = "INVERSE_GEOCODING";
    public static final String INVERSE_GEO_STREET = "INVERSE_GEO_STREET";
    public static final String INVERSE_GEO_COUNTRY = "INVERSE_GEO_COUNTRY";
    public static final String INVERSE_GEO_ZIP = "INVERSE_GEO_ZIP";
    public static final String INVERSE_GEO_CITY = "INVERSE_GEO_CITY";
    public static final String INVERSE_GEO_HOUSE_NUMBER = "INVERSE_GEO_HOUSE_NUMBER";
    public static final String NO_BACK_QUESTION = "NO_BACK_QUESTION";

}
