/*
 * Keys for stored preferences: the selected project, task, address and start point, login and
 * language settings, current and original question data, results, and four status filters that
 * each have a default value.
 */
package hu.obritor.surveycloud.control.constant;

public class PreferencesConstants {

    public static final String CONTACT_SHEET_ITEM_GROUP = "contact_sheet_item_group";

    public static final String DB_VERSION_KEY = "db_version";

    public static final String SET_TASK_MAP = "set_task_map";

    /**
     * Unlike the other keys, this one ends in an underscore.
     */
    public static final String LANGUAGE_KEY = "language_";

    public static final String TRANSLATIONS_KEY = "translations";

    /**
     * The current question data and the original question data are kept under two separate keys.
     */
    public static final String QUESTION_DATA_KEY = "actual_question_data";

    public static final String ORIGINAL_QUESTION_DATA_KEY = "original_question_data";

    public static final String CONNECTION_MODE_KEY = "connection_mode";

    public static final String RESULT_MAP_KEY = "result_map";

    public static final String APP_LANGUAGE_KEY = "app_language";

    public static final String USER_IDENTITY_KEY = "user_identity";

    public static final String SELECTED_PROJECT_KEY = "selected_project";

    public static final String SELECTED_TASK_KEY = "selected_task";

    public static final String SELECTED_ADDRESS_KEY = "selected_address";

    public static final String SELECTED_STARTPOINT_KEY = "selected_startpoint";

    public static final String REMEMBER_ME_KEY = "remember_me";

    public static final String MODULE_INDEX_KEY = "module_index";

    /**
     * A full survey server URL, e.g. http://127.0.0.1:8080/SurveyCloud/SurveyCloudServlet, used
     * instead of the built-in address when set; read once when the application starts.
     */
    public static final String SERVER_URL_KEY = "server_url";

    /**
     * Four filter keys, one per task status: open, successful, unsuccessful and suspended.
     */
    public static final String SHOW_OPEN_KEY = "show_open";

    public static final String SHOW_SUCCESSFUL_KEY = "show_successful";

    public static final String SHOW_UNSUCCESSFUL_KEY = "show_unsuccessful";

    public static final String SHOW_SUSPENDED_KEY = "show_suspended";

    /**
     * Defaults for the four filters: open and suspended are true, successful and unsuccessful are
     * false.
     */
    public static final boolean SHOW_OPEN_DEFAULT = true;

    public static final boolean SHOW_SUCCESSFUL_DEFAULT = false;

    public static final boolean SHOW_UNSUCCESSFUL_DEFAULT = false;

    public static final boolean SHOW_SUSPENDED_DEFAULT = true;
}
