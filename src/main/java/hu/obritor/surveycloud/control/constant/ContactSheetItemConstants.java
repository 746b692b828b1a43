/*
 * String names for the four contact sheet item kinds: address, door, questionnaire and respondent.
 */
package hu.obritor.surveycloud.control.constant;

public class ContactSheetItemConstants {

    public static final String CSI_ADDRESS = "address";
    public static final String CSI_DOOR = "door";
    public static final String CSI_QUESTIONNAIRE = "questionnaire";
    public static final String CSI_RESPONDENT = "respondent";
}
