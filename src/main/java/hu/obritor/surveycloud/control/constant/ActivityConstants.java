/*
 * Integer codes and string keys passed between activities: result codes, four sync request codes
 * and Intent extra keys.
 */
package hu.obritor.surveycloud.control.constant;

public class ActivityConstants {

    public static final int RESULT_CODE_OK = 1;

    public static final int RESULT_CODE_ERROR = -1;

    /**
     * The sync request codes 1 to 4 must stay distinct from each other so the code receiving the
     * result can tell which request it answers.
     */
    public static final int REQUEST_SYNC_LOGIN = 1;

    public static final int REQUEST_SYNC_LOGOUT = 2;

    public static final int REQUEST_SYNC_UNLINK = 3;

    public static final int REQUEST_SYNC_FORCE = 4;

    /**
     * Extras are looked up by exact string, so sender and receiver must use the same constant.
     */
    public static final String INTENT_EXTRA_LOG_MESSAGE = "log_message";

    public static final String INTENT_EXTRA_CONFIRM = "confirm";

    public static final String INTENT_EXTRA_QUESTION_ID = "question_id";

    public static final String INTENT_EXTRA_SHOW_ADDRESS_DISTANCE = "show_address_distance";

    public static final String INTENT_EXTRA_SHOW_PLUS_BUTTON = "show_plus_button";

    public static final String INTENT_EXTRA_SUSPENDABLE = "suspendable";

    public static final String INTENT_EXTRA_OPENABLE = "openable";

    public static final String INTENT_EXTRA_SHOW_SWITCHER = "show_switcher";
}
