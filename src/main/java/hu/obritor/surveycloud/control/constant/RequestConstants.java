/*
 * Numbers the server request kinds from 0 to 32 with no gaps. The requests that insert, update or
 * delete come first (0 to 8), and the GET requests follow (9 to 32).
 */
package hu.obritor.surveycloud.control.constant;

public class RequestConstants {

    /**
     * Inserts for addresses and tasks (1, 2) are numbered before their updates (3, 4).
     */
    public static final int INSERT_QUESTIONER_ROUTES = 0;

    public static final int INSERT_ADDRESSES = 1;

    public static final int INSERT_TASKS = 2;

    public static final int UPDATE_ADDRESSES = 3;

    public static final int UPDATE_TASKS = 4;

    /**
     * DELETE_RESULTS (5) comes just before INSERT_RESULTS (6).
     */
    public static final int DELETE_RESULTS = 5;

    public static final int INSERT_RESULTS = 6;

    public static final int INSERT_TASK_TRYINGS = 7;

    public static final int INSERT_MEDIA_LIST = 8;

    /**
     * The GET run begins here at 9.
     */
    public static final int GET_QUESTIONNAIRE_CHANGES = 9;

    public static final int GET_ADDRESSES = 10;

    public static final int GET_START_POINTS = 11;

    public static final int GET_PSUS = 12;

    public static final int GET_PROJECTS = 13;

    public static final int GET_TRANSLATION_FILES = 14;

    public static final int GET_TASKS = 15;

    public static final int GET_TASK_TRYINGS = 16;

    public static final int GET_CONTACT_SHEET_CHANGES = 17;

    public static final int GET_CONTACT_SHEETS = 18;

    public static final int GET_QUESTIONNAIRES = 19;

    public static final int GET_QUESTIONS = 20;

    public static final int GET_RESPONSE_ITEMS = 21;

    public static final int GET_JUMPS = 22;

    public static final int GET_PRECONDITIONS = 23;

    public static final int GET_RESULTS = 24;

    public static final int GET_LANGUAGES = 25;

    public static final int GET_TRANSLATIONS = 26;

    public static final int GET_SET_TASKS = 27;

    public static final int GET_QUOTA_DEFS = 28;

    public static final int GET_QUOTA_RESULTS = 29;

    public static final int GET_MODULES = 30;

    public static final int GET_RESOURCES = 31;

    /**
     * A new kind added after this one takes 33 if the gap-free run is to continue.
     */
    public static final int GET_ICONS = 32;

}
