/*
 * Special values for task attempts. Success and failure each have an id (-2, -1) and a value (1,
 * 0), and the large negatives mark questionnaire start and coordinate checks.
 */
package hu.obritor.surveycloud.control.constant;

public class TaskTryingConstants {

    public static final int STARTED_QUESTIONNAIRE = -999;
    public static final int CS_VALUE_SUCCESS = 1;
    public static final int CS_VALUE_UNSUCCESS = 0;
    public static final int CS_ID_SUCCESS = -2;
    public static final int CS_ID_UNSUCCESS = -1;
    public static final int CORRECT_COORD = -500;
    public static final int INCORRECT_COORD = -501;
}
