/*
 * Lowercase column names for extended respondent data: gender, first, middle and last name, age,
 * phone number and an other field.
 */
package hu.obritor.surveycloud.control.constant;

public class PersonExtColumns {

    public static final String RESP_OTHER = "resp_other";
    public static final String RESP_GENDER = "resp_gender";
    public static final String RESP_FIRST_NAME = "resp_first_name";
    public static final String RESP_MIDDLE_NAME = "resp_middle_name";
    public static final String RESP_LAST_NAME = "resp_last_name";
    public static final String RESP_AGE = "resp_age";
    public static final String PHONE_NUMBER = "phone_number";
}
